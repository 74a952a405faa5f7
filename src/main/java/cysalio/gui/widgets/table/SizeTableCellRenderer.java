/*
 * Renders ISize values right aligned, with getBestSize() as both text and tooltip. The renderer
 * instance is reused, so each call sets text, tooltip, colours, font and border again. The empty
 * border keeps 5 pixels of right padding in every state.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.util.ISize;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer class for a Size column in the JTable.
 *
 */
public class SizeTableCellRenderer extends ILabel implements TableCellRenderer {

	// swing table display elements
	private ISize size = null;
	/**
	 * Only the right inset is non-zero, which keeps the numbers off the column edge.
	 */
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0, 0, 0, 5);

	/**
	 * Constructor
	 */
	public SizeTableCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
		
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
		// Values that are not ISize show an empty cell with the current row's styling.
		if ( ! (val instanceof ISize )) { 
			setText("");
			setToolTipText(null);
		} else {
			size = (ISize)val;

			setText(size.getBestSize());			
			setToolTipText(size.getBestSize());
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
			Border highlightBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
			// The highlight is drawn outside the padding, so the text keeps its position when the
			// cell gains focus.
			Border compoundBorder = new CompoundBorder(highlightBorder, noFocusBorder);
			setBorder( compoundBorder );
		} else {
			setBorder( noFocusBorder );
		}	
		return this;
	}
}
