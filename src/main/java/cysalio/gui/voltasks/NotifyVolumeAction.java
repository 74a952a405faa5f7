package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * This is the "notify volume" action.  It opens the Notify Volume
 * dialog for the selected volume.
 */
public class NotifyVolumeAction extends BaseAction
{
	IFrame parent       = null;

  /**
   * This is the only constructor for the action. It initializes
   * the parent frame, the selection, and sets up some tool/context tips.
   */
  public NotifyVolumeAction(Component parent, ISelection selection)
  {
		super(parent, "notifyVolumeAction_NAME", selection);
		// The cast requires the parent component to be an IFrame; any other Component throws
		// ClassCastException here.
		this.parent = (IFrame)parent;
		this.selection = selection;

    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("notifyVolumeAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("notifyVolumeAction_CONTEXT_HELP"));
  }

  /**
   * This method is called when the action is performed.
   * It creates an instance of the Notify Volume dialog.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // create the NotifyVolumeDialog
    String title = task_resource.getText("notifyVolumeDialog_TITLE");
    // A new dialog is built on every invocation, so it always reflects the current selection.
    NotifyVolumeDialog dlg = new NotifyVolumeDialog(parent, title, selection);
    dlg.setVisible(true);
  }

	/**
	 * Nothing is held between invocations, so there is nothing to release.
	 */
	public void cleanup()
	{
	}
}
