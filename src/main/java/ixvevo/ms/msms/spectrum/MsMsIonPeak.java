package ixvevo.ms.msms.spectrum;

import ixvevo.ms.spectrum.MsPeak;

/**
 * A theoretical fragment ion, or a spectrum peak matched to one: its label (e.g. y4, b3-H2O++),
 * the fragment sequence and the m/z error of the match. Ions are ordered by m/z.
 */
public class MsMsIonPeak extends MsPeak implements Comparable<MsMsIonPeak> {

	private String mLabel;
	private String mFragment;
	private double mDeltaMz;

	public MsMsIonPeak(double mz, float intensity, String label, String fragment, double deltaMz) {
		super(mz, intensity);
		mLabel = label;
		mFragment = fragment;
		mDeltaMz = deltaMz;
	}

	public String getLabel() {
		return mLabel;
	}

	/**
	 * @return the fragment sequence, or null when full peak info was not asked for
	 */
	public String getFragment() {
		return mFragment;
	}

	/**
	 * @return the matched peak m/z less the ion m/z [Da]
	 */
	public double getDeltaMz() {
		return mDeltaMz;
	}

	public int compareTo(MsMsIonPeak peak) {
		return Double.compare(getMz(), peak.getMz());
	}
}
