package ixvevo.ms.mass;

import java.util.Vector;

/**
 *  The Element class represents a chemical element with its isotopes. The monoisotopic mass is
 *  the mass of the most abundant isotope, the average mass is weighted by abundance.
 */

public class Element
{
    private String          mSymbol;
    private String          mName;
    private Vector<Isotope> mIsotopes;

    public Element(String symbol, String name, Vector<Isotope> isotopes)
    {
        mSymbol=symbol;
        mName=name;
        mIsotopes=isotopes;
    }

    public String getSymbol()
    {
        return mSymbol;
    }

    public String getName()
    {
        return mName;
    }

    public Vector<Isotope> getIsotopes()
    {
        return mIsotopes;
    }

    public double getMonoMass()
    {
        Isotope best=mIsotopes.get(0);
        
        for (Isotope isotope: mIsotopes)
            if (isotope.getProb()>best.getProb())
                best=isotope;
        return best.getMass();
    }

    public double getAvgMass()
    {
        double mass=0;
        
        for (Isotope isotope: mIsotopes)
            mass+=isotope.getMass()*isotope.getProb();
        return mass;
    }

    @Override
    public String toString()
    {
        return mSymbol;
    }
}
