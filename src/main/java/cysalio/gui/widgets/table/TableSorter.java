package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.util.ArrayUtil;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.CapacityData;
import cysalio.util.Health;
import cysalio.util.IDate;
import cysalio.util.IPAddress;
import cysalio.util.ISize;
import cysalio.util.NumString;
import cysalio.util.compare.BlockSizeCompare;
import cysalio.util.compare.CapacityCompare;
import cysalio.util.compare.DateCompare;
import cysalio.util.compare.HealthCompare;
import cysalio.util.compare.IDateCompare;
import cysalio.util.compare.IPCompare;
import cysalio.util.compare.MOCompare;
import cysalio.util.compare.NumStringCompare;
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
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A sorter for TableModels. The sorter has a model (conforming to TableModel)
 * and itself implements TableModel. TableSorter does not store or copy the data
 * in the TableModel, instead it maintains an array of integers which it keeps
 * the same size as the number of rows in its model. When the model changes it
 * notifies the sorter that something has changed eg. <code>tableChanged()</code>,
 * whereupon it gets a new ordering. These index values are used by methods
 * <code>getValueAt</code> and <code>setValueAt</code> in order to retrieve the
 * values hidden in the model.
 */
public class TableSorter extends TableMap {
    /**
     * Maps each view row to a model row. Its length is kept equal to the model's row count, and
     * checkModel() warns when the two differ.
     */
    int[] indexes;

    /**
     * The managed objects in view order. Shuttlesort permutes this array in step with indexes, so
     * rows[i] is always the object at indexes[i].
     */
    ManagedObject[] rows;

    // List of column ids to order by, 0 is leftmost.
    Vector sortingColumns = new Vector();

    boolean ascending = true;

    int compares;

    /**
     * -1 means no column has been chosen yet; setModel() and changeRows() then fall back to column
     * 0.
     */
    private int sortedColumn = -1;

    private boolean ascending_default = true;

    BlockSizeCompare bsCompare = new BlockSizeCompare();

    DateCompare dateCompare = new DateCompare();

    IDateCompare idateCompare = new IDateCompare();

    HealthCompare healthCompare = new HealthCompare();

    IPCompare ipCompare = new IPCompare();

    SizeCompare sizeCompare = new SizeCompare();

    StringCompare stringCompare = new StringCompare();

    MOCompare moCompare = new MOCompare();

    CapacityCompare capacityComparator = new CapacityCompare();

    NumStringCompare numStringCompare = new NumStringCompare();

    ManagedObjectTableModel momodel = null;

    public TableSorter() {
        super();
        // Empty arrays rather than null, so length checks and sorting work before a model is set.
        indexes = new int[0]; // for consistency
        rows = new ManagedObject[0];
    }

    public TableSorter(ManagedObjectTableModel model) {
        super();
        setModel(model);
    }

    /**
     * Only records the column and direction; the sort happens when setModel() is called
     * afterwards.
     */
    synchronized void setInitialSortedColumn(int sc, boolean asc) {
        sortedColumn = sc;
        ascending = asc;
    }

    /**
     * Indexes are rebuilt before sorting so that they match the new row count. momodel is assigned
     * before the sort, so that sort takes column classes from the new model.
     */
    public synchronized void setModel(ManagedObjectTableModel model) {
        super.setModel(model);
        this.momodel = model;
        reallocateIndexes();
        if (sortedColumn == -1) sortedColumn = 0;
        sortByColumn(sortedColumn, ascending);
    }

    public int rowIndexOf(ManagedObject s) {
        for (int i = 0; i < rows.length; i++) {
            if (s.equals(rows[i])) return i;
        }
        return -1;
    }

    public ManagedObject[] getRows() {
        return rows;
    }

    /**
     * Generic compare that will look at Data types checking for known classes
     * Number/Date/Is This a Primitive (can use toString).
     * 
     * return -1, 0, 1. // isAscending does the work on the change.
     */
    public int compareRowsByColumn(int row1, int row2, int column) {
        // The class is looked up per cell; if row1 gives none, row2's is tried.
        Class type = null;
        if (momodel != null) {
            type = momodel.getColumnClass(row1, column);
            // try 2nd hand...
            if (type == null) type = momodel.getColumnClass(row2, column);
        } else type = model.getColumnClass(column);
        TableModel data = model;

        Object o1 = null, o2 = null;
        o1 = data.getValueAt(row1, column);
        o2 = data.getValueAt(row2, column);
        // When neither row supplies a class, row1 always ranks first, whichever way round the rows
        // are passed.
        if (type == null) return -1;
        // Check for both being null
        if (o1 == null && o2 == null) // Define null less than everything. //
                                      // nulls go first
            return 0;
        // Nulls rank before every non-null value, and two nulls are equal.
        if (o1 == null) return -1;
        if (o2 == null) return 1;

        // COMPARE THE OBJECTS IF ACCESSIBLE
        if ((o1 instanceof ManagedObject) && (o2 instanceof ManagedObject)) {
            ManagedObject mo1 = (ManagedObject) data.getValueAt(row1, column);
            ManagedObject mo2 = (ManagedObject) data.getValueAt(row2, column);
            return moCompare.compare(mo1, mo2);
        } else if (type == ISize.class) {
            // Special case for when the returned object has toString in a
            // different format to the value itself. eg. V1 => 1KB
            ISize in1 = (ISize) data.getValueAt(row1, column);
            ISize in2 = (ISize) data.getValueAt(row2, column);
            return sizeCompare.compare(in1, in2);
        } else if (type == Health.class) {
            Health in1 = (Health) data.getValueAt(row1, column);
            Health in2 = (Health) data.getValueAt(row2, column);
            return healthCompare.compare(in1, in2);
        } else if (type == IPAddress.class) {
            IPAddress in1 = (IPAddress) data.getValueAt(row1, column);
            IPAddress in2 = (IPAddress) data.getValueAt(row2, column);
            return ipCompare.compare(in1, in2);
        } else if (type == String.class) {
            String in1 = (String) data.getValueAt(row1, column);
            String in2 = (String) data.getValueAt(row2, column);
            return stringCompare.compare(in1, in2);
        } else if (type == Boolean.class) {
            boolean bool1 = ((Boolean) data.getValueAt(row1, column))
                    .booleanValue();
            boolean bool2 = ((Boolean) data.getValueAt(row2, column))
                    .booleanValue();

            if (bool1 == bool2) return 0;
            if (bool1) // Define false < true
                return 1;
            else
                return -1;
        } else if (type == BlockSize.class) {
            // Special case for returned values like 512, 1K 4K.
            BlockSize bs1 = (BlockSize) data.getValueAt(row1, column);
            BlockSize bs2 = (BlockSize) data.getValueAt(row2, column);
            return bsCompare.compare(bs1, bs2);
        } else if (type.getSuperclass() == java.lang.Number.class) {
            Number n1 = (Number) data.getValueAt(row1, column);
            double d1 = n1.doubleValue();
            Number n2 = (Number) data.getValueAt(row2, column);
            double d2 = n2.doubleValue();

            if (d1 < d2) return -1;

            if (d1 > d2) return 1;
            else
                return 0;
        } else if (type == Date.class) {
            Date d1 = (Date) data.getValueAt(row1, column);
            Date d2 = (Date) data.getValueAt(row2, column);
            return dateCompare.compare(d1, d2);
        } else if (type == IDate.class) {
            IDate d1 = (IDate) data.getValueAt(row1, column);
            IDate d2 = (IDate) data.getValueAt(row2, column);
            return idateCompare.compare(d1, d2);
        } else if (type == CapacityData.class) {
            CapacityData c1 = (CapacityData) data.getValueAt(row1, column);
            CapacityData c2 = (CapacityData) data.getValueAt(row2, column);
            return capacityComparator.compare(c1, c2);
        } else if (type == NumString.class) {
            NumString n1 = (NumString) data.getValueAt(row1, column);
            NumString n2 = (NumString) data.getValueAt(row2, column);
            return numStringCompare.compare(n1, n2);
        } else {
            // Fallback is plain string order, so "10" sorts before "9". The result is clamped to
            // -1, 0 or 1.
            String s1 = data.getValueAt(row1, column).toString();
            String s2 = data.getValueAt(row2, column).toString();
            int result = s1.compareTo(s2);
            if (result < 0) return -1;
            else
                if (result > 0) return 1;
                else
                    return 0;
        }
    }

    /**
     * Columns are tried in order until one differs. The direction flips the final result, so it
     * applies to every level.
     */
    public synchronized int compare(int row1, int row2) {
        compares++;
        for (int level = 0; level < sortingColumns.size(); level++) {
            int column = ((Integer) sortingColumns.get(level)).intValue();
            int result = compareRowsByColumn(row1, row2, column);
            if (result != 0) return ascending ? result : -result;
        }
        return 0;
    }

    /**
     * Resets to the identity order and so discards any sort; callers must sort again to restore
     * it. The model must be a ManagedObjectTableModel.
     */
    public void reallocateIndexes() {
        int rowCount = model.getRowCount();
        // Set up a new array of indexes with the right number of elements
        // for the new data model.
        indexes = new int[rowCount];
        rows = new ManagedObject[rowCount];
        ArrayList clients = ((ManagedObjectTableModel) model).getRows();
        // Initialise with the identity mapping.
        for (int row = 0; row < rowCount; row++) {
            indexes[row] = row;
            rows[row] = (ManagedObject) clients.get(row);
        }
    }

    /**
     * Indexes are rebuilt before listeners are told, so reads made during notification see the
     * model's current row count.
     */
    public void tableChanged(TableModelEvent e) {
        reallocateIndexes();
        super.tableChanged(e);
    }

    // Warns when the sorter's indexes are out of step with the model's
    // row count.
    public void checkModel() {
        try {
            // A null model causes the NullPointerException caught below. The size warning only
            // appears when Bug.DEBUGWARN is set.
            if (indexes.length != model.getRowCount() && Bug.DEBUGWARN) {
                Bug.warn("TableSorter(checkModel):: Sorter not informed of a "
                        + "change in model: indexes" + indexes.length
                        + ", model rowrs=" + model.getRowCount());
            }
        } catch (NullPointerException e) {
            Bug.warn("TableSorter(checkModel):: The table model is NULL!");
        }
    }

    public void sort(Object sender) {
        // the indexes should be valid now...
        checkModel();

        compares = 0;
        // Both arrays are cloned because shuttlesort alternates source and destination at each
        // level. The final order is written into indexes and rows in place, so existing references
        // to rows see the sorted order.
        shuttlesort(indexes.clone(), indexes, rows
                .clone(), rows, 0, indexes.length);
    }

    /**
     * A merge sort over [low, high). The recursive calls swap from and to, so each half is left
     * sorted in from before being merged into to. With 4 rows it merges [0,2) and [2,4).
     */
    public void shuttlesort(int from[], int to[], ManagedObject[] from_objs,
            ManagedObject[] to_objs, int low, int high) {
        if (high - low < 2) return;
        int middle = (low + high) / 2;
        shuttlesort(to, from, to_objs, from_objs, low, middle);
        shuttlesort(to, from, to_objs, from_objs, middle, high);

        int p = low;
        int q = middle;

        /*
         * This is an optional short-cut; at each recursive call, check to see
         * if the elements in this subset are already ordered. If so, no further
         * comparisons are needed; the sub-array can just be copied. The array
         * must be copied rather than assigned otherwise sister calls in the
         * recursion might get out of sinc. When the number of elements is three
         * they are partitioned so that the first set, [low, mid), has one
         * element and and the second, [mid, high), has two. We skip the
         * optimisation when the number of elements is three or less as the
         * first compare in the normal merge will produce the same sequence of
         * steps. This optimisation seems to be worthwhile for partially ordered
         * lists but some analysis is needed to find out how the performance
         * drops to Nlog(N) as the initial order diminishes - it may drop very
         * quickly.
         */

        if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
            for (int i = low; i < high; i++) {
                to[i] = from[i];
                to_objs[i] = from_objs[i];
            }
            return;
        }

        /*
         * A normal merge.
         */

        for (int i = low; i < high; i++) {
            // On equal keys the left element is taken, so the sort is stable: rows that compare
            // equal keep their earlier relative order.
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
                to[i] = from[p];
                to_objs[i] = from_objs[p++];
            }
            else {
                to[i] = from[q];
                to_objs[i] = from_objs[q++];
            }
        }
    }

    /**
     * aRow is a view row. Any failure, such as an out-of-range row, is logged and returns null.
     */
    public Object getValueAt(int aRow, int aColumn) {
        checkModel();
        Object o = null;
        try {
            o = model.getValueAt(indexes[aRow], aColumn);
        }
        catch (Exception e) {
            Bug.stackTrace(e);
        }
        return o;
    }

    public void setValueAt(Object aValue, int aRow, int aColumn) {
        checkModel();
        // Unlike getValueAt, an out-of-range aRow throws here.
        model.setValueAt(aValue, indexes[aRow], aColumn);
    }

    // Return the managed objects of the given rows.
    public ArrayList getMOsAtRows(int[] aRows) {
        ArrayList v = new ArrayList();
        for (int i = 0; i < aRows.length; i++)
            v.add(getMOAtRow(aRows[i]));
        return v;
    }

    // convenience method for getting the managed object of a row
    public ManagedObject getMOAtRow(int aRow) {
        try {
            // Maps the view row to the model row; returns null if the lookup throws.
            return momodel.getMOAtRow(indexes[aRow]);
        }
        catch (Exception e) {
            Bug.warn("TableSorter(getMOAtRow):: content of row null");
        }
        return null;
    }

    public void addRows(Object[] c) {
        checkModel();
        ((ManagedObjectTableModel) model).addRows(c);
        // Leaves the rows in model order; no re-sort and no event is fired here.
        reallocateIndexes();
    }

    // Returns the index of the added row, or -1 if the row with that
    // Managed object isn't present.
    public int addRow(ManagedObject c) {
        checkModel();
        ((ManagedObjectTableModel) model).addRow(c);
        reallocateIndexes();
        // After reallocation indexes is the identity, so the returned index equals the row's
        // position in model order.
        int len = rows.length;
        for (int i = 0; i < len; i++)
            if (c.equals(rows[i])) return indexes[i];
        return -1;
    }

    // Object [] is returned from the TableView when getting the rows.
    public void removeRows(Object[] objs) {
        checkModel();
        ((ManagedObjectTableModel) model).removeRows(objs);
        reallocateIndexes();
    }

    // Called where the data needs to be reset
    public void removeAllRows() {
        checkModel();
        ((ManagedObjectTableModel) model).removeAllRows();
        reallocateIndexes();
    }

    public void sortByColumn(int column) {
        sortByColumn(column, true);
    }

    /**
     * Only single-column sorting: any earlier sort columns are cleared.
     */
    public synchronized void sortByColumn(int column, boolean dir) {
        ascending = dir;
        sortedColumn = column;
        sortingColumns.removeAllElements();
        sortingColumns.add(new Integer(column));
        sort(this);
        // Calls super directly because this.tableChanged() would reallocate and undo the sort just
        // made.
        super.tableChanged(new TableModelEvent(this));
    }

    // There is no easy way to register a MouseAdapter once the header has been
    // set up if done in this class. Therefore, register your own MouseAdaptor
    // with this impl...
    public void addMouseListenerToHeaderInTable(JTable tblView) {
        final TableSorter sorter = this;
        // The table is expected to be a ManagedObjectTable.
        final ManagedObjectTable tableView = (ManagedObjectTable) tblView;
        tableView.setColumnSelectionAllowed(false);
        MouseAdapter listMouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only single clicks change the sort.
                if (e.getClickCount() > 1) return;
                // This is the same array that sortByColumn reorders in place, so the indexOf below
                // finds the new view positions.
                ManagedObject[] rows = getRows();
                if (rows.length <= 0) return;
                TableColumnModel columnModel = tableView.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                // Check for clicking on a column with no data.
                if (viewColumn == -1) {
                    return;
                }
                int column = tableView.convertColumnIndexToModel(viewColumn);
                ManagedObjectTableColumn col = (ManagedObjectTableColumn) columnModel
                        .getColumn(viewColumn);
                if (column != -1) {
                    // save off the selection and lasso the user
                    int[] prevSelectedModelRows = tableView.getSelectedRows();
                    ListSelectionModel selModel = tableView
                            .getSelectionModel();
                    Object[] prevSelectedObjRows = new Object[prevSelectedModelRows.length];
                    for (int i = 0; i < prevSelectedModelRows.length; i++) {
                        // The selection is captured as column-0 values, because view row numbers
                        // change with the sort.
                        prevSelectedObjRows[i] = getValueAt(
                                prevSelectedModelRows[i], 0);
                    }
                    boolean sortedBefore = false;
                    boolean sortDir = col.getAscending();
                    // Must be worked out before setSortedColumn overwrites sortedColumn. Clicking
                    // the same column again reverses it; a new column starts at ascending_default.
                    if (column == sortedColumn) sortedBefore = true;
                    setSortedColumn(column);
                    if (sortedBefore == false) col
                            .setAscending(ascending_default);
                    else
                        col.setAscending(!sortDir);
                    sorter.sortByColumn(column, col.getAscending());

                    // restore selection
                    if (prevSelectedObjRows.length > 0) {
                        int[] mappedRowIndexes = new int[prevSelectedObjRows.length];
                        tableView.clearSelection();
                        for (int j = 0; j < prevSelectedObjRows.length; j++) {
                            // just going to work on selecting 1st col for now.
                            mappedRowIndexes[j] = ArrayUtil.indexOf(rows,
                                    prevSelectedObjRows[j]);
                            selModel.addSelectionInterval(mappedRowIndexes[j],
                                    mappedRowIndexes[j]);
                        }
                    }
                }
            }
        };
        tableView.getTableHeader().addMouseListener(listMouseListener);
    }

    public void setSortAscendingDefault(boolean b) {
        ascending_default = b;
    }

    public boolean getSortAscendingDefault() {
        return ascending_default;
    }

    public synchronized void setSortedColumn(int col) {
        sortedColumn = col;
    }

    public synchronized int getSortedColumn() {
        return sortedColumn;
    }

    public synchronized boolean getSortOrder() {
        return ascending;
    }

    public synchronized void setSortOrder(boolean s) {
        ascending = s;
    }

    // Checks that the ManagedObject is in the model and changes all columns on
    // the row with the properties of the new Object. Avoids model and table
    // firing a full
    // tableChanged event.
    public int changeRow(ManagedObject mo) {
        checkModel();
        // Returns -1 for null and -2 when the object is not present. Otherwise it returns its
        // position in rows after the current sort is applied again.
        if (mo == null) return -1;
        for (int i = 0; i < rows.length; i++) {
            if (mo.equals(rows[i])) {
                // Use the model the reget the properties so the row is set
                // correctly. This resets the clientization and then
                // tableChanged is fired on the row.
                ((ManagedObjectTableModel) model).changeRow(mo);
                // Resets the rows to model order, then applies the current sort again.
                reallocateIndexes();
                sort(this);
                int j = rowIndexOf(mo);
                fireTableRowsUpdated(Math.min(i, j), Math.max(i, j));
                return j;
            }
        }
        // MO wasnt in the model
        return -2;
    }

    public synchronized void changeRows(ArrayList clients) {
        // Null or empty input returns without re-sorting.
        if (clients == null || clients.size() == 0) return;
        for (int i = 0; i < clients.size(); i++)
            ((ManagedObjectTableModel) model).changeRow((ManagedObject) clients.get(i));
        reallocateIndexes();
        // Re-apply the sort currently set on the table (the user may have
        // changed it)
        if (sortedColumn == -1) sortedColumn = 0;
        // The rows were reset to model order, so the current sort is applied again once at the
        // end.
        sortByColumn(sortedColumn, ascending);
    }
}
