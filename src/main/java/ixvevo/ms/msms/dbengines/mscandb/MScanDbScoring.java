package ixvevo.ms.msms.dbengines.mscandb;

import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.dbengines.DbEngineScoringConfig;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessing;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * The MScanDb probability score: -10 log10 of the chance that as many theoretical ions, or more,
 * match the picked peaks at random.
 */
public class MScanDbScoring {

	/**
	 * @return a copy of the spectrum with the peaks that the config picks, sorted by m/z
	 */
	public static MsMsSpectrum processSpectrum(MsMsSpectrum spectrum, MsMsSpectrumProcessingConfig config) {
		MsMsSpectrum processed = config.getPeakPicking() == 1 ?
				new MsMsSpectrum(MsMsSpectrumProcessing.getHighestPeaksList(spectrum, config.getPeakDepth(), config.getWindow())) : new MsMsSpectrum(spectrum);
		MsMsSpectrumProcessing.sortSpectrumMz(processed);
		return processed;
	}

	/**
	 * Scores a candidate: of its n theoretical ions, k match a peak; p, the chance that one ion
	 * matches a peak at random, is the peaks count times the matching width over the m/z span.
	 * @param spectrum a spectrum from {@link #processSpectrum}
	 * @param sequence the candidate peptide
	 * @param charge the precursor charge
	 * @param config the scoring config
	 * @return -10 log10 of the binomial probability of k or more matches; 0 when nothing matches
	 */
	public static double computeScore(MsMsSpectrum spectrum, AminoAcidSequence sequence, int charge, DbEngineScoringConfig config) {
		return computeScore(spectrum, MsMsFragmentationTools.getIonsList(sequence, charge, config.getFragmentationConfig()), config.getProcessingConfig());
	}

	/**
	 * Scores a list of theoretical ions as {@link #computeScore(MsMsSpectrum, AminoAcidSequence, int, DbEngineScoringConfig)}
	 * does those of a candidate.
	 */
	public static double computeScore(MsMsSpectrum spectrum, Vector<MsMsIonPeak> ions, MsMsSpectrumProcessingConfig processing) {
		double span = spectrum.getMzMax() - spectrum.getMzMin(), p, logP, sum = 1, term = 1;
		int n = ions.size(), k = 0;
		for (MsMsIonPeak peak : MsMsSpectrumProcessing.matchPeaks(spectrum, ions, processing.getFragmentMMD(), processing.getFragmentMMDUnit(), true)) {
			if (peak != null) k++;
		}
		p = spectrum.getPeaksCount() * 2 * MassTools.getAbsoluteMMD(processing.getFragmentMMD(), processing.getFragmentMMDUnit(), spectrum.getMzMin() + span / 2) / span;
		if (k == 0 || p >= 1) return 0;
		// log of the probability of exactly k matches, then the tail summed relative to it
		logP = k * Math.log(p) + (n - k) * Math.log(1 - p);
		for (int j = 1; j <= k; j++) logP += Math.log((double) (n - k + j) / j);
		for (int i = k; i < n; i++) {
			term *= (double) (n - i) / (i + 1) * p / (1 - p);
			sum += term;
		}
		return -10 * (logP + Math.log(sum)) / Math.log(10);
	}

	/**
	 * @param candidates the number of candidates scored for a query
	 * @param p the significance level
	 * @return the identity threshold: 10 log10(candidates / p)
	 */
	public static double computeMIT(int candidates, double p) {
		return 10 * Math.log10(candidates / p);
	}

	/**
	 * @return the expectation value of a score: p 10^((mit - score) / 10)
	 */
	public static double computeEValue(double score, double p, double mit) {
		return p * Math.pow(10, (mit - score) / 10);
	}
}
