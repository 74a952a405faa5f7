package cysalio.gui.widgets.treetable;

import javax.swing.tree.TreeModel;

/**
 * TreeTableModel is the model used by a TreeTable.  It extends TreeModel
 * to add methods for getting information about the set of columns each
 * node in the TreeTableModel may have.  Each column, like a column in
 * a TableModel, has a name and a type associated with it.  Each node in
 * the TreeTableModel can return a value for each of the columns and
 * set that value if isCellEditable() returns true.
 */
public interface TreeTableModel extends TreeModel
{
    /**
     * Returns the number of columns.
     */
    public int getColumnCount();

    /**
     * Returns the name for column number i.
     */
    public String getColumnName(int i);

    /**
     * Returns the type for column number i.
     */
    public Class getColumnClass(int i);

    /**
     * Returns the width for column number i.
     */
    public int getColumnWidth(int i);

    /**
     * Returns the value to be displayed for node, at column number i.
     */
    public Object getValueAt(Object node, int column);

    /**
     * Indicates whether the the value for node in column i is editable.
     */
    public boolean isCellEditable(Object node, int column);

    /**
     * Sets the value for node in column i.
     */
    public void setValueAt(Object aValue, Object node, int column);
}
