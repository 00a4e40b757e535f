package ixvevo.ms.msms.ptmscoring.phosphors;

import java.util.LinkedHashMap;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan2;

/**
 * PhosphoRS: the binomial probability P of each isoform from its site-determining ions, at the
 * peak depth that best separates the isoforms, turned into the isoform probability
 * (1/P) / sum(1/P) in percent.
 */
public class PTMScorePhosphoRs extends PTMScorePTMScan2 {

	/** The highest peak depth tried by default [peaks per window]. */
	private static final int MAX_PEAK_DEPTH = 8;

	private int mMaxPeakDepth;

	/**
	 * @param maxPeakDepth the highest peak depth tried [peaks per window]; null for 8
	 */
	public PTMScorePhosphoRs(AminoAcidSequence sequence, LinkedHashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config, Integer maxPeakDepth) {
		super(sequence, ptmCounts, query, config);
		mMaxPeakDepth = maxPeakDepth == null ? MAX_PEAK_DEPTH : maxPeakDepth;
	}

	@Override
	public void computeScores() {
		double max = 0, sum = 0;
		this.computeScores(mMaxPeakDepth);
		// a score is -10 log10 P, so 1/P = 10^(score/10), taken relative to the best one
		for (PTMScoreResult result : mResults) max = Math.max(max, result.getScore());
		for (PTMScoreResult result : mResults) sum += Math.pow(10, (result.getScore() - max) / 10);
		for (PTMScoreResult result : mResults) result.setScore(100 * Math.pow(10, (result.getScore() - max) / 10) / sum);
	}
}
