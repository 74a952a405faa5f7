/*
 * Keeps one row per realm in a Swing table model with realm, raised, cleared and total columns,
 * whose headers come from the task resource bundle. addRealm and deleteRealm change the row list
 * and notify the table. addAlert and deleteAlert raise the raised or cleared count of the row
 * whose realm name matches the alert's realm, ignoring case, and resetAlertChanges sets both
 * counts back to zero on every row.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class AlertTallyTableModel extends AbstractTableModel
{

	/**
	 * Holds AlertTallyObject entries in display order, so an entry's index here is its table row
	 * index.
	 */
	private ArrayList rows = new ArrayList();

	private String[] column_names = new String[4];

	public AlertTallyTableModel()
	{
		column_names[0] = ICommon.task_resource
				.getText("alertTallyDialog_REALM_COLUMN_NAME");
		column_names[1] = ICommon.task_resource
				.getText("alertTallyDialog_RAISED_COLUMN_NAME");
		column_names[2] = ICommon.task_resource
				.getText("alertTallyDialog_CLEARED_COLUMN_NAME");
		column_names[3] = ICommon.task_resource
				.getText("alertTallyDialog_TOTAL_COLUMN_NAME");

	}

    public int getColumnCount()
    {
        return column_names.length;
    }
    
	/**
	 * AbstractTableModel overrides
	 */
	public String getColumnName(int column)
	{
		return column_names[column];
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public Object getValueAt(int row, int column)
	{
		// With no rows, every cell reads as null, and getColumnClass relies on that.
		if (rows.size() <= 0)
		{
			return null;
		}
		AlertTallyObject ato = (AlertTallyObject) rows.get(row);
		return ato.getRow().get(column);
	}

	public Class getColumnClass(int column)
	{
		// The column class comes from the first row's value, so an empty table reports null
		// instead of a class.
		Object obj = getValueAt(0, column);
		if (obj == null)
			return null;
		return obj.getClass();
	}

    public void addRealm(Realm realm)
    {
        // Duplicates are matched by name without regard to case: after a realm named Alpha is
        // added, adding ALPHA changes nothing and fires no event.
        if (realmExists(realm)) return;
        
        AlertTallyObject ato = new AlertTallyObject();
        ato.setRealm(realm);
        ato.setRaised(0);
        ato.setCleared(0);
        rows.add(ato);
        fireTableDataChanged();
        
    }

    public void deleteRealm(Realm realm)
    {
        // Search the rows for the given realm name
        for (int i=0; i<rows.size(); i++)
        {
            AlertTallyObject ato = (AlertTallyObject)rows.get(i);
            if (ato.getRealmName().equalsIgnoreCase(realm.getName()))
            {
                // found the realm
                rows.remove(i);
                // Stopping after the first match keeps i valid for the deleted event, and at most
                // one row is removed.
                fireTableRowsDeleted(i, i);
                break;
            }
        }
    }

    private boolean realmExists(Realm realm)
    {
        if (getRealmObject(realm) == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    private AlertTallyObject getRealmObject(Realm realm)
    {
        // get the tally object for the given realm
        for (int i=0; i<rows.size(); i++)
        {
            AlertTallyObject ato = (AlertTallyObject)rows.get(i);
            if (ato.getRealmName().equalsIgnoreCase(realm.getName()))
            {
                return ato;
            } 
        }
        return null;
    }


    public void addAlert(Alert alert)
    {
        // find the alerts realm in the list and increment the raised count
        
        if (alert == null) return;
        // The alert's realm must already have a row from addRealm, because the lookup result is
        // used without a null check.
        AlertTallyObject ato = getRealmObject(alert.getRealm());
        
        int count = ato.getRaised();
        count++;
        ato.setRaised(count);
    }


    public void deleteAlert(Alert alert)
    {
        if (alert == null) return;
        AlertTallyObject ato = getRealmObject(alert.getRealm());
        int count = ato.getCleared();
        count++;
        ato.setCleared(count);
    }

    public void resetAlertChanges()
    {
        // reset the raised and cleared counts to 0
        for (int i=0; i<rows.size(); i++)
        {
            AlertTallyObject ato = (AlertTallyObject)rows.get(i);
            ato.setRaised(0);
            ato.setCleared(0);
        }
        
    }

} // EOF class
