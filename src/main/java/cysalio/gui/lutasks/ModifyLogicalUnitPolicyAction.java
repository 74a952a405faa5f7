/*
 * Action that opens the dialog for changing the policy of the selected logical unit. Its name,
 * tooltip, help and dialog title come from task resource keys.
 */
package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifyLogicalUnitPolicyAction extends BaseAction
{
	IFrame parent = null;
	
	public ModifyLogicalUnitPolicyAction(Component parent, ISelection selection)
	{
		super(parent, "modifyLogicalUnitPolicyAction_NAME", selection);
		// The parent must be an IFrame, or the cast fails when the action is built.
		this.parent = (IFrame)parent;
		this.selection = selection;

		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("modifyLogicalUnitPolicyAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("modifyLogicalUnitPolicyAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = task_resource.getText("modifyLogicalUnitPolicyAction_TITLE");
		// Each activation builds a new dialog; the dialog reads the unit from the first selected
		// element.
		new ModifyLogicalUnitPolicyDialog(parent, title, selection).setVisible(true);
	}

	public void cleanup()
	{
	}
}
