package ixvevo.ms.mass;

import java.util.Vector;

/**
 *  The AminoAcidSequenceTools class gathers operations on amino acid sequences, such as the
 *  residue variants of sequences with ambiguous letters (B: D or N, Z: E or Q, X: any residue).
 */

public class AminoAcidSequenceTools
{
    private static final String STANDARD=String.valueOf(AminoAcid.SYMBOLS);

    /**
     * @param residue a residue letter
     * @param withOU whether X also stands for O and U
     * @return the residues that the letter stands for
     */
    private static String getResidues(char residue, boolean withOU)
    {
        switch (residue)
        {
            case 'B': return "DN";
            case 'Z': return "EQ";
            case 'X': return withOU?STANDARD+"OU":STANDARD;
            default: return String.valueOf(residue);
        }
    }

    /**
     * Creates every residue variant of a sequence with B, Z or X; the variants keep its PTMs.
     * @param sequence the sequence
     * @param withOU whether X also stands for O and U
     * @return the variants (the sequence itself when it has no B, Z or X)
     */
    public static Vector<AminoAcidSequence> createBXZVariants(AminoAcidSequence sequence, boolean withOU)
    {
        Vector<AminoAcidSequence> variants=new Vector<>();
        
        addBXZVariants(sequence,sequence.getSequence().toCharArray(),0,withOU,variants);
        return variants;
    }

    private static void addBXZVariants(AminoAcidSequence sequence, char[] residues, int index, boolean withOU, Vector<AminoAcidSequence> variants)
    {
        while (index<residues.length && getResidues(sequence.getSequence().charAt(index),withOU).length()==1)
            index++;
        if (index==residues.length)
        {
            variants.add(createVariant(sequence,new String(residues)));
            return;
        }
        for (char residue: getResidues(sequence.getSequence().charAt(index),withOU).toCharArray())
        {
            residues[index]=residue;
            addBXZVariants(sequence,residues,index+1,withOU,variants);
        }
    }

    /**
     * @return a sequence of the given residues with the variable PTMs of the sequence at the same
     * positions and the fixed PTMs placed on the sequence on every site of the residues
     */
    private static AminoAcidSequence createVariant(AminoAcidSequence sequence, String residues)
    {
        AminoAcidSequence variant=new AminoAcidSequence(residues);
        Vector<PTM> fixed=new Vector<>();
        
        for (int i=-1;i<=residues.length();i++)
            if (sequence.getPTM(i)!=null && sequence.isFixed(i))
                fixed.add(sequence.getPTM(i));
            else if (sequence.getPTM(i)!=null)
                variant.setPTM(sequence.getPTM(i),i);
        variant.setFixedPTMs(fixed.toArray(new PTM[0]));
        return variant;
    }

    /**
     * @param sequence the sequence
     * @param withOU whether X also stands for O and U
     * @return the number of residue variants, computed without building them
     */
    public static int getBXZVariantsCount(AminoAcidSequence sequence, boolean withOU)
    {
        int count=1;
        
        for (char residue: sequence.getSequence().toCharArray())
            count*=getResidues(residue,withOU).length();
        return count;
    }

    /**
     * Wraps a sequence into lines.
     * @param sequence the residues
     * @param lineLength the residues a line
     * @param numbers whether each line starts with the number of its first residue
     * @return the lines, joined by newlines
     */
    public static String formatSequence(String sequence, int lineLength, boolean numbers)
    {
        StringBuilder text=new StringBuilder();
        
        for (int i=0;i<sequence.length();i+=lineLength)
        {
            if (i>0)
                text.append("\n");
            if (numbers)
                text.append(String.format("%6d ",i+1));
            text.append(sequence,i,Math.min(sequence.length(),i+lineLength));
        }
        return text.toString();
    }

    /**
     * @param sequence the residues
     * @return whether they hold an ambiguous letter (B, X or Z)
     */
    public static boolean isBXZ(String sequence)
    {
        return sequence.matches(".*[BXZ].*");
    }

    /**
     * @param charges the charges
     * @return them as in search parameters: "2+,3+" (a negative charge as "2-")
     */
    public static String createChargesString(int[] charges)
    {
        StringBuilder text=new StringBuilder();
        
        for (int charge: charges)
            text.append(text.length()>0?",":"").append(Math.abs(charge)).append(charge<0?"-":"+");
        return text.toString();
    }
}
