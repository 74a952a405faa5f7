/*
 * Action that opens a DeleteMirrorDialog for the current selection, with its name, tooltip and
 * help text taken from task resource keys.
 */
package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class DeleteMirrorAction extends BaseAction {

    IFrame parent = null;

    public DeleteMirrorAction(Component parent, ISelection selection) {

        super(parent, "deleteMirrorAction_NAME", selection);
        // The parent must be an IFrame, or this cast throws.
        this.parent = (IFrame)parent;
        this.selection = selection;
        putValue(SHORT_DESCRIPTION, task_resource.getText("deleteMirrorAction_TOOLTIP"));

        putValue(LONG_DESCRIPTION, task_resource.getText("deleteMirrorAction_CONTEXT_HELP"));
    }

     public void actionPerformed(ActionEvent e) {
        String title = task_resource.getText("deleteMirrorDialog_TITLE");

        new DeleteMirrorDialog(parent, title, selection).setVisible(true);
     }

     public void cleanup() {

     }

}
