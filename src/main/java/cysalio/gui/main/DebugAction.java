/*
 * Opens the debug console for the selection passed to the constructor; the action's tooltip and
 * context help text come from the task resource.
 */
package cysalio.gui.main;

import cysalio.gui.debug.DebugConsole;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Action for bringing up the console.
 */

public class DebugAction extends BaseAction {
    
    public DebugAction(ISelection selection) {
        super("debugConsoleAction_NAME", selection);
        this.selection = selection;
        putValue("SHORT_DESCRIPTION", task_resource.getText("debugConsoleAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("debugConsoleAction_CONTEXT_HELP"));
    }
    
    public void actionPerformed(ActionEvent e) {
        DebugConsole cons = DebugConsole.getDebugConsole(selection);
        // setVisible alone leaves a minimized console iconified, so its state is set back to
        // NORMAL before it is shown.
        if (cons.getState() == Frame.ICONIFIED) cons.setState(Frame.NORMAL);
        cons.setVisible(true);
    }
    
    public void cleanup() {
    }
}
