/*
 * Builds a two-row form for changing a logical unit's policy. The first row shows the unit's
 * current policy string, and a combo box of candidate policies sits two rows below it. The
 * constructor fetches every logical unit policy for the unit's session from PolicyFactory. It uses
 * getPolicyType to find the VDisk policy type of the current policy and keeps only the policies of
 * that same type. Afterwards the caller reads the chosen Policy object through getPolicy and the
 * unit's name through getLogicalUnitName.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.PolicyFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

class ModifyLogicalUnitPolicyPanel extends DialogContentPanel {

    ITextField logical_unit_name_TF = null;
    IComboBox policy_CB = null;
    IResource res = ICommon.task_resource;
    LogicalUnit logical_unit;


    public ModifyLogicalUnitPolicyPanel(LogicalUnit logical_unit) {
        super();
        this.logical_unit = logical_unit;
        int x = 0;
        int y = 0;
        int i = 0;

        Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);

        // The current policy name is both shown in the first row and used as the lookup key into
        // the full policy list.
        String cur_policy = logical_unit.getPolicy();

        // LogicalUnit name.
        ILabel label = new ILabel(res.getText("modifyLogicalUnitPolicyDialog_NAME_LABEL"));

        logical_unit_name_TF =
                new ValueLabelTextField(cur_policy, 15);


        placeComponentCaption(label, logical_unit_name_TF, x, y, 1, 1, insets);
        x = 0; // back to first column
        y++; // next row
        y++; // skip a row

        // Add the Policy dropdown.

        ArrayList all_policies = PolicyFactory.getLogicalUnitPolicies(logical_unit.getSession());

        // When no policy name matches, this is the empty string, so only policies whose VDisk type
        // equals "" pass the filter below and the combo box may hold no entries.
        String cur_type = getPolicyType(cur_policy, all_policies);

        /**
         * Only add those with same type
         */
        Vector results = new Vector();
        for (i = 0; i < all_policies.size(); i++) {
            Policy p = (Policy) all_policies.get(i);

            if (cur_type.equals(p.getVDiskPolicy())) {
                results.add(p);
            }
        }


        label = new ILabel(res.getText("modifyLogicalUnitPolicyDialog_POLICY_LABEL"));
        policy_CB = new IComboBox(results);


        placeComponentCaption(label, policy_CB, x, y, 1, 1, insets);
    }

    /**
     * Get the name of the LogicalUnit that we are working on.
     */
    public String getLogicalUnitName() {
        // Read from the LogicalUnit itself rather than from the displayed field.
        return logical_unit.getName();
    }

    /**
     * Get the policy that was selected from the combo box.
     */
    public Policy getPolicy() {
        return (Policy) policy_CB.getSelectedItem();
    }

    /**
     * Linear search by exact name; the VDisk policy of the first match is returned, and the empty
     * string when nothing matches.
     */
    public String getPolicyType(String name, ArrayList all_policies) {
        String type = "";

        for (int i = 0; i < all_policies.size(); i++) {
            Policy p = (Policy) all_policies.get(i);
            if (p.getName().equals(name)) {
                type = p.getVDiskPolicy();
                break;
            }
        }
        return type;
    }
}
