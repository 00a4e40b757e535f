package ixvevo.ms.mass.envelope;

import java.util.Vector;

/**
 *  The IsotopicDistribution class holds the peaks of an isotopic distribution, by increasing
 *  mass.
 */

public class IsotopicDistribution
{
    public Vector<IsotopicPeak> mPeaks=new Vector<>();
}
