package apps.examples;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.mass.PTMTools;

/**
 * Example of amino acid sequence object use for modified variants calculation
 */
public class AASequenceModifiedVariants {
	
	/**
	 * Constructor (main code)
	 */
	public AASequenceModifiedVariants() {
		try {
			MassTools.initMaps(); //this is required for ixvevo to work
		}
		catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
		
        //Create start sequence:
		AminoAcidSequence aaSequence = new AminoAcidSequence("PEPTTIDEYYMC");
		// Every variant keeps the fixed carbamidomethyl on the final C.
		aaSequence.setFixedPTMs(new PTM[]{PTMMap.getPTM("Carbamidomethyl (C)")});
		
		//Print it:
		System.out.println("Sequence: " + aaSequence + " " + aaSequence.getMonoMass());
		
		//Create variants:
		Vector<AminoAcidSequence> sequences;
		
		//Example 1:
		PTM ptm = PTMMap.getPTM("Phospho (ST)"); //modification
		// PEPTTIDEYYMC has two T and no S, so each variant carries at most one phospho on one of
		// the two T sites.
		int ptmCount = 1; //modification count which can be added
		
		//Create variants for the single modification, maximum count is 1:
		sequences = PTMTools.createModifiedVariants(aaSequence, ptm, ptmCount);
		
		System.out.println("\nExample 1");
		System.out.println("PTM: " + ptm.getName() + " [" + ptmCount + "]");
		System.out.println(sequences.size() + " modified variants:");
		for(AminoAcidSequence sequence : sequences) {
			System.out.println(sequence + " " + sequence.getMonoMass());
		}
		
		//Example 2:
		//As above, but for 3 different PTMs, each max count is 1:
		
		LinkedHashMap<PTM, Integer> modifications = new LinkedHashMap<PTM, Integer>();
		// Targets here are two T, two Y and one M, each PTM used at most once.
		modifications.put(PTMMap.getPTM("Phospho (ST)"), 1);
		modifications.put(PTMMap.getPTM("Phospho (Y)"), 1);
		modifications.put(PTMMap.getPTM("Oxidation (M)"), 1);
		
		sequences = PTMTools.createModifiedVariants(aaSequence, modifications);
		
		System.out.print("\nExample 2");
		System.out.print("\nPTMs: ");
		for(Map.Entry<PTM, Integer> entry : modifications.entrySet()) {
			System.out.print("[" + entry.getKey().getName() + ", " + entry.getValue() + "] ");
		}
		System.out.println("\n" + sequences.size() + " modified variants:");
		for(AminoAcidSequence sequence : sequences) {
			System.out.println(sequence + " " + sequence.getMonoMass());
		}
		
		//Example 3:
		//Three PTMs: Phospho (ST), Phospho (Y), Oxidation (M), each max count is 2;
		//maximum total modification count is 6
		
		PTM[] modificationsSimple = new PTM[]{	PTMMap.getPTM("Phospho (ST)"),
												PTMMap.getPTM("Phospho (Y)"),
												PTMMap.getPTM("Oxidation (M)")};
		// 6 equals three PTMs times the per-PTM cap of 2, so the total cap never binds before the
		// per-PTM caps. Oxidation (M) can still reach only 1, as there is one M.
		int maxTotalPTMs = 6;
		int maxSinglePTM = 2;
		
		sequences = PTMTools.createModifiedVariants(aaSequence, modificationsSimple, maxTotalPTMs, maxSinglePTM, false);
		
		System.out.print("\nExample 3");
		System.out.print("\nPTMs: ");
		for(PTM p : modificationsSimple) {System.out.print(p.getName()); System.out.print(" ");}
		System.out.println("\nMax total PTMs: " + maxTotalPTMs);
		System.out.println("Max single PTM: " + maxSinglePTM);
		System.out.println(sequences.size() + " modified variants:");
		for(AminoAcidSequence sequence : sequences) {
			System.out.println(sequence + " " + sequence.getMonoMass());
		}
		
		//Example 4:
		//As in Example 3, but with the last parameter set to true:
		sequences = PTMTools.createModifiedVariants(aaSequence, modificationsSimple, maxTotalPTMs, maxSinglePTM, true);
		
		// Only the last flag differs from Example 3, so any difference in the list below comes
		// from it.
		System.out.print("\nExample 4");
		System.out.print("\nPTMs: ");
		for(PTM p : modificationsSimple) {System.out.print(p.getName()); System.out.print(" ");}
		System.out.println("\nMax total PTMs: " + maxTotalPTMs);
		System.out.println("Max single PTM: " + maxSinglePTM);
		System.out.println(sequences.size() + " modified variants:");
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
		new AASequenceModifiedVariants();
	}

}
