/*
 * Action that opens the start-parity-scan dialog for the current selection. Tooltip and context
 * help come from the task resource. Each time it is performed, it creates and shows a new
 * StartParityScanDGDialog over the owning frame.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class StartParityScanDGAction
    extends BaseAction
{
    IFrame parent = null;

    public StartParityScanDGAction(
            Component owner,
            ISelection selection)
    {
        super(owner, "startParityScanDGAction_NAME", selection);

        // The owner must be an IFrame, or this cast throws ClassCastException.
        this.parent = (IFrame)owner;
        this.selection = selection;

        putValue(SHORT_DESCRIPTION,
                 task_resource.getText("startParityScanDGAction_TOOLTIP"));

        putValue(LONG_DESCRIPTION,
                 task_resource.getText("startParityScanDGAction_CONTEXT_HELP"));
    }

    public void actionPerformed(
            ActionEvent e)
    {
        StartParityScanDGDialog dialog;
        String title = task_resource.getText("startParityScanDGDialog_TITLE");
        // A fresh dialog per click picks up the current selection.
        dialog = new StartParityScanDGDialog(
            parent, title, selection);

        dialog.setVisible(true);
    }

    /**
     * Nothing to release here.
     */
    public void cleanup()
    {

    }
}
