package cysalio.gui.diskgrouptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * This class initiates the delete disk group dialog box
 * 
 */
public class DeleteDiskGroupAction extends BaseAction {
	
	/**
	 * Parent frame for the dialog. The constructor casts the component to IFrame, so any other
	 * component type throws ClassCastException.
	 */
	IFrame parent = null;

	/**
	 * create a new action, with a translatable string for the action name
	 * 
	 * @param component
	 *            the component to send this action event to
	 * @param selection
	 *            the selected entities
	 */
	public DeleteDiskGroupAction(Component component, ISelection selection) {
		super(component, "deleteDiskGroupAction_NAME", selection); //$NON-NLS-1$
		this.parent = (IFrame)component;
		this.selection = selection;
		putValue(BaseAction.SHORT_DESCRIPTION, task_resource.getText("deleteDiskGroupAction_TOOLTIP")); //$NON-NLS-1$
		putValue(BaseAction.LONG_DESCRIPTION, task_resource.getText("deleteDiskGroupAction_CONTEXT_HELP")); //$NON-NLS-1$
	}

	/**
	 * handle the event which starts the task
	 * 
	 * @param e
	 *            the action event
	 */
	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("deleteDiskGroupDialog_TITLE"); //$NON-NLS-1$
		// A new dialog is built on each invocation, so it always uses the current selection. The
		// dialog reads only the first selected element.
		DeleteDiskGroupDialog dialog = new DeleteDiskGroupDialog(parent, title, selection);
		dialog.setVisible(true);
	}
	
	/**
	 * perform cleanup tasks before the data model is reloaded
	 */
	public void cleanup() {
	}


}
