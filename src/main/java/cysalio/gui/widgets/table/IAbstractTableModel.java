/*
 * Base table model over a list of row objects, leaving column contents, widths and row addition
 * and removal to subclasses. Column types come from the first row's value and fall back to the
 * presenter's declared types when that value is null.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.widgets.AbstractPresenter;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Base table model holding a list of row objects and an optional presenter.
 */  
abstract public class IAbstractTableModel extends AbstractTableModel {
  ArrayList rows;

  int current_column = 0;
  protected AbstractPresenter presenter = null;

  public ArrayList getRows() {
		return rows;
	}
  
   public int getRowCount() {
	  if (rows == null) {
		return 0;
	  } else {
		return rows.size();
	  }
   }
   
   public abstract ArrayList getColumnContents(int column);

   public abstract int getColumnWidth(int column);
   
   public Class getColumnClass(int column) {
	    // Row 0 is queried even for an empty model, so getValueAt must cope with that; a null
	    // result falls back to the presenter's types, fetched with a null argument and indexed by
	    // column.
	    Object value = getValueAt(0,column);
	    if (value == null) {
		   if (this.presenter != null) {
		       ArrayList cols = presenter.getColumnClassTypes(null);
		       if (cols == null) {
			   	  return null;
		       }
		       return (Class) cols.get(column);
		    } else {
			   return null;
		    }
	    } else {
			return value.getClass();
	    }
   }

	/**
	 * Unlike the one-argument form, this has no presenter fallback and returns null for a null
	 * cell.
	 */
	public Class getColumnClass(int row,int column) {
	    Object value = getValueAt(row,column);
		if (value == null) {
			return null;
		} else {
	   		return value.getClass();
	    }
	}

  	public abstract void 	addRows(Object[] addedRows);
	
	public abstract void 	addRows(ArrayList newRows);

	protected String rowToString()	{
		StringBuffer buf = new StringBuffer();
	
		buf.append("rows: ").append(rows.size());
		buf.append("\n");
		for (int i = 0; i < rows.size(); i++) { 
			Object row = rows.get(i);
			buf.append("\t").append(row).append("\n");
		}
		return buf.toString();		
	}	
    
  	public abstract void 	removeRows(ArrayList removingRows);
  	
    public abstract void 	removeRows(Object[] removingRows);
  	
  	public abstract void 	removeAllRows();

}
