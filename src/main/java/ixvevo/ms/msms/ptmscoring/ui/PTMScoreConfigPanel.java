/*
 * Shows a PTMScoreConfig's scorer and fragment tolerance, and writes the edited values back into
 * that same object. setConfig must come before getConfig, because the panel holds no config until
 * then. The scorer combo's index is the scoring code and the unit combo's index is the unit code,
 * so both are copied across without any mapping.
 */
package ixvevo.ms.msms.ptmscoring.ui;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;

/**
 * Controls of PTM site scoring: the scorer and the fragment tolerance.
 */
public class PTMScoreConfigPanel extends JPanel {

	private PTMScoreConfig mConfig = null;
	/**
	 * The item order must stay PTMScan, PTMScan2, X!Tandem, PhosphoRS, matching codes 0 to 3 of
	 * the config and the switch in PTMScore.getScore.
	 */
	private JComboBox<String> mScoringCombo = new JComboBox<String>(new String[] {"PTMScan", "PTMScan2", "X!Tandem", "PhosphoRS"});
	private MScanNumberEdit mMMDEdit = new MScanNumberEdit((byte) 0, 0.5, 0, Double.POSITIVE_INFINITY);
	private JComboBox<String> mMMDUnitCombo = new JComboBox<String>();

	public PTMScoreConfigPanel(int width) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		MScanGuiTools.setSize(this, width, 50);
		setBorder(BorderFactory.createTitledBorder("Settings"));
		add(new JLabel("Scoring: "));
		MScanGuiTools.setSize(mScoringCombo, 120, 20);
		add(mScoringCombo);
		add(new JLabel("  Tolerance: "));
		MScanGuiTools.setSize(mMMDEdit, 60, 20);
		add(mMMDEdit);
		// Units 0, 1 and 2 are added in order, so the selected index equals the unit code.
		for (int i = 0; i < 3; i++) mMMDUnitCombo.addItem(MassTools.getMMDUnitName(i));
		MScanGuiTools.setSize(mMMDUnitCombo, 70, 20);
		add(mMMDUnitCombo);
		add(Box.createHorizontalGlue());
	}

	/** Shows the scorer and tolerance of a config. */
	public void setConfig(PTMScoreConfig config) {
		mConfig = config;
		// A scoring code above 3 has no item, and JComboBox.setSelectedIndex throws
		// IllegalArgumentException for it.
		mScoringCombo.setSelectedIndex(config.getScoring());
		mMMDEdit.setValue(config.getProcessingConfig().getFragmentMMD());
		mMMDUnitCombo.setSelectedIndex(config.getProcessingConfig().getFragmentMMDUnit());
	}

	/** @return the config, with the chosen scorer and tolerance applied */
	public PTMScoreConfig getConfig() {
		mConfig.setScoring(mScoringCombo.getSelectedIndex());
		mConfig.getProcessingConfig().setFragmentMMD(mMMDEdit.getValue());
		mConfig.getProcessingConfig().setFragmentMMDUnit(mMMDUnitCombo.getSelectedIndex());
		return mConfig;
	}
}
