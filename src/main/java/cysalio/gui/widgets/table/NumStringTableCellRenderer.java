/*
 * Renders a table cell as right-aligned text taken from a NumString value, reusing one label for
 * every cell it draws. Values that are not NumStrings show a blank cell. Colors follow the table's
 * selection state, and a focused cell gets the look-and-feel focus border around the usual
 * padding.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.util.NumString;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer to display NumStrings in the table cells.
 */
public class NumStringTableCellRenderer extends ILabel implements TableCellRenderer
{
	private NumString numString = null;	
	/**
	 * Right inset of 5 pixels keeps right-aligned numbers off the cell edge; one border is shared
	 * by all instances.
	 */
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0,0,0,5);

	public NumStringTableCellRenderer()
	{
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
		// Opaque so that the selection and background colors set per cell are actually painted.
		setOpaque(true);
		setBorder(noFocusBorder);
	}
	
	public Component getTableCellRendererComponent(
	    JTable    table,
	    Object    value,
	    boolean   isSelected,
	    boolean   hasFocus,
	    int       row, 
	    int       column)
	{
		   	   		
		// Any value that is not a NumString, including null, clears the text and tooltip so
		// nothing from the previously rendered cell remains.
		if (!(value instanceof NumString)) {
			numString = null;
			setText("");
			setToolTipText(null);
		} else {
	   	numString = (NumString)value;
	    
	    
		setText(numString.toString());
		setToolTipText(numString.toString());
		}
	   	   		
		if (isSelected) { // init selected stuff
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		}
		else { // init non-selected stuff
			setForeground(table.getForeground());
			setBackground(table.getBackground());
	    }
		
		setFont(table.getFont());

		if (hasFocus) {
			Border b = UIManager.getBorder("Table.focusCellHighlightBorder");
			// The focus border wraps the padding border, so the text keeps its 5-pixel inset and
			// does not shift when focus moves.
			setBorder(new CompoundBorder(b,noFocusBorder));
	        
		} else {

			// Reset on every call because the same label is reused after a focused cell was drawn.
			setBorder(noFocusBorder);
		} 

		return this;
	}
}
