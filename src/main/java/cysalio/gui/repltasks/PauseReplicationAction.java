/*
 * Opens a PauseReplicationDialog for the current selection, titled from the task resources. The
 * frame passed in must be an IFrame, and it becomes the dialog's parent.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class PauseReplicationAction extends BaseAction {
	
	IFrame parent = null;
	
	public PauseReplicationAction(Component frame, ISelection selection) {
		super(frame, "pauseReplicationAction_NAME", selection);	
        
		parent = (IFrame) frame;
		
		this.selection = selection;
		
        // set up tooltip text
		putValue(SHORT_DESCRIPTION, task_resource.getText("pauseReplicationAction_TOOLTIP"));
        
        // set up context help (displayed in the status bar)
		putValue(LONG_DESCRIPTION, task_resource.getText("pauseReplicationAction_CONTEXT_HELP"));

	}
	
	public void actionPerformed(ActionEvent actionEvent) {
        String title = task_resource.getText("pauseReplicationDialog_TITLE");

        // A new dialog is created on every invocation, and the selection is passed on as it is.
        new PauseReplicationDialog(parent,title,selection).setVisible(true);		
	
	}
	
	public void cleanup() {
    }
}
