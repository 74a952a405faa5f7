/*
 * A task dialog for deleting user-defined policies from the Realm in the selection. The
 * constructor builds a DeletePolicyPanel from the policy list it is given. doWork() reads the
 * checked rows, asks for confirmation, then calls realm.deletePolicy() for each, bracketed by
 * beforeTask() and afterTask(). It stops at the first failure and reports it.
 */
package cysalio.gui.policytasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class DeletePolicyDialog extends TaskDialog {

    DeletePolicyPanel policyPanel = null;

    IFrame parent = null;
    ISelection selection = null;
    IResource res;
    Realm realm = null;
    CheckBoxTableModel model;


    /**
     * The constructor for this class.
     * @param parent Of type IFrame.
     * @param title Of type String.
     * @param selection Of type ISelection.
     * @param user_defined_policies Of type ArrayList.
     */
    public DeletePolicyDialog(IFrame parent, String title, ISelection selection, ArrayList user_defined_policies) {
      // Modality comes from the system-wide setting, not from the caller.
      super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
      this.selection = selection;

      ManagedObject mo = (ManagedObject)this.selection.elementAt(0);

      // The panel, content and pack() are set up only when the first selected object is a Realm.
      if (mo instanceof Realm) {
        realm = (Realm)mo;
        String desc = tres.getText("deletePolicyDialog_DESCRIPTION");
        showDescriptionArea(true);
        setDescription(ICommon.images.POLICY_LG, desc);
        // There is no Apply step, so doWork() runs only through the dialog's main action.
        hideApply();

        String realm_name = realm.getName();
        policyPanel = new DeletePolicyPanel(realm, user_defined_policies, this);
       setContentPanel(policyPanel);
      pack();
    }
      else
         Bug.warn("Cannot delete policy account, don't have a realm object");
   }

    /**
     * Deletes the checked policies after confirmation.
     * @return Boolean
     */
   protected Boolean doWork() {
      ArrayList pols = policyPanel.getCheckedRows();

      // Nothing checked means nothing to do; this is reported as failure.
      if (pols.size() == 0) {
         displayErrorMessage(tres.getText("deleteUserDialog_NO_POLICY_TO_DELETE"), this.getTitle());
         return IConstants.FALSE;
      }

      int result = displayConfirmMessage(
      tres.getText("deletePolicyDialog_CONFIRM_MESSAGE"),
      tres.getText("deletePolicyDialog_CONFIRM_TITLE"), false);

      switch (result) {
         case MessageDialogFactory.NO:
         case MessageDialogFactory.CLOSED:
            return IConstants.FALSE;

         // Cancel returns TRUE even though nothing was deleted.
         case MessageDialogFactory.CANCEL:
            return IConstants.TRUE;

         default:

            // Policies run in table order and deletions are not undone. If a, b and c are checked
            // and b fails, a stays deleted and c is never attempted.
            for (int i=0; i<pols.size(); i++) {
               Policy pol= (Policy)pols.get(i);
               CommandReply cr = null;
               beforeTask();
               cr = realm.deletePolicy(pol.getName());
               afterTask();

               // A null reply stops the loop with a communication error naming the policy.
               if (cr == null) {
                  String[] fmt = {pol.getName()};
                  String msg = MessageFormat.format(tres.getText("deletePolicyDialog_ERROR_COMMUNICATION_MESSAGE"), fmt);
                  displayErrorMessage(msg, this.getTitle());
                  Bug.warn("DeletePolicyDialog: command reply is null");
                  return IConstants.FALSE;
               }

               if (!cr.isSuccessful()) {
                  String msg;
                  int error_number = cr.getErrorNumber();
                  String error_str = String.valueOf(error_number);

                  // Error 11 is shown with the error-resource message keyed policy_IS_BEING_USED,
                  // and 375 with policy_IS_DEFAULT. Every other error number gets the generic
                  // failure message; each message receives the policy name and the number.
                  if (error_number == 11) {
                     String[] fmt = {pol.getName(), error_str};
                     String in_use_msg = eres.getText("policy_IS_BEING_USED");
                     msg = MessageFormat.format(in_use_msg, fmt);
                     displayErrorMessage(msg, tres.getText("deletePolicyDialog_ERROR_TITLE"));
                     return IConstants.FALSE;
                  }

                  else if (error_number == 375) {
                     String[] fmt = {pol.getName(), error_str};
                     msg = MessageFormat.format(eres.getText("policy_IS_DEFAULT"), fmt);
                     displayErrorMessage(msg, tres.getText("deletePolicyDialog_ERROR_TITLE"));
                     return IConstants.FALSE;
                  }

                  else {
                     String[] fmt = {pol.getName(), error_str};
                     msg = MessageFormat.format(tres.getText("deletePolicyDialog_ERROR_FAILED_MESSAGE"), fmt);
                     displayErrorMessage(msg, tres.getText("deletePolicyDialog_ERROR_TITLE"));
                     return IConstants.FALSE;
                  }
                }
             }
            // Reached only when every checked policy was deleted successfully.
            return IConstants.TRUE;
      }
   }

    /**
     * Shows the help page for policy deletion.
     * @param event Of type java.awt.event.ActionEvent.
     */
   public void helpAction( ActionEvent event ) {
      // Opens the help topic for this dialog.
      displayHelp("delete_policy");
   }
}
