/*
 * Digests one protein sequence in silico with trypsin and prints every resulting peptide with its
 * monoisotopic mass. The maps are loaded first. An InSilicoDigestConfig is then filled with the
 * enzyme, the length, mass and m/z ranges, and the fixed and variable PTMs.
 * InSilicoDigest.digestSequence returns the peptides as a set, which is then printed.
 */
package apps.examples;

import java.util.HashSet;
import java.util.Iterator;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.EnzymeMap;
import ixvevo.ms.mass.InSilicoDigest;
import ixvevo.ms.mass.InSilicoDigestConfig;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 * 
 * InSilico digest examples.
 * 
 */
public class ProteinDigest {

	// ====== CONSTRUCTORS
	
	public ProteinDigest() {
	
		String peoteinSequence = "MAFSAZBVLKEYDRRRRMEALLLSLYYPNDRKLLDYKEWSPPRVQVECPKAPVEWNNPPSEKGLIVGHFSGIKYKGEKAQASEVDVNKMCCWVSKFKDAMRRYQGIQTCKIPGKVLSDLDAKIKAYZZTVZGVZGFVRYSRVTKQHVAAFLKELRHSKQYENVNLIHYILTDKRVDIQHLEKDLVKDFKALVESAHRMRQGHMINVKYILYQLLKKHGHGPDGPDILTVKTGSKGVLYDDSFRKIYTDLGWKFTPL";
		
		// Initialize IXVEVO maps (masses, ions, enzymes, PTMs, etc.)
		
		try {
			// Must run before the EnzymeMap and PTMMap lookups below, which a failure skips.
			MassTools.initMaps();
		} catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
			return;
		}
	
		// Digestion configuration
		InSilicoDigestConfig digestConfig = new InSilicoDigestConfig();
		digestConfig.setEnzyme(EnzymeMap.getEnzyme("Trypsin"));
		// With zero missed cleavages, each peptide spans only the stretch between two adjacent
		// cleavage sites.
		digestConfig.mMissedCleavages = 0;
		digestConfig.mLengthRange = new int [] { 6, 50 };
		// An upper bound of positive infinity leaves mass unbounded, so only the length and m/z
		// ranges narrow the peptides by size.
		digestConfig.mMassRange = new double [] { 0.0, Double.POSITIVE_INFINITY };
		digestConfig.mMzRange = new double [] { 300.0, 2000.0 };
		digestConfig.setFixedPTMs(new PTM[] {
			PTMMap.getPTM("Carbamidomethyl (C)")
		});
		digestConfig.setVariablePTMs(new PTM[] { 
			PTMMap.getPTM("Oxidation (M)"),
			PTMMap.getPTM("Phospho (ST)")
		});
		digestConfig.mMaxSingleVarPTM = 2;
		digestConfig.mMaxTotalVarPTMs = 2;
		digestConfig.mSingleVariantVarPTM = false;
		digestConfig.mBxzSequences = 1;
		digestConfig.mBxzSequencesMaxBZ = 3;
		digestConfig.mBxzSequencesMaxX  = 1;
		digestConfig.mBxzSequencesWithOU = false;		

		// Digest
		HashSet<AminoAcidSequence> sequencesSet;
		sequencesSet = null;
		// The result is a HashSet, so equal sequences appear once and the printing order below is
		// not fixed.
		sequencesSet = InSilicoDigest.digestSequence(peoteinSequence, digestConfig);
		
		// Iterating candidates
		Iterator<AminoAcidSequence> it;
		AminoAcidSequence sequence;
		it = sequencesSet.iterator();
		while (it.hasNext()) {
			sequence = it.next();
			System.out.println(sequence+ " " + sequence.getMonoMass());
		}
	}
	
	
	// ====== MAIN
	
	public static void main(String[] args) {
		
		new ProteinDigest();
	}
}
