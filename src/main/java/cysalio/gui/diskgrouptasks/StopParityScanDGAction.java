/*
 * Action that opens the stop-parity-scan dialog for the current selection. The tooltip and context
 * help come from the task resource. Each time it is performed, a new StopParityScanDGDialog is
 * built over the owning frame and shown.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class StopParityScanDGAction
    extends BaseAction
{
    IFrame parent = null;

    public StopParityScanDGAction(
            Component owner,
            ISelection selection)
    {
        super(owner, "stopParityScanDGAction_NAME", selection);

        // The owner must be an IFrame, or this cast throws ClassCastException.
        this.parent = (IFrame)owner;
        this.selection = selection;

        putValue(SHORT_DESCRIPTION,
                 task_resource.getText("stopParityScanDGAction_TOOLTIP"));

        putValue(LONG_DESCRIPTION,
                 task_resource.getText("stopParityScanDGAction_CONTEXT_HELP"));
    }

    public void actionPerformed(
            ActionEvent e)
    {
        StopParityScanDGDialog dialog;
        String title = task_resource.getText("stopParityScanDGDialog_TITLE");

        // A new dialog per click reads the selection as it is at that moment.
        dialog = new StopParityScanDGDialog(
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
