/*
 * Swing action that takes its name, tooltip and context help from the task resource bundle and,
 * each time it fires, opens a new ClearAlertDialog over the parent frame for the current
 * selection.
 */
package cysalio.gui.alerttasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ClearAlertAction extends BaseAction
{

	IFrame parent = null;

	public ClearAlertAction(Component parent, ISelection sel)
	{
		super(parent, "alert_ClearAlertAction_NAME", sel);
		// The parent component must be an IFrame, or this cast throws.
		this.parent = (IFrame) parent;
		this.selection = sel;
		this.putValue(Action.SHORT_DESCRIPTION, task_resource
				.getText("alert_ClearAlertAction_TOOLTIP"));

		this.putValue(Action.LONG_DESCRIPTION, task_resource
				.getText("alert_ClearAlertAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{

		String title = task_resource
				.getText("alert_ClearAlertDialog_TITLE");

        TaskDialog td = new ClearAlertDialog(parent, title, selection);
		td.setVisible(true);

	}

	public void cleanup()
	{
	}

} // EOF class
