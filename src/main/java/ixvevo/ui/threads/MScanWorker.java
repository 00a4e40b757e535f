package ixvevo.ui.threads;

import javax.swing.SwingUtilities;

import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.panels.MScanStatusPanel;

/**
 *  The MScanWorker class is the base of the library's background tasks: construct runs off the
 *  event thread, then finished runs on it. Readers report their progress to it; the parent
 *  window's status bar shows it.
 */

public abstract class MScanWorker
{
    /** The window that shows the progress and is told when the task ends. */
    protected MScanAppFrame mParent;
    
    /**
     * @param parent the window that shows the progress
     */
    public MScanWorker(MScanAppFrame parent)
    {
        mParent=parent;
    }
    
    
    /**
     * Does the task (off the event thread).
     * @return the result
     */
    public abstract Object construct();
    
    
    /**
     * Runs on the event thread once construct has returned.
     */
    public abstract void finished();
    
    
    /**
     * Runs construct in a new thread, then finished on the event thread.
     */
    public void start()
    {
        new Thread(()->
        {
            construct();
            SwingUtilities.invokeLater(this::finished);
        }).start();
    }
    
    
    /**
     * Reports the progress of the task.
     * @param progress the progress, from 0 to 100
     */
    public void updateProgress(double progress)
    {
        updateProgress(Math.round(progress)+" %",progress);
    }
    
    
    /**
     * Shows a message in the parent's status bar, which runs until the progress reaches 100.
     * @param text the message
     * @param progress the progress, from 0 to 100
     */
    public void updateProgress(String text, double progress)
    {
        MScanStatusPanel statusBar=mParent.getStatusBar();
        
        SwingUtilities.invokeLater(()->
        {
            statusBar.setText(text);
            statusBar.setIndeterminate(progress<100);
        });
    }
    
    
    /**
     * Tells the parent that the task has finished.
     */
    public void notifyFinished()
    {
        mParent.workerFinished(this);
    }
}
