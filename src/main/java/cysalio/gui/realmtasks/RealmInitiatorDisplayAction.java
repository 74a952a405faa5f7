package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Opens the realm initiator display dialog for the current selection, with no check of what the
 * selection holds.
 */
public class RealmInitiatorDisplayAction extends BaseAction
{

	IFrame parent = null;

	public RealmInitiatorDisplayAction(Component owner, ISelection selection)
	{
		// owner is cast to IFrame just below, so any other Component makes construction throw
		// ClassCastException.
		super(owner, "realmInitiatorDisplayAction_NAME", selection);

		//	We store both so the parent will be available if it is a frame,
		//	and also if it is a Component.
		parent = (IFrame)owner;

		this.selection = selection;

		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("realmInitiatorDisplayAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("realmInitiatorDisplayAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = task_resource.getText("realmInitiatorDisplayDialog_TITLE");

		RealmInitiatorDisplayDialog dialog = new RealmInitiatorDisplayDialog(parent, title, selection);
		dialog.setVisible(true);
	}

	public void cleanup()
	{
	}
}
