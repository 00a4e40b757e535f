package ixvevo.ms.mass;

/**
 *  The Enzyme class represents a protease: it cleaves after the residues of cleavageAfter and
 *  before those of cleavageBefore, but not after the residues of restrictionAfter nor before
 *  those of restrictionBefore.
 */

public class Enzyme
{
    private String  mName;
    private boolean mSemispecific;
    private String  mCleavageAfter;
    private String  mCleavageBefore;
    private String  mRestrictionAfter;
    private String  mRestrictionBefore;

    public Enzyme(String name, boolean semispecific, String cleavageAfter, String cleavageBefore, String restrictionAfter, String restrictionBefore)
    {
        mName=name;
        mSemispecific=semispecific;
        mCleavageAfter=cleavageAfter;
        mCleavageBefore=cleavageBefore;
        mRestrictionAfter=restrictionAfter;
        mRestrictionBefore=restrictionBefore;
    }

    public String getName()
    {
        return mName;
    }

    public boolean isSemispecific()
    {
        return mSemispecific;
    }

    public String getCleavageAfter()
    {
        return mCleavageAfter;
    }

    public String getCleavageBefore()
    {
        return mCleavageBefore;
    }

    public String getRestrictionAfter()
    {
        return mRestrictionAfter;
    }

    public String getRestrictionBefore()
    {
        return mRestrictionBefore;
    }

    @Override
    public String toString()
    {
        return mName;
    }
}
