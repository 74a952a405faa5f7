/*
 * Dialog that edits one initiator's alias. The constructor treats the first selected object as an
 * Initiator and looks up its realm by DNS name. From the realm's user role it picks NVR or
 * initiator wording and a help tag, then embeds a ModifyInitiatorAliasPanel. doWork reads the
 * panel, checks the name and alias in a fixed order, and sends the change through
 * InitiatorFactory.modifyInitiator on the session for the same DNS name. It returns TRUE only for
 * a successful reply; a null or failed reply is turned into a message.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ModifyInitiatorAliasDialog extends TaskDialog
{
    IFrame parent = null;
    ModifyInitiatorAliasPanel modifyInitiatorPanel = null;
    String dnsname = null;
    Realm realm = null;
    /**
     * Set in the constructor from the realm's user role; every choice between NVR and initiator
     * text, and the help tag, follows this flag.
     */
    boolean isVSAdmin = false;
    String help_tag = "change_initiator_aliases";

    public ModifyInitiatorAliasDialog(IFrame parent, String title, ISelection selection)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        // The first selected element must be an Initiator, because it is cast for the panel below.
        ManagedObject mo = selection.elementAt(0);
        dnsname = mo.getDnsName();
        hideApply();

        // The realm is looked up by DNS name and may be null; later messages then show the DNS
        // name in its place.
        realm = RealmFactory.getRealm(dnsname);
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            this.isVSAdmin = true;
            this.help_tag = "change_nvr_aliases";
        } else {
            this.help_tag = "change_initiator_aliases";
        }        

        String desc = tres.getText("modifyInitiatorAliasDialog_DESCRIPTION");
        if (isVSAdmin)
            desc = tres.getText("modifyNVRAliasDialog_DESCRIPTION");
        showDescriptionArea(true);
        setDescription(ImageList.INITIATOR_LG, desc);
        modifyInitiatorPanel = new ModifyInitiatorAliasPanel((Initiator) mo, selection, this.realm);
        setContentPanel(modifyInitiatorPanel);
        // Focus is requested for the new-alias field before pack.
        modifyInitiatorPanel.requestFocusComponent();
        pack();
        prefSize = new Dimension(465,300);
        setResizable(false);
    }

    public void enableDisableComponents(boolean enable)
    {
    }

    /**
     * Each check shows a message and returns FALSE, so the command is sent only when every check
     * passes. The order of the checks decides which single message the user sees.
     */
    protected Boolean doWork()
    {
       String initiatorName = modifyInitiatorPanel.getInitiatorName();
       String aliasName     = modifyInitiatorPanel.getAliasName();
       String title = tres.getText("modifyInitiatorAliasDialog_ERROR_TITLE");
	   String desc;
       // An empty name shows an error message, while the empty-alias, bad-character and length
       // checks below show info messages.
       if (initiatorName.equals(""))
       {
	   	  if (isVSAdmin)
          	desc = tres.getText("modifyNVRAliasDialog_ERROR_MISSING_NAME_MESSAGE");
	  	  else
	  		desc = tres.getText("modifyInitiatorAliasDialog_ERROR_MISSING_NAME_MESSAGE");
          displayErrorMessage(desc, title);
          return IConstants.FALSE;
       }

       // An empty alias is rejected, so this dialog cannot clear an alias.
       if (aliasName.equals(""))
       {
          desc = ICommon.task_resource.getText("modifyInitiatorAliasDialog_ERROR_MISSING_ALIAS_MESSAGE");
          displayInfoMessage(desc, title);
          return IConstants.FALSE;
       }

       /** validate alias characters **/
       if (!InitiatorUtil.isInitiatorAliasValid(aliasName)) {
            // The configured list of invalid characters is placed into {0}, so the message names
            // the characters that are not allowed.
            String invalid_chars = ICommon.up.getStringPreference("Initiator.invalidAliasCharacters");
            Object [] values = new Object[]{ invalid_chars };
            if (isVSAdmin)
            	desc = tres.getText("modifyNVRAliasDialog_INVALID_ALIAS_FORMAT_MESSAGE");
	  		else
	  			desc = tres.getText("modifyInitiatorAliasDialog_INVALID_ALIAS_FORMAT_MESSAGE");
            desc = MessageFormat.format(desc, values);
            displayInfoMessage(desc, title);

            return IConstants.FALSE;
        }

        // enforce the maximum alias length
        int max_alias_len = ICommon.up.getIntPreference("Initiator.maxAliasLength");
        // Example: with a preference of 32, a 32-character alias passes, and a 33-character alias
        // is rejected with 32 shown in the message.
        if (aliasName.length() > max_alias_len) {
            Object[] values_max = new Object[] { new Integer(max_alias_len).toString() };
            desc = MessageFormat.format(ICommon.task_resource.getText("modifyInitiatorAliasDialog_INITIATOR_ALIAS_TOO_LONG"), values_max);
            displayInfoMessage(desc, title);
            return IConstants.FALSE;
        }
        // The session is looked up by the same DNS name that was used to find the realm.
        Session session = SessionManager.getInstance().getSession(dnsname);

        beforeTask();
        CommandReply reply = InitiatorFactory.modifyInitiator(session, initiatorName, aliasName);
        // afterTask runs before the reply is examined, so it runs on success and on failure alike.
        afterTask();
        if (reply == null)
        {
            // A null reply is reported as a communication failure; {0} is the name, and {1} is the
            // realm name or, when there is no realm, the DNS name.
            String[] values = new String[]{ initiatorName, realm != null ? realm.getName() : dnsname };
		    desc = tres.getText("modifyInitiatorAliasDialog_ERROR_COMMUNICATION_MESSAGE");
		    if (isVSAdmin)
           		desc = tres.getText("modifyNVRAliasDialog_ERROR_COMMUNICATION_MESSAGE");
            desc = MessageFormat.format(desc, values);
            displayErrorMessage(desc, title);
            Bug.warn("ModifyInitiatorAliasiatorDialog: command reply is null");
            return IConstants.FALSE;
        }

        if (reply.isSuccessful())
            return IConstants.TRUE;

        int err = reply.getErrorNumber();
        // isVSAdmin is true only when realm was non-null, so realm.getName() in this branch needs
        // no null check.
        if (isVSAdmin)
        {
            // Error 264 picks the nvr_DOESNT_EXIST message and 286 picks nvr_ALIAS_ALREADY_EXISTS,
            // which is given the alias instead of the name. Any other number uses the failed
            // message with only the name and the number.
            if (err == 264)
             {
               Object[] values_rsp = new Object[]{ initiatorName, realm.getName(), String.valueOf(err)};
               desc = MessageFormat.format(ICommon.error_resource.getText("nvr_DOESNT_EXIST"), values_rsp);
             }
             else if (err == 286)
             {
                 Object[] values_rsp = new Object[]{ aliasName, realm.getName(), String.valueOf(err)};
                 desc = MessageFormat.format(ICommon.error_resource.getText("nvr_ALIAS_ALREADY_EXISTS"), values_rsp);
              }
             else
             {
                 Object[] values_rsp = new Object[]{ initiatorName, String.valueOf(err)};
                 desc = MessageFormat.format(ICommon.task_resource.getText("modifyNVRAliasDialog_ERROR_FAILED_MESSAGE"), values_rsp);
             }
        }
        else
        {
	         // Same mapping as the NVR branch, but with initiator keys and the realm name falling
	         // back to the DNS name.
	         if (err == 264)
	         {
	           Object[] desc_values = new Object[]{ initiatorName, realm != null ? realm.getName() : dnsname, String.valueOf(err)};
	           desc = MessageFormat.format(ICommon.error_resource.getText("initiator_DOESNT_EXIST"), desc_values);
	         }
	         else if (err == 286)
	         {
	             Object[] desc_values = new Object[]{ aliasName, realm != null ? realm.getName() : dnsname, String.valueOf(err)};
	             desc = MessageFormat.format(ICommon.error_resource.getText("initiator_ALIAS_ALREADY_EXISTS"), desc_values);
	          }
	         else
	         {
	             Object[] desc_values = new Object[]{ initiatorName, String.valueOf(err)};
	             desc = MessageFormat.format(ICommon.task_resource.getText("modifyInitiatorAliasDialog_ERROR_FAILED_MESSAGE"), desc_values);
	         }
        }
        displayErrorMessage(desc, title);
        return IConstants.FALSE;
    }//end doWork

    /**
     * Opens the help topic chosen in the constructor.
     */
    public void helpAction(ActionEvent ae)
    {
        displayHelp(help_tag);
    }

}//end ModifyInitiatorAliasDialog
