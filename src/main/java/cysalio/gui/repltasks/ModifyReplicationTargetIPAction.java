/*
 * Menu action that opens the dialog for changing a replication's remote target IP. The constructor
 * fixes the action's name key and sets the tooltip and help text. Each actionPerformed builds a
 * new ModifyReplicationTargetIPDialog owned by the frame and passes it the whole selection.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifyReplicationTargetIPAction extends BaseAction 
{

	IFrame parent = null;


    /*************************************************************************************************************/

    public ModifyReplicationTargetIPAction(Component cmp, ISelection sel)
    {
        super(cmp, "modifyReplicationTargetIPAction_NAME", sel);
        // The cast throws ClassCastException if cmp is not an IFrame; the frame becomes the owner
        // of the dialog.
        parent = (IFrame) cmp;
        selection = sel;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("modifyReplicationTargetIPAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("modifyReplicationTargetIPAction_CONTEXT_HELP"));
    }

    /*************************************************************************************************************/

    public void actionPerformed(ActionEvent e)
    {
		String title = task_resource.getText("modifyReplicationTargetIPDialog_TITLE");
	
		// A new dialog is built per invocation, and it reads element 0 of the selection as the
		// replication to change.
		TaskDialog dialog = new ModifyReplicationTargetIPDialog(parent, title, selection);
		dialog.setVisible(true);
    }
    
    /*************************************************************************************************************/

    public void cleanup()
    {
    }
}
