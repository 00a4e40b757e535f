package ixvevo.ms.msms.dbengines;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ixvevo.common.MScanException;
import ixvevo.io.MScanParameters;
import ixvevo.io.MScanXMLConfigFileReader;
import ixvevo.ms.db.DB;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.AminoAcidSequenceTools;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.mass.Protein;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.MascotSearchParams;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.dbengines.mscandb.io.MScanDbOutFileWriter;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ms.msms.io.QueriesFileWriterConfig;
import ixvevo.ui.threads.MScanSyncInt;

/**
 * This abstract class defines an interface that should be used for implementation of MS/MS database engines.
 * This class provide basic engine functionality and reading data files.
 */

public abstract class DbEngine {

	/** Configuration settings. */
	protected DbEngineSearchConfig mConfig = null;
	protected DbEngineSearchConfig mSecondPassConfig = null;
	
	/** Array of queries. */
	protected MsMsQuery[] mQueries = null;	
	
	/** List of proteins. */
	protected LinkedHashSet<Protein> mProteinList = null;
	protected HashSet<String> mSecondPassProteins = null;
	
	/** Counters of generated and scored peptides. */
	protected MScanSyncInt mGeneratedPeptides = new MScanSyncInt(0);
	protected MScanSyncInt mScoredPeptides = new MScanSyncInt(0);
	
	protected HashSet<DbEngineListener> mListeners = null;
	
	/*
	 * Abstract methods
	 */
	
	/**
	 * Computes score for a query spectra and its candidate peptide
	 * @param query MS/MS query
	 * @param candidate Candidate for MS/MS query
	 * @param spectrum Preprocessed query spectrum
	 * @return Score of a given query-candidate pair
	 */
	protected abstract double computeScore(MsMsQuery query, DbEngineCandidate candidate, Object spectrum);

	
	/**
	 * Preprocess MS/MS query spectrum and represent it as an object
	 * @param query MS/MS query
	 * @return Object representing preprocessed query spectrum
	 */
	protected abstract Object preprocessSpectrum(MsMsQuery query);
	
	/**
	 * Returns List of candidates for a query
	 * @param query Ms/Ms query
	 * @return Set of candidates for a query
	 */
	protected abstract DbEngineCandidatesSet getCandidates(MsMsQuery query);
	
	/**
	 * Clears MS/MS query candidates
	 * @param query MS/MS query
	 */
	protected abstract void clearCandidates(MsMsQuery query);
	
	
	/**
	 * Returns next protein from the list
	 * @return Protein or null
	 */
	protected abstract Protein nextProtein();
	
	
	/*
	 * Basic methods
	 */
	
	/**
	 * Creates DbEngine object
	 */
	public DbEngine() {		
		// A HashSet ignores duplicate registrations and gives no fixed notification order.
		this.mListeners = new HashSet<DbEngineListener>();
	}
	
	
	public void addDbEngineListener(DbEngineListener observer) {
		this.mListeners.add(observer);		
	}

	public void removeDbEngineListener(DbEngineListener observer) {
		this.mListeners.remove(observer);		
	}
	
	/**
	 * Notify observers that database engine has been initialized.
	 */
	public void notifyInitialized() {
		for (DbEngineListener listener : mListeners) {
			listener.notifyInitalized(this);
		}
	}
	
	/**
	 * Notify observers about database engine event.
	 * Prints the event to standard output if there are no observers.
	 * @param evt Database engine event.
	 */
	public void notifyUpdated(Object evt) {
		// With no listeners, events go to standard output with print, so each message must carry
		// its own line breaks.
		if (mListeners.size() == 0) {
			System.out.print(evt.toString());			
		}
		for (DbEngineListener listener : mListeners) {			
			listener.notifyUpdated(this, evt);
		}
	}	
	
	/**
	 * Notify observers that database engine has finished.
	 */
	public void notifyFinished() {
		for (DbEngineListener listener : mListeners) {
			listener.notifyFinished(this);
		}
	}
	
	/**
	 * Returns DbEngine constant.
	 * @return DbEngine constant
	 */
	protected abstract int getDbEngine();


	/**
	 * Returns name of a database engine
	 * @return DbEngine name
	 */
	protected abstract String getName();

	/**
	 * Returns version of a database engine
	 * @return DbEngine version
	 */
	protected abstract String getVersion();
	

	/**
	 * Initializes database engine. Initializes internal structures and modules.
	 */
	public abstract void initialize();
	

	/**
	 * Starts with search of MS/MS queries.
	 */
	public abstract void start();
		
	
	/**
	 * Initializes database engine. Initalizes internal structures like maps.
	 */
	protected void initDbEngine() {
		try {
			// A failure here is only printed, and initialization continues.
			MassTools.initMaps();
		} catch (MScanException mse) {
			System.out.println("Error while initalizing maps");
		}
	}
	
	
	/**
	 * Reads file with settings for database engine.
	 * @param filename Name of configuration file
	 * @return Configuration settings
	 */
	protected MScanParameters initDbEngineConfig(String filename) {
		
		MScanParameters settings = null;

		/* Create configuration object */
		mConfig = new DbEngineSearchConfig();

		/* Read settings from configuration file */
		try {
			notifyUpdated("Reading config file: " + filename + "\n\n");
			MScanXMLConfigFileReader reader = new MScanXMLConfigFileReader(filename);
			reader.parse();
			settings = reader.getParameters();
			// If parsing fails, mConfig keeps its default settings and null is returned.
			mConfig.setParameters(settings);				
		} catch (MScanException mse) {
			notifyUpdated("Error while reading config file: " + filename);
		}

		return settings;

	}

	
	/**
	 * Reads spectra file with MS/MS spectra in MGF format.
	 * Store queries to queries array.
	 * @throws MScanException
	 */
	protected void readSpectra() throws MScanException {

		// initDbEngineConfig must have run first, or this throws.
		if (mConfig == null || mConfig.getInputFilename() == null) {
			throw new MScanException("Error: undefined MGF file");
		}
		
		/* Queries array */
		long start = System.currentTimeMillis();
		notifyUpdated("Reading MGF file " + mConfig.getInputFilename() + "...");
		mQueries = DbEngineTools.readQueries(mConfig.getInputFilename());
		notifyUpdated(" (time: " + (System.currentTimeMillis() - start) + ")" + "\nNumber of queries: " +
				mQueries.length + "\n\n");
		
	}
	

	/**
	 * Reads proteins from FASTA file.
	 * Parse FASTA string with proteins and store protein list internally.
	 * @throws MScanException
	 */
	protected void readProteins() throws MScanException {

		ArrayList<DB> dbs = null;
		LinkedHashSet<Protein> proteins = null;	
		
		// dbs is assigned only when mConfig is not null. An empty or missing DB list is rejected.
		if (mConfig == null || (dbs = mConfig.getDBs()) == null || dbs.size() <= 0) {
			throw new MScanException("Error: undefined FASTA file");
		}
		
		for (DB db : dbs) {
		
			// DB entries without a file name are skipped.
			if (db.getDbFilename() != null) {
				
				/* Parse FASTA file and get Protein objects */
				notifyUpdated("Reading FASTA file " + db.getDbFilename() + "...");
				
				long start = System.currentTimeMillis();
				proteins = DbEngineTools.readProteins(db.getDbFilename());							

				// Add found proteins to protein list
				if (mProteinList == null) {
					mProteinList = new LinkedHashSet<Protein>();
				}
				// The LinkedHashSet keeps first-read order and drops proteins equal to ones
				// already read, including across files.
				mProteinList.addAll(proteins);				
				notifyUpdated(" (time: " + (System.currentTimeMillis() - start) + ")" + "\n");

			}

		}
		
		// No entry named a file.
		if (mProteinList == null) {
			throw new MScanException("Error: undefined FASTA file");
		}
		notifyUpdated("\nNumber of protein records: " + mProteinList.size() + "\n\n");
	}
	
	
	/**
	 * Removes queries with unsupported charge from queries list.
	 * Scan list of queries for query with charge that is not in list of charges
	 * and remove this query from list.
	 */
	protected void filterQueries() {

		LinkedHashSet<Integer> charges = null;
		
		charges = mConfig.getDigestConfig().getChargesSet();
		
		/* Remove queries with unsupported charge */
		for (int i = 0; i < mQueries.length; i++) {
			// The charge is boxed so it can be looked up in the Integer set.
			if (charges.contains(this.mQueries[i].getCharge()) == false) {
				// Rejected queries are set to null rather than removed, so array length and
				// indices stay the same. Every later loop over mQueries must skip null slots.
				this.mQueries[i] = null;
			}
		}
		
	}


	/**
	 * Assigns candiates peptide to all MS/MS queries.
	 */
	protected void scoreQueries() {
		
		long start = 0;
		notifyUpdated("\nScoring peptides... ");
		
		start = System.currentTimeMillis();
		
		if (mConfig.isSmp()) {
			scoreQueriesMP();
		} else {
			scoreQueriesSP();
		}			
		
		notifyUpdated("(time: " + (System.currentTimeMillis() - start) + ")" + "\n\n");
	}

	
	/**
	 * Score all queries with a pool of threads
	 */
	private void scoreQueriesMP() {
		
		// newFixedThreadPool throws IllegalArgumentException if the configured thread count is
		// zero or negative.
		ExecutorService es = Executors.newFixedThreadPool(mConfig.getSmpThreads());				
		List<Callable<Double>> scorers = new ArrayList<Callable<Double>>();
		
		for (int i = 0; i < mQueries.length; i++) {
			if (mQueries[i] != null) {				
				// One task per query that passed the charge filter.
				scorers.add(new DbEngineScorer(this, mQueries[i]));
			}
		}
		
		try {
			// invokeAll blocks until every task has completed. The returned values are not used.
			es.invokeAll(scorers);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		es.shutdown();
		
	}
	
	/**
	 * Score all queries with a single thread
	 */
	private void scoreQueriesSP() {

		for (int i = 0; i < mQueries.length; i++) {
			if (mQueries[i] != null) {
				scoreCandidates(
						mQueries[i], 
						getCandidates(mQueries[i]),
						preprocessSpectrum(mQueries[i])
				);
				// Candidates are released as soon as their query is scored, before the next query
				// is fetched.
				clearCandidates(mQueries[i]);
			}		
		}

	}
	
	
	protected void scoreCandidates(MsMsQuery query, Collection<DbEngineCandidate> candidates, Object spectrum) {
		
		
		ArrayList<MsMsAssignment> assignemnts = new ArrayList<MsMsAssignment>();
		double score = 0;
		
		boolean expandModified = this.mConfig.getDigestConfig().getSingleVariantVarPTM();
		
		Vector<AminoAcidSequence> modSequences = null;
		AminoAcidSequence sequence = null;
		
		int candidatesCount = 0;
		
		LinkedHashMap<PTM, Integer> ptmsCount = null;
		
		if (candidates != null) {		
		
			for (DbEngineCandidate candidate : candidates) {					
								
				candidatesCount++;
				
				sequence = candidate.getSequence();
				
				// ptmsCount is filled inside the condition and only when the sequence is modified,
				// because of short-circuit evaluation; it is then reused to build the variants, so
				// keep this ordering.
				if (expandModified && sequence.isModified(true) &&
						PTMTools.hasModifiedVariants(sequence, ptmsCount = sequence.getPTMTypesCount(true))) {
					
					/* Create modified variants */
					modSequences = PTMTools.createModifiedVariants(sequence, ptmsCount);
					// This adds one generated peptide per variant beyond the first, matching the
					// candidate count adjustment below.
					mGeneratedPeptides.add(modSequences.size() - 1);
					// Together with the increment above, this counts each variant once. For 3
					// variants the count becomes 1 + 2 = 3.
					candidatesCount += modSequences.size() - 1;
					
					for (AminoAcidSequence modSequence : modSequences) {																
						
						DbEngineCandidate modCandidate = new DbEngineCandidate(modSequence);
						// Variants share the protein list of the candidate they were built from.
						modCandidate.setProteins(candidate.getProteins());
											
						// Only positive scores become assignments. A query whose candidates all
						// score 0 or less is passed an empty list.
						if ((score = computeScore(query, modCandidate, spectrum)) > 0) {							
							assignemnts.add(createAssigment(modCandidate, score));
						}
					}
					
				} else {
					
					if ((score = computeScore(query, candidate, spectrum)) > 0) {							
						assignemnts.add(createAssigment(candidate, score));
					}
					
				}				
				
			}		
		}
		
		// This counts every scored sequence, variants included, whatever its score. It is 0 when
		// candidates is null.
		query.setCandidatesCount(candidatesCount);		
		DbEngineTools.addBestAssigment(query, assignemnts);		
		
		
		// The MIT must be set before the e-values, which read it back. Both calls use the same
		// 0.05 constant, so change them together.
		if (this.mConfig.getScoringConfig().getScoring() == 4) {
			query.setMIT(MScanDbScoring.computeMIT(candidatesCount, 0.05d));
			
			// This loops over the assignments kept by addBestAssigment, so it must run after that
			// call.
			for (int i = 0; i < query.getAssignmentsCount(); i++) {
				query.getAssignment(i).setEValue(MScanDbScoring.computeEValue(
						query.getAssignment(i).getScore(), 0.05d, query.getMIT())
				);
			}
		}
				
		
	}		
	
	
	/**
	 * This collects the ids of every protein hit of every kept assignment. It must run after
	 * scoring, and each id is stored once.
	 */
	protected void createSecondPassProteins() {

		this.mSecondPassProteins = new HashSet<String>();
		
		for (int i = 0; i < mQueries.length; i++) {						
			if (mQueries[i] != null && mQueries[i].getAssignmentsCount() > 0) {				
				for (MsMsAssignment assignment : mQueries[i].getAssignmentsList()) {					
					for (MsMsProteinHit proteinHit : assignment.getProteinHits()) {
						this.mSecondPassProteins.add(proteinHit.getId());
					}					
				}
			}
		}

	}


	/**
	 * Creates MsMsAssignment object from candidate peptide and computed score.
	 * @param candidate Candidate for some query
	 * @param score Score computed for query and candidate
	 * @return MsMsAssignment object created from candidate peptide and query
	 */
	protected MsMsAssignment createAssigment(DbEngineCandidate candidate, double score) {

		MsMsAssignment assignment = null;				
		AminoAcidSequence aaSequence = null;		
		
		/* Create new Assignment object */
		aaSequence = candidate.getSequence();
		assignment = new MsMsAssignment(
				aaSequence.getSequence(),
				aaSequence.getPTMsString(this.mConfig.getDigestConfig().mVariablePTMsMap)																			
		);				
		assignment.setCalcMass(aaSequence.getMonoMass());
		assignment.setScore(score);

		/* Add records about proteins containing peptide */
		for (Protein protein : candidate.getProteins()) {										
			MsMsProteinHit proteinHit = new MsMsProteinHit(protein.getId());
			proteinHit.setName(protein.getName());									
			// Every protein containing the peptide gets a hit with no position.
			assignment.addProteinHit(proteinHit, null);								
		}
			
		return assignment;
	}


	/**
	 * Writes search results to the output file.
	 * Search results are stored in queries array and header in MsMsFileHeader object.
	 * @throws MScanException
	 */
	protected void writeResults() throws MScanException {		

		MScanDbOutFileWriter writer = null;
		QueriesFileWriterConfig writerConfig = null;		
		Sample sample = null;
		MsMsFileHeader header = null;			
		LinkedHashMap<String, MsMsProteinHit> proteinsHash = null;
		
		// This returns without writing when there are no queries, no config or no output file
		// name.
		if (this.mQueries == null ||
			this.mConfig == null ||
			this.mConfig.getOutputFilename() == null) {
			return;
		}
		
		notifyUpdated("\nWriting results file " + this.mConfig.getOutputFilename() + "...\n");
		
		header = new MsMsFileHeader();
		header.setAppString(this.getName() + " " + this.getVersion());
		header.setTypeOfSearch(MascotSearchParams.TYPE_OF_SEARCH_VALUES[1]);
		header.setParentMassValues("Monoisotopic");
		header.setProteinMass("Unrestricted");
		header.setQuantitation("None");
		header.setSearchTitle(this.mConfig.getSearchTitle());
		header.setUser(this.mConfig.getUser());
		header.setUserMail(this.mConfig.getUserMail());
		header.setTimeStamp(this.mConfig.getStartTime().toString());		
		header.setDBs(this.mConfig.getDBs());
		header.setMsDataFile(this.mConfig.getInputFilename());
		header.setEnzymeName(this.mConfig.getDigestConfig().getEnzyme().getName());
		header.setMissedCleavages(this.mConfig.getDigestConfig().getMissedCleavages());		
		header.setVariablePTMsMap(this.mConfig.getDigestConfig().mVariablePTMsMap);
		header.setVariablePTMs(this.mConfig.getDigestConfig().mVariablePTMsMap.getPTMsList());
		header.setFixedPTMs(this.mConfig.getDigestConfig().mFixedPTMs);
		header.setInstrument(this.mConfig.getScoringConfig().getFragmentationConfig().getInstrument());
		header.setCharges(AminoAcidSequenceTools.createChargesString(this.mConfig.getDigestConfig().mCharges));
		header.setParentMMD(this.mConfig.getParentMMD());
		header.setParentMMDUnitName(MassTools.getMMDUnitName(this.mConfig.getParentMMDUnit()));		
		header.setFragmentMMD(this.mConfig.getFragmentMMD());
		header.setFragmentMMDUnitName(MassTools.getMMDUnitName(this.mConfig.getFragmentMMDUnit()));
		
		sample = new Sample("");
		sample.setHeader(header);		
		sample.setQueries(this.mQueries, false);

		/* Create proteins records */
		proteinsHash = new LinkedHashMap<String, MsMsProteinHit>();
		for (int i = 0; i < this.mQueries.length; i++) {
			if (this.mQueries[i] != null) {
				for (MsMsAssignment assignemnt : this.mQueries[i].getAssignmentsList()) {
					for (MsMsProteinHit protein : assignemnt.getProteinHits()) {
						// Hits are keyed by protein id. A later hit with the same id replaces the
						// stored object but keeps its first position in the order.
						proteinsHash.put(protein.getId(), protein);
					}
				}
			}
		}
		sample.setProteins(proteinsHash);		

		writerConfig = new QueriesFileWriterConfig();
		// The proteins section is written along with the queries.
		writerConfig.mWriteProteins = true;		
		writer = new MScanDbOutFileWriter(this.mConfig.getOutputFilename(), writerConfig);			
		writer.openFile(false);
		writer.writeQueries(sample);
		writer.closeFile();		

	}
	
	
	/**
	 * Writes sequences of all query candidates to the file "cc", one per line.
	 */
	protected void saveCandidates() {
		try {
			// The file "cc" is created in the working directory and overwritten on each call. Any
			// IOException is ignored.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File("cc")));
			for (int i = 0; i < mQueries.length; i++) {
				// Sets that come back null are skipped.
				DbEngineCandidatesSet set = getCandidates(mQueries[i]);
				if (set != null) {
					for (DbEngineCandidate candidate : set) {
						writer.write(candidate.getSequence().toString());
						writer.newLine();
					}
				}
			}
			writer.close();
		} catch (IOException e) {
		}
	}

}
