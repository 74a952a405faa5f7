/*
 * Action that opens the realm network-address dialog for the current selection, with its name,
 * tooltip and help text taken from the task resources.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SetNetworkIpAction extends BaseAction {

    IFrame parent = null;

    public SetNetworkIpAction(Component parent, ISelection selection) {
        super(parent, "setNetworkIpAction_NAME", selection);
        // The parent must be an IFrame because the dialog constructor takes one; any other
        // Component fails this cast when the action is created.
        this.parent = (IFrame) parent;
        this.selection = selection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("setNetworkIpAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("setNetworkIpAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e) {
        String title = task_resource.getText("setNetworkIpAction_TITLE");
        // Only the first selected object is checked; a null there logs a warning and opens no
        // dialog.
        if (selection.get(0) == null) {
            Bug.warn("ManagedObject is null in SetNetworkIpAction");
            return;
        }
        SetNetworkIpDialog dialog = new SetNetworkIpDialog(parent, title, selection);
        dialog.setVisible(true);
    }

    public void cleanup() {
    } // nothing to clean up
}
