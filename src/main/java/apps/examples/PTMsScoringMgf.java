/*
 * Runs four PTM scorers on the first spectrum read from a Mascot generic file: PTMScan, PTMScan2,
 * X!Tandem and phosphoRS. The peptide is VGSLTPPSSPK with one phospho group, and each scored
 * sequence is printed. The constructor loads the mass maps and builds a shared PTMScoreConfig,
 * then calls readQueries. readQueries wraps MascotMgfFileReader, prints its errors and warnings,
 * and returns null when reading throws. A null or empty result ends the run before any scoring;
 * otherwise the same query, sequence, PTM map and config go to every scorer in turn.
 */
package apps.examples;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ms.msms.ptmscoring.phosphors.PTMScorePhosphoRs;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan;
import ixvevo.ms.msms.ptmscoring.ptmscan.PTMScorePTMScan2;
import ixvevo.ms.msms.ptmscoring.xtandem.PTMScoreXTandem;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * PTMScoring examples from MascotGeneric files.
 * 
 */
public class PTMsScoringMgf {

	// ====== CONSTRUCTORS
	
	public PTMsScoringMgf() {
	
		// === Initialize IXVEVO maps (masses, ions, enzymes, PTMs, etc.)
		
		try {
			// A failure here is printed, and the later lookups do not run.
			MassTools.initMaps();
		} catch (MScanException mse) {
			// Returning here skips the config, the file read and every scorer.
			System.out.println("Error while initalizing maps");
			return;
		}
	
		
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
		if (fragConfig.hasIonType(4)) {
			// Unlike PTMsScoring, only neutral-loss entries with first argument 1 are added here,
			// one for each ion type registered above.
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
		// Peak-depth optimization is 0 here, against 1 in PTMsScoring.
		config.setPeakDepthOptimization(0);
		config.setProcessingConfig(processingConfig);
		config.setFragmentationConfig(fragConfig);

		
		// === Reading PTMScore test queries (MascotGeneric files)

		// Queries
		MsMsQuery[] queries;
		queries = null;

		// The path is fixed and absolute. If the reader throws MScanException, readQueries prints
		// the exception and returns null.
		queries = readQueries("e:\\Pepmix1_HCD_F045511_q485.mgf");
		
		// This covers both a failed read (null) and a file with no queries, so queries[0] below is
		// only reached when there is at least one entry.
		if (queries == null || queries.length == 0) {
			return;
		}
		MsMsQuery query;
		// Only the first query is scored, and any further queries in the file are ignored.
		query = queries[0];
		
		System.out.println("\n" + query.getSpectrum());
		

		// Phosphorylated peptide VGSLTPPSSPK
		AminoAcidSequence aaSequence = new AminoAcidSequence("VGSLTPPSSPK");
		LinkedHashMap<PTM, Integer> ptmCounts;
		ptmCounts = new LinkedHashMap<PTM, Integer>();
		ptmCounts.put(PTMMap.getPTM("Phospho (ST)"), 1);
		
		
		// === Computing and printing PTM scores (PTMScan)

		PTMScorePTMScan ptmScan;
		System.out.println("\nPTMScan:");
		// PTMScan appears only in this example; it takes the same four arguments as PTMScan2.
		ptmScan = new PTMScorePTMScan(aaSequence, ptmCounts, query, config);
		ptmScan.computeScores();
		// Printing results
		Iterator<PTMScoreResult> it;
		PTMScoreResult result;
		it = ptmScan.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	
		
		
		// === Computing and printing PTM scores (PTMScan2)

		PTMScorePTMScan2 ptmScan2;
		System.out.println("\nPTMScan2:");
		ptmScan2 = new PTMScorePTMScan2(aaSequence, ptmCounts, query, config);
		ptmScan2.computeScores();
		// Printing results
		it = ptmScan2.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	
		
		
		// === Computing and printing PTM scores (X!Tandem)

		PTMScoreXTandem xtandem;
		System.out.println("\nX!Tandem:");
		xtandem = new PTMScoreXTandem(aaSequence, ptmCounts, query, config);
		xtandem.computeScores();
		// Printing results
		it = xtandem.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	
		
		
		// === Computing and printing PTM scores (phosphoRS)

		PTMScorePhosphoRs phosphoRs;
		System.out.println("\nPhosphoRS:");
		phosphoRs = new PTMScorePhosphoRs(aaSequence, ptmCounts, query, config, null);
		phosphoRs.computeScores();
		// Printing results
		it = phosphoRs.getResults().iterator();
		while (it.hasNext()) {
			result = it.next();	
			System.out.println(result.getSequence() + " " + result.getScore());
		}	
	}
	
	
	// ====== METHODS
	
	/**
	 * Reads queries from MascotGeneric file.
	 * 
	 * @param filename File name.
	 * @return Read queries.
	 */
	private MsMsQuery[] readQueries(String filename) {
		
		MsMsQuery[] queries;
		MascotMgfFileReader fileReader = null;
		MsMsScanConfig scanConfig=null;
		ArrayList <String> msg=null;
		
		queries = null;
		
		// Default scan configuration
		scanConfig = new MsMsScanConfig(); 
		
		try {
			System.out.println("Reading queries...");
			// Reading file
			fileReader = new MascotMgfFileReader(filename, scanConfig);
			fileReader.readFile();
			queries = fileReader.getQueries();		
			System.out.println(queries.length+" queries.");
			// Checking messages and errors
			msg = fileReader.getErrors();	
			// Errors are printed before warnings. Both lists are only reported and never cause the
			// queries to be rejected.
			if (msg!=null && msg.size()>0) {
				for (int i=0; i<msg.size();i++) {
					System.out.println(msg.get(i));
				}
			}				
			msg = fileReader.getWarnings();	
			if (msg!=null && msg.size()>0) {
				for (int i=0; i<msg.size();i++) {
					System.out.println(msg.get(i));
				}
			}
		} catch (MScanException mse) {
			System.out.println(mse.toString());
			// Any queries already read are dropped, so the caller sees the same null as when
			// nothing was read.
			queries = null;
		}	
		return queries;
	}

	
	// ====== MAIN
	
	public static void main(String[] args) {
		
		// All work happens in the constructor, and command-line arguments are ignored.
		new PTMsScoringMgf();
	}
}
