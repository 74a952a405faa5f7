/*
 * Opens the online-disk dialog for the current selection. The online command and its error
 * reporting run inside OnlineDiskDialog.
 */
package cysalio.gui.disktasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to online disks.
 */
public class OnlineDiskAction
    extends BaseAction
{
    IFrame parent = null;

    public OnlineDiskAction(Component pParent, ISelection pSelection)
    {
        super(pParent, "onlineDiskAction_NAME", pSelection);
        // The parent must be an IFrame or this cast throws ClassCastException.
        parent = (IFrame) pParent;
        selection = pSelection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("onlineDiskAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("onlineDiskAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent anEvent)
    {

        String title = task_resource.getText("onlineDiskDialog_TITLE");
        // A new dialog is built on each invocation with the shared selection.
        OnlineDiskDialog dialog = new OnlineDiskDialog(parent, title, selection);
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }
}
