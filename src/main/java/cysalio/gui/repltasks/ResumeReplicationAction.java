/*
 * Defines a Swing action that opens the resume dialog for the current selection. The constructor
 * reads its name, tooltip and context help from resource keys. Each actionPerformed creates a new
 * ResumeReplicationDialog over the selection and makes it visible. The parent component must be an
 * IFrame, since the constructor casts it.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action for resuming a replication
 */
public class ResumeReplicationAction extends BaseAction
{
	IFrame parent = null;

	public ResumeReplicationAction(Component parent, ISelection selection)
	{
		super(parent, "resumeReplicationAction_NAME", selection);
		this.parent = (IFrame) parent;
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION, task_resource
				.getText("resumeReplicationAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource
				.getText("resumeReplicationAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = task_resource.getText("resumeReplicationDialog_TITLE");
		ResumeReplicationDialog dialog = new ResumeReplicationDialog(parent, title,
				selection);
		dialog.setVisible(true);
	}

	public void cleanup()
	{
	}

}
