/*
 * Drives the MascotScan application through its Swing frames on the two-sample experiment. The
 * first test covers the families table and its commands, the proteins table, protein info before
 * and after loading a FASTA file, peptide coverage, remove with undo, and the sequence logo. The
 * second checks how SequenceList lays peptides into rows. act sends a command on the event thread
 * and waits. waitFor polls a lookup on that thread until it returns non-null, while find, window
 * and column read the component tree and table contents. All windows are disposed at the end.
 */
package apps.mascotscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import apps.mascotscan.plots.SequenceLogoConfig;
import apps.mascotscan.plots.SequenceLogoWorker;
import apps.mascotscan.sequenceinfo.PeptideCoverageFrame;
import apps.mascotscan.sequenceinfo.PeptideCoveragePanel;
import apps.mascotscan.sequenceinfo.ProteinInfoPanel;
import apps.mascotscan.sequenceinfo.Sequence;
import apps.mascotscan.sequenceinfo.SequenceList;
import apps.mascotscan.tables.FamiliesTableFrame;
import apps.mascotscan.tables.ProteinsTableFrame;
import ixvevo.ms.mass.Protein;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.dbengines.DbEngineTools;

public class MascotScanTest {

	private MascotScan mApp;

	@Test
	public void drivesFamiliesProteinsViewsUndoAndLogo() throws Exception {
		String dir = Paths.get(getClass().getResource("/exp/two.exp").toURI()).getParent().toString();
		// The application is built on the event thread from the experiment path; later steps reach
		// its frames through mApp.
		SwingUtilities.invokeAndWait(() -> mApp = new MascotScan(dir + "/two.exp"));
		try {
			FamiliesTableFrame families = waitFor(() -> find(mApp, FamiliesTableFrame.class));
			JTable table = families.getTablePanel().getTable();
			assertEquals("[A, B, F]", column(table, 0));
			act(families, "Queries");
			act(families, "Proteins #");
			assertEquals("[2, 3, 0]", column(table, 2));
			act(families, "Mean proteins #");
			// This reordering is awaited instead of asserted at once, because the rows appear in
			// this order only some time after the command.
			waitFor(() -> column(table, 0).equals("[B, A, F]") ? "" : null);
			act(families, "Sample");
			assertEquals("[A, B, F]", column(table, 0));

			// Selecting family A and choosing Proteins opens a table of its proteins, A and D.
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
			act(families, "Proteins");
			ProteinsTableFrame proteins = waitFor(() -> find(mApp, ProteinsTableFrame.class));
			assertEquals("[A, D]", column(proteins.getTablePanel().getTable(), 0));
			SwingUtilities.invokeAndWait(() -> proteins.getTablePanel().getTable().setRowSelectionInterval(0, 0));
			// invokeLater because the message is a modal dialog; invokeAndWait would block here.
			SwingUtilities.invokeLater(() -> proteins.actionPerformed(new ActionEvent(proteins, 0, "Protein info")));
			JOptionPane message = waitFor(() -> window(JDialog.class) == null ? null : find(window(JDialog.class), JOptionPane.class));
			assertTrue(message.getMessage().toString().contains("has no sequence") && window(ProteinInfoPanel.class) == null);
			// Setting the option pane's value closes the dialog it is shown in.
			message.setValue(JOptionPane.OK_OPTION);
			// Once the FASTA file is loaded the protein has a sequence, so coverage and info
			// windows open instead of the message.
			SwingUtilities.invokeAndWait(() -> mApp.loadFasta(dir + "/two.fasta"));
			act(proteins, "Peptide coverage");
			assertEquals(95 * 12 + 1, find(waitFor(() -> window(PeptideCoverageFrame.class)), PeptideCoveragePanel.class).getPreferredSize().width);
			act(proteins, "Protein info");
			ProteinInfoPanel info = waitFor(() -> window(ProteinInfoPanel.class));
			// The sequence is shown in blocks of ten residues separated by two spaces, inside a
			// scroll pane.
			assertTrue(find(info, JTextPane.class).getText().startsWith("MAKWVTFGSL  LRPEPTIDEK"));
			assertTrue(SwingUtilities.getAncestorOfClass(JScrollPane.class, find(info, JTextPane.class)) != null);

			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 1));
			// Removal asks for confirmation, so it is sent with invokeLater and answered "Yes"
			// from the test thread.
			SwingUtilities.invokeLater(() -> families.actionPerformed(new ActionEvent(families, 0, "Remove")));
			waitFor(() -> find(mApp, JOptionPane.class)).setValue("Yes");
			waitFor(() -> column(table, 0).equals("[F]") ? "" : null);
			// After the removal the first item of menu 1 is enabled, and Undo brings all three
			// families back.
			assertTrue(mApp.getJMenuBar().getMenu(1).getItem(0).isEnabled());
			act(mApp, "Undo");
			assertEquals("[A, B, F]", column(table, 0));

			act(mApp, "Sequence logo");
			JInternalFrame logo = waitFor(() -> Arrays.stream(families.getDesktopPane().getAllFrames())
					.filter(f -> f.getTitle().startsWith("Sequence logo")).findFirst().orElse(null));
			JTable logoTable = find(logo, JTable.class);
			// Position -1 (the residue before a peptide, or its last one) is K or R.
			assertEquals(10, logoTable.getRowCount());
			assertTrue((Double) logoTable.getValueAt(4, 9) > 0.9 && (Double) logoTable.getValueAt(4, 15) > 0.4);
			// With mSequenceType 1, the worker's logo data has 4 entries in its first row;
			// construct is called directly on the test thread.
			SequenceLogoConfig nucleotides = new SequenceLogoConfig();
			nucleotides.mSequenceType = 1;
			HashMap<String, Protein> proteinsInfo = new HashMap<String, Protein>();
			DbEngineTools.readProteins(dir + "/two.fasta").forEach(p -> proteinsInfo.put(p.getId(), p));
			SequenceLogoWorker worker = new SequenceLogoWorker(mApp, mApp.getExperiment().getSamples(), proteinsInfo, nucleotides);
			worker.construct();
			assertEquals(4, worker.getLogoData()[0].length);
		} finally {
			// Disposes every window in finally, including dialogs and frames left open after a
			// failure.
			SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
		}
	}

	@Test
	public void sequenceListRowsHaveNoOverlaps() {
		MsMsProteinHit protein = new MsMsProteinHit("A");
		// Start indices in this 21-residue sequence are PEPTIDEK 0, TIDEKIFV 3, KIFVPARS 7 and
		// IFVPAR 8; WWWW does not occur and is left out of every row.
		protein.setSequence("PEPTIDEKIFVPARSAMPLER");
		for (String peptide : new String[] {"IFVPAR", "TIDEKIFV", "PEPTIDEK", "KIFVPARS", "WWWW"})
			protein.addPeptide(new MsMsPeptideHit(peptide));
		StringBuilder rows = new StringBuilder();
		for (LinkedList<Sequence> row : new SequenceList(protein).occupancyRows(21)) {
			row.forEach(s -> rows.append(s.getSequence()).append(s.getPosition()).append(' '));
			rows.append("| ");
		}
		// PEPTIDEK (0–7) and IFVPAR (8–13) fit in one row; TIDEKIFV (3–10) overlaps both, and
		// KIFVPARS (7–14) also overlaps TIDEKIFV, so each takes a row of its own.
		assertEquals("PEPTIDEK0 IFVPAR8 | TIDEKIFV3 | KIFVPARS7 | ", rows.toString());
	}

	private static void act(ActionListener target, String command) throws Exception {
		// invokeAndWait returns only after the command's handler has run on the event thread.
		SwingUtilities.invokeAndWait(() -> target.actionPerformed(new ActionEvent(target, 0, command)));
	}

	/**
	 * getValueAt works in view order, so the result reflects any sorting.
	 */
	private static String column(JTable table, int column) {
		Object[] values = new Object[table.getRowCount()];
		for (int i = 0; i < values.length; i++)
			values[i] = table.getValueAt(i, column);
		return Arrays.toString(values);
	}

	private static <T> T window(Class<T> type) {
		// Returns the first showing window of the type, or null if none is showing.
		return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast).findFirst().orElse(null);
	}

	/** Returns the first showing component of a type in a container. */
	private static <T> T find(Component component, Class<T> type) {
		// Depth-first, checking the component before its children; hidden components never match.
		if (type.isInstance(component) && component.isShowing())
			return type.cast(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Polls on the event thread until the value is not null (at most 10 s). */
	private static <T> T waitFor(Callable<T> value) throws Exception {
		// A one-element array lets the lambda pass the value back; polling runs 200 × 50 ms = 10
		// s, then fails the assertion. An exception from the lookup is wrapped, and invokeAndWait
		// rethrows it on the test thread.
		Object[] result = new Object[1];
		for (int i = 0; i < 200 && result[0] == null; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = value.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}
		assertTrue(result[0] != null);
		@SuppressWarnings("unchecked")
		T found = (T) result[0];
		return found;
	}
}
