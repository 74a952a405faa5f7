/*
 * Action that opens the rename dialog for the current selection, after checking that its first
 * element is not null. The name, tooltip and context help keys come from the task resource.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import javax.swing.Action;

public class RenameRealmAction extends BaseAction
{

    IFrame parent = null;

    public RenameRealmAction(java.awt.Component target, ISelection selection)
    {
    	super(target, "renameRealmAction_NAME", selection);
		// The target must be an IFrame, or the cast throws.
		this.parent = (IFrame)target;
    	this.selection = selection;

    	putValue(Action.SHORT_DESCRIPTION, this.task_resource.getText("renameRealmAction_TOOLTIP"));
    	putValue(Action.LONG_DESCRIPTION,this.task_resource
    			.getText("renameRealmAction_CONTEXT_HELP"));
    }


    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        String task_title = task_resource.getText("renameRealmAction_TITLE");
        // A null first element only logs a warning and opens nothing.
        if (this.selection.get(0) == null){
		Bug.warn("ManagedObject is null in RenameRealmAction");
                return;
    	}
		
        new RenameRealmDialog(this.parent, task_title, 
                                  selection).setVisible(true);

    }

    public void cleanup()
    {}
}
