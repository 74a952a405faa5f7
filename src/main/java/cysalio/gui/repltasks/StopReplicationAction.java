/*
 * Action that opens the stop-replication dialog for the current selection. The constructor sets
 * the name key, tooltip and context help from task_resource. Each actionPerformed builds a fresh
 * StopReplicationDialog with the stored frame and selection and shows it.
 */
package cysalio.gui.repltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class StopReplicationAction extends BaseAction {

    IFrame parent = null;

    public StopReplicationAction(Component comp, ISelection selection) {
        super(comp, "stopReplicationAction_NAME", selection);
        // The component must be an IFrame because it becomes the dialog's parent. Any other
        // component fails here with ClassCastException.
        parent = (IFrame) comp;
        this.selection = selection;
        putValue(AbstractAction.SHORT_DESCRIPTION, task_resource.getText("stopReplicationAction_TOOLTIP") );
        putValue(AbstractAction.LONG_DESCRIPTION, task_resource.getText("stopReplicationAction_CONTEXT_HELP") );
    }

    public void actionPerformed(ActionEvent e) {
        String title = task_resource.getText("stopReplicationDialog_TITLE");
        StopReplicationDialog dlg = new StopReplicationDialog(parent, title, selection);
        dlg.setVisible(true);
    }

    /**
     * The action keeps no state between invocations, so there is nothing to release.
     */
    public void cleanup() {}
}
