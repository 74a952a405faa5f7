/*
 * Sends a realm's chosen two-disk fault tolerant default to the realm and reports failures. The
 * constructor accepts only a Realm as the first selected object and builds the choice panel.
 * doWork reads the panel's choice, issues the command between beforeTask and afterTask, and maps
 * the reply to TRUE on success or FALSE after showing an error.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class SetTwoDiskFaultTolerantDialog extends TaskDialog {
    ISelection internal_selection = new ISelection();
    SetTwoDiskFaultTolerantPanel setTwoDiskFaultTolerantPanel = null;
    Realm                            realm = null;

    public SetTwoDiskFaultTolerantDialog(IFrame parent_frame, String title, ISelection selection) {
        super(parent_frame, title, ISystemUtil.getInstance().isModal(), false, selection);

        ManagedObject mo = selection.elementAt(0);
        // A null or non-Realm first element logs a warning and returns before the panel is built,
        // leaving setTwoDiskFaultTolerantPanel null.
        if (mo instanceof Realm) {
            this.realm = (Realm)mo;
        }
        else {
            Bug.warn("Realm is null for SetTwoDiskFaultTolerantDialog: return");
            return;
        }

	String twoDiskFaultTolerantDialog_DESCRIPTION = tres.getText("setTwoDiskFaultTolerantDialog_DESCRIPTION");
	showDescriptionArea(true);
	setDescription(ImageList.REALM_LG, twoDiskFaultTolerantDialog_DESCRIPTION);
	hideApply();
	// The panel gets internal_selection, a new ISelection, not the selection passed to this
	// dialog.
	setTwoDiskFaultTolerantPanel = new SetTwoDiskFaultTolerantPanel(realm, internal_selection);
	setContentPanel(setTwoDiskFaultTolerantPanel);
        pack();
	this.setResizable(false);
    }

    protected Boolean doWork() {
	String specifiedDFT = setTwoDiskFaultTolerantPanel.getDFT();

	beforeTask();
	// The value sent is the panel's localized display text for the chosen entry.
	CommandReply reply = realm.setTwoDiskFaultTolerantDefault(specifiedDFT);
	afterTask();

	String errorTitle = tres.getText("setTwoDiskFaultTolerantDialog_ERROR_TITLE");
	String message = "";
	// A null reply is reported as a communication failure naming the realm; an unsuccessful reply
	// reports the realm name and error number.
	if (reply == null){
	    Object[] aobj = { realm.getName() };
	    message = MessageFormat.format(tres.getText("setTwoDiskFaultTolerantDialog_ERROR_COMMUNICATION_MESSAGE"), aobj);
	    displayErrorMessage(message, errorTitle);
	    return IConstants.FALSE;
	}
	else if (reply.isSuccessful()) {
	    // Successful
	    return IConstants.TRUE;
	}
	else {
	    // Returned with an error number
	    int error_number = reply.getErrorNumber();
	    String replyString = new Integer(error_number).toString();
	    Object[] aobj = { realm.getName(), replyString };
	    // error 1052 is reported with an empty message
	    if (error_number != 1052) {
		message = MessageFormat.format(tres.getText("setTwoDiskFaultTolerantDialog_ERROR_FAILED_MESSAGE"), aobj);
	    }
	    // For error 1052 message stays empty, yet displayErrorMessage is still called and FALSE
	    // returned.
	    displayErrorMessage(message, errorTitle);
	    return IConstants.FALSE;
	}
    }
  
    public void helpAction(ActionEvent evt) {
        displayHelp("setting_twodiskfaulttolerant");
    }
}
