/*
 * Renders a table cell as a combo box whose selected item is the cell value, using items copied
 * from another combo. It reports no text and an icon as wide as the combo's preferred width.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.iswing.ILabel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComboRenderer extends ILabel implements TableCellRenderer, IconCellRendererInfo 
{
	IComboRenderer  combo = null;
	IComboRenderer  rendererComponent = new IComboRenderer();
	
	int item_length = 0;

	public ComboRenderer(IComboRenderer combo) {
		 this.combo = combo;
		 // item_length ends as the longest item string, e.g. 3 for items "A" and "Low".
		 Object[] items = new Object[combo.getItemCount()];
		 for (int i=0; (items != null) && (i<items.length); i++) {
		 	items[i] = combo.getItemAt(i);
		 	if (items[i].toString().length() > item_length)
		 		item_length = items[i].toString().length();
		 }
	     rendererComponent = new IComboRenderer(items);
    }


	public Component getTableCellRendererComponent(JTable table, 
			Object value, boolean isSelected, boolean hasFocus,  int row, int column) 
	{
		// One component serves every cell, so the selection is reset on each call.
		rendererComponent.setSelectedItem(value);
		return rendererComponent;
	}
	
	public boolean isTextDisplayed() {
		return false;
	}
	
	public boolean isIconDisplayed() {
		return true;
	}
	
	public int getIconWidth() {
		return rendererComponent.getPreferredSize().width;
	}
	
	public int getIconTextGapWidth() {
		return 0;
	}
}
