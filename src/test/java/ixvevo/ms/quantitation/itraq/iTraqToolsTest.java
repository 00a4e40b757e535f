/*
 * Checks that reporter-ion extraction returns one peak per iTRAQ channel for 4-plex and 8-plex, in
 * channel order. It takes the nearest peak within a Da or ppm tolerance and reports intensity 0
 * when no peak is close enough.
 */
package ixvevo.ms.quantitation.itraq;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

public class iTraqToolsTest {

	@Test
	public void onePeakPerChannel() {
		MsMsSpectrum spectrum = new MsMsSpectrum(new double[] {113.108, 114.100, 114.115, 116.300, 117.1150, 121.122},
				new float[] {70, 20, 100, 50, 30, 40});
		// Plex 4 with tolerance 0.01 and unit 1 (Da). 114.115 is 0.0038 from the 114 reporter,
		// while 114.100 is more than 0.01 away.
		Vector<MsMsIonPeak> peaks = iTraqTools.getITraqFromSpectrum(spectrum, 4, 0.01, 1);
		assertEquals("114 115 116 117", labels(peaks));
		// the nearest peak in tolerance; 116.300 lies outside it
		assertEquals("[100.0, 0.0, 0.0, 30.0]", intensities(peaks));
		// 20 ppm of 114.1112 are 0.0023 Da: 114.115 is out
		assertEquals("[0.0, 0.0, 0.0, 30.0]", intensities(iTraqTools.getITraqFromSpectrum(spectrum, 4, 20, 0)));
		// The 8-plex channels skip 120, and 113.108 and 121.122 now fill the 113 and 121 channels.
		peaks = iTraqTools.getITraqFromSpectrum(spectrum, 8, 0.01, 1);
		assertEquals("113 114 115 116 117 118 119 121", labels(peaks));
		assertEquals("[70.0, 100.0, 0.0, 0.0, 30.0, 0.0, 0.0, 40.0]", intensities(peaks));
	}

	private static String labels(Vector<MsMsIonPeak> peaks) {
		StringBuilder text = new StringBuilder();
		for (MsMsIonPeak peak : peaks) text.append(text.length() > 0 ? " " : "").append(peak.getLabel());
		return text.toString();
	}

	private static String intensities(Vector<MsMsIonPeak> peaks) {
		Vector<Float> values = new Vector<Float>();
		for (MsMsIonPeak peak : peaks) values.add(peak.getIntensity());
		return values.toString();
	}
}
