package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * This class initiates the disk group properties dialog box
 * 
 */
public class DiskGroupPropertiesAction extends BaseAction {
	
	/**
	 * The constructor casts the listener to IFrame, so any other component throws
	 * ClassCastException.
	 */
	private IFrame parent = null;

	/**
	 * create a new action, with a translatable string for the action name
	 * 
	 * @param listener
	 *            the component to send this action event to
	 * @param selection
	 *            the selected entities
	 */
	public DiskGroupPropertiesAction(Component listener,	ISelection selection) {
		// Uses the default name key. The three-argument form lets callers relabel the action while
		// the tooltip and help text stay the same.
		this(listener, selection, "PropertiesAction_NAME");
	}
	public DiskGroupPropertiesAction(Component listener,	ISelection selection, String action) {
		super(listener, action, selection);
		this.selection = selection;
		this.parent = (IFrame)listener;
		putValue(BaseAction.SHORT_DESCRIPTION,task_resource.getText("DiskGroupPropertiesAction_TOOLTIP")); 
		putValue(BaseAction.LONG_DESCRIPTION, task_resource.getText("DiskGroupPropertiesAction_CONTEXT_HELP"));
	}
	/**
	 * handle the event which starts the task
	 * 
	 * @param e
	 *            the action event
	 */
	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("DiskGroupPropertiesDialog_TITLE");
		// Only the first selected element is checked. A RealmCategory selection opens nothing.
		Object obj = selection.elementAt(0);
				
		if (obj instanceof RealmCategory) {
			return;
		}
					
		DiskGroupPropertiesDialog dialog;
		// create and show the dialog
		dialog = new DiskGroupPropertiesDialog(parent, title, selection);
		// This replaces the title the dialog set from ICommon.resource with the text from
		// task_resource.
		dialog.setTitle(title);
		dialog.setVisible(true);
	}
	
	/**
	 * perform cleanup tasks before the data model is reloaded
	 */
	public void cleanup() {
	}
}
