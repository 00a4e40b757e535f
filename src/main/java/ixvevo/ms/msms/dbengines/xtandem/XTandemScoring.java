package ixvevo.ms.msms.dbengines.xtandem;

import java.util.Comparator;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.spectrum.MsMsIntegerSpectrum;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;
import ixvevo.ms.spectrum.MsPeak;

/**
 * The X!Tandem model: the hyperscore of a candidate against a binned spectrum.
 */
public class XTandemScoring {

	/** The number of most intense peaks kept. */
	private static final int PEAKS_COUNT = 50;
	/** Peaks less intense than the most intense one divided by this value are dropped. */
	private static final float MAX_INTENSITY = 100f;
	/** Peaks within this distance times 1/charge of the precursor m/z are dropped [Da]. */
	private static final double PARENT_WINDOW = 2.0;

	/**
	 * Drops the peaks near the precursor, keeps the most intense ones of at least 1% of the largest
	 * and puts them, with their intensities as given, into bins of the fragment tolerance.
	 */
	public static MsMsIntegerSpectrum processSpectrum(MsMsSpectrum spectrum, double parentMz, int charge, MsMsSpectrumProcessingConfig config) {
		Vector<MsPeak> peaks = spectrum.getPeaks();
		MsMsIntegerSpectrum intSpectrum = new MsMsIntegerSpectrum(MassTools.getAbsoluteMMD(config.getFragmentMMD(), config.getFragmentMMDUnit(), parentMz));
		float scale;
		peaks.removeIf(peak -> Math.abs(peak.getMz() - parentMz) <= PARENT_WINDOW / charge);
		peaks.sort(Comparator.comparingDouble(MsPeak::getIntensity).reversed());
		peaks.setSize(Math.min(peaks.size(), PEAKS_COUNT));
		for (MsPeak peak : peaks) {
			scale = peak.getIntensity() * MAX_INTENSITY / peaks.get(0).getIntensity();
			if (scale >= 1) intSpectrum.addPeak(peak.getMz(), peak.getIntensity());
		}
		return intSpectrum;
	}

	/**
	 * Computes the hyperscore: the sum of the intensities that the b and y ions (charges up to
	 * the precursor charge less 1) match, times Nb! Ny!, the factorials of the matched counts.
	 * @return 4 log10 of the hyperscore; 0 when nothing matches
	 */
	public static double computeScore(MsMsIntegerSpectrum spectrum, AminoAcidSequence sequence, int charge) {
		double dot = 0, hyperscore;
		int[] types = {1, 4}, counts = new int[2];
		float intensity;
		for (int t = 0; t < types.length; t++) {
			for (int z = 1; z <= Math.max(1, charge - 1); z++) {
				for (MsMsIonPeak ion : MsMsFragmentationTools.getFragmentIonsList(sequence, types[t], z, null, false)) {
					if ((intensity = spectrum.getIntensity(ion.getMz())) > 0) {
						dot += intensity;
						counts[t]++;
					}
				}
			}
		}
		hyperscore = dot;
		for (int count : counts) {
			for (int i = 2; i <= count; i++) hyperscore *= i;
		}
		return dot == 0 ? 0 : 4 * Math.log10(hyperscore);
	}
}
