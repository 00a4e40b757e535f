package apps.mascotscan.tables;

import apps.mascotscan.MascotScan;
import apps.mascotscan.MascotScanConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileWriter;
import ixvevo.ms.exp.Sample;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.MScanDesktop;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.tables.MScanTableFrame;
import ixvevo.ui.tables.MScanTablePanel;

/**
 * The base of MascotScan's table windows: a table of the objects of one group and sample of the
 * experiment (index -1 for all), with a popup menu.
 */
public abstract class MascotScanTableFrame extends MScanTableFrame implements ActionListener, ComponentListener {
    /** The application window. */
    protected MScanAppFrame mParent = null;
    /** The application configuration. */
    protected MascotScanConfig mConfig = null;
    /** The group index, -1 for all the groups. */
    protected int mGroup = -1;
    /** The sample index in each group, -1 for all the samples. */
    protected int mSample = -1;
    /** What the table lists, shown in the title; null for nothing. */
    protected String mTitleString = null;
    /** The popup menu of the table. */
    protected JPopupMenu mPopupMenu = null;
    // The title prefix and the table panel of the frames built by doGui(panel, items).
    private String mTitlePrefix = null;
    private MScanTablePanel<?> mPanel = null;

    /**
     * Constructor.
     *
     * @param desktop     The desktop of the application window.
     * @param titlePrefix The title's beginning.
     * @param index       The group and sample indices.
     */
    public MascotScanTableFrame(final MScanDesktop desktop, final String titlePrefix, final int[] index) {
        super(desktop);
        mParent = (MScanAppFrame) SwingUtilities.getWindowAncestor(desktop);
        mConfig = (MascotScanConfig) mParent.getConfig();
        mTitlePrefix = titlePrefix;
        mGroup = index[0];
        mSample = index[1];
    }

    /**
     * Builds the frame around a table panel.
     *
     * @param panel The table panel.
     * @param items The popup menu items (null for a separator).
     * @return false if the table is empty.
     */
    protected boolean doGui(final MScanTablePanel<?> panel, final String... items) {
        mPanel = panel;
        if (!panel.updateTable()) {
            return false;
        }
        getContentPane().add(panel);
        mPopupMenu = new JPopupMenu();
        for (String item : items) {
            if (item == null) {
                mPopupMenu.addSeparator();
            } else {
                mPopupMenu.add(new JMenuItem(item)).addActionListener(this);
            }
        }
        panel.mPopupMenu = mPopupMenu;
        addComponentListener(this);
        setTitle();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        return true;
    }

    /**
     * Saves the table ("Save") or closes the frame ("Close").
     *
     * @param lAction The generated event.
     */
    @Override
    public void actionPerformed(final ActionEvent lAction) {
        String lFile = null;
        StringBuilder lLine = new StringBuilder();
        JTable lTable = getTablePanel().getTable();
        MScanTextFileWriter lWriter = null;

        if (lAction.getActionCommand().equals("Save")) {
            if ((lFile = ((MascotScan) mParent).chooseFile(true, ".txt", "Tab-separated text (*.txt)")) == null) {
                return;
            }
            // The column names, then one line a row.
            try {
                lWriter = new MScanTextFileWriter(lFile);
                lWriter.openFile(false);
                for (int i = -1; i < lTable.getRowCount(); i++) {
                    lLine.setLength(0);
                    for (int j = 0; j < lTable.getColumnCount(); j++) {
                        lLine.append(j == 0 ? "" : "\t").append(i < 0 ? lTable.getColumnName(j) : lTable.getValueAt(i, j));
                    }
                    lWriter.writeLine(lLine.toString());
                }
                lWriter.closeFile();
            } catch (MScanException | IOException e) {
                MScanGuiTools.showMessageDialog(mParent, e, "Save", JOptionPane.ERROR_MESSAGE);
            }
        } else if (lAction.getActionCommand().equals("Close")) {
            close();
        }
    }

    /**
     * Returns the group and sample indices.
     *
     * @return The indices, null when no experiment is open.
     */
    public int[] getCurrentIndex() {
        return ((MascotScan) mParent).getExperiment() == null ? null : new int[]{mGroup, mSample};
    }

    /**
     * Returns the name of the group and sample.
     *
     * @return The name.
     */
    public String getObjectTitle() {
        if (mGroup < 0) {
            return "all samples";
        }
        return ((MascotScan) mParent).getExperiment().getGroup(mGroup).getName()
            + (mSample < 0 ? "" : ", " + getSamples().get(0).getName());
    }

    /**
     * Returns the samples of the group and sample indices.
     *
     * @return The samples.
     */
    public Vector<Sample> getSamples() {
        return ((MascotScan) mParent).getExperiment().getSamples(mGroup, mSample);
    }

    /**
     * Sets the frame title: the prefix, the group and sample, and what the table lists.
     */
    public void setTitle() {
        super.setTitle(mTitlePrefix + getObjectTitle() + (mTitleString == null ? "" : " (" + mTitleString + ")"));
    }

    @Override
    public MScanTablePanel getTablePanel() {
        return mPanel;
    }

    /**
     * Updates the table, or closes the frame when no experiment is open or the table is empty.
     */
    @Override
    public void updateTable() {
        if (getCurrentIndex() == null || !mPanel.updateTable()) {
            close();
        } else {
            setTitle();
            setSize();
        }
    }

    @Override
    public void updateNames() {
        setTitle();
        getTablePanel().updateHeader();
    }

    /**
     * Moves the frame into the desktop where it stands out of it.
     */
    @Override
    public void setLocation() {
        setLocation(Math.max(0, Math.min(getX(), mDesktop.getWidth() - getWidth())),
            Math.max(0, Math.min(getY(), mDesktop.getHeight() - getHeight())));
    }

    /**
     * Places the frame again when its size changes.
     */
    public void componentResized(final ComponentEvent e) {
        setLocation();
    }

    public void componentMoved(final ComponentEvent e) {}

    public void componentShown(final ComponentEvent e) {}

    public void componentHidden(final ComponentEvent e) {}
}
