/*
 * Action that opens the add-user wizard. The constructors set the label key and the tooltip and
 * help texts, and each actionPerformed call builds a new AddUserWizard over the current selection,
 * retitles it with getRealmTitle and shows it.
 */
package cysalio.gui.usertasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class AddAccountAction extends BaseAction {

    IFrame parent = null;


    public AddAccountAction(Component c, ISelection s) {
        this (c, s, "addAccountAction_NAME");
    }


    public AddAccountAction(Component c, ISelection s, String action_name_key) {
        super (c, action_name_key, s);
        this.selection = s;
        // The component is cast to IFrame, so the caller must pass an IFrame; it becomes the
        // wizard's parent.
        this.parent = (IFrame) c;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("addAccountAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("addAccountAction_CONTEXT_HELP"));
    }


    public void actionPerformed(ActionEvent e) {
		String title = task_resource.getText("addAccountDialog_TITLE");
        // A new wizard is built on each call, so no page values carry over from an earlier run.
        AddUserWizard addWizard = new AddUserWizard(parent, selection);
        String newTitle = getRealmTitle(ICommon.task_resource.getText("addUserWizard_TITLE"), selection);
        addWizard.setTitle(newTitle);
        addWizard.setVisible(true);
    }


    public void cleanup() {
    }


}
