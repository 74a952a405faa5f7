/*
 * Dialog that lets the user pick a new policy for a realm's snapshot pool and sends that choice to
 * the realm. The constructor puts the pool's current policy name and the candidate list into a
 * ModifySnapshotPoolPolicyPanel that shares policy_selection with this dialog. doWork reads the
 * first entry of that selection and calls modifySnapshotPoolPolicy with its name.
 */
package cysalio.gui.policytasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class ModifySnapshotPoolPolicyDialog extends TaskDialog {
    ModifySnapshotPoolPolicyPanel policyPanel = null;
    IFrame parent = null;
    ISelection policy_selection = new ISelection();
    IResource res;
    Realm realm = null;

    public ModifySnapshotPoolPolicyDialog(IFrame parent, String name, ISelection selection, ArrayList policy_list) {
        // Whether the dialog is modal comes from the ISystemUtil instance.
        super(parent, name, ISystemUtil.getInstance().isModal(), false, selection);
        String description;
        this.selection = selection;
        ManagedObject mo = selection.elementAt(0);
        // Content is built only when the first selected object is a Realm; otherwise the dialog
        // gets no panel and realm stays null.
        if ( mo instanceof Realm) {
            this.realm = (Realm) mo;
            description = tres.getText("modifySnapshotPoolPolicyDialog_DESCRIPTION");
            showDescriptionArea(true);
            setDescription(ImageList.POLICY_LG, description);
            hideApply();
            // get the current policy for the pool

            String policyName = realm.getSnapshotPoolPolicyName();
            policyPanel = new ModifySnapshotPoolPolicyPanel(policy_list, policyName, policy_selection);
            setContentPanel(policyPanel);
            pack();
        } else {
            Bug.warn("Cannot delete policy account, don't have a realm object");
        }

    }

    /**
     * Checks run in order: an empty selection gives an info message, a null entry an error, a null
     * reply a communication error plus a warning, and a failed reply an error with the name as {0}
     * and the error number as {1}. Each of these returns FALSE, and TRUE comes only after a
     * successful reply.
     */
    protected Boolean doWork() {
        if (policy_selection.size() == 0) {
            displayInfoMessage(ICommon.task_resource.getText
                               ("modifySnapshotPoolPolicyDialog_NO_POLICY_SELECTED"),
                               ICommon.task_resource.getText("modifySnapshotPoolPolicyDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        ManagedObject mo = policy_selection.get(0);
        if (mo == null) {
            displayErrorMessage(tres.getText("modifySnapshotPoolPolicyDialog_MISSING_POLICY_MESSAGE"), getTitle());
            return IConstants.FALSE;
        }
        // The cast needs the panel's table to hold Policy objects.
        Policy policy = (Policy) mo;
        String name = policy.getName();
        CommandReply reply = realm.modifySnapshotPoolPolicy(name);
        if (reply == null) {
            displayErrorMessage(MessageFormat.format(tres.getText
                                                     ("modifySnapshotPoolPolicyDialog_ERROR_COMMUNICATION_MESSAGE"),
                                                     new String[] { policy.getName() }), getTitle());
            Bug.warn("ModifySnapshotPoolPolicyDialog: command reply is null");
            return IConstants.FALSE;
        }
        if (!reply.isSuccessful()) {
            String en = String.valueOf(reply.getErrorNumber());
            String[] params = { name, en };
            displayErrorMessage(MessageFormat.format(eres.getText
                                                     ("modifySnapshotPoolPolicyDialog_ERROR_FAILED_MESSAGE"),
                                                     params),
                                tres.getText("modifySnapshotPoolPolicyDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        return IConstants.TRUE;
    }

    public void helpAction(ActionEvent ae) {
        displayHelp("modify_snapshotpool_policy");
    }



}
