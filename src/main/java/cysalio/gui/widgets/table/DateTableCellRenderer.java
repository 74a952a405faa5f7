/*
 * Shows Date cell values as text formatted by a SimpleDateFormat, using either a pattern from the
 * resource bundle or a caller-supplied pattern and locale, with the same text as tooltip. Null and
 * non-Date values show an empty string. Colors, font and border are reset from the table on every
 * call according to selection and focus.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.util.Bug;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *  A Java Swing Table Cell renderer specifically used to render objects of type
 *  Date.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Read from resources when the class is initialized; the no-argument constructor uses whatever
	 * value it holds at construction.
	 */
	public static String DEFAULT_PATTERN = ICommon.resource.getText("datetime_TIMEZONE_PATTERN");
	SimpleDateFormat formatter;

	public DateTableCellRenderer() {
		Bug.cjt("pattern="+DEFAULT_PATTERN);
		formatter = new SimpleDateFormat(DEFAULT_PATTERN);
	}
	
	public DateTableCellRenderer(String pattern) {
		formatter = new SimpleDateFormat(pattern);
	}
	
	public DateTableCellRenderer(String pattern,
			Locale locale) {
		formatter = new SimpleDateFormat(pattern,locale);
		Bug.debug("DateCellRenderer(locale) called");
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		String formattedDate = "";
		if ((value != null) && (value instanceof java.util.Date)) {
			java.util.Date date = (java.util.Date)value;			
			formattedDate = formatter.format(date);
		}
		
		setToolTipText(formattedDate);
		// The formatted string, not the Date, is passed on so the superclass shows it as plain
		// text.
		Component comp = super.getTableCellRendererComponent(table, formattedDate, isSelected,
				hasFocus, row, column);

		// Set the colors and border according to isSelected and hasFocus.
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		}
		else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		setFont(table.getFont());
		
		if (hasFocus)
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		else
			setBorder(noFocusBorder);

		return comp;
	}
}
