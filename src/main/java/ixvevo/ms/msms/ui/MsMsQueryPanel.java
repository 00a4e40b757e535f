/*
 * Builds an HTML table of a query's values and, when one is given, of an assignment's values and
 * protein hits. Each call replaces the whole text of the pane. setQuery does the same but adds no
 * assignment rows.
 */
package ixvevo.ms.msms.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

import ixvevo.math.MathFun;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ui.MScanGuiTools;

/**
 * Shows the values of an MS/MS query and of one of its assignments as text.
 */
public class MsMsQueryPanel extends JPanel {

	/**
	 * Indexed by isDecoy() + 1, so -1 shows unknown, 0 target, 1 decoy and 2 target and decoy; any
	 * other value falls outside the array.
	 */
	private static final String[] DECOY = {"unknown", "target", "decoy", "target and decoy"};

	private JTextPane mText = new JTextPane();

	/**
	 * @param width the panel width
	 * @param editable whether the text can be edited
	 */
	public MsMsQueryPanel(int width, boolean editable) {
		super(new BorderLayout());
		mText.setEditorKit(new HTMLEditorKit());
		// Even when the pane is editable, edits stay in the pane and reach no query or assignment.
		mText.setEditable(editable);
		JScrollPane scroll = new JScrollPane(mText);
		scroll.setPreferredSize(new Dimension(width, 300));
		add(scroll);
	}

	public void setQuery(MsMsQuery query) {
		this.setAssignment(query, null);
	}

	/**
	 * Shows the query values, then those of the assignment (none when null).
	 */
	public void setAssignment(MsMsQuery query, MsMsAssignment assignment) {
		StringBuilder text = new StringBuilder("<html><table>");
		row(text, "Query", query.getNr());
		row(text, "Title", query.getLabel());
		row(text, "m/z", MathFun.toPrecision(query.getMz(), 4));
		row(text, "Charge", query.getCharge());
		row(text, "Mass [Da]", MathFun.toPrecision(query.getMass(), 4));
		row(text, "Retention time [s]", query.getRt());
		row(text, "Scan", query.getScan());
		// A query without a spectrum shows 0 peaks instead of failing.
		row(text, "Peaks", query.getSpectrum() == null ? 0 : query.getSpectrum().getPeaksCount());
		row(text, "Identity threshold", MathFun.toPrecision(query.getMIT(), 2));
		row(text, "Candidates", query.getCandidatesCount());
		if (assignment != null) {
			row(text, "Sequence", assignment.getSequence());
			row(text, "PTMs", assignment.getPTMsString());
			row(text, "Score", MathFun.toPrecision(assignment.getScore(), 2));
			row(text, "Calculated mass [Da]", MathFun.toPrecision(assignment.getCalcMass(), 4));
			row(text, "Decoy", DECOY[assignment.isDecoy() + 1]);
			// Adds one row per protein hit, each labelled Protein, in the order getProteinHits
			// gives them.
			for (MsMsProteinHit protein : assignment.getProteinHits()) row(text, "Protein", protein.getId() + " " + protein.getName());
		}
		MScanGuiTools.setHtmlText(mText, text.append("</table></html>").toString());
	}

	private static void row(StringBuilder text, String name, Object value) {
		// Values go in through StringBuilder.append(Object), so a null shows as the text null, and
		// each value is put into the HTML as it stands.
		text.append("<tr><td><b>").append(name).append(":</b></td><td>").append(value).append("</td></tr>");
	}
}
