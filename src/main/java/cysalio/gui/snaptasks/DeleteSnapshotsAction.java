/*
 * Opens the DeleteSnapshotsDialog from the volume tasks for the current selection. The constructor
 * keeps the parent frame and the selection, and sets the tooltip and context help from task
 * resources.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.voltasks.DeleteSnapshotsDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class DeleteSnapshotsAction extends BaseAction {

	IFrame parent = null;

	/**
	 * Creates the action.
	 * 
	 * @param p
	 *            Parent Component
	 */
	public DeleteSnapshotsAction(Component p, ISelection selection) {
		super(p, "deleteSnapshotsAction_NAME", selection);
		// The cast throws ClassCastException unless p is an IFrame.
		parent = (IFrame) p;
		this.selection = selection;
		putValue(SHORT_DESCRIPTION, task_resource
				.getText("deleteSnapshotsAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource
				.getText("deleteSnapshotsAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("deleteSnapshotsDialog_TITLE");		
		// A new dialog is built on each invocation from the selection held since construction.
		DeleteSnapshotsDialog dlg = new DeleteSnapshotsDialog(parent, title,
														  selection);
		dlg.setVisible(true);
	}// End actionPerformed

	/** Not needed */
	public void cleanup() {
	}

}// End Class
