package ixvevo.ms.msms;

import java.util.Vector;

import ixvevo.ms.exp.Sample;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/**
 *  The MsMsQuery class represents an MS/MS query: the precursor values, the spectrum and the
 *  peptide assignments, best first.
 */

public class MsMsQuery
{
    private int                     mNr;
    private double                  mMz;
    private int                     mCharge;
    private int                     mScan;
    private double                  mRt;
    private double                  mPrecursorIntensity;
    private String                  mLabel;
    private MsMsSpectrum            mSpectrum;
    private Vector<MsMsAssignment>  mAssignments;
    private Sample                  mSample;
    private int                     mCandidatesCount;
    private double                  mMIT;
    private double                  mHomologyThreshold;

    public MsMsQuery()
    {
        this(0);
    }

    /**
     * @param nr the query number
     */
    public MsMsQuery(int nr)
    {
        mNr=nr;
        mLabel="";
        mAssignments=new Vector<>();
    }

    public int getNr()
    {
        return mNr;
    }

    public double getMz()
    {
        return mMz;
    }

    public void setMz(double mz)
    {
        mMz=mz;
    }

    public int getCharge()
    {
        return mCharge;
    }

    public void setCharge(int charge)
    {
        mCharge=charge;
    }

    /**
     * @return the neutral precursor mass, from m/z and charge
     */
    public double getMass()
    {
        return (mMz-MassTools.PROTON)*mCharge;
    }

    public int getScan()
    {
        return mScan;
    }

    public void setScan(int scan)
    {
        mScan=scan;
    }

    /**
     * @return the retention time [s]
     */
    public double getRt()
    {
        return mRt;
    }

    public void setRtInSec(double rt)
    {
        mRt=rt;
    }

    public double getPrecursorIntensity()
    {
        return mPrecursorIntensity;
    }

    public void setPrecursorIntensity(double intensity)
    {
        mPrecursorIntensity=intensity;
    }

    public String getLabel()
    {
        return mLabel;
    }

    public void setLabel(String label)
    {
        mLabel=label;
    }

    public MsMsSpectrum getSpectrum()
    {
        return mSpectrum;
    }

    public void setSpectrum(MsMsSpectrum spectrum)
    {
        mSpectrum=spectrum;
    }

    public void addAssignment(MsMsAssignment assignment)
    {
        mAssignments.add(assignment);
    }

    public MsMsAssignment getAssignment(int index)
    {
        return mAssignments.get(index);
    }

    public int getAssignmentsCount()
    {
        return mAssignments.size();
    }

    public Vector<MsMsAssignment> getAssignmentsList()
    {
        return mAssignments;
    }

    /**
     * @return the score of the best assignment, 0 without one
     */
    public double getScore()
    {
        return mAssignments.size()>0?mAssignments.get(0).getScore():0;
    }

    public Sample getSample()
    {
        return mSample;
    }

    public void setSample(Sample sample)
    {
        mSample=sample;
    }

    public int getCandidatesCount()
    {
        return mCandidatesCount;
    }

    public void setCandidatesCount(int count)
    {
        mCandidatesCount=count;
    }

    public double getMIT()
    {
        return mMIT;
    }

    public void setMIT(double mit)
    {
        mMIT=mit;
    }

    public void setHomologyThreshold(double threshold)
    {
        mHomologyThreshold=threshold;
    }

    /**
     * Tells whether the best assignment is significant.
     * @param mode 0 above the identity threshold (MIT), 1 above the homology threshold (when one
     * is set), 2 either, 3 above the given threshold
     * @param threshold the score threshold of mode 3
     * @return whether the query is significant
     */
    public boolean isSignificant(int mode, double threshold)
    {
        double score=getScore();
        boolean identity=score>mMIT, homology=mHomologyThreshold>0 && score>mHomologyThreshold;
        
        return mode==0?identity:mode==1?homology:mode==2?identity || homology:score>threshold;
    }
}
