/*
 * Menu action that opens a DeannexModuleDialog for the current selection; the dialog itself asks
 * for confirmation and sends the deannex command.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeannexModuleAction extends BaseAction
	{
	IFrame parent = null;

	public DeannexModuleAction(Component parent, ISelection selection)
		{
		super(parent, "deannexModuleAction_NAME", selection);
		// The parent is cast to IFrame because the dialog needs a frame owner, so callers must
		// pass an IFrame.
		this.parent = (IFrame) parent;
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION,task_resource.getText("deannexModuleAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION,task_resource.getText("deannexModuleAction_CONTEXT_HELP"));
		}

	/**
	 * A new dialog with the localized title is built on each invocation.
	 */
	public void actionPerformed(ActionEvent e)
		{
		String title = task_resource.getText("deannexModuleDialog_TITLE");
		DeannexModuleDialog dialog = new DeannexModuleDialog(parent, title, selection);
		dialog.setVisible(true);
		}

	public void cleanup()
		{
		}
	}
