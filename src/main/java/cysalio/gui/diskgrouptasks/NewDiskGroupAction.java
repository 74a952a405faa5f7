package cysalio.gui.diskgrouptasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * create a new Disk Group action
 * 
 */
public class NewDiskGroupAction extends BaseAction {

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
	public NewDiskGroupAction(Component component, ISelection selection) {
		// Uses the default name key. The three-argument form lets callers relabel the action while
		// the tooltip and help text stay the same.
		this(component, selection, "newDiskGroupAction_NAME");
	}

	public NewDiskGroupAction(Component component, ISelection selection,
			String action) {
		super(component, action, selection);
		this.parent = (IFrame) component;
		this.selection = selection;
		putValue(BaseAction.SHORT_DESCRIPTION, task_resource
				.getText("newDiskGroupAction_TOOLTIP")); //$NON-NLS-1$
		putValue(BaseAction.LONG_DESCRIPTION, task_resource
				.getText("newDiskGroupAction_CONTEXT_HELP")); //$NON-NLS-1$
	}

	/**
	 * handle the event which starts the task
	 * 
	 * @param e
	 *            the action event
	 */
	public void actionPerformed(ActionEvent e) {
		TaskWizard wizard;
		// A new wizard is built on each invocation and receives the whole selection.
		wizard = new NewDiskGroupWizard(parent, selection);
		// The title is set after construction. It combines the resource text with the selection
		// through getRealmTitle.
		wizard.setTitle(getRealmTitle(ICommon.task_resource
				.getText("newDiskGroupAction_TITLE"), selection));
		wizard.setVisible(true);
	}

	/**
	 * perform cleanup tasks before the data model is reloaded
	 */
	public void cleanup() {
	}

}
