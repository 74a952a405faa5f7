/*
 * Swing cell renderer that draws a CapacityData value as a capacity bar sized to the column's
 * current width. The same bar instance is reused for every cell. Each call sets colours, font and
 * border from the table, so selection and focus show as in other cells. Other value types only log
 * a warning. Through IconCellRendererInfo it reports that it shows no text and counts as an icon
 * of the bar's minimum width.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.widgets.CapacityBar;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.util.Bug;
import cysalio.util.CapacityData;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class CapacityBarTableCellRenderer extends CapacityBar implements TableCellRenderer, IconCellRendererInfo {
	// variables
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0, 0, 0, 0);

	/***********************************************************************
	 * 
	 * Constructors
	 * 
	 **********************************************************************/
	public CapacityBarTableCellRenderer() {
		super();
		// Opacity has to be on here so that the background set during rendering gets painted.
		setOpaque(true); // MUST do this for background to show up.
	}

	/***********************************************************************
	 * 
	 * Interface Implementation
	 * 
	 **********************************************************************/

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	    boolean hasFocus, int row, int column) {
		if (!(value instanceof CapacityData) || (value == null)) {
			// Non-CapacityData values get only this warning; the bar's data is not updated.
			Bug.warn("CapacityBarTableCellRenderer: not a CapacityBar or value is null: ");
		} else {
			setCapacityData((CapacityData) value);
			// The width is read on each render, so resizing the column resizes the bar at the next
			// repaint.
			setBarWidth(table.getColumnModel().getColumn(column).getWidth());
			setToolTipText(getToolTipText());
		}

		// the setting of the colors and border
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());

		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(noFocusBorder);
		}

		return this;
	}

	public boolean isTextDisplayed() {
		return false;
	}

	public boolean isIconDisplayed() {
		return true;
	}

	public int getIconWidth() {
		// Reports the inherited minimum bar width as the icon width.
		return bar_capacity_min_width;
	}

	public int getIconTextGapWidth() {
		// No text is drawn, so there is no gap between icon and text.
		return 0;
	}

}
