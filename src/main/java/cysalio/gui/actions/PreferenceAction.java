/*
 * Opens the preferences dialog. The constructor records whether the owning component is a frame or
 * a dialog, and each action event creates a new PreferenceDialog under that parent with the
 * localized title and the action's selection.
 */
package cysalio.gui.actions;

import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.preference.PreferenceDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class PreferenceAction extends BaseAction {

    IFrame fparent = null;
    IDialog dparent = null;
    public PreferenceAction(Component c, ISelection sel) {
        super(c, "preferenceAction_NAME", sel);
        selection = sel;
        // If the component is neither an IFrame nor an IDialog, both parents stay null and the
        // action does nothing.
        if (c instanceof IFrame)

            this.fparent = (IFrame) c;
        else if (c instanceof IDialog)
            this.dparent = (IDialog) c;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("preferenceAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("preferenceAction_CONTEXT_HELP"));
    }


    public void actionPerformed(ActionEvent e) {

        String title = task_resource.getText("preferenceDialog_TITLE");

        if (fparent != null)
            new PreferenceDialog(fparent, title, selection).setVisible(true);

        if (dparent != null)
            new PreferenceDialog(dparent, title, selection).setVisible(true);
    }

    public void cleanup() {

    }
}
