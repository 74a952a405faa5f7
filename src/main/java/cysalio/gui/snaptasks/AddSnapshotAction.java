/*
 * Opens the Add Snapshot dialog for the current selection. The constructor keeps the parent frame
 * and the selection, and sets the tooltip and context help from task resources. Each
 * actionPerformed then builds a new dialog from them.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class AddSnapshotAction extends BaseAction {

	IFrame parent = null;

	/**
	 * Creates the action.
	 * 
	 * @param p
	 *            Parent Component
	 */
	public AddSnapshotAction(Component p, ISelection selection) {

		super(p, "addSnapshotAction_NAME", selection);
		// p must be an IFrame, or this cast throws ClassCastException.
		parent = (IFrame) p;
		this.selection = selection;
		putValue(SHORT_DESCRIPTION, task_resource
				.getText("addSnapshotAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource
				.getText("addSnapshotAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("addSnapshotDialog_TITLE");
		// The dialog casts element 0 of the selection to Volume, so the selection must start with
		// a volume.
		AddSnapshotDialog dlg = new AddSnapshotDialog(parent, title, selection);
		dlg.setVisible(true);
	}// End actionPerformed

	/** Not needed */
	public void cleanup() {
	}
}// End AddSnapshotAction
