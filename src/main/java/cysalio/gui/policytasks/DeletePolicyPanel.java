package cysalio.gui.policytasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.gui.widgets.table.CheckBoxTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

/**
 * Lists the user-defined policies of a realm so they can be checked for deletion.
 */
class DeletePolicyPanel extends DialogContentPanel {
   CheckBoxTablePanel policy_name_table = null;
   IResource res = ICommon.task_resource;
   Insets insets = InsetsFactory.getInsets(3, 3, 3, 3);
   String name = null;
    Realm realm;  // the parent Realm object
    CheckBoxTableModel model;


    /**
     * Constructor for the DeletePolicyPanel object
     * @param realm The realm owning the policies.
     * @param user_defined_policies The policies to list, or null to read them from the realm.
     * @param dpd The owning dialog.
     */
   public DeletePolicyPanel(Realm realm, ArrayList user_defined_policies, DeletePolicyDialog dpd) {
      // A null list makes the panel read the realm and keep only user-defined policies, the same
      // filter DeletePolicyAction applies.
      this.realm = realm;
      int width = 0;
      int height = 0;
      setLayout(new BorderLayout());
      ArrayList pols=null;

      if (user_defined_policies == null)
         pols = PolicyUtil.getUserDefinedPolicies(realm.getVolumePolicies());
      else
         pols = user_defined_policies;
      model = new CheckBoxTableModel(pols, Policy.class);
      // A fixed preferred size of 200 by 175 lets pack() size the dialog the same way whatever the
      // row count.
      policy_name_table = new CheckBoxTablePanel(model){
            public Dimension getPreferredSize() {
               return new Dimension(200, 175);
            }
      };

      add(policy_name_table, BorderLayout.CENTER);
   }

    /**
     * Returns the policies checked in the table.
     * @return ArrayList
     */
   public ArrayList getCheckedRows() {
      // The dialog casts each returned row to Policy, so the model must be built from Policy
      // objects.
      return model.getCheckedRows();
   }

}
