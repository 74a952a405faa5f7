/*
 * Menu or toolbar action that opens the rename dialog. Each time it fires, it builds a new dialog
 * from the frame it was created with and the selection it holds.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action that displays the Rename Snapshot dialog box. 
 */
public class RenameSnapshotAction extends BaseAction {

    IFrame parent = null;

    /**
     * @param jf IFrame
     * @param selections ManagedObject subclass
     */
    public RenameSnapshotAction(Component jf, ISelection selections) {
        super(jf, "renameSnapshotAction_NAME", selections);
        // The component passed in must be an IFrame, or this cast throws ClassCastException.
        parent = (IFrame) jf;
        this.selection = selections;
        
        putValue(SHORT_DESCRIPTION, task_resource.getText("renameSnapshotAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("renameSnapshotAction_CONTEXT_HELP"));
    }

    /*
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        
        String title = task_resource.getText("renameSnapshotDialog_TITLE");

        // A new dialog is built for each event, so it reads whatever the held selection contains
        // at that moment.
        RenameSnapshotDialog renameDialog = new RenameSnapshotDialog(parent, title, selection);
        renameDialog.setVisible(true);
    }

	public void cleanup() {
	}
}
