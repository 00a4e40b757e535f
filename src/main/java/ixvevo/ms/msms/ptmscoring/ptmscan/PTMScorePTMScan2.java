package ixvevo.ms.msms.ptmscoring.ptmscan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;

/**
 * PTMScan2: as PTMScan, but only the site-determining ions of an isoform count, the ions whose
 * m/z is not that of an ion of every isoform.
 */
public class PTMScorePTMScan2 extends PTMScorePTMScan {

	/**
	 * Keeps of each isoform's ions the site-determining ones.
	 */
	public PTMScorePTMScan2(AminoAcidSequence sequence, LinkedHashMap<PTM, Integer> ptmCounts, MsMsQuery query, PTMScoreConfig config) {
		super(sequence, ptmCounts, query, config);
		HashMap<Long, Integer> isoformsCounts = new HashMap<Long, Integer>();
		HashSet<Long> keys;
		for (Vector<MsMsIonPeak> ions : mIons) {
			keys = new HashSet<Long>();
			for (MsMsIonPeak ion : ions) keys.add(getKey(ion));
			for (Long key : keys) isoformsCounts.merge(key, 1, Integer::sum);
		}
		for (Vector<MsMsIonPeak> ions : mIons) ions.removeIf(ion -> isoformsCounts.get(getKey(ion)) == mResults.size());
	}

	/** The ion m/z rounded to 1e-6. */
	private static Long getKey(MsMsIonPeak ion) {
		return Math.round(ion.getMz() * 1e6);
	}
}
