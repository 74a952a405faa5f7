/*
 * Lays out the password page: current, new and confirm password fields in rows 2 to 4 after a
 * blank row 1, with row 0 left free for the user name the wizard adds when page 1 is left. Getters
 * hand the wizard the field contents as char arrays, and the erase methods clear fields after
 * failed checks.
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

public class ModifyUserWizardPage2 extends DialogContentPanel
{
	
	IPasswordField current_passwd_f = null;
	IPasswordField  new_passwd_f = null;
	IPasswordField  confirm_passwd_f = null;
	ValueLabelTextField user_name_value = null;
	Insets insets = InsetsFactory.getInsets (3,3,3,3);
	IResource res = ICommon.task_resource;

	public ModifyUserWizardPage2()
	{			
		
		int x = 0, y = 1;
		placeComponentCaption(new ILabel(" "), new ILabel(" "), x,y++,1,1,insets);
		
		//check for current password
		ILabel currentPasswdLabel = new ILabel (res.getText ("changePasswordDialog_CURRENT_PASSWORD_LABEL"));
		current_passwd_f = new IPasswordField (GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption (currentPasswdLabel, current_passwd_f, x,y++,1,1,insets);
   
		
		// New Password
		ILabel newPasswdLabel = new ILabel (res.getText ("modifyUserWizard_NEW_PASSWORD_LABEL"));
		new_passwd_f  = new IPasswordField (GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption (newPasswdLabel, new_passwd_f , x,y++,1,1,insets);

		// confirm Password
		ILabel confirmPasswdLabel = new ILabel (res.getText ("modifyUserWizard_CONFIRM_PASSWORD_LABEL"));
		confirm_passwd_f = new IPasswordField (GuiConstants.USER_PASSWD_TEXTFIELD_LENGTH);
		placeComponentCaption (confirmPasswdLabel, confirm_passwd_f, x,y++,1,1,insets);	
		
		
		//if there is a Enter key conflict when using this field,
		//call removeEnterKeyListener ( ).
		//this should always be called after all KeyLister are registed
		if (current_passwd_f != null) 
		{
			current_passwd_f.removeEnterKeyListener();
		}
		if (new_passwd_f != null)
		{
			new_passwd_f.removeEnterKeyListener();
		}
		if (confirm_passwd_f != null)
		{
			confirm_passwd_f.removeEnterKeyListener();
		}
		
	}
	/**
	 * The first call creates the name row at grid row 0. Later calls, made when page 1 is left
	 * again, only replace the text, so the row is never added twice.
	 */
	public void displayUserName(String user_name)
	{
		if ( user_name_value == null)
		{
			//add the label for the first time
			ILabel unameLabel = new ILabel (res.getText ("addUserWizard_USER_NAME_LABEL"));
			user_name_value = new ValueLabelTextField ( user_name, 16);
			placeComponentCaption (unameLabel, user_name_value, 0,0,1,1,insets);						
		}
		else
		{
			//replace the existing label
			user_name_value.setText (user_name);
		}
		
	}
	
	
	
	char[] getCurrentPassword()
	{
		return current_passwd_f.getPassword();
	}
	
	char[]  getNewPassword()
	{
		return new_passwd_f.getPassword();
	}
    
	char[]  getConfirmPassword()
	{
		return confirm_passwd_f.getPassword();
	}
	void eraseNewPassword()
	{
		new_passwd_f.setText("");
	}
	void eraseConfirmPassword()
	{
		confirm_passwd_f.setText("");
	}
	
   
}
