package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

/**
 * A ManagedObjectTableModel serves as map for ManagedObject columns to String
 * column headers. ManagedObjectTable presents a table of ManagedObjects. Each
 * column in the table is represented by a cell renderer.
 * <br>
 * The presenter object is used by the table model to present a view of the
 * managed object it represents. This representation is used on the current
 * view which is a table.
 */

public class ManagedObjectTableModel extends AbstractTableModel
{
	ArrayList rows;
	int current_column = 0;

	protected AbstractPresenter presenter = null;

	/**
	 * Maps each row object to its Integer index in rows. Hashtable rejects null keys, so null rows
	 * never get an entry.
	 */
	Hashtable mo_to_row = new Hashtable(89);

	public ManagedObjectTableModel(ArrayList rows)
	{
		this(rows, (AbstractPresenter)null);
	}

	public ManagedObjectTableModel(ArrayList rows, Class presenterClass) {
		this(rows,PresenterMap.getInstance().get(presenterClass));
	}

	/**
	 * The single constructor for creating a ManagedObjectTableModel. The presenter
	 * <b>should</b> be null only when there are no rows in the table and the presenter/PresenterMap
	 * combination is not able to return a default presenter.
	 * @param rows - array the managed objects which will be represented in this table
	 * @param presenter - the presenter to use when creating this table model.  
	 */
	public ManagedObjectTableModel(ArrayList rows, AbstractPresenter presenter) {
		super();
		// Shallow copy, and rows must not be null. Adding or removing rows here does not change
		// the caller's list, but the row objects themselves are shared.
		this.rows = (ArrayList) rows.clone();
		this.presenter = presenter;
		// Clear out the map.
		mo_to_row.clear();

		if (rows.size() > 0)
			for (int i=0; i < rows.size(); i++)  {
				// A null element keeps its position in rows but gets no entry in mo_to_row.
				if(rows.get(i) == null)  {
					if(Bug.DEBUGWARN)  {
						Bug.warn("Null element in rows array list at position " + i);
						Bug.warn("Rows: " + rows);
					}
					continue;
				}
				// If the same object appears twice, the later index overwrites the earlier one in
				// the map.
				mo_to_row.put(rows.get(i), new Integer(i));
			}
	}
	
	/**
	 * Returns the rows.
	 * @return the rows.
	 */
	public ArrayList getRows() {
		return rows;
	}
	
	/**
	 * Checks whether a managed object with the same key is already in the rows.
	 * @param mo
	 * @return true if a row with the same key exists
	 */
	public boolean contains(ManagedObject mo) {
		// Rows are matched by the string form of their keys, not by equals. A different instance
		// with the same key therefore counts as present.
		String key = mo.getKey().toString();
		boolean ret = false;
		for(int i = 0; i < rows.size(); i++) {
			if(((ManagedObject)rows.get(i)).getKey().toString().equals(key)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 	{@inheritDoc} Specifically, we leave the presenter blank here because we don't know what the presenter of
	 * all the objects is.  Each column could be represented by different mo's in different rows.  This is
	 * ugly -- all rows and columns should be of the same type.
	 * @return the number of columns for this table. */

	public int getColumnCount()
	{
		// For an empty table, the column count comes from the model's presenter with a null
		// object. It is 0 when there is no presenter or no header row.
		if (rows == null || rows.size() == 0) {
			if (presenter == null)  {
				return 0;
			}
			else  {
				ArrayList headerRow = presenter.getHeaderRow(null);
				if (headerRow == null)  {
					return 0;
				}
				return headerRow.size();
			}
		}
		else if (rows.size() > 0) {
			// The first row's presenter defines the column count for the whole table. Any
			// exception from it yields 0.
			ManagedObject m = (ManagedObject)rows.get(0);
			if ( m == null) {
				Bug.warn ("ManagedObjectTableModel(getColumnCount):: mo at 0 was unexpectedly null.");
				return 0;
			}
			AbstractPresenter pres = PresenterMap.getInstance().get(m);
			try {
				return pres.getHeaderRow(m).size();
			}
			catch (Exception e) {
				Bug.warn("getColumnCount: " + m.getClass().getName());
				Bug.stackTrace(e);
				return 0;
			}
		} else  {
			return 0; // not reached
		}
	}



	/**
	  * {@inheritDoc}
	  */
	public int getRowCount()
	{
		if (rows == null) {
			return 0;
		}
		else  {
			return rows.size();
		}
	}

	/**
	 *  {@inheritDoc}
	 */
	public Object getValueAt(int row, int column)
	{
		// With no rows this returns null for any index.
		if (rows.size() > 0)  {
			ManagedObject m = (ManagedObject)rows.get(row);
			if ( m == null) {
				Bug.warn ("ManagedObjectTableModel(getValueAt):: mo at 0 was unexpectedly null.");
				return null;
			}
			// Each row uses the presenter mapped to its own object.
			AbstractPresenter pres = PresenterMap.getInstance().get(m);
			ArrayList rowData = pres.getRow(m);
			// An empty row is only logged. The get below still throws IndexOutOfBoundsException.
			if (rowData.size() == 0) {
				if(Bug.DEBUGWARN)  {
					Bug.warn("MOTM(getValueAt):: row for "+ m +" is empty.  looking at row,column: (" + row + "," + column + ")");
				}
			}
			return rowData.get(column);
		}
		return null;
	}

	/**
	 * A convienience method for getting all the values in a column.
	 * @param column the column of interest
	 * @return an ArrayList of values from each row for this column.
	 */
	public ArrayList getColumnContents(int column)
	{
		// The list has one entry per row, in row order, with null wherever getValueAt returns
		// null.
		ArrayList colInfo = new ArrayList();
		for (int i=0; i < rows.size(); i++) {
			colInfo.add(getValueAt(i,column));
		}
		return colInfo;
	}


	/**
	 * {@inheritDoc}. 
	 * Specifically, we leave the presenter blank here because we don't know what the presenter of
	 * all the objects is.  Each column could be represented by different mo's in different rows.  This is
	 * ugly -- all rows and columns should be of the same type.
	 * Catch exceptions in case the number of rows is less that columns.
	 */
	public String getColumnName(int column)
	{
		if (rows.size() > 0)  {
			// Header names come from the first row's presenter. An out-of-range column is logged
			// and null is returned.
			ManagedObject m = (ManagedObject)rows.get(0);
			if ( m == null) {
				Bug.warn ("ManagedObjectTableModel(getColumnName):: mo at 0 was unexpectedly null.");
				return null;
			}
			AbstractPresenter pres = PresenterMap.getInstance().get(m);
			ArrayList headerRow = pres.getHeaderRow(m);
			try {
			return (String)headerRow.get(column);
			}
			catch (Exception e) {
				Bug.warn("getColumnName: " + ((ManagedObject)rows.get(0)).getClass().getName());
				Bug.stackTrace(e);
			}
		}
		else {
			// For an empty table, names come from the model's presenter, queried with a null
			// object.
			if (presenter == null)  {
				return null;
			}
			else  {
				ArrayList headerRow = presenter.getHeaderRow(null);
				if (headerRow == null)  {
					return null;
				}
				try {
				return (String) headerRow.get(column);
				}
				catch (Exception e) {
					Bug.warn("getColumnName: " + presenter.getClass().getName());
					Bug.stackTrace(e);
				}
			}
		}
		return null;
	}


	/**
	 * {@inheritDoc}.
	 * Falls back to the "defaultColumnWidth" preference when no width is available.
	 * Catch exceptions in case the number of rows is less that columns.
	 * @return a int indicating the width of the column.
	 */
	public int getColumnWidth(int columnIndex)
	{
		// Widths are resolved in this order: the first row's presenter, or the model's presenter
		// when the table is empty. If that fails, the "defaultColumnWidth" preference is used.
		// Missing entries and non-Integer entries are caught and also fall back to it.
		if (rows.size() > 0) {
			ManagedObject m = (ManagedObject)rows.get(0);
			if ( m == null) {
				Bug.warn ("ManagedObjectTableModel(getColumnWidth):: mo at 0 was unexpectedly null.");
				return ICommon.up.getIntPreference("defaultColumnWidth");
			}
			AbstractPresenter pres = PresenterMap.getInstance().get(m);
			ArrayList colWidths = pres.getColumnWidths(m);
			try {
				return ((Integer)colWidths.get(columnIndex)).intValue();
			} catch (Exception e) {
				Bug.warn("getColumnWidth: " + ((ManagedObject)rows.get(0)).getClass().getName());
				Bug.stackTrace(e);
			}
		}
		else {
			if (presenter != null) {
				ArrayList colWidths = presenter.getColumnWidths(null);
				try {
					return ((Integer)colWidths.get(columnIndex)).intValue();
				} catch (Exception e) {
					Bug.warn("getColumnWidth: " + presenter.getClass().getName());
					Bug.stackTrace(e);
				}				
			}
		}
		return ICommon.up.getIntPreference("defaultColumnWidth");
		
	}

	/**
	 * {@inheritDoc}.
	 * The class is taken from the value in the first row.  When there is no value
	 * (e.g. no rows in the table), the presenter is queried for the column class type.
	 * @param columnIndex - the column index for which the class type is expected.
	 */
	public Class getColumnClass(int columnIndex)
	{
		// Row 0 is the sample value. If that value is null while rows exist, the presenter types
		// are still used.
		Object obj = getValueAt(0, columnIndex);

		if (obj == null) {
			if (presenter != null) {
				ArrayList dataTypes = presenter.getColumnClassTypes(null);
				if(dataTypes == null)  {
					return null;
				}
				else  {
						return (Class) dataTypes.get(columnIndex);
				}
			}
			return null;
		}
		else 	{
			return obj.getClass();
		}
	}
	/**
	 * Returns the class of the value in the given cell, or null if there is no value.
	 */
	public Class getColumnClass(int rowIndex, int columnIndex)
	{
	
		Object obj = getValueAt(rowIndex, columnIndex);
		if (obj == null) 	
			return null;
		else 	
			return obj.getClass();
	}


	/**
	 * Method getMOAtRow.
	 * @param rowIndex
	 * @return ManagedObject
	 */
	public ManagedObject getMOAtRow(int rowIndex)
	{
		// An empty table returns null for any index. Otherwise an out-of-range index throws from
		// ArrayList.get.
		if (rows == null ||  rows.size() <= 0) {
			return null;
		}
		return (ManagedObject)rows.get(rowIndex);
	}

	/**
	 * A convienience method to converting selected indices coming out of the RowSelectionModel to
	 * managedobjects being displayed in a row. Taken together indices and this method reveal
	 * a selected mo.
	 * @param rowIndexes a array of indexes which reference specific rowIndexes
	 * @return ArrayList of ManagedObjects for the indexes
	 */
	public ArrayList getMOsAtRows(int[] rowIndexes)
	{
		int numRows = rowIndexes.length;
		ArrayList rowList = new ArrayList();
		for (int i=0; i < numRows; i++) {
			// The result has one entry per index, in the same order, and repeated indexes give
			// repeated entries.
			rowList.add(getMOAtRow(rowIndexes[i]));
		}
		return rowList;
	}

	/**
	 * Returns the row index of the given managed object in the rows list.
	 * If not present, '-1' is returned.
	 * @param mo
	 * @return int rowIndex
	 */
	public int rowIndexOf(ManagedObject mo)
	{
		// Matches with equals, unlike contains(), which compares keys.
		return rows.indexOf(mo);
	}

	/**
	 * Insert multiple rows into the table.  These must be managed objects so that
	 * the column header/column class rules can be used.  This method takes objects so we don't
	 * cause collisions with the insert/addRows(ArrayList)
	 * @param v
	 */
	public void addRows(Object[] v)
	{

		int size = v.length;
		
		if(Bug.DEBUGUPDATE) {
			Bug.update("MOTM: addRows: v.length: " + size );
		}

		for (int i=0; i < size; i++)  {

			// Duplicates are found with equals. If the same object appears twice in v, only the
			// first is added.
			if (rows.contains(v[i])) {
				if (Bug.DEBUGDEBUG) {
					Bug.info("MOTM already contains row " + v[i] + ", not added");
				}
			}
			else  {
				rows.add(v[i]);
				// The row is appended, so its index is the new size minus one.
				mo_to_row.put(v[i], new Integer(rows.size() - 1));
			}
		}
	}

	/**
	 * Insert multiple rows into the table.  These must be managed objects so that
	 * the column header/column class rules can be used.
	 * @param v
	 */

	public void addRows(ArrayList v)
	{
		int size = v.size();

		if(Bug.DEBUGUPDATE) {
			Bug.update("MOTM: addRows: alist.size(): " + size );
		}

		for (int i=0; i < size; i++)  {

			// Elements must be ManagedObjects. Duplicates are found by key, unlike the array
			// overload, which uses equals.
			if (contains((ManagedObject)v.get(i))) {
				if (Bug.DEBUGDEBUG) {
					Bug.debug("MOTM already contains row " + v.get(i) + ", not added");
				}
			}
			else  {
				rows.add(v.get(i));
				mo_to_row.put(v.get(i), new Integer(rows.size() - 1));
			}
		}
	}

	/**
	 * Insert a row into the table which is to be managed.  This method may not
	 * be apprpriate since the header size may be smaller than the insert size.
	 * @param mo - the managed object to be inserted.
	 */
	public void addRow(ManagedObject mo)
	{
		// Duplicates are found with equals, not by key.
		if (rows.contains(mo)) {
			if (Bug.DEBUGDEBUG) {
				Bug.debug("MOTM already contains row " + mo + ", row not added");
			}
			return;
		}
		rows.add(mo);
		mo_to_row.put(mo, new Integer(rows.size() - 1));
	}

	private String moRowToString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("mo_to_row: ").append(mo_to_row.size());
		sb.append("\n");
		Enumeration ekeys = mo_to_row.keys();
		while (ekeys.hasMoreElements()) {
			Object key = ekeys.nextElement();
			sb.append("\t").append(key).append(": ");
			sb.append(mo_to_row.get(key));
			sb.append("\n");
		}
		return sb.toString();
	}

	private String rowToString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("rows: ").append(rows.size());
		sb.append("\n");
		for (int i=0; i < rows.size(); i++) {
			Object key = rows.get(i);
			sb.append("\t").append(key).append("\n");
		}
		return sb.toString();
	}

	/**
	 * A remove method which will remove a set of rows from the current table.
	 * @param a_rows - arraylist of managed objects
	 */
	public void removeRows(ArrayList a_rows)
	{
		removeRows(a_rows.toArray());
	}
	/**
	 * A remove method which will remove a set of rows from the current table.
	 * @param a_rows - array of managed objects
	 */
	public void removeRows(Object[] a_rows)	{
		int numRowsToRemove = a_rows.length;
		for (int i=0; i < numRowsToRemove; i++)
		{
			// The removed row's index is read before removal, so the later rows can be shifted
			// down.
			Integer tin =  (Integer) mo_to_row.get((ManagedObject)a_rows[i]);
			Integer in;
			rows.remove(a_rows[i]);
			mo_to_row.remove(a_rows[i]);
			
			// Now Decrement the values of the mo_to_row.
			Enumeration ekeys = mo_to_row.keys();
			while (ekeys.hasMoreElements()) {
				ManagedObject amo = (ManagedObject)ekeys.nextElement();
				in = (Integer)mo_to_row.get(amo);
				// When the removed object had no map entry, the other indexes are left unchanged.
				if ((in == null) || (tin == null)) {
					if (Bug.DEBUGINFO) {
						Bug.info("ManagedObjectTableModel(removeRows):: in=" + in + ", tin=" + tin + ", Row not removed: " + a_rows[i]);
					}
					continue;
				}
				else if ( tin != null && in.intValue() > tin.intValue()) {
					int ii = in.intValue() -1;
					Integer iii = new Integer(ii);
					mo_to_row.remove(amo);
					mo_to_row.put(amo, iii);
				}
			}
		}
	}

	/**
	 * Change an existing row.
	 * @param mo
	 * @return the row index of the object, -1 for a null object, -2 if the object is unknown
	 */
	public int changeRow(ManagedObject mo)
	{
		if (mo == null) {
			return -1;
		}
		Integer in = (Integer)mo_to_row.get(mo);
		if (in == null)  {
			if (Bug.DEBUGWARN) {
				Bug.warn("MOTM(changeRow):: " + mo +
						"("+ mo.getClass().getName() + ") not in mo_to_row table" +
						" moname = " + mo.getName() + ", type = " + mo.getType() +
						"PresenterName = " + (presenter == null ? null : presenter.getClass().getName()));
			}
			return -2;
		}
		int index = rows.indexOf(mo);
		rows.set(index, mo);
		mo_to_row.remove(mo);
		mo_to_row.put(mo, new Integer(index));
		return index;
	}

	private void dumpHashtable() {
		System.out.println("Dumping the mo_to_row table............");
		Enumeration enumeration = mo_to_row.keys();
		while (enumeration.hasMoreElements()) {
			ManagedObject mo = (ManagedObject) enumeration.nextElement();
			System.out.println("moName === "+mo.getName());
		}	
		System.out.println("Finished dumping the mo_to_row table............");
	}
	
	/**
	 * Clear the model of all rows...
	 */
	public void removeAllRows() {
		// A null rows list leaves the map untouched as well.
		if (rows != null) {
			rows.clear();
			mo_to_row.clear();			
		}
	}

	/**
	 * A remove method which will remove the corresponding row from the table model.
	 * The row indices of the remaining objects are not updated.
	 * @param mo - the managed object of the row
	 */
	public void removeRow(ManagedObject mo)
	{
		rows.remove(mo);
		mo_to_row.remove(mo);
	}
}
