package ixvevo.ui.interfaces;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import ixvevo.common.MScanException;

/**
 *  The MScanPanelListener interface receives the events of a panel.
 */

public interface MScanPanelListener
{
    /**
     * A control of the panel was used.
     * @param panel the panel
     * @param evt the event; its action command names the control
     */
    void panelAction(JPanel panel, ActionEvent evt);
    
    /** @param panel the panel that was resized */
    void panelResized(JPanel panel);
    
    /** @param panel the panel that was disabled */
    void panelDisabled(JPanel panel);
    
    /**
     * @param panel the panel
     * @param mse the error it met
     */
    void panelError(JPanel panel, MScanException mse);
}
