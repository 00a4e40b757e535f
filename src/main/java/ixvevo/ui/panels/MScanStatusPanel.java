package ixvevo.ui.panels;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import ixvevo.ui.MScanAppFrame;

/**
 *  The MScanStatusPanel class is a frame's status bar: the find panel, a message and a
 *  progress bar.
 */

public class MScanStatusPanel extends JPanel
{
    private MScanFindPanel  mFindPanel;
    private JLabel          mText;
    private JProgressBar    mProgress;
    
    /**
     * Creates the status bar of a frame.
     * @param frame the frame
     */
    public MScanStatusPanel(MScanAppFrame frame)
    {
        super(new BorderLayout(5,0));
        mFindPanel=new MScanFindPanel(frame);
        mText=new JLabel();
        mProgress=new JProgressBar();
        add(mFindPanel,BorderLayout.WEST);
        add(mText,BorderLayout.CENTER);
        add(mProgress,BorderLayout.EAST);
    }
    
    
    /**
     * Shows a message.
     * @param text the message
     */
    public void setText(String text)
    {
        mText.setText(text);
    }
    
    
    /**
     * Switches the progress bar's busy animation.
     * @param indeterminate whether the animation runs
     */
    public void setIndeterminate(boolean indeterminate)
    {
        mProgress.setIndeterminate(indeterminate);
    }
    
    
    /**
     * Clears the message and the progress.
     */
    public void resetStatus()
    {
        mText.setText("");
        mProgress.setValue(0);
    }
    
    
    /**
     * Returns the find panel.
     * @return the find panel
     */
    public MScanFindPanel getFindPanel()
    {
        return mFindPanel;
    }
}
