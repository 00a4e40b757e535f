/*
 * Holds the settings that PTMScore.getScore and the scorers read. The getters return the held
 * processing and fragmentation configs themselves, so a caller that edits them changes this config
 * too, as the config panel does with the tolerance.
 */
package ixvevo.ms.msms.ptmscoring;

import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;

/**
 * Settings of PTM site scoring: the scoring (0 PTMScan, 1 PTMScan2, 2 X!Tandem, 3 PhosphoRS),
 * the peak depth optimisation (0 off, 1 on), the spectrum processing and the theoretical
 * fragmentation.
 */
public class PTMScoreConfig {

	/**
	 * Any value other than 1, 2 or 3 makes getScore build PTMScan.
	 */
	private int mScoring = 0;
	/**
	 * PTMScan and PTMScan2 read this: 1 makes them try peak depths 1 to 10, and any other value
	 * scores once with this config's own peak picking.
	 */
	private int mPeakDepthOptimization = 0;
	private MsMsSpectrumProcessingConfig mProcessingConfig = new MsMsSpectrumProcessingConfig();
	private MsMsFragmentationConfig mFragmentationConfig = new MsMsFragmentationConfig();

	public int getScoring() {
		return mScoring;
	}

	public void setScoring(int scoring) {
		mScoring = scoring;
	}

	public int getPeakDepthOptimization() {
		return mPeakDepthOptimization;
	}

	public void setPeakDepthOptimization(int peakDepthOptimization) {
		mPeakDepthOptimization = peakDepthOptimization;
	}

	public MsMsSpectrumProcessingConfig getProcessingConfig() {
		return mProcessingConfig;
	}

	public void setProcessingConfig(MsMsSpectrumProcessingConfig processingConfig) {
		mProcessingConfig = processingConfig;
	}

	public MsMsFragmentationConfig getFragmentationConfig() {
		return mFragmentationConfig;
	}

	public void setFragmentationConfig(MsMsFragmentationConfig fragmentationConfig) {
		mFragmentationConfig = fragmentationConfig;
	}
}
