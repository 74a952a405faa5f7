/*
 * Renders Health values as an icon from HealthIconMapper, with the health name as tooltip and,
 * when the showHealthTextInTable preference is on, also as text; other values show a blank icon.
 * One label serves every cell, so each call resets text, tooltip, icon, colors, font and border.
 * The icon and gap queries give width-measuring code the same preference-dependent layout.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.HealthIconMapper;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.util.Health;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class HealthTableCellRenderer extends ILabel implements TableCellRenderer
{
    private Health health = null;
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0,0,0,0);

	public HealthTableCellRenderer() {
 		super();
 		setOpaque(true); 
 		setBorder(noFocusBorder);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
					     boolean isSelected, boolean hasFocus,
					     int row, int column) 
    {
		if ((value instanceof Health) &&(value != null)) {	
			health = (Health) value;
		
			// The preference is read on every render, so a change takes effect the next time cells
			// are drawn.
			if (ICommon.up.getBooleanPreference("showHealthTextInTable"))
	   			setText(health.getName());
	    	else {
				setText("");
				setHorizontalAlignment(SwingConstants.CENTER);
	    	}
	    	setToolTipText(health.getName());
	    	setIcon(getHealthIcon(health));
		} else {
			setText("");
			setToolTipText(null);
			setIcon(ImageList.BLANK_SM);
		}
	   
	    if (isSelected) {
    		setForeground(table.getSelectionForeground());
    		setBackground(table.getSelectionBackground());
    	} else {
      	    setForeground(table.getForeground());
	    	setBackground(table.getBackground());
    	}
    	
    	setFont(table.getFont());
    	
    	if (hasFocus)
     		setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
    	else
		    setBorder(noFocusBorder);    	
    	
    	return this;
     }
     
     private ImageIcon getHealthIcon(Health health) {
     	return HealthIconMapper.getInstance().getIcon(health);
     }
     
	public boolean isTextDisplayed() {
		if (ICommon.up.getBooleanPreference("showHealthTextInTable"))
			return true;
		else
			return false;
	}
	
	public boolean isIconDisplayed() {
		return true;
	}
	
	public int getIconWidth() {
		// Measures the icon from the most recent render, so it reflects whichever cell was drawn
		// last.
		return getIcon().getIconWidth();
	}
	
	public int getIconTextGapWidth() {
		// With the text hidden only the icon shows, so there is no gap to count.
		if (ICommon.up.getBooleanPreference("showHealthTextInTable"))
			return super.getIconTextGap();
		else
			return 0; 
	}
	
}
