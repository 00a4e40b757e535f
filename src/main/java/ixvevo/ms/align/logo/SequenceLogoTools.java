package ixvevo.ms.align.logo;

import ixvevo.ms.mass.AminoAcid;

/**
 *  The SequenceLogoTools class computes the symbol heights of a sequence logo.
 */

public class SequenceLogoTools
{
    /**
     * Returns the logo heights: the information content of each position, less the small-sample
     * correction (symbols-1)/(2 ln2 count) and never below 0, shared among the symbols by weight.
     * @param freqs the symbol frequencies of each position (each row sums to 1, or 0 when empty)
     * @param background the background frequency of each symbol, null for equal frequencies
     * @param count the number of aligned sequences
     * @param type the sequence type: 0 protein (AminoAcid.SYMBOLS), else nucleic acid (4 symbols)
     * @param info the information content: 0 against equal symbol frequencies, 1 against the
     * background (the relative entropy)
     * @param weights the symbol weights: 0 the frequency, 1 the frequency over the background
     * @return the heights in bits, by position and symbol
     */
    public static double[][] getLogoData(double[][] freqs, double[] background, int count, int type, int info, int weights)
    {
        int symbols=type==0?AminoAcid.SYMBOLS.length:4;
        double[][] data=new double[freqs.length][symbols];
        double correction=(symbols-1)/(2*Math.log(2)*count);
        double content, sum, q;
        
        for (int i=0;i<freqs.length;i++)
        {
            content=-correction;
            sum=0;
            for (int j=0;j<symbols;j++)
            {
                q=info==1 && background!=null?background[j]:1.0/symbols;
                if (freqs[i][j]>0)
                    content+=freqs[i][j]*Math.log(freqs[i][j]/q)/Math.log(2);
                data[i][j]=weights==1?freqs[i][j]/q:freqs[i][j];
                sum+=data[i][j];
            }
            for (int j=0;j<symbols;j++)
                data[i][j]=sum>0?Math.max(0,content)*data[i][j]/sum:0;
        }
        return data;
    }
}
