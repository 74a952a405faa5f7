package cysalio.gui.diskgrouptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * This class initiates the move disk group dialog box
 * 
 */
public class MoveDiskGroupAction extends BaseAction {
	
	/**
	 * The constructor casts the component to IFrame, so any other component type throws
	 * ClassCastException.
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
	public MoveDiskGroupAction(Component component, ISelection selection) {
		super(component, "moveDiskGroupAction_NAME", selection); //$NON-NLS-1$
		this.selection = selection;
		this.parent = (IFrame)component;
		putValue(BaseAction.SHORT_DESCRIPTION, task_resource.getText("moveDiskGroupAction_TOOLTIP")); //$NON-NLS-1$
		putValue(BaseAction.LONG_DESCRIPTION, task_resource.getText("moveDiskGroupAction_CONTEXT_HELP")); //$NON-NLS-1$
	}

	/**
	 * handle the event which starts the task
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("moveDiskGroupDialog_TITLE"); //$NON-NLS-1$
		// A new dialog is built on each invocation. The dialog reads only the first selected
		// element.
		MoveDiskGroupDialog dialog = new MoveDiskGroupDialog(parent, title, selection);
		dialog.setVisible(true);
	}

	/**
	 * perform cleanup tasks before the data model is reloaded
	 */
	public void cleanup() {
	}



}
