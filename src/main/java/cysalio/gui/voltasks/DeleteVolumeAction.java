/*
 * An action whose name, tooltip and context help text all come from the task resource; each time
 * it fires it opens a new DeleteVolumeDialog for the stored parent frame and selection.
 */
package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeleteVolumeAction extends BaseAction {
	
	IFrame parent = null;
	
	public DeleteVolumeAction(Component parent,
				  ISelection selection) {
		super(parent, "deleteVolumeAction_NAME", selection);
		// The cast requires the parent component to be an IFrame, otherwise construction throws
		// ClassCastException.
		this.parent = ((IFrame) parent);
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION, 
				 task_resource.getText("deleteVolumeAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, 
				 task_resource.getText("deleteVolumeAction_CONTEXT_HELP"));
	}
	
	public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("deleteVolumeDialog_TITLE");
		DeleteVolumeDialog delete_volume = new DeleteVolumeDialog(parent, title, selection);
		delete_volume.setVisible(true);
	}
	
	public void cleanup(){
		
	}
}
