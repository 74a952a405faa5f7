/*
 * Opens a RenameEnclosureDialog for the current selection; the action's name, tooltip and context
 * help are read from task resources.
 */
package cysalio.gui.enclosuretasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to perform a Rename of an enclosure
 */

public class RenameEnclosureAction extends BaseAction
{

	IFrame parent = null;

	public RenameEnclosureAction(Component c, ISelection sel)
	{
		super(c, "renameEnclosureAction_NAME", sel);
		selection = sel;
		// The component must be an IFrame, since it becomes the dialog's owner; any other
		// component throws ClassCastException here.
		parent = (IFrame) c;
		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("renameEnclosureAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("renameEnclosureAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		String title = task_resource.getText("renameEnclosureDialog_TITLE");
		// A fresh dialog is built on each invocation, so it reads the enclosure from the selection
		// as it is at that moment.
		new RenameEnclosureDialog(parent, title, selection).setVisible(true);
	}

	public void cleanup()
	{

	}

}// end of class
