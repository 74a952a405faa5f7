/*
 * Confirms and then requests a reboot of the selected realm. The constructor casts selection
 * element 0 to Realm and installs a RebootRealmPanel. doWork reads the enclosure choice from that
 * panel, asks the user to confirm, and sends realm.reboot between beforeTask and afterTask. It
 * shows an error for a null reply or a failed reply.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RebootRealmDialog extends TaskDialog
{
	RebootRealmPanel rebootPanel = null;

	Realm realm;
	boolean isam = false;

    // ---------------------------------------------------------------------------
	public RebootRealmDialog(IFrame parent, 
							 String title, 
							 ISelection selection)
    // ---------------------------------------------------------------------------
    {
		super(parent, title, ISystemUtil.getInstance().isModal(), false,  selection);
	
		// Element 0 must be a Realm; any other object throws ClassCastException here.
		realm = (Realm)selection.elementAt(0);
    
        showDescriptionArea(true);
        String desc = tres.getText("rebootRealmDialog_DESCRIPTION");
        setDescription( ICommon.images.REALM_LG, desc);
        hideApply();
		rebootPanel = new RebootRealmPanel(realm);
        setContentPanel(rebootPanel);
		pack();
		setResizable(false);
    }

    
    protected Boolean doWork()
        {
	// Holds null, "yes" or "no", and is passed unchanged to reboot.
	String isEnclosureReboot = rebootPanel.isEnclosureReboot();

	String names[] = { realm.getName() };
	int result = displayConfirmMessage(MessageFormat.format(tres.getText("rebootRealmDialog_CONFIRM_MESSAGE"), names),
					   tres.getText("rebootRealmDialog_CONFIRM_TITLE"), false);
	okToEscape = false;
	// Only the affirmative answer, which reaches default, goes on to the reboot. No and a closed
	// window return FALSE, Cancel returns TRUE, and none of these sends a command.
	switch (result){
		case MessageDialogFactory.NO:
			// fallthrough
		case MessageDialogFactory.CLOSED:
			return IConstants.FALSE;
		case MessageDialogFactory.CANCEL:
			return IConstants.TRUE;
		default:
			break;
	}

	beforeTask();
	CommandReply reply = (CommandReply)realm.reboot(isEnclosureReboot);
	afterTask();
	if (reply == null){	// communication failed
		String[] es = { realm.getName() };
		displayErrorMessage(MessageFormat.format(tres.getText("rebootRealmDialog_ERROR_COMMUNICATION_MESSAGE"), es), 
				    tres.getText("rebootRealmDialog_ERROR_TITLE"));
		return IConstants.FALSE;
	} // if
		
	if (reply.isSuccessful())
	    return IConstants.TRUE;

	// realm->reboot failed
	String rc;	
	
	
		// The failure text takes the realm name as {0} and the error number as {1}; for example,
		// error 12 gives es = {name, "12"}.
		int err_no = reply.getErrorNumber();
		Integer err_int = new Integer( err_no );
		rc = err_int.toString();
		String[] es;
		es = new String[2];
		es[0] = realm.getName();
		es[1] = rc;

	
	displayErrorMessage(MessageFormat.format(tres.getText("rebootRealmDialog_ERROR_FAILED_MESSAGE"), es), 
	    	tres.getText("rebootRealmDialog_ERROR_TITLE"));
		return IConstants.FALSE;
	}
    
    
	
	public void helpAction(ActionEvent event){
		displayHelp("rebooting_realms");
	}

	public void enableDisableComponents(boolean enable){ // does nothing for this dialog
	}
}
