/*
 * Renders Integer cells as right-aligned text, with the number also as tooltip, reusing one label
 * for every cell. A shared empty border adds a 5-pixel inset, and under focus the focus border
 * wraps around that inset so the padding stays.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

public class IntegerTableCellRenderer extends ILabel implements TableCellRenderer
{
  private Integer intvalue = null;
  private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0,0,0,5); 
   
  public IntegerTableCellRenderer() {
	 super();
	 setHorizontalAlignment(SwingConstants.RIGHT);
	 setOpaque(true); 
	 setBorder(noFocusBorder);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int column) {
    // Non-Integer values, including null, show an empty cell with the usual colors and border.
    if (!(value instanceof Integer)) {
      setText("");
      setToolTipText(null);
    } else {
      intvalue = (Integer) value;
      setText(intvalue.toString());
      setToolTipText(intvalue.toString());
    }

    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }

    if (hasFocus) {
	  Border focus_border = UIManager.getBorder("Table.focusCellHighlightBorder");
      // CompoundBorder draws the focus border outside and keeps the empty border's inset inside,
      // so the text doesn't shift when focus arrives.
      setBorder(new CompoundBorder(focus_border,noFocusBorder));
    }
    else 
      setBorder(noFocusBorder);

    return this;
  }
}
