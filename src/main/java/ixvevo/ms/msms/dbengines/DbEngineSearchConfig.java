package ixvevo.ms.msms.dbengines;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import ixvevo.common.MScanException;
import ixvevo.io.MScanParameters;
import ixvevo.ms.db.DB;
import ixvevo.ms.mass.EnzymeMap;
import ixvevo.ms.mass.InSilicoDigestConfig;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 * Settings of a database search: the input, database and output files, the search title and
 * user, the digest (enzyme, missed cleavages, PTMs, charges), the parent and fragment tolerances,
 * the fragmentation and the number of scoring threads. The keys are listed in the README.
 */
public class DbEngineSearchConfig {

	private String mInputFilename = null;
	private String mOutputFilename = null;
	private ArrayList<DB> mDBs = new ArrayList<DB>();
	private String mSearchTitle = "";
	private String mUser = "";
	private String mUserMail = "";
	private Date mStartTime = new Date();
	private int mSmpThreads = 0;
	private double mParentMMD = 10;
	private int mParentMMDUnit = 0;
	private InSilicoDigestConfig mDigestConfig = new InSilicoDigestConfig();
	private DbEngineScoringConfig mScoringConfig = new DbEngineScoringConfig();

	/**
	 * Takes the settings from configuration parameters; a missing key keeps its default. The
	 * maps must be initialized.
	 * @throws MScanException if a value is wrong or names an unknown enzyme or PTM
	 */
	public void setParameters(MScanParameters parameters) throws MScanException {
		String[] charges = get(parameters, "digest.charges", "1,2,3").split(",");
		String ionTypes = get(parameters, "scoring.ionTypes", "");
		try {
			mDigestConfig.setEnzyme(Objects.requireNonNull(EnzymeMap.getEnzyme(get(parameters, "digest.enzyme", "Trypsin")), "enzyme"));
			mDigestConfig.mMissedCleavages = Integer.parseInt(get(parameters, "digest.missedCleavages", "1"));
			mDigestConfig.setFixedPTMs(getPTMs(get(parameters, "digest.fixedPTMs", "")));
			mDigestConfig.setVariablePTMs(getPTMs(get(parameters, "digest.variablePTMs", "")));
			mDigestConfig.mMaxTotalVarPTMs = mDigestConfig.mMaxSingleVarPTM = Integer.parseInt(get(parameters, "digest.maxVariablePTMs", "2"));
			mDigestConfig.mSingleVariantVarPTM = Boolean.parseBoolean(get(parameters, "digest.singleVariant", "true"));
			mDigestConfig.mCharges = new int[charges.length];
			for (int i = 0; i < charges.length; i++) {
				mDigestConfig.mCharges[i] = Integer.parseInt(charges[i].replace("+", "").trim());
			}
			mParentMMD = Double.parseDouble(get(parameters, "scoring.parentTolerance", "10"));
			mParentMMDUnit = MassTools.getMMDUnit(get(parameters, "scoring.parentToleranceUnit", "ppm"));
			mScoringConfig.setFragmentMMD(Double.parseDouble(get(parameters, "scoring.fragmentTolerance", "0.4")));
			mScoringConfig.setFragmentMMDUnit(MassTools.getMMDUnit(get(parameters, "scoring.fragmentToleranceUnit", "Da")));
			mScoringConfig.getFragmentationConfig().setInstrument(get(parameters, "scoring.instrument", "Default"));
			if (ionTypes.length() > 0) {
				mScoringConfig.getFragmentationConfig().getIonTypes().clear();
				for (String type : ionTypes.split(",")) {
					mScoringConfig.getFragmentationConfig().addIonType("abcxyz".indexOf(type.trim()));
				}
			}
			mSmpThreads = Integer.parseInt(get(parameters, "search.threads", "0"));
		} catch (RuntimeException re) {
			throw new MScanException("Wrong configuration value: " + re.getMessage());
		}
		mSearchTitle = get(parameters, "search.title", mSearchTitle);
		mUser = get(parameters, "search.user", mUser);
		mUserMail = get(parameters, "search.userMail", mUserMail);
		for (String fasta : get(parameters, "search.fasta", "").split(",")) {
			if (fasta.trim().length() > 0) mDBs.add(new DB(fasta.trim()));
		}
		mOutputFilename = get(parameters, "search.output", null);
		mInputFilename = get(parameters, "search.mgf", null);
	}

	private static String get(MScanParameters parameters, String key, String defaultValue) {
		String value = parameters.getValue(key);
		return value == null || value.length() == 0 ? defaultValue : value;
	}

	/** @return the PTMs of a list of names separated by commas */
	private static PTM[] getPTMs(String names) {
		ArrayList<PTM> ptms = new ArrayList<PTM>();
		for (String name : names.split(",")) {
			if (name.trim().length() > 0) ptms.add(Objects.requireNonNull(PTMMap.getPTM(name.trim()), "PTM " + name));
		}
		return ptms.toArray(new PTM[0]);
	}

	/** @return the MGF file of the queries */
	public String getInputFilename() {
		return mInputFilename;
	}

	public String getOutputFilename() {
		return mOutputFilename;
	}

	/** @return the databases (FASTA files) */
	public ArrayList<DB> getDBs() {
		return mDBs;
	}

	public String getSearchTitle() {
		return mSearchTitle;
	}

	public String getUser() {
		return mUser;
	}

	public String getUserMail() {
		return mUserMail;
	}

	public Date getStartTime() {
		return mStartTime;
	}

	/** @return whether queries are scored in a pool of threads */
	public boolean isSmp() {
		return mSmpThreads > 0;
	}

	public int getSmpThreads() {
		return mSmpThreads;
	}

	public double getParentMMD() {
		return mParentMMD;
	}

	/** @return the parent tolerance unit (0 ppm, 1 Da, 2 mmu) */
	public int getParentMMDUnit() {
		return mParentMMDUnit;
	}

	public double getFragmentMMD() {
		return mScoringConfig.getProcessingConfig().getFragmentMMD();
	}

	public int getFragmentMMDUnit() {
		return mScoringConfig.getProcessingConfig().getFragmentMMDUnit();
	}

	public InSilicoDigestConfig getDigestConfig() {
		return mDigestConfig;
	}

	public DbEngineScoringConfig getScoringConfig() {
		return mScoringConfig;
	}
}
