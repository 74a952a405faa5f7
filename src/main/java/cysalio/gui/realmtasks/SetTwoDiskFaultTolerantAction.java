/*
 * Action that opens SetTwoDiskFaultTolerantDialog for the current selection, with tooltip and
 * context help text taken from task resources.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class SetTwoDiskFaultTolerantAction extends BaseAction {
    IFrame parent = null;

    /**
     * Creates a Set Two Disk Fault Tolerant Action.
     *
     */
    public SetTwoDiskFaultTolerantAction(Component parent, ISelection selection) {
        super(parent, "setTwoDiskFaultTolerantAction_NAME", selection);
        // The cast means the parent passed in must be an IFrame, or construction throws
        // ClassCastException; that frame becomes the dialog's owner.
        this.parent = (IFrame)parent;
        this.selection = selection;
        
        putValue(SHORT_DESCRIPTION, task_resource.getText("setTwoDiskFaultTolerantAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("setTwoDiskFaultTolerantAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent evt) {
        String title = task_resource.getText("setTwoDiskFaultTolerantAction_TITLE");
	
	// Only the first element is checked; when it is null a warning is logged and no dialog opens.
	if (selection.get(0) == null) {
	    Bug.warn("ManagedObject is null in SetTwoDiskFaultTolerantAction");
	    return;
	}

        SetTwoDiskFaultTolerantDialog dialog = new SetTwoDiskFaultTolerantDialog(parent, title, selection);
	dialog.setVisible(true);
    } // end actionPerformed

    public void cleanup() {
    }

} // end class SetTwoDiskFaultTolerantAction
