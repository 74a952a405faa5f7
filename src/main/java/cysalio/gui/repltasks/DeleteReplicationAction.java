/*
 * Menu action that opens the delete-replication dialog for the current selection. The constructor
 * fixes the action's name key and sets the tooltip and help text. Each actionPerformed builds a
 * new DeleteReplicationDialog owned by the frame and passes it the whole selection; the dialog
 * itself reads the first element.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeleteReplicationAction extends BaseAction 
{
	IFrame parent = null;
    /*************************************************************************************************************/
    
    public DeleteReplicationAction(Component cmp, ISelection sel)
    {
        super(cmp, "deleteReplicationAction_NAME", sel);
        // The cast throws ClassCastException if cmp is not an IFrame; the frame becomes the owner
        // of the dialog.
        parent = (IFrame) cmp;
        selection = sel;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("deleteReplicationAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("deleteReplicationAction_CONTEXT_HELP"));
    }
 

    /*************************************************************************************************************/

    public void actionPerformed(ActionEvent e)
    {
		String title = task_resource.getText("deleteReplicationDialog_TITLE");
	
		TaskDialog dialog = new DeleteReplicationDialog(parent, title, selection);
		dialog.setVisible(true);
    }
    
    /*************************************************************************************************************/

    public void cleanup()
    {
    }
}
