/*
 * Dialog that removes one initiator after asking for confirmation. The constructor copies the id,
 * the name used as the alias, the DNS name and the realm name from the first selected Initiator.
 * It picks the wording and help tag from the realm's user role and the brand key. doWork asks for
 * confirmation, sends InitiatorFactory.removeInitiator on the session for that DNS name, and turns
 * a null or failed reply into an error message built from the copied values.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RemoveInitiatorDialog extends TaskDialog
    {
    RemoveInitiatorPanel initiatorPanel = null;
    IFrame parent = null;
    String dnsname = null;
    String initiator_id = null;
    String initiator_alias = null;
    String realm_name = null;
    boolean isVSAdmin = false;
    String help_tag = "remove_initiators";

    /**
     * Shared brand lookup, used here to choose the description text.
     */
    private static Brander brander = Brander.getInstance();

    public RemoveInitiatorDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        Initiator initiator = (Initiator) selection.elementAt(0);
        this.dnsname = initiator.getDnsName();
        this.initiator_id = initiator.getId();
        // getName is stored as the alias; error messages show this value, while the confirm
        // message and the remove command use the id.
        this.initiator_alias = initiator.getName();

        Realm realm = initiator.getRealm();
        // realm_name stays null when there is no realm and is passed as it is into the formatted
        // messages.
        this.realm_name = (realm != null) ? realm.getName() : null;
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            this.isVSAdmin = true;
            this.help_tag = "remove_nvrs";
        } else {
            this.help_tag = "remove_initiators";
        }

        String desc;
        // The OEM brand check comes first, so for that brand its own description is shown even for
        // vsadmin realms.
        if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
        	desc = tres.getText("removeInitiatorDialog_DESCRIPTION_H3C");
        } else if (isVSAdmin) {
            desc = tres.getText("removeNVRDialog_DESCRIPTION");
        } else {
        	desc = tres.getText("removeInitiatorDialog_DESCRIPTION");
        }
		
        showDescriptionArea(true);
        setDescription(ImageList.INITIATOR_LG, desc);
        hideApply();
        initiatorPanel = new RemoveInitiatorPanel(this.initiator_alias, dnsname, realm);
        setContentPanel(initiatorPanel);
        pack();
        setResizable(false);
    }

    public void enableDisableComponents(boolean enable)
    {
    }

    protected Boolean doWork()
    {      
        String desc;
        // In the confirm message, {0} is the id and {1} is the realm name.
        String[] values = new String[] {this.initiator_id, this.realm_name};
        String confirm_msg = tres.getText("removeInitiatorDialog_CONFIRM_MESSAGE");
        desc = tres.getText("removeInitiatorDialog_CONFIRM_TITLE");
        String cmdRespTitle = tres.getText("removeInitiatorDialog_ERROR_TITLE");
        if (isVSAdmin){
            confirm_msg = tres.getText("removeNVRDialog_CONFIRM_MESSAGE");
            desc = tres.getText("removeNVRDialog_CONFIRM_TITLE");
        }

        int r = displayConfirmMessage(MessageFormat.format(confirm_msg, values), desc, false);
        this.okToEscape = false;
        // NO or CLOSED return FALSE and CANCEL returns TRUE, both without sending anything; any
        // other result falls through to the removal.
        switch (r)
        {
            case MessageDialogFactory.NO:
            case MessageDialogFactory.CLOSED:
                return IConstants.FALSE;
            case MessageDialogFactory.CANCEL:
                return IConstants.TRUE;
        }

        CommandReply reply;
        desc = null;
        Session session = SessionManager.getInstance().getSession(dnsname);
        beforeTask();
	int err;
	String err_val;

        reply = InitiatorFactory.removeInitiator(session, initiator_id);
        afterTask();

	// invalid response, show error and return
        if (reply == null) {
             values = new String[] {this.initiator_alias, this.realm_name };
             desc = MessageFormat.format(tres.getText("removeInitiatorDialog_ERROR_COMMUNICATION_MESSAGE"), values);
             if (isVSAdmin)
                desc = MessageFormat.format(tres.getText("removeNVRDialog_ERROR_COMMUNICATION_MESSAGE"), values);
             displayErrorMessage(desc, cmdRespTitle);
             return IConstants.FALSE;
         }

        if (reply.isSuccessful())
            return IConstants.TRUE;

         // response is not sucessful
         err = reply.getErrorNumber();
         err_val = String.valueOf(err);

         // Error 1001 picks the HAS_VOLUMES_ASSIGNED message, 308 and 344 share
         // CONNECTED_DELETE_FAILURE, which takes only the alias and the number, and every other
         // number uses REMOVE_DEFAULT.
         if (isVSAdmin){
            if (err == 1001) {
                values = new String[] {this.initiator_alias, this.realm_name, err_val};
                desc = MessageFormat.format(eres.getText("nvr_HAS_VOLUMES_ASSIGNED"), values);
            } else if (err == 308 || err == 344) {
                values = new String[] {this.initiator_alias, err_val };
                desc = MessageFormat.format(eres.getText("nvr_CONNECTED_DELETE_FAILURE"), values);
             } else {
                values = new String[] {this.initiator_alias, this.realm_name, err_val};
                desc = MessageFormat.format(eres.getText("nvr_REMOVE_DEFAULT"), values);
             }
         }else{
            if (err == 1001) {
                values = new String[] {this.initiator_alias, this.realm_name, err_val};
                desc = MessageFormat.format(eres.getText("initiator_HAS_VOLUMES_ASSIGNED"), values);
            } else if (err == 308 || err == 344) {
                values = new String[] {this.initiator_alias, err_val };
                desc = MessageFormat.format(eres.getText("initiator_CONNECTED_DELETE_FAILURE"), values);
            } else {
                values = new String[] {this.initiator_alias, this.realm_name, err_val};
                desc = MessageFormat.format(eres.getText("initiator_REMOVE_DEFAULT"), values);
            }
        }

        displayErrorMessage(desc, cmdRespTitle);
        return IConstants.FALSE;
    }

    /**
     * Shows the help topic picked in the constructor.
     */
    public void helpAction(ActionEvent evt) {
        displayHelp(this.help_tag);
    }
}
