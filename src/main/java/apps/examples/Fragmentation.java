package apps.examples;

import java.util.Collections;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;

/**
 * The Fragmentation class demonstrates how to initialize the MS maps and use the MsMsFragmentationTools class to generate theoretical MS/MS spectra.
 */
public class Fragmentation {
	/**
	 * Runs both fragmentation examples one after the other and prints every result to standard
	 * output.
	 */
	public Fragmentation()  {
		AminoAcidSequence aaSequence = null;
		
		Vector<MsMsIonPeak> ions = null;
		MsMsIonPeak ion = null;
		// Used both for the precursor m/z and as the parent charge in Example 2, so changing it
		// changes both outputs.
		int parentCharge = 2;

		// Initialize the MS maps.
		// The maps need to be initialized only once at the beginning of the IxveVo application run.
		try {
			// A failure here is only reported; the example still continues with the calls below.
			MassTools.initMaps();
		}
		catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
			
		// Create the amino acid sequence and set the PTM.
		aaSequence = new AminoAcidSequence("PEPTIDE");
		// Set before any mass or fragment is computed, so every value printed below comes from the
		// modified sequence.
		aaSequence.setPTM(PTMMap.getPTM("Phospho (ST)"), 3);
		System.out.println("Peptide: " + aaSequence);

		// Computing the peptide mass.
		System.out.println("Peptide mass: " + aaSequence.getMonoMass() + " Da");  // "Da" stands for Dalton
		
		// Computing the m/z of the peptide ion with the charge of +2.
		System.out.println("Peptide ion m/z (charge state +" + parentCharge + "): " + 
				MassTools.getMz(aaSequence.getMonoMass(), parentCharge));
		
		// Method 1: use the simple, low-level method: getFragmentIonsList()
		// This method allows to generate only a single ion series for defined charge and neutral losses.
		System.out.println("\nExample 1:");
		// This list is printed in generated order; only the Example 2 list is sorted.
		ions = MsMsFragmentationTools.getFragmentIonsList(aaSequence, 4, 1, null, true);
		
		// Print the ions list.
		System.out.println("\ny ions");
		for (int i=0; i<ions.size(); i++) {
			ion = ions.get(i);
			System.out.println("ion: " + ion.getLabel());
			System.out.println("fragment: " + ion.getFragment());
			System.out.println("m/z: " + ion.getMz());
			System.out.println("intensity: " + ion.getIntensity());
		}
		
		// Method 2: use the advanced, high-level method: getIonsList()
		// This method generate all ion series specified in the MsMsFragmentationConfig object.
		System.out.println("\nExample 2:");
		
		// Create MsMsFragmentionConfig configuration object.
		MsMsFragmentationConfig fragConfig = new MsMsFragmentationConfig();
		
		// Specify the fragment ions series.
		fragConfig.addIonType(4);
		fragConfig.addIonType(1);
		fragConfig.addIonType(0);
		
		// Specify the charge states of the fragment ions (+1 and +2).
		fragConfig.addCharge(1);
		fragConfig.addCharge(2);
		
		// Set neutral losses.
		fragConfig.addFragmentNL(0, 4);
		fragConfig.addFragmentNL(0, 1);
		fragConfig.addFragmentNL(0, 0);
		fragConfig.addFragmentNL(1, 4);
		fragConfig.addFragmentNL(1, 1);
		fragConfig.addFragmentNL(1, 0);
		
		// Set the flag to store in the output ion objects not only the precursor ion parameters but also the fragment ion parameters.
		fragConfig.setFullPeaksInfo(true);
		
		// Generate the list of ions, sort it and print.
		ions = MsMsFragmentationTools.getIonsList(aaSequence, parentCharge, fragConfig);
		// Sorts the list in place by the natural order that MsMsIonPeak defines.
		Collections.sort(ions);
		System.out.println("\n" + fragConfig.toString());
		for (int i=0; i<ions.size(); i++) {
			ion = ions.get(i);
			System.out.println("ion: " + ion.getLabel());
			System.out.println("fragment: " + ion.getFragment());	// This information is available only because full peaks info was set to true.
			System.out.println("m/z: " + ion.getMz());
			System.out.println("intensity: " + ion.getIntensity());
		}
	}
	
	public static void main (String[] args) {
		// The constructor does all the work; the instance is not kept.
		new Fragmentation();
	}
}
