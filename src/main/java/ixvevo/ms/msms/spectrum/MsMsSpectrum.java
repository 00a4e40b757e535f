package ixvevo.ms.msms.spectrum;

import java.util.List;
import java.util.Vector;

import ixvevo.ms.spectrum.MsPeak;

/**
 * An MS/MS peak list: m/z and intensity values paired by index.
 */
public class MsMsSpectrum {

	private double[] mMz;
	private float[] mIntensity;

	public MsMsSpectrum(double[] mz, float[] intensity) {
		mMz = mz;
		mIntensity = intensity;
	}

	/**
	 * Creates a spectrum of the given number of peaks, all at m/z 0 with intensity 0.
	 */
	public MsMsSpectrum(int peaksCount) {
		this(new double[peaksCount], new float[peaksCount]);
	}

	public MsMsSpectrum(List<MsPeak> peaks) {
		this(peaks.size());
		for (int i = 0; i < peaks.size(); i++) {
			this.setPeak(i, peaks.get(i).getMz(), peaks.get(i).getIntensity());
		}
	}

	public MsMsSpectrum(MsMsSpectrum spectrum) {
		this(spectrum.mMz.clone(), spectrum.mIntensity.clone());
	}

	public int getPeaksCount() {
		return mMz.length;
	}

	public MsPeak getPeak(int index) {
		return new MsPeak(mMz[index], mIntensity[index]);
	}

	public Vector<MsPeak> getPeaks() {
		Vector<MsPeak> peaks = new Vector<MsPeak>();
		for (int i = 0; i < mMz.length; i++) {
			peaks.add(this.getPeak(i));
		}
		return peaks;
	}

	public void setPeak(int index, double mz, float intensity) {
		mMz[index] = mz;
		mIntensity[index] = intensity;
	}

	public double[] getMzValues() {
		return mMz;
	}

	public float[] getIntensityValues() {
		return mIntensity;
	}

	/** @return the lowest m/z, 0 for an empty spectrum */
	public double getMzMin() {
		return this.getMzRange()[0];
	}

	/** @return the highest m/z, 0 for an empty spectrum */
	public double getMzMax() {
		return this.getMzRange()[1];
	}

	/** @return the lowest and the highest m/z */
	public double[] getMzRange() {
		double[] range = new double[2];
		for (int i = 0; i < mMz.length; i++) {
			if (i == 0 || mMz[i] < range[0]) range[0] = mMz[i];
			if (i == 0 || mMz[i] > range[1]) range[1] = mMz[i];
		}
		return range;
	}

	/** @return the lowest intensity, 0 for an empty spectrum */
	public float getIntensityMin() {
		float min = mIntensity.length > 0 ? mIntensity[0] : 0;
		for (float intensity : mIntensity) min = Math.min(min, intensity);
		return min;
	}

	/** @return the highest intensity, 0 for an empty spectrum */
	public float getIntensityMax() {
		float max = 0;
		for (float intensity : mIntensity) max = Math.max(max, intensity);
		return max;
	}

	/**
	 * Matches theoretical ions to the peaks (see {@link MsMsSpectrumProcessing#matchPeaks}).
	 * @param ions the theoretical ions
	 * @param tolerance the m/z tolerance
	 * @param unit its unit (0 ppm, 1 Da, 2 mmu)
	 * @return for each ion, the matched peak or null
	 */
	public Vector<MsMsIonPeak> matchPeaks(Vector<MsMsIonPeak> ions, double tolerance, int unit) {
		return MsMsSpectrumProcessing.matchPeaks(this, ions, tolerance, unit, false);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < mMz.length; i++) {
			text.append(i > 0 ? " (" : "(").append(mMz[i]).append(",").append(mIntensity[i]).append(")");
		}
		return text.toString();
	}
}
