package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A generic renderer representing an icon and a string for an associated {@link
 * cysalio.be.objects.ManagedObject ManagedObject}. The icon is obtained from the
 * presenter associated with this <code>ManagedObject</code>.
 */

public class ManagedObjectTableCellRenderer extends ILabel implements TableCellRenderer,
                                                           IconCellRendererInfo

{
	/**
	 * Saves a state of the managed object being rendered.
	 */
	private ManagedObject mo;


	/**
	 * No focus border.
	 */
	private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0,0,0,0);

	/* default constructor */
	public ManagedObjectTableCellRenderer()
	{
		super();
		mo = null;
		// We need this set to ensure that the background is drawn in color.
		setOpaque(true);
		// The empty border is static and shared by all instances of this renderer.
		setBorder(noFocusBorder);
	}

	/* TableCellRenderer method -> renders the mo */
	public Component getTableCellRendererComponent(
	  JTable	table,
	  Object 	value,
	  boolean 	isSelected,
	  boolean 	hasFocus,
	  int	 	row, 
	  int 		column)
	{

		mo = (ManagedObject)value;
	   	if (mo == null) {
	   		setText(null);
	   		setToolTipText(null);
	   		setIcon(null);
	   	} else {
			AbstractPresenter pres = PresenterMap.getInstance().get(mo);
			setText(mo.getName());
			setToolTipText(mo.getName());
			setIcon(pres.getSmallIcon(mo, this));
	   	}
	   		
		// Colors are set on every call because this single component is reused for every cell.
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
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {

			// The focus border from a previously focused cell must be replaced, or it would stay
			// on the shared component.
			setBorder(noFocusBorder);
		}

		return this;
	}

	/**
	 * Reports to IconCellRendererInfo that this renderer always shows both text and an icon.
	 */
	public boolean isTextDisplayed()
	{
		return true;
	}

	public boolean isIconDisplayed()
	{
		return true;
	}
	
	public int getIconWidth()
	{
		// This is the width of the icon set by the most recent render.
		return getIcon() == null ? 0 : getIcon().getIconWidth();
	}

	public int getIconTextGapWidth()
	{
		return super.getIconTextGap();
	}
}
