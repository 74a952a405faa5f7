/*
 * Action that collects a realm's usable policies, finds the current default among them and opens
 * SetDefaultPolicyDialog to choose a new one, or shows an error when none remain. Policies first
 * pass through PolicyUtil.getAvailablePolicyList, so ISCSI realms offer only LUN-used policies,
 * and then getUsablePolicies drops the snapshot pool.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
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

public class SetDefaultPolicyAction extends BaseAction
{
   IFrame parent = null;

   public SetDefaultPolicyAction(Component owner, ISelection selection)
   {
      super(owner, "setDefaultPolicyAction_NAME", selection);
      this.selection = selection;
      // The owner must be an IFrame or this cast throws. It becomes the dialog's parent and, when
      // it also implements MessageDisplay, shows the error.
      parent = (IFrame) owner;

      putValue(SHORT_DESCRIPTION, task_resource.getText("setDefaultPolicyAction_TOOLTIP"));
      putValue(LONG_DESCRIPTION, task_resource.getText("setDefaultPolicyAction_CONTEXT_HELP"));
   }

   public void actionPerformed(ActionEvent e)
   {
      String title = ICommon.task_resource.getText("setDefaultPolicyDialog_TITLE");
      // Only the first selected object is used.
      ManagedObject mo = (ManagedObject) selection.elementAt(0);

      ArrayList policies = null;
      Policy default_policy = null;
      if (mo instanceof Realm)
      {
         Realm realm = (Realm) mo;
         policies = PolicyUtil.getAvailablePolicyList(realm, realm.getVolumePolicies());
         // The first policy marked as default wins. default_policy stays null when none is marked.
         for (int i = 0; i < policies.size(); i++)
         {
            Policy policy = (Policy) policies.get(i);
            if (policy.isDefault() == true)
            {
               default_policy = policy;
               break;
            }
         }
      }

      policies = PolicyUtil.getUsablePolicies(policies);
      // An empty list, for example a realm whose only policy is the snapshot pool, shows an error
      // naming the realm instead of opening an empty dialog.
      if (policies.size() == 0)
      {
         if (parent instanceof MessageDisplay)
         {
            MessageDisplay pt = (MessageDisplay) parent;
            String[] arg = { mo.getRealmName() };
            pt.displayErrorMessage(MessageFormat.format(ICommon.task_resource
                  .getText("setDefaultPolicyDialog_NO_POLICY_SELECTED"), arg), ICommon.task_resource
                  .getText("setDefaultPolicyDialog_ERROR_TITLE"));
         } else
         {
            Bug.warn("No policy available for deletion");
         }
      } else
      {
         // pop up the dialog to let the user choose the new default policy
         SetDefaultPolicyDialog dialog = new SetDefaultPolicyDialog(parent, title, selection,
               policies, default_policy);
         // Replaces the plain title given to the constructor with the one getRealmTitle builds
         // from the selection.
         dialog.setTitle(getRealmTitle(title, selection));

         dialog.setVisible(true);
      }
   }

   public void cleanup()
   {}
}
