package ixvevo.ms.msms.ptmscoring;

import ixvevo.ms.mass.AminoAcidSequence;

/**
 * One isoform (one placement of the PTMs on the peptide) with its score.
 */
public class PTMScoreResult {

	private AminoAcidSequence mSequence;
	private double mScore = 0;

	public PTMScoreResult(AminoAcidSequence sequence) {
		mSequence = sequence;
	}

	/**
	 * @return the isoform; its toString marks the PTMs (e.g. KpTSPLNFK)
	 */
	public AminoAcidSequence getSequence() {
		return mSequence;
	}

	public double getScore() {
		return mScore;
	}

	public void setScore(double score) {
		mScore = score;
	}
}
