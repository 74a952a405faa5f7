package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.EnableDisableInterface;
import cysalio.util.ISelection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ManagedObjectTablePanel wraps a JTable in a panel, so that one can easily
 * add a table including a table header.
 */
public class ManagedObjectTablePanel
  extends IPanel
  implements ListSelectionListener
{
	ManagedObjectTable table = null;
	
	/**
	 * default constructor.
	 * @param tm the table model to display in the panel, managed by the panel.
	 */
	public ManagedObjectTablePanel(ManagedObjectTableModel tm)
	{
		this(tm, new ISelection());
	}


	/**
	 * Constructor with a selection.
	 * @param tm the table model to display in the panel
	 * @param widgetSelection the selection used by the table
	 */ 
	public ManagedObjectTablePanel(ManagedObjectTableModel tm, ISelection widgetSelection)
	{
		table = new ManagedObjectTable(tm, widgetSelection);
		// The panel listens to the table's selection model, so every change in row selection
		// reaches valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
		// The background is copied once. Later changes to the table's background are not followed.
		setBackground(table.getBackground());

		setLayout(new BorderLayout());
		TableScroller sp = new TableScroller(table);
		add(sp, BorderLayout.CENTER);
	}

	/**
	 * Get the selected row values.
	 * @return ArrayList of objects representing the selected rows
	 */
	public ArrayList getSelectedRowValues()
	{
		return table.getSelectedRowValues();
	}

	/**
	 * Handle a selection changed
	 * @param e the event.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		Component parent = getParent();
		// Search the ancestors above the direct parent for the first one
		// that can enable its child components.
		while ((parent != null) && ((parent = parent.getParent()) != null)) {
			Container container = (Container)parent;
			if (container instanceof EnableDisableInterface) {
				// Enable panel childs.
				((EnableDisableInterface)container).enableDisableComponents(true);
				break;
			}
		}
	}


	/**
	 * Add to the current row selection the given range of rows
	 * @param index0 - the low row to select
	 * @param index1 - the high row to select
	 */
	public void addRowSelectionInterval(int index0, int index1)
	{
		table.addRowSelectionInterval(index0, index1);
	}


	/**
	 * The range of values to select in the table.  If first/second are the same,
	 * the selection is clear and that row is selected.
	 * @param index0 - the first value in the range to select.
	 * @param index1 - the second value in the range to select.
	 */
	public void setRowSelectionInterval(int index0, int index1)
	{
		table.setRowSelectionInterval(index0, index1);
	}


	/**
	 * @return table - a refernce to the internal table managed by this panel.
	 */
	public ManagedObjectTable getTable()
	{
		return table;
	}

	/**
	 * Cause this managed object to have its row selected.
	 * @param mo - a managedobject which may be represented in the table (if not, nothing is selected)
	 */
	public void selectRow(ManagedObject mo)
	{
		table.selectRow(mo);
	}

	/**
	 *  Sets whether multiple selection should be enabled or not.
	 *
	 * @param  enable  The new multipleSelectionEnabled value
	 */
	public void enableMultipleSelection(boolean enable)
	{
		if (enable) {
			// Lets the user select several ranges of rows. The single-selection branch below
			// restricts the table to one row.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		else {
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}
}
