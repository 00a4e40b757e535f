/*
 * Matches a fixed 15-peak tandem spectrum against the theoretical fragment ions of the peptide
 * IFVPAR. It loads the mass maps and prints the peptide's monoisotopic mass and its m/z at charge
 * +2. It then builds a fragmentation configuration with two ion types and charge +1, generates the
 * ion list, sorts it and matches it to the spectrum with a 0.02 tolerance. For each matched peak
 * it prints the label, fragment, m/z, m/z error and intensity.
 */
package apps.examples;

import java.util.Collections;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/**
 * Class used to exemplify spectrum peaks match to
 * a given peptide 
 *
 */
public class SpectrumMatch {
	
	
	public SpectrumMatch() {
		
		MsMsSpectrum spectrum = null;
		AminoAcidSequence aaSequence = null;
		int parentCharge = 2;
		MsMsFragmentationConfig fragConfig = null;
		Vector<MsMsIonPeak> ions = null;
		Vector<MsMsIonPeak> matchedPeaks = null;
		MsMsIonPeak peak = null;
		
		// A failure to load the mass maps is only reported; the constructor carries on, so later
		// output is still produced even when the load failed.
		try {
			MassTools.initMaps();
		}
		catch(MScanException mse) {
			System.out.println("Error while initalizing maps");
		}

		double mz[] = new double[]{
				120.081132, 233.165196, 343.209063, 442.277482, 589.346608,
				175.119331, 261.159935,	326.182652, 425.250671,	219.149411,
				246.155281,	337.200710,	136.076114, 229.129680,	330.166258};
	
		float intensity[] = new float[]{
				22140.0f, 31910.0f, 39160.0f, 41240.0f,	44310.0f,
				16680.0f, 14790.0f, 14750.0f, 2694.0f, 3617.0f,
				2016.0f, 3222.0f, 2233.0f, 1977.0f,	2557.0f};
		
		spectrum = new MsMsSpectrum(mz, intensity);
		
		// example peptide
		aaSequence = new AminoAcidSequence("IFVPAR");
		System.out.println("Peptide: "+aaSequence);
		System.out.println("Peptide mass: "+aaSequence.getMonoMass()+" Da");
		// The same monoisotopic mass is converted to m/z for the parent charge of 2, which is also
		// the charge passed to ion generation.
		System.out.println("Peptide ion m/z (charge state +"+parentCharge+"): "+
						MassTools.getMz(aaSequence.getMonoMass(), parentCharge));
		
		// create default fragmentation configuration
		fragConfig = new MsMsFragmentationConfig();
		
		// add ion types 
		fragConfig.addIonType(4);
		fragConfig.addIonType(1);
		// for +1 charge state
		fragConfig.addCharge(1);
		
		// get ions list 
		ions = MsMsFragmentationTools.getIonsList(aaSequence, parentCharge, fragConfig);
		
		//sort ions by m/z
		Collections.sort(ions);
		
		// match peaks with ions list
		matchedPeaks = spectrum.matchPeaks(ions, 0.02d, 1);
		
		// matchedPeaks comes from comparing the m/z-sorted theoretical ions with the spectrum
		// within 0.02 (unit code 1); only this result is printed, not the full ion list.
		System.out.println("\nMatched peaks: ");
		for(int i=0; i<matchedPeaks.size(); i++) {
			
			peak = matchedPeaks.get(i);
			
			// Null entries in the match result are skipped, so only entries that hold a peak
			// produce output.
			if(peak!=null) {
				System.out.println("\nion: "+peak.getLabel());
				System.out.println("fragment: "+peak.getFragment());
				System.out.println("m/z: "+peak.getMz());
				System.out.println("m/z error: "+peak.getDeltaMz());
				System.out.println("intensity: "+peak.getIntensity());
			}
		}
		
		
	}


	/**
	 * @param args 
	 */
	public static void main(String[] args) {
		
		new SpectrumMatch();

	}

}
