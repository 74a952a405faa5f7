/*
 * A Swing action that opens an OnlineDiskGroupDialog for the current selection, using the parent
 * component as the dialog's frame. Its name, tooltip and long description come from task resource
 * keys.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OnlineDiskGroupAction extends BaseAction {


    IFrame parent = null;

    /**
     * constructor expects to get the parent frame for modal dialogue
     */
    public OnlineDiskGroupAction(
            Component parent, ISelection sel) {

        // The name is passed as a resource key; parent must be an IFrame, or the cast below throws
        // at construction.
        super(parent, "onlineDiskGroupAction_NAME",
                sel);
            this.parent = (IFrame)parent;
            selection = sel;

        // set tool tips 
        String s1 = task_resource.getText("onlineDiskGroupAction_TOOLTIP");
        // The tooltip and context-help text are stored as the action's short and long
        // descriptions.
        putValue(Action.SHORT_DESCRIPTION, s1);
        String s2 = task_resource.getText("onlineDiskGroupAction_CONTEXT_HELP");
        putValue(Action.LONG_DESCRIPTION, s2);

    } // OnlineDiskGroupAction constructor

    public void actionPerformed(ActionEvent ae) {

                String title = 
                        task_resource.getText("onlineDiskGroupDialog_TITLE");
                // A new dialog is built on each invocation, so it always reflects the selection
                // held by this action.
                new OnlineDiskGroupDialog(parent, title, 
                        selection).setVisible(true);
    }

    /**
     * clean up
     */
    public void cleanup() { }

}
