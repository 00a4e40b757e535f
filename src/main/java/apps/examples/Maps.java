package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcid;
import ixvevo.ms.mass.AminoAcidMap;
import ixvevo.ms.mass.Element;
import ixvevo.ms.mass.ElementMap;
import ixvevo.ms.mass.Enzyme;
import ixvevo.ms.mass.EnzymeMap;
import ixvevo.ms.mass.Isotope;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 * The Maps class demonstrates how to initialize the MS maps and use the ElementMap, AminoAcidMap, PTMMap objects.
 */
public class Maps {
	/**
	 * Initializes the maps, then fetches one entry from each map by its key and prints its fields.
	 * Each lookup is followed by a null check, so an absent key prints a message instead of
	 * stopping the example.
	 */
	public Maps() {
	
		// Initialize the MS maps.
		// The maps need to be initialized only once at the beginning of the IxveVo application run.
		try {
			// A failure is only reported; the lookups below still run, each guarded by its own
			// null check.
			MassTools.initMaps();
		}
		catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
		
		Element e = null;
		System.out.println("Elements map example\n");
		
		// Use the static method from the ElementMap class to get the "O" Element object.
		e = ElementMap.getElement("O");
		if (e != null) {
			// Print general information about the "O" Element object.
			System.out.println("Element: " + e);
			System.out.println("Symbol: " + e.getSymbol());
			System.out.println("Name: " + e.getName());
			System.out.println("Monoisotopic mass: " + e.getMonoMass());
			System.out.println("Average mass: " + e.getAvgMass());
			
			// Get the list of isotopes available for the "O" Element.
			System.out.print("Isotopes: ");
			// Isotopes are written on one line with print; the println after the loop ends that
			// line.
			for (Isotope i: e.getIsotopes()) {
				System.out.print("[" + i.getSymbol() + ", mass: " + i.getMass() + ", prob: " + i.getProb() + "] ");
			}
			System.out.println("");
		}
		else {
			System.out.println("Element not present in the map");
		}
		
		// This blank line and the leading newline of the next heading separate the sections.
		System.out.println("");
		
		AminoAcid aa = null;
		System.out.println("\nAmino acids map example\n");
		
		// Use the static method from the AminoAcidMap class to get the "A" amino acid object.
		aa = AminoAcidMap.getAminoAcid("A");
		if (aa != null) {
			// Print general information about the "A" amino acid object.
			System.out.println("Amino acid: " + aa);
			System.out.println("Symbol: " + aa.getSymbol());
			System.out.println("Short name: " + aa.getShortName());
			System.out.println("Name: " + aa.getName());
			System.out.println("Monoisotopic mass: " + aa.getMonoMass());
			System.out.println("Average mass: " + aa.getAvgMass());
			System.out.println("Composition: " + aa.getComposition());
		}
		else {
			System.out.println("Amino acid not present in the map");
		}

		System.out.println("");
		
		PTM ptm = null;
		System.out.println("\nPTMs map example\n");
		
		// Use the static method from the PTMMap class to get the "Phospho (ST)" PTM object.
		ptm = PTMMap.getPTM("Phospho (ST)");
		// The key must match the map entry exactly; Fragmentation looks up the same "Phospho (ST)"
		// key.
		if (ptm != null) {
			// Print general information about the "Phospho (ST)" PTM object.
			System.out.println("PTM: " + ptm);
			System.out.println("Name: " + ptm.getName());
			System.out.println("Full name: " + ptm.getFullName());
			System.out.println("Symbol: " + ptm.getSymbol());
			System.out.println("Sites: " + ptm.getSites());
			System.out.println("Monoisotopic mass: " + ptm.getMonoMass());
			System.out.println("Average mass: " + ptm.getAvgMass());
			System.out.println("Composition: " + ptm.getComposition());
		}
		else {
			System.out.println("PTM not present in the map");
		}
		
		System.out.println("");
		
		Enzyme enzyme = null;
		System.out.println("\nEnzymes map example\n");
		
		// Use the static method from the EnzymeMap class to get the "Trypsin" Enzyme object.
		enzyme = EnzymeMap.getEnzyme("Trypsin");
		if (enzyme != null) {
			// Print general information about the "Trypsin" Enzyme object.
			System.out.println("Enzyme: " + enzyme);
			System.out.println("Name: " + enzyme.getName());
			System.out.println("Semispecific: " + enzyme.isSemispecific());
			System.out.println("Cleavage after: " + enzyme.getCleavageAfter());
			System.out.println("Cleavage before: " + enzyme.getCleavageBefore());
			System.out.println("Restriction after: " + enzyme.getRestrictionAfter());
			System.out.println("Restriction before: " + enzyme.getRestrictionBefore());
		}
		else {
			System.out.println("Enzyme not present in the map");
		}

		System.out.println("");
	}
	
	public static void main (String[] args) {
		new Maps();
	}
}
