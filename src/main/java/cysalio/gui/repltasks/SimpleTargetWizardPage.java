/*
 * Wizard page that collects the replication target. The target name goes in a 30-column text field
 * and the target realm's IP address in an IPAddressField, each with a caption on its own row.
 */
package cysalio.gui.repltasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IPAddress;
import cysalio.util.IResource;

import java.awt.Insets;

public class SimpleTargetWizardPage extends DialogContentPanel {

    CutAndPasteTextField target_name;
    IPAddressField realm_ip;

    public SimpleTargetWizardPage() {

        IResource tres = ICommon.task_resource;

        //
        // Add the various fields
        //

        ILabel caption;         // Temporary caption

        // Temporary Gridbag constraints
        int row = 0;
        int col = 0;

        // Default gaps
        Insets in = InsetsFactory.getInsets(5,0,0,0);

        // Target name
        caption = new ILabel(tres.getText("simpleTargetWizardPage_TARGET_NAME_LABEL"));
        target_name = new CutAndPasteTextField(30);
        placeComponentCaption(caption, target_name, col, row++, 1, 1, in);

        // Target realm IP address
        caption = new ILabel(tres.getText("simpleTargetWizardPage_REALM_IPADDRESS_LABEL"));
        realm_ip = new IPAddressField();
        placeComponentCaption(caption, realm_ip, col, row++, 1, 1, in);
    }

    public String getTargetName() {
        return target_name.getText();
    }

    /**
     * Returns null instead of throwing when getAsIPAddress rejects the entered text with
     * IllegalArgumentException, so callers must check for null before using the address.
     */
    public IPAddress getTargetRealmIP() {
        try {
            return realm_ip.getAsIPAddress();
        }catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Forwards focus to the name field, so focus requests on the page land where typing begins.
     */
    public void requestFocus() {
        target_name.requestFocus();
    }
}
