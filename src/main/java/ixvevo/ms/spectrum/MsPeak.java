package ixvevo.ms.spectrum;

/**
 * A peak of a spectrum: its m/z and intensity.
 */
public class MsPeak {

	private double mMz;
	private float mIntensity;

	public MsPeak(double mz, float intensity) {
		mMz = mz;
		mIntensity = intensity;
	}

	public double getMz() {
		return mMz;
	}

	public float getIntensity() {
		return mIntensity;
	}
}
