/*
 * Scores four candidate peptides against one fixed 15-peak tandem spectrum with the X!Tandem
 * model. The spectrum is pre-processed once into an integer spectrum using the parent m/z, the
 * parent charge and a processing configuration with a 0.02 fragment tolerance. Each candidate is
 * then scored from that processed spectrum and the parent charge, and its sequence and score are
 * printed.
 */
package apps.examples;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.dbengines.xtandem.XTandemScoring;
import ixvevo.ms.msms.spectrum.MsMsIntegerSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * Class used to exemplify peptide candidates scoring
 * using the X!Tandem statistical model 
 *
 */
public class SpectrumScoreXTandem {
	
	
	public SpectrumScoreXTandem() {
		
		double mz[] = new double[]{
				120.081132, 233.165196, 343.209063, 442.277482, 589.346608,
				175.119331, 261.159935,	326.182652, 425.250671,	219.149411,
				246.155281,	337.200710,	136.076114, 229.129680,	330.166258};
	
		float intensity[] = new float[]{
				22140.0f, 31910.0f, 39160.0f, 41240.0f,	44310.0f,
				16680.0f, 14790.0f, 14750.0f, 2694.0f, 3617.0f,
				2016.0f, 3222.0f, 2233.0f, 1977.0f,	2557.0f};
		
		// Parent m/z and charge are both used in pre-processing; computeScore later receives the
		// charge but not the m/z.
		double parentMz = 351.718498;
		int parentCharge = 2;
		MsMsSpectrum spectrum = null;
		MsMsIntegerSpectrum procSpectrum = null;
		MsMsSpectrumProcessingConfig config = null;
		double score = 0;
		
		try {
			MassTools.initMaps();
		}
		catch(MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
		
		// create spectrum object
		spectrum = new MsMsSpectrum(mz, intensity);
		
		// create default processing configuration
		config = new MsMsSpectrumProcessingConfig();
		// match peaks with a m/z difference below 0.02
		config.setFragmentMMD(0.02d);
		// Only processing settings exist here, so the tolerance must be set on them before
		// processSpectrum runs.
		config.setFragmentMMDUnit(1);
		
		// pre-process spectrum 
		procSpectrum = XTandemScoring.processSpectrum(spectrum, 
				parentMz, parentCharge, config);
		
		System.out.println("Scoring candidate peptides: ");
		
		// compute score for each peptide 
		for(AminoAcidSequence sequence : new AminoAcidSequence[] {
				new AminoAcidSequence("IFVPAR"),
				new AminoAcidSequence("PARIFV"),
				new AminoAcidSequence("RAPIFV"),
				new AminoAcidSequence("VIFPAR")}) {
			
			// Scoring gets only the integer spectrum, the sequence and the charge, so the
			// tolerance set above reaches it only through pre-processing.
			score = XTandemScoring.computeScore(procSpectrum, sequence, parentCharge);
			System.out.println("\nsequence: "+sequence);
			System.out.println("score: "+score);
		}
		
		
	}
	

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		
		new SpectrumScoreXTandem();

	}

}
