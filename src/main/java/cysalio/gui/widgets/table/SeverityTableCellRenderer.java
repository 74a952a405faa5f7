/*
 * Renders a Severity cell as its icon, with the severity name as the text when the
 * showSeverityTextInTable preference is on, and always as the tooltip. The renderer instance is
 * reused for every cell it paints, so each call sets text, tooltip, icon, colours, font and border
 * again. Any other value gets empty text, no tooltip and a blank small icon. Icons come from the
 * shared SeverityIconMapper. The helper methods report the preference, the icon width and the text
 * gap for callers that measure the column.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.SeverityIconMapper;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.util.Severity;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer class to display the severity facts: severity text and severity icon.
 * <BR>Note: Always use the same severity Icon mapper else Icons will be repeated
 */
public class SeverityTableCellRenderer extends ILabel implements TableCellRenderer {

	private Severity severity = null;
	

	/**
	 * Shared by all instances; it has zero insets and is used whenever the cell does not hold
	 * focus.
	 */
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0, 0, 0, 0);

	/**
	 * Constructor
	 */
	public SeverityTableCellRenderer() {
		super();
		this.severity = severity;
		setOpaque(true); 
		setBorder(noFocusBorder);

	}


	public Component getTableCellRendererComponent( JTable table,
                                                  Object val,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column )
	{
	
		if ( val instanceof Severity && val != null) {
			severity = (Severity)val;

			// The preference is read on every render, so a change takes effect at the next
			// repaint.
			boolean showText = ICommon.up.getBooleanPreference("showSeverityTextInTable");
			if ( showText) {
    	   		setText( severity.getName() );
			} else {
				setText("");
				setHorizontalAlignment(SwingConstants.CENTER);
			}

			setToolTipText(severity.getName());
       	
			setIcon(getIcon(severity));
		} else { 
			setText("");
			setToolTipText(null);
        	// Non-severity values, null included, clear the text and tooltip and show the blank
        	// small icon.
        	setIcon( ICommon.images.BLANK_SM  );
		}
						 
		// Color styling
		if (isSelected) {
			setForeground( table.getSelectionForeground() );
			setBackground( table.getSelectionBackground() );
		}
		else {
			setForeground( table.getForeground() 	);
			setBackground( table.getBackground()	);
		}
		setFont( table.getFont() );
 
		
		
			
		if (hasFocus) {
			setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
		} else {
			setBorder( noFocusBorder );
		}
			
		return this;
		
		
	



	}

	ImageIcon getIcon(Severity severity) {
		return SeverityIconMapper.getInstance().getIcon( severity );
	}


	public boolean isTextDisplayed() {
		return ICommon.up.getBooleanPreference("showSeverityTextInTable");
	}

	public boolean isIconDisplayed() {
		return true;					 
	}
	
	public int getIconWidth() {		
	   	// Returns the width of the icon set by the most recent render call, so the result depends
	   	// on the last cell painted.
	   	return getIcon().getIconWidth();
    }


	/**
	 * Returns zero when text is hidden, because no gap is drawn between the icon and absent text.
	 */
	public int getIconTextGapWidth() {
		boolean showText = ICommon.up.getBooleanPreference("showSeverityTextInTable");
		if ( showText) {
			return super.getIconTextGap();
		} else {
			return 0;
		}
	}

	
}
