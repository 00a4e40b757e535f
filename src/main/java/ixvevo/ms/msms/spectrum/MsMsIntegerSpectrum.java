package ixvevo.ms.msms.spectrum;

import java.util.HashMap;

/**
 * A spectrum whose m/z values are put into integer bins of a fixed width; a bin keeps the first
 * peak added to it.
 */
public class MsMsIntegerSpectrum {

	private double mBinWidth;
	private HashMap<Integer, Float> mPeaks = new HashMap<Integer, Float>();
	private boolean mMultiplePeaks = false;

	/**
	 * @param binWidth the bin width [Da]
	 */
	public MsMsIntegerSpectrum(double binWidth) {
		mBinWidth = binWidth;
	}

	public void addPeak(double mz, float intensity) {
		if (mPeaks.putIfAbsent((int) Math.round(mz / mBinWidth), intensity) != null) mMultiplePeaks = true;
	}

	/**
	 * @return the intensity of the bin of the m/z, 0 for an empty bin
	 */
	public float getIntensity(double mz) {
		return mPeaks.getOrDefault((int) Math.round(mz / mBinWidth), 0f);
	}

	/**
	 * @return whether two peaks fell into one bin
	 */
	public boolean isMultiplePeaks() {
		return mMultiplePeaks;
	}
}
