package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassCalc;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.mass.envelope.IsotopicDistribution;
import ixvevo.ms.mass.envelope.IsotopicPeak;

/**
 * Example of amino acid sequence use for isotopic distribution calculations
 */
public class AASequenceIsotopicDistribution {
	
	/**
	 * Constructor (main code)
	 */
	public AASequenceIsotopicDistribution() {
        
		try {
			MassTools.initMaps(); //this is required for ixvevo to work
		}
		catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
		
        //Create test sequence:
		AminoAcidSequence aaSequence = new AminoAcidSequence("PEPTIDE");
		MassCalc mc = new MassCalc();
		// The fixed mod is set on MassCalc, not on the sequence. PEPTIDE has no C, so it does not
		// change the result.
		mc.setFixedMods(new PTM[]{PTMMap.getPTM("Carbamidomethyl (C)")});
		
		IsotopicDistribution isoDistrib = mc.getIsotopicDistribution(aaSequence.getSequence(), 1E-29, 1E-29, false);
		
		//Print info:
		System.out.println("Amino acid sequence: " + aaSequence.getSequence());
		System.out.println("Composition: " + aaSequence.getComposition());
		System.out.println("Monoisotopic mass: " + aaSequence.getMonoMass() + " [Da]");
		
		//Print isotope distribution:
		System.out.println("\nIsotopic distribution: ");
		// Peaks with probability at or below 0.005 are only left out of the printout, not removed
		// from mPeaks.
		for(IsotopicPeak peak : isoDistrib.mPeaks) {
			//Skip very small peaks:
			if(peak.mProb > 0.005) System.out.println(peak.mMass + " " + peak.mProb);
		}
	}
	
	/**
	 * Entry point
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		// Create new object:
		new AASequenceIsotopicDistribution();
	}

}
