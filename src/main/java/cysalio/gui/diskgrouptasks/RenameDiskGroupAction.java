/*
 * Action that opens the rename dialog for the current selection. The constructor reads the tooltip
 * and context help from the task resource. Each actionPerformed call builds a new
 * RenameDiskGroupDialog titled from that resource over the owning frame and shows it.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class RenameDiskGroupAction
    extends BaseAction
{
    IFrame parent = null;

    public RenameDiskGroupAction(
            Component owner,
            ISelection selection)
    {
        super(owner, "renameDiskGroupAction_NAME", selection);

        this.selection = selection;
        // The owner must be an IFrame, or this cast throws ClassCastException; the frame becomes
        // the dialog's parent.
        parent = (IFrame)owner;
        putValue(SHORT_DESCRIPTION,
                 task_resource.getText("renameDiskGroupAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION,
                 task_resource.getText("renameDiskGroupAction_CONTEXT_HELP"));
    }

    public void actionPerformed(
            ActionEvent e)
    {
        RenameDiskGroupDialog renameDiskGroupDialog;
        String title =
            task_resource.getText("renameDiskGroupDialog_TITLE");
        // A fresh dialog per invocation, so it always reads the selection as it is at click time.
        renameDiskGroupDialog = new RenameDiskGroupDialog(
            parent, title, selection);

        renameDiskGroupDialog.setVisible(true);
    }

    /**
     * Nothing to release, because the action keeps only the parent frame and the selection.
     */
    public void cleanup()
    {

    }
}
