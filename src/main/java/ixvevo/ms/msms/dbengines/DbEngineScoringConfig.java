package ixvevo.ms.msms.dbengines;

import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * Settings of the scoring of database engine candidates: the scoring (4 the MScanDb
 * probability score), the spectrum processing and the theoretical fragmentation.
 */
public class DbEngineScoringConfig {

	private int mScoring = 4;
	private MsMsFragmentationConfig mFragmentationConfig = new MsMsFragmentationConfig();
	private MsMsSpectrumProcessingConfig mProcessingConfig = new MsMsSpectrumProcessingConfig();

	public int getScoring() {
		return mScoring;
	}

	public MsMsFragmentationConfig getFragmentationConfig() {
		return mFragmentationConfig;
	}

	public MsMsSpectrumProcessingConfig getProcessingConfig() {
		return mProcessingConfig;
	}

	/** Sets the fragment m/z tolerance of the processing config. */
	public void setFragmentMMD(double mmd) {
		mProcessingConfig.setFragmentMMD(mmd);
	}

	/** Sets the fragment m/z tolerance unit (0 ppm, 1 Da, 2 mmu) of the processing config. */
	public void setFragmentMMDUnit(int unit) {
		mProcessingConfig.setFragmentMMDUnit(unit);
	}

	@Override
	public String toString() {
		return "Scoring: " + mScoring + "\nFragment tolerance: " + mProcessingConfig.getFragmentMMD() + " " +
				MassTools.getMMDUnitName(mProcessingConfig.getFragmentMMDUnit()) + "\nPeak picking: " +
				(mProcessingConfig.getPeakPicking() == 0 ? "all peaks" : mProcessingConfig.getPeakDepth() + " peaks per " + mProcessingConfig.getWindow() + " Da") +
				"\n" + mFragmentationConfig;
	}
}
