/*
 * Action that opens the rollback dialog. Each time it fires, it builds a new dialog on the held
 * selection, with the frame it was created with as the dialog's parent.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action that displays the Rollback Snapshot dialog box. 
 */
public class RollbackSnapshotAction extends BaseAction {

    IFrame parent = null;

    /**
     * @param jf IFrame
     * @param selections Snapshot
     */
    public RollbackSnapshotAction(Component jf, ISelection selections) {
        super(jf, "rollbackSnapshotAction_NAME", selections);
        // The component must be an IFrame, or this cast throws ClassCastException.
        parent = (IFrame) jf;
        this.selection = selections;
        
        putValue(SHORT_DESCRIPTION, task_resource.getText("rollbackSnapshotAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("rollbackSnapshotAction_CONTEXT_HELP"));
    }

    /*
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        
        String title = task_resource.getText("rollbackSnapshotDialog_TITLE");

        // Because the dialog is built per event, its panel shows whichever snapshot is first in
        // the selection at that moment.
        RollbackSnapshotDialog rollbackDialog = new RollbackSnapshotDialog(parent, title, selection);
        rollbackDialog.setVisible(true);
    }

	public void cleanup() {
	}
}
