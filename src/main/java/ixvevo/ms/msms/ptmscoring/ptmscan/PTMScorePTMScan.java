package ixvevo.ms.msms.ptmscoring.ptmscan;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * PTMScan: the MScanDb probability score of each isoform; with peak depth optimisation, on the
 * peak depth (1 to 10 peaks per window) that best separates the two best isoforms.
 */
public class PTMScorePTMScan extends PTMScore {

	/** The highest peak depth that the optimisation tries [peaks per window]. */
	private static final int MAX_PEAK_DEPTH = 10;

	/** The theoretical ions of each isoform. */
	protected Vector<Vector<MsMsIonPeak>> mIons = new Vector<Vector<MsMsIonPeak>>();

	public PTMScorePTMScan(AminoAcidSequence sequence, LinkedHashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config) {
		super(sequence, ptmCounts, query, config);
		for (PTMScoreResult result : mResults) mIons.add(MsMsFragmentationTools.getIonsList(result.getSequence(), query.getCharge(), config.getFragmentationConfig()));
	}

	@Override
	public void computeScores() {
		this.computeScores(mConfig.getPeakDepthOptimization() == 1 ? MAX_PEAK_DEPTH : 0);
	}

	/**
	 * Scores the isoforms on the spectrum picked at each peak depth from 1 to maxDepth and keeps
	 * the scores of the depth with the widest gap between the two best isoforms (the lowest such
	 * depth); maxDepth 0 scores on the spectrum that the processing config picks.
	 */
	protected void computeScores(int maxDepth) {
		MsMsSpectrumProcessingConfig processing = mConfig.getProcessingConfig();
		MsMsSpectrum spectrum;
		double[] scores, best = new double[mResults.size()];
		double gap, bestGap = -1;
		for (int depth = Math.min(1, maxDepth); depth <= maxDepth; depth++) {
			if (depth > 0) {
				processing = new MsMsSpectrumProcessingConfig();
				processing.setPeakPicking(1);
				processing.setPeakDepth(depth);
				processing.setFragmentMMD(mConfig.getProcessingConfig().getFragmentMMD());
				processing.setFragmentMMDUnit(mConfig.getProcessingConfig().getFragmentMMDUnit());
			}
			spectrum = MScanDbScoring.processSpectrum(mQuery.getSpectrum(), processing);
			scores = new double[mResults.size()];
			for (int i = 0; i < scores.length; i++) scores[i] = this.computeScore(spectrum, i, processing);
			double[] sorted = scores.clone();
			Arrays.sort(sorted);
			gap = sorted.length == 0 ? 0 : sorted[sorted.length - 1] - (sorted.length > 1 ? sorted[sorted.length - 2] : 0);
			if (gap > bestGap) {
				bestGap = gap;
				best = scores;
			}
		}
		for (int i = 0; i < best.length; i++) mResults.get(i).setScore(best[i]);
	}

	/**
	 * @param spectrum the processed spectrum, sorted by m/z
	 * @param isoform the index of the isoform in the results
	 * @param processing the processing config that picked the spectrum
	 * @return the MScanDb score of the isoform's ions
	 */
	protected double computeScore(MsMsSpectrum spectrum, int isoform, MsMsSpectrumProcessingConfig processing) {
		return MScanDbScoring.computeScore(spectrum, mIons.get(isoform), processing);
	}
}
