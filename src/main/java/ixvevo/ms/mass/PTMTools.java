package ixvevo.ms.mass;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 *  The PTMTools class creates the modified variants of a sequence: the placements of variable
 *  PTMs on the positions their sites allow (positions that carry a fixed PTM stay as they are).
 */

public class PTMTools
{
    /**
     * Creates every placement of exactly the given number of each PTM (the positional isoforms).
     * PTMs of these types that the sequence carries as variable ones are placed anew.
     * @param sequence the sequence
     * @param counts the PTMs with their counts
     * @return the variants; none when a PTM has fewer free sites than its count
     */
    public static Vector<AminoAcidSequence> createModifiedVariants(AminoAcidSequence sequence, LinkedHashMap<PTM,Integer> counts)
    {
        Vector<AminoAcidSequence> variants=new Vector<>();
        PTM[] ptms=counts.keySet().toArray(new PTM[0]);
        int[] values=new int[ptms.length];
        
        for (int i=0;i<ptms.length;i++)
            values[i]=counts.get(ptms[i]);
        place(strip(sequence,ptms),ptms,values,0,0,variants,false);
        return variants;
    }

    /**
     * @param sequence the sequence
     * @param counts the PTMs with their counts
     * @return whether the PTMs may be placed in more than one way
     */
    public static boolean hasModifiedVariants(AminoAcidSequence sequence, LinkedHashMap<PTM,Integer> counts)
    {
        return createModifiedVariants(sequence,counts).size()>1;
    }

    /**
     * Creates every placement of up to max copies of a PTM, the unmodified sequence included.
     */
    public static Vector<AminoAcidSequence> createModifiedVariants(AminoAcidSequence sequence, PTM ptm, int max)
    {
        return createModifiedVariants(sequence,new PTM[]{ptm},max,max,false);
    }

    /**
     * Creates the placements of up to maxSingle copies of each PTM and up to maxTotal PTMs in
     * all, the unmodified sequence included.
     * @param sequence the sequence
     * @param ptms the PTMs
     * @param maxTotal the maximum number of PTMs on a variant
     * @param maxSingle the maximum number of each PTM on a variant
     * @param single whether only one placement is made for each combination of counts
     * @return the variants
     */
    public static Vector<AminoAcidSequence> createModifiedVariants(AminoAcidSequence sequence, PTM[] ptms, int maxTotal, int maxSingle, boolean single)
    {
        Vector<AminoAcidSequence> variants=new Vector<>();
        
        combine(strip(sequence,ptms),ptms,new int[ptms.length],0,maxTotal,maxSingle,single,variants);
        return variants;
    }

    /**
     * Places the PTMs for each combination of counts, from counts[index] on.
     */
    private static void combine(AminoAcidSequence sequence, PTM[] ptms, int[] counts, int index, int left, int maxSingle, boolean single, Vector<AminoAcidSequence> variants)
    {
        if (index==ptms.length)
            place(sequence,ptms,counts,0,0,variants,single);
        else
            for (counts[index]=0;counts[index]<=Math.min(left,maxSingle);counts[index]++)
                combine(sequence,ptms,counts,index+1,left-counts[index],maxSingle,single,variants);
    }

    /**
     * Places counts[index] copies of PTM index on its free sites from the site numbered start on,
     * then the following PTMs, adding each complete placement to the variants.
     * @return true when the first placement is enough (single) and has been made
     */
    private static boolean place(AminoAcidSequence sequence, PTM[] ptms, int[] counts, int index, int start, Vector<AminoAcidSequence> variants, boolean single)
    {
        Vector<Integer> sites;
        boolean done=false;
        
        if (index==ptms.length)
        {
            variants.add(new AminoAcidSequence(sequence));
            return single;
        }
        if (counts[index]==0)
            return place(sequence,ptms,counts,index+1,0,variants,single);
        sites=sequence.getPTMSites(ptms[index]);
        for (int i=start;i<sites.size() && !done;i++)
            if (sequence.getPTM(sites.get(i))==null)
            {
                sequence.setPTM(ptms[index],sites.get(i));
                counts[index]--;
                done=place(sequence,ptms,counts,index,i+1,variants,single);
                counts[index]++;
                sequence.setPTM(null,sites.get(i));
            }
        return done;
    }

    /**
     * @return a copy of the sequence without the variable PTMs of the given types
     */
    private static AminoAcidSequence strip(AminoAcidSequence sequence, PTM[] ptms)
    {
        AminoAcidSequence copy=new AminoAcidSequence(sequence);
        
        for (int i=-1;i<=copy.length();i++)
            for (PTM ptm: ptms)
                if (ptm.equals(copy.getPTM(i)) && !copy.isFixed(i))
                    copy.setPTM(null,i);
        return copy;
    }
}
