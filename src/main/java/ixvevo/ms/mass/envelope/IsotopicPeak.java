package ixvevo.ms.mass.envelope;

/**
 *  The IsotopicPeak class represents a peak of an isotopic distribution: its mass and
 *  probability.
 */

public class IsotopicPeak
{
    public double   mMass;
    public double   mProb;

    public IsotopicPeak(double mass, double prob)
    {
        mMass=mass;
        mProb=prob;
    }
}
