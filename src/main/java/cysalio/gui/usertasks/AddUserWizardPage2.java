/*
 * Password page of the add-user wizard. It has two password fields, plus a user-name row that
 * AddUserWizard fills in through displayUserName once the first page is accepted. The wizard reads
 * the entries with the two getters and clears them with the erase methods when a check fails.
 */
package cysalio.gui.usertasks;

import cysalio.be.command.CommandRequest;
import cysalio.be.command.SessionManager;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;

import java.awt.Insets;

public class AddUserWizardPage2 extends DialogContentPanel {
	/**
	 * Package-visible so that AddUserWizard can read these fields and give them focus.
	 */
	IPasswordField default_passwd_TF = null;
	IPasswordField confirm_passwd_TF = null;
	Insets insets = InsetsFactory.getInsets(3,3,3,3);;
	IResource res = ICommon.task_resource;
	ValueLabelTextField user_name_value = null;
	
	/**
	* Constructor.
 	*/
	public AddUserWizardPage2(AddUserWizard wizard) {
		IResource res = ICommon.task_resource;
		int row = 0;
		int col = 0;
		int xweight = 1;
		int yweight = 1;

		// row 0 is reserved for the user name (see displayUserName)
		row = 1;
		// A pair of blank labels fills row 1 as a spacer, so the password fields land on rows 2
		// and 3.
		ILabel s1 = new ILabel(" ");
		ILabel s2 = new ILabel(" ");

		placeComponentCaption(s1, s2, col, row++, xweight, yweight, insets);
					
		ILabel password_label = new ILabel(res.getText("addUserWizard_DEFAULT_PASSWORD_LABEL"));
        	default_passwd_TF = new IPasswordField(GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption(password_label, default_passwd_TF, col, row++, xweight, yweight, insets);

		ILabel confirm_password_label = new ILabel(res.getText("addUserWizard_CONFIRM_PASSWORD_LABEL"));
        	confirm_passwd_TF = new IPasswordField(GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption(confirm_password_label, confirm_passwd_TF, col, row++, xweight, yweight, insets);
		
		if (default_passwd_TF != null) {
			default_passwd_TF.removeEnterKeyListener();
		}
		if (confirm_passwd_TF != null) {
			confirm_passwd_TF.removeEnterKeyListener();
		}
	}
	
	public void displayUserName(String userName) {
		// The row-0 label and value are created only on the first call. Later calls, for example
		// after the user goes back and changes the name, just set the text, so no second component
		// is placed at row 0.
		if (user_name_value == null) {
			ILabel user_name_label = new ILabel(res.getText("addUserWizard_USER_NAME_LABEL"));
			user_name_value = new ValueLabelTextField(userName,16);
			placeComponentCaption(user_name_label, user_name_value, 0, 0, 1, 1, 
					insets);
		} else {
			user_name_value.setText(userName);
		}
	}

	/**
	 * Opens a session for the realm; no policies are retrieved.
	 *
	 * @return always null.
	 */
	public String [] getPolicyList ( String realm_name ) {
		CommandRequest cmd = null;

		SessionManager sessionManager = SessionManager.getInstance();
		// create a session

        try {
                sessionManager.getSession(realm_name);
        } catch (Exception ex) {
                Bug.stackTrace(ex);
        }

       	cmd = new CommandRequest ();
	return null;
	}

	public char[] getDefaultPassword() {
		return default_passwd_TF.getPassword();
	}
	public char[] getConfirmPassword() {
		return confirm_passwd_TF.getPassword();
	}
	public void eraseDefaultPassword() {
		// Setting the text to "" empties the field so the user has to type the entry again.
		default_passwd_TF.setText("");
	}
	public void eraseConfirmPassword() {
		confirm_passwd_TF.setText("");
	}
	

}
