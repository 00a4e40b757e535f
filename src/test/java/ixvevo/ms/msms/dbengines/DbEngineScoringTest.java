/*
 * Scores small IFVPAR spectra with the MScanDb and X!Tandem scorers, and checks the MScanDb
 * identity threshold and expectation value formulas against worked numbers.
 */
package ixvevo.ms.msms.dbengines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.dbengines.xtandem.XTandemScoring;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

public class DbEngineScoringTest {

	// IFVPAR y1, y2, y3 (or a peak that matches nothing) and one more peak
	private static final MsMsSpectrum THREE = new MsMsSpectrum(new double[] {175.119, 246.156, 343.209, 800}, new float[] {10f, 10f, 10f, 10f});
	private static final MsMsSpectrum TWO = new MsMsSpectrum(new double[] {175.119, 246.156, 700, 800}, new float[] {10f, 10f, 10f, 10f});

	@BeforeClass
	public static void init() throws Exception {
		MassTools.initMaps();
	}

	/**
	 * Sets a 0.02 fragment tolerance and adds one ion type and one charge, then processes the
	 * spectrum and scores the sequence against it.
	 */
	private static double mscanScore(MsMsSpectrum spectrum, String sequence) {
		DbEngineScoringConfig config = new DbEngineScoringConfig();
		config.setFragmentMMD(0.02);
		config.getFragmentationConfig().addIonType(4);
		config.getFragmentationConfig().addCharge(1);
		return MScanDbScoring.computeScore(MScanDbScoring.processSpectrum(spectrum, config.getProcessingConfig()), new AminoAcidSequence(sequence), 2, config);
	}

	private static double tandemScore(MsMsSpectrum spectrum, String sequence) {
		MsMsSpectrumProcessingConfig config = new MsMsSpectrumProcessingConfig();
		config.setFragmentMMD(0.02);
		// 351.7185 is the m/z of IFVPAR at charge 2.
		return XTandemScoring.computeScore(XTandemScoring.processSpectrum(spectrum, 351.7185, 2, config), new AminoAcidSequence(sequence), (byte) 2);
	}

	@Test
	public void moreMatchesScoreHigherAndNoMatchScoresZero() {
		assertTrue(mscanScore(THREE, "IFVPAR") > mscanScore(TWO, "IFVPAR") && mscanScore(TWO, "IFVPAR") > 0);
		assertTrue(tandemScore(THREE, "IFVPAR") > tandemScore(TWO, "IFVPAR") && tandemScore(TWO, "IFVPAR") > 0);
		// None of the GGGG fragments match a peak, so both scorers must give exactly 0.
		assertEquals(0, mscanScore(THREE, "GGGG"), 0);
		assertEquals(0, tandemScore(THREE, "GGGG"), 0);
	}

	@Test
	public void identityThresholdAndExpectationValue() {
		double mit = MScanDbScoring.computeMIT(100, 0.05);
		// 33.01 = 10 × log10(100 / 0.05) = 10 × log10(2000), and more candidates raise the
		// threshold.
		assertEquals(33.01, mit, 0.01);
		assertTrue(MScanDbScoring.computeMIT(1000, 0.05) > mit);
		// A score equal to the threshold gets the 0.05 passed in as its expectation value, and ten
		// points more lowers it.
		assertEquals(0.05, MScanDbScoring.computeEValue(mit, 0.05, mit), 1e-12);
		assertTrue(MScanDbScoring.computeEValue(mit + 10, 0.05, mit) < MScanDbScoring.computeEValue(mit, 0.05, mit));
	}
}
