package ixvevo.ms.msms.dbengines;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.Protein;

/**
 * The candidates of one query: one for each peptide (residues and PTMs), with the proteins of
 * all the places it was found in.
 */
public class DbEngineCandidatesSet extends AbstractCollection<DbEngineCandidate> {

	private LinkedHashMap<AminoAcidSequence, DbEngineCandidate> mCandidates = new LinkedHashMap<AminoAcidSequence, DbEngineCandidate>();

	/**
	 * Adds a peptide found in a protein; a peptide already in the set gets the protein added.
	 */
	public void addCandidate(AminoAcidSequence sequence, Protein protein) {
		mCandidates.computeIfAbsent(sequence, DbEngineCandidate::new).getProteins().add(protein);
	}

	@Override
	public Iterator<DbEngineCandidate> iterator() {
		return mCandidates.values().iterator();
	}

	@Override
	public int size() {
		return mCandidates.size();
	}
}
