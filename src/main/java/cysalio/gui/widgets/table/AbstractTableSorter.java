package cysalio.gui.widgets.table;

import cysalio.gui.iswing.ITable;
import cysalio.util.ArrayUtil;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.CapacityData;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.ISize;
import cysalio.util.compare.BlockSizeCompare;
import cysalio.util.compare.CapacityCompare;
import cysalio.util.compare.DateCompare;
import cysalio.util.compare.HealthCompare;
import cysalio.util.compare.IPCompare;
import cysalio.util.compare.SizeCompare;
import cysalio.util.compare.StringCompare;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/***********************************************
 * Table Sorter, sorts a table.
 */

public abstract class AbstractTableSorter extends TableMap {
	/** the indexes array for the sorted model */
	protected int[] indexes;

	/** the row objects */
	Object[] rows;

	/** statistics counters */
	int compares;

	/** a list of col indices to sort the model by */
	Vector sortingColumns = new Vector();

	/** the sort order for the sorting columns */
	private boolean ascending = true;

	/**
	 * the last column clicked, and used for sorting This is used for clicking on
	 * the columns
	 */
	private int sortedColumn = -1;

	/** the comparators */
	BlockSizeCompare bsCompare = new BlockSizeCompare();
	DateCompare dateCompare = new DateCompare();
	HealthCompare healthCompare = new HealthCompare();
	IPCompare ipCompare = new IPCompare();
	SizeCompare sizeCompare = new SizeCompare();
	StringCompare stringCompare = new StringCompare();
	CapacityCompare capacityComparator = new CapacityCompare();

	/** the managed objects model, used for per-row column classes */
	IAbstractTableModel momodel = null;

	/**
	 * Constructors
	 */
	public AbstractTableSorter() {
		// Empty arrays let sort and getValueAt run before any model is set.
		indexes = new int[0]; // for consistency
		rows = new Object[0];
	}

	/**
	 * The model must be non-null, because reallocateIndexes reads its row count.
	 */
	public AbstractTableSorter(IAbstractTableModel model) {
		setModel(model);
	}

	/**
	 * setModel Sets the table's model.
	 * 
	 * @param model
	 *          the model
	 */
	public void setModel(IAbstractTableModel model) {
		super.setModel(model);
		// momodel is assigned before the sort, so that sort takes per-row column types from the
		// new model.
		momodel = model;
		// Indexes are rebuilt for the new row count before sorting, so the sort never reorders
		// entries from the old model.
		reallocateIndexes();
		// With no column chosen yet, the first column is used.
		if (getSortedColumn() == -1) {
			setSortedColumn(0);
		}
		sortByColumn(getSortedColumn(), ascending);
	}

	public Object[] getRows() {
		return rows;
	}

	/**
	 * Returns the order of two model rows on one column. Per-row types come from momodel, using
	 * row2's type when row1 has none. With no type the result is -1. When both values are null the
	 * result is 0. A null value in row1 gives -1, and a null value only in row2 gives 1.
	 */
	public int compareRowsByColumn(int row1, int row2, int column) {
		Object o1 = null;
		Class type = null;
		if (momodel != null) {
			type = momodel.getColumnClass(row1, column);
			if (type == null) {
				type = momodel.getColumnClass(row2, column);
			}
		} else {
			// get the type out of the model
			type = model.getColumnClass(column);
		}

		TableModel data = model;

		// Check for nulls

		Object o2 = data.getValueAt(row1, column);
		o1 = data.getValueAt(row2, column);

		if (type == null)
			return -1;
		if ((o2 == null) && (o1 == null))
			return 0;
		if (o2 == null)
			return -1; // Define null less than everything.
		if (o1 == null)
			return 1;

		return doCompare(data, type, row1, row2, column);
	}

	/**
	 * Dispatches on the exact class. Callers have already returned for null values. Boolean false
	 * sorts before true. Unlisted types compare by toString, and the result is normalised to -1, 0
	 * or 1.
	 */
	protected int doCompare(TableModel data, Class type, int row1, int row2, int column) {
		Object o1;
		Object o2;

		if (type == ISize.class) {
			ISize s1 = (ISize) data.getValueAt(row1, column);
			ISize s2 = (ISize) data.getValueAt(row2, column);
			return sizeCompare.compare(s1, s2);
		} else if (type == Health.class) {
			Health h1 = (Health) data.getValueAt(row1, column);
			Health h2 = (Health) data.getValueAt(row2, column);
			return healthCompare.compare(h1, h2);
		} else if (type == IPAddress.class) {
			IPAddress ip1 = (IPAddress) data.getValueAt(row1, column);
			IPAddress ip2 = (IPAddress) data.getValueAt(row2, column);
			return ipCompare.compare(ip1, ip2);
		} else if (type == String.class) {
			String st1 = (String) data.getValueAt(row1, column);
			String st2 = (String) data.getValueAt(row2, column);
			return stringCompare.compare(st1, st2);
		} else if (type == Boolean.class) {
			boolean v1 = ((Boolean) data.getValueAt(row1, column)).booleanValue();
			boolean v2 = ((Boolean) data.getValueAt(row2, column)).booleanValue();
			if (v1 == v2) {
				return 0;
			} else {
				if (v1) {
					return 1;
				} else {
					return -1;
				}

			}

		} else if (type == BlockSize.class) {
			BlockSize b1 = (BlockSize) data.getValueAt(row1, column);
			BlockSize b2 = (BlockSize) data.getValueAt(row2, column);
			return bsCompare.compare(b1, b2);
		} else if (type.getSuperclass() == java.lang.Number.class) {
			double n1 = ((Number) data.getValueAt(row1, column)).doubleValue();
			double n2 = ((Number) data.getValueAt(row2, column)).doubleValue();

			if (n1 < n2) {
				return -1;
			} else if (n1 > n2) {
				return 1;
			} else {
				return 0;
			}

		} else if (type == Date.class) {
			Date d1 = (Date) data.getValueAt(row1, column);
			Date d2 = (Date) data.getValueAt(row2, column);
			return dateCompare.compare(d1, d2);
		} else if (type == CapacityData.class) {
			CapacityData c1 = (CapacityData) data.getValueAt(row1, column);
			CapacityData c2 = (CapacityData) data.getValueAt(row2, column);
			return capacityComparator.compare(c1, c2);
		} else {
			o1 = data.getValueAt(row1, column);
			o2 = data.getValueAt(row2, column);
			String v1 = o1.toString();
			String v2 = o2.toString();
			int result = v1.compareTo(v2);
			if (result < 0) {
				return -1;
			} else if (result > 0) {
				return 1;
			} else {
				return 0;
			}

		}
	}

	/**
	 * The first sorting column that differs decides the order, and descending order flips its
	 * sign. Each call increments compares.
	 */
	private int compare(int row1, int row2) {
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++) {
			Integer column = (Integer) sortingColumns.get(level);
			int result = compareRowsByColumn(row1, row2, column.intValue());
			if (result != 0) {
				return ascending ? result : -result;
			}
		}
		return 0;
	}

	/**
	 * Resets to model order. The model must be an IAbstractTableModel whose getRows list has at
	 * least rowCount entries.
	 */
	public void reallocateIndexes() {
		int rowCount = model.getRowCount();

		// Set up a new array of indexes with the right number of elements
		// for the new data model.
		indexes = new int[rowCount];

		// and store the row objects
		rows = new Object[rowCount];
		ArrayList tempList = ((IAbstractTableModel) model).getRows();
		// Initialise with the default order.
		for (int row = 0; row < rowCount; row++) {
			indexes[row] = row;
			rows[row] = tempList.get(row);
		}
	}

	/**
	 * Indexes are rebuilt before listeners are told, so rows show in model order until the next
	 * sort.
	 */
	public void tableChanged(TableModelEvent e) {
		reallocateIndexes();
		super.tableChanged(e);
	}

	/**
	 * Only warns on a row-count mismatch and rebuilds nothing.
	 */
	public void checkModel() {
		try {
			if (indexes.length != model.getRowCount()) {
				if (Bug.DEBUGWARN) {
					Bug.warn("TableSorter(checkModel):: Sorter not informed of a change in model: " + "indexes"
					    + indexes.length + ", model rowrs=" + model.getRowCount());
				}
			}
		} catch (NullPointerException npe) {
			Bug.warn("TableSorter(checkModel):: The table model is NULL!");
		}

	}

	/**
	 * sortByColumn. Sort the model by a single column.
	 * 
	 * @param column
	 *          the column
	 */
	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}

	/**
	 * sortByColumn. Sort the model on a single column.
	 * 
	 * @param column
	 *          the column
	 * @param ascending
	 *          the sort order
	 */
	public void sortByColumn(int column, boolean ascending) {
		// Replaces any earlier column list with this single column. Listeners are told through
		// super.tableChanged, so the fresh order is not reset.
		this.ascending = ascending;
		setSortedColumn(column);
		sortingColumns.removeAllElements();
		sortingColumns.add(new Integer(column));
		sort(this);
		super.tableChanged(new TableModelEvent(this));
	}

	/**
	 * sort sort the table that this model is attached to, by the sorting columns.
	 * 
	 * @param sender
	 *          Object
	 */
	public void sort(Object sender) {
		checkModel();

		compares = 0;
		// The merge swaps source and destination at each level, so it reads from clones and writes
		// the result into indexes and rows, keeping the two arrays parallel.
		shuttlesort(indexes.clone(), indexes, rows.clone(), rows, 0, indexes.length);
	}

	/**
	 * Merge sort over the range [low, high). Each call sorts both halves into from, then merges
	 * them into to. About log2(n) levels are needed, for example 10 for 1000 rows.
	 */
	public void shuttlesort(int from[], int to[], Object fromObj[], Object toObj[], int low, int high) {
		if (high - low < 2) {
			return;
		}
		int middle = (low + high) / 2;
		shuttlesort(to, from, toObj, fromObj, low, middle);
		shuttlesort(to, from, toObj, fromObj, middle, high);

		int p = low;
		int q = middle;

		/*
		 * Short-cut: if the elements in this subset are already ordered, the sub array is
		 * copied instead of merged. Skipped when there are three elements or less.
		 */

		if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
				toObj[i] = fromObj[i];
			}
			return;
		}

		/*
		 * A normal merge.
		 */

		for (int i = low; i < high; i++) {
			// Once the right half is used up, the rest comes from the left half.
			if (q >= high) {
				to[i] = from[p];
				toObj[i] = fromObj[p++];
			} else if ((p >= middle) || (compare(from[p], from[q]) > 0)) {
				// The right element is taken only when the left one is strictly greater, so ties
				// keep their order and the sort is stable.
				to[i] = from[q];
				toObj[i] = fromObj[q++];
			} else {
				to[i] = from[p];
				toObj[i] = fromObj[p++];
			}
		}

	}

	public void setSortedColumn(int aSortedColumn) {
		sortedColumn = aSortedColumn;
	}

	public int getSortedColumn() {
		return sortedColumn;
	}

	public boolean getSortOrder() {
		return ascending;
	}

	public void setSortOrder(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * getValueAt get the value at position (aRow, aColumn) from model
	 * 
	 * @param aRow
	 *          the row
	 * @param aColumn
	 *          the column
	 * @return Object
	 */
	public Object getValueAt(int aRow, int aColumn) {
		// Maps the view row to a model row. Any exception, such as a row out of range, is logged
		// and null is returned.
		Object value = null;
		checkModel();
		try {
			value = model.getValueAt(indexes[aRow], aColumn);
		} catch (Exception e) {
			Bug.stackTrace(e);
		}
		return value;
	}

	/**
	 * setValueAt set the value at position (aRow, aColumn) to aValue
	 * 
	 * @param aValue
	 *          the value
	 * @param aRow
	 *          the row
	 * @param aColumn
	 *          the column
	 */
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		checkModel();
		// Writes to the model row that the view row maps to.
		model.setValueAt(aValue, indexes[aRow], aColumn);
	}

	/**
	 * addMouseListenerToHeaderInTable add a mouse listener to the table header that sorts
	 * the table by the clicked column.
	 * 
	 * @param table
	 *          the table
	 */
	public void addMouseListenerToHeaderInTable(JTable table) {
		// Columns in the table's column model must be AbstractTableColumn. Double clicks, empty
		// tables and clicks outside a column are ignored.
		final AbstractTableSorter sorter = this;
		final ITable tableView = (ITable) table;
		tableView.setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					return;
				}
				Object[] rowData = getRows();
				if (rowData.length <= 0) {
					return;
				}
				TableColumnModel columnModel = tableView.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				if (viewColumn == -1) {
					return;
				}
				int column = tableView.convertColumnIndexToModel(viewColumn);
				AbstractTableColumn tc = ((AbstractTableColumn) columnModel.getColumn(viewColumn));

				if (e.getClickCount() == 1 && column != -1) {
					// The column-0 values of the selected rows are kept, because view row numbers
					// change with the sort.
					int[] selectedRows = tableView.getSelectedRows();
					ListSelectionModel lsm = tableView.getSelectionModel();
					Object[] selection = new Object[selectedRows.length];
					for (int i = 0; i < selectedRows.length; i++) {
						selection[i] = getValueAt(selectedRows[i], 0);
					}
					// Perform actual sort
					boolean newAscending = tc.getAscending();
					setSortedColumn(column);
					tc.setAscending(!newAscending);
					sorter.sortByColumn(column, !newAscending);
					if (selection.length > 0) {
						// re-select formerly selected rows
						int[] newSelection = new int[selection.length];
						tableView.clearSelection();
						for (int i = 0; i < selection.length; i++) {
							// rowData is the same array the sort just reordered, so indexOf yields
							// the position after the sort.
							newSelection[i] = ArrayUtil.indexOf(rowData, selection[i]);
							lsm.addSelectionInterval(newSelection[i], newSelection[i]);
						}
					}
				}
			}
		};
		JTableHeader th = tableView.getTableHeader();

		th.addMouseListener(listMouseListener);

	}

}
