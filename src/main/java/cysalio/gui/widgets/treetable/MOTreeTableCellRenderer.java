package cysalio.gui.widgets.treetable;

import cysalio.be.objects.ManagedObject;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.tree.TreeModel;

/**
 * The Class MOTreeTableCellRenderer.
 */
public class MOTreeTableCellRenderer extends TreeTableCellRenderer {
        
        /** The visible row. */
        // We need to knwo the visible row
        protected int visibleRow;
        // And the TreeTable
        
        /** The table. */
        JTreeTable table;
        
        /**
         * Instantiates a new mO tree table cell renderer.
         *
         * @param tt the tt
         * @param model the model
         */
        public MOTreeTableCellRenderer(
        JTreeTable tt, TreeModel model) {
            super(tt, model);
            // In getTableCellRendererComponent, the parameter named table hides this field, so the
            // colours come from the table passed in.
            table = tt;
                }
        
        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus, int row, int column) 
        {
        	// For a row, the name and tooltip come only from a ManagedObject in column 0.
        	// Otherwise they keep whatever the previous cell set.
        	if(value instanceof MOTreeTableRow) {
        		if(((MOTreeTableRow)value).getValueAt(0) instanceof ManagedObject ) {
        			ManagedObject mo = (ManagedObject)((MOTreeTableRow)value).getValueAt(0);
        			setName(mo.getName());
        			setToolTipText(mo.getName());
        		}
        	} else {
        		if (value instanceof ManagedObject) { 
        			ManagedObject mo = (ManagedObject)value;
        			setName(mo.getName());
        			setToolTipText(mo.getName());
        		} else {
        			// The value must be non-null here, or toString throws.
        			setName(value.toString());
        			setToolTipText(value.toString());
        		}
        	}
              // The colours are taken from the table so the tree column matches the other cells in
              // the same row.
              if(isSelected)
              {
                      setBackground(table.getSelectionBackground());
                      setForeground(table.getSelectionForeground());
              }
              else
              {
                setBackground(table.getBackground());
                setForeground(table.getForeground());
              }
        
                // This keeps the row of the cell rendered most recently.
                visibleRow = row;
                return this;
        }
}
