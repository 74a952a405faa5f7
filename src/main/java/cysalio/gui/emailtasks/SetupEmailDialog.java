/*
 * Builds a dialog with a single field, filled in with the realm's current mail relay, and sends
 * the entered relay to the realm through setupEmail. There is no Apply button, so each run of
 * doWork either returns TRUE after a successful command or FALSE after showing a message. The
 * checks run in this order: empty field, length against a preference, then format. A reply with an
 * error number is mapped to one of the same address messages the add-subscriber dialog uses.
 */
package cysalio.gui.emailtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * A dialog for setting up the email service.
 */
public class SetupEmailDialog extends TaskDialog {

    IFrame parent = null;
    SetupEmailPanel setupEmailPanel = null;

    /**
     * Creates a task dialog for setting up the email service.   
    */
    public SetupEmailDialog(IFrame parent, String title, ISelection s) {
        // Whether the dialog is modal comes from the system-wide setting.
        super(parent, title, ISystemUtil.getInstance().isModal(), false, s);
        Realm realm=(Realm)selection.elementAt(0);
        String description = tres.getText("setupEmailDialog_DESCRIPTION");
        showDescriptionArea(true);
            setDescription(ImageList.EMAIL_LG, description);
        

        // The first selected element must be a Realm, or this cast throws ClassCastException.
        setupEmailPanel = new SetupEmailPanel( (Realm)s.elementAt(0) );
        setContentPanel(setupEmailPanel);
        // With Apply hidden, success takes the TRUE path instead of leaving the form open.
        hideApply();
        pack();
        setResizable(false);
    }

    /**
     * Email setup worker implementation.  This method
     * sends the email setup command with the mail relay.
     */
    protected Boolean doWork() {
        // The realm is fetched again by DNS name, so the empty-field check below sees the relay as
        // it is now.
        Realm realm = RealmFactory.getRealm(setupEmailPanel.getDnsName());

        String mail_relay=setupEmailPanel.getMailRelay();
        // For an empty field, the message depends on whether the realm already has a relay: one
        // text if its relay is null or empty, and the modify-relay text otherwise. Both cases
        // clear okToEscape.
        if ( mail_relay.equals("") ) {
	    String rn=realm.getMailRelay();
	    String errMsg=null;
	    if (rn == null || rn.equals(""))
		errMsg=tres.getText("setupEmailDialog_ERROR_MAILRELAY_TOO_LONG_MESSAGE");
	    else
		errMsg=tres.getText("setupEmailDialog_ERROR_MODIFY_MAILRELAY_MESSAGE");
            displayInfoMessage(errMsg, tres.getText("setupEmailDialog_ERROR_TITLE"));
            okToEscape = false;
            return IConstants.FALSE;
        }

        String titleText= ICommon.task_resource.getText("setupEmailDialog_ERROR_TITLE");
	// The limit comes from the user preference Email.maxRelayLength. With a limit of 64, a
	// 65-character relay is rejected and {0} becomes "64".
	int maxRelayLen=ICommon.up.getIntPreference("Email.maxRelayLength");
	if ( mail_relay.length() >maxRelayLen )
	{
	    String[] params = {String.valueOf(maxRelayLen) };
	    String erroMsg=MessageFormat.format(tres.getText("setupEmailDialog_ERROR_MAILRELAY_TOO_LONG_MESSAGE"),params);
	    displayInfoMessage(erroMsg,titleText);
            okToEscape = false;
            return IConstants.FALSE;
	}

        // The format is checked only after the length has passed.
        if ( ! EmailUtil.isEmailRelayNameValid(mail_relay) )
	{
	    String erroMsg=ICommon.task_resource.getText("setupEmailDialog_INVALID_NAME_FORMAT_MESSAGE");
	    displayInfoMessage(erroMsg,titleText);
	    return IConstants.FALSE;
	}





        // beforeTask and afterTask bracket the blocking setupEmail call.
        beforeTask();
        CommandReply rep= realm.setupEmail(mail_relay);

        afterTask();

        //if communication failed.
        if (rep==null) {
            // A null reply means no answer came back, and the message names the realm.
            displayErrorMessage(MessageFormat.format(
                        tres.getText("setupEmailDialog_ERROR_COMMUNICATION_MESSAGE"), 
                        new String[]{realm.getName()}), 
                        tres.getText("setupEmailDialog_ERROR_TITLE"));

            Bug.warn("SetupEmailDialog: command reply is null");
            return IConstants.FALSE;
        }

        //email command was successful
        if (rep.isSuccessful()) {
                // Success returns TRUE without changing the form.
                return IConstants.TRUE;
        }

        //command failed to be processed
        int errnum=rep.getErrorNumber();
        String sErrnum = String.valueOf(errnum);
        String errMsg=null;
        // params fills {0} with the relay and {1} with the error number, while p fills only {0}
        // with the number.
        String[] params = {mail_relay, sErrnum};
        String[] p = {sErrnum};

        // The error mapping matches the add-subscriber dialog. For example, 805 gives the
        // broadcast message with {0} set to "805", and any unlisted code gives the generic failure
        // text naming the relay.
        if (errnum==803) //invalid ip address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_INVALID_IPADDR"), p);
        else if (errnum==804) //loopback address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_LOOPBACK_IPADDR"), p);
        else if (errnum==805) //broadcast address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_BROADCAST_IPADDR"), p);
        else if (errnum==809) //experimental address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_EXPERIMENTAL_IPADDR"), p);
        else if (errnum==783) //invalid entity
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_INVALID_ENTITY"), params);
        else 
            errMsg = MessageFormat.format(ICommon.task_resource.getText("setupEmailDialog_ERROR_FAILED_MESSAGE"), params);
        displayErrorMessage(errMsg, tres.getText("setupEmailDialog_ERROR_TITLE"));

        return IConstants.FALSE;
    }

    /**
     * Displays the help page for email tasks.
     */
    public void helpAction(ActionEvent e) {
        // This key selects the help page for setting up the email service.
        displayHelp("set_up_email_service");
    }

    /**
     * Holds one row: the relay label in column 0 and its text field in column 1.
     */
    class SetupEmailPanel extends DialogContentPanel {
        CutAndPasteTextField mail_relay_TF = null; 

        Realm realm = null;

        public SetupEmailPanel(Realm realm) {
	    // The realm's current relay becomes the field's starting text, so the user edits the
	    // existing value.
	    String mn=realm.getMailRelay();

            setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = InsetsFactory.getInsets(0, 3, 5, 0);

            ILabel mail_relay_name_label = new ILabel(tres.getText("setupEmailDialog_MAIL_RELAY_NAME_LABEL"));
            mail_relay_TF = new CutAndPasteTextField(mn, 30);
            mail_relay_TF.removeEnterKeyListener();
            
            add(mail_relay_name_label, gbc);
            gbc.gridx = 1;
            add(mail_relay_TF, gbc);
        }

        /**
         * Moves focus to the relay field, the panel's only input.
         */
        void setFocusOnEmailName() {
            mail_relay_TF.requestFocus();
        }


        /**
         * Empties the relay field.
         */
        void clearAllFields() {
            mail_relay_TF.setText("");
        }

        private String getMailRelay() {
            return mail_relay_TF.getText();
        }

        /**
         * Reads the selection each time it is called, not the realm passed to the constructor.
         */
        public String getRealmName() {
            return selection.elementAt(0).getRealm().getName();
        }

        public String getDnsName() {
            return selection.elementAt(0).getDnsName();
        }

    } 
}
