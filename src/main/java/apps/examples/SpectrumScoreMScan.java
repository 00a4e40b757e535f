/*
 * Scores four candidate peptides against one fixed 15-peak tandem spectrum with the MScanDb
 * scoring. The scoring configuration sets a 0.02 fragment tolerance, three ion types and charges
 * +1 and +2. Its processing part pre-processes the spectrum once. That processed spectrum, the
 * parent charge of 2 and the same configuration are then passed to computeScore for each
 * candidate, and each sequence is printed with its score.
 */
package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.dbengines.DbEngineScoringConfig;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/**
 * Class used to exemplify peptide candidates scoring
 * using the available statistical model 
 *
 */
public class SpectrumScoreMScan {
	
	
	public SpectrumScoreMScan() {
		
		double mz[] = new double[]{
				120.081132, 233.165196, 343.209063, 442.277482, 589.346608,
				175.119331, 261.159935,	326.182652, 425.250671,	219.149411,
				246.155281,	337.200710,	136.076114, 229.129680,	330.166258};
	
		float intensity[] = new float[]{
				22140.0f, 31910.0f, 39160.0f, 41240.0f,	44310.0f,
				16680.0f, 14790.0f, 14750.0f, 2694.0f, 3617.0f,
				2016.0f, 3222.0f, 2233.0f, 1977.0f,	2557.0f};
		
		double parentMz = 351.718498;
		int parentCharge = 2;
		MsMsSpectrum spectrum = null;
		MsMsSpectrum procSpectrum = null;
		DbEngineScoringConfig config = null;
		double score = 0;
		
		// Initialization errors are only printed, and scoring still runs afterwards.
		try {
			MassTools.initMaps();
		}
		catch(MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
		
		// create spectrum object
		spectrum = new MsMsSpectrum(mz, intensity);

		// create scoring configuration
		config = new DbEngineScoringConfig();
		// match peaks with a m/z difference below 0.02
		config.setFragmentMMD(0.02d);
		config.setFragmentMMDUnit(1);
		// use the following fragmentation ion types for charge states +1 and +2
		config.getFragmentationConfig().addIonType(1);
		config.getFragmentationConfig().addIonType(4);
		config.getFragmentationConfig().addIonType(0);
		config.getFragmentationConfig().addCharge(1);
		config.getFragmentationConfig().addCharge(2);
		// The complete scoring configuration is printed before any processing, so the settings of
		// the run appear in the output.
		System.out.println(config);
		
		// pre-process spectrum 
		procSpectrum = MScanDbScoring.processSpectrum(spectrum, config.getProcessingConfig());
		
		// The four candidates use the same six residues in different orders, so they share one
		// composition and mass; any difference in their scores comes from residue order.
		System.out.println("Scoring candidate peptides: ");
		
		// compute score for each peptide 
		for(AminoAcidSequence sequence : new AminoAcidSequence[] {
				new AminoAcidSequence("IFVPAR"),
				new AminoAcidSequence("PARIFV"),
				new AminoAcidSequence("RAPIFV"),
				new AminoAcidSequence("VIFPAR")}) {
			
			// procSpectrum is reused across iterations because it depends only on the spectrum and
			// the processing configuration, not on the candidate.
			score = MScanDbScoring.computeScore(procSpectrum, sequence, parentCharge, config);
			System.out.println("\nsequence: "+sequence);
			System.out.println("score: "+score);
		}
		
		
	}
	

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		
		new SpectrumScoreMScan();

	}

}
