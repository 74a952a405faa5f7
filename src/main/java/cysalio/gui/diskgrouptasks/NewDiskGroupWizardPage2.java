/*
 * Lays out the wizard's second page: a write policy combo holding "writebehind" and
 * "writethrough", and an initialize check box. The check box is enabled only when the parent
 * wizard reports a RAID6 or RAID60 policy type; the combo is disabled in every case, so the write
 * policy keeps the realm's default. The wizard calls enableFields when leaving page 1 and reads
 * getDiskGroupWritePolicy and getInitialized when leaving page 2.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

public class NewDiskGroupWizardPage2 extends DialogContentPanel {

    IComboBox          dg_writepolicy_CB = null;
    ICheckBox          initialize_cb = null;
    IResource res = ICommon.task_resource;
    String diskgroup_policy_type;

    /**
     * Back reference to the wizard, queried for the page-1 policy type on every enableFields call.
     */
    NewDiskGroupWizard parentPage;
    
    public NewDiskGroupWizardPage2(NewDiskGroupWizard parentPage, Realm realm) {
        this.parentPage = parentPage;

        // At construction this reflects page 1's initial selection; enableFields replaces it
        // later.
        diskgroup_policy_type = parentPage.getDiskGroupPolicy();
        /*
         * initialize insets 
         */
        Insets v_in = InsetsFactory.getInsets(5,0,0,0);
        Insets c_in = InsetsFactory.getInsets(5,6,0,0);

        /*
         * Set up write policy 
         */
        ILabel writePolicyLabel = new ILabel(res.getText(
            "newDiskGroupWizardPage2_DISKGROUP_WRITEPOLICY_LABEL"));
        // The combo holds only these two strings; SAS realms start on writethrough, all others on
        // writebehind.
        Object[] policies = new Object[]{"writebehind","writethrough"};
        dg_writepolicy_CB = new IComboBox(policies); 
        if (realm.isCysalioSAS()) {
            dg_writepolicy_CB.setSelectedItem("writethrough"); 
        } else {
            dg_writepolicy_CB.setSelectedItem("writebehind"); 
        }
        setConstraints(writePolicyLabel,       0, 0, 1, 1, 0,0, 10, 2, v_in, 0,0);
        setConstraints(dg_writepolicy_CB,      1, 0, 1, 1, 0,0, 10, 2, c_in, 0,0);
                       
        /*
         * set initialize 
         */       
        ILabel initializeLabel = new ILabel
            (res.getText("newDiskGroupWizardPage2_DISKGROUP_INITIALIZE_LABEL"));
        initialize_cb = new ICheckBox();
        // Sets the initial enable state from the policy page 1 selected at construction.
        enableFields();
    }
    
    public boolean getInitialized() {
        return(initialize_cb.isSelected());      
    }

    /*
     * write policy field is always disabled; the initialize field
     * is enabled only for RAID6 and RAID60
     */
    public void enableFields() {
        // Fetched again on each call because the user can change the page-1 policy before
        // advancing.
        diskgroup_policy_type = parentPage.getDiskGroupPolicy();
        if ("RAID6".equals(diskgroup_policy_type) ||
            "RAID60".equals(diskgroup_policy_type))    {
            dg_writepolicy_CB.setEnabled(false);
            initialize_cb.setEnabled(true);
        } else {
            dg_writepolicy_CB.setEnabled(false);
            initialize_cb.setEnabled(false);
        }
    }
    
    public String getDiskGroupWritePolicy() {

        // Any selection other than "writebehind" is reported as "writethrough"; with no selection
        // the result is an empty string.
        Object obj = dg_writepolicy_CB.getSelectedItem();
        if (obj != null) {
            if (obj.toString().equals("writebehind"))
                return "writebehind";
            else
                return "writethrough";
        }
        return "";
    }

} /* End NewDiskGroupWizardPage2 */
