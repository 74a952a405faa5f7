/*
 * Shows the string form of the action's selection in a resizable 450 by 300 text dialog owned by
 * the given frame, so the selection's current contents can be inspected.
 */
package cysalio.gui.debug;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class SelectionDumpAction extends BaseAction {
    IFrame frame;

    public SelectionDumpAction(IFrame frame, ISelection selection) {
	super("selectionDumpAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        putValue("SHORT_DESCRIPTION", task_resource.getText("selectionDumpAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("selectionDumpAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent event) {
        // The text is read from the selection each time the action fires, so later changes to the
        // selection need another invocation to show.
        TextAreaDialog d = new TextAreaDialog(frame, task_resource.getText("selectionDumpAction_TITLE"), 
                                              selection.toString());
        d.hideUpdate();
        d.setResizable(true);
        d.setSize(450, 300);
        d.setVisible(true); 
    }
}
