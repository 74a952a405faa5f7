/*
 * Menu action that opens a DeleteModuleDialog for the current selection; the dialog performs the
 * removal.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeleteModuleAction extends BaseAction
	{
    IFrame parent = null;
	public DeleteModuleAction(Component parent, ISelection selection)
		{
		super(parent, "deleteModuleAction_NAME", selection);
		this.selection = selection;
		// The parent is cast to IFrame to serve as the dialog's owner, so a component that is not
		// a frame throws ClassCastException here.
		this.parent = (IFrame) parent;
		putValue(Action.SHORT_DESCRIPTION,task_resource.getText("deleteModuleAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION,task_resource.getText("deleteModuleAction_CONTEXT_HELP"));
		}

	/**
	 * A new dialog is built on every invocation.
	 */
	public void actionPerformed(ActionEvent e)
		{
		String title = task_resource.getText("deleteModuleDialog_TITLE");
		DeleteModuleDialog dialog = new DeleteModuleDialog(parent, title, selection);
		dialog.setVisible(true);
		}

	public void cleanup()
		{
		}
	}
