/*
 * Scores each isoform with the X!Tandem hyperscore. The query spectrum is processed once, from its
 * precursor m/z, its charge and the processing config, and every isoform is scored against that
 * same integer spectrum.
 */
package ixvevo.ms.msms.ptmscoring.xtandem;

import java.util.LinkedHashMap;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.xtandem.XTandemScoring;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.spectrum.MsMsIntegerSpectrum;

/**
 * X!Tandem: the hyperscore of each isoform.
 */
public class PTMScoreXTandem extends PTMScore {

	public PTMScoreXTandem(AminoAcidSequence sequence, LinkedHashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config) {
		super(sequence, ptmCounts, query, config);
	}

	@Override
	public void computeScores() {
		MsMsIntegerSpectrum spectrum = XTandemScoring.processSpectrum(mQuery.getSpectrum(), mQuery.getMz(), mQuery.getCharge(), mConfig.getProcessingConfig());
		// Only the processing config is read here; the peak depth setting and the fragmentation
		// config take no part.
		for (PTMScoreResult result : mResults) result.setScore(XTandemScoring.computeScore(spectrum, result.getSequence(), mQuery.getCharge()));
	}
}
