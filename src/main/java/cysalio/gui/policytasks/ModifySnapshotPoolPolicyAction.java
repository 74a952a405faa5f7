/*
 * Action that opens a dialog for choosing the policy a realm's snapshot pool uses. When triggered,
 * it gathers the usable volume policies of the selected realm. If none are left, it reports that
 * through the parent window; otherwise it opens ModifySnapshotPoolPolicyDialog with the list and
 * the same selection, titled with the realm name.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Action;

public class ModifySnapshotPoolPolicyAction extends BaseAction {
    IFrame parent = null;

    public ModifySnapshotPoolPolicyAction(Component parent, ISelection selection) {
        super(parent, "modifySnapshotPoolPolicyAction_NAME", selection);
        this.selection = selection;
        // The cast makes construction fail with a ClassCastException unless parent is an IFrame.
        this.parent = (IFrame) parent;
        putValue(Action.SHORT_DESCRIPTION,
                 task_resource.getText("modifySnapshotPoolPolicyAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("modifySnapshotPoolPolicyAction_CONTEXT_HELP"));
    }

    public void actionPerformed (ActionEvent e) {
        String title = ICommon.task_resource.getText("modifySnapshotPoolPolicyDialog_TITLE");
        // Only the first selected object is looked at, and a policy list is built only when it is
        // a Realm.
        ManagedObject mo = selection.elementAt(0);
        ArrayList policy_list = null;
        if ( mo instanceof Realm) {
            Realm realm = (Realm) mo;
            policy_list = PolicyUtil.getAvailablePolicyList(realm, realm.getVolumePolicies());
        }

        // keep only the usable policies

        policy_list = PolicyUtil.getUsablePolicies(policy_list);
        // With no usable policy, an error naming the realm as {0} is shown only if the parent
        // implements MessageDisplay; otherwise only a warning is logged, and in both cases no
        // dialog opens.
        if (policy_list.size() == 0) {

            // display an error or log a warning

            if (parent instanceof MessageDisplay) {
                MessageDisplay pd = (MessageDisplay) parent;
                String[] params = { mo.getRealmName() };
                pd.displayErrorMessage(MessageFormat.format (ICommon.task_resource.getText
                                                             ("modifySnapshotPoolPolicyDialog_NO_POLICY_TO_MODIFY"), params),
                                       ICommon.task_resource.getText("modifySnapshotPoolPolicyDialog_ERROR_TITLE"));
            } else {
                Bug.warn("No policy available for deletion");
            }
        } else {
            ModifySnapshotPoolPolicyDialog msppd =
                new ModifySnapshotPoolPolicyDialog (parent, title, selection, policy_list);
            // The dialog's title is replaced with getRealmTitle's result for the plain title text.
            msppd.setTitle(getRealmTitle(title,selection));
            msppd.setVisible(true);
        }
    }

    /**
     * Holds nothing to release.
     */
    public void cleanup() {
    }
}
