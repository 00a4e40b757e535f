package ixvevo.ms.mass;

import java.util.Vector;

import ixvevo.common.MScanCalcFunction;
import ixvevo.common.MScanException;

/**
 *  The AminoAcidFeatures class computes features of amino acid sequences. Feature numbers:
 *  0-25 count of the letter A+i; 26 length; 27 monoisotopic and 28 average mass; 29 tryptic
 *  missed cleavages; 30 isoelectric point and 31 net charge at pH 7 (pK table); 32 mean
 *  hydrophobicity (scale); 33 aliphatic index; 34 aromaticity; 35 acidic, 36 basic, 37 modified,
 *  38 polar, 39 non-polar, 40 aromatic, 41 charged residues; 42 share of hydrophobic residues;
 *  43 extinction coefficient at 280 nm; 44 tiny residues; 45 mean and 46 sum of an AAindex entry.
 *  One-dimensional tables hold a value for each residue of A R N D C Q E G H I L K M F P S T W Y V;
 *  a pK table holds {N-terminus, C-terminus} and the side chain pK of each of those residues.
 */

public class AminoAcidFeatures
{
    /** The residue order of the one-dimensional tables. */
    public static final String ORDER="ARNDCQEGHILKMFPSTWYV";
    
    private static final String[] NAMES={"Length","Monoisotopic mass","Average mass","Missed cleavages",
        "Isoelectric point","Net charge at pH 7","Mean hydrophobicity","Aliphatic index","Aromaticity",
        "Acidic residues","Basic residues","Modified residues","Polar residues","Non-polar residues",
        "Aromatic residues","Charged residues","Hydrophobic residues share","Extinction coefficient at 280 nm",
        "Tiny residues","AAindex mean","AAindex sum"};

    static String getFeatureName(int feature)
    {
        return feature<26?"Count of "+(char)('A'+feature):NAMES[feature-26];
    }

    /**
     * @return the name of the default table of a feature, or null for a feature without tables
     */
    static String getDefaultTable(int feature)
    {
        return feature==30 || feature==31?"Emboss":feature==32?"Kyte-Doolittle":feature==45 || feature==46?"ANDN920101":null;
    }

    private static Vector<String[]> readTables(int feature) throws MScanException
    {
        Vector<String[]> rows=new Vector<>();
        String file=feature==30 || feature==31?"pk.txt":feature==32?"hydrophobicity.txt":feature==45 || feature==46?"aaindex.txt":null;
        
        if (file==null)
            throw new MScanException("No tables for feature "+feature);
        for (String line: MassTools.readTable(file))
            rows.add(line.split("\t"));
        return rows;
    }

    private static String[] readTable(int feature, String name) throws MScanException
    {
        for (String[] row: readTables(feature))
            if (row[0].equals(name))
                return row;
        throw new MScanException("Unknown table for feature "+feature+": "+name);
    }

    /**
     * @param feature a feature number
     * @return the names of the tables of that feature
     * @throws MScanException for a feature without tables
     */
    public static String[] getFeatureTableNames(int feature) throws MScanException
    {
        Vector<String> names=new Vector<>();
        
        for (String[] row: readTables(feature))
            names.add(row[0]);
        return names.toArray(new String[0]);
    }

    /**
     * @return the named one-dimensional table of a feature (32, 45, 46)
     * @throws MScanException for an unknown table
     */
    public static double[] loadFeatureTable1D(int feature, String name) throws MScanException
    {
        String[] row=readTable(feature,name);
        double[] table=new double[row.length-1];
        
        if (feature==30 || feature==31)
            throw new MScanException("Feature "+feature+" takes a 2-D table");
        for (int i=1;i<row.length;i++)
            table[i-1]=Double.parseDouble(row[i]);
        return table;
    }

    /**
     * @return the named pK table of a feature (30, 31)
     * @throws MScanException for an unknown table
     */
    public static double[][] loadFeatureTable2D(int feature, String name) throws MScanException
    {
        String[] row=readTable(feature,name);
        double[][] table={{Double.parseDouble(row[1]),Double.parseDouble(row[2])},new double[ORDER.length()]};
        
        for (int i=3;i<row.length;i++)
            table[1][ORDER.indexOf(row[i].charAt(0))]=Double.parseDouble(row[i].substring(2));
        return table;
    }

    public static double[] getProperties(String sequence, AminoAcidFeaturesConfig config)
    {
        return getProperties(new AminoAcidSequence(sequence),config);
    }

    /**
     * @return the values of the config's features, in the order they were added
     */
    public static double[] getProperties(AminoAcidSequence sequence, AminoAcidFeaturesConfig config)
    {
        double[] values=new double[config.size()];
        
        for (int i=0;i<values.length;i++)
            values[i]=getValue(sequence,config.mFeatures.get(i),config.mParams.get(i));
        return values;
    }

    private static double getValue(AminoAcidSequence sequence, int feature, Object param)
    {
        String s=sequence.getSequence();
        int n=s.length(), modified=0;
        
        switch (feature)
        {
            case -1: return ((MScanCalcFunction)param).getValue(s);
            case 26: return n;
            case 27: return (param==null?sequence:((MassCalc)param).getSequence(sequence)).getMonoMass();
            case 28: return (param==null?sequence:((MassCalc)param).getSequence(sequence)).getAvgMass();
            case 29: return count(s.replace("KP","").replace("RP",""),"KR")-(n>0 && "KR".indexOf(s.charAt(n-1))>=0?1:0);
            case 30: return getPI(s,(double[][])param);
            case 31: return getCharge(s,(double[][])param,7);
            case 32:
            case 45: return sum(s,(double[])param)/n;
            case 46: return sum(s,(double[])param);
            case 33: return 100*(count(s,"A")+2.9*count(s,"V")+3.9*count(s,"IL"))/n;
            case 34: return count(s,"FWY")/n;
            case 35: return count(s,"DE");
            case 36: return count(s,"HKR");
            case 37:
                for (int i=0;i<n;i++)
                    if (sequence.getPTM(i)!=null)
                        modified++;
                return modified;
            case 38: return count(s,"DEHKNQRSTY");
            case 39: return count(s,"ACFGILMPVW");
            case 40: return count(s,"FWY");
            case 41: return count(s,"DEHKR");
            case 42: return count(s,"AILMFVW")/n;
            case 43: return 5500*count(s,"W")+1490*count(s,"Y")+125*(int)(count(s,"C")/2);
            case 44: return count(s,"ACGST");
            default: return count(s,String.valueOf((char)('A'+feature)));
        }
    }

    private static double count(String sequence, String residues)
    {
        int count=0;
        
        for (char residue: sequence.toCharArray())
            if (residues.indexOf(residue)>=0)
                count++;
        return count;
    }

    private static double sum(String sequence, double[] table)
    {
        double sum=0;
        
        for (char residue: sequence.toCharArray())
            if (ORDER.indexOf(residue)>=0)
                sum+=table[ORDER.indexOf(residue)];
        return sum;
    }

    /**
     * @return the net charge of the sequence at the pH
     */
    private static double getCharge(String sequence, double[][] table, double pH)
    {
        double charge=1/(1+Math.pow(10,pH-table[0][0]))-1/(1+Math.pow(10,table[0][1]-pH)), pK;
        
        for (char residue: sequence.toCharArray())
            if (ORDER.indexOf(residue)>=0 && (pK=table[1][ORDER.indexOf(residue)])>0)
                charge+="HKR".indexOf(residue)>=0?1/(1+Math.pow(10,pH-pK)):-1/(1+Math.pow(10,pK-pH));
        return charge;
    }

    /**
     * @return the pH where the net charge is zero, by bisection
     */
    private static double getPI(String sequence, double[][] table)
    {
        double low=0, high=14, pH=7;
        
        for (int i=0;i<50;i++)
        {
            pH=(low+high)/2;
            if (getCharge(sequence,table,pH)>0)
                low=pH;
            else
                high=pH;
        }
        return pH;
    }
}
