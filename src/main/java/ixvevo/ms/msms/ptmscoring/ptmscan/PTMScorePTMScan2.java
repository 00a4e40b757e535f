package ixvevo.ms.msms.ptmscoring.ptmscan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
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
	 * Scores the site-determining ions as the MScanDb score does all ions.
	 */
	@Override
	protected double computeScore(MsMsSpectrum spectrum, int isoform, MsMsSpectrumProcessingConfig processing) {
		return MScanDbScoring.computeScore(spectrum, mSiteIons.get(isoform), processing);
	}
}
