/*
 * Menu or toolbar action that opens the delete dialog for the current selection. Its name, tooltip
 * and help text come from resource keys.
 */
package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeleteLogicalUnitAction extends BaseAction
{
	IFrame parent = null;
	
	public DeleteLogicalUnitAction(Component parent, ISelection selection)
	{
		super(parent, "deleteLogicalUnitAction_NAME", selection);
		// The parent must be an IFrame, or the cast fails when the action is built.
		this.parent = (IFrame)parent;
		this.selection = selection;

		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("deleteLogicalUnitAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("deleteLogicalUnitAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = task_resource.getText("deleteLogicalUnitDialog_TITLE");
		
		// Each activation builds a new dialog. The dialog reads the logical unit from the first
		// element of the selection.
		new DeleteLogicalUnitDialog(parent, title, selection).setVisible(true);
		
	}

	public void cleanup()
	{
	}
}
