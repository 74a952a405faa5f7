/*
 * Opens the shared ConfigureAssignDialog from the volume tasks, set up with snapshot wording, when
 * the action fires. The constructor keeps the parent frame and the selection, and loads the
 * tooltip and context help text.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.voltasks.ConfigureAssignDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ConfigureSnapshotAction extends BaseAction  {
  
	IFrame parent = null;
	
	/**
	 * Creates the action.
	 * 
	 * @param p
	 *            Parent Component
	 */
	public ConfigureSnapshotAction(Component p, ISelection selection) {

		super(p, "configureSnapshotAction_NAME", selection);
		// The cast throws ClassCastException unless p is an IFrame.
		parent = (IFrame) p;
		this.selection = selection;
		putValue(SHORT_DESCRIPTION, task_resource.getText("configureSnapshotAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("configureSnapshotAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e) {
		 String title= task_resource.getText("configureSnapshotDialog_TITLE");
		 String msg = task_resource.getText("configureSnapshotDialog_DESCRIPTION");
		// Passes the large snapshot icon, the snapshot description and "assign_snapshots", so the
		// shared dialog uses the snapshot form.
		ConfigureAssignDialog dlg = new ConfigureAssignDialog(parent,title,selection,ImageList.SNAPSHOT_LG,msg, "assign_snapshots", false );
		dlg.setVisible(true);
	}//End actionPerformed
	
	/** Not needed */
	public void cleanup(){}//End cleanup
	
}// End ConfigureSnapshotAction
