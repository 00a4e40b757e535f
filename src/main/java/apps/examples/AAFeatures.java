package apps.examples;

import java.util.Arrays;

import ixvevo.common.MScanCalcFunction;
import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidFeatures;
import ixvevo.ms.mass.AminoAcidFeaturesConfig;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.rt.RTPredictor;

/**
 * Example that shows how to calculate amino acid sequence features
 */
public class AAFeatures {
	
	/**
	 * Constructor (main code)
	 */
	public AAFeatures() {

        try {
			MassTools.initMaps(); //this is required for ixvevo to work
		}
		catch (MScanException mse) {
			// A failure is only reported, and the rest of the example still runs.
			System.out.println("Error while initalizing maps");
		}
		
        //Create config for amino acid features calculation:
		AminoAcidFeaturesConfig config = new AminoAcidFeaturesConfig();
		
		//Add some features:
		config.addFeature(26);
		config.addFeature(38);
		config.addFeature(39);
		config.addFeature(40);
		config.addFeature(41);
		config.addFeature(42);
		config.addFeature(37);
		config.addFeature(27);
		config.addFeature(28);
		config.addFeature(31);
		config.addFeature(36);
		config.addFeature(43);
		config.addFeature(44);
		config.addFeature(33);
		config.addFeature(34);
		config.addFeature(35);
		// These two features take a table name as an extra argument.
		config.addFeature(45, "ANDN920101");
		config.addFeature(46, "ANDN920101");

		//Add hydrophobicity (feature 32):
		try {
			String[] fNamesHydro = AminoAcidFeatures.getFeatureTableNames(32);
			System.out.println("Hydrophobicity tables:\n" + Arrays.toString(fNamesHydro));
			
			//Add Eisenberg feature:
			double[] features = AminoAcidFeatures.loadFeatureTable1D(32, "Eisenberg");
			System.out.println("Eisenberg hydrophobicity table:\n" + Arrays.toString(features));
			// Feature 32 gets a one-dimensional table. If any load below fails, feature 30 is not
			// added either, because both share this try block.
			config.addFeature(32, features);
			
			//pI tables (feature 30):
			String[] fNamesPI = AminoAcidFeatures.getFeatureTableNames(30);
			System.out.println("\npI tables:\n" + Arrays.toString(fNamesPI));

			//Add pI table:
			double[][] featuresPI = AminoAcidFeatures.loadFeatureTable2D(30, "Emboss");
			System.out.println("Emboss pI table");
			for(int i = 0; i < featuresPI.length; i++) System.out.println(Arrays.toString(featuresPI[i]));
			config.addFeature(30, featuresPI);
		}
		catch(MScanException mse) {
			System.out.println("Error while loading table: " + mse.toString());
		}
		
		//Add retention time prediction feature:
		try {
			config.addFeature(new RTPredictor(0));
		}
		catch(MScanException mse) {
			System.out.println("Error while creating RT predictor");
		}
		
		//Simple calculated feature example:
		config.addFeature(new MScanCalcFunction() {
									@Override
									public double getValue(Object obj) {
										// The argument is cast to String, so it must be one. The
										// value is that string's length, for example 7 for
										// "PEPTIDE".
										return ((String)obj).length();
									}
									@Override
									public String getName() {
										return "Length (calcFunction)";
									}
								});
		
		//Create test sequence:
		AminoAcidSequence aaSequence = new AminoAcidSequence("PEPTIDE");
		// Index 3 counts from 0, so the phospho sits on the T of PEPTIDE.
		aaSequence.setPTM(PTMMap.getPTM("Phospho (ST)"), 3);
		
		//Calculate features:
		double values[] = AminoAcidFeatures.getProperties(aaSequence, config);
		String names[] = config.getFeatureNames();
		
		//Show results:
		System.out.println("\nProperties of sequence " + aaSequence.getSequence() + ":");
		// Names and values follow the order in which features were added to config.
		for(int i = 0; i < config.size(); i++) {
			System.out.println(names[i] + " = " + values[i]);	
		}
	}
	
	/**
	 * Entry point
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		// Create new object:
		new AAFeatures();
	}

}
