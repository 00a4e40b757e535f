/*
 * A Swing viewer for a Mascot .dat result file: a table on the left lists the file's queries, and
 * the selected one is shown in a query panel on the right of a split pane. The constructor builds
 * the table, split pane, status bar and menus, then opens the file named on the command line, if
 * any. openFile reads the file, replaces the query panel, refills the table and selects row 0,
 * which makes valueChanged show that query. Table rows are added in the order of the reader's
 * query array, and valueChanged uses the selected row as an index into that array, so the two
 * orders must match.
 */
package apps.datviewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import ixvevo.common.MScanException;
import ixvevo.math.MathFun;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanConfig;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;
import ixvevo.ui.panels.MScanStatusPanel;

/**
 * The DatViewer application window: the queries of a Mascot .dat file, the selected one shown
 * in a DatViewerQueryPanel.
 */
public final class DatViewer extends MScanAppFrame implements ActionListener, ListSelectionListener {
	/** Application name. */
	final static String APP_NAME = "DatViewer";
	/** Application version. */
	final static String APP_VERSION = "0.1";

	/** The file shown, null before one is opened. */
	MascotDatFileReader mDatFile = null;
	/** Configuration. */
	DatViewerConfig mConfig = new DatViewerConfig();
	/** The query list: number, m/z, charge, first sequence, score. */
	DefaultTableModel mQueries = new DefaultTableModel(new String[] {"Query", "m/z", "Charge", "Sequence", "Score"}, 0) {
		// Cells are read-only, so the table only lists values and selects rows.
		public boolean isCellEditable(int row, int column) { return false; }
	};
	JTable mQueriesTable = new JTable(mQueries);
	/** The view of the selected query. */
	DatViewerQueryPanel mQueryPanel = null;
	private JSplitPane mSplitPane = null;
	private JCheckBoxMenuItem mRelativeItem = null;

	/**
	 * @param filename the .dat file to open, or null
	 */
	public DatViewer(String filename) {
		setTitle(APP_NAME);
		setToolTipManager();
		setLookAndFeel();
		// Single selection means each change in valueChanged maps to exactly one query.
		mQueriesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mQueriesTable.getSelectionModel().addListSelectionListener(this);
		JScrollPane queries = new JScrollPane(mQueriesTable);
		queries.setPreferredSize(new Dimension(300, 600));
		// This first panel has no query until openFile replaces it.
		mSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, queries, mQueryPanel = new DatViewerQueryPanel(this));
		getContentPane().add(mSplitPane, BorderLayout.CENTER);
		getContentPane().add(mStatusBar = new MScanStatusPanel(this), BorderLayout.SOUTH);
		setMenu();
		setKeyBindings();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		// The file is opened after the window is visible, so openFile's error dialog and status
		// text appear on a shown frame.
		if (filename != null) openFile(filename);
	}

	public void actionPerformed(ActionEvent evt) {
		MScanJFileChooser fileChooser;
		// The action commands are the menu labels set in setMenu, so renaming a menu item breaks
		// the match here.
		if (evt.getActionCommand().equals("Open")) {
			fileChooser = new MScanJFileChooser(mConfig.mDatDir);
			fileChooser.setFileFilter(new MScanJFileFilter(new String[] {".dat"}, "Mascot result file (*.dat)", true));
			if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				mConfig.mDatDir = fileChooser.getSelectedFile().getParent();
				openFile(fileChooser.getSelectedFile().getPath());
			}
		} else if (evt.getActionCommand().equals("Exit")) {
			exit();
		} else if (evt.getActionCommand().equals("Relative intensity")) {
			mQueryPanel.setRelativePlot(mRelativeItem.isSelected());
		}
	}

	/** Shows the selected query. */
	public void valueChanged(ListSelectionEvent evt) {
		// Events fired while the selection is still adjusting are skipped, and so is row -1, which
		// occurs when openFile clears the rows.
		if (!evt.getValueIsAdjusting() && mQueriesTable.getSelectedRow() >= 0) {
			mQueryPanel.setQuery(mDatFile.getQueries()[mQueriesTable.getSelectedRow()]);
		}
	}

	/**
	 * Reads a .dat file, lists its queries and shows the first one in a new query view (its tabs
	 * depend on the file). A file that cannot be read is reported and the shown one stays.
	 */
	public void openFile(String filename) {
		MascotDatFileReader datFile;
		try {
			// The file is read into a local, so a read failure leaves mDatFile, the table and the
			// panel unchanged.
			datFile = new MascotDatFileReader(filename, new MsMsScanConfig());
			datFile.readFile();
		} catch (MScanException mse) {
			MScanGuiTools.showMessageDialog(this, mse, APP_NAME + " error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		mDatFile = datFile;
		setTitle(APP_NAME + " - " + filename);
		// For example, a file of 120 queries with 3 skipped lines shows "120 queries, 3 lines not
		// read".
		mStatusBar.setText(datFile.getQueries().length + " queries, " + datFile.getWarnings().size() + " lines not read");
		// Each file gets a fresh query panel, so the next line must copy the View menu's checkbox
		// state onto it.
		mSplitPane.setRightComponent(mQueryPanel = new DatViewerQueryPanel(this));
		mQueryPanel.setRelativePlot(mRelativeItem.isSelected());
		mQueries.setRowCount(0);
		for (MsMsQuery query : datFile.getQueries()) {
			// The m/z value is rounded to 4 digits by MathFun.toPrecision, and the sequence is
			// that of assignment 0.
			mQueries.addRow(new Object[] {query.getNr(), MathFun.toPrecision(query.getMz(), 4), query.getCharge(),
					query.getAssignment(0).getSequence(), query.getScore()});
		}
		// Selecting row 0 fires valueChanged, which shows the first query; a file with no queries
		// leaves the new panel without one.
		if (mQueries.getRowCount() > 0) mQueriesTable.setRowSelectionInterval(0, 0);
	}

	private void setMenu() {
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("File");
		menuBar.add(menu);
		for (String item : new String[] {"Open", "Exit"}) {
			// Icons are looked up by the lowercased label, so the keys are "open" and "exit".
			menu.add(new JMenuItem(item, MScanGuiTools.getImageIcon(item.toLowerCase()))).addActionListener(this);
		}
		menuBar.add(menu = new JMenu("View"));
		// The checkbox's label is its action command, and its state is read again whenever a file
		// is opened.
		menu.add(mRelativeItem = new JCheckBoxMenuItem("Relative intensity")).addActionListener(this);
		setJMenuBar(menuBar);
	}

	// ===== MScanAppFrame implementation =====

	public String getAppName() {
		return APP_NAME;
	}

	public String getAppVersion() {
		return APP_VERSION;
	}

	public MScanConfig getConfig() {
		return mConfig;
	}

	public ImageIcon getIcon() {
		return null;
	}

	public void getHelp(String topic) {}

	public void find(String text, boolean up, boolean exact) {}

	public void findPanelToggled(boolean visible) {}

	public void exit() {
		System.exit(0);
	}

	public void updateLookAndFeel() {
		SwingUtilities.updateComponentTreeUI(this);
	}

	/**
	 * @param args the .dat file to open (optional)
	 */
	public static void main(String[] args) {
		try {
			// A failure to load the mass tables is only printed, and the viewer still starts.
			MassTools.initMaps();
		} catch (MScanException mse) {
			System.out.println(mse);
		}
		// The window is built on the event dispatch thread, and only the first argument is used.
		SwingUtilities.invokeLater(() -> new DatViewer(args.length == 0 ? null : args[0]));
	}
}
