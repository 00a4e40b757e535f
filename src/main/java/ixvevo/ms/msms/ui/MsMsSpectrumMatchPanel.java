/*
 * Edits the fragmentation and processing configs given to it and lists theoretical ions beside
 * their matched peaks. The setters load a config into the controls and keep that object. "Match
 * peaks" writes the controls back into the same objects and then calls the listeners, so they see
 * the new settings through the getters. Both configs must be set before the button is used,
 * because they start null.
 */
package ixvevo.ms.msms.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ixvevo.math.MathFun;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.interfaces.MScanPanelListener;

/**
 * The theoretical ions of an assignment and the peaks they match, with controls for the ion
 * types, fragment charges and fragment tolerance; "Match peaks" applies the controls to the
 * configs and tells the listeners.
 */
public class MsMsSpectrumMatchPanel extends JPanel implements ActionListener {

	private MsMsFragmentationConfig mFragConfig = null;
	private MsMsSpectrumProcessingConfig mProcessingConfig = null;
	/**
	 * Ion box i stands for ion type code i, and charge box i stands for charge i + 1.
	 */
	private JCheckBox[] mIonChecks = new JCheckBox[6], mChargeChecks = new JCheckBox[3];
	private MScanNumberEdit mMMDEdit = new MScanNumberEdit((byte) 0, 0.5, 0, Double.POSITIVE_INFINITY);
	private JComboBox<String> mMMDUnitCombo = new JComboBox<String>();
	private DefaultTableModel mModel = new DefaultTableModel(new String[] {"Ion", "m/z", "Fragment", "Intensity", "Delta m/z"}, 0);
	private Vector<MScanPanelListener> mListeners = new Vector<MScanPanelListener>();

	public MsMsSpectrumMatchPanel(int width) {
		JPanel controls = MScanGuiTools.createBoxLayoutXPanel(width, 25);
		JButton button = new JButton("Match peaks");
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		controls.add(new JLabel("Ions: "));
		// The labels are the letters a, b, c, x, y and z for codes 0 to 5.
		for (int i = 0; i < mIonChecks.length; i++) controls.add(mIonChecks[i] = new JCheckBox("abcxyz".substring(i, i + 1)));
		controls.add(new JLabel("  Charges: "));
		for (int i = 0; i < mChargeChecks.length; i++) controls.add(mChargeChecks[i] = new JCheckBox((i + 1) + "+"));
		controls.add(new JLabel("  Tolerance: "));
		MScanGuiTools.setSize(mMMDEdit, 60, 20);
		controls.add(mMMDEdit);
		// Units 0 to 2 are added in order, so the selected index is the unit code.
		for (int i = 0; i < 3; i++) mMMDUnitCombo.addItem(MassTools.getMMDUnitName(i));
		MScanGuiTools.setSize(mMMDUnitCombo, 70, 20);
		controls.add(mMMDUnitCombo);
		controls.add(Box.createHorizontalGlue());
		controls.add(button);
		button.addActionListener(this);
		add(controls);
		JScrollPane scroll = new JScrollPane(new JTable(mModel));
		scroll.setPreferredSize(new Dimension(width, 300));
		add(scroll);
	}

	public void addPanelListener(MScanPanelListener listener) {
		mListeners.add(listener);
	}

	/** Applies the controls to the configs, then tells the listeners. */
	public void actionPerformed(ActionEvent evt) {
		// The ion types and charges are rebuilt from the boxes alone. An ion type above 5 or a
		// charge above 3 in the config has no box, so it is dropped on the first click.
		mFragConfig.getIonTypes().clear();
		mFragConfig.setCharges(null);
		for (int i = 0; i < mIonChecks.length; i++) if (mIonChecks[i].isSelected()) mFragConfig.addIonType(i);
		for (int i = 0; i < mChargeChecks.length; i++) if (mChargeChecks[i].isSelected()) mFragConfig.addCharge(i + 1);
		mProcessingConfig.setFragmentMMD(mMMDEdit.getValue());
		mProcessingConfig.setFragmentMMDUnit(mMMDUnitCombo.getSelectedIndex());
		for (MScanPanelListener listener : mListeners) listener.panelAction(this, evt);
	}

	public MsMsFragmentationConfig getFragmentationConfig() {
		return mFragConfig;
	}

	public void setFragmentationConfig(MsMsFragmentationConfig config) {
		mFragConfig = config;
		for (int i = 0; i < mIonChecks.length; i++) mIonChecks[i].setSelected(config.hasIonType(i));
		// Charges that have no box, such as 4, are not shown here.
		for (int i = 0; i < mChargeChecks.length; i++) mChargeChecks[i].setSelected(config.getCharges().contains(i + 1));
	}

	public MsMsSpectrumProcessingConfig getProcessingConfig() {
		return mProcessingConfig;
	}

	public void setProcessingConfig(MsMsSpectrumProcessingConfig config) {
		mProcessingConfig = config;
		mMMDEdit.setValue(config.getFragmentMMD());
		mMMDUnitCombo.setSelectedIndex(config.getFragmentMMDUnit());
	}

	/**
	 * Lists the ions, each with the peak it matches.
	 * @param ions the theoretical ions, or null
	 * @param matched for each ion, the matched peak or null
	 */
	public void setPeaks(List<MsMsIonPeak> ions, List<MsMsIonPeak> matched) {
		MsMsIonPeak peak;
		mModel.setRowCount(0);
		// A null ions list leaves the table empty.
		for (int i = 0; ions != null && i < ions.size(); i++) {
			// matched is read by the ion's index, so it must hold at least as many entries as
			// ions, in the same order, as matchPeaks returns them. A null list or a null entry
			// leaves the intensity and delta cells blank.
			peak = matched == null ? null : matched.get(i);
			mModel.addRow(new Object[] {ions.get(i).getLabel(), MathFun.toPrecision(ions.get(i).getMz(), 4), ions.get(i).getFragment(),
					peak == null ? "" : peak.getIntensity(), peak == null ? "" : MathFun.toPrecision(peak.getDeltaMz(), 4)});
		}
	}
}
