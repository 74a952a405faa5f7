/*
 * Defines a Swing action that opens the rename dialog for the current selection. The constructor
 * sets the action name, tooltip and context help from resource keys. Each actionPerformed builds a
 * new RenameReplicationDialog over the same selection and shows it.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action for renaming a replication
 */
public class RenameReplicationAction extends BaseAction
{
	IFrame parent = null;

	public RenameReplicationAction(Component parent, ISelection selection)
	{
		super(parent, "renameReplicationAction_NAME", selection);
		// The parent must be an IFrame, because the cast throws otherwise and the dialog needs an
		// IFrame owner.
		this.parent = (IFrame) parent;
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION, task_resource
				.getText("renameReplicationAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource
				.getText("renameReplicationAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = task_resource.getText("renameReplicationDialog_TITLE");
		RenameReplicationDialog dialog = new RenameReplicationDialog(parent, title,
				selection);
		dialog.setVisible(true);
	}

	public void cleanup()
	{
	}

}
