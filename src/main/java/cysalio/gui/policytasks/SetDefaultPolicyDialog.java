/*
 * Task dialog that lists candidate policies in a table and, when the user confirms, asks the realm
 * to make the chosen one its default. The table panel and doWork share policy_selection: the
 * panel's table is built on it, and doWork reads its first element, casts it to Policy and sends
 * that name through Realm.setDefaultPolicy. A missing selection, a null reply and an unsuccessful
 * reply each show their own message and return FALSE, while success returns TRUE.
 */
package cysalio.gui.policytasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class SetDefaultPolicyDialog extends TaskDialog
{

   SetDefaultPolicyPanel policyPanel = null;
   IFrame parent = null;
   /**
    * Owned by this dialog and handed to the panel's table, so the user's row choice can be read
    * from here in doWork.
    */
   ISelection policy_selection = new ISelection();
   IResource res;

   /**
    * Set only when the first selected object is a Realm; doWork calls setDefaultPolicy on it.
    */
   Realm realm = null;

   public SetDefaultPolicyDialog(IFrame target, String title, ISelection selection,
         ArrayList policies, Policy default_policy)
   {
      // Modality follows the system-wide setting from ISystemUtil.
      super(target, title, ISystemUtil.getInstance().isModal(), false, selection);
      this.selection = selection;

      ManagedObject mo = (ManagedObject) selection.elementAt(0);

      if (mo instanceof Realm)
      {

         realm = (Realm) mo;
         // set description
         String desc = tres.getText("setDefaultPolicyDialog_DESCRIPTION");

         showDescriptionArea(true);
         setDescription(ICommon.images.POLICY_LG, desc);
         hideApply();

         policyPanel = new SetDefaultPolicyPanel(policies, policy_selection, default_policy);

         setContentPanel(policyPanel);

         // pack runs after setContentPanel so that the size takes the table panel into account.
         pack();
      } else
      {
         Bug.warn("Cannot delete policy account, don't have a realm object");
      }
   }

   protected Boolean doWork()
   {

      // No selection is reported as information rather than as an error, and nothing is sent to
      // the backend.
      if (policy_selection.size() == 0)
      {
         displayInfoMessage(ICommon.task_resource
               .getText("setDefaultPolicyDialog_NO_POLICY_SELECTED"), ICommon.task_resource
               .getText("setDefaultPolicyWizard_ERROR_TITLE"));
         return IConstants.FALSE;
      }

      ManagedObject mo = policy_selection.get(0);

      if (mo == null)
      {
         displayErrorMessage(tres.getText("setDefaultPolicyDialog_MISSING_POLICY_MESSAGE"),
               getTitle());
         return IConstants.FALSE;
      }

      // The cast assumes the selected object is one of the Policy rows given to the panel.
      Policy default_policy = (Policy) mo;

      String default_policy_name = default_policy.getName();

      // Only the policy name is sent, and the reply alone decides the outcome.
      CommandReply r = realm.setDefaultPolicy(default_policy_name);
      if (r == null)
      {
         String[] arg = { default_policy.getName() };
         // no reply from the backend
         displayErrorMessage(MessageFormat.format(tres
               .getText("setDefaultPolicyDialog_ERROR_COMMUNICATION_MESSAGE"), arg), getTitle());
         Bug.warn("SetDefaultPolicyDialog: command reply is null");
         return IConstants.FALSE;
      } else if (r.isSuccessful() == false)
      {
         // The message arguments are the policy name at index 0 and the backend error number at
         // index 1.
         String code = String.valueOf(r.getErrorNumber());
         String[] arg = { default_policy_name, code };
         displayErrorMessage(MessageFormat.format(tres
               .getText("setDefaultPolicyDialog_ERROR_FAILED_MESSAGE"), arg), tres
               .getText("setDefaultPolicyDialog_ERROR_TITLE"));
         return IConstants.FALSE;
      } else
      {
         // success
         return IConstants.TRUE;
      }
   }

   public void helpAction(java.awt.event.ActionEvent e)
   {
      displayHelp("set_default_policy");
   }

}
