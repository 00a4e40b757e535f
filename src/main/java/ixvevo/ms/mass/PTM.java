package ixvevo.ms.mass;

/**
 *  The PTM class represents a post-translational modification: its mass shift, the residues it
 *  applies to (sites) and where (position: 0 anywhere, 1 N-terminus, 2 C-terminus).
 */

public class PTM
{
    private String      mName;
    private String      mFullName;
    private String      mSymbol;
    private String      mSites;
    private int         mPosition;
    private double      mMonoMass;
    private double      mAvgMass;
    private Composition mComposition;

    public PTM(String name, String fullName, String symbol, String sites, int position, double monoMass, double avgMass, Composition composition)
    {
        mName=name;
        mFullName=fullName;
        mSymbol=symbol;
        mSites=sites;
        mPosition=position;
        mMonoMass=monoMass;
        mAvgMass=avgMass;
        mComposition=composition;
    }

    public String getName()
    {
        return mName;
    }

    public String getFullName()
    {
        return mFullName;
    }

    public String getSymbol()
    {
        return mSymbol;
    }

    /**
     * @return the residues the PTM applies to; empty for any residue
     */
    public String getSites()
    {
        return mSites;
    }

    public int getPosition()
    {
        return mPosition;
    }

    public double getMonoMass()
    {
        return mMonoMass;
    }

    public double getAvgMass()
    {
        return mAvgMass;
    }

    public Composition getComposition()
    {
        return mComposition;
    }

    /**
     * @param residue a residue
     * @return whether the PTM may sit on that residue
     */
    public boolean isSite(char residue)
    {
        return mSites.length()==0 || mSites.indexOf(residue)>=0;
    }

    @Override
    public String toString()
    {
        return mName;
    }
}
