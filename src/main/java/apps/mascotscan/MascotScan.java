package apps.mascotscan;

import apps.mascotscan.plots.SequenceLogoConfig;
import apps.mascotscan.plots.SequenceLogoWorker;
import apps.mascotscan.tables.FamiliesTableFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import ixvevo.common.MScanException;
import ixvevo.math.MathFun;
import ixvevo.ms.exp.Experiment;
import ixvevo.ms.exp.io.ExpFile;
import ixvevo.ms.exp.io.ExpFileReader;
import ixvevo.ms.mass.AminoAcid;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.Protein;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.dbengines.DbEngineTools;
import ixvevo.ms.msms.families.MsMsProteinFamily;
import ixvevo.system.MScanSystemTools;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanConfig;
import ixvevo.ui.MScanDesktop;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;
import ixvevo.ui.panels.MScanStatusPanel;
import ixvevo.ui.tables.MScanTableFrameWorker;
import ixvevo.ui.threads.MScanWorker;

/**
 * The MascotScan application window: a desktop showing the protein families of an experiment,
 * with the tables, protein views and sequence logo opened from them.
 */
public final class MascotScan extends MScanAppFrame implements ActionListener {
    /** Application name. */
    final static String APP_NAME = "MascotScan";
    /** Application version. */
    final static String APP_VERSION = "0.1";
    /** Configuration. */
    protected MascotScanConfig mConfig = new MascotScanConfig();
    /** The desktop of the table windows. */
    protected MScanDesktop mDesktop = new MScanDesktop();
    // The experiment, its families (shared with the families tables), the families before the last
    // removal with undo, and the proteins of the FASTA files loaded, by id.
    private Experiment mExperiment = null;
    private Vector<MsMsProteinFamily> mFamilies = null;
    private Object mUndo = null;
    private HashMap<String, Protein> mProteinsInfo = new HashMap<String, Protein>();
    private JMenuItem mUndoItem = null;

    /**
     * Opens the window.
     *
     * @param filename The experiment file to open, or null.
     */
    public MascotScan(final String filename) {
        JMenuBar lMenuBar = new JMenuBar();
        JMenu lMenu = null;

        setToolTipManager();
        setLookAndFeel();
        try {
            MassTools.initMaps();
        } catch (MScanException mse) {
            MScanGuiTools.showMessageDialog(this, mse, APP_NAME + " error", JOptionPane.ERROR_MESSAGE);
        }
        lMenu = lMenuBar.add(new JMenu("File"));
        addMenuItem(lMenu, "Open");
        addMenuItem(lMenu, "Load FASTA");
        addMenuItem(lMenu, "Close");
        lMenu.addSeparator();
        addMenuItem(lMenu, "Exit");
        mUndoItem = addMenuItem(lMenuBar.add(new JMenu("Edit")), "Undo");
        addMenuItem(lMenuBar.add(new JMenu("Tools")), "Sequence logo");
        setJMenuBar(lMenuBar);
        mStatusBar = new MScanStatusPanel(this);
        getContentPane().add(mDesktop, BorderLayout.CENTER);
        getContentPane().add(mStatusBar, BorderLayout.SOUTH);
        setTitle(APP_NAME);
        setSize(1000, 700);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        updateMenu();
        setVisible(true);
        if (filename != null) {
            openExperiment(filename);
        }
    }

    /**
     * Starts the application.
     *
     * @param args The experiment file (optional).
     */
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(() -> new MascotScan(args.length > 0 ? args[0] : null));
    }

    // Adds a menu item whose action command is its label.
    private JMenuItem addMenuItem(final JMenu menu, final String label) {
        JMenuItem lItem = menu.add(new JMenuItem(label));

        lItem.addActionListener(this);
        return lItem;
    }

    /**
     * Executed from the menu items.
     *
     * @param lAction The generated event.
     */
    public void actionPerformed(final ActionEvent lAction) {
        String lFile = null;

        if (lAction.getActionCommand().equals("Open")) {
            if ((lFile = chooseFile(false, ".exp", "Experiment file (*.exp)")) != null) {
                openExperiment(lFile);
            }
        } else if (lAction.getActionCommand().equals("Load FASTA")) {
            if ((lFile = chooseFile(false, ".fasta", "FASTA file (*.fasta)")) != null) {
                loadFasta(lFile);
            }
        } else if (lAction.getActionCommand().equals("Close")) {
            closeExperiment();
        } else if (lAction.getActionCommand().equals("Exit")) {
            exit();
        } else if (lAction.getActionCommand().equals("Undo")) {
            // The snapshot goes back into the shared list; a closed families table opens again.
            mFamilies.clear();
            mFamilies.addAll((Vector<MsMsProteinFamily>) mUndo);
            mUndo = null;
            updateMenu();
            mDesktop.updateTables(null);
            if (Arrays.stream(mDesktop.getAllFrames()).noneMatch(lFrame -> lFrame instanceof FamiliesTableFrame)) {
                showFamilies();
            }
        } else if (lAction.getActionCommand().equals("Sequence logo") && mExperiment != null) {
            new SequenceLogoWorker(this, mExperiment.getSamples(), mProteinsInfo, new SequenceLogoConfig()).start();
        }
    }

    /**
     * Asks for a file.
     *
     * @param save        Whether the file is to be written.
     * @param extension   The file extension (with its dot).
     * @param description The file type.
     * @return The file path, null if none is chosen.
     */
    public String chooseFile(final boolean save, final String extension, final String description) {
        MScanJFileChooser lChooser = new MScanJFileChooser(mConfig.mDir);

        lChooser.setFileFilter(new MScanJFileFilter(new String[]{extension}, description, true));
        if ((save ? lChooser.showSaveDialog(this) : lChooser.showOpenDialog(this)) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        mConfig.mDir = lChooser.getSelectedFileWithExt().getParent();
        return lChooser.getSelectedFileWithExt().getPath();
    }

    /**
     * Reads an experiment, builds its protein families and shows them in a families table.
     *
     * @param filename The experiment file.
     */
    public void openExperiment(final String filename) {
        ExpFileReader lReader = null;

        try {
            lReader = ExpFile.getFileReader(filename, ExpFile.getFileFormat(MScanSystemTools.getExtension(filename)));
            lReader.readFile();
        } catch (MScanException mse) {
            MScanGuiTools.showMessageDialog(this, mse, "Open", JOptionPane.ERROR_MESSAGE);
            return;
        }
        closeExperiment();
        mExperiment = lReader.getExperiment();
        mFamilies = new Vector<MsMsProteinFamily>(mExperiment.getFamilies().values());
        setSequences();
        setTitle(APP_NAME + " - " + filename);
        showFamilies();
    }

    // Shows the families of all the samples.
    private void showFamilies() {
        MScanTableFrameWorker.createTable(this, new FamiliesTableFrame(mDesktop, new int[]{-1, -1}, mFamilies, null));
    }

    /**
     * Closes the experiment and its windows.
     */
    public void closeExperiment() {
        for (JInternalFrame lFrame : mDesktop.getAllFrames()) {
            lFrame.dispose();
        }
        mExperiment = null;
        mFamilies = null;
        mUndo = null;
        setTitle(APP_NAME);
        updateMenu();
    }

    /**
     * Reads the proteins of a FASTA file (id: the first word of the header) and gives the
     * experiment's proteins their sequences.
     *
     * @param filename The FASTA file.
     */
    public void loadFasta(final String filename) {
        try {
            for (Protein lProtein : DbEngineTools.readProteins(filename)) {
                mProteinsInfo.put(lProtein.getId(), lProtein);
            }
        } catch (MScanException mse) {
            MScanGuiTools.showMessageDialog(this, mse, "Load FASTA", JOptionPane.ERROR_MESSAGE);
            return;
        }
        setSequences();
        mStatusBar.setText(mProteinsInfo.size() + " protein sequences loaded");
    }

    // Gives the families' proteins the sequences of the FASTA files loaded.
    private void setSequences() {
        Protein lProtein = null;

        if (mFamilies != null) {
            for (MsMsProteinFamily lFamily : mFamilies) {
                for (MsMsProteinHit lHit : lFamily.getProteins().values()) {
                    if ((lProtein = mProteinsInfo.get(lHit.getId())) != null) {
                        lHit.setSequence(lProtein.getSequence());
                    }
                }
            }
        }
    }

    /**
     * Shows the sequence logo data of a finished SequenceLogoWorker: one row a position (0 the
     * first residue of a peptide, or the first after it), one column a residue.
     *
     * @param worker The finished task.
     */
    @Override
    public void workerFinished(final MScanWorker worker) {
        double[][] lData = null;
        Object[][] lRows = null;
        String[] lColumns = new String[AminoAcid.SYMBOLS.length + 1];
        JInternalFrame lFrame = null;

        if (worker instanceof SequenceLogoWorker) {
            lData = ((SequenceLogoWorker) worker).getLogoData();
            lRows = new Object[lData.length][lColumns.length];
            lColumns[0] = "Position";
            for (int j = 0; j < AminoAcid.SYMBOLS.length; j++) {
                lColumns[j + 1] = String.valueOf(AminoAcid.SYMBOLS[j]);
            }
            for (int i = 0; i < lData.length; i++) {
                lRows[i][0] = i - lData.length / 2;
                for (int j = 0; j < lData[i].length; j++) {
                    lRows[i][j + 1] = MathFun.toPrecision(lData[i][j], 3);
                }
            }
            lFrame = new JInternalFrame("Sequence logo (bits)", true, true, true, true);
            lFrame.getContentPane().add(new JScrollPane(new JTable(lRows, lColumns)));
            lFrame.setSize(Math.min(1000, mDesktop.getWidth()), 250);
            mDesktop.add(lFrame);
            lFrame.setVisible(true);
        }
    }

    /**
     * Keeps the families before a removal, for Edit > Undo.
     *
     * @param undo The families to restore, or null for a copy of the current ones.
     */
    public void setUndo(final Object undo) {
        mUndo = (undo == null) ? new Vector<MsMsProteinFamily>(mFamilies) : undo;
    }

    /**
     * Enables Edit > Undo when there is something to restore.
     */
    public void updateMenu() {
        mUndoItem.setEnabled(mUndo != null);
    }

    /**
     * Returns the open experiment.
     *
     * @return The experiment, null if none is open.
     */
    public Experiment getExperiment() {
        return mExperiment;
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

    /** There is no application icon. */
    public ImageIcon getIcon() {
        return null;
    }

    /** MascotScan has no help pages. */
    public void getHelp(final String topic) {}

    /** The desktop has no find panel. */
    public void find(final String text, final boolean up, final boolean exact) {}

    /** The desktop has no find panel. */
    public void findPanelToggled(final boolean visible) {}

    public void exit() {
        System.exit(0);
    }

    public void updateLookAndFeel() {
        SwingUtilities.updateComponentTreeUI(this);
    }
}
