/*
 * Menu action that puts a keyword prompt in front of the command dialog. It asks the user for a
 * keyword and compares it with two values: a branded access key and a value stored in the user
 * preferences. It opens StorControlCommandDialog only when the keyword matches one of them, and
 * otherwise shows a localized warning. Every dialog it opens is owned by the frame passed to the
 * constructor.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

/**
 * Action that asks for the CLI keyword and, if it matches, opens the
 * StorControl command dialog.
 */

class DebugCommandAction extends BaseAction {

    IFrame frame;

    public DebugCommandAction(IFrame frame, ISelection selection) {
        super("storControlCommandAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("storControlCommandAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("storControlCommandAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        // The entered text must equal one of the two keys exactly, compared with String.equals and
        // so case-sensitive. Either key alone grants access.
        String Key = CLIKeywordDialog.showCLIKeywordDialog(frame, selection);
        String AccessKey = ICommon.brander.getString("clientCLIAccessKey");
	String loginKey = ICommon.up.getStringPreference("StorControl.adkpaf38");
        // check user keyword equals internal keyword
        if (AccessKey.equals(Key) || (loginKey.equals(Key))) {
            StorControlCommandDialog dialog = new StorControlCommandDialog(frame);
            dialog.setVisible(true);
        } else {
            // keyword not equal display an error message
            MessageDialogFactory.displayWarningMessage(frame, task_resource.getText("storControlCommandAction_ACCESS_FAILURE_MESSAGE"), task_resource.getText("storControlCommandAction_ACCESS_TITLE"));
        }
    }

    public void cleanup() {
    }
}
