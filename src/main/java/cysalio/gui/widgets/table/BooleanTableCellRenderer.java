/*
 * Swing cell renderer for Boolean values. True shows a check icon and false shows a blank icon.
 * Each gets a localized yes or no tooltip. The yes or no text appears only when the
 * "showBooleanTextInTable" preference is on. Because one label is reused for every cell, each call
 * sets icon, text, tooltip, colours, font and border. The IconCellRendererInfo methods report
 * whether text and icon are shown and how wide the icon and gap are.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class BooleanTableCellRenderer extends ILabel implements TableCellRenderer, IconCellRendererInfo {
	// variables
	private Boolean bool = null;
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0, 0, 0, 0);
	/**
	 * The localized yes and no labels are looked up once, when the class loads.
	 */
	private static final String true_value = ICommon.resource.getText("yes_VALUE");
	private static final String false_value = ICommon.resource.getText("no_VALUE");

	/***********************************************************************
	 * 
	 * Constructors
	 * 
	 **********************************************************************/
	public BooleanTableCellRenderer() {
		bool = bool;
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
		// Values that are not a Boolean, including null, show no text and the blank icon.
		if (!(value instanceof Boolean)) {
			setText("");
			setToolTipText(null);
			// The blank icon keeps empty cells the same width as cells that do hold a value.
			setIcon(ImageList.BLANK_SM);
		} else {
			bool = (Boolean) value;

			// The preference is read on every render, so a change applies at the next repaint.
			boolean displayText = ICommon.up.getBooleanPreference("showBooleanTextInTable");
			if (bool.booleanValue()) {
				setIcon(ImageList.CHECK_SM);
				setToolTipText(true_value);
				if (displayText) {
					setText(true_value);
				} else {
					setText("");
					// With no text, centring keeps the lone icon in the middle of the cell.
					setHorizontalAlignment(SwingConstants.CENTER);
				}
			} else {
				// False uses the blank icon, so only true values show a mark; the tooltip still
				// tells them apart.
				setIcon(ImageList.BLANK_SM);
				setToolTipText(false_value);
				if (displayText) {
					setText(false_value);
				} else {
					setText("");
					setHorizontalAlignment(SwingConstants.CENTER);
				}
			}
		}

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
		// Reads the same preference as the render path, so it agrees with what was last painted as
		// long as the preference has not changed since.
		return ICommon.up.getBooleanPreference("showBooleanTextInTable");
	}

	public boolean isIconDisplayed() {
		return true;
	}

	/**
	 * The icon is set while rendering, so call this after at least one render.
	 */
	public int getIconWidth() {
		return this.getIcon().getIconWidth();
	}

	public int getIconTextGapWidth() {
		// Returns the label's own icon-to-text gap.
		return super.getIconTextGap();
	}

}
