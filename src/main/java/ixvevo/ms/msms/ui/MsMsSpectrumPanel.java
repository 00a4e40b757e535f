package ixvevo.ms.msms.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.spectrum.MsPeak;
import ixvevo.plots.MScanPlot;
import ixvevo.plots.MScanPlotArea;
import ixvevo.plots.MScanPlottable;

/**
 * A plot of an MS/MS spectrum: its peaks in grey, the processed (picked) peaks in black, the
 * matched ions labelled in the colour of their series (a, b, c blue; x, y, z red; others green)
 * and the iTRAQ reporter peaks in orange. Each setter repaints when asked to.
 */
public class MsMsSpectrumPanel extends MScanPlotArea {

	private MsMsSpectrum mSpectrum = null;
	private List<MsPeak> mProcessed = null;
	private List<MsMsIonPeak> mMatched = null, mITraq = null;
	private boolean mRelative = false;

	public MsMsSpectrumPanel() {
		super("m/z", "Intensity");
		setPreferredSize(new Dimension(780, 320));
	}

	/**
	 * @param spectrum the spectrum, or null
	 * @param range the m/z range shown
	 */
	public void setSpectrum(MsMsSpectrum spectrum, double[] range, boolean update) {
		mSpectrum = spectrum;
		setRangeX(range);
		resetZoomLevel();
		setPlots(update);
	}

	/** @param matched the matched ions; null entries (unmatched ions) are left out */
	public void setMatched(List<MsMsIonPeak> matched, boolean update) {
		mMatched = matched;
		setPlots(update);
	}

	public void setProcessed(List<MsPeak> processed, boolean update) {
		mProcessed = processed;
		setPlots(update);
	}

	public void setITraq(List<MsMsIonPeak> peaks, boolean update) {
		mITraq = peaks;
		setPlots(update);
	}

	/** Shows intensities in percent of the highest peak. */
	public void setRelativePlot(boolean relative) {
		mRelative = relative;
		setLabelY(relative ? "Relative intensity [%]" : "Intensity");
		setPlots(true);
	}

	private void setPlots(boolean update) {
		double scale = mRelative && mSpectrum != null && mSpectrum.getIntensityMax() > 0 ? 100.0 / mSpectrum.getIntensityMax() : 1;
		MScanPlot[] plots = {new MScanPlot(Color.lightGray), new MScanPlot(Color.black), new MScanPlot(Color.blue),
				new MScanPlot(Color.red), new MScanPlot(new Color(0, 150, 0)), new MScanPlot(Color.orange)};
		int series;
		clearPlots();
		if (mSpectrum != null) {
			for (MsPeak peak : mSpectrum.getPeaks()) plots[0].add(new MScanPlottable(peak.getMz(), scale * peak.getIntensity(), null));
			if (mProcessed != null) {
				for (MsPeak peak : mProcessed) plots[1].add(new MScanPlottable(peak.getMz(), scale * peak.getIntensity(), null));
			}
			if (mMatched != null) {
				for (MsMsIonPeak ion : mMatched) {
					if (ion == null) continue;
					series = "abcxyz".indexOf(ion.getLabel().charAt(0));
					plots[series < 0 ? 4 : series < 3 ? 2 : 3].add(new MScanPlottable(ion.getMz() + ion.getDeltaMz(), scale * ion.getIntensity(), ion.getLabel()));
				}
			}
			if (mITraq != null) {
				for (MsMsIonPeak peak : mITraq) plots[5].add(new MScanPlottable(peak.getMz(), scale * peak.getIntensity(), peak.getLabel()));
			}
		}
		for (MScanPlot plot : plots) addPlot(plot);
		if (update) updatePlot();
	}
}
