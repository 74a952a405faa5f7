/*
 * Action that opens NewPolicyWizard for the current selection, with the wizard's title passed
 * through getRealmTitle so that it names the realm.
 */
package cysalio.gui.policytasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class NewPolicyAction extends BaseAction {
    IFrame parent = null;

    public NewPolicyAction(Component parent, ISelection selection) {
        this(parent, selection, "newPolicyAction_NAME");
    }

    /**
     * name_key changes only the action's name; the tooltip and context help use the
     * newPolicyAction texts for every key.
     */
    public NewPolicyAction(Component parent, ISelection selection, String name_key ) {
        super(parent, name_key, selection);
        // The cast makes construction fail with a ClassCastException unless parent is an IFrame.
        this.parent = (IFrame) parent;
        this.selection = selection;
        putValue(Action.SHORT_DESCRIPTION,
                 task_resource.getText("newPolicyAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("newPolicyAction_CONTEXT_HELP"));
    }

    public void actionPerformed (ActionEvent e) {
        // A new wizard is built on each trigger, so no page state carries over between runs.
        TaskWizard npw = new NewPolicyWizard (parent, selection);
        npw.setTitle(getRealmTitle(ICommon.task_resource.getText("newPolicyWizard_TITLE"),selection));
        npw.setVisible(true);
    }

    /**
     * Holds nothing to release.
     */
    public void cleanup() {
    }
}
