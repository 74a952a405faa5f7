package cysalio.gui.debug;

import cysalio.be.objects.IEvent;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

/**
 * Action to display all update listener that currently get actif as soon as a
 * selection of managed objects is made. This is for debugging.
 *
 */

class ListUpdateListenerAction extends BaseAction {

    IFrame frame;

    public ListUpdateListenerAction(IFrame frame, ISelection selection) {
        super("listUpdateListenerAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("listUpdateListenerAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("listUpdateListenerAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        // The listener list is turned into text when the action is clicked; listeners added later
        // are not shown.
        UpdateListenerDialog dialog = new UpdateListenerDialog(frame, task_resource.getText("listUpdateListenerAction_TITLE"), IEvent.getInstance().updateListenerListToString());
        // A new dialog is created on every click.
        dialog.setVisible(true);
    }

    public void cleanup() {
    }
}
