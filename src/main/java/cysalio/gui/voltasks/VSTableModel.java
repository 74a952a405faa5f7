package cysalio.gui.voltasks;

import cysalio.gui.ICommon;
import cysalio.util.IResource;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Custom table model for the volume slate multicolumn list
 *
 */

public class VSTableModel extends DefaultTableModel {

    // Current Resource Object
    private IResource res = ICommon.task_resource;

    // Number of columns in table
    protected int[] columns_displayed = null;

	Vector data = null;
    /**
     * Constructor which fills the table with the given rows
     *
     * @param Vector data - rows to add, may be null
     */
    public VSTableModel(Vector data) {
        super();

		// addDataToTable reads data.size(), so a null argument is skipped here and leaves the
		// table empty.
		if (data != null)
			addDataToTable(data);
    }

    /**
     * Specifies the number of columns
     *
     * @return int - number of columns
     */
    public int getColumnCount() {
        // The count is fixed at ten whatever the rows hold. DefaultTableModel resizes each added
        // row to this count, so shorter rows are padded with nulls and longer ones are cut to ten
        // cells.
        return 10;
    }

    /**
     * Specifies the value given the row and column
     *
     * @param int row - row position
     * @param int column - column position
     * @return Object - value
     */
    public Object getValueAt(int row, int column) {
        return super.getValueAt(row, column);
    }

    /**
     * Specifies the class given the column
     *
     * @param int int column - column position
     * @return Class - class of column
     */
    public Class getColumnClass(int column) {

        // Indices above 10 give null. Index 10 and negative indices fall through to the
        // superclass, which reports Object.
        if (column > 10)
            return null;

        if (column == 0)
            return String.class;
        if (column == 1)
            return String.class;
        if (column == 2)
            return Integer.class;
        if (column == 3)
            return Integer.class;
        if (column == 4)
            return Integer.class;
        if (column == 5)
            return Integer.class;
        if (column == 6)
            return Integer.class;
        if (column == 7)
            return Integer.class;
        if (column == 8)
            return Integer.class;
        if (column == 9)
            return Integer.class;


           return super.getColumnClass(column);
    }

    /**
     * Specifies the column title given the column
     *
     * @param int columnID - column position
     * @return String - column title
     */
    public String getColumnName(int columnID) {

        if (columnID == 0)
            return ICommon.resource.getText ("column_VS_RESOLUTION");
        else if (columnID == 1)
            return ICommon.resource.getText ("column_VS_COMPRESSION");
        else if (columnID == 2)
            return ICommon.resource.getText ("column_VS_FRAMESIZE");
        else if (columnID == 3)
            return ICommon.resource.getText ("column_VS_FRAMERATE");
        else if (columnID == 4)
            return ICommon.resource.getText ("column_VS_CAMERAS");
        else if (columnID == 5)
            return ICommon.resource.getText ("column_VS_DAYS");
        else if (columnID == 6)
            return ICommon.resource.getText ("column_VS_HOURS");
        else if (columnID == 7)
            return ICommon.resource.getText ("column_VS_ACTIVITY");
        else if (columnID == 8)
            return ICommon.resource.getText ("column_VS_SIZE");
        else if (columnID == 9)
            return ICommon.resource.getText ("column_VS_LOAD");

        // Other indices get the superclass name. With no column identifiers set, this is a
        // spreadsheet letter, e.g. 10 gives "K".
        return super.getColumnName(columnID);
    }


    /**
     * Specifies the column width
     *
     * @param int columnID - column position
     * @return int - column width
     */
    public int getColumnWidth(int columnID) {
        // -1 means no width is configured, and callers must check for it before applying a width.
        if (columnID > 10)
            return -1;

        if (columnID == 0)
            return ICommon.resource.getColumnWidth ("column_VS_RESOLUTION");
        if (columnID == 1)
            return ICommon.resource.getColumnWidth ("column_VS_COMPRESSION");
        if (columnID == 2)
            return ICommon.resource.getColumnWidth ("column_VS_FRAMESIZE");
        if (columnID == 3)
            return ICommon.resource.getColumnWidth ("column_VS_FRAMERATE");
        if (columnID == 4)
            return ICommon.resource.getColumnWidth ("column_VS_CAMERAS");
        if (columnID == 5)
            return ICommon.resource.getColumnWidth ("column_VS_DAYS");
        if (columnID == 6)
            return ICommon.resource.getColumnWidth ("column_VS_HOURS");
        if (columnID == 7)
            return ICommon.resource.getColumnWidth ("column_VS_ACTIVITY");
        if (columnID == 8)
            return ICommon.resource.getColumnWidth ("column_VS_SIZE");
        if (columnID == 9)
            return ICommon.resource.getColumnWidth ("column_VS_LOAD");

        return -1;
    }


    /**
     * Adds a row to the table model
     *
     * @param Vector row - new row to be added
     */

    public void addRow (Vector row) {
        super.addRow(row);
    }

    /**
     * Removes a row from the table model
     *
     * @param int row - row to remove
     */

    public void removeRow (int row) {
        super.removeRow(row);
    }

    /**
     * Change the count display
     *
     * @return int - always -1
     */
    public int changeRow () {
        return -1;
    }

    /**
     * Specifies if a given cell is editable or not
     *
     * @param int row - row number
     * @param int column - column number
     * @return boolean - true if is editable, false means non-editable
     */
    public boolean isCellEditable (int row, int column) {
        boolean isEditable = true;


        // Size and load, columns 8 and 9, are read-only. Every other index, including out-of-range
        // ones, reports editable.
        if ((column == 8) || (column == 9))
            isEditable = false;

        return isEditable;
    }

    /**
     * Called when editing stopped
     *
     * @param ChangeEvent e - details of the event
     */
    public void editingStopped(ChangeEvent e) {
        // The event source must be a DefaultCellEditor or the cast throws.
        Object editor = ((DefaultCellEditor)e.getSource()).getComponent();

    }




	/**
	 * Adds each element of data as a row, in order. Every element must be a Vector or the cast
	 * throws. Data must not be null, and an empty vector adds nothing.
	 */
	public void addDataToTable(Vector data) {

		Object slate_name;

		Vector vsRow;

        if(data.size() > 0) {
            slate_name = null;

			for(int i = 0; i < data.size(); i++) {
				vsRow = (Vector)data.get(i);
				addRow(vsRow);
			}
		}
	}

}
