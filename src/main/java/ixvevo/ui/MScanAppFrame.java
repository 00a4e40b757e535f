package ixvevo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import ixvevo.ui.panels.MScanStatusPanel;
import ixvevo.ui.threads.MScanWorker;

/**
 *  The MScanAppFrame class is the base of the programs' main windows.
 */

public abstract class MScanAppFrame extends JFrame
{
    /** The application that opened this window, null for a standalone one. */
    protected MScanAppFrame     mParentApp;
    /** The busy overlay. */
    protected MScanGlassPanel   mGlassPanel;
    /** The status bar. */
    protected MScanStatusPanel  mStatusBar;
    
    /**
     * Sets the tool tips' delays.
     */
    protected void setToolTipManager()
    {
        ToolTipManager manager=ToolTipManager.sharedInstance();
        
        manager.setInitialDelay(300);
        manager.setDismissDelay(30000);
    }
    
    
    /**
     * Sets the system look and feel; a child window keeps its parent's.
     */
    protected void setLookAndFeel()
    {
        if (mParentApp!=null)
            return;
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }
    
    
    /**
     * Binds Escape to hide the find panel of the status bar.
     */
    protected void setKeyBindings()
    {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"hideFind");
        getRootPane().getActionMap().put("hideFind",new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (mStatusBar!=null && mStatusBar.getFindPanel().isVisible())
                    mStatusBar.getFindPanel().toggleView(false);
            }
        });
    }
    
    
    /** @return the application name */
    public abstract String getAppName();
    
    /** @return the application version */
    public abstract String getAppVersion();
    
    /** @return the application configuration */
    public abstract MScanConfig getConfig();
    
    /** @return the application icon */
    public abstract ImageIcon getIcon();
    
    /**
     * Shows a help topic.
     * @param topic the topic, null for the index
     */
    public abstract void getHelp(String topic);
    
    /**
     * Finds a text in the window's content.
     * @param text the text
     * @param up whether to search backwards
     * @param exact whether the case must match
     */
    public abstract void find(String text, boolean up, boolean exact);
    
    /**
     * Tells that the find panel was shown or hidden.
     * @param visible whether the find panel is shown
     */
    public abstract void findPanelToggled(boolean visible);
    
    /** Closes the application. */
    public abstract void exit();
    
    /** Applies the current look and feel to the window. */
    public abstract void updateLookAndFeel();
    
    
    /** @return the status bar */
    public MScanStatusPanel getStatusBar()
    {
        return mStatusBar;
    }
    
    
    /**
     * Tells that a background task of this window has finished; nothing by default.
     * @param worker the task
     */
    public void workerFinished(MScanWorker worker)
    {
    }
}
