/*
 * Opens the delete-disk dialog for the current selection. Confirmation and the actual delete
 * command happen inside DeleteDiskDialog, not in this action.
 */
package cysalio.gui.disktasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to Delete disks.
 */
public class DeleteDiskAction
    extends BaseAction
{
    IFrame parent = null;

    public DeleteDiskAction(Component pParent, ISelection pSelection)
    {
        super(pParent, "deleteDiskAction_NAME", pSelection);
        // The parent must be an IFrame or this cast throws ClassCastException.
        parent = (IFrame) pParent;
        selection = pSelection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("deleteDiskAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("deleteDiskAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent anEvent)
    {

        String title = task_resource.getText("deleteDiskDialog_TITLE");
        // A fresh dialog is built on every invocation and receives the shared selection object.
        DeleteDiskDialog dialog = new DeleteDiskDialog(parent, title, selection);
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }
}
