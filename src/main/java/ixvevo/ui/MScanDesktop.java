package ixvevo.ui;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import ixvevo.ui.tables.MScanTableFrame;

/**
 *  The MScanDesktop class is the desktop of a program's main window, which holds its table
 *  frames.
 */

public class MScanDesktop extends JDesktopPane
{
    /**
     * Updates every table frame of the desktop but one.
     * @param frame the frame left out, or null
     */
    public void updateTables(JInternalFrame frame)
    {
        for (JInternalFrame other: getAllFrames())
            if (other!=frame && other instanceof MScanTableFrame)
                ((MScanTableFrame)other).updateTable();
    }
}
