/*
 * Opens the promote-replica dialog for the stored selection, taking the action's name, tooltip and
 * context help from the task resource.
 */
package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class PromoteReplicaAction extends BaseAction {
    
    IFrame parent = null;
    
    /**
     * The parent must be an IFrame, or the cast throws ClassCastException; the selection is kept
     * for each later dialog.
     */
    public PromoteReplicaAction(Component parent, ISelection sel) {
        super(parent, "promoteReplicaAction_NAME", sel);
        this.parent = (IFrame)parent;
        selection = sel;
        
        String desc = task_resource.getText("promoteReplicaAction_TOOLTIP");
        putValue(SHORT_DESCRIPTION, desc);
        String help = task_resource.getText("promoteReplicaAction_CONTEXT_HELP");
        putValue(LONG_DESCRIPTION, help);
    }
    
    /**
     * Builds a fresh dialog on each invocation and shows it.
     */
    public void actionPerformed(ActionEvent e) {
        PromoteReplicaDialog pr;
        
        String titl = task_resource.getText("promoteReplicaDialog_TITLE");
        pr = new PromoteReplicaDialog(parent, titl, selection);
        pr.setVisible(true);
    }

    public void cleanup() {
    }
}
