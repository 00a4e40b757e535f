package ixvevo.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 *  The MScanGuiTools class gathers Swing helpers shared by the programs.
 */

public class MScanGuiTools
{
    /**
     * Creates a button.
     * @param icon the icon name (see getImageIcon)
     * @param command the action command
     * @param toolTip the tool tip
     * @param text the text shown, null for none
     * @param font the font, null for the default one
     * @param borderPainted whether the border is painted
     * @param focusable whether the button takes the focus
     * @param listener the listener, or null
     * @return the button
     */
    public static JButton createButton(String icon, String command, String toolTip, String text, Font font, boolean borderPainted, boolean focusable, ActionListener listener)
    {
        JButton button=new JButton(text,getImageIcon(icon));
        
        button.setActionCommand(command);
        button.setToolTipText(toolTip);
        if (font!=null)
            button.setFont(font);
        button.setBorderPainted(borderPainted);
        button.setFocusable(focusable);
        if (listener!=null)
            button.addActionListener(listener);
        return button;
    }
    
    
    /**
     * Returns the class-path icon icons/name.png.
     * @param name the icon name
     * @return the icon, null when absent
     */
    public static ImageIcon getImageIcon(String name)
    {
        URL url=MScanGuiTools.class.getResource("/icons/"+name+".png");
        
        return url==null ? null : new ImageIcon(url);
    }
    
    
    /**
     * Shows a message.
     * @param parent the parent window, or null
     * @param message the message
     * @param title the title
     * @param type the JOptionPane message type
     */
    public static void showMessageDialog(Component parent, String message, String title, int type)
    {
        JOptionPane.showMessageDialog(parent,message,title,type);
    }
    
    
    /**
     * Shows a message with an icon.
     * @param parent the parent window, or null
     * @param message the message
     * @param title the title
     * @param type the JOptionPane message type
     * @param icon the icon
     */
    public static void showMessageDialog(Component parent, String message, String title, int type, Icon icon)
    {
        JOptionPane.showMessageDialog(parent,message,title,type,icon);
    }
    
    
    /**
     * Shows an exception.
     * @param parent the parent window, or null
     * @param e the exception
     * @param title the title
     * @param type the JOptionPane message type
     */
    public static void showMessageDialog(Component parent, Exception e, String title, int type)
    {
        showMessageDialog(parent,e.toString(),title,type);
    }
    
    
    /**
     * Creates a panel that lays its components out from top to bottom.
     * @param title the title of its border
     * @return the panel
     */
    public static JPanel createBoxLayoutYPanel(String title)
    {
        JPanel panel=createBoxLayoutYPanel();
        
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }
    
    
    /**
     * Creates a panel that lays its components out from top to bottom, without a border.
     * @return the panel
     */
    public static JPanel createBoxLayoutYPanel()
    {
        JPanel panel=new JPanel();
        
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
        return panel;
    }
    
    
    /**
     * Creates a panel of fixed size that lays its components out from left to right.
     * @param width the width
     * @param height the height
     * @return the panel
     */
    public static JPanel createBoxLayoutXPanel(int width, int height)
    {
        JPanel panel=new JPanel();
        
        panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
        setSize(panel,width,height);
        return panel;
    }
    
    
    /**
     * Fixes the preferred, minimum and maximum sizes of a component.
     * @param component the component
     * @param width the width
     * @param height the height
     */
    public static void setSize(JComponent component, int width, int height)
    {
        Dimension size=new Dimension(width,height);
        
        component.setPreferredSize(size);
        component.setMinimumSize(size);
        component.setMaximumSize(size);
    }
    
    
    /**
     * Sets a button's icon.
     * @param button the button
     * @param icon the icon name (see getImageIcon)
     */
    public static void setButtonIcons(JButton button, String icon)
    {
        button.setIcon(getImageIcon(icon));
    }
    
    
    /**
     * Shows an HTML text from its start.
     * @param pane the pane
     * @param text the HTML text
     */
    public static void setHtmlText(JTextPane pane, String text)
    {
        pane.setText(text);
        pane.setCaretPosition(0);
    }
    
    
    /**
     * Removes all action listeners of a combo box.
     * @param combo the combo box
     */
    public static void removeActionListeners(JComboBox combo)
    {
        for (ActionListener listener: combo.getActionListeners())
            combo.removeActionListener(listener);
    }
    
    
    /**
     * Shows an option dialog as an internal frame of the parent window, and waits for the choice.
     * @param parent the parent window or component
     * @param message the message
     * @param title the title
     * @param optionType the JOptionPane option type
     * @param messageType the JOptionPane message type
     * @param icon the icon, or null
     * @param options the options
     * @param initialValue the option chosen by default
     * @return the index of the chosen option, JOptionPane.CLOSED_OPTION when the dialog is closed
     */
    public static int showInternalOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
    {
        return JOptionPane.showInternalOptionDialog(parent instanceof javax.swing.RootPaneContainer?((javax.swing.RootPaneContainer)parent).getContentPane():parent,
            message,title,optionType,messageType,icon,options,initialValue);
    }
}
