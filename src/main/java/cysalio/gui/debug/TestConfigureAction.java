/*
 * Opens a new ConfigureTestDialog, owned by the given frame and titled from the task resources,
 * each time the action fires, passing the action's selection into it.
 */
package cysalio.gui.debug;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class TestConfigureAction extends BaseAction {
    IFrame frame;

    public TestConfigureAction(IFrame frame, ISelection selection) {
	super("configureTestAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        putValue("SHORT_DESCRIPTION", task_resource.getText("configureTestAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("configureTestAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent event) {
	// A fresh dialog is built per invocation, so this action carries no dialog state between
	// openings.
	ConfigureTestDialog d = 
	    new ConfigureTestDialog(frame, task_resource.getText("configureTestDialog_TITLE"), selection);
	d.setVisible(true);
    }
}
