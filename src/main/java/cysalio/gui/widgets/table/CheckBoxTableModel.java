package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.util.Bug;
import cysalio.util.IConstants;

import java.util.ArrayList;

/**
 * Puts a check box column in front of the ManagedObjectTableModel columns. Column n here is column
 * n-1 of the superclass.
 */
public class CheckBoxTableModel extends ManagedObjectTableModel {
	ArrayList checks;	
	int check_width = 30;
	
	public CheckBoxTableModel(ArrayList rows) {
		this(rows,(AbstractPresenter) null);
	}
	public CheckBoxTableModel( ArrayList rows, Class cl) {
		this(rows, PresenterMap.getInstance().get(cl));
	}
	public CheckBoxTableModel(ArrayList rows, AbstractPresenter pres) {
		super(rows, pres);

		// checks keeps one flag per row, matched to rows by index. It is only filled here, so
		// every row starts unchecked.
		int len = rows.size();
		checks = new ArrayList();
		for (int i = 0; i < len; i++) {
		    checks.add(IConstants.FALSE);
		}
	}


    public int getColumnCount() {
        return super.getColumnCount() + 1;
    }

   /**
    *  Only the check box column is editable.
    *
    *  @param  row  the row being queried
    *  @param  column  the column being queried
    *  @return true for column 0, false otherwise
    */
    public boolean isCellEditable(int row, int column) {
	if (column == 0) {
	    return true;
        } else {
	    return false;
        }
    }

   /**
    *  Returns a value for a specified location in the table.
    *
    *  @param  row  the row whose value is to be found
    *  @param  column  the column whose value is to be found
    *  @return the value Object at the specified cell
    */
    public Object getValueAt(int row, int column) {

	// With no rows, every cell reads as null.
	if (rows.size() > 0) {
            if (column == 0)
		return checks.get(row);
	    
	    // Data cells come from the presenter registered for each row's own object. The index is
	    // shifted by one for the check column.
	    ManagedObject o = (ManagedObject) rows.get(row);
	    AbstractPresenter p = PresenterMap.getInstance().get(o);
	    ArrayList x = p.getRow(o);
            return x.get(column - 1);
        }
        else
	    return null;
    }


   /**
    *  Sets the value of an object at a specified cell.
    *
    *  @param  value  the new value
    *  @param  row  the row of the cell being set
    *  @param  column  the column of the cell being set
    */
    public void setValueAt(Object value, int row, int column) {        
		if (column == 0) {         
			checks.set(row, value);        
		}      
		super.setValueAt(value, row, column - 1);  
    }

    public String getColumnName(int column) {
        if (column == 0)            
			return "";        
		
		return super.getColumnName(column - 1);    
	}

    public int getColumnWidth(int column) {        
		if (column == 0)
			return check_width;

		return super.getColumnWidth(column - 1);

    }

    public Class getColumnClass(int column) {
	if (column == 0) {
		return Boolean.class;
    }
	
	// Row 0 decides the type. With no rows this is null, and the presenter's declared types are
	// used, also shifted by one.
	Object value = getValueAt(0,column);
        if (value == null) {
	    if (this.presenter == null) {
		if (Bug.DEBUGWARN)	
		    Bug.warn("CheckBoxTableModel(getColumnClass):: column "+column+" is null and presenter is null");
		return String.class;
	    }
	    ArrayList cols = presenter.getColumnClassTypes(null);
	    if (cols == null) {
		return String.class;
	    }
	    return (Class) cols.get(column-1);
	} else {
	    // Any ManagedObject subclass is reported as ManagedObject.class.
	    if (value instanceof ManagedObject) {
		return ManagedObject.class;
	    } else {
		return value.getClass();
	    }
	}
    }

    /**
     * Returns the rows whose flag is TRUE, in row order, or an empty list when none are checked.
     */
    public ArrayList getCheckedRows() {
         ArrayList _tmp = new ArrayList();
         int len = checks.size();

         for (int i = 0; i < len; i++) {
              if (((Boolean) checks.get(i)).booleanValue())
                   _tmp.add(rows.get(i));
         }

         return _tmp;
    }
}
