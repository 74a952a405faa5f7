/*
 * Sends a new init rebuild speed for the selected realm. The constructor accepts only a Realm as
 * selection element 0 and installs a SetInitRebuildSpeedPanel. doWork reads the speed string from
 * that panel with no local check and calls setRealmInitRebuildSpeed between beforeTask and
 * afterTask. It shows an error for a null reply or a refused one.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class SetInitRebuildSpeedDialog extends TaskDialog
{

    ISelection internal_selection = new ISelection();

    SetInitRebuildSpeedPanel setInitRebuildSpeedPanel = null;

    Realm realm = null;

    public SetInitRebuildSpeedDialog(IFrame parent, String title, ISelection ed_selection)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false,  ed_selection);
		ManagedObject mo = ed_selection.elementAt(0);
		// Any other object logs a warning and leaves realm and the panel null, so the dialog has
		// no content.
		if (mo instanceof cysalio.be.objects.realm.Realm) {
			realm = (Realm)mo;
		
			showDescriptionArea(true);
			String desc = tres.getText("setInitRebuildSpeedDialog_DESCRIPTION");
			this.setDescription( ICommon.images.REALM_LG, desc);
			this.hideApply();
        

			setInitRebuildSpeedPanel = new SetInitRebuildSpeedPanel(realm, this.internal_selection);
			this.setContentPanel(setInitRebuildSpeedPanel);
			this.pack();
			this.setResizable(false);
		}else { // not a realm
			Bug.warn("Realm is null for SetInitRebuildSpeedDialog: return");
	        return;
	    }

    }

    // -------------------------------------
    protected Boolean doWork() // TaskDialog
    // -------------------------------------
    {
	CommandReply reply;
	String err = "";

	// The speed string goes to the realm unchanged and is reused in the already-set message.
	String speed = setInitRebuildSpeedPanel.getSpeed();

	beforeTask();
	reply = (CommandReply)realm.setRealmInitRebuildSpeed(speed);
	afterTask();
	String error_title = tres.getText("setInitRebuildSpeedDialog_ERROR_TITLE");
	if (reply == null){	// communication failed
		String[] es = { realm.getName() };
		displayErrorMessage(MessageFormat.format(tres.getText("setInitRebuildSpeedDialog_ERROR_COMMUNICATION_MESSAGE"), es), 
					    error_title);
		return IConstants.FALSE;
	} // if
		
	// Returns TRUE only for a successful reply; every error path returns FALSE after its message.
	if (reply.isSuccessful())
	    return IConstants.TRUE;
	else{	// more pertinent message on failure
		String rc;	
		int err_no = reply.getErrorNumber();
		Integer err_int = new Integer( err_no );
		rc = err_int.toString();
		String[] es;
		String msg;
		// Error 100 uses the eres text with the speed as {1} and the number as {2}; for example,
		// speed "high" gives es = {name, "high", "100"}. Other numbers use the generic text with
		// the name and the number.
		if (err_no == 100){ // speed already set
			es = new String[3];
			es[0] = realm.getName();
			es[1] = speed;
			es[2] = rc;
			msg = MessageFormat.format(eres.getText("realm_SPEED_ALREADY_SET"), es);
		}else{
			es = new String[2];
			es[0] = realm.getName();
			es[1] = rc;
			msg = MessageFormat.format(tres.getText("setInitRebuildSpeedDialog_ERROR_FAILED_MESSAGE"), es);
		}
		displayErrorMessage(msg, error_title);
		return IConstants.FALSE;
	} // else
		
    } // doWork

    public void helpAction(ActionEvent event)
    {
	    displayHelp("setting_realm_system_parameters");      
    }
}
