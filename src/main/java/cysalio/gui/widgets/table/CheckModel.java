/*
 * Table model backed directly by the caller's two-dimensional array, with every cell editable and
 * column types taken from the first row of the superclass data, so getColumnClass needs at least
 * one row.
 */
package cysalio.gui.widgets.table;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

class CheckModel extends DefaultTableModel {
   Object[][] array = null;

   public CheckModel( Object[][] data, Object[] names)	{
	super(data, names);
        this.array = data;
	for(int k=0; k<data.length; k++)	{
		for(int i=0; i<3; i++)	{
			array[k][i] = data[k][i];
		}
	}
   }

   public Class getColumnClass(int column) {
	return dataVector.get(0).get(column).getClass();
   }

   public boolean isCellEditable(int nRow, int nCol) {
		return true;
   }

    public Object getValueAt(int nRow, int nCol) {
	return array[nRow][nCol];
   }

   public void setValueAt(Object oValue, int nRow, int nCol) {
	array[nRow][nCol] = oValue;
	   fireTableCellUpdated(nRow, nCol);
   }

   /**
    * Column 0 of the row must hold a Boolean; it is replaced by a new Boolean with the same value.
    */
   public void updateData(int rowNum)	{
	if ((Boolean)array[rowNum][0])	{
	    array[rowNum][0] = new Boolean(true);
	} else	{
	    array[rowNum][0] = new Boolean(false);
	} 
   }
}
