/*
 * Menu or toolbar action that opens a StartDiskErasingDialog for the current selection. Its label,
 * tooltip and context help come from task resources, and the erasing itself is left to the dialog.
 */
package cysalio.gui.disktasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class StartDiskErasingAction extends BaseAction {
	
	IFrame parent = null;
	
	// ------------------------------------------------------
	public StartDiskErasingAction (Component parent, ISelection selection) {
		super (parent, "startDiskErasingAction_NAME", selection);
		// The cast throws ClassCastException when the given component is not an IFrame.
		this.parent = (IFrame) parent;
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION, task_resource.getText ("startDiskErasingAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText ("startDiskErasingAction_CONTEXT_HELP"));
	}

	// ------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText ("startDiskErasingDialog_TITLE");
		// A new dialog is created on every invocation. setVisible hands control to it, and the
		// dialog does the confirmation and the command.
		StartDiskErasingDialog dialog = new StartDiskErasingDialog (parent, title, selection);
		dialog.setVisible (true);
	}

	// ------------------------------------------------------
	public void cleanup () {
	}
}
