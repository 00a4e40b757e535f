package ixvevo.ms.msms;

import ixvevo.ms.mass.AminoAcid;
import ixvevo.ms.mass.AminoAcidMap;
import ixvevo.ms.mass.MassTools;

/**
 * A spectrum quality model: the share of peaks that have a partner peak at the distance of an
 * amino acid residue mass or a complementary partner (the two m/z summing to the precursor mass
 * plus two protons), within 0.02 Da. A spectrum of good quality reaches the threshold.
 */
public class MsMsSpectrumQuality {

	private static final double TOLERANCE = 0.02;

	private double mThreshold = 0.2;

	/**
	 * @param intensities the peak intensities (the share counts peaks, not intensities)
	 * @param mzs the peak m/z values
	 * @param precursorMass the neutral precursor mass [Da]
	 * @return the share of peaks with a partner, NaN for an empty spectrum
	 */
	public double getQuality(float[] intensities, double[] mzs, double precursorMass) {
		double[] masses = new double[AminoAcid.SYMBOLS.length];
		int count = 0;
		for (int k = 0; k < masses.length; k++) masses[k] = AminoAcidMap.getAminoAcid(String.valueOf(AminoAcid.SYMBOLS[k])).getMonoMass();
		for (int i = 0; i < mzs.length; i++) {
			partner:
			for (int j = 0; j < mzs.length; j++) {
				if (j == i) continue;
				if (Math.abs(mzs[i] + mzs[j] - precursorMass - 2 * MassTools.PROTON) <= TOLERANCE) {
					count++;
					break;
				}
				for (double mass : masses) {
					if (Math.abs(Math.abs(mzs[i] - mzs[j]) - mass) <= TOLERANCE) {
						count++;
						break partner;
					}
				}
			}
		}
		return mzs.length == 0 ? Double.NaN : count / (double) mzs.length;
	}

	public double getThreshold() {
		return mThreshold;
	}
}
