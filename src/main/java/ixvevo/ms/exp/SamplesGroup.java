package ixvevo.ms.exp;

import java.util.Vector;

/**
 *  The SamplesGroup class represents a named group of samples of an experiment.
 */

public class SamplesGroup
{
    private String          mName;
    private Vector<Sample>  mSamples;

    public SamplesGroup(String name)
    {
        mName=name;
        mSamples=new Vector<>();
    }

    public String getName()
    {
        return mName;
    }

    public void addSample(Sample sample)
    {
        mSamples.add(sample);
    }

    public int getSamplesCount()
    {
        return mSamples.size();
    }

    public Sample getSample(int index)
    {
        return mSamples.get(index);
    }
}
