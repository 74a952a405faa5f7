/*
 * Action that opens the realm system-parameters dialog for the current selection, with name,
 * tooltip and help text from the task resources.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SetSystemParamsAction extends BaseAction {

    IFrame parent = null;

    public SetSystemParamsAction(Component parent, ISelection selection) {
        super(parent, "setSystemParamsAction_NAME", selection);

        // The parent must be an IFrame because the dialog constructor takes one; any other
        // Component fails this cast when the action is created.
        this.parent = (IFrame) parent;
        this.selection = selection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("setSystemParamsAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("setSystemParamsAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e) {

        String title = task_resource.getText("setSystemParamsAction_TITLE");
        // Only the first selected object is checked; a null there logs a warning and opens no
        // dialog.
        if (selection.get(0) == null) {
            Bug.warn("ManagedObject is null in SetSystemParamsAction");
            return;
        }
        SetSystemParamsDialog dialog = new SetSystemParamsDialog(parent, title, selection);
        dialog.setVisible(true);
    }

    public void cleanup() {
    } // nothing to clean up
}
