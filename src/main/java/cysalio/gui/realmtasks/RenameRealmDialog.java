/*
 * Collects a new realm name, validates it locally and sends the rename to the realm. The
 * constructor accepts only a Realm as selection element 0 and installs a RenameRealmPanel seeded
 * with the current name. doWork checks, in order, for an empty name, an unchanged name, the length
 * limit and the character rules. Each failed check shows an info message and returns FALSE. Only
 * then does it call realm.rename between beforeTask and afterTask, and getFailedMessage turns a
 * refused reply's error number into the text shown.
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

public class RenameRealmDialog extends TaskDialog
{

    /**
     * A selection of its own, separate from the caller's, handed to the panel.
     */
    ISelection internal_selection = new ISelection();

    RenameRealmPanel renamePanel = null;

	
    Realm realm = null;

    public RenameRealmDialog(IFrame parent, String title, ISelection ed_selection)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false,  ed_selection);
	ManagedObject mo = ed_selection.elementAt(0);
	// Any other object only logs a warning and leaves realm and renamePanel null, with no content
	// installed.
	if (mo instanceof cysalio.be.objects.realm.Realm) {
		realm = (Realm)mo;
		
        showDescriptionArea(true);
        String desc = tres.getText("renameRealmDialog_DESCRIPTION");
        this.setDescription( ICommon.images.REALM_LG, desc);
        this.hideApply();
        

        renamePanel = new RenameRealmPanel(realm, this.internal_selection);
        this.setContentPanel(renamePanel);
        this.pack();
        this.setResizable(false);
	}
	else { 
		Bug.warn("Realm is null for RenameRealmDialog: return");
        return;
    }

    }

	// -------------------------------------
	protected Boolean doWork()	// TaskDialog
	// -------------------------------------
    {
		String[] names;
    CommandReply reply;

		String old_name = realm.getName();
	String new_name = renamePanel.getNewName();

        // Each local check stops doWork before any command is sent.
        if (new_name.equals("")){
            this.displayInfoMessage(tres.getText("renameRealmDialog_ERROR_MISSING_NAME_MESSAGE") , 
                                    tres.getText("renameRealmDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }

	// String.equals is case-sensitive, so a change of letter case alone counts as a new name.
	if (new_name.equals(old_name)){
            names = new String[1];
            names[0] = new_name;
            this.displayInfoMessage
		(MessageFormat.format(tres.getText("renameRealmDialog_ERROR_SAME_NAME_MESSAGE"), names), 
		 tres.getText("renameRealmDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
	
	// The limit is read from the DiskGroup.maxNameLength preference. With a limit of 16, a
	// 17-character name is refused and the field is cleared.
	int max_name_size = ICommon.up.getIntPreference("DiskGroup.maxNameLength");
	if (new_name.length() > max_name_size){
	    names = new String[1];
	    names[0] = (new Integer(max_name_size)).toString();
	    this.displayInfoMessage(MessageFormat.format
		(tres.getText("renameRealmDialog_DISK_NAME_TOO_LONG"), names), 
			 tres.getText("renameRealmDialog_ERROR_TITLE"));
	    // The field is cleared after length and character errors, but kept after the empty and
	    // same-name cases.
	    renamePanel.eraseNewNameField();
            return IConstants.FALSE;
	}

    // validate new name.
	if (!RealmUtil.isRealmNameValid(new_name)){
            names = new String[1];
            // The message lists the forbidden characters as {0}, read from the same preference
            // that RealmUtil checks.
            names[0] = ICommon.up.getStringPreference
		("Realm.invalidNameCharacters");
            this.displayInfoMessage
		(MessageFormat.format(tres.getText("renameRealmDialog_INVALID_NAME_FORMAT_MESSAGE"), names), 
		 tres.getText("renameRealmDialog_ERROR_TITLE"));
	    renamePanel.eraseNewNameField();
            return IConstants.FALSE;
    }

	beforeTask();
	reply = (CommandReply)realm.rename(new_name);
	afterTask();
	String error_title = tres.getText("renameRealmDialog_ERROR_TITLE");
	if (reply == null){	// communication failed
		String[] es = { realm.getName() };
		displayErrorMessage(MessageFormat.format(tres.getText("renameRealmDialog_ERROR_COMMUNICATION_MESSAGE"), es), 
				    error_title);
		return IConstants.FALSE;
	} // if
		
	if (reply.isSuccessful())
	    return IConstants.TRUE;
	else{	// more pertinent message on failure
		displayErrorMessage(getFailedMessage(realm, new_name, reply.getErrorNumber()), error_title);
		return IConstants.FALSE;
	} // else
		
    } // doWork


    /** The message for a refused rename of the realm to new_name, by the reply's error number. */
    public static String getFailedMessage(Realm realm, String new_name, int err_no) {
		// The error number becomes the text for the last placeholder. Two numbers get their own
		// eres texts, and all others use the generic task text with the name and the number. For
		// example, 329 with new name "r2" gives es = {current name, "r2", "329"}.
		String rc;	
		Integer err_int = new Integer( err_no );
		rc = err_int.toString();
		String[] es;
		String msg;
		if (err_no == 787){ // realm initialized
			es = new String[2];
			es[0] = realm.getName();
			es[1] = rc;
			msg = MessageFormat.format(eres.getText("realm_initialized"), es);
		}else if (err_no == 329){ // invalid realm name format
		
			es = new String[3];
			es[0] = realm.getName();
			es[1] = new_name;
			es[2] = rc;
			msg = MessageFormat.format(eres.getText("realm_INVALID_NAMEFORMAT"), es);
		}else{
			es = new String[2];
			es[0] = realm.getName();
			es[1] = rc;
			msg = MessageFormat.format(tres.getText("renameRealmDialog_ERROR_FAILED_MESSAGE"), es);
		}
		return msg;
    }

	public void helpAction(ActionEvent event){
	    displayHelp("renaming_realms");      
	}

}
