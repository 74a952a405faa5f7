/*
 * Hides the debug console tied to the action's selection when fired.
 */
package cysalio.gui.debug;

import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class SimpleCloseAction extends BaseAction {
    public SimpleCloseAction(ISelection selection) {
	super("simpleCloseAction_NAME", selection);
        this.selection = selection;
        putValue("SHORT_DESCRIPTION", task_resource.getText("simpleCloseAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("simpleCloseAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent event) {
        // The console is only hidden with setVisible(false) here, not disposed.
        DebugConsole.getDebugConsole(selection).setVisible(false); 
    }
}
