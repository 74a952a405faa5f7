package cysalio.gui.policytasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

/** This class is responsible for creating the ModifyPolicyWizard
  *<br><br>
  **/
public class ModifyPolicyAction extends  BaseAction{
   IFrame parent = null;

   /**
    * The constructor for this class.
    * @param parent Of type java.awt.Component.
    * @param selection Of type ISelection.
    */
   public ModifyPolicyAction(Component parent, ISelection selection) {
      super(parent, "modifyPolicyAction_NAME", selection);
      // The Component parent is cast to IFrame, so any other parent type throws
      // ClassCastException.
      this.parent = (IFrame)parent;
      this.selection  = selection;
      putValue(SHORT_DESCRIPTION, task_resource.getText("modifyPolicyAction_TOOLTIP"));
      putValue(LONG_DESCRIPTION, task_resource.getText("modifyPolicyAction_CONTEXT_HELP"));
   }

   /**
    * This method is called when the action is activated (i.e. button was pressed).
    * @param event Of type java.awt.event.ActionEvent.
    */
   public void actionPerformed( ActionEvent event ) {
      String title = task_resource.getText("modifyPolicyWizard_TITLE");
      // The first selected object is cast to Realm, so any other selection throws
      // ClassCastException.
      Realm realm = (Realm)this.selection.elementAt(0);

      // The modifiable policies are a subset of the user_defined policies
      ArrayList user_defined_policies = PolicyUtil.getUserDefinedPolicies(realm.getVolumePolicies());
      // A policy must pass both filters, user-defined and then modifiable, to count here.
      ArrayList modifiable_policies = PolicyUtil.getModifiablePolicies(user_defined_policies);

      // No point starting the wizard if there is no policy to modify.
      if (modifiable_policies.size() == 0) {
         if (parent instanceof MessageDisplay) {
           MessageDisplay md = (MessageDisplay)parent;
         String[] fmt = {realm.getRealmName()};
           md.displayErrorMessage(MessageFormat.format(task_resource.getText("modifyPolicyWizard_NO_POLICY_TO_MODIFY"), fmt), task_resource.getText("modifyPolicyWizard_ERROR_TITLE"));
         }
        else
           Bug.warn("No policies available for modification");

         return;
      }
      
      // The wizard receives only the selection, not the filtered list.
      ModifyPolicyWizard wizard = new ModifyPolicyWizard(parent,  this.selection);
      wizard.setTitle(getRealmTitle(title, this.selection));
      wizard.setVisible(true);
   }

   /**
    * Release resources, etc.
    */
   public void cleanup() { }
}
