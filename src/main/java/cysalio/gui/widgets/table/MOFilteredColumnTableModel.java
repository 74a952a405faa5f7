package cysalio.gui.widgets.table;

import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.util.Bug;

import java.util.ArrayList;

/**
 * A ManagedObjectTableModel that allows filtering of columns.  That is, one can specify
 * which columns should be displayed, in which order, and in the 'displayed' width.
 * Depending on how users are able to configure how their tables will appear, they
 * may wish/be able to specify the same or different column width of the columns
 * displayed vs the full eventual column contents.
 */
public class MOFilteredColumnTableModel extends ManagedObjectTableModel
{
	/** Array of indices into the base, which lists which columns to display and in what order */
	protected int[] columns_displayed = null;

	/** Integer array which holds the widths of the columns as displayed.  */
	protected int[] columns_width = null;


	/**
	 * Creates a MOFilteredColumnTableModel without a presenter.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param displayIndices - the order and which columns to display
	 */
	public MOFilteredColumnTableModel(ArrayList rows, int[] displayIndices) {
		this(rows, displayIndices, (AbstractPresenter)null);
	}

	/**
	 * Creates a MOFilteredColumnTableModel using the presenter mapped to the given class.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param displayIndices - the order and which columns to display
	 * @param presenterClass - the class whose presenter is used when creating this base class
	 */
	public MOFilteredColumnTableModel(ArrayList rows, int[] displayIndices, Class presenterClass) {
		this(rows, displayIndices, PresenterMap.getInstance().get(presenterClass));
	}

	/**
	 * Creates a MOFilteredColumnTableModel. The presenter
	 * <b>should</b> be null only when there are no rows in the table and the presenter/PresenterMap
	 * combination is not able to return a default presenter.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param displayIndices - the order and which columns to display
	 * @param presenter - the presenter to use when creating this base class
	 */
	public MOFilteredColumnTableModel(ArrayList rows, int[] displayIndices, AbstractPresenter presenter) {
		super(rows, presenter);
		// The widths array stays null here, so getColumnWidth takes each width from the base model
		// for the mapped column. The other constructors without a presenter argument, and the
		// class-based one that ignores its widths, end here too.
		this.columns_displayed = displayIndices;
	}

	/**
	 * Creates a MOFilteredColumnTableModel using the presenter mapped to the given class.
	 * The given column widths are not used; the widths come from the base model.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param displayIndices - the order and which columns to display
	 * @param columnWidthsThese - the column widths for the columns displayed in the table.
	 * @param presenterClass - the class whose presenter is used when creating this base class
	 */
	public MOFilteredColumnTableModel(ArrayList rows, int[] displayIndices, int[] columnWidthsThese, Class presenterClass)
	{
		this(rows, displayIndices, PresenterMap.getInstance().get(presenterClass));
	}

	/**
	 * Creates a MOFilteredColumnTableModel without a presenter.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param displayIndices - the order and which columns to display
	 * @param columnWidthsThese - the column widths for the columns displayed in the table.
	 */
	public MOFilteredColumnTableModel(ArrayList rows, int[] displayIndices, int[] columnWidthsThese)
	{
		this(rows, displayIndices, columnWidthsThese, (AbstractPresenter)null);
	}

	/**
	 * Creates a MOFilteredColumnTableModel.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param displayIndices - the order and which columns to display
	 * @param columnWidthsThese - the column widths for the columns displayed in the table.
	 * @param presenter - the presenter to use when creating this base class
	 */
	public MOFilteredColumnTableModel(ArrayList rows, int[] displayIndices, int[] columnWidthsThese,
						AbstractPresenter presenter)
	{
		super(rows, presenter);
		columns_displayed = displayIndices;
		// Widths are indexed by displayed position. columns_width[i] is the width of displayed
		// column i, which shows base column columns_displayed[i].
		columns_width = columnWidthsThese;
		// Just a small indication to the developer that the two arrays are different sizes.
		if (columns_width.length != columns_displayed.length) {
			Bug.warn("MOTM(constr):: columns array length and columns widths array length are not equal");
		}
	}

	/** {@inheritDoc}
	 * @see cysalio.gui.widgets.table.ManagedObjectTableModel#getColumnCount() */
	public int getColumnCount()
	{
		// Only the displayed columns are reported. For example, displayIndices {3, 0} gives two
		// columns: base column 3 first, then base column 0.
		return columns_displayed.length;
	}

	/**  {@inheritDoc}
	 * @see cysalio.gui.widgets.table.ManagedObjectTableModel#getValueAt(int, int) */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// With no rows this returns null without asking the base model. getColumnClass relies on
		// that null to fall back to the presenter's column types.
		if (columnIndex > (columns_displayed.length)  ||  rows.size() < 1) {
			return null;
		}
		else {
			// Rows are not filtered, so rowIndex passes through unchanged. Only the column index
			// is mapped to the base column.
			return super.getValueAt(rowIndex, columns_displayed[columnIndex]);
		}
	}

	/**  {@inheritDoc}
	 * @see cysalio.gui.widgets.table.ManagedObjectTableModel#getColumnName(int) */
	public String getColumnName(int columnIndex)
	{
		if (columnIndex > columns_displayed.length) {
			return null;
		}
		else {
			return super.getColumnName(columns_displayed[columnIndex]);
		}
	}


	/**
	 *  {@inheritDoc}.
	 */
	public Class getColumnClass(int columnIndex)
	{
		if (columnIndex > columns_displayed.length) {
			return null;
		}

		// Row 0 is the sample value. With no rows it is null, and the presenter path below is
		// taken.
		Object obj = getValueAt(0, columnIndex);

		// No value available (e.g. no rows): ask the presenter for the
		// class type of the underlying column.
		if (obj == null) {
			if(presenter == null)  {
				return null;
			}
			else {
				// The presenter's class list is indexed by base column, so the displayed index
				// must be mapped first.
				int correctColumn = columns_displayed[columnIndex];
				ArrayList dataTypes = presenter.getColumnClassTypes(null);
				if (dataTypes == null) {
					return null;
				}
				else {
					return (Class)dataTypes.get(correctColumn);
				}
			}
		}
		else	{
			return obj.getClass();
		}

	}


	/**  {@inheritDoc}
	 * A value of '-1' indicates no width.
	 * @return a int indicating the width of the column.
	 * @see cysalio.gui.widgets.table.ManagedObjectTableModel#getColumnWidth(int)
	 * */
	public int getColumnWidth(int columnIndex)
	{
		if (columnIndex > columns_displayed.length) {
			return -1;
		}
		// Explicit widths take precedence over the base model. They are already in displayed
		// order, so no mapping is needed.
		if (columns_width != null) {
			return columns_width[columnIndex];
		}
		// Without explicit widths, the displayed index is mapped to its base column. The base
		// model then resolves the width from a presenter or the "defaultColumnWidth" preference.
		return super.getColumnWidth(columns_displayed[columnIndex]);
	}

	/**  {@inheritDoc}
	 * @see cysalio.gui.widgets.table.ManagedObjectTableModel#setValueAt(java.lang.Object, int, int)  */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// With no rows, the write is dropped silently.
		if (columnIndex > (columns_displayed.length)  ||  rows.size() < 1) {
			return;
		}
		else {
			super.setValueAt(aValue, rowIndex, columns_displayed[columnIndex]);
		}
	}
}
