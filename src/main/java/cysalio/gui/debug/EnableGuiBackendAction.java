/*
 * Debug-menu action that builds a new EnableGuiBackendDebugDialog each time it fires and shows it.
 * The dialog gets the given frame as owner, a localized title and the current selection. The
 * dialog and its panel apply the debug change themselves, so this action keeps no state beyond the
 * frame and the selection.
 */
package cysalio.gui.debug;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

/**
 * Action switches on/off the enable/disable of debugging for all managed
 * objects of a realm.
 *
 */

class EnableGuiBackendAction extends BaseAction {

    IFrame frame;

    public EnableGuiBackendAction(IFrame frame, ISelection selection) {
        super("enableGuiBackendDebugAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("enableGuiBackendDebugAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("enableGuiBackendDebugAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        EnableGuiBackendDebugDialog dialog = new EnableGuiBackendDebugDialog(frame, task_resource.getText("enableGuiBackendDebugAction_TITLE"), selection);
        dialog.setVisible(true);
    }

    public void cleanup() {
    }
}
