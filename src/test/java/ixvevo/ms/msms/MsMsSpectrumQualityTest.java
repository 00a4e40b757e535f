/*
 * Builds spectra from PEPTIDE fragment ions and unrelated peaks, and checks the share of peaks
 * that MsMsSpectrumQuality finds a partner for.
 */
package ixvevo.ms.msms;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;

public class MsMsSpectrumQualityTest {

	@Test
	public void shareOfPeaksWithPartners() throws Exception {
		MassTools.initMaps();
		AminoAcidSequence peptide = new AminoAcidSequence("PEPTIDE");
		Vector<MsPeak> peaks = new Vector<MsPeak>();
		MsMsSpectrumQuality quality = new MsMsSpectrumQuality();
		// b1-b6 and y1-y6: neighbours a residue apart, b and y complementary
		for (int type : new int[] {1, 4}) {
			// Every peak is moved by the same 0.005, so the differences between peaks stay exact.
			for (MsMsIonPeak ion : MsMsFragmentationTools.getFragmentIonsList(peptide, type, 1, null, false)) peaks.add(new MsPeak(ion.getMz() + 0.005, 100));
		}
		// noise: no partner among the peaks
		for (double mz : new double[] {1000.5, 1333.3, 1777.7, 2500.9}) peaks.add(new MsPeak(mz, 500));
		MsMsSpectrum spectrum = new MsMsSpectrum(peaks);
		// 12 ion peaks out of 16 have partners, and 12 / 16 = 0.75.
		assertEquals(0.75, quality.getQuality(spectrum.getIntensityValues(), spectrum.getMzValues(), peptide.getMonoMass()), 1e-9);
		// b2 and y5 only: complementary, 351 Da apart
		peaks.add(peaks.get(1));
		peaks.add(peaks.get(10));
		spectrum = new MsMsSpectrum(peaks.subList(12, 18));
		assertEquals(2 / 6.0, quality.getQuality(spectrum.getIntensityValues(), spectrum.getMzValues(), peptide.getMonoMass()), 1e-9);
		spectrum = new MsMsSpectrum(peaks.subList(12, 16));
		assertEquals(0.0, quality.getQuality(spectrum.getIntensityValues(), spectrum.getMzValues(), peptide.getMonoMass()), 1e-9);
		assertEquals(0.2, quality.getThreshold(), 0);
	}
}
