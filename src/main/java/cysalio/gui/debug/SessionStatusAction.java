/*
 * When fired, sends the session manager's text description of session state to the info log
 * instead of opening a dialog; the constructor only sets the label, tooltip and help keys.
 */
package cysalio.gui.debug;

import cysalio.be.command.SessionManager;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

public class SessionStatusAction extends BaseAction { 
    public SessionStatusAction(ISelection selection) {
	super("sessionStatusAction_NAME", selection);
        this.selection = selection;
        putValue("SHORT_DESCRIPTION", task_resource.getText("sessionStatusAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("sessionStatusAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent event) {
        Bug.info(SessionManager.getInstance().displaySessionState());
    }
}
