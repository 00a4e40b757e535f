package ixvevo.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ixvevo.ui.MScanAppFrame;

/**
 *  The MScanFindPanel class is the find field of a status bar; Enter calls the frame's find.
 */

public class MScanFindPanel extends JPanel implements ActionListener
{
    private MScanAppFrame   mFrame;
    private JTextField      mText;
    private JCheckBox       mUpBox;
    private JCheckBox       mExactBox;
    
    /**
     * Creates a hidden find panel.
     * @param frame the frame that finds
     */
    public MScanFindPanel(MScanAppFrame frame)
    {
        mFrame=frame;
        mText=new JTextField(15);
        mText.addActionListener(this);
        mUpBox=new JCheckBox("Up");
        mExactBox=new JCheckBox("Exact");
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        add(new JLabel("Find: "));
        add(mText);
        add(mUpBox);
        add(mExactBox);
        setVisible(false);
    }
    
    
    /**
     * Shows the panel when hidden, hides it when shown.
     * @param fullView whether the Up and Exact options are shown
     */
    public void toggleView(boolean fullView)
    {
        mUpBox.setVisible(fullView);
        mExactBox.setVisible(fullView);
        setVisible(!isVisible());
        if (getParent()!=null)
            getParent().revalidate();
        if (isVisible())
            mText.requestFocusInWindow();
        mFrame.findPanelToggled(isVisible());
    }
    
    
    /**
     * Finds the field's text (Enter in the field).
     * @param e the event
     */
    public void actionPerformed(ActionEvent e)
    {
        mFrame.find(mText.getText(),mUpBox.isSelected(),mExactBox.isSelected());
    }
}
