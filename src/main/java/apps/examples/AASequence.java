package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTMMap;

/**
 * Example of amino acid sequence object use for certain calculations
 */
public class AASequence {

	/**
	 * Constructor (main code)
	 */
	public AASequence() {
        
		try {
			MassTools.initMaps(); //this is required for ixvevo to work
		}
		catch (MScanException mse) {
			// A failure is only reported, and the calculations below still run.
			System.out.println("Error while initalizing maps");
		}
		
        //Create test sequence:
		AminoAcidSequence aaSequence = new AminoAcidSequence("PEPTIDE");
		// Position 3 counts from 0 and is the T in PEPTIDE, a residue Phospho (ST) applies to.
		aaSequence.setPTM(PTMMap.getPTM("Phospho (ST)"), 3);
		
		//Print it:
		System.out.println("Peptide: " + aaSequence);
		System.out.println("\nAmino acid sequence: " + aaSequence.getSequence());
		System.out.println("Amino acid sequence (HTML): " + aaSequence.getSequenceHTML(true));
		System.out.println("\nComposition: " + aaSequence.getComposition());
		System.out.println("Composition (HTML): " + aaSequence.getComposition().toHTMLString(true));
		System.out.println("\nMonoisotopic mass: " + aaSequence.getMonoMass() + " [Da]");
		System.out.println("Average mass: " + aaSequence.getAvgMass() + " [Da]");
		// The m/z is computed from the monoisotopic mass, not the average one.
		System.out.println("m/z (charge state +2): " + MassTools.getMz(aaSequence.getMonoMass(), 2));
		System.out.println("\nAmino acid at position 4: " + aaSequence.getAminoAcid(3)); //counted from 0
		System.out.println("Modification at position 4: " + aaSequence.getPTM(3)); //counted from 0
	}
	
	/**
	 * Entry point
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		// Create new object:
		new AASequence();
	}

}
