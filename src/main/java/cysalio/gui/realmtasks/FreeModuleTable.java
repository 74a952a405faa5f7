/*
 * A single-selection module table without a popup menu; on every selection change it tells the
 * nearest ancestor implementing EnableDisableInterface to enable its components.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.widgets.EnableDisableInterface;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

class FreeModuleTable
	extends ManagedObjectTable
{
	public FreeModuleTable(ManagedObjectTableModel model, ISelection selection)
	{
		super(model, selection);
		enablePopupMenu(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		componentValueChanged();
	}

	/**
	 * The search starts above the table's direct parent. For table, viewport, scroll pane, panel,
	 * the viewport is never tested and the scroll pane is checked first. The loop stops at the
	 * first EnableDisableInterface or at the root.
	 */
	public void componentValueChanged()
	{

		Component child = getParent();
		Component parent = null;

		// walk up to the nearest ancestor that can enable its components
		while (child !=  null &&
			   (parent = child.getParent()) != null) {
			child = parent;

			if (child instanceof EnableDisableInterface == true) {
				((EnableDisableInterface)child).enableDisableComponents(true);
				break;
			}

		}
	}

}
