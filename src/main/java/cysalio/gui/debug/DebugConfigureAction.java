/*
 * Debug-menu action that builds a fresh ConfigureDebugDialog each time it fires, with a localized
 * title, the given frame as owner and the same selection, then shows it. cleanup has nothing to
 * release.
 */
package cysalio.gui.debug;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class DebugConfigureAction extends BaseAction {

    IFrame frame;

    public DebugConfigureAction(IFrame frame, ISelection selection) {
        super("configureDebugAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("configureDebugAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("configureDebugAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        ConfigureDebugDialog dialog = new ConfigureDebugDialog(frame, task_resource.getText("configureDebugDialog_TITLE"), selection);
        dialog.setVisible(true);
    }

    public void cleanup() {
    }
}
