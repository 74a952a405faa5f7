/*
 * Form panel with six labelled rows, each filled from the realm's current values when built:
 * address, mask, gateway, two DNS servers and domain name. The dialog reads the edited values
 * through the getters at the time it calls them. getOldIP returns the management address as it
 * stood at construction, so the session can be moved away from it after a change.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IPAddress;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Insets;

/**
 * Enter IP address, mask, etc.
 */
class SetNetworkIpPanel extends DialogContentPanel {

    IResource res = ICommon.task_resource;
    Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
    Realm realm;
    ISelection selection;
    IPAddressField ip_TF = null;
    IPAddressField mask_TF = null;
    IPAddressField gateway_TF = null;
    IPAddressField dns1_TF = null;
    IPAddressField dns2_TF = null;
    CutAndPasteTextField domainName_TF = null;
    /**
     * Snapshot of the management address taken once in the constructor; later edits to the address
     * field do not alter it.
     */
    IPAddress oldNetworkIP = null;

    public SetNetworkIpPanel(Realm realm, ISelection selection) {
        super();

        this.selection = selection;
        this.realm = realm;
        int x = 0;
        int y = 0;

        oldNetworkIP = realm.getCurrentManagementIP();

        ILabel ipLabel = new ILabel(tres.getText("setNetworkIpDialog_IP_LABEL"));
        ip_TF = new IPAddressField();
        ip_TF.setIPAddress(realm.getCurrentManagementIP());
        // y is incremented after each row, so rows stack top to bottom in the order they are
        // built.
        placeComponentCaption(ipLabel, ip_TF, x, y++, 1, 1, insets);

        ILabel maskLabel = new ILabel(tres.getText("setNetworkIpDialog_MASK_LABEL"));
        mask_TF = new IPAddressField();
        mask_TF.setIPAddress(realm.getCurrentManagementMask());
        placeComponentCaption(maskLabel, mask_TF, x, y++, 1, 1, insets);

        ILabel gatewayLabel = new ILabel(tres.getText("setNetworkIpDialog_GATEWAY_LABEL"));
        gateway_TF = new IPAddressField();
        gateway_TF.setIPAddress(realm.getGateway());
        placeComponentCaption(gatewayLabel, gateway_TF, x, y++, 1, 1, insets);

        ILabel dns1Label = new ILabel(tres.getText("setNetworkIpDialog_DNS1_LABEL"));
        dns1_TF = new IPAddressField();
        dns1_TF.setIPAddress(realm.getDnsIP1());
        placeComponentCaption(dns1Label, dns1_TF, x, y++, 1, 1, insets);

        ILabel dns2Label = new ILabel(tres.getText("setNetworkIpDialog_DNS2_LABEL"));
        dns2_TF = new IPAddressField();
        dns2_TF.setIPAddress(realm.getDnsIP2());
        placeComponentCaption(dns2Label, dns2_TF, x, y++, 1, 1, insets);

        ILabel domainNameLabel = new ILabel(tres.getText("setNetworkIpDialog_DOMAINNAME_LABEL"));
        // The domain is free text with no address parsing and is returned exactly as typed.
        domainName_TF = new CutAndPasteTextField(realm.getIPDomain());
        placeComponentCaption(domainNameLabel, domainName_TF, x, y++, 1, 1, insets);
    }

    public IPAddress getIP() {
        // Each getter reads the field's content as an IPAddress when called, so values reflect the
        // user's edits at that moment.
        return ip_TF.getAsIPAddress();
    }

    public IPAddress getMask() {
        return mask_TF.getAsIPAddress();
    }

    public IPAddress getGateway() {
        return gateway_TF.getAsIPAddress();
    }

    public IPAddress getDnsIP1() {
        return dns1_TF.getAsIPAddress();
    }

    public IPAddress getDnsIP2() {
        return dns2_TF.getAsIPAddress();
    }

    public String getDomainName() {
        return domainName_TF.getText();
    }

    public IPAddress getOldIP() {
        return oldNetworkIP;
    }
} //end class
