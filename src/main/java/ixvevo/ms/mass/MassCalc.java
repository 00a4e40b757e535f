package ixvevo.ms.mass;

import java.util.Map;
import java.util.TreeMap;

import ixvevo.ms.mass.envelope.IsotopicDistribution;
import ixvevo.ms.mass.envelope.IsotopicPeak;

/**
 *  The MassCalc class computes the masses and isotopic distributions of sequences, with its
 *  fixed modifications applied.
 */

public class MassCalc
{
    PTM[] mFixedMods;

    public void setFixedMods(PTM[] fixedMods)
    {
        mFixedMods=fixedMods;
    }

    /**
     * @return a copy of the sequence with the fixed modifications applied to its free sites
     */
    AminoAcidSequence getSequence(AminoAcidSequence sequence)
    {
        AminoAcidSequence aaSequence=new AminoAcidSequence(sequence);
        
        aaSequence.setFixedPTMs(mFixedMods);
        return aaSequence;
    }

    /**
     * Computes the isotopic distribution of the elemental formula of a sequence by convolving the
     * isotope patterns of its atoms.
     * @param sequence the residues
     * @param partialLimit the probability below which peaks are dropped while convolving
     * @param finalLimit the probability below which peaks are dropped from the result
     * @param fine whether peaks of the same nominal mass stay apart (fine structure); if false
     * they are merged, their mass weighted by probability
     * @return the distribution
     */
    public IsotopicDistribution getIsotopicDistribution(String sequence, double partialLimit, double finalLimit, boolean fine)
    {
        TreeMap<Long,IsotopicPeak> peaks=new TreeMap<>(), next;
        IsotopicDistribution distribution=new IsotopicDistribution();
        IsotopicPeak peak, old;
        Element element;
        long key;
        
        peaks.put(0L,new IsotopicPeak(0,1));
        for (Map.Entry<String,Integer> entry: getSequence(new AminoAcidSequence(sequence)).getComposition().mCounts.entrySet())
        {
            element=ElementMap.getElement(entry.getKey());
            for (int n=0;n<entry.getValue();n++)
            {
                next=new TreeMap<>();
                for (Map.Entry<Long,IsotopicPeak> current: peaks.entrySet())
                    for (Isotope isotope: element.getIsotopes())
                    {
                        peak=new IsotopicPeak(current.getValue().mMass+isotope.getMass(),current.getValue().mProb*isotope.getProb());
                        key=current.getKey()+(fine?Math.round(isotope.getMass()*1E6):Math.round(isotope.getMass()-element.getIsotopes().get(0).getMass()));
                        if (peak.mProb<partialLimit)
                            continue;
                        if ((old=next.get(key))!=null)
                        {
                            peak.mMass=(old.mMass*old.mProb+peak.mMass*peak.mProb)/(old.mProb+peak.mProb);
                            peak.mProb+=old.mProb;
                        }
                        next.put(key,peak);
                    }
                peaks=next;
            }
        }
        for (IsotopicPeak p: peaks.values())
            if (p.mProb>=finalLimit)
                distribution.mPeaks.add(p);
        return distribution;
    }
}
