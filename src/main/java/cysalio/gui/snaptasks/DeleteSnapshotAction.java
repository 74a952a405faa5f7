/*
 * Opens a DeleteSnapshotDialog for the selected snapshot when triggered. The constructor keeps the
 * parent frame and the selection, and loads the tooltip and help text.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class DeleteSnapshotAction extends BaseAction {

	IFrame parent = null;

	/**
	 * Creates the action.
	 * 
	 * @param p
	 *            Parent Component
	 */
	public DeleteSnapshotAction(Component p, ISelection selection) {

		super(p, "deleteSnapshotAction_NAME", selection);
		// The cast throws ClassCastException unless p is an IFrame.
		parent = (IFrame) p;
		this.selection = selection;
		putValue(SHORT_DESCRIPTION, task_resource.getText("deleteSnapshotAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("deleteSnapshotAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e) {
		 String title= task_resource.getText("deleteSnapshotDialog_TITLE");
		 // The dialog casts element 0 of the selection to Snapshot, then asks for confirmation and
		 // sends the delete itself.
		 DeleteSnapshotDialog dlg = new DeleteSnapshotDialog(parent,title,selection);											
		 dlg.setVisible(true);
	}//End actionPerformed
	
	/** Not needed */
	public void cleanup(){}//End cleanup
	
}// End Class
