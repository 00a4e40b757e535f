package apps.mascotscan.tables;

import apps.mascotscan.MascotScan;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.WindowConstants;

import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.families.MsMsProteinFamily;
import ixvevo.ui.MScanDesktop;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.tables.MScanTableFrameWorker;
import ixvevo.ui.tables.MScanTablePanel;

/**
 * Defines the table (Inner frame) which list the found families (per sample)
 */
public final class FamiliesTableFrame extends MascotScanTableFrame {
    /**
     * Constructor.
     *
     * @param desktop      The desktop.
     * @param index        The index passed to the parent frame.
     * @param familiesList The families data.
     * @param title        The title (not used).
     */
    public FamiliesTableFrame(final MScanDesktop desktop, final int[] index,
                              final Vector<MsMsProteinFamily> familiesList, final String title) {
        // The title argument is ignored; the parent receives a fixed prefix.
        super(desktop, "Families list: ", index);
        mFamiliesList = familiesList;
    }

    /**
     * Executed from the popup menu items: setting the table view/sort mode,
     * listing proteins, peptides or queries of the selected families and
     * removing families.
     *
     * @param lAction The generated event.
     */
    @Override
    public void actionPerformed(final ActionEvent lAction) {
        // View modes 0 to 3 correspond to the radio items in setPopupMenu. The choice is stored in
        // the config only when mRememberTableView is set.
        if (lAction.getActionCommand().equals("Score")) {
            mTablePanel.setViewMode(2);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableView = 2;
            }
        } else if (lAction.getActionCommand().equals("Proteins #")) {
            mTablePanel.setViewMode(0);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableView = 0;
            }
        } else if (lAction.getActionCommand().equals("Peptides #")) {
            mTablePanel.setViewMode(1);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableView = 1;
            }
        } else if (lAction.getActionCommand().equals("Score (peptides #)")) {
            mTablePanel.setViewMode(3);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableView = 3;
            }
        } else if (lAction.getActionCommand().equals("Proteins")) {
            showProteinsList();
        } else if (lAction.getActionCommand().equals("Peptides")) {
            showPeptidesList();
        } else if (lAction.getActionCommand().equals("Queries")) {
            showQueriesList();
        } else if (lAction.getActionCommand().equals("Remove")) {
            int lUndo = -1;
            // The returned value is the index into the options array: 0 is "Yes", 1 is "Yes
            // (without undo)" and 2 is "No". Only 2 skips the removal.
            if ((lUndo = MScanGuiTools.showInternalOptionDialog(mParent,
                      "Are you sure you want to remove the selected families?",
                      "Remove", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                      new String[]{"Yes", "Yes (without undo)", "No"}, "No")) != 2) {
                // JOptionPane.YES_OPTION equals 0, which is the index of "Yes".
                if (lUndo == JOptionPane.YES_OPTION) {
                    ((MascotScan) mParent).setUndo(null);
                }
                // When removeRows returns false, the frame is closed instead of resized. In both
                // cases the other tables are refreshed afterwards.
                if (mTablePanel.removeRows()) {
                    setSize();
                } else {
                    close();
                }
                mDesktop.updateTables(this);
                if (lUndo == JOptionPane.YES_OPTION) {
                    ((MascotScan) mParent).updateMenu();
                }
            }
        } else if (lAction.getActionCommand().equals("Sample")) {
            // Sort codes 0 to 5 correspond to the radio items in setPopupMenu. Sorting by sample
            // goes through updateTable directly; the other keys use
            // MScanTableFrameWorker.sortTable.
            mTablePanel.mSortMode = 0;
            updateTable();
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableSort = 0;
            }
        } else if (lAction.getActionCommand().equals("ID")) {
            MScanTableFrameWorker.sortTable(mParent, this, 1);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableSort = 1;
            }
        } else if (lAction.getActionCommand().equals("Name")) {
            MScanTableFrameWorker.sortTable(mParent, this, 2);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableSort = 2;
            }
        } else if (lAction.getActionCommand().equals("Mean score")) {
            MScanTableFrameWorker.sortTable(mParent, this, 3);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableSort = 3;
            }
        } else if (lAction.getActionCommand().equals("Mean proteins #")) {
            MScanTableFrameWorker.sortTable(mParent, this, 4);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableSort = 4;
            }
        } else if (lAction.getActionCommand().equals("Mean peptides #")) {
            MScanTableFrameWorker.sortTable(mParent, this, 5);
            if (mConfig.mRememberTableView) {
                mConfig.mFamiliesTableSort = 5;
            }
        } else {
            // Commands not handled here, such as "Save" and "Close", are left to the parent frame.
            super.actionPerformed(lAction);
        }
    }

    /**
     * Returns the table panel.
     *
     * @return The table panel.
     */
    @Override
    public MScanTablePanel getTablePanel() {
        return mTablePanel;
    }

    /**
     * Updates the table panel (if not empty) or close the window.
     */
    @Override
    public void updateTable() {
        // Close if no object is displayed.
        if (getCurrentIndex() == null) {
            close();
            return;
        }
        // Update table.
        if (mTablePanel.updateTable()) {
            setTitle();
            // The popup menu is rebuilt so that its radio items reflect the current view and sort
            // modes.
            setPopupMenu();
            setSize();
        } else {
            close();
        }
    }

    /**
     * Sets the table and frame titles.
     */
    @Override
    public void updateNames() {
        setTitle();
        mTablePanel.updateHeader();
    }

    /**
     * Sets the frame location.
     */
    @Override
    public void setLocation() {
        // Places the frame in the top-right corner of the desktop.
        setLocation(mDesktop.getSize().width - getSize().width, 0);
    }

    /**
     * Returns the selected families.
     *
     * @return The selected families.
     */
    public Vector<MsMsProteinFamily> getSelectedFamilies() {
        return mTablePanel.getSelectedFamilies();
    }

    /**
     * Returns the selected proteins of the selected families list.
     *
     * @return The selected proteins list.
     */
    public Vector<MsMsProteinHit> getSelectedProteins() {
        return mTablePanel.getSelectedProteins();
    }

    /**
     * Returns the selected peptides of the selected families list.
     *
     * @return The selected peptides list.
     */
    public Vector<MsMsPeptideHit> getSelectedPeptides() {
        return mTablePanel.getSelectedPeptides();
    }

    /**
     * Creates a new table window listing the proteins which belongs to the
     * selected familie(s).
     */
    public void showProteinsList() {
        StringBuffer lTitle = null;
        Vector<MsMsProteinHit> lProteinsList = null;
        Vector<MsMsProteinFamily> lFamilies = null;
        // Getting the proteins list if at least one row is selected.
        lProteinsList = mTablePanel.getSelectedProteins();
        // No window opens when no protein is selected. The title names only the first selected
        // family, for example "family <id>", or "families <id>, ..." when more than one is
        // selected.
        if (lProteinsList.size() > 0) {
            lFamilies = mTablePanel.getSelectedFamilies();
            // Creating the title
            lTitle = new StringBuffer((lFamilies.size() == 1) ? "family " : "families ");
            lTitle.append((lFamilies.get(0)).getId());
            lTitle.append((lFamilies.size() == 1) ? "" : ", ...");
            // Creating the new table.
            MScanTableFrameWorker.createTable(mParent, new ProteinsTableFrame(mDesktop,
                new int[]{mGroup, mSample}, lProteinsList, lTitle.toString()));
        }
    }

    /**
     * Creates a new table window listing the peptides which belongs to the
     * selected familie(s).
     */
    public void showPeptidesList() {
        StringBuffer lTitle = null;
        Vector<MsMsPeptideHit> lPeptidesList = null;
        Vector<MsMsProteinFamily> lFamilies = null;
        // Getting the peptides list if at least one row is selected.
        lPeptidesList = mTablePanel.getSelectedPeptides();
        // No window opens when no peptide is selected. The title follows the same pattern as in
        // showProteinsList.
        if (lPeptidesList.size() > 0) {
            lFamilies = mTablePanel.getSelectedFamilies();
            // Creating the title
            lTitle = new StringBuffer((lFamilies.size() == 1) ? "family " : "families ");
            lTitle.append((lFamilies.get(0)).getId());
            lTitle.append((lFamilies.size() == 1) ? "" : ", ...");
            // Creating the new table.
            MScanTableFrameWorker.createTable(mParent, new PeptidesTableFrame(mDesktop, null,
                new int[]{mGroup, mSample}, lPeptidesList, lTitle.toString()));
        }
    }

    /**
     * Creates a new table window listing the queries which belongs to the
     * selected familie(s).
     */
    public void showQueriesList() {
        StringBuffer lTitle = null;
        Vector<MsMsPeptideHit> lPeptidesList = null;
        Vector<MsMsProteinFamily> lFamilies = null;
        // Getting the peptides list if at least one row is selected.
        if ((lPeptidesList = mTablePanel.getSelectedPeptides()).size() > 0) {
            lFamilies = mTablePanel.getSelectedFamilies();
            // Creating the title
            lTitle = new StringBuffer((lFamilies.size() == 1) ? "family " : "families ");
            lTitle.append((lFamilies.get(0)).getId());
            lTitle.append((lFamilies.size() == 1) ? "" : ", ...");
            // Creating the new table.
            MScanTableFrameWorker.createTable(mParent, new QueriesTableFrame(mDesktop, lPeptidesList,
                new int[]{mGroup, mSample}, lTitle.toString()));
        }
    }

    /**
     * Update the title of this frame.
     */
    public void setTitle() {
        StringBuffer lTitle = null;
        lTitle = new StringBuffer("Families list");
        // The result reads "Families list (<mTitleString>): <object title>". The bracketed part is
        // left out when mTitleString is null or empty.
        if ((mTitleString != null) && (mTitleString.length() != 0)) {
            lTitle.append(" (").append(mTitleString).append(")");
        }
        lTitle.append(": ").append(getObjectTitle());
        super.setTitle(lTitle.toString());
    }


    /**
     * Configures the GUI.
     *
     * @return true if the table can be set, false if it is empty.
     */
    @Override
    public boolean doGui() {
        boolean lDone = true;

        // Creating the table
        mTablePanel = new FamiliesTablePanel(this);
        // An empty table leaves the frame without content, popup or listeners, and false is
        // returned so the caller does not show it.
        if (mTablePanel.getTable().getRowCount() == 0) {
            lDone = false;
        } else {
            // Adding the table panel
            getContentPane().add(mTablePanel);
            // Creating and adding the popup menu.
            setPopupMenu();
            // The panel shows the popup menu, so it must hold the same instance that setPopupMenu
            // created.
            mTablePanel.mPopupMenu = mPopupMenu;
            // Component listener.
            addComponentListener(this);
            // Title.
            setTitle();
            // Close operation management
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        }
        return lDone;
    }

    /**
     * Creates and setup the popup menu of the table.
     */
    private void setPopupMenu() {
        // Builds a new menu on every call. Each item's action command is its label, so labels must
        // match the strings tested in actionPerformed exactly.
        JMenu lMenu = null;
        ButtonGroup lGroup = null;
        JMenuItem lMenuItem = null;
        JRadioButtonMenuItem lRadioMenuItem = null;

        // Creating the menu.
        mPopupMenu = new JPopupMenu();
        // Menu: View
        lMenu = new JMenu("View...");
        mPopupMenu.add(lMenu);
        lGroup = new ButtonGroup();
        // Proteins
        lRadioMenuItem = new JRadioButtonMenuItem("Proteins #");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mViewMode == 0) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Peptides
        lRadioMenuItem = new JRadioButtonMenuItem("Peptides #");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mViewMode == 1) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Score
        lRadioMenuItem = new JRadioButtonMenuItem("Score");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mViewMode == 2) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Score / peptides #
        lRadioMenuItem = new JRadioButtonMenuItem("Score (peptides #)");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mViewMode == 3) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Menu: Sort
        lMenu = new JMenu("Sort by...");
        mPopupMenu.add(lMenu);
        lGroup = new ButtonGroup();
        // Sample
        lRadioMenuItem = new JRadioButtonMenuItem("Sample");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mSortMode == 0) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        lMenu.addSeparator();
        // ID
        lRadioMenuItem = new JRadioButtonMenuItem("ID");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mSortMode == 1) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Name
        lRadioMenuItem = new JRadioButtonMenuItem("Name");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mSortMode == 2) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        lMenu.addSeparator();
        // Mean Score
        lRadioMenuItem = new JRadioButtonMenuItem("Mean score");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mSortMode == 3) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Mean Proteins #
        lRadioMenuItem = new JRadioButtonMenuItem("Mean proteins #");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mSortMode == 4) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        // Mean Peptides #
        lRadioMenuItem = new JRadioButtonMenuItem("Mean peptides #");
        lRadioMenuItem.addActionListener(this);
        if (mTablePanel.mSortMode == 5) {
            lRadioMenuItem.setSelected(true);
        }
        lMenu.add(lRadioMenuItem);
        lGroup.add(lRadioMenuItem);
        mPopupMenu.addSeparator();
        // Menu: List
        lMenu = new JMenu("List...");
        mPopupMenu.add(lMenu);
        lMenuItem = new JMenuItem("Queries");
        lMenuItem.addActionListener(this);
        lMenu.add(lMenuItem);
        lMenuItem = new JMenuItem("Peptides");
        lMenuItem.addActionListener(this);
        lMenu.add(lMenuItem);
        lMenuItem = new JMenuItem("Proteins");
        lMenuItem.addActionListener(this);
        lMenu.add(lMenuItem);
        lMenuItem = new JMenuItem("Family info");
        // Disabled. actionPerformed has no branch for this label, so it would fall through to the
        // parent.
        lMenuItem.setEnabled(false);
        lMenuItem.addActionListener(this);
        mPopupMenu.add(lMenuItem);
        lMenuItem = new JMenuItem("Remove");
        lMenuItem.addActionListener(this);
        mPopupMenu.add(lMenuItem);
        mPopupMenu.addSeparator();
        lMenuItem = new JMenuItem("Save");
        lMenuItem.addActionListener(this);
        mPopupMenu.add(lMenuItem);
        mPopupMenu.addSeparator();
        lMenuItem = new JMenuItem("Close");
        lMenuItem.addActionListener(this);
        mPopupMenu.add(lMenuItem);
        // Assigning the menu here hands the rebuilt menu to the panel when updateTable calls this
        // method.
        mTablePanel.mPopupMenu = mPopupMenu;
    }

    // The families data
    protected Vector<MsMsProteinFamily> mFamiliesList = null;
    /**
     * The table panel.
     */
    protected FamiliesTablePanel mTablePanel = null;
}
