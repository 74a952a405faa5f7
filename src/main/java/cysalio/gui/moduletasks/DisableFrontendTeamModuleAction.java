/*
 * Menu action that opens a DisableFrontendTeamModuleDialog for the current selection; the dialog
 * sends the command.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DisableFrontendTeamModuleAction extends BaseAction
	{
	IFrame parent = null;

	public DisableFrontendTeamModuleAction(Component comp, ISelection selection)
		{
		super(comp, "disableFrontendTeamModuleAction_NAME", selection);
		// comp is cast to IFrame to act as the dialog owner, so it must be a frame.
		this.parent = (IFrame) comp;
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION,task_resource.getText("disableFrontendTeamModuleAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION,task_resource.getText("disableFrontendTeamModuleAction_CONTEXT_HELP"));
		}

	/**
	 * Each invocation builds a new dialog with the localized title.
	 */
	public void actionPerformed(ActionEvent e)
		{
		String title = task_resource.getText("disableFrontendTeamModuleDialog_TITLE");
		DisableFrontendTeamModuleDialog dialog = new DisableFrontendTeamModuleDialog(parent, title, selection);
		dialog.setVisible(true);
		}

	public void cleanup()
		{
		}

	}
