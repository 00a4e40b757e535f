package ixvevo.ui.combo;

import javax.swing.JComboBox;

/**
 *  The MScanMemComboBox class is an editable combo box that remembers the entries given to it,
 *  the latest first.
 */

public class MScanMemComboBox extends JComboBox<String>
{
    /**
     * Creates an empty editable combo box.
     */
    public MScanMemComboBox()
    {
        setEditable(true);
    }
    
    
    /**
     * Puts an entry at the top of the list (once) and selects it.
     * @param item the entry
     */
    public void add(String item)
    {
        removeItem(item);
        insertItemAt(item,0);
        setSelectedIndex(0);
    }
    
    
    /**
     * Fires an action event; Enter in the editor fires "comboBoxEdited" alone, without the
     * "comboBoxChanged" that Swing sends before it.
     */
    protected void fireActionEvent()
    {
        if (isPopupVisible() || !getEditor().getEditorComponent().isFocusOwner() || !"comboBoxChanged".equals(getActionCommand()))
            super.fireActionEvent();
    }
}
