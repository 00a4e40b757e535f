/*
 * Lists the isoforms of a PTMScore, one table row each in the order of getResults. Clicks on "Get
 * score" are forwarded to the registered listeners with this panel as the source. The panel
 * computes no scores itself.
 */
package ixvevo.ms.msms.ptmscoring.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ixvevo.math.MathFun;
import ixvevo.ms.mass.PTMMap;
import ixvevo.ms.msms.ptmscoring.PTMScore;
import ixvevo.ms.msms.ptmscoring.PTMScoreResult;
import ixvevo.ui.interfaces.MScanPanelListener;

/**
 * The isoforms of a PTM scoring with their scores; "Get score" tells the listeners.
 */
public class PTMScoreResultsPanel extends JPanel implements ActionListener {

	private DefaultTableModel mModel = new DefaultTableModel(new String[] {"Isoform", "PTMs", "Score"}, 0);
	private Vector<MScanPanelListener> mListeners = new Vector<MScanPanelListener>();

	public PTMScoreResultsPanel(int width) {
		JButton button = new JButton("Get score");
		JScrollPane scroll = new JScrollPane(new JTable(mModel));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		scroll.setPreferredSize(new Dimension(width, 250));
		add(scroll);
		add(button);
		button.addActionListener(this);
	}

	public void addPanelListener(MScanPanelListener listener) {
		mListeners.add(listener);
	}

	public void actionPerformed(ActionEvent evt) {
		// Listeners are called in the order they were added, and each gets the button's own event.
		for (MScanPanelListener listener : mListeners) listener.panelAction(this, evt);
	}

	/**
	 * @param score a computed scoring, or null to clear the list
	 * @param variablePTMsMap the variable PTMs that the PTM strings name
	 */
	public void setResults(PTMScore score, PTMMap variablePTMsMap) {
		// Clearing first makes each call replace the list, so a null score leaves an empty table.
		mModel.setRowCount(0);
		for (PTMScoreResult result : score == null ? new Vector<PTMScoreResult>() : score.getResults()) {
			// The Isoform cell holds the sequence object, which the table shows through its
			// toString with the PTMs marked. For PhosphoRS the scores are percentages that sum to
			// 100 over the rows.
			mModel.addRow(new Object[] {result.getSequence(), result.getSequence().getPTMsString(variablePTMsMap), MathFun.toPrecision(result.getScore(), 4)});
		}
	}
}
