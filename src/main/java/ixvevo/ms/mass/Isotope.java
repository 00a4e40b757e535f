package ixvevo.ms.mass;

/**
 *  The Isotope class represents an isotope of an element: its symbol (e.g. 13C), mass and
 *  natural abundance.
 */

public class Isotope
{
    private String  mSymbol;
    private double  mMass;
    private double  mProb;

    public Isotope(String symbol, double mass, double prob)
    {
        mSymbol=symbol;
        mMass=mass;
        mProb=prob;
    }

    public String getSymbol()
    {
        return mSymbol;
    }

    public double getMass()
    {
        return mMass;
    }

    public double getProb()
    {
        return mProb;
    }
}
