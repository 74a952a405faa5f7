/*
 * Debug action that shows the sorted default user preferences, as text from
 * defaultsToStringSorted, in a resizable TextAreaDialog owned by the given frame. Each time it
 * fires it opens a new dialog.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class ListDefaultPreferenceAction extends BaseAction {
    IFrame frame;

    public ListDefaultPreferenceAction(IFrame frame, ISelection selection) {
        super("listDefaultPreferenceAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("listDefaultPreferenceAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("listDefaultPreferenceAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        // The text is read from the preferences when the action fires. ListPreferenceAction and
        // ListObjectCacheAction call hideUpdate on their dialogs; this action does not.
        TextAreaDialog tdialog = new TextAreaDialog(frame, task_resource.getText("listDefaultPreferenceAction_TITLE"), ICommon.up.defaultsToStringSorted());
        tdialog.setResizable(true);
        tdialog.setSize(450, 300);
        tdialog.setVisible(true);
    }

    public void cleanup() {
    }
}
