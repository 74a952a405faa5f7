/*
 * Renders a tree cell by letting the default renderer set it up, then, for MOTreeTableRow values,
 * replacing its icon, text and tooltip with those of the row's managed object.
 */
package cysalio.gui.widgets.treetable;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.PresenterMap;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The Class MODefaultTreeCellRenderer.
 */
public class MODefaultTreeCellRenderer extends DefaultTreeCellRenderer {
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean isFocused) {
    	// The base call must run first, so that its default icon and text are set and can then be
    	// overwritten; any value that is not a row keeps this default rendering.
    	super.getTreeCellRendererComponent(tree, value,  isSelected, isExpanded, isLeaf, row, isFocused);
    	if(value instanceof MOTreeTableRow) {
    		ManagedObject  mo = ((MOTreeTableRow)value).getManagedObject();
    		// The icon comes from the presenter that PresenterMap returns for this managed object.
    		setIcon(PresenterMap.getInstance().get(mo).getSmallIcon(mo, this));
    		setText(mo.getName());
    		setToolTipText(mo.getName());
    	}
    	return this;
    }
}
