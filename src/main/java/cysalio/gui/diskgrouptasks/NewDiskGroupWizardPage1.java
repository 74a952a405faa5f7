/*
 * Lays out the wizard's first page: a name text field and a policy combo box filled from the
 * wizard's policy array. The combo preselects the policy of a given disk if one is supplied,
 * otherwise the realm's default. The wizard reads the name field directly and the selection
 * through getDiskGroupPolicy. getSelectedPolicy maps the selection back to a Policy object by
 * looking its command up among the realm session's virtual disk policies.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.PolicyFactory;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;
import java.util.ArrayList;

public class NewDiskGroupWizardPage1 extends DialogContentPanel {

    /**
     * Package-private so the wizard can read its text and give it focus directly.
     */
    CutAndPasteTextField  diskgroup_name;
    IComboBox                vol_policy_CB = null;
    String                vol_size_string = null;
    Realm realm;
    
    public NewDiskGroupWizardPage1(Object[] policies, VirtualDisk curVDisk,
                                    Realm realm) {

        this.realm = realm;
        /*
         * initialize fields
         */

        String attr_labels[] = new String[]{
            ICommon.task_resource.getText("newDiskGroupWizardPage1_DISKGROUP_NAME_LABEL"),
            ICommon.task_resource.getText("newDiskGroupWizardPage1_DISKGROUP_POLICY_LABEL"),
        };

        /*
         * initialize insets and NamedComponent
         */
        Insets v_in = InsetsFactory.getInsets(5,0,0,0);
        // Same top gap as v_in plus a 6-pixel left inset, separating each control from its label.
        Insets c_in = InsetsFactory.getInsets(5,6,0,0);

        ILabel label_c = new ILabel(attr_labels[0]);
        label_c.setMnemonic(ICommon.task_resource.getMnemonic("newDiskGroupWizardPage1_DISKGROUP_NAME_LABEL"));
        diskgroup_name = new CutAndPasteTextField(GuiConstants.DISKGROUP_NAME_TEXTFIELD_LENGTH);

        setConstraints(label_c,        0, 0, 1, 1, 0,0, 10, 2, v_in, 0,0);
        setConstraints(diskgroup_name, 1, 0, 1, 1, 0,0, 10, 2, c_in, 0,0);

        ILabel policyLabel = new ILabel(attr_labels[1]);
        vol_policy_CB = new IComboBox(policies);
        // An existing disk's policy is matched case-insensitively against each pair's command. If
        // several match, the last one wins; if none match, the combo keeps its initial selection.
        if (curVDisk != null) {
            // Select the provided disk's policy 
            String policy = curVDisk.getPolicy();
            for (int i=0; i<policies.length; i++) {
                if (policy.equalsIgnoreCase(((CommandDisplayPair)policies[i]).getCommand())) {
                    vol_policy_CB.setSelectedItem(policies[i]);
                }
            }
        }
        else {
            // default policy selection 
            int index = getDefaultPolicyIndex(policies, realm);
            // Falls back to the first entry when the realm has no default or no entry matches it.
            vol_policy_CB.setSelectedIndex(index);
        }
        
        setConstraints(policyLabel,    0, 1, 1, 1, 0,0, 10, 2, v_in, 0,0);
        setConstraints(vol_policy_CB,  1, 1, 1, 1, 0,0, 10, 2, c_in, 0,0);

        diskgroup_name.removeEnterKeyListener();
    }

    /**
     * Returns the selected pair as is; it can be the placeholder entry, which the wizard rejects.
     */
    public CommandDisplayPair getDiskGroupPolicy() {

        CommandDisplayPair policyPair = 
            (CommandDisplayPair) (vol_policy_CB.getSelectedItem());
        return(policyPair);
    }
    
    public Policy getSelectedPolicy() {
        // Expects a selection. The exact, case-sensitive match of command against Policy name
        // yields null when no session policy carries that name.
        String policyName = getDiskGroupPolicy().getCommand();
        ArrayList diskPolicies = 
                     PolicyFactory.getVDiskPolicies(realm.getSession());

        Policy selectedPolicy = null;
        for (int i = 0; i < diskPolicies.size(); i++) {
            Policy p = (Policy)diskPolicies.get(i);
            if (p.getName().equals(policyName)){
                selectedPolicy = p;
                break;
            }
        }
        return selectedPolicy;
    }

    /**
     * get the realm's default policy.
     * if found, match it against the policyArray to get it's index.
     */
    int getDefaultPolicyIndex(Object[] policyArray, Realm realm) {

        // Matches the default policy's name against each pair's name (not its command) and stops
        // at the first hit. For example, a default whose name equals the third entry's name gives
        // index 2; no default or no match gives 0.
        int defaultIndex = 0;
        Policy pDefault = realm.getDefaultPolicy();
        if (pDefault != null) {
               //get the name of the default policy
               String dPolicyName = pDefault.getName();

               //get the correct index in policyArray
               for (int i=0; i<policyArray.length; i++) {
                    String policyName = (String) ((CommandDisplayPair) (policyArray[i])).getName();
                    if ( policyName.equals(dPolicyName) ) {
                       defaultIndex = i;
                       break;
                    } //end if
                } //end for policyArray
        } //end if pDefault

        return(defaultIndex);
    }


    public String getDiskGroupName() {
        return(diskgroup_name.getText());
    }

    /**
     * Sends focus to the name field whenever focus is requested for the page as a whole.
     */
    public void requestFocus() {
        diskgroup_name.requestFocus();
    }

} // End NewDiskGroupWizardPage1
