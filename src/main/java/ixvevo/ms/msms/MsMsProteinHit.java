package ixvevo.ms.msms;

import java.util.LinkedHashMap;

/**
 *  The MsMsProteinHit class represents a protein found in a sample with the peptides that
 *  point to it. Its score is the sum of its peptides' best scores.
 */

public class MsMsProteinHit
{
    private String                                  mId;
    private String                                  mName;
    private String                                  mSequence;
    private LinkedHashMap<String,MsMsPeptideHit>    mPeptides;

    /**
     * @param id the protein id (accession)
     */
    public MsMsProteinHit(String id)
    {
        mId=id;
        mName="";
        mPeptides=new LinkedHashMap<>();
    }

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName=name;
    }

    /**
     * @return the protein sequence, or null when it is unknown
     */
    public String getSequence()
    {
        return mSequence;
    }

    public void setSequence(String sequence)
    {
        mSequence=sequence;
    }

    public boolean isNA()
    {
        return mId==null || mId.length()==0;
    }

    /**
     * Adds a peptide, keyed by its sequence key.
     */
    public void addPeptide(MsMsPeptideHit peptide)
    {
        mPeptides.put(peptide.getSequenceKey(),peptide);
    }

    public LinkedHashMap<String,MsMsPeptideHit> getPeptides()
    {
        return mPeptides;
    }

    public int getPeptidesCount()
    {
        return mPeptides.size();
    }

    /**
     * @return the sum of the best scores of the peptides
     */
    public double getScore()
    {
        double score=0;
        
        for (MsMsPeptideHit peptide: mPeptides.values())
            score+=peptide.getScore();
        return score;
    }
}
