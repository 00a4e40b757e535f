package ixvevo.ms.mass;

import java.util.LinkedHashSet;

/**
 *  The InSilicoDigestConfig class holds the settings of an in-silico digest: the enzyme, the
 *  missed cleavages, the ranges a peptide must lie in, the fixed and variable PTMs and the
 *  handling of sequences with B, Z or X. Ranges are {min, max}, both included.
 */

public class InSilicoDigestConfig
{
    Enzyme          mEnzyme;
    public int      mMissedCleavages=0;
    public int[]    mLengthRange={0,Integer.MAX_VALUE};
    public double[] mMassRange={0,Double.POSITIVE_INFINITY};
    public double[] mMzRange={0,Double.POSITIVE_INFINITY};
    public int[]    mCharges={1,2,3};
    public PTM[]    mFixedPTMs;
    public PTMMap   mVariablePTMsMap=new PTMMap();
    /** Maximum number of each variable PTM on a peptide. */
    public int      mMaxSingleVarPTM;
    /** Maximum number of variable PTMs on a peptide. */
    public int      mMaxTotalVarPTMs;
    /** Whether one variant is made for each combination of variable PTM counts. */
    public boolean  mSingleVariantVarPTM;
    /** Sequences with B, Z or X: 0 dropped, 1 replaced by their residue variants. */
    public int      mBxzSequences;
    public int      mBxzSequencesMaxBZ;
    public int      mBxzSequencesMaxX;
    public boolean  mBxzSequencesWithOU;

    public void setEnzyme(Enzyme enzyme)
    {
        mEnzyme=enzyme;
    }

    public void setFixedPTMs(PTM[] ptms)
    {
        mFixedPTMs=ptms;
    }

    public void setVariablePTMs(PTM[] ptms)
    {
        mVariablePTMsMap=new PTMMap();
        for (PTM ptm: ptms)
            mVariablePTMsMap.addPTM(ptm);
    }

    public Enzyme getEnzyme()
    {
        return mEnzyme;
    }

    public int getMissedCleavages()
    {
        return mMissedCleavages;
    }

    public boolean getSingleVariantVarPTM()
    {
        return mSingleVariantVarPTM;
    }

    /**
     * @return the charges, in their order
     */
    public LinkedHashSet<Integer> getChargesSet()
    {
        LinkedHashSet<Integer> charges=new LinkedHashSet<>();
        
        for (int charge: mCharges)
            charges.add(charge);
        return charges;
    }
}
