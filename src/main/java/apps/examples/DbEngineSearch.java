package apps.examples;

import java.util.HashMap;
import java.util.Iterator;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.InSilicoDigest;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.Protein;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.DbEngine;
import ixvevo.ms.msms.dbengines.DbEngineCandidate;
import ixvevo.ms.msms.dbengines.DbEngineCandidatesSet;
import ixvevo.ms.msms.dbengines.mscandb.MScanDbScoring;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;

/**
 * The DbEngineSearch class is an example database search engine built on DbEngine: it digests
 * the proteins of the FASTA files, gives each query the peptides whose mass lies within the
 * parent tolerance of its own and scores them with the MScanDb probability score.
 */
public class DbEngineSearch extends DbEngine {

	private String mConfigFilename = null;
	private Iterator<Protein> mProteinsIterator = null;
	// Candidate sets of the queries, filled by the first getCandidates call.
	private HashMap<MsMsQuery, DbEngineCandidatesSet> mCandidates = null;

	/**
	 * @param configFilename The name of the configuration file.
	 */
	public DbEngineSearch(String configFilename) {
		mConfigFilename = configFilename;
	}

	@Override
	public void initialize() {
		initDbEngine();
		initDbEngineConfig(mConfigFilename);
		notifyInitialized();
	}

	@Override
	public void start() {
		try {
			readSpectra();
			readProteins();
			filterQueries();
			scoreQueries();
			notifyUpdated("Peptides generated: " + mGeneratedPeptides.get() + ", scored: " + mScoredPeptides.get() + "\n");
			writeResults();
		} catch (MScanException mse) {
			notifyUpdated(mse.getMessage() + "\n");
		}
		notifyFinished();
	}

	@Override
	protected double computeScore(MsMsQuery query, DbEngineCandidate candidate, Object spectrum) {
		mScoredPeptides.add(1);
		return MScanDbScoring.computeScore((MsMsSpectrum) spectrum, candidate.getSequence(), query.getCharge(), mConfig.getScoringConfig());
	}

	@Override
	protected Object preprocessSpectrum(MsMsQuery query) {
		return MScanDbScoring.processSpectrum(query.getSpectrum(), mConfig.getScoringConfig().getProcessingConfig());
	}

	/**
	 * On the first call, digests all proteins and puts each peptide in the candidate set of every
	 * query whose neutral mass lies within the parent tolerance of the peptide's.
	 */
	@Override
	protected synchronized DbEngineCandidatesSet getCandidates(MsMsQuery query) {
		Protein protein = null;
		if (mCandidates == null) {
			mCandidates = new HashMap<MsMsQuery, DbEngineCandidatesSet>();
			mProteinsIterator = mProteinList.iterator();
			while ((protein = nextProtein()) != null) {
				for (AminoAcidSequence peptide : InSilicoDigest.digestSequence(protein.getSequence(), mConfig.getDigestConfig())) {
					mGeneratedPeptides.add(1);
					for (MsMsQuery other : mQueries) {
						if (other != null && Math.abs(other.getMass() - peptide.getMonoMass()) <=
								MassTools.getAbsoluteMMD(mConfig.getParentMMD(), mConfig.getParentMMDUnit(), other.getMass())) {
							mCandidates.computeIfAbsent(other, q -> new DbEngineCandidatesSet()).addCandidate(peptide, protein);
						}
					}
				}
			}
		}
		return mCandidates.get(query);
	}

	@Override
	protected synchronized void clearCandidates(MsMsQuery query) {
		mCandidates.remove(query);
	}

	@Override
	protected Protein nextProtein() {
		return mProteinsIterator.hasNext() ? mProteinsIterator.next() : null;
	}

	@Override
	protected int getDbEngine() {
		return 0;
	}

	@Override
	protected String getName() {
		return "DbEngineSearch";
	}

	@Override
	protected String getVersion() {
		return "1.0";
	}

	/**
	 * Main method to be called.
	 * @param args The configuration file.
	 */
	public static void main(String[] args) {
		if (args != null && args.length > 0) {
			DbEngineSearch engine = new DbEngineSearch(args[0]);
			engine.initialize();
			engine.start();
		}
	}
}
