/*
 * Checks fragment ion m/z values and neutral-loss labels, peak matching with Da and ppm
 * tolerances, and the picking of the most intense peaks in each m/z window. Expected values are
 * worked out from monoisotopic masses.
 */
package ixvevo.ms.msms.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.spectrum.MsPeak;

public class MsMsSpectrumProcessingTest {

	@BeforeClass
	public static void init() throws Exception {
		// Every test computes masses, which need the maps loaded once beforehand.
		MassTools.initMaps();
	}

	@Test
	public void ionMassesAndNeutralLosses() {
		AminoAcidSequence peptide = new AminoAcidSequence("IFVPAR");
		// b2 = I 113.084064 + F 147.068414 + proton 1.007276 = 261.159754. The a2 ion (type 0) is
		// b2 minus CO (27.994915), and y1 (type 4) is R + H2O + proton.
		assertEquals(261.159754, MsMsFragmentationTools.getFragmentIonsList(peptide, 1, 1, null, false).get(1).getMz(), 1e-5);
		assertEquals(233.164839, MsMsFragmentationTools.getFragmentIonsList(peptide, 0, 1, null, false).get(1).getMz(), 1e-5);
		assertEquals(175.118952, MsMsFragmentationTools.getFragmentIonsList(peptide, 4, 1, null, false).get(0).getMz(), 1e-5);
		MsMsIonPeak y1 = MsMsFragmentationTools.getFragmentIonsList(peptide, 4, 2, null, true).get(0);
		// y1 at charge 2 is (174.111676 + 2 × 1.007276) / 2 = 88.063114.
		assertEquals(88.063114, y1.getMz(), 1e-5);
		assertEquals("y1++ R", y1.getLabel() + " " + y1.getFragment());
		MsMsIonPeak loss = MsMsFragmentationTools.getFragmentIonsList(peptide, 4, 1, 1, false).get(0);
		// Loss code 1 removes NH3 (17.026549) from y1: 175.118952 − 17.026549.
		assertEquals("y1-NH3 158.092403", loss.getLabel() + " " + Math.round(loss.getMz() * 1e6) / 1e6);
		// IFVPAR holds no residue that loses water
		assertTrue(MsMsFragmentationTools.getFragmentIonsList(peptide, 4, 1, 0, false).isEmpty());
	}

	@Test
	public void matchingInPpmAndDa() {
		MsMsSpectrum spectrum = new MsMsSpectrum(new double[] {1000.005, 500.0}, new float[] {10f, 20f});
		Vector<MsMsIonPeak> ions = new Vector<MsMsIonPeak>();
		ions.add(new MsMsIonPeak(1000.0, 1f, "b9", null, 0));
		ions.add(new MsMsIonPeak(499.0, 1f, "b4", null, 0));
		// Unit 1 is Da: 1000.005 lies 0.005 from b9, within 0.01, while 500.0 is 1 Da from b4, so
		// b4's slot holds null.
		Vector<MsMsIonPeak> matched = spectrum.matchPeaks(ions, 0.01, 1);
		assertEquals(10f, matched.get(0).getIntensity(), 0);
		assertEquals(0.005, matched.get(0).getDeltaMz(), 1e-9);
		assertNull(matched.get(1));
		// Unit 0 is ppm: 2 ppm of 1000 is 0.002 Da, too tight for the 0.005 gap, while 10 ppm
		// (0.01 Da) matches.
		assertNull(spectrum.matchPeaks(ions, 2, 0).get(0));
		assertEquals("b9", spectrum.matchPeaks(ions, 10, 0).get(0).getLabel());
		assertNull(spectrum.matchPeaks(ions, 2, 2).get(0));
	}

	@Test
	public void highestPeaksInEachWindow() {
		MsMsSpectrum spectrum = new MsMsSpectrum(new double[] {130, 110, 250, 120}, new float[] {7f, 5f, 1f, 9f});
		// The three peaks between 100 and 200 share one window, so only the two most intense (120
		// at 9, 130 at 7) are kept. 250 is kept alone, and the result is ordered by m/z.
		Vector<MsPeak> peaks = MsMsSpectrumProcessing.getHighestPeaksList(spectrum, 2, 100);
		assertEquals("120.0 130.0 250.0", peaks.get(0).getMz() + " " + peaks.get(1).getMz() + " " + peaks.get(2).getMz());
		assertEquals(3, peaks.size());
	}
}
