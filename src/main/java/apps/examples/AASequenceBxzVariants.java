package apps.examples;

import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.AminoAcidSequenceTools;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 * Example of amino acid sequence with B/X/Z residues use for actual residues calculation
 */
public class AASequenceBxzVariants {

	/**
	 * Constructor (main code)
	 */
	public AASequenceBxzVariants() {
        
		try {
			MassTools.initMaps(); //this is required for ixvevo to work
		}
		catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
		
        //Create test sequence:
		AminoAcidSequence aaSequence = new AminoAcidSequence("PEPTIDEBBZXC");
		// The fixed mod applies to the C at the end of the sequence. The sequence holds two B, one
		// Z and one X.
		aaSequence.setFixedPTMs(new PTM[]{PTMMap.getPTM("Carbamidomethyl (C)")});
		
		//Print it:
		System.out.println("Sequence: " + aaSequence);
		
		Vector<AminoAcidSequence> sequences;
		
		//Create variants:
		sequences = AminoAcidSequenceTools.createBXZVariants(aaSequence, false);
		System.out.println("\nNumber of BXZ variants: " + AminoAcidSequenceTools.getBXZVariantsCount(aaSequence, false));
		
		System.out.println("\n" + sequences.size() + " BXZ variants:");
		for(AminoAcidSequence sequence : sequences) {
			System.out.println(sequence + " " + sequence.getMonoMass());
		}
	}
	
	/**
	 * Entry point
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		// Create new object:
		new AASequenceBxzVariants();
	}

}
