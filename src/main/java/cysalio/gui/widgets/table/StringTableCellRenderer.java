/*
 * Default cell renderer that also shows each value's toString() as its tooltip and draws the
 * table's focus highlight border on the focused cell.
 */
package cysalio.gui.widgets.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer class for a Generic Table Cell
 */

public class StringTableCellRenderer  extends DefaultTableCellRenderer  {


	public StringTableCellRenderer() {
		super();
		setOpaque(true); 
	}


	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Null values clear the tooltip, so a reused renderer does not keep the previous cell's
		// text.
		if ( value != null ) {
			String tt = value.toString();
			setToolTipText(tt);
		} else {
			setToolTipText(null);
		}

		Component rc  = super.getTableCellRendererComponent(  table,   value,   isSelected,   hasFocus,   row,   column	 );
        // Runs after the superclass call so that this border replaces the one the superclass set.
        if (hasFocus) {
            setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
        } else {
			setBorder( noFocusBorder );  
        }
				
		return rc; 							   
		
	}
}
