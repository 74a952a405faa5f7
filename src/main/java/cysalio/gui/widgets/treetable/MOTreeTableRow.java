package cysalio.gui.widgets.treetable;

import cysalio.be.objects.ManagedObject;

import java.util.ArrayList;

/**
 * The Class MOTreeTableRow.
 */
public class MOTreeTableRow {
    
    /** The mo. */
    protected ManagedObject mo; // backing Managed Object
    
    /** The rowdata. */
    protected ArrayList rowdata;   // columnar data
    
    /** The children. */
    protected ArrayList children;  // children - if null, means "leaf"
    
    /** The parent. */
    MOTreeTableRow parent = null;
    
    /** The enabled. */
    boolean enabled = true;
    
    /** The visible. */
    boolean visible = true;
    
    
    /**
     * Instantiates a new mO tree table row.
     *
     * @param mo the mo
     * @param rowData the row data
     */
    public MOTreeTableRow(ManagedObject mo, ArrayList rowData) {
        // A root row has no parent and null children, so it stays a leaf until a child is added.
        this.rowdata = rowData;
        this.mo = mo;
    }
    
    /**
     * Instantiates a new mO tree table row.
     *
     * @param mo the mo
     * @param parentRow the parent row
     * @param rowData the row data
     */
    public MOTreeTableRow(ManagedObject mo, MOTreeTableRow parentRow, ArrayList rowData)  
    {
        this.mo = mo;
        this.parent = parentRow;
        
        // A child appends itself to its parent here. Constructing a second row with the same
        // parent adds another entry.
        if (this.parent != null) // if no parent, then we are root
            this.parent.addChild(this);
        this.rowdata = rowData;
    }
    
    /**
     * gets the value of the rowData element at the offset index.
     *
     * @param index the index
     * @return the value at
     */
    public Object getValueAt(int index) {
        // A null row data list or an index past its end yields null. A negative index throws from
        // ArrayList.
        if(rowdata != null && index < rowdata.size()) {
            return rowdata.get(index);
        } else {
            return null;
        }
    }
    
    /**
     * gets the raw underlying rowData ArrayList 
     * @return
     */
    public ArrayList getRowData() {
        return rowdata;
    }
    
    /**
     * gets the Managed Object
     * @return
     */
    public ManagedObject getManagedObject() {
        return mo;
    }
    
    /**
     * gets the children of this element.
     *
     * @return the children
     */
    public ArrayList getChildren() {
        return children;
    }
    
    /**
     * sets the children 
     */  
    public void setChildren(ArrayList list) {
        // Passing null makes the row a leaf again. The list is kept by reference.
        children = list;
    }  
    
    /**
     * Adds the child this this row
     *
     * @param row the row
     */
    public void addChild(MOTreeTableRow row) {
        // The list is created on the first add, so a row becomes a non-leaf only when it gains a
        // child or a list.
        if(children == null) {
            children = new ArrayList();
        }
        children.add(row);        
    }
    
    /**
     * Gets the child at the specified index (offset) in the children ArrayList
     *
     * @param index the index
     * @return the child at
     */
    public MOTreeTableRow getChildAt(int index) {
        MOTreeTableRow reVal = null;
        // A negative index still passes this test and throws from ArrayList.
        if(children != null && children.size() > index) {
            reVal = (MOTreeTableRow) children.get(index);
        }
        return reVal;
    }
    
    /**
     * Indicates if the node is a leaf (ie, has not children)
     *
     * @return true, if successful
     */
    public boolean isLeaf() {
        // A leaf means the children list is null. A row given an empty list is not a leaf, yet it
        // has zero children.
        if(children == null) return true;
        else return false;
    }
    
    /**
     * Sets the Parent to this node.
     *
     * @param row the row
     */
    public void setParent(MOTreeTableRow row){
        parent = row;
    }
    
    /**
     * Gets the Parent of this node.
     *
     * @return the parent
     */
    public MOTreeTableRow getParent() {
        return parent;
    }
    
    /**
     * Gets the tree path of this tree.
     *
     * @return the tree path
     */
    protected MOTreeTableRow[] getTreePath() {
         return getPathToRoot(this, 0);
    }
    
    /**
     * Gets the path to root.
     *
     * @param row the row
     * @param depth the depth
     * @return the path to root
     */
    protected MOTreeTableRow[] getPathToRoot(MOTreeTableRow row, int depth) {
            
        // The recursion counts nodes up to the root and allocates an array of that length at the
        // top. Each row then fills its slot on the way back. For root, a, b, the call for b gives
        // an array of length 3 with root at 0, a at 1 and b at 2.
        MOTreeTableRow[] retNodes;	
        
        /*
            Check for null, in case someone passed in a null node, or
            they passed in an element that isn't rooted at root.
        */
        if(row == null) {
            if(depth == 0) {
                // A null row with depth 0 yields null rather than an empty array.
                return null;
            } else {
                retNodes = new MOTreeTableRow[depth];
            }
        } else {
            depth++;
            retNodes = getPathToRoot(row.getParent(), depth);
            retNodes[retNodes.length - depth] = row;
        }

        return retNodes;
    }    
        
    
    /**
     * Checks if is visible.
     *
     * @return true, if is visible
     */
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * Sets the visibility.
     */
    public void setVisible(boolean b) {
        visible = b;
    }
    
    /**
     * Checks if is enabled.
     *
     * @return true, if is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Enable.
     */
    public void setEnabled(boolean b) {
        enabled = b;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // This needs non-empty row data with a non-null first element.
        return rowdata.get(0).toString();
    }
     public String rowDataToString() {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i < rowdata.size(); i++) {
            // Every value is followed by a comma, so "a" and "b" produce "a,b,".
            sb.append(rowdata.get(i).toString());
            sb.append(",");
        }
      return sb.toString();
    }
}
