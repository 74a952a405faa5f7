/*
 * Builds the first page of the new-policy wizard: a text field for the policy name and a combo box
 * of RAID types. The combo's list depends on the realm's disk subsystem: ISCSI, matched in any
 * case, gets four types, and any other value gets seven. The wizard reads the name field directly
 * and the selected type through the getters.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

public class NewPolicyWizardPage1 extends DialogContentPanel {

    String name = null;
    /**
     * Left package-visible so the wizard can read the name and give this field focus.
     */
    CutAndPasteTextField policy_name_TF = null;
    IComboBox raid_type_CB = null;
    IResource res = ICommon.task_resource;
    /**
     * Set to false only when the realm's disk subsystem is ISCSI.
     */
    boolean cysalio_realm = true;

    public NewPolicyWizardPage1(ManagedObject managedObject) {

        IResource res = ICommon.task_resource;
        Insets insets = InsetsFactory.getInsets(3, 3, 3, 3);
        int row = 0;
        int col = 0;

        ILabel policy_name_ILBL = new ILabel(res
                .getText("newPolicyWizard_POLICY_NAME_LABEL"));
        policy_name_TF = new CutAndPasteTextField(30);
        // row++ puts the name on row 0 and the RAID type on row 1 in the same column.
        placeComponentCaption(policy_name_ILBL, policy_name_TF, col, row++, 1,
                1, insets);

        ILabel policy_vd_type_ILBL = new ILabel(res
                .getText("newPolicyWizardPage1_POLICY_VD_TYPE_LABEL"));
        CommandDisplayPair[] items = { PolicyUtil.TYPE_BASIC,
                PolicyUtil.TYPE_RAID0, PolicyUtil.TYPE_RAID1,
                PolicyUtil.TYPE_RAID10, PolicyUtil.TYPE_RAID5,
                PolicyUtil.TYPE_RAID6, PolicyUtil.TYPE_RAID60, };
        CommandDisplayPair[] iscsi_items = { 
                PolicyUtil.TYPE_RAID0, PolicyUtil.TYPE_RAID1,
                PolicyUtil.TYPE_RAID10, PolicyUtil.TYPE_RAID5, };
        // iSCSI disk subsystems offer a reduced set of RAID types
        if(managedObject.getRealm().getDiskSubsystem().equalsIgnoreCase("ISCSI")) {	
            	cysalio_realm = false;
            raid_type_CB = new IComboBox(iscsi_items);
        } else {

            raid_type_CB = new IComboBox(items);
        }

        placeComponentCaption(policy_vd_type_ILBL, raid_type_CB, col, row++, 1,
                1, insets);

        // Index 2 preselects TYPE_RAID1 in the full list but TYPE_RAID10 in the shorter ISCSI
        // list.
        raid_type_CB.setSelectedIndex(2);
    }
    
	String getPolicyName() {
		return policy_name_TF.getText();
	}

    CommandDisplayPair getRaidType() {
        return (CommandDisplayPair)raid_type_CB.getSelectedItem();
    }

    // Command value of the selected RAID type
    String getRaidTypeValue() {

        // Returns the command half of the pair, while getVRaidisplayString returns its display
        // text.
        CommandDisplayPair cmdPair = (CommandDisplayPair)raid_type_CB.getSelectedItem();
        return cmdPair.getCommand();
    }
    
    String getVRaidisplayString() {

            CommandDisplayPair cmdPair = (CommandDisplayPair)raid_type_CB.getSelectedItem();
            return cmdPair.toString();
    }    
    
}
