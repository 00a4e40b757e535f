package ixvevo.ms.quantitation.itraq;

import java.util.Vector;

import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessing;

/**
 * iTRAQ reporter ions: 4-plex (114-117) and 8-plex (113-119, 121).
 */
public class iTraqTools {

	/** The reporter ion m/z values of the 4-plex and 8-plex reagents. */
	private static final double[] MZ_4PLEX = {114.1112, 115.1083, 116.1116, 117.1150};
	private static final double[] MZ_8PLEX = {113.1078, 114.1112, 115.1082, 116.1116, 117.1149, 118.1120, 119.1153, 121.1220};

	/**
	 * @param type the iTRAQ type (4 4-plex, 8 8-plex)
	 * @param tolerance the m/z tolerance
	 * @param unit its unit (0 ppm, 1 Da, 2 mmu)
	 * @return one peak per reporter channel, labelled with the channel: the reporter m/z with the
	 * intensity of the nearest peak within the tolerance, 0 when there is none
	 */
	public static Vector<MsMsIonPeak> getITraqFromSpectrum(MsMsSpectrum spectrum, int type, double tolerance, int unit) {
		Vector<MsMsIonPeak> channels = new Vector<MsMsIonPeak>(), matched;
		for (double mz : type == 8 ? MZ_8PLEX : MZ_4PLEX) channels.add(new MsMsIonPeak(mz, 0f, String.valueOf((int) mz), null, 0));
		matched = MsMsSpectrumProcessing.matchPeaks(spectrum, channels, tolerance, unit, false);
		for (int i = 0; i < channels.size(); i++) {
			if (matched.get(i) == null) matched.set(i, channels.get(i));
		}
		return matched;
	}
}
