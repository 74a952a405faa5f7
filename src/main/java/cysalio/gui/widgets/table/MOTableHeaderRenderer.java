package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The renderer (cell/column name) for a ManagedObjectTable.  Also allows for
 * marking of the column header with a icon indicating that sorting is
 * on that column.
 */
public class MOTableHeaderRenderer extends ILabel implements TableCellRenderer
{
	/** The icon for indicating a ascending sort order. */
	private ImageIcon up = ImageList.SORT_UP;
	/** The icon for indicating a descending sort order. */
	private ImageIcon down = ImageList.SORT_DOWN;
	/** The icon for indicating no sort order. */
	private ImageIcon none = ImageList.SORT_BLANK;

	private ILabel label;
	private ILabel icon;

	/**
	 * This widget's constructor.
	 */
	public MOTableHeaderRenderer()
	{
		this(LEFT);
	}

	/**
	 * This widget's constructor.
	 * @param position the position of the column title, using the {@link javax.swing.SwingConstants} public
	 * constant values.
	 */
	public MOTableHeaderRenderer(int position)
	{
		super();
		setHorizontalAlignment(position);

		setBorder(new CompoundBorder(
		  IBorderFactory.getThinBevelBorder(BevelBorder.RAISED),
		  IBorderFactory.getEmptyBorder(0, 2, 0, 2)));
		// LEADING places the text before the icon, so the sort icon trails the column title.
		setHorizontalTextPosition(SwingConstants.LEADING);
	}

	/** {@inheritDoc} */
	public Component getTableCellRendererComponent(
	  JTable table,
	  Object value,
	  boolean isSelected,
	  boolean hasFocus,
	  int row,
	  int col)
	{
		TableColumn tc = table.getColumnModel().getColumn(col);
		// The identifier must be a String or null, or this cast fails.
		String colValue = (String) tc.getIdentifier();
		// The sorted column is held as a model index. It is converted to a view index because col
		// is a view index, and the two must still match after columns are reordered.
		int currentSortColumn = ((ManagedObjectTable) table).getSortedColumn();
		currentSortColumn =
		  ((ManagedObjectTable) table).convertColumnIndexToView(currentSortColumn);

		// A null identifier falls back to the column's own name. This cast requires the column to
		// be a ManagedObjectTableColumn.
		if (colValue == null)
			colValue = ((ManagedObjectTableColumn) tc).getColumnName();

		setText(colValue);
		setToolTipText(colValue);

		// One component renders every header, so the icon must also be cleared for columns that
		// are not sorted.
		if (currentSortColumn == col)  {
			boolean asc = false;

			TableModel model = table.getModel();
			// Models other than TableSorter leave asc false, so the up icon is shown.
			if (model instanceof TableSorter)
				asc = ((TableSorter)model).getSortOrder();

			if (! asc)
				setIcon(up);
			else
				setIcon(down);
		}
		else
			setIcon(null);

		return this;
	}
}
