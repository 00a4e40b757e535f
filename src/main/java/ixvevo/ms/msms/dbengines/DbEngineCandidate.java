/*
 * Holds one candidate peptide sequence, fixed at construction, and the proteins that contain it;
 * the protein set keeps insertion order and can be read and changed in place or replaced, but the
 * sequence cannot.
 */
package ixvevo.ms.msms.dbengines;

import java.util.LinkedHashSet;

import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.Protein;

/**
 * A candidate peptide of a query with the proteins that hold it.
 */
public class DbEngineCandidate {

	private AminoAcidSequence mSequence;
	private LinkedHashSet<Protein> mProteins = new LinkedHashSet<Protein>();

	public DbEngineCandidate(AminoAcidSequence sequence) {
		mSequence = sequence;
	}

	public AminoAcidSequence getSequence() {
		return mSequence;
	}

	public LinkedHashSet<Protein> getProteins() {
		return mProteins;
	}

	public void setProteins(LinkedHashSet<Protein> proteins) {
		mProteins = proteins;
	}
}
