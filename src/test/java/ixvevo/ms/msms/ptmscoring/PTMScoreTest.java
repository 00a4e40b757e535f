/*
 * Checks the PTM site-localisation scorers on a single phosphopeptide. phosphoS() builds
 * KTpSPLNFK, whose only other candidate site is the T. query() turns its theoretical 1+ b and y
 * ions into a 2+ query, optionally dropping ions by label. scores() runs a scorer and returns the
 * scores of the two isoforms in a fixed order. The first test checks that getScore picks the
 * scorer class from the config's scoring index and that the true isoform wins. The second drops
 * the ions that tell the sites apart and checks which scorers then tie or score zero.
 */
package ixvevo.ms.msms.ptmscoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.phosphors.PTMScorePhosphoRs;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan2;
import ixvevo.ms.msms.ptmscoring.xtandem.PTMScoreXTandem;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

public class PTMScoreTest {

	/** KTpSPLNFK; its site-determining b and y ions are b2 and y6. */
	private static AminoAcidSequence phosphoS() throws Exception {
		// The mass and PTM maps must be loaded before PTMMap.getPTM or any mass calculation can be
		// used.
		MassTools.initMaps();
		AminoAcidSequence sequence = new AminoAcidSequence("KTSPLNFK");
		// Position 2 is zero-based, so the phosphate lands on the S, giving KTpSPLNFK.
		sequence.setPTM(PTMMap.getPTM("Phospho (ST)"), 2);
		return sequence;
	}

	/** A 2+ query whose spectrum holds the 1+ b and y ions of KTpSPLNFK but those labelled as left out. */
	private static MsMsQuery query(PTMScoreConfig config, String... leftOut) throws Exception {
		// The ion types and charges come from the config, so config() must be fully set up before
		// a query is built from it.
		Vector<MsMsIonPeak> ions = MsMsFragmentationTools.getIonsList(phosphoS(), 1, config.getFragmentationConfig());
		ions.removeIf(ion -> java.util.Arrays.asList(leftOut).contains(ion.getLabel()));
		MsMsQuery query = new MsMsQuery();
		// The precursor m/z is that of the whole phosphopeptide at charge 2, matching setCharge(2)
		// below.
		query.setMz(MassTools.getMz(phosphoS().getMonoMass(), 2));
		query.setCharge(2);
		query.setSpectrum(new MsMsSpectrum(new Vector<MsPeak>(ions)));
		return query;
	}

	private static PTMScoreConfig config() {
		PTMScoreConfig config = new PTMScoreConfig();
		MsMsFragmentationConfig fragmentation = new MsMsFragmentationConfig();
		// Type 1 gives b ions and type 4 gives y ions, as the masses in the spectrum-processing
		// test show (b2 of IFVPAR at 261.16, y1 at 175.12).
		fragmentation.addIonType(1);
		fragmentation.addIonType(4);
		fragmentation.addCharge(1);
		config.setFragmentationConfig(fragmentation);
		config.getProcessingConfig().setFragmentMMD(0.02);
		return config;
	}

	/**
	 * KTSPLNFK has only two S/T residues, so there are exactly two results: result 0 is the wrong
	 * pT isoform and result 1 the true pS one.
	 */
	private static double[] scores(PTMScore score) {
		score.computeScores();
		double[] scores = new double[score.getResults().size()];
		for (int i = 0; i < scores.length; i++) scores[i] = score.getResults().get(i).getScore();
		assertEquals("KpTSPLNFK", score.getResults().get(0).getSequence().toString());
		assertEquals("KTpSPLNFK", score.getResults().get(1).getSequence().toString());
		return scores;
	}

	@Test
	public void getScoreTakesScoringAndPTMsFromConfigAndSequence() throws Exception {
		PTMScoreConfig config = config();
		Class<?>[] scorers = {PTMScorePTMScan.class, PTMScorePTMScan2.class, PTMScoreXTandem.class, PTMScorePhosphoRs.class};
		// The loop index is the scoring code, so the order of the scorers array must follow the
		// codes 0 to 3.
		for (int scoring = 0; scoring < scorers.length; scoring++) {
			config.setScoring(scoring);
			PTMScore score = PTMScore.getScore(phosphoS(), query(config), config);
			assertEquals(scorers[scoring], score.getClass());
			double[] scores = scores(score);
			assertTrue(score.getClass().getSimpleName(), scores[1] > scores[0]);
			// Only PhosphoRs reports site probabilities, which must add up to 100 percent over the
			// two isoforms.
			if (scoring == 3) assertEquals(100, scores[0] + scores[1], 1e-9);
		}
	}

	@Test
	public void onlySiteDeterminingIonsCountInPTMScan2AndPhosphoRs() throws Exception {
		PTMScoreConfig config = config();
		// b2 (KT) holds the phosphate only in the pT isoform and y6 (SPLNFK) only in the pS one.
		// Every other b and y ion has the same mass in both isoforms.
		MsMsQuery query = query(config, "b2", "y6");
		LinkedHashMap<PTM, Integer> counts = phosphoS().getPTMTypesCount(true);
		double[] scan = scores(new PTMScorePTMScan(phosphoS(), counts, query, config));
		// PTMScan still scores the shared ions, so both isoforms get the same positive score.
		assertTrue(scan[0] > 0 && scan[0] == scan[1]);
		double[] scan2 = scores(new PTMScorePTMScan2(phosphoS(), counts, query, config));
		// PTMScan2 counts only site-determining ions, so with none left both scores are 0;
		// PhosphoRs splits the probability evenly.
		assertTrue(scan2[0] == 0 && scan2[1] == 0);
		double[] phosphoRs = scores(new PTMScorePhosphoRs(phosphoS(), counts, query, config, null));
		assertTrue(phosphoRs[0] == 50 && phosphoRs[1] == 50);
	}
}
