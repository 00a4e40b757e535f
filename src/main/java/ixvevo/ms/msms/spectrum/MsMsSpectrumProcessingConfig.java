package ixvevo.ms.msms.spectrum;

/**
 * Settings of MS/MS spectrum processing: the peak picking (0 all peaks, 1 the peak depth most
 * intense peaks in each m/z window) and the fragment m/z tolerance (unit 0 ppm, 1 Da, 2 mmu).
 */
public class MsMsSpectrumProcessingConfig {

	private int mPeakPicking = 0;
	private int mPeakDepth = 10;
	private double mWindow = 100;
	private double mFragmentMMD = 0.4;
	private int mFragmentMMDUnit = 1;

	public int getPeakPicking() {
		return mPeakPicking;
	}

	public void setPeakPicking(int peakPicking) {
		mPeakPicking = peakPicking;
	}

	public int getPeakDepth() {
		return mPeakDepth;
	}

	public void setPeakDepth(int peakDepth) {
		mPeakDepth = peakDepth;
	}

	/** @return the width of the peak picking window [Da] */
	public double getWindow() {
		return mWindow;
	}

	public double getFragmentMMD() {
		return mFragmentMMD;
	}

	public void setFragmentMMD(double mmd) {
		mFragmentMMD = mmd;
	}

	public int getFragmentMMDUnit() {
		return mFragmentMMDUnit;
	}

	public void setFragmentMMDUnit(int unit) {
		mFragmentMMDUnit = unit;
	}
}
