/*
 * Debug action that shows the current user preferences, sorted by preferencesToStringSorted, in a
 * resizable 450 by 300 TextAreaDialog owned by the given frame, with hideUpdate called on it.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class ListPreferenceAction extends BaseAction {
    IFrame frame;

    public ListPreferenceAction(IFrame frame, ISelection selection) {
        super("listPreferenceAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("listPreferenceAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("listPreferenceAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        // The preference text is built when the action fires, and each time it fires a new dialog
        // is opened.
        TextAreaDialog tdialog = new TextAreaDialog(frame, task_resource.getText("listPreferenceAction_TITLE"), ICommon.up.preferencesToStringSorted());
        tdialog.hideUpdate();
        tdialog.setResizable(true);
        tdialog.setSize(450, 300);
        tdialog.setVisible(true);
    }

    public void cleanup() {
    }
}
