package ixvevo.ui.tables;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Vector;
import java.util.function.Function;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 *  The MScanTablePanel class shows items as the rows of a table, in their own order or sorted,
 *  with a popup menu on a right click.
 */

public class MScanTablePanel<T> extends JPanel
{
    /** The view mode (its meaning is the subclass's). */
    public int                  mViewMode;
    /** The sort key, 0 for the items' own order. */
    public int                  mSortMode;
    /** The menu shown on a right click. */
    public JPopupMenu           mPopupMenu;
    /** The items, in their own order; removeRows removes from it. */
    protected Vector<T>         mItems;
    /** The items in the order of the rows. */
    protected Vector<T>         mRows=new Vector<>();
    private String[]            mColumns;
    private Function<T,Object[]> mRow;
    private DefaultTableModel   mModel=new DefaultTableModel();
    private JTable              mTable=new JTable(mModel);
    
    /**
     * Creates the panel; updateTable fills it.
     * @param items the items
     * @param columns the column names (see getColumnNames)
     * @param row the values of an item's row (see getRow)
     */
    public MScanTablePanel(Vector<T> items, String[] columns, Function<T,Object[]> row)
    {
        super(new BorderLayout());
        mItems=items;
        mColumns=columns;
        mRow=row;
        mTable.setDefaultEditor(Object.class,null);
        mTable.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                mouseReleased(e);
            }
            
            public void mouseReleased(MouseEvent e)
            {
                int row=mTable.rowAtPoint(e.getPoint());
                
                if (e.isPopupTrigger() && mPopupMenu!=null)
                {
                    if (row>=0 && !mTable.isRowSelected(row))
                        mTable.setRowSelectionInterval(row,row);
                    mPopupMenu.show(mTable,e.getX(),e.getY());
                }
            }
        });
        add(new JScrollPane(mTable));
    }
    
    
    /** @return the table */
    public JTable getTable()
    {
        return mTable;
    }
    
    
    /**
     * Sets the view mode and updates the table.
     * @param mode the view mode
     */
    public void setViewMode(int mode)
    {
        mViewMode=mode;
        updateTable();
    }
    
    
    /**
     * Fills the table with the items, sorted by the sort key.
     * @return false when there is no item
     */
    public boolean updateTable()
    {
        Object[][] data;
        
        mRows=new Vector<>(mItems);
        if (mSortMode>0)
            mRows.sort(getComparator());
        data=new Object[mRows.size()][];
        for (int i=0;i<data.length;i++)
            data[i]=getRow(mRows.get(i));
        mModel.setDataVector(data,getColumnNames());
        mTable.setPreferredScrollableViewportSize(mTable.getPreferredSize());
        return data.length>0;
    }
    
    
    /**
     * Sets the column names.
     */
    public void updateHeader()
    {
        mModel.setColumnIdentifiers(getColumnNames());
    }
    
    
    /**
     * Removes the items of the selected rows.
     * @return false when no item is left
     */
    public boolean removeRows()
    {
        mItems.removeAll(getSelected());
        return updateTable();
    }
    
    
    /**
     * @return the items of the selected rows
     */
    public Vector<T> getSelected()
    {
        Vector<T> selected=new Vector<>();
        
        for (int row: mTable.getSelectedRows())
            selected.add(mRows.get(row));
        return selected;
    }
    
    
    /** @return the column names */
    protected String[] getColumnNames()
    {
        return mColumns;
    }
    
    
    /**
     * @param item an item
     * @return the values of its row
     */
    protected Object[] getRow(T item)
    {
        return mRow.apply(item);
    }
    
    
    /**
     * @return the order of the sort key mSortMode (above 0); none by default
     */
    protected Comparator<T> getComparator()
    {
        return null;
    }
}
