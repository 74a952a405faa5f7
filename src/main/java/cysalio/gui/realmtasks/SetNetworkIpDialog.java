/*
 * Task dialog that applies a realm's network settings as edited in SetNetworkIpPanel. The
 * constructor accepts only a Realm as the first selected object and builds the panel from it.
 * doWork reads every panel value, then sends a separate command for DNS 1, DNS 2 and the IP
 * domain, each only when it differs from the realm's stored value. It then sends address, mask and
 * gateway together. When the management address changes, the user must confirm first, and the
 * session is moved to the new address and reconnected. Failed replies are gathered and shown
 * together, while a missing reply ends the work at once.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.main.LoginUtil;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class SetNetworkIpDialog extends TaskDialog {

    SetNetworkIpPanel setNetworkIpPanel = null;
    Realm realm = null;
    /**
     * Empty selection handed to the panel, kept apart from the caller's selection.
     */
    ISelection internal_selection = new ISelection();

    public SetNetworkIpDialog(IFrame frame, String title, ISelection selection) {
        super(frame, title, ISystemUtil.getInstance().isModal(), false, selection);
        // Only the first selected object is used; if it is not a Realm, both realm and the panel
        // stay null and no content panel is set.
        ManagedObject mo = selection.elementAt(0);
        // for a set network IP, we accept only a REALM

        if (mo instanceof Realm) {
            // snag our Realm
            realm = (Realm) mo;

            String description = tres.getText("setNetworkIpDialog_DESCRIPTION");
            showDescriptionArea(true);
            setDescription(ImageList.REALM_LG, description);
            hideApply();
            setNetworkIpPanel = new SetNetworkIpPanel(realm, internal_selection);
            setContentPanel(setNetworkIpPanel);
            pack();
            setResizable(false);
        } else {
            Bug.warn("Realm is null for SetNetworkIpDialog: return");
        }
    } // end SetNetworkIpDialog constructor

    /**
     * Returns IConstants.TRUE or FALSE. Each command is bracketed by beforeTask and afterTask, and
     * an empty error string means that step succeeded or was not needed.
     */
    @Override
    protected Boolean doWork() {

        IPAddress ip = setNetworkIpPanel.getIP();
        IPAddress mask = setNetworkIpPanel.getMask();
        IPAddress gw = setNetworkIpPanel.getGateway();
        IPAddress dns1 = setNetworkIpPanel.getDnsIP1();
        IPAddress dns2 = setNetworkIpPanel.getDnsIP2();
        String domname = setNetworkIpPanel.getDomainName();
        String errorMessage = "";

        String ipError = "";
        String dns1Error = "";
        String dns2Error = "";
        String domnameError = "";

        String errorTitle = tres.getText("setNetworkIpDialog_ERROR_TITLE");
        String ips[] = {realm.getName()};
        String stringErrorNumber;
        int errorNumber;
        boolean ip_has_changed = false;

        if (!(ip.toString().equals(realm.getCurrentManagementIP().toString()))) {
            ip_has_changed = true;
        }
        if (ip_has_changed) {
            int yesNoCancel = displayConfirmMessage(MessageFormat.format(tres.getText("setNetworkIpDialog_CONFIRM_MESSAGE"), ips),
                    tres.getText("setNetworkIpDialog_CONFIRM_TITLE"), false);
            okToEscape = false;
            // NO or a closed prompt returns FALSE and CANCEL returns TRUE, both before any command
            // is sent; only the remaining answer falls through to apply the settings.
            switch (yesNoCancel) {
                case MessageDialogFactory.NO:
                case MessageDialogFactory.CLOSED:
                    return IConstants.FALSE;
                case MessageDialogFactory.CANCEL:
                    return IConstants.TRUE;
                default:
                    break;
            }
        }
        // test if something to do for dns1
        if (!dns1.toString().equals(realm.getDnsIP1().toString())) {

            // do it
            beforeTask();
            // DNS 1, DNS 2 and the domain are sent before the address change, while the session
            // still talks to the old address.
            CommandReply reply4 = realm.setRealmDNS1(dns1.toString());
            afterTask();

            // A missing reply is treated as a communication failure: the error is shown and the
            // method returns at once, so later settings, including the address, are not sent.
            if (reply4 == null) {
                displayErrorMessage(MessageFormat.format(tres.getText("setNetworkIpDialog_ERROR_COMMUNICATION_MESSAGE"), ips), errorTitle);
                return IConstants.FALSE;
            }

            if (!reply4.isSuccessful()) {

                errorNumber = reply4.getErrorNumber();
                stringErrorNumber = new Integer(errorNumber).toString();
                String sMessage = "setNetworkIpDialog_DNS1_ERROR_FAILED_MESSAGE";
                String msArgs [] = {realm.getName(), stringErrorNumber};

                // Error 1052 uses a message from the error resources; any other number uses the
                // dialog's DNS 1 failure text, both filled with the realm name and the number.
                switch (errorNumber) {
                    case 1052:
                        sMessage = "module_NOT_READY_FOR_ANNEX";
                        dns1Error = MessageFormat.format(eres.getText(sMessage), msArgs);
                        break;
                    default:
                        dns1Error = MessageFormat.format(tres.getText(sMessage), msArgs);
                }
            }
        }

        // test if something to do for dns2
        if (!dns2.toString().equals(realm.getDnsIP2().toString())) {

            // do it
            beforeTask();
            // Compared by text like DNS 1, and error 1052 again maps to the error-resource
            // message.
            CommandReply reply5 = realm.setRealmDNS2(dns2.toString());
            afterTask();

            if (reply5 == null) {
                displayErrorMessage(MessageFormat.format(tres.getText("setNetworkIpDialog_ERROR_COMMUNICATION_MESSAGE"), ips), errorTitle);
                return IConstants.FALSE;
            }

            if (!reply5.isSuccessful()) {

                errorNumber = reply5.getErrorNumber();
                stringErrorNumber = new Integer(errorNumber).toString();

                switch (errorNumber) {
                    case 1052:
                        String sMessage = "module_NOT_READY_FOR_ANNEX";
                        String msArgs [] = {realm.getName(), stringErrorNumber};
                        dns2Error = MessageFormat.format(eres.getText(sMessage), msArgs);
                        break;
                    default:

                        sMessage = "setNetworkIpDialog_DNS2_ERROR_FAILED_MESSAGE";
                        msArgs = new String[]{realm.getName(), stringErrorNumber};
                        dns2Error = MessageFormat.format(tres.getText(sMessage), msArgs);
                }
            }
        }


        // test if something to do for domnameError
        if (!(domname.equals(realm.getIPDomain()))) {

            // do it
            beforeTask();
            // The domain is compared as a plain string, so any difference in case or surrounding
            // spaces counts as a change and is sent.
            CommandReply reply6 = realm.setRealmIPDomain(domname);
            afterTask();

            if (reply6 == null) {
                displayErrorMessage(MessageFormat.format(tres.getText("setNetworkIpDialog_ERROR_COMMUNICATION_MESSAGE"), ips), errorTitle);
                return IConstants.FALSE;
            }

            if (!reply6.isSuccessful()) {

                errorNumber = reply6.getErrorNumber();
                stringErrorNumber = new Integer(errorNumber).toString();
                switch (errorNumber) {

                    // For the domain, error 783 is the number with a dedicated error-resource
                    // message.
                    case 783:
                        String sMessage = "realm_DOMAIN_DATE";
                        String msArgs [] = {realm.getName(), stringErrorNumber};
                        domnameError = MessageFormat.format(eres.getText(sMessage), msArgs);
                        break;
                    default:

                        sMessage = "setNetworkIpDialog_DOMAIN_ERROR_FAILED_MESSAGE";
                        msArgs = new String[]{realm.getName(), stringErrorNumber};
                        domnameError = MessageFormat.format(tres.getText(sMessage), msArgs);
                }
            }
        }

        // we need to pass a value for gateway even if empty or 0.0.0.0
        // - check for those values here
        String use_gw = gw.toString();
        if ((use_gw.length() == 0) || (use_gw.equals("0.0.0.0"))) {
            use_gw = "none";
        }

        beforeTask();
        if (ip_has_changed) {
            // The session is pointed at the new address before the command that changes it on the
            // realm is sent.
            realm.getSession().changeIP(ip.toString());
        }
        // Address, mask and gateway always go out together in one command, whether or not any of
        // them changed.
        CommandReply reply = realm.setNetworkIps(ip.toString(), mask.toString(), use_gw);

        if (ip_has_changed) {
            // Reconnects from the address captured when the panel was built to the new one, then
            // stores the new address in the realm list preference. This runs before the reply is
            // examined, so it happens whatever the reply says.
            realm.getSession().disconnectAndReconnect(setNetworkIpPanel.getOldIP().toString(), ip.toString());

            // re-write realm list
            LoginUtil.setRealmListPreference(ip.toString());
        }

        afterTask();

        // any errors?
        if (reply == null) {
            displayErrorMessage(MessageFormat.format(tres.getText("setNetworkIpDialog_ERROR_COMMUNICATION_MESSAGE"), ips), errorTitle);
            return IConstants.FALSE;
        }

        if (!reply.isSuccessful()) {

            errorNumber = reply.getErrorNumber();
            stringErrorNumber = new Integer(errorNumber).toString();
            // The network reply's message is carried in ipError.
            switch (errorNumber) {
                // Error 1052 gets the error-resource text; other numbers are formatted with the
                // realm name and number into a dialog resource text.
                case 1052:
                    String sMessage = "module_NOT_READY_FOR_ANNEX";
                    String msArgs [] = {realm.getName(), stringErrorNumber};
                    ipError = MessageFormat.format(eres.getText(sMessage), msArgs);
                    break;

                default:
                    msArgs = new String[]{realm.getName(), stringErrorNumber};
                    sMessage = "setNetworkIpDialog_DNS1_ERROR_FAILED_MESSAGE";
                    ipError = MessageFormat.format(tres.getText(sMessage), msArgs);
            }
        }

        // construct all the error messages
        if (ipError.length() == 0 && dns1Error.length() == 0 && dns2Error.length() == 0 && domnameError.length() == 0) {
            return IConstants.TRUE;
        } else {
            if (ipError.length() != 0) {
                errorMessage = ipError;
            }
            if (dns1Error.length() != 0) {
                errorMessage += "\n" + dns1Error;
            }
            if (dns2Error.length() != 0) {
                errorMessage += "\n" + dns2Error;
            }
            if (domnameError.length() != 0) {
                errorMessage += "\n" + domnameError;
            }

            displayErrorMessage(errorMessage, errorTitle);
            return IConstants.FALSE;
        }
    } // end doWork

    @Override
    public void helpAction(ActionEvent e) {
        // Opens the help topic for the realm network configuration.
        displayHelp("setting_realm_network_configuration");
    }
}
