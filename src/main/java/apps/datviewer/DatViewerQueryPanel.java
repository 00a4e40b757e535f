/*
 * Shows one MS/MS query from the parent viewer's loaded file in a tabbed panel with query info,
 * spectrum plot, peak matching, PTM scoring and, for iTRAQ files, reporter values. setQuery is the
 * entry point: it stores the query, binds it to the parent's file, refills the assignment combo
 * and then refreshes each tab in turn before redrawing the plot once. The panel listens to its own
 * range editors, checkbox and combo, to the plot's zoom events and to its child panels, and each
 * of these routes back into setQuery or setRange. The current query and the combo's selected index
 * are the shared state every refresh reads, and the constructor needs the parent to exist because
 * the GUI and default configs are built from its file.
 */
package apps.datviewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

import ixvevo.common.MScanException;
import ixvevo.math.MathFun;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.AminoAcidSequenceTools;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsFragmentationConfig;
import ixvevo.ms.msms.MsMsFragmentationTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreConfig;
import ixvevo.ms.msms.ptmscoring.ui.PTMScoreConfigPanel;
import ixvevo.ms.msms.ptmscoring.ui.PTMScoreResultsPanel;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessing;
import ixvevo.ms.msms.spectrum.MsMsSpectrumProcessingConfig;
import ixvevo.ms.msms.ui.MsMsQueryPanel;
import ixvevo.ms.msms.ui.MsMsSpectrumMatchPanel;
import ixvevo.ms.msms.ui.MsMsSpectrumPanel;
import ixvevo.ms.quantitation.itraq.iTraqTools;
import ixvevo.ms.quantitation.itraq.ui.iTraqTable;
import ixvevo.ms.spectrum.MsPeak;
import ixvevo.plots.MScanPlot;
import ixvevo.plots.MScanPlotArea;
import ixvevo.plots.MScanPlotException;
import ixvevo.plots.MScanPlotListener;
import ixvevo.plots.MScanPlottable;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.MScanNumberEdit;
import ixvevo.ui.interfaces.MScanPanelListener;

/**
 * Registers itself as listener on the m/z editors, the Fixed checkbox, the assignment combo, the
 * plot panel and the match and PTM result panels, so all user actions arrive through the three
 * callback groups below.
 */
final class DatViewerQueryPanel extends JPanel implements ActionListener, MScanPlotListener, MScanPanelListener {

	/**
	 * Owning viewer supplying the loaded file, filter configuration and app name; it is
	 * dereferenced without null checks, so it must be non-null.
	 */
	private DatViewer mParent = null;
	
	/**
	 * Query currently displayed; null means nothing is shown and each refresh falls back to its
	 * empty state.
	 */
	private MsMsQuery mQuery = null;
	
	private JTabbedPane mTabPanel = null;
	
	private MsMsSpectrumPanel mPlotPanel = null;
	/**
	 * Visible m/z window; setRange paints each value red when it cuts off part of the current
	 * spectrum.
	 */
	private MScanNumberEdit mMzMinEdit = null, mMzMaxEdit = null;
	/**
	 * When selected, getPlotRange keeps the editor values instead of recomputing the window from
	 * each new spectrum.
	 */
	private JCheckBox mFixRangeCheck = null;
	private JButton mQualityButton = null;
		
	private MsMsQueryPanel mQueryInfoPanel = null;
	
	/**
	 * Holds one "Sequence n" entry per assignment, and its selected index is the assignment used
	 * by matching and PTM scoring.
	 */
	private JComboBox mAssignmentCombo = null;
	private JTextPane mAssignemntSequenceEdit = null;
	private MsMsSpectrumMatchPanel mMatchedPeksPanel = null;
	private PTMScoreResultsPanel mPtmResultsPanel = null;
	private PTMScoreConfigPanel mPtmConfigPanel = null;
	
	private iTraqTable mItraqTable = null;

	/**
	 * doGui must run first because the configs below are handed to panels it creates.
	 */
	DatViewerQueryPanel(DatViewer parent) {
		
		mParent = parent;
		
		this.doGui();
		
		// MS/MS match panel
		mMatchedPeksPanel.setFragmentationConfig(this.initFragmentationConfig(true));
		mMatchedPeksPanel.setProcessingConfig(this.initProcessingConfig());
		
		// PTM panel
		mPtmConfigPanel.setConfig(this.initPtmConfig());
		
	}

	/**
	 * Dispatches by event source; every branch is ignored while no query is loaded.
	 */
	public void actionPerformed(ActionEvent evt) {
		if ((evt.getSource() == mMzMinEdit || evt.getSource() == mMzMaxEdit) && mQuery != null) {
			double[][] plotRange = new double[][] {{mMzMinEdit.getValue(), mMzMaxEdit.getValue()}, new double[] {}};
			// A window such as 500 to 400 is rejected with a beep, and the plot and editors stay
			// unchanged.
			if (plotRange[0][0] >= plotRange[0][1]) Toolkit.getDefaultToolkit().beep();
			else {
				this.setRange(plotRange[0]);
				mPlotPanel.zoomIn(plotRange);
			}
		} else if (evt.getSource() == mFixRangeCheck && mQuery != null && mQuery.getSpectrum() != null) {
			// Only unchecking acts, restoring the rounded spectrum range and resetting the zoom;
			// checking simply freezes the current values for later queries.
			if (!mFixRangeCheck.isSelected()) {
				this.setRange(this.getPlotRange(mQuery.getSpectrum().getMzRange()));
				mPlotPanel.resetZoomLevel(); mPlotPanel.updatePlot(); 
			}
		} else if (evt.getSource() == mAssignmentCombo && mQuery != null && mQuery.getSpectrum() != null) {
			// Reloads the same query for the newly chosen assignment and refreshes the PTM tab as
			// well.
			this.setQuery(mQuery, mAssignmentCombo.getSelectedIndex(), true);
		}
	}


	public void panelAction(JPanel panel, ActionEvent evt) {
		// Re-running the match passes false for updatePTMs, so existing PTM results and tab state
		// are kept.
		if (panel == mMatchedPeksPanel && evt.getActionCommand().equals("Match peaks")) {
			this.setQuery(mQuery, mAssignmentCombo.getSelectedIndex(), false);
		} else if (panel == mPtmResultsPanel && evt.getActionCommand().equals("Get score")) {
			PTMScore scoreCalc = null; AminoAcidSequence sequence = null; MsMsAssignment assignment = null;
			if (this.mQuery != null && this.mQuery.getSpectrum() != null) {
				assignment = this.mQuery.getAssignment(mAssignmentCombo.getSelectedIndex());
				// Unmodified or missing assignments skip scoring, leaving scoreCalc null so the
				// results panel is cleared below.
				if (assignment != null && assignment.isModified()) {
					PTMScoreConfig ptmConfig = mPtmConfigPanel.getConfig();
					if (ptmConfig.getFragmentationConfig().hasIonTypes() && ptmConfig.getFragmentationConfig().hasCharges()) {
						// set absolute MMD
						if (ptmConfig.getScoring() != 0) {
							double mmd = ptmConfig.getProcessingConfig().getFragmentMMD();
							int mmdUnit = ptmConfig.getProcessingConfig().getFragmentMMDUnit();
							double mz = this.mQuery.getSpectrum().getMzMin() + (this.mQuery.getSpectrum().getMzMax() - this.mQuery.getSpectrum().getMzMin())/2.;
							ptmConfig.getProcessingConfig().setFragmentMMD(MassTools.getAbsoluteMMD(mmd, mmdUnit, mz));
							ptmConfig.getProcessingConfig().setFragmentMMDUnit(1);
						}
						// get sequence with PTMs
						sequence = new AminoAcidSequence(assignment.getSequence(true));
						sequence.setVariablePTMs(assignment.getPTMsString(), this.mQuery.getSample().getHeader().getVariablePTMsMap());
						sequence.setFixedPTMs(this.mQuery.getSample().getHeader().getFixedPTMs());
						// compute score
						scoreCalc = PTMScore.getScore(sequence, this.mQuery, ptmConfig);
						scoreCalc.computeScores();
					} else MScanGuiTools.showMessageDialog(this.mParent, "No ion series selected!", this.mParent.getAppName()+" error", JOptionPane.ERROR_MESSAGE);
				}
				mPtmResultsPanel.setResults(scoreCalc, this.mQuery.getSample().getHeader().getVariablePTMsMap());
			}
		}
	}
	
	public void panelResized(JPanel panel) { }

	public void panelDisabled(JPanel panel) { }

	public void panelError(JPanel panel, MScanException mse) { } 
	
	/**
	 * Keeps the m/z editors in step with the range the user zoomed to.
	 */
	public void plotZoomed(MScanPlotArea plotArea) { 
		this.setRange(plotArea.getRangeX());
	}

	public void plotClicked(MScanPlotArea plotArea, MScanPlot plot, MScanPlottable plottable) { }

	public void plotResized(MScanPlotArea plotArea) { }

	public void plotPopupAction(MScanPlotArea plotArea, ActionEvent evt) {	}
	
	public void plotError(MScanPlotArea plotArea, MScanPlotException mpe) { }
	
	public MScanPlotArea getPlotPanel() { return mPlotPanel; }
	
	/**
	 * Unless Fixed is selected, rounds the spectrum range outward to whole hundreds; 123.4 to
	 * 1487.2 becomes 100 to 1500.
	 */
	public double[] getPlotRange(double[] mzRange) {
		double[] plotRange = new double[2];
		if (mFixRangeCheck.isSelected()) plotRange = new double[] {mMzMinEdit.getValue(), mMzMaxEdit.getValue()};
		else plotRange = new double[] {100.0*Math.floor(mzRange[0]/100.0), 100.0*Math.ceil(mzRange[1]/100.0)};
		return plotRange;
	}
	
	public void setRelativePlot(boolean relativePlot) { mPlotPanel.setRelativePlot(relativePlot); }

	/**
	 * Shows the first assignment and refreshes the PTM tab.
	 */
	public void setQuery(MsMsQuery query) { this.setQuery(query, 0, true); }
	
	/**
	 * The order matters: the combo is refilled before the tabs read its index, and the per-tab
	 * setters pass false for redraw so updatePlot runs once at the end.
	 */
	public void setQuery(MsMsQuery query, int assignmentNr, boolean updatePTMs) {		
		MsMsAssignment assignment = null;
		mQuery = query;
		if (query != null) {
			mQuery.setSample(mParent.mDatFile); 
			// Clamps the index to the last assignment; with 3 assignments a request for 5 becomes
			// 2, and with none it becomes -1.
			assignmentNr = Math.min(assignmentNr, mQuery.getAssignmentsCount()-1);
			assignment = mQuery.getAssignment(assignmentNr);
		}
		this.prepareAssignmentNrCombo(mQuery, assignmentNr);
		this.setAssignment(assignment);
		this.setSpectrum();
		this.setQuality();
		this.setITraq();
		this.setMatched(assignment);
		if (updatePTMs) this.setPTMs(assignment);
		mPlotPanel.updatePlot();
	}
	
	/**
	 * Renders the sequence as HTML using the file's variable PTM map; with no assignment only the
	 * sequence text is cleared, not the info panel.
	 */
	private void setAssignment(MsMsAssignment assignment) {		
		if (assignment != null) {
			MScanGuiTools.setHtmlText(mAssignemntSequenceEdit, assignment.getSequenceHTML(null, true, false, assignment.isErrorTolerant(), null, null, mParent.mDatFile.getHeader().getVariablePTMsMap()));
			mQueryInfoPanel.setQuery(mQuery); mQueryInfoPanel.setAssignment(mQuery, assignment);
		} else {
			mAssignemntSequenceEdit.setText("");
		}
	}
	
	/**
	 * With no spectrum the plot gets a fixed 100 to 1500 window, while setRange leaves the editors
	 * unchanged because it needs a spectrum.
	 */
	private void setSpectrum() {
		double[] plotRange = null;
		if (mQuery != null && mQuery.getSpectrum() != null) {
			this.setRange(plotRange = this.getPlotRange(mQuery.getSpectrum().getMzRange()));
			mPlotPanel.setSpectrum(mQuery.getSpectrum(), plotRange, false);
		} else {
			this.setRange(new double[] {100, 1500});
			mPlotPanel.setSpectrum(null, new double[] {100, 1500}, true);
		}
	}
	
	/**
	 * Builds fragment ions for the assignment, keeps the most intense peaks of the spectrum and
	 * matches them within the processing tolerance; when any condition fails, null lists are
	 * passed so the match panel and plot overlays are cleared.
	 */
	private void setMatched(MsMsAssignment assignment) {
		AminoAcidSequence aaSequence = null;
		List<MsMsIonPeak> ions = null, matchedIons = null;
		List<MsPeak> highestPeaks = null;
		MsMsFragmentationConfig fragConfig = null;
		MsMsSpectrumProcessingConfig processingConfig = null;
		MsMsSpectrum highestSpectrum = null;
		// Assignments flagged NA or failing the isBXZ check get no fragment ions.
		if (mQuery != null && mQuery.getSpectrum() != null && assignment != null && !assignment.isNA() && !AminoAcidSequenceTools.isBXZ(assignment.getSequence(true))) {
			aaSequence = new AminoAcidSequence(assignment.getSequence(true), assignment.getPTMsString(), mParent.mDatFile.getHeader().getVariablePTMsMap(), mParent.mDatFile.getHeader().getFixedPTMs());	
			// The fragmentation config from the match panel is changed in place to request full
			// peak info.
			fragConfig = mMatchedPeksPanel.getFragmentationConfig(); fragConfig.setFullPeaksInfo(true); 
			ions = MsMsFragmentationTools.getIonsList(aaSequence, mQuery.getCharge(), fragConfig);
			if (ions != null && ions.size() > 0) {
				Collections.sort(ions); 
				processingConfig = mMatchedPeksPanel.getProcessingConfig();
				// Both the spectrum and the reduced peak list are sorted by m/z before matching,
				// and the ions are sorted above.
				MsMsSpectrumProcessing.sortSpectrumMz(mQuery.getSpectrum());
				// Peak depth and window from the processing config decide how many peaks per
				// window survive.
				highestPeaks = MsMsSpectrumProcessing.getHighestPeaksList(mQuery.getSpectrum(), processingConfig.getPeakDepth(), processingConfig.getWindow());
				highestSpectrum = new MsMsSpectrum(highestPeaks); MsMsSpectrumProcessing.sortSpectrumMz(highestSpectrum);
				matchedIons = MsMsSpectrumProcessing.matchPeaks(highestSpectrum, ions, processingConfig.getFragmentMMD(), processingConfig.getFragmentMMDUnit(), true);
			}
		}
		mMatchedPeksPanel.setPeaks(ions, matchedIons);
		mPlotPanel.setMatched(matchedIons, false); mPlotPanel.setProcessed(highestPeaks, false);
	}
	
	/**
	 * Reads iTRAQ peaks with the file header's fragment tolerance; for non-iTRAQ files a null list
	 * is passed, and without a spectrum neither table nor plot is touched.
	 */
	private void setITraq() {
		double tol = mParent.mDatFile.getHeader().getFragmentMMD();
		int tolUnit = MassTools.getMMDUnit(mParent.mDatFile.getHeader().getFragmentMMDUnitName());
		if (mQuery != null && mQuery.getSpectrum() != null) {
			Vector<MsMsIonPeak> itraqPeaks = mParent.mDatFile.isITraq() ? iTraqTools.getITraqFromSpectrum(mQuery.getSpectrum(), mParent.mDatFile.getITraqType(), tol, tolUnit) : null;
			mItraqTable.setValues(itraqPeaks, mParent.mDatFile.getITraqType());
			mPlotPanel.setITraq(itraqPeaks, false);
		}
	}
	
	/**
	 * The PTM tab is enabled only for a modified assignment with a spectrum that passes the isBXZ
	 * check, and any earlier results are always cleared.
	 */
	private void setPTMs(MsMsAssignment assignment) {
		mTabPanel.setEnabledAt(mTabPanel.indexOfTab("PTMs"), mQuery != null && mQuery.getSpectrum() != null && assignment != null && 
			assignment.isModified() && !AminoAcidSequenceTools.isBXZ(assignment.getSequence(true)));
		mPtmResultsPanel.setResults(null, null);
	}
	
	/**
	 * Quality stays NaN when there is no spectrum or no mQLT filter; a missing filter or NaN
	 * threshold or quality shows the grey icon with a "NaN" tooltip.
	 */
	private void setQuality() {
		double quality = Double.NaN;
		if (mQuery != null && mQuery.getSpectrum() != null && mParent.mConfig.mFilterConfig.mQLT != null) {
			quality = mParent.mConfig.mFilterConfig.mQLT.getQuality(mQuery.getSpectrum().getIntensityValues(), mQuery.getSpectrum().getMzValues(), mQuery.getMass());
		}
		if (mParent.mConfig.mFilterConfig.mQLT == null || Double.isNaN(mParent.mConfig.mFilterConfig.mQLT.getThreshold()) || Double.isNaN(quality)) {
			MScanGuiTools.setButtonIcons(mQualityButton, "not_ok_g"); 
			mQualityButton.setToolTipText("NaN");
		} else {
			// A quality equal to the threshold counts as passing.
			MScanGuiTools.setButtonIcons(mQualityButton, quality >= mParent.mConfig.mFilterConfig.mQLT.getThreshold() ? "ok" : "not_ok");
			mQualityButton.setToolTipText("<html><table><tr><td><b>Spectrum quality:</b></td> <td>"+String.valueOf(MathFun.toPrecision(quality, 4))+"</td></tr> "+
				"<tr><td><b>Threshold:</b></td><td>"+String.valueOf(MathFun.toPrecision(mParent.mConfig.mFilterConfig.mQLT.getThreshold(), 4))+"</td></tr></table></html>");
		}
	}
	
	
	/**
	 * A value turns red when it hides spectrum data: with a spectrum spanning 112 to 1480, the
	 * window 100 to 1500 stays black and 200 to 1500 turns the minimum red.
	 */
	private void setRange(double[] plotRange) {
		if (mQuery != null && mQuery.getSpectrum() != null) {
			mMzMinEdit.setValue(plotRange[0]); if (plotRange[0] > mQuery.getSpectrum().getMzMin()) mMzMinEdit.setForeground(Color.red); else mMzMinEdit.setForeground(Color.black);
			mMzMaxEdit.setValue(plotRange[1]); if (plotRange[1] < mQuery.getSpectrum().getMzMax()) mMzMaxEdit.setForeground(Color.red); else mMzMaxEdit.setForeground(Color.black);
		}
	}
	
	/**
	 * Without a loaded file the library default config is used, otherwise a new config takes the
	 * instrument from the file header.
	 */
	private MsMsFragmentationConfig initFragmentationConfig(boolean onlyBasicIons) {
		MsMsFragmentationConfig fragConfig = 
			mParent.mDatFile == null ? MsMsFragmentationConfig.getDefaultConfig() : new MsMsFragmentationConfig();
		if (mParent.mDatFile != null) fragConfig.setInstrument(mParent.mDatFile.getHeader().getInstrument());
		// Clearing neutral losses and charges, then adding charge 1 alone, limits the match panel
		// to singly charged ions.
		if (onlyBasicIons) {
			fragConfig.setFragmentNLs(null); fragConfig.setCharges(null);
			fragConfig.addCharge(1);
		}
		return fragConfig;
	}
	
	/**
	 * Tolerance and unit come from the file header when a file is loaded, else 0.02 with unit 1.
	 */
	private MsMsSpectrumProcessingConfig initProcessingConfig() {
		MsMsSpectrumProcessingConfig processingConfig;
		processingConfig = new MsMsSpectrumProcessingConfig();
		processingConfig.setPeakPicking(1);
		processingConfig.setFragmentMMD(mParent.mDatFile != null ? mParent.mDatFile.getHeader().getFragmentMMD() : 0.02);
		processingConfig.setFragmentMMDUnit(mParent.mDatFile != null ? MassTools.getMMDUnit(mParent.mDatFile.getHeader().getFragmentMMDUnitName()) : 1);
		return processingConfig;
	}
	
	/**
	 * Unlike the match panel, the PTM config keeps the full fragmentation settings rather than the
	 * charge-1 subset.
	 */
	private PTMScoreConfig initPtmConfig() {
		PTMScoreConfig ptmConfig;
		ptmConfig = new PTMScoreConfig();
		ptmConfig.setPeakDepthOptimization(1);
		ptmConfig.setProcessingConfig(this.initProcessingConfig());
		ptmConfig.setFragmentationConfig(this.initFragmentationConfig(false));
		return ptmConfig;
	}
	
	/**
	 * Child panel widths follow the plot panel's preferred width, so the plot must be created
	 * first.
	 */
	private void doGui() {
		JPanel subpanel = null; JLabel label = null;
		JPanel spectrumPanel = MScanGuiTools.createBoxLayoutYPanel("Spectrum:");
		mPlotPanel = new MsMsSpectrumPanel();
		mPlotPanel.addPlotListener(this);
		spectrumPanel.add(mPlotPanel);
		subpanel = MScanGuiTools.createBoxLayoutXPanel((int)mPlotPanel.getPreferredSize().getWidth(), 25);
		spectrumPanel.add(subpanel);
		subpanel.add(Box.createRigidArea(new Dimension(2, 20)));
		MScanGuiTools.setSize(label = new JLabel("m/z range:"), 80, 20); subpanel.add(label);
		mMzMinEdit = new MScanNumberEdit((byte) 0, 0.0, 0.0, Double.POSITIVE_INFINITY); 
		MScanGuiTools.setSize(mMzMinEdit, 60, 20); subpanel.add(mMzMinEdit); mMzMinEdit.addActionListener(this);
		MScanGuiTools.setSize(label = new JLabel("-"), 10, 20); subpanel.add(label); label.setHorizontalAlignment(JLabel.CENTER);
		mMzMaxEdit = new MScanNumberEdit((byte) 0, 1500.0, 0.0, Double.POSITIVE_INFINITY); 
		MScanGuiTools.setSize(mMzMaxEdit, 60, 20); subpanel.add(mMzMaxEdit); mMzMaxEdit.addActionListener(this);
		subpanel.add(Box.createRigidArea(new Dimension(5, 20)));
		MScanGuiTools.setSize(mFixRangeCheck = new JCheckBox("Fixed"), 80, 20); subpanel.add(mFixRangeCheck); mFixRangeCheck.addActionListener(this);
		subpanel.add(Box.createHorizontalGlue());
		mQualityButton = MScanGuiTools.createButton("ok_g", "Quality", "MS/MS spectrum quality", "", null, true, false, null);
		subpanel.add(mQualityButton);
		subpanel.add(Box.createRigidArea(new Dimension(2, 20)));
		
		mQueryInfoPanel = new MsMsQueryPanel((int)mPlotPanel.getPreferredSize().getWidth(), false);
		
		final JPanel iTraqPanel = MScanGuiTools.createBoxLayoutYPanel();
		mItraqTable = new iTraqTable();
		iTraqPanel.add(mItraqTable);
		
		JPanel assignmentPanel = MScanGuiTools.createBoxLayoutYPanel();
		assignmentPanel.add(subpanel = MScanGuiTools.createBoxLayoutXPanel((int)mPlotPanel.getPreferredSize().getWidth(), 25));
		mAssignmentCombo = new JComboBox(); MScanGuiTools.setSize(mAssignmentCombo, 120, 20); subpanel.add(mAssignmentCombo); mAssignmentCombo.addActionListener(this);
		subpanel.add(Box.createRigidArea(new Dimension(10, 20)));
		mAssignemntSequenceEdit = new JTextPane(); mAssignemntSequenceEdit.setEditorKit(new HTMLEditorKit());
		MScanGuiTools.setSize(mAssignemntSequenceEdit, 490, 20); subpanel.add(mAssignemntSequenceEdit);
		
		mMatchedPeksPanel = new MsMsSpectrumMatchPanel((int)mPlotPanel.getPreferredSize().getWidth());
		mMatchedPeksPanel.addPanelListener(this);
		
		final JPanel ptmPanel = MScanGuiTools.createBoxLayoutYPanel();
		mPtmResultsPanel = new PTMScoreResultsPanel((int)mPlotPanel.getPreferredSize().getWidth()); mPtmResultsPanel.addPanelListener(this);
		ptmPanel.add(mPtmResultsPanel); 
		mPtmConfigPanel = new PTMScoreConfigPanel((int)mPlotPanel.getPreferredSize().getWidth()); 
		ptmPanel.add(mPtmConfigPanel);
		
		BoxLayout box = new BoxLayout(this, BoxLayout.Y_AXIS); setLayout(box);
		this.add(assignmentPanel);
		this.add(mTabPanel = new JTabbedPane(JTabbedPane.TOP));
		mTabPanel.add("Query info", mQueryInfoPanel);
		mTabPanel.add("Spectrum plot", spectrumPanel);
		mTabPanel.add("Spectrum match", mMatchedPeksPanel);
		mTabPanel.add("PTMs", ptmPanel);
		// The iTRAQ tab is decided once here from the file present at construction time.
		if (mParent.mDatFile != null && mParent.mDatFile.isITraq()) mTabPanel.add("iTRAQ", iTraqPanel);
		// Index 1 opens the "Spectrum plot" tab.
		mTabPanel.setSelectedIndex(1);
	}
	
	/**
	 * Listeners are removed while items are replaced and selected, so these changes do not fire
	 * actionPerformed and recurse into setQuery; this panel is added back at the end.
	 */
	private void prepareAssignmentNrCombo(MsMsQuery query, int assignmentNr) {
		int i;
		MScanGuiTools.removeActionListeners(mAssignmentCombo); mAssignmentCombo.removeAllItems();
		if (query != null) {
			for (i = 0; i < query.getAssignmentsCount(); i++) mAssignmentCombo.addItem("Sequence "+String.valueOf(i+1));
			mAssignmentCombo.setSelectedIndex(assignmentNr);
		}
		mAssignmentCombo.addActionListener(this);
	}
}
