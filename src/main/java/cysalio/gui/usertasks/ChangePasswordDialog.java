/*
 * Dialog that changes the password of the user logged into the session for the selected object's
 * DNS name, sending the change through that object's realm. The constructor takes the first
 * selected object, looks up its session and builds a panel for the session's user name. doWork
 * checks that a user name exists, that the new and confirm entries match, and that the new
 * password passes the length and content checks. Only then does it call realm.changePassword with
 * the user name, new password and current password. On success it stores the new password back in
 * the session.
 */
package cysalio.gui.usertasks;

import cysalio.be.command.CommandReply;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ChangePasswordDialog extends TaskDialog
{
	ChangePasswdUserPanel userPanel = null;
	IFrame parent = null;
	String user_name = null;
	IResource res = ICommon.task_resource;	
	String dnsname = null;
	Realm realm;
	Session session;		

	public ChangePasswordDialog(IFrame parent, String title, ISelection selection)
	{		
		super(parent, title, ISystemUtil.getInstance().isModal(),
			  false, selection);
		String description = res.getText("changePasswordDialog_DESCRIPTION");
		showDescriptionArea(true);
		setDescription(ImageList.ACCOUNT_LG, description);
		hideApply();		
		// Only element 0 of the selection is used; its DNS name picks the session, and its realm
		// later receives the change command.
		ManagedObject mo = (ManagedObject)selection.elementAt(0);
		dnsname = mo.getDnsName();
		realm = mo.getRealm();		
		session = SessionManager.getInstance().getSession(dnsname);
		String curuser = session.getUserName();
		userPanel = new ChangePasswdUserPanel(curuser);
		setContentPanel(userPanel);
		pack();
		this.setResizable(false);
	}
		
	protected Boolean doWork() 
	{					
		// Is there a user name entered?
		//
		String user_name = this.session.getUserName();
		

		// An empty session user name ends the task before any password is read from the panel.
		if (user_name.equals(""))
		{
			displayInfoMessage(res.getText("changePasswordDialog_ENTER_USER_NAME"),
			                             res.getText("changePasswordDialog_INFO_TITLE"));
			return IConstants.FALSE;
		}	
		
		char [] pass = userPanel.getCurrentPassword();
		char [] new_pass = userPanel.getNewPassword();
		char [] again = userPanel.getConfirmPassword();

		Session session = SessionManager.getInstance().getSession(dnsname);
		session.getUserName();
		session.getPassword();			
		ICommon.up.getStringPreference("StorControl.adminName");

		// A mismatch, a bad length or invalid content each clear both new-password fields, keep
		// the current password, and return FALSE.
		if (!comparePassword(new_pass,again))
		{	
			displayErrorMessage(res.getText("changePasswordDialog_ERROR_PASSWORD_CONFIRM"), 
										  tres.getText("changePasswordDialog_TITLE"));					
			userPanel.eraseNewPassword();
			userPanel.eraseConfirmPassword();
			return IConstants.FALSE;
		}

		else  //  passwords entered are the same
		{
			if(!UserUtil.isPasswordValidLength(again))					
			{
				displayInfoMessage(res.getText("changePasswordDialog_ERROR_PASSWORD_LENGTH"),
				                             tres.getText("changePasswordDialog_TITLE"));						
			    userPanel.eraseNewPassword();
			    userPanel.eraseConfirmPassword();
				return IConstants.FALSE;
			}				
			if (!UserUtil.isUserPasswordValid(new String(again)))			
			{
				displayInfoMessage(res.getText("changePasswordDialog_INVALID_PASSWORD_MESSAGE"),
				                             tres.getText("changePasswordDialog_TITLE"));						
			    userPanel.eraseNewPassword();
			    userPanel.eraseConfirmPassword();
				return IConstants.FALSE;
			}
		}
			
		// convert passwords to Strings and send command to change
		//
		
		StringBuffer buf = new StringBuffer();
		
		// The confirm entry is sent as the new password; it holds the same characters as new_pass
		// because comparePassword has already passed.
		for (int i=0;i<again.length;i++)
		{
			buf.append(again[i]);
		}
		String new_pass_string = buf.toString();
		String current_pass_string = new String(pass);	
		// beforeTask and afterTask surround the single changePassword call.
		beforeTask();
		CommandReply reply = realm.changePassword(user_name,new_pass_string,current_pass_string); 
		afterTask();

		// A null reply is reported as a communication failure and also logged through Bug.warn.
		if (reply == null)
		{
			displayErrorMessage(res.getText("changePasswordDialog_ERROR_COMMUNICATION_MESSAGE"),
			                    res.getText("changePasswordDialog_TITLE"));	
			Bug.warn("ChangePasswordDialog: command reply is null");
			return IConstants.FALSE;
		}

		if (!reply.isSuccessful())
		{
			int errorNumber = reply.getErrorNumber();
			String errorCode = (new Integer(errorNumber)).toString();
			// args fills {0} with the user name and {1} with the decimal error code; for example,
			// error number 5 gives "5".
			String []args = { user_name, errorCode };
			String title = ICommon.task_resource.getText("changePasswordDialog_ERROR_TITLE"); 

			String message;
				
				// Error number 0x304 takes its message from the error resource, and any other
				// error uses the generic failure text.
				if (errorNumber == 0x304)
				{
					message = ICommon.error_resource.getText("user_CURRENT_PASSWORD_MISMATCH");
				}
				else
				{
					message = ICommon.task_resource.getText("changePasswordDialog_FAILED_MESSAGE");
				}			
				
				message = MessageFormat.format(message, args);
				displayErrorMessage (message, title);

			return IConstants.FALSE;
		}

		// The session password is updated only after a successful reply.
		session.setPassword(new_pass);
		
		return IConstants.TRUE;
	}

	/**
	 * Returns true only when both arrays have the same length and match at every position, so two
	 * empty arrays compare equal. The chars are compared directly, without building Strings from
	 * them.
	 */
	private boolean comparePassword(char []curr, char []requ)
	{
		boolean sw = true;

		if (curr.length == requ.length)
		{
			for (int i = 0; i < curr.length; i++)
			{
				if (curr[i] != requ[i])
				{
					return false;
				}
			}
		}
		else
		{
			sw = false;
		}

		return sw;
	}

	public void helpAction(ActionEvent e)
	{
		displayHelp("change_user_password_window");
	}
}
