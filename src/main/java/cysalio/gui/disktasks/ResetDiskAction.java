/*
 * Menu or toolbar action that opens a ResetDiskDialog for the current selection. It takes its
 * label, tooltip and context help from task resources and does not perform the reset itself.
 */
package cysalio.gui.disktasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ResetDiskAction extends BaseAction {
	
	IFrame parent = null;
	
	// ------------------------------------------------------
	public ResetDiskAction(Component parent, ISelection selection) {
		super(parent, "resetDiskAction_NAME", selection);
		// The cast throws if parent is not an IFrame, because the dialog needs an IFrame as its
		// owner.
		this.parent = (IFrame) parent;
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("resetDiskAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("resetDiskAction_CONTEXT_HELP"));
	}

	// ------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("resetDiskDialog_TITLE");
		// A new dialog is built on each invocation, using the selection held by this action.
		ResetDiskDialog dialog = new ResetDiskDialog(parent, title, selection);
		dialog.setVisible(true);
	}

	// ------------------------------------------------------
	public void cleanup() {
	}
}
