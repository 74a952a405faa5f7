/*
 * Form panel for changing a user's password. Row 0 shows the user name, row 1 is a blank spacer,
 * and rows 2 to 4 hold the current, new and confirmation password fields. The panel does no checks
 * of its own: its getters hand the entries to the caller, and the erase methods clear one field at
 * a time so the caller can ask for a single entry again.
 */
package cysalio.gui.usertasks;

import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/** Panel for the action to change user passwords.
 */
class ChangePasswdUserPanel extends DialogContentPanel {

	IPasswordField current_passwd_f = null;
	IPasswordField new_passwd_f = null;
	IPasswordField confirm_passwd_f = null;
	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(3,3,3,3);
	/**
	 * Holds the user name given to the constructor.
	 */
	String name = null;

	/**
	 * Creates a new panel for the change User password action.
	 */
	public ChangePasswdUserPanel(String user_name) {

		name = user_name;

		// row++ after each placement gives rows 0 through 4, in the order the components are built
		// below.
		int row = 0;
		int col = 0;
		int xweight = 1;
		int yweight = 1;

		ValueLabelTextField user_name_field = new ValueLabelTextField(user_name, 16);
		ILabel user_name_label = new ILabel(res.getText("changePasswordDialog_USER_NAME_LABEL"));
		placeComponentCaption(user_name_label, user_name_field, col, row++, 
                    xweight, yweight, insets);

		ILabel s1 = new ILabel(" ");
		ILabel s2 = new ILabel(" ");
		placeComponentCaption(s1, s2, col, row++, xweight, yweight, insets);

		ILabel current_password_label = new ILabel(res.getText("changePasswordDialog_CURRENT_PASSWORD_LABEL"));
        current_passwd_f = new IPasswordField(GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption(current_password_label, current_passwd_f, col, row++, 
                    xweight, yweight, insets);

		ILabel new_password_label = new ILabel(res.getText("changePasswordDialog_NEW_PASSWORD_LABEL"));
        new_passwd_f = new IPasswordField(GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption(new_password_label, new_passwd_f, col, row++, 
                    xweight, yweight, insets);

		ILabel confirm_password_label = new ILabel(res.getText("changePasswordDialog_CONFIRM_PASSWORD_LABEL"));
        confirm_passwd_f = new IPasswordField(GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption(confirm_password_label, confirm_passwd_f, col, row++, 
                    xweight, yweight, insets);
	}

	/**
	 * Each getter returns the field's content as a char array rather than as a String.
	 */
	public char[] getCurrentPassword() {
		return current_passwd_f.getPassword();
	}
	public char[] getNewPassword() {
		return new_passwd_f.getPassword();
	}
	public char[] getConfirmPassword() {
		return confirm_passwd_f.getPassword();
	}
	/**
	 * Each erase method sets the text of one field to "" and leaves the other fields unchanged.
	 */
	public void eraseCurrentPassword() {
		current_passwd_f.setText("");
	}
	public void eraseNewPassword() {
		new_passwd_f.setText("");
	}
	public void eraseConfirmPassword() {
		confirm_passwd_f.setText("");
	}

}
