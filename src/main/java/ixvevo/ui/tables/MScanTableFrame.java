package ixvevo.ui.tables;

import javax.swing.JInternalFrame;

import ixvevo.ui.MScanDesktop;

/**
 *  The MScanTableFrame class is the base of the desktop's table frames.
 */

public abstract class MScanTableFrame extends JInternalFrame
{
    /** The desktop that shows the frame. */
    protected MScanDesktop  mDesktop;
    
    /**
     * Creates a resizable, closable frame.
     * @param desktop the desktop that shows the frame
     */
    public MScanTableFrame(MScanDesktop desktop)
    {
        super("",true,true,true,true);
        mDesktop=desktop;
    }
    
    
    /**
     * Builds the frame's content.
     * @return true when the table has rows, false when the frame is not to be shown
     */
    public abstract boolean doGui();
    
    /** Updates the table, or closes the frame when nothing is left to show. */
    public abstract void updateTable();
    
    /** Updates the titles of the frame and of the table's columns. */
    public abstract void updateNames();
    
    /** @return the table panel */
    public abstract MScanTablePanel getTablePanel();
    
    /** Places the frame in the desktop. */
    public abstract void setLocation();
    
    
    /**
     * Sizes the frame to its table, within the desktop.
     */
    public void setSize()
    {
        pack();
        setSize(Math.min(getWidth(),mDesktop.getWidth()),Math.min(getHeight(),mDesktop.getHeight()));
    }
    
    
    /**
     * Closes the frame and takes it out of the desktop.
     */
    public void close()
    {
        dispose();
    }
}
