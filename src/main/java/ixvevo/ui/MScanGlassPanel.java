package ixvevo.ui;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

/**
 *  The MScanGlassPanel class is a frame's busy overlay: while active it takes the mouse and
 *  key input of the window.
 */

public class MScanGlassPanel extends JPanel
{
    /**
     * Creates an inactive, transparent overlay.
     */
    public MScanGlassPanel()
    {
        MouseAdapter mouse=new MouseAdapter(){};
        
        setOpaque(false);
        setFocusable(true);
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                e.consume();
            }
        });
        setVisible(false);
    }
    
    
    /**
     * Shows the overlay and takes the input.
     * @param cursor whether the wait cursor is shown
     */
    public void activate(boolean cursor)
    {
        if (cursor)
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setVisible(true);
        requestFocusInWindow();
    }
    
    
    /**
     * Hides the overlay and gives the input back.
     * @param cursor whether the default cursor is restored
     */
    public void deactivate(boolean cursor)
    {
        if (cursor)
            setCursor(null);
        setVisible(false);
    }
    
    
    /**
     * Returns whether the overlay is shown.
     * @return true while active
     */
    public boolean isActive()
    {
        return isVisible();
    }
}
