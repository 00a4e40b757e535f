package ixvevo.ms.mass;

/**
 *  The AminoAcid class represents an amino acid residue. The ambiguous letters (B, Z, X) have
 *  masses but no composition.
 */

public class AminoAcid
{
    /** The symbols of the 20 standard residues, in alphabetical order (the columns of a sequence logo). */
    public static final char[]  SYMBOLS="ACDEFGHIKLMNPQRSTVWY".toCharArray();

    private String      mSymbol;
    private String      mShortName;
    private String      mName;
    private Composition mComposition;
    private double      mMonoMass;
    private double      mAvgMass;

    public AminoAcid(String symbol, String shortName, String name, Composition composition, double monoMass, double avgMass)
    {
        mSymbol=symbol;
        mShortName=shortName;
        mName=name;
        mComposition=composition;
        mMonoMass=monoMass;
        mAvgMass=avgMass;
    }

    public String getSymbol()
    {
        return mSymbol;
    }

    public String getShortName()
    {
        return mShortName;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * @return the residue composition, or null for an ambiguous letter
     */
    public Composition getComposition()
    {
        return mComposition;
    }

    public double getMonoMass()
    {
        return mMonoMass;
    }

    public double getAvgMass()
    {
        return mAvgMass;
    }

    @Override
    public String toString()
    {
        return mSymbol;
    }

    /**
     * @param symbol a one-letter residue symbol
     * @return its index in SYMBOLS, -1 for another letter
     */
    public static int getIndex(char symbol)
    {
        return String.valueOf(SYMBOLS).indexOf(symbol);
    }
}
