/*
 * Scores where one phospho group sits on the peptide KTSPLNFK against a single MS/MS spectrum
 * whose peaks are written inline, using three scorers in turn and printing each candidate sequence
 * with its score. The constructor does all the work in a fixed order: it loads the mass maps,
 * builds the query from the peak lists and precursor, and builds the PTM count map. It then
 * assembles one PTMScoreConfig from a processing config and a fragmentation config. The same
 * sequence, PTM map, query and config objects go to PTMScan2, X!Tandem and phosphoRS, so a change
 * to any of them affects all three result lists.
 */
package apps.examples;

import java.util.Iterator;
import java.util.LinkedHashMap;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.ptmscoring.phosphors.PTMScorePhosphoRs;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan2;
import ixvevo.ms.msms.ptmscoring.xtandem.PTMScoreXTandem;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * PTMScoring examples.
 * 
 */
public class PTMsScoring {

	// ====== CONSTRUCTORS
	
	public PTMsScoring() {
		
		// Maps are loaded before anything else because the PTMMap lookup below needs them. A
		// failure is printed, and nothing is scored.
		try {
			MassTools.initMaps();
		} catch (MScanException mse) {
			// The message goes to standard output and the constructor returns, so main ends
			// without printing any scores.
			System.out.println("Error while initalizing maps");
			return;
		}
		
		// 	====== Setting the data
		
		// Peptide KTSPLNFK (one phosphorylated serine or threonine)
		double[] mz = new double[] {
				129.10183, 294.18142, 325.18760, 408.22406, 521.30896, 
				618.36118, 744.40448, 806.44269, 120.08063, 280.16537, 
				391.19703, 449.76097, 541.27683, 687.38263, 788.43038, 
				886.40620, 147.11285, 212.13939, 394.20800, 472.25555, 
				598.29780, 669.36683, 770.41976, 816.42706, 130.08533, 
				234.12391, 372.70620, 444.26041, 579.27928, 605.34080, 
				753.39434, 147.69894, 251.15103, 363.20350, 477.24512, 
				590.26853, 607.28338, 721.32724, 192.90974, 255.14488, 
				344.19504, 451.22667, 588.31384, 624.30836, 705.39002, 
				183.14913, 263.15060, 378.11695, 491.30057, 509.30679, 
				601.33349, 798.41132, 195.11266, 299.17217, 309.19060, 
				467.77071, 505.24103, 623.35151, 727.38281, 153.10214, 
				230.14987, 397.14670, 458.76664, 600.35504, 670.35731, 
				704.30102, 167.10677, 211.14589, 380.12391, 440.75796, 
				513.28203, 693.33184, 752.40682, 101.10700, 106.50537, 
				106.62807, 106.99628, 111.09179, 116.70127, 123.09148, 
				126.82398, 139.08693, 139.16065, 139.26722, 140.10850, 
				151.08594, 157.09545, 161.46486, 165.07838, 167.20260, 
				168.11309, 169.09674, 174.98092, 175.09796, 177.10448, 
				185.12859, 192.91517, 194.13011, 196.10309, 217.09686, 
				222.12321, 223.15368, 224.10345, 225.13744, 228.15323, 
				229.55185, 237.13478, 238.11555, 246.12329, 250.13132, 
				252.17248, 254.15036, 264.13220, 269.05460, 271.18375, 
				276.16966, 277.14756, 278.11786, 281.15355, 282.14827, 
				290.14995, 297.19361, 304.16817, 309.68275, 328.74010, 
				335.20938, 337.18814, 346.17269, 349.18791, 353.21995, 
				359.43324, 366.21601, 377.18241, 378.21541, 381.21203, 
				385.71231, 388.15979, 396.22350, 399.71014, 402.20349, 
				405.17009, 406.20721, 422.20373, 428.23869, 429.08762, 
				434.20285, 436.75071, 440.21361, 441.25214, 455.23429, 
				460.22097, 461.20295, 462.70880, 465.27879, 479.20375, 
				481.31467, 490.26910, 492.18442, 495.25292, 499.24389, 
				504.29003, 514.24937, 524.24872, 531.29364, 533.06914, 
				544.76856, 545.23994, 557.37898, 570.30279, 581.27037, 
				590.79761, 671.34653, 676.29944, 715.37548, 726.38926,
				735.38179, 767.35663, 780.40870, 785.36329
		};
		// Intensities paired with the mz array above, entry by entry; the mz values are not in
		// ascending order, as the first row already shows.
		float[] intensity = new float[] {
				21160.0F, 7959.0F, 7006.0F, 11460.0F, 2894.0F, 
				15740.0F, 8304.0F, 2528.0F, 12820.0F, 5254.0F, 
				3768.0F, 3158.0F, 1570.0F, 7889.0F, 6485.0F, 
				1159.0F, 7086.0F, 5042.0F, 2596.0F, 2021.0F, 
				1440.0F, 2087.0F, 4777.0F, 874.5F, 6724.0F, 
				3440.0F, 2095.0F, 1933.0F, 1207.0F, 2079.0F, 
				3948.0F, 5302.0F, 3435.0F, 1613.0F, 1500.0F, 
				1048.0F, 1538.0F, 3284.0F, 4530.0F, 2465.0F, 
				1451.0F, 1378.0F, 1005.0F, 1523.0F, 1596.0F, 
				2568.0F, 2432.0F, 1166.0F, 1367.0F, 951.7F, 
				1320.0F, 1407.0F, 2036.0F, 2422.0F, 1122.0F, 
				1235.0F, 710.7F, 1073.0F, 1138.0F, 1787.0F, 
				2229.0F, 1110.0F, 1055.0F, 702.4F, 1039.0F, 
				1114.0F, 1757.0F, 1443.0F, 1026.0F, 1007.0F, 
				664.3F, 700.5F, 983.3F, 413.0F, 187.6F, 
				582.0F, 1706.0F, 256.0F, 1088.0F, 224.2F, 
				218.6F, 855.8F, 195.0F, 213.3F, 285.6F, 
				1135.0F, 290.4F, 228.8F, 232.0F, 303.5F, 
				509.2F, 308.9F, 249.2F, 213.1F, 367.8F, 
				794.3F, 454.1F, 427.0F, 223.9F, 536.7F, 
				679.2F, 238.6F, 727.1F, 291.7F, 864.9F, 
				259.3F, 1149.0F, 226.4F, 888.7F, 1092.0F, 
				380.2F, 296.7F, 793.6F, 445.3F, 245.5F, 
				1049.0F, 209.4F, 421.3F, 855.6F, 393.4F, 
				486.5F, 847.8F, 485.7F, 460.4F, 260.8F, 
				336.1F, 660.6F, 471.8F, 423.1F, 376.2F, 
				259.2F, 499.9F, 558.3F, 505.0F, 331.3F, 
				883.0F, 290.7F, 503.9F, 796.8F, 272.4F, 
				323.7F, 542.0F, 392.6F, 478.3F, 769.1F, 
				978.2F, 991.1F, 385.8F, 240.9F, 452.8F, 
				884.4F, 197.3F, 286.3F, 466.1F, 353.1F, 
				493.7F, 520.5F, 682.1F, 565.5F, 865.5F, 
				472.6F, 278.4F, 472.0F, 653.0F, 336.5F, 
				589.5F, 391.0F, 255.0F, 400.9F, 449.1F, 
				342.2F, 277.1F, 437.7F, 709.6F, 648.3F, 
				785.9F, 519.9F, 935.0F, 570.5F
		};
		int  precursorCharge = 2;
		// By the usual m/z relation, a doubly charged precursor at 507.75437 corresponds to a
		// neutral mass of about (507.75437 − 1.00728) × 2 ≈ 1013.494.
		double precursorMz = 507.75437;
		
		
		// === Creating the query
		
		// Defining the spectrum
		MsMsQuery query = new MsMsQuery();
		query.setMz(precursorMz);
		query.setCharge(precursorCharge);
		// The spectrum is built from the two parallel arrays and attached to the query that all
		// three scorers below read.
		query.setSpectrum(new MsMsSpectrum(mz, intensity));
	
		
		// Defining the peptide (KTSPLNFK, phosphorylated)
		AminoAcidSequence aaSequence = new AminoAcidSequence("KTSPLNFK");
		LinkedHashMap<PTM, Integer> ptmCounts;
		ptmCounts = new LinkedHashMap<PTM, Integer>();
		// The PTMMap lookup depends on initMaps having succeeded above. The LinkedHashMap keeps
		// insertion order and here holds a single entry, the phospho PTM with count 1, which every
		// scorer receives.
		ptmCounts.put(PTMMap.getPTM("Phospho (ST)"), 1);
		
		
		// === Defining PTMScore configuration
		
		// Spectrum processing configuration
		MsMsSpectrumProcessingConfig processingConfig;
		processingConfig = new MsMsSpectrumProcessingConfig();
		processingConfig.setPeakPicking(1);
		processingConfig.setPeakDepth(10);
		processingConfig.setFragmentMMD(0.02);
		processingConfig.setFragmentMMDUnit(1);
		
		// Fragmentation configuration
		MsMsFragmentationConfig fragConfig;
		fragConfig = new MsMsFragmentationConfig();
		fragConfig.addCharge(1);
		fragConfig.addCharge(2);
		fragConfig.addIonType(4);
		fragConfig.addIonType(1);
		fragConfig.addIonType(0);
		// Each guard tests one of the three ion types added just above, tying every neutral-loss
		// entry to a registered ion type; removing an addIonType line also drops the addFragmentNL
		// calls that test for it.
		if (fragConfig.hasIonType(4)) {
			fragConfig.addFragmentNL(0,	4);
		}
		if (fragConfig.hasIonType(1)) {
			fragConfig.addFragmentNL(0,	1);
		}
		if (fragConfig.hasIonType(0)) {
			fragConfig.addFragmentNL(0,	0);
		}		
		// This second group repeats the same three ion types with first argument 1 instead of 0;
		// PTMsScoringMgf keeps only this group.
		if (fragConfig.hasIonType(4)) {
			fragConfig.addFragmentNL(1,	4);
		}
		if (fragConfig.hasIonType(1)) {
			fragConfig.addFragmentNL(1,	1);
		}
		if (fragConfig.hasIonType(0)) {
			fragConfig.addFragmentNL(1,	0);
		}
		fragConfig.setPrecursorNLPeaks(false);
	
		// PTMScore configuration
		PTMScoreConfig config;
		config = new PTMScoreConfig();
		// Peak-depth optimization is 1 here, while PTMsScoringMgf passes 0. The processing and
		// fragmentation configs are attached before any scorer is constructed with config.
		config.setPeakDepthOptimization(1);
		config.setProcessingConfig(processingConfig);
		config.setFragmentationConfig(fragConfig);
		
		
		// === Computing PTM scores (PTMScan)
		
		// Defining algorithm
		PTMScorePTMScan2 ptmScan2;
		System.out.println("\nPTMScan:");
		// Building the scorer does not produce results by itself; computeScores runs as a separate
		// call, and getResults is only read after it.
		ptmScan2 = new PTMScorePTMScan2(aaSequence, ptmCounts, query, config);
			
		// Computing scores
		ptmScan2.computeScores();
			
		// Printing results
		Iterator<PTMScoreResult> it;
		PTMScoreResult result;
		// The iterator and result variables are reused for every scorer below, and each getResults
		// call starts a fresh iteration.
		it = ptmScan2.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	

		
		// ==== Computing PTM scores (Xtandem)
		
		// Defining algorithm
		PTMScoreXTandem xtandem;
		System.out.println("\nX!Tandem:");
		xtandem = new PTMScoreXTandem(aaSequence, ptmCounts, query, config);
			
		// Computing scores
		xtandem.computeScores();
			
		// Printing results
		it = xtandem.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	
		
		// ==== Computing PTM scores (phosphoRS)
		
		// Defining algorithm
		PTMScorePhosphoRs phosphoRs;
		System.out.println("\nPhosphoRS:");
		// phosphoRS is the only scorer here that takes a fifth constructor argument, and it is
		// passed as null.
		phosphoRs = new PTMScorePhosphoRs(aaSequence, ptmCounts, query, config, null);
			
		// Computing scores
		phosphoRs.computeScores();
			
		// Printing results
		it = phosphoRs.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	
	}
	
	
	// ====== MAIN
	
	public static void main(String[] args) {
		
		// All work happens in the constructor, and command-line arguments are ignored.
		new PTMsScoring();
	}
}
