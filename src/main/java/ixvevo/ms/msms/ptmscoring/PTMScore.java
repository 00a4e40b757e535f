package ixvevo.ms.msms.ptmscoring;

import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.phosphors.PTMScorePhosphoRs;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan2;
import ixvevo.ms.msms.ptmscoring.xtandem.PTMScoreXTandem;

/**
 * The base of the PTM site scorers: each placement of the PTMs on a peptide (an isoform) is
 * scored against the spectrum of a query.
 */
public abstract class PTMScore {

	protected MsMsQuery mQuery;
	protected PTMScoreConfig mConfig;
	protected Vector<PTMScoreResult> mResults = new Vector<PTMScoreResult>();

	/**
	 * @param sequence the peptide
	 * @param ptmCounts the PTMs to place, each with its count
	 * @param query the query with its spectrum, precursor m/z and charge
	 * @param config the scoring config
	 */
	public PTMScore(AminoAcidSequence sequence, LinkedHashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config) {
		mQuery = query;
		mConfig = config;
		for (AminoAcidSequence isoform : PTMTools.createModifiedVariants(sequence, ptmCounts)) mResults.add(new PTMScoreResult(isoform));
	}

	/**
	 * Creates the scorer that the config's scoring names, for the placements of the sequence's
	 * variable PTMs.
	 */
	public static PTMScore getScore(AminoAcidSequence sequence, MsMsQuery query, PTMScoreConfig config) {
		LinkedHashMap<PTM, Integer> ptmCounts = sequence.getPTMTypesCount(true);
		switch (config.getScoring()) {
		case 1:
			return new PTMScorePTMScan2(sequence, ptmCounts, query, config);
		case 2:
			return new PTMScoreXTandem(sequence, ptmCounts, query, config);
		case 3:
			return new PTMScorePhosphoRs(sequence, ptmCounts, query, config, null);
		default:
			return new PTMScorePTMScan(sequence, ptmCounts, query, config);
		}
	}

	/** Scores every isoform. */
	public abstract void computeScores();

	/**
	 * @return the isoforms with their scores, in the order of their PTM sites
	 */
	public Vector<PTMScoreResult> getResults() {
		return mResults;
	}
}
