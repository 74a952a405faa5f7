/*
 * Runs a four-page wizard that changes one realm user's role and, optionally, password: a title
 * page, a page that picks the user and new role, a password page and a summary. As each content
 * page is left, nextAction validates it, records whether the role differs and fills the three
 * summary lines the summary page shows. When the wizard finishes, doWork reads the choices back
 * from the two panels, sends the password change to the realm first and sends the role change only
 * if that succeeded. Page 1 must be left before page 2, because page 2's checks rely on the role
 * flag and summary entries page 1 sets.
 */
package cysalio.gui.usertasks;

import cysalio.be.command.CommandReply;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ModifyUserWizard extends TaskWizard
{	
	
		/** 
	  * Title Page Name
	  */
	  public static final String TITLE_PAGE = "new_volume_title_page";
	
		
	  /** 
	  * First  Page Name
	  */
	  public static final String PAGE_1 = "new_volume_page_1";

	  /** 
	  * Second  Page Name
	  */
	  public static final String PAGE_2 = "new_volume_page_2";

		/** 
	  * Summary Page Name
	  */
	  public static final String SUMMARY_PAGE = "new_volume_summary_page";
	  

	  WizardTitlePage titlePage;
	  WizardSummaryPage summaryPage;
	  /**
	   * Both panels are read by nextAction while the pages are being validated and again by doWork
	   * and its helpers when the changes are applied.
	   */
	  ModifyUserWizardPage1 panel_1 = null;
	  ModifyUserWizardPage2 panel_2 = null;
	  WizardContentPage page_1;
	  WizardContentPage page_2;


	  private String volume_size = null;
	  private String volume_size_unit = null;
	  private String volume_policy = null;	
		/**
		 * Summary lines in fixed slots: 0 is the user name, 1 the role and 2 the password. Slots 0
		 * and 1 are written when page 1 is left, slot 2 when page 2 is left, and the whole array
		 * is handed to the summary page.
		 */
		String[] dataArray = new String[3];
		private Brander brander = Brander.getInstance();
		Realm realm;
		/**
		 * Set each time page 1 is left: true when the chosen role differs, ignoring case, from the
		 * role stored on the selected User. Page 2 uses it to decide whether an empty password
		 * still leaves something to apply.
		 */
		boolean role_changed = false;
		
	  
	/**
	 * Modify User Account dialog 
	 * @param parent
	 * @param selection
	 */
	public ModifyUserWizard (IFrame parent, ISelection selection)
	{
		
		super (parent, ICommon.task_resource.getText ("modifyAccountDialog_TITLE"), ImageList.WATERMARK_NEW_VOLUME ,ISystemUtil.getInstance().isModal (), selection);
		this.selection = selection;		
		// The first selected object is cast to Realm; its users fill page 1 and it receives the
		// password and role commands.
		realm=(Realm)selection.elementAt(0);
		
		
    
		//SECTION 1 TITLE PAGE 
		ImageIcon watermark =  ImageList.WATERMARK_NEW_VOLUME;
		String title_description = tres.getText ("modifyAccountDialog_DESCRIPTION");
		// Each page gets its own name plus the names of its previous and next pages, which chains
		// them as title, page 1, page 2, summary.
		titlePage = new WizardTitlePage (TITLE_PAGE, PAGE_1, title_description, watermark);
		addPage (TITLE_PAGE, titlePage);
		
		
		//SECTION 2 User Name PAGE 
		String page_1_desciption = tres.getText ("modifyAccountDialogPage1_DESCRIPTION");
		ArrayList all_users =realm.getUsers();
		panel_1 = new ModifyUserWizardPage1 (all_users, realm);
		page_1 = new WizardContentPage (PAGE_1, panel_1, TITLE_PAGE, PAGE_2, page_1_desciption, watermark);
		addPage (PAGE_1, page_1);
		
		
		//SECTION 3 Password Information PAGE 
		String page_2_desciption = tres.getText ("modifyAccountDialogPage2_DESCRIPTION");
		panel_2 = new ModifyUserWizardPage2( );
		page_2 = new WizardContentPage (PAGE_2, panel_2, PAGE_1, SUMMARY_PAGE, page_2_desciption, watermark);
		addPage (PAGE_2, page_2); 
		// Next is enabled on the password page from the start, so it can be pressed with every
		// field empty; nextAction then decides whether that is allowed.
		setButtonEnabled (NEXT, true, page_2);
		
		//SECTION 4 SUMMARY PAGE 
		String summary_page_description = tres.getText ("modifyUserWizard_SUMMARY_DESCRIPTION");
		summaryPage = new WizardSummaryPage (SUMMARY_PAGE, PAGE_2, summary_page_description, watermark);		
		addPage (SUMMARY_PAGE, summaryPage);
		
			
		/** Wizard dialog - init the size for it */
		pack ();
		
		/** wizard dialog will have extra vertical space (100) for wizard specific GUI stuff*/
		prefSize.height += 100;		
		
	
		/** set the fixed size */		
		setResizable (false);
		
	}
	
	/* (non-Javadoc)
	 * @see cysalio.gui.widgets.WizardDialog#focusOnField(int)
	 */
	public void focusOnField(int page)
	{
		// Only page number 2 has a field to focus, the current-password field; any other number
		// does nothing.
		if (page == 2)
		{
			panel_2.current_passwd_f.requestFocus();
		}
	}
	
	
	/**
	 * Validates the current page and fills the summary before moving on.
	 * @param ae ActionEvent
	 * @param current_page_name wizard page that is being left
	 * @return true if the wizard may go to the next page
	 */	
	public boolean nextAction (ActionEvent ae, AbstractWizardPage current_page_name)
	{
		// The page being left is found by identity comparison with the stored page objects.
		// Returning false shows the message and keeps the wizard on that page.
		if (current_page_name == page_1)
		{
			String new_role = panel_1.getRealUserRoleString(); 
			String user_name = panel_1.getSelectedUserName() ;
			String admin_role = "admin";
			String admin_name = ICommon.up.getStringPreference ("StorControl.adminName");
			
			if ((user_name == null ) || (user_name.equals ("")))
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_EMPTY_USERNAME_WARNING_MESSAGE"), tres.getText ("modifyUserWizard_WARNING_TITLE"));	
				return false;
			}
						
			if ( (new_role == null )  || (new_role.equals ("")))
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_EMPTY_ROLE_WARNING_MESSAGE"), tres.getText ("modifyUserWizard_WARNING_TITLE"));	
				return false;
			}
			
			// The user named by the StorControl.adminName preference may not be given any role
			// other than admin, compared ignoring case.
			if (( user_name.equals (admin_name) )  && ( ! new_role.equalsIgnoreCase (admin_role)) )
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_ROLE_WARNING_MESSAGE"), tres.getText ("modifyUserWizard_WARNING_TITLE"));	
				return false;
			}
			
			
			
			//has the role_changed?
			if ( ! new_role.equalsIgnoreCase (panel_1.getSelectedUser().getRole()))
			{  
				role_changed = true;
			}
			else
			{
				role_changed = false;
			}
			
			// Example: for user bob, slot 0 holds the user-name label, a space and bob. Slot 1
			// holds the new-role label and either the localized role chosen or, when the role is
			// unchanged, the not-set label.
			StringBuffer strbuf = new StringBuffer();
			
			//Username
			strbuf.append (tres.getText ("modifyUserWizard_USER_NAME_LABEL"));
			strbuf.append (" ");
			strbuf.append (user_name);
			dataArray [0] = strbuf.toString ();
	
			strbuf.setLength (0);
			//New Role
			strbuf.append (tres.getText ("modifyUserWizard_NEW_ROLE_LABEL"));
			strbuf.append (" ");
			if (role_changed)
			{
				strbuf.append (panel_1.getNewUserRoleLabel());
			}
			else
			{
				strbuf.append (tres.getText ("modifyUserWizard_PASSWORD_NOTSET_LABEL"));
			}  			
			dataArray [1] = strbuf.toString ();
	
			//show the user name on panel 2
			panel_2.displayUserName (user_name );
	
		}
		else if (current_page_name == page_2)
		{			
			// Page 2 checks run in this order: new and confirm lengths differ, confirm fails
			// UserUtil's validity check, both empty, length rule, then a character-by-character
			// match. The first failure shows a message and blocks the move.
			String user_name = panel_1.getSelectedUserName(); 
			char[] new_pass  = panel_2.getNewPassword();
			char[] con_pass  = panel_2.getConfirmPassword();
	
			StringBuffer strbuf = new StringBuffer();		
			//Password	
			strbuf.append (tres.getText ("modifyUserWizard_NEW_PASSWORD_LABEL"));
			strbuf.append (" ");
			
			// A length mismatch clears only the confirm field, so the new password stays for the
			// user to retype against.
			if (new_pass.length != con_pass.length)
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_ERROR_PASSWORD_CONFIRM"),tres.getText ("modifyUserWizard_INFO_TITLE"));
				panel_2.eraseConfirmPassword();		
				return false;
			}
			// validate the password
			
			if(!UserUtil.isUserPasswordValid(new String (con_pass)))
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_INVALID_PASSWORD_MESSAGE"),tres.getText ("modifyUserWizard_INFO_TITLE"));
				panel_2.eraseNewPassword();	
				panel_2.eraseConfirmPassword();		
				return false;
			}

			// An empty new password means no password change. With a changed role the summary is
			// filled and the wizard moves on; with an unchanged role nothing would be applied, so
			// a message naming the user is shown and the wizard stays.
			if (new_pass.length == 0)
			{
				strbuf.append (tres.getText ("modifyUserWizard_PASSWORD_NOTSET_LABEL"));
				dataArray [2] = strbuf.toString ();
				//if the password and role are both not set
				if(role_changed)
		    	{
					//new_pass.length == 0 and role_changed 
					summaryPage.setSummaryList (dataArray);
					return true;  //go to the summary page.
				}
				else
				{
					String nothingTo = tres.getText ("modifyUserWizard_NOTHING_CHANGED_MESSAGE");
					String title =  tres.getText ("modifyUserWizard_INFO_TITLE");
					String[] args = {user_name};
					nothingTo = MessageFormat.format (nothingTo,args);
					displayInfoMessage (nothingTo, title);
					
				   return false;
				}
			}
			
			if ( ! UserUtil.isPasswordValidLength(new_pass))
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_ERROR_PASSWORD_LENGTH"),tres.getText ("modifyUserWizard_INFO_TITLE"));
				panel_2.eraseNewPassword();	
				panel_2.eraseConfirmPassword();		
				return false;
			}
						
			// comparePassword also checks length, so arrays of unequal length never match.
			boolean match_pass =  comparePassword(con_pass,new_pass);	
				
			if (! match_pass )
			{
				displayInfoMessage (tres.getText ("modifyUserWizard_ERROR_PASSWORD_CONFIRM"),tres.getText ("modifyUserWizard_WARNING_TITLE"));
				return false;
			}
			
			if (con_pass.length != 0)
			{
				strbuf.append (tres.getText ("modifyUserWizard_PASSWORD_SET_LABEL"));
			}
			else
			{
				strbuf.append (tres.getText ("modifyUserWizard_PASSWORD_NOTSET_LABEL"));
			}
				
			dataArray [2] = strbuf.toString ();
			
			summaryPage.setSummaryList (dataArray );

		}
		else
		{
			// The title and summary pages have nothing to check, so the wizard always moves on
			// from them.
			return true;
		}
						
		
		return true; // go to the next page 
		
	}

	/**
	 * Returns true only when both arrays have the same length and equal characters at every index,
	 * stopping at the first difference. Two empty arrays match.
	 */
	private boolean comparePassword(char[] con_pass,char[] new_pass)
	{
		boolean match_pass = true;
		
		if (con_pass.length == new_pass.length)
		{
		//check to see if they match
			for (int i = 0; i < con_pass.length ; i++)
			{
				
				if (new_pass[i] != con_pass[i])
				{
					match_pass = false;
					break;
				}
			}
				
		}
		else
		{
			match_pass = false;
		}	
		
		return match_pass;
	}	

	
	/**
	 * @return TRUE if the password and the role were both applied, or FALSE
	 */
	protected Boolean doWork()
	{
		// 	change the password
		Boolean response = modifyPassword();
		// Identity comparison with IConstants.FALSE holds because both modify methods return only
		// IConstants.TRUE or IConstants.FALSE. A failed password change skips the role change.
		if(response == IConstants.FALSE)
		{
			return IConstants.FALSE;
		}
		
		response = modifyRole();
		return response;
		
	}


	/**
	 * 
	 * This function will change the role for the selected user.
	 * @return TRUE if the role was changed or did not need changing, or FALSE
	 */
	private Boolean modifyRole()
	{
		// The realm's user name is compared with the selected user below, to decide whether the
		// confirmation and session close apply.
		String realmUserName = realm.getUserName();
		String userSel = panel_1.getSelectedUserName();
		String role = panel_1.getRealUserRoleString();
		
		panel_1.getRoleByUserName(userSel);
		panel_1.getNewUserRole();		

		
		// Compares the new role's command string with original_role, the role page 1 last fetched
		// from the realm for the shown user. When they are equal, no command is sent.
		if (role.equalsIgnoreCase(panel_1.getOriginalRole()))
		{
			//no change to the role
			return IConstants.TRUE;
		}
		
		String brandKey =  brander.getBrandKey();	
		boolean needLogoff = false;
		// Only for this one brand key, and only when the realm's own user is being changed, must
		// the user confirm a message naming the product. No returns FALSE; Yes marks the session
		// to be closed after a successful change.
		if (Brander.OEM_H3C.equalsIgnoreCase(brandKey))
		{
			if(realmUserName.equalsIgnoreCase(userSel))	
			{
				String productName = brander.getString("fullProductName");
				String msg = ICommon.task_resource.getText("modifyUserWizard_USER_ROLE_DISCONNECT");
				String title = ICommon.task_resource.getText("modifyUserWizard_ERROR_TITLE");
			    String[] replacement = {productName};
			    String message = MessageFormat.format(msg,replacement);
				int n = displayConfirmMessage(message, title, false);
		        if (n == MessageDialogFactory.NO)
		        {
		        	return IConstants.FALSE;
		        }     
		        needLogoff = true;   		   			
		        
			}
			else
			{
				needLogoff = false;
			}
		}
		// beforeTask and afterTask bracket the realm command.
		beforeTask();
		
		CommandReply reply = realm.modifyUser(userSel, role);
		
		afterTask();
		if(reply.isSuccessful() == false)
		{
			int error_number = reply.getErrorNumber();
			String erno = new Integer(error_number).toString();
			String message=null;
			// Error 772 takes its text from the error resource, and every other number uses the
			// wizard's default message. Both texts receive the user name and the number.
			if(error_number == 772)
			{
				String login_user_err_msg = ICommon.error_resource.getText("user_CANT_MODIFY_LOGGEDIN_USER");
			    String[] args = {userSel,erno};
	            message = MessageFormat.format(login_user_err_msg,args);						
			}
			else
			{
			
				String basic_err_msg = ICommon.task_resource.getText("modifyUserWizard_DEFAULT_ERROR_MESSAGE");
			    String[] args = {userSel,erno};
			    message = MessageFormat.format(basic_err_msg,args);	
			}
			String title = ICommon.task_resource.getText("modifyUserWizard_ERROR_TITLE");
			displayErrorMessage(message , title);
			return IConstants.FALSE;
		}
		// The session for the realm's DNS name is closed only after the role command succeeded.
		if(needLogoff)
        {
        	SessionManager sessionMgr = SessionManager.getInstance();
        	sessionMgr.closeSession(realm.getDnsName());
        }
		return IConstants.TRUE;

	}

	private Boolean modifyPassword()
	{			

		String user_name = panel_1.getSelectedUserName(); 
		char[] current_pass = panel_2.getCurrentPassword();
		char[] new_pass = panel_2.getNewPassword();
		char[] con_pass = panel_2.getConfirmPassword();
		
			// When both fields are empty the password is unchanged, so TRUE is returned without
			// contacting the realm.
			if ((new_pass.length == 0) && (con_pass.length == 0))
			{
				return IConstants.TRUE;
			}		

		StringBuffer buf = new StringBuffer();
		// The new password is taken from the confirm field, which nextAction already required to
		// equal the new field.
		for (int i=0;i<con_pass.length;i++)
			buf.append(con_pass[i]);

	    String old_pass = new String(current_pass);
	    String new_pass_str =  buf.toString();
	    
	    // The current-password field from page 2 is sent as the old password.
	    CommandReply reply_from_be = realm.changePassword(user_name,new_pass_str,old_pass);
		
		afterTask();
		
		// A null reply is handled as a communication failure: an error naming the user is shown, a
		// warning is logged and FALSE is returned.
		if(reply_from_be == null )
		{
			String msg = tres.getText("modifyUserWizard_PASSWORD_ERROR_COMMUNICATION_MESSAGE");
			String title = tres.getText("modifyUserWizard_ERROR_TITLE");

			String[] args = {user_name};
			msg = MessageFormat.format(msg,args);
			
			displayErrorMessage(msg,title);
			Bug.warn("ModifyUserWizard: command reply is null for password modification");
			return IConstants.FALSE;
		}
		if(reply_from_be.isSuccessful())
		{
			return IConstants.TRUE;
		}
		else
		{
			int error_number = reply_from_be.getErrorNumber();
			String erno = new Integer(error_number).toString();
			
			// Error 772 is reported with the current-password-mismatch text; any other number uses
			// the generic failure text. Both receive the user name and the number.
			if(error_number == 772)
			{			
				String current_pass_msg = eres.getText("user_CURRENT_PASSWORD_MISMATCH");
				String title = tres.getText("modifyUserWizard_ERROR_TITLE");

				String[] args = {user_name, erno};
				String message = MessageFormat.format(current_pass_msg,args);
				displayErrorMessage(message,title);				
			}
			else
			{
				String failed_msg = tres.getText("modifyUserWizard_ERROR_PASSWORD_FAILED_MESSAGE");
				String title = tres.getText("modifyUserWizard_ERROR_TITLE");
			    String[] args = {user_name,erno};
			    String message = MessageFormat.format(failed_msg,args);
				displayErrorMessage(message,title);

			}
			return IConstants.FALSE;			
		}

	}

	/**
	 * 
	 * Shows the help for the current page.	
	 */
	public void helpAction (ActionEvent ae)
	{		
		// The help topic is the current page number plus one; for example, number 2 gives
		// modify_user_wizard_page3.
		int pageNum = getCurrentPageNum();
		pageNum++;
		displayHelp ("modify_user_wizard_page" + pageNum);
	}
}
