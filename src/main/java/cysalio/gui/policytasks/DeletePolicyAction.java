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

/** This class is responsible for creating the DeletePolicyDialog
  *<br><br>
  **/
public class DeletePolicyAction extends BaseAction {
   /**
    * The constructor casts its Component parent to IFrame, so any other parent type throws
    * ClassCastException.
    */
   IFrame parent = null;

   /**
    * The constructor for this class.
    * @param parent Of type java.awt.Component.
    * @param selection Of type ISelection.
    */
   public DeletePolicyAction(Component parent, ISelection selection) {
      super(parent, "deletePolicyAction_NAME", selection);
      this.selection  = selection;
      this.parent = (IFrame)parent;
      putValue(SHORT_DESCRIPTION, task_resource.getText("deletePolicyAction_TOOLTIP"));
      putValue(LONG_DESCRIPTION, task_resource.getText("deletePolicyAction_CONTEXT_HELP"));
   }

   /**
    * This method is called when the action is activated (i.e. button was pressed).
    * @param event Of type java.awt.event.ActionEvent.
    */
   public void actionPerformed( ActionEvent event ) {
      String title = ICommon.task_resource.getText("deletePolicyDialog_TITLE");
      // Only the first selected object is used.
      ManagedObject mo = (ManagedObject)this.selection.elementAt(0);
      ArrayList unprotected_policies = null;

    // Only a Realm selection produces a policy list to offer.
    if (mo instanceof Realm) {
        ArrayList volume_policies = ((Realm)mo).getVolumePolicies();
        // Only user-defined policies are offered for deletion
        unprotected_policies = PolicyUtil.getUserDefinedPolicies(volume_policies);
    }

    // No point showing the dialog if there is no policy to delete.
      if (unprotected_policies == null || unprotected_policies.size() == 0) {
         if (parent instanceof MessageDisplay) {
           MessageDisplay md = (MessageDisplay)parent;
         String[] fmt = {mo.getRealmName()};
           md.displayErrorMessage(MessageFormat.format(ICommon.task_resource.getText("deletePolicyDialog_NO_USER_DEFINED_POLICIES_TO_DELETE"), fmt), ICommon.task_resource.getText("deletePolicyDialog_ERROR_TITLE"));
         }
        else
           Bug.warn("No policy available for deletion");
    }

      else {

      // The already filtered list is passed on, so the panel does not read the realm again.
      DeletePolicyDialog dialog = new DeletePolicyDialog(parent, title, this.selection, unprotected_policies);

      dialog.setTitle(getRealmTitle(title, this.selection));
       dialog.setVisible(true);
      }
   }

   /**
    * Release resources, etc.
    */
   public void cleanup() { }
}
