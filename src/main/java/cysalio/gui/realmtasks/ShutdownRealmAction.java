/*
 * Action that opens ShutdownRealmDialog for the current selection, taking its name, tooltip and
 * context help from task resources.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ShutdownRealmAction extends BaseAction {
    IFrame parent = null;

    /**
     * Creates a Shutdown Realm Action.
     *
     */
    public ShutdownRealmAction(Component parent, ISelection selection) {
        super(parent, "shutdownRealmAction_NAME", selection);
        // The parent must be an IFrame, since the cast throws ClassCastException otherwise; that
        // frame becomes the dialog's owner.
        this.parent = (IFrame)parent;
        this.selection = selection;
        
        putValue(SHORT_DESCRIPTION, task_resource.getText("shutdownRealmAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("shutdownRealmAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent evt) {
        String title = task_resource.getText("shutdownRealmDialog_TITLE");
        new ShutdownRealmDialog(parent, title, selection).setVisible(true);
    } // end actionPerformed

    public void cleanup() {
    	
    }
    
} // end class ShutdownRealmAction
