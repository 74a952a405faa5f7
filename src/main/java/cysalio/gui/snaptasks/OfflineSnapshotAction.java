/*
 * Menu action that opens OfflineSnapshotDialog for the current selection, building a fresh dialog
 * each time it is used.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class OfflineSnapshotAction extends BaseAction 
{
    IFrame parent = null;

    public OfflineSnapshotAction(Component parent, ISelection selection)
    {
        super(parent, "offlineSnapshotAction_NAME", selection);
        // The parent must be an IFrame, since it is cast here and later handed to the dialog.
        this.parent = (IFrame)parent;
        this.selection = selection;
        // Overwrite description
        putValue(SHORT_DESCRIPTION, task_resource.getText("offlineSnapshotAction_TOOLTIP"));
        // Overwrite context help 
        putValue(LONG_DESCRIPTION, task_resource.getText("offlineSnapshotAction_CONTEXT_HELP"));
    }

    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
        String title = task_resource.getText("offlineSnapshotDialog_TITLE");
        OfflineSnapshotDialog dialog = new OfflineSnapshotDialog(parent, title, selection);
        dialog.setVisible(true);
    }
    
    /**
     * No state is held between uses, so there is nothing to release.
     */
    public void cleanup() 
    {        
    }
}
