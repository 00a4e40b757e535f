package ixvevo.ms.msms.spectrum;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import ixvevo.ms.mass.MassTools;
import ixvevo.ms.spectrum.MsPeak;

/**
 * Processing of MS/MS spectra: sorting, peak picking and matching of theoretical ions.
 */
public class MsMsSpectrumProcessing {

	/**
	 * Sorts the peaks of a spectrum by m/z, in place.
	 */
	public static void sortSpectrumMz(MsMsSpectrum spectrum) {
		Vector<MsPeak> peaks = spectrum.getPeaks();
		peaks.sort(Comparator.comparingDouble(MsPeak::getMz));
		for (int i = 0; i < peaks.size(); i++) {
			spectrum.setPeak(i, peaks.get(i).getMz(), peaks.get(i).getIntensity());
		}
	}

	/**
	 * @param depth the number of peaks kept in each window
	 * @param window the window width [Da]; windows start at multiples of it
	 * @return the depth most intense peaks of each window, sorted by m/z
	 */
	public static Vector<MsPeak> getHighestPeaksList(MsMsSpectrum spectrum, int depth, double window) {
		Vector<MsPeak> peaks = spectrum.getPeaks(), highest = new Vector<MsPeak>();
		HashMap<Long, Integer> counts = new HashMap<Long, Integer>();
		peaks.sort(Comparator.comparingDouble(MsPeak::getIntensity).reversed());
		for (MsPeak peak : peaks) {
			if (counts.merge((long) Math.floor(peak.getMz() / window), 1, Integer::sum) <= depth) highest.add(peak);
		}
		highest.sort(Comparator.comparingDouble(MsPeak::getMz));
		return highest;
	}

	/**
	 * Matches each theoretical ion to the nearest peak within the tolerance.
	 * @param spectrum the spectrum
	 * @param ions the theoretical ions
	 * @param tolerance the m/z tolerance
	 * @param unit its unit (0 ppm, 1 Da, 2 mmu)
	 * @param sorted whether the spectrum is sorted by m/z already
	 * @return for each ion, in the same order, the ion with the matched peak's intensity and m/z
	 * error, or null when no peak lies within the tolerance
	 */
	public static Vector<MsMsIonPeak> matchPeaks(MsMsSpectrum spectrum, List<MsMsIonPeak> ions, double tolerance, int unit, boolean sorted) {
		Vector<MsMsIonPeak> matched = new Vector<MsMsIonPeak>();
		MsMsIonPeak peak;
		double[] mz;
		int i;
		if (!sorted) {
			spectrum = new MsMsSpectrum(spectrum);
			sortSpectrumMz(spectrum);
		}
		mz = spectrum.getMzValues();
		for (MsMsIonPeak ion : ions) {
			// the nearest of the peaks around the insertion point
			i = Arrays.binarySearch(mz, ion.getMz());
			if (i < 0) i = -i - 1;
			if (i == mz.length || (i > 0 && ion.getMz() - mz[i - 1] < mz[i] - ion.getMz())) i--;
			peak = null;
			if (i >= 0 && Math.abs(mz[i] - ion.getMz()) <= MassTools.getAbsoluteMMD(tolerance, unit, ion.getMz())) {
				peak = new MsMsIonPeak(ion.getMz(), spectrum.getIntensityValues()[i], ion.getLabel(), ion.getFragment(), mz[i] - ion.getMz());
			}
			matched.add(peak);
		}
		return matched;
	}
}
