/*
 * Opens the rename-disk dialog for the current selection. All renaming is left to
 * RenameDiskDialog.
 */
package cysalio.gui.disktasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to rename disks.
 */
public class RenameDiskAction
    extends BaseAction
{
    IFrame parent = null;

    public RenameDiskAction(Component pParent, ISelection pSelection)
    {
        super(pParent, "renameDiskAction_NAME", pSelection);
        selection = pSelection;
        // The parent must be an IFrame or this cast throws ClassCastException.
        parent = (IFrame) pParent;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("renameDiskAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("renameDiskAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent anEvent)
    {
        String title = task_resource.getText("renameDiskDialog_TITLE");
        // A new dialog is built on each invocation with the shared selection.
        RenameDiskDialog dialog = new RenameDiskDialog(parent, title, selection);
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }
}
