/*
 * Opens the viewer on a sample result file through its main method, finds the frame it built, then
 * checks on the event thread what the first query shows: the assigned sequence, the matched
 * fragment peaks, the PTM scores, the iTRAQ reporters and the plot's m/z range. It also checks
 * that a query without assignment empties the sequence and disables the PTMs tab. Private fields
 * of the query panel are read by reflection, and the frame is disposed whether the checks pass or
 * fail.
 */
package apps.datviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ixvevo.ms.msms.ui.MsMsSpectrumPanel;
import ixvevo.ui.MScanNumberEdit;

public class DatViewerTest {

	private DatViewer mViewer;

	@Test
	public void showsMatchesPtmScoresAndITraq() throws Exception {
		// Paths.get on the resource URI needs the test resources to be plain files on disk, not
		// entries inside a jar.
		DatViewer.main(new String[] {Paths.get(getClass().getResource("/itraq.dat").toURI()).toString()});
		SwingUtilities.invokeAndWait(() -> {
			// Frame.getFrames also lists disposed frames, so only a displayable DatViewer is
			// taken; if there are several, the last one in the list wins.
			for (Frame frame : Frame.getFrames()) if (frame instanceof DatViewer && frame.isDisplayable()) mViewer = (DatViewer) frame;
		});
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					// A Runnable cannot throw checked exceptions, so they are wrapped here;
					// invokeAndWait then rethrows them as an InvocationTargetException, which
					// fails the test.
					check();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} finally {
			SwingUtilities.invokeAndWait(() -> mViewer.dispose());
		}
	}

	/** The first query is shown once the file is open: KTpSPLNFK with a b/y spectrum and iTRAQ reporters. */
	private void check() throws Exception {
		DatViewerQueryPanel panel = mViewer.mQueryPanel;
		assertEquals(3, mViewer.mQueriesTable.getRowCount());
		assertEquals(0, mViewer.mQueriesTable.getSelectedRow());
		assertEquals("KTpSPLNFK", text((JTextPane) get(panel, "mAssignemntSequenceEdit")));
		JTable match = table((Container) get(panel, "mMatchedPeksPanel"));
		int matched = 0;
		// A fragment counts as matched when column 3 holds any text.
		for (int i = 0; i < match.getRowCount(); i++) matched += match.getValueAt(i, 3).equals("") ? 0 : 1;
		// a1-a7 unmatched, b1-b7 and y1-y7 matched
		assertEquals(21, match.getRowCount());
		assertEquals(14, matched);

		JPanel results = (JPanel) get(panel, "mPtmResultsPanel");
		// Stands in for pressing the Get score control; the scores appear in the first table found
		// inside the results panel.
		panel.panelAction(results, new ActionEvent(results, 0, "Get score"));
		JTable scores = table(results);
		assertEquals("KpTSPLNFK KTpSPLNFK", scores.getValueAt(0, 0) + " " + scores.getValueAt(1, 0));
		// The assigned placement must score higher in column 2 than the other placement.
		assertTrue((Double) scores.getValueAt(1, 2) > (Double) scores.getValueAt(0, 2));

		JTable itraq = table((Container) get(panel, "mItraqTable"));
		assertEquals(4, itraq.getRowCount());
		for (int i = 0; i < 4; i++) {
			// The expected ratios equal each intensity divided by the first reporter's 1000; for
			// example, 1500 gives 1.5.
			assertEquals(new float[] {1000, 2000, 1500, 500}[i], (Float) itraq.getValueAt(i, 2), 0);
			assertEquals(new double[] {1, 2, 1.5, 0.5}[i], (Double) itraq.getValueAt(i, 3), 0);
		}

		// a typed m/z range is shown at once
		MsMsSpectrumPanel plot = (MsMsSpectrumPanel) get(panel, "mPlotPanel");
		((MScanNumberEdit) get(panel, "mMzMinEdit")).setValue(400);
		((MScanNumberEdit) get(panel, "mMzMaxEdit")).setValue(800);
		// Marking the plot clean first lets the later dirty-region check prove that the action
		// itself asked for a repaint.
		RepaintManager.currentManager(plot).markCompletelyClean(plot);
		// The event's source is the max field, as when Enter is pressed in it.
		panel.actionPerformed(new ActionEvent(get(panel, "mMzMaxEdit"), 0, ""));
		assertEquals("[400.0, 800.0]", java.util.Arrays.toString(plot.getRangeX()));
		assertFalse(RepaintManager.currentManager(plot).getDirtyRegion(plot).isEmpty());

		// the query without assignment: no sequence, no PTM scoring
		mViewer.mQueriesTable.setRowSelectionInterval(2, 2);
		// The panel must follow the new selection without any further call.
		assertEquals("", text((JTextPane) get(panel, "mAssignemntSequenceEdit")));
		JTabbedPane tabs = (JTabbedPane) get(panel, "mTabPanel");
		assertFalse(tabs.isEnabledAt(tabs.indexOfTab("PTMs")));
	}

	/**
	 * Reads a field declared on the object's own class, private or not; getDeclaredField does not
	 * search superclasses.
	 */
	private static Object get(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/**
	 * Returns the whole document text of the pane, trimmed.
	 */
	private static String text(JTextPane pane) throws Exception {
		return pane.getDocument().getText(0, pane.getDocument().getLength()).trim();
	}

	/**
	 * Searches depth-first for the first JTable, which a JScrollPane holds inside its viewport;
	 * once one is found the remaining components are skipped, and null means there is none.
	 */
	private static JTable table(Container container) {
		JTable table = null;
		for (Component component : container.getComponents()) {
			if (table == null) table = component instanceof JTable ? (JTable) component : component instanceof Container ? table((Container) component) : null;
		}
		return table;
	}
}
