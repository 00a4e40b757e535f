package ixvevo.ms.msms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 *  The MsMsPeptideHit class represents a peptide found in a sample: the queries assigned to it
 *  and the proteins that hold it. Its key is the sequence with its PTM string.
 */

public class MsMsPeptideHit
{
    private String                                  mSequence;
    private String                                  mPTMsString;
    private Vector<MsMsQuery>                       mQueries;
    private LinkedHashMap<String,MsMsProteinHit>    mProteins;

    public MsMsPeptideHit(String sequence, String ptmsString)
    {
        mSequence=sequence;
        mPTMsString=ptmsString;
        mQueries=new Vector<>();
        mProteins=new LinkedHashMap<>();
    }

    public String getSequence()
    {
        return mSequence;
    }

    public String getPTMsString()
    {
        return mPTMsString;
    }

    /**
     * @return the sequence and its PTM string, which tell peptides apart
     */
    public String getSequenceKey()
    {
        return mSequence+"_"+mPTMsString;
    }

    public boolean isNA()
    {
        return mSequence==null;
    }

    public void addQuery(MsMsQuery query)
    {
        mQueries.add(query);
    }

    public MsMsQuery getQuery(int index)
    {
        return mQueries.get(index);
    }

    public int getQueriesCount()
    {
        return mQueries.size();
    }

    public void addProtein(MsMsProteinHit protein)
    {
        mProteins.put(protein.getId(),protein);
    }

    public LinkedHashMap<String,MsMsProteinHit> getProteins()
    {
        return mProteins;
    }

    public MsMsProteinHit getProtein(int index)
    {
        return new ArrayList<>(mProteins.values()).get(index);
    }

    /**
     * @return the best score of the queries assigned to the peptide
     */
    public double getScore()
    {
        double score=0;
        
        for (MsMsQuery query: mQueries)
            score=Math.max(score,query.getScore());
        return score;
    }

    /**
     * @param sequence an unmodified peptide's sequence
     */
    public MsMsPeptideHit(String sequence)
    {
        this(sequence,"");
    }

    /**
     * @param residuesOnly whether an NA peptide gives "" (else null)
     * @return the residues
     */
    public String getSequence(boolean residuesOnly)
    {
        return residuesOnly && mSequence==null?"":mSequence;
    }
}
