/*
 * Menu action that opens OnlineSnapshotDialog for the current selection, building a fresh dialog
 * each time it is used.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class OnlineSnapshotAction extends BaseAction 
{
    IFrame parent = null;

    public OnlineSnapshotAction(Component parent, ISelection selection)
    {
        super(parent, "onlineSnapshotAction_NAME", selection);
        // The parent must be an IFrame, since it is cast here and later handed to the dialog.
        this.parent = (IFrame)parent;
        this.selection = selection;
        // Overwrite description
        putValue(SHORT_DESCRIPTION, task_resource.getText("onlineSnapshotAction_TOOLTIP"));
        // Overwrite context help 
        putValue(LONG_DESCRIPTION, task_resource.getText("onlineSnapshotAction_CONTEXT_HELP"));
    }

    public void actionPerformed(java.awt.event.ActionEvent evt)
    {        
        String title = task_resource.getText("onlineSnapshotDialog_TITLE");
        OnlineSnapshotDialog dialog = new OnlineSnapshotDialog(parent, title, selection);
        dialog.setVisible(true);
    }
    
    /**
     * No state is held between uses, so there is nothing to release.
     */
    public void cleanup() 
    {        
    }
}
