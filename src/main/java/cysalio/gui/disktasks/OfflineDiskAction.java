/*
 * Opens the offline-disk dialog for the current selection. The confirmations and the offline
 * command itself are handled inside OfflineDiskDialog.
 */
package cysalio.gui.disktasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to offline disks.
 */
public class OfflineDiskAction
    extends BaseAction
{
    IFrame parent = null;

    public OfflineDiskAction(Component pParent, ISelection pSelection)
    {
        super(pParent, "offlineDiskAction_NAME", pSelection);
        // The parent must be an IFrame or this cast throws ClassCastException.
        parent = (IFrame) pParent;
        selection = pSelection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("offlineDiskAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("offlineDiskAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent anEvent)
    {

        String title = task_resource.getText("offlineDiskDialog_TITLE");
        // A new dialog is built on each invocation with the shared selection.
        OfflineDiskDialog dialog = new OfflineDiskDialog(parent, title, selection);
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }
}
