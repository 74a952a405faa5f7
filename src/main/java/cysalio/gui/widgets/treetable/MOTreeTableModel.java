package cysalio.gui.widgets.treetable;

import cysalio.be.objects.ManagedObject;

import java.util.ArrayList;

/**
 * The Class MOTreeTableModel.
 */
public class MOTreeTableModel extends AbstractTreeTableModel {
    
    /** The column_names. */
    protected String[] column_names = null;
    
    /** The column types. */
    protected Class[] column_types =  null;
    
    /** The column_widths. */
    protected int[] column_widths = null;
    
    
    /**
     * Instantiates a new mO tree table model.
     *
     * @param rootNodeData the root node data
     * @param rowData the row data
     * @param columnNames the column names
     * @param columnTypes the column types
     */
    public MOTreeTableModel(ManagedObject rootNodeData, ArrayList rowData, String[] columnNames, Class[] columnTypes) {
        // The root is passed as null to the superclass and then set directly on the inherited
        // field.
        super(null);
        column_names = columnNames;
        // The arrays are held by reference. The names array fixes the column count, so the types
        // array, and widths if given, must be at least as long.
        column_types = columnTypes;
        //create the root element
        root = new MOTreeTableRow(rootNodeData, rowData);
	}

    /**
     * Instantiates a new mO tree table model.
     *
     * @param rootNodeData the root node data
     * @param rowData the row data
     * @param columnNames the column names
     * @param columnTypes the column types
     * @param widths the widths
     */
    public MOTreeTableModel(ManagedObject rootNodeData, ArrayList rowData, String[] columnNames, Class[] columnTypes, int[] widths) {
        super(null);
        column_names = columnNames;
        column_types = columnTypes;
        column_widths = widths;

        //create the root element
        root = new MOTreeTableRow(rootNodeData, rowData);
    }
    

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        // This throws if the model was built with null column names.
        return column_names.length;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int column) {
        return column_names[column];
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int column) {
        return column_types[column];
    }

    /**
     * Gets the column width.
     *
     * @param column the column
     * @return the column width
     */
    public int getColumnWidth(int column) {
        if (column_widths != null) {
            return column_widths[column];
        } else {
            // A return of -1 means no widths were supplied.
            return -1;
        }
    }
    
    /* (non-Javadoc)
     * @see cysalio.gui.widgets.treetable.TreeModel#getChildCount(java.lang.Object)
     */
    public int getChildCount(Object node) {
        if(node instanceof MOTreeTableRow) {
            if(((MOTreeTableRow) node).getChildren() != null) {
                return ((MOTreeTableRow) node).getChildren().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /* (non-Javadoc)
     * @see cysalio.gui.widgets.treetable.TreeTableModel#getValueAt(java.lang.Object, int)
     */
    public Object getValueAt(Object node, int column) {
        if(node instanceof MOTreeTableRow) {
            return ((MOTreeTableRow) node).getValueAt(column);
        } else {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see cysalio.gui.widgets.treetable.TreeTableModel#isCellEditable(java.lang.Object, int)
     */
    public boolean isCellEditable(Object node, int column) {
        // Only the tree column is editable, so the table consults its editor, which forwards
        // clicks to the tree.
        if (getColumnClass(column) == MOTreeTableModel.class) {
            return true;
        } else {
            return false;
        }

    }
    
    /* (non-Javadoc)
     * @see cysalio.gui.widgets.treetable.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
     */
    public int getIndexOfChild(Object parent, Object child) {
        // A linear search using equals, returning -1 when the child is absent. It costs one pass
        // over the children per call.
        for(int i = 0; i < getChildCount(parent); i++){
            if(getChild(parent, i).equals(child)){
                return i;
            }
        }
        return -1;
    }
    
    /* (non-Javadoc)
     * @see cysalio.gui.widgets.treetable.TreeModel#getChild(java.lang.Object, int)
     */
    public Object getChild(Object parent, int index) {
        if(parent instanceof MOTreeTableRow){
            // For an index past the end this returns null, but a negative index throws.
            return ((MOTreeTableRow) parent).getChildAt(index);
        }
        return null;
    }
    
    /**
     * Adds the child.
     *
     * @param mo the mo
     * @param parent the parent
     * @param rowData the row data
     */
    public void addChild(ManagedObject mo, Object parent, ArrayList rowData) {
        // The row constructor links the child into the parent, so the local is not needed. Parents
        // that are not MOTreeTableRow are ignored.
        if (parent instanceof MOTreeTableRow) {
             MOTreeTableRow child = new MOTreeTableRow(mo, (MOTreeTableRow) parent, rowData);
        }
    }
    
    /**
     * Adds a child to a TableRow.
     *
     * @param mo the mo
     * @param parent the parent
     * @param rowData the row data
     */
    public void addChild(ManagedObject mo, MOTreeTableRow parent, ArrayList rowData) {
        MOTreeTableRow child = new MOTreeTableRow(mo, parent, rowData);
    }
    
    /**
     * Adds a child to a TabeRow (this is used when nodes get moved around and the
     * TableRow already exists.
     *
     * @param parent the parent
     * @param child the child
     */
    public void addChild(MOTreeTableRow parent, MOTreeTableRow child) {
        // Both links are set here, but the child is not removed from any previous parent's list.
        // When moving a row, the caller must do that.
        parent.addChild(child);
        child.setParent(parent);
    }
    
    /**
     * Used to print information out to stdout regarding the nature of all
     * of the nodes in the tree.
     *
     * @param row the row
     */
    public void debugString(MOTreeTableRow row) {
        ArrayList list = row.getChildren();
        
        // A null child list means a leaf and is printed as zero children.
        if (list == null) {
            System.out.println(row.rowDataToString() + ":" + " children=" + 0);
        } else {
            System.out.println(row.rowDataToString() + ":" + " children=" + list.size());
        }
        
        if (list == null)
            return;
        
        for (int i = 0; i < list.size(); i++) {
            MOTreeTableRow tr = (MOTreeTableRow) list.get(i);
            System.out.println(tr.rowDataToString());
            debugString(tr);
        }
    }

}
