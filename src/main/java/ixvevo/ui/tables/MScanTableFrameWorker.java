package ixvevo.ui.tables;

import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.threads.MScanWorker;

/**
 *  The MScanTableFrameWorker class builds or sorts a table frame in the background.
 */

public class MScanTableFrameWorker extends MScanWorker
{
    private MScanTableFrame mFrame;
    private int             mKey;
    private boolean         mDone;
    
    private MScanTableFrameWorker(MScanAppFrame parent, MScanTableFrame frame, int key)
    {
        super(parent);
        mFrame=frame;
        mKey=key;
    }
    
    
    /**
     * Builds a frame (its doGui), then shows it in its desktop when it has rows.
     * @param parent the window that shows the progress
     * @param frame the frame
     */
    public static void createTable(MScanAppFrame parent, MScanTableFrame frame)
    {
        new MScanTableFrameWorker(parent,frame,-1).start();
    }
    
    
    /**
     * Sets a frame's sort key, then updates the frame.
     * @param parent the window that shows the progress
     * @param frame the frame
     * @param key the sort key of its table panel
     */
    public static void sortTable(MScanAppFrame parent, MScanTableFrame frame, int key)
    {
        new MScanTableFrameWorker(parent,frame,key).start();
    }
    
    
    public Object construct()
    {
        updateProgress(mKey<0?"Creating table...":"Sorting table...",0);
        if (mKey<0)
            mDone=mFrame.doGui();
        else
            mFrame.getTablePanel().mSortMode=mKey;
        return mDone;
    }
    
    
    public void finished()
    {
        if (mKey>=0)
            mFrame.updateTable();
        else if (mDone)
        {
            mFrame.mDesktop.add(mFrame);
            mFrame.setSize();
            mFrame.setLocation();
            mFrame.setVisible(true);
        }
        updateProgress("",100);
        notifyFinished();
    }
}
