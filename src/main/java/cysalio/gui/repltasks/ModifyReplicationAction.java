/*
 * Wires a menu entry to the replication-modify dialog. The constructor fixes the action's name key
 * and sets the tooltip and help text. Each actionPerformed builds a fresh ModifyReplicationDialog
 * owned by the frame and passes it the whole selection.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/** 
<em><strong>Description:</strong></em>
<blockquote> 
Task invoked to modify a Replication.
</blockquote>
<hr>
*/

public class ModifyReplicationAction extends BaseAction 
{
	IFrame parent = null;

    /*************************************************************************************************************/

    public ModifyReplicationAction(Component cmp, ISelection sel)
    {
        super(cmp, "modifyReplicationAction_NAME", sel);
        // The cast throws ClassCastException if cmp is not an IFrame; the frame becomes the owner
        // of the dialog.
        parent = (IFrame) cmp;
        selection = sel;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("modifyReplicationAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("modifyReplicationAction_CONTEXT_HELP"));
    }

    /*************************************************************************************************************/

    public void actionPerformed(ActionEvent e)
    {
		String title = task_resource.getText("modifyReplicationDialog_TITLE");
	
		// A new dialog is built on each invocation, so this action keeps no dialog state between
		// uses; the dialog reads element 0 of the selection.
		TaskDialog dialog = new ModifyReplicationDialog(parent, title, selection);
		dialog.setVisible(true);
    }
    
    /*************************************************************************************************************/

    public void cleanup()
    {
    }
}
