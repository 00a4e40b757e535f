package ixvevo.ms.msms.ptmscoring.ptmscan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessing;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * PTMScan2: as PTMScan, but only the site-determining ions of an isoform count, the ions whose
 * m/z is not that of an ion of every isoform.
 */
public class PTMScorePTMScan2 extends PTMScorePTMScan {

	/** The site-determining ions of each isoform. */
	private Vector<Vector<MsMsIonPeak>> mSiteIons = new Vector<Vector<MsMsIonPeak>>();

	public PTMScorePTMScan2(AminoAcidSequence sequence, LinkedHashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config) {
		super(sequence, ptmCounts, query, config);
		HashMap<Long, Integer> isoformsCounts = new HashMap<Long, Integer>();
		HashSet<Long> keys;
		for (int i = 0; i < mResults.size(); i++) {
			mSiteIons.add(MsMsFragmentationTools.getIonsList(mResults.get(i).getSequence(), query.getCharge(), config.getFragmentationConfig()));
			keys = new HashSet<Long>();
			for (MsMsIonPeak ion : mSiteIons.get(i)) keys.add(getKey(ion));
			for (Long key : keys) isoformsCounts.merge(key, 1, Integer::sum);
		}
		for (Vector<MsMsIonPeak> ions : mSiteIons) ions.removeIf(ion -> isoformsCounts.get(getKey(ion)) == mResults.size());
	}

	/** The ion m/z rounded to 1e-6. */
	private static Long getKey(MsMsIonPeak ion) {
		return Math.round(ion.getMz() * 1e6);
	}

	/**
	 * Scores the site-determining ions as the MScanDb score does all ions: -10 log10 of the
	 * binomial probability that as many of them, or more, match at random.
	 */
	@Override
	protected double computeScore(MsMsSpectrum spectrum, int isoform, MsMsSpectrumProcessingConfig processing) {
		Vector<MsMsIonPeak> ions = mSiteIons.get(isoform);
		double span = spectrum.getMzMax() - spectrum.getMzMin(), p, logP, sum = 1, term = 1;
		int n = ions.size(), k = 0;
		for (MsMsIonPeak peak : MsMsSpectrumProcessing.matchPeaks(spectrum, ions, processing.getFragmentMMD(), processing.getFragmentMMDUnit(), true)) {
			if (peak != null) k++;
		}
		p = spectrum.getPeaksCount() * 2 * MassTools.getAbsoluteMMD(processing.getFragmentMMD(), processing.getFragmentMMDUnit(), spectrum.getMzMin() + span / 2) / span;
		if (k == 0 || p >= 1) return 0;
		logP = k * Math.log(p) + (n - k) * Math.log(1 - p);
		for (int j = 1; j <= k; j++) logP += Math.log((double) (n - k + j) / j);
		for (int i = k; i < n; i++) {
			term *= (double) (n - i) / (i + 1) * p / (1 - p);
			sum += term;
		}
		return -10 * (logP + Math.log(sum)) / Math.log(10);
	}
}
