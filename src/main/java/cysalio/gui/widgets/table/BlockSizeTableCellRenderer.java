/*
 * Swing cell renderer that shows a BlockSize value as right-aligned text with a matching tooltip.
 * A single label instance is returned for every cell. Each call therefore resets text, tooltip,
 * colours, font and border, so no state carries over from the cell painted before.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.util.BlockSize;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/***************************************************************************
 * 
 * BlockSizeTableCellRenderer. A label renderer for blocksizes in tables.
 * 
 * 
 **************************************************************************/

public class BlockSizeTableCellRenderer extends ILabel implements TableCellRenderer {
	// variables
	private BlockSize size = null;
	/**
	 * Shared by all instances; the 2 pixel right padding keeps right-aligned text off the cell
	 * edge.
	 */
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0, 0, 0, 2);

	/***********************************************************************
	 * 
	 * Constructors
	 * 
	 **********************************************************************/
	public BlockSizeTableCellRenderer() {
		size = size;
		// Set once here because no render path changes the alignment.
		setHorizontalAlignment(SwingConstants.RIGHT);
		setOpaque(true); // MUST do this for background to show up.
		setBorder(noFocusBorder);
	}

	/***********************************************************************
	 * 
	 * Interface Implementation
	 * 
	 **********************************************************************/

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	    boolean hasFocus, int row, int column) {
		// Values that are not a BlockSize, including null, are shown as an empty cell.
		if (!(value instanceof BlockSize)) {
			setText("");
			// Clearing the tooltip stops the previous cell's tooltip from showing on an empty
			// cell.
			setToolTipText(null);
		} else {
			size = (BlockSize) value;

			// Text and tooltip show the same string.
			setText("" + size.toString());
			setToolTipText(size.toString());
		}
		if (isSelected) {
			// Colours come from the table on each call, so selected and unselected cells follow
			// the table's current settings.
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());

		if (hasFocus) {
			// The focus border comes from the look-and-feel defaults; the empty border replaces it
			// again on the next unfocused cell.
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(noFocusBorder);
		}

		return this;
	}
}
