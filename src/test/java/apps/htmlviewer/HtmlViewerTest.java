/*
 * Drives an HtmlViewer on local files written into a temporary folder, checking link navigation
 * with back and forward history, find, and saving a page. Every viewer call runs on the Swing
 * event thread through invokeAndWait or invokeLater. check() polls until a page has loaded, then
 * compares the package-visible mHtmlPanel, mBackList and mForwardList and the History menu items.
 * Each test disposes its viewer in finally.
 */
package apps.htmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Assigned inside invokeAndWait and read afterwards from both threads.
	 */
	private HtmlViewer mViewer;

	@Test
	public void followsLinkAndMovesThroughHistory() throws Exception {
		File a = tmp.newFile("a.html"), b = tmp.newFile("b.html");
		Files.writeString(a.toPath(), "<html><body><a href=\"b.html\">B</a></body></html>");
		Files.writeString(b.toPath(), "<html><body>B</body></html>");
		URL aUrl = a.toURI().toURL(), bUrl = b.toURI().toURL();
		SwingUtilities.invokeAndWait(() -> mViewer = new HtmlViewer(null, "Test", aUrl.toString()));
		try {
			check(aUrl, 0, 0);
			// Activating a link to b puts a on the back list: one back entry, no forward entries.
			SwingUtilities.invokeAndWait(() -> mViewer.hyperlinkUpdate(
					new HyperlinkEvent(mViewer.mHtmlPanel, HyperlinkEvent.EventType.ACTIVATED, bUrl)));
			check(bUrl, 1, 0);
			// Back returns to a and moves b to the forward list.
			SwingUtilities.invokeAndWait(() -> mViewer.actionPerformed(new ActionEvent(mViewer, 0, "Back")));
			check(aUrl, 0, 1);
			SwingUtilities.invokeAndWait(() -> mViewer.actionPerformed(new ActionEvent(mViewer, 0, "Forward")));
			check(bUrl, 1, 0);
		} finally {
			SwingUtilities.invokeAndWait(() -> mViewer.dispose());
		}
	}

	@Test
	public void findSelectsNextOccurrences() throws Exception {
		File a = tmp.newFile("f.html");
		Files.writeString(a.toPath(), "<html><body>Word one, word two, WORD three</body></html>");
		URL aUrl = a.toURI().toURL();
		SwingUtilities.invokeAndWait(() -> mViewer = new HtmlViewer(null, "Test", aUrl.toString()));
		try {
			check(aUrl, 0, 0);
			StringBuilder found = new StringBuilder();
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < 3; i++) {
					// Each call selects the next match after the current selection; the selections
					// "Word", "word" and "WORD" show that case is ignored.
					mViewer.find("word", false, false);
					found.append(mViewer.mHtmlPanel.getSelectedText()).append(" ");
				}
			});
			assertEquals("Word word WORD ", found.toString());
		} finally {
			SwingUtilities.invokeAndWait(() -> mViewer.dispose());
		}
	}

	@Test
	public void savesPlainTextPage() throws Exception {
		File a = tmp.newFile("t.txt"), saved = new File(tmp.getRoot(), "s.html");
		Files.writeString(a.toPath(), "Plain text page\n");
		URL aUrl = a.toURI().toURL();
		SwingUtilities.invokeAndWait(() -> mViewer = new HtmlViewer(null, "Test", aUrl.toString()));
		try {
			check(aUrl, 0, 0);
			// invokeLater because saveFile opens a modal chooser; invokeAndWait would block the
			// test until the dialog closed.
			SwingUtilities.invokeLater(() -> mViewer.saveFile());
			JFileChooser[] chooser = new JFileChooser[1];
			// Polls for up to 100 × 50 ms for a showing JDialog and takes its first content
			// component as the JFileChooser.
			for (int i = 0; i < 100 && chooser[0] == null; i++) {
				Thread.sleep(50);
				SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
						.forEach(w -> chooser[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0)));
			}
			SwingUtilities.invokeAndWait(() -> {
				chooser[0].setSelectedFile(saved);
				chooser[0].approveSelection();
			});
			// An empty task queued after the approval returns only once the events queued before
			// it have run, so the file is written before it is read.
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals("Plain text page\n", Files.readString(saved.toPath()));
		} finally {
			SwingUtilities.invokeAndWait(() -> mViewer.dispose());
		}
	}

	/** Waits for the page to load, then checks the history and the History menu. */
	private void check(URL page, int back, int forward) throws Exception {
		// Waits up to 5 s until the panel shows the page and the glass pane is hidden.
		for (int i = 0; i < 100 && (!page.equals(mViewer.mHtmlPanel.getPage()) || mViewer.getGlassPane().isVisible()); i++) {
			Thread.sleep(50);
		}
		// Lets queued UI updates finish before the menu state is read.
		SwingUtilities.invokeAndWait(() -> {});
		// Menu index 3 is the History menu; its items 0 and 1 must be enabled exactly when the
		// back or forward list is non-empty.
		JMenu history = mViewer.getJMenuBar().getMenu(3);
		assertEquals(page, mViewer.mHtmlPanel.getPage());
		assertFalse(mViewer.getGlassPane().isVisible());
		assertEquals(back, mViewer.mBackList.size());
		assertEquals(forward, mViewer.mForwardList.size());
		assertEquals(back > 0, history.getItem(0).isEnabled());
		assertEquals(forward > 0, history.getItem(1).isEnabled());
	}
}
