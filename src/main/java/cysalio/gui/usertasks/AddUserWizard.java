/*
 * Four-page wizard that adds a user to the realm of the first selected object: a title page, a
 * name-and-role page, a password page and a summary page, linked by their string keys. nextAction
 * checks the entries when its target is page_1 or page_2, keeps the accepted values in fields,
 * builds the summary lines in dataArray and passes the name on to the password page. doWork then
 * reads user_name, user_role and default_password, so it relies on both page branches of
 * nextAction having run first. It sends realm.newUser between beforeTask and afterTask and turns
 * certain error numbers into messages.
 */
package cysalio.gui.usertasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

public class AddUserWizard extends TaskWizard {
	public final static String TITLE_PAGE = "new_volume_title_page";
	public final static String PAGE_1 = "new_volume_page_1"; 
	public final static String PAGE_2 = "new_volume_page_2"; 
	public final static String SUMMARY_PAGE = "new_volume_summary_page";
	WizardTitlePage titlePage;
	WizardSummaryPage summaryPage;
	AddUserWizardPage1 panel_1 = null;
	AddUserWizardPage2 panel_2 = null;
	WizardContentPage page_1;
	WizardContentPage page_2;
	public String user_name = null;
	private String user_role = null;
	private char[] default_password = null;
	private char[] confirm_password = null;
	/**
	 * Summary lines: the page_1 branch fills index 0 (realm), 1 (user name) and 2 (role), and the
	 * page_2 branch fills index 3 (password notice).
	 */
	String[] dataArray = new String[4];
	String realm_name = null;
	Realm realm;
	private String dnsname = null;
	
	public AddUserWizard(IFrame parent, ISelection selection) {
		super(parent, ICommon.task_resource.getText("addUserWizard_TITLE"), 
			ImageList.WATERMARK_NEW_VOLUME, ISystemUtil.getInstance().isModal(), 
			selection);
		ImageList im = ICommon.images;
		ImageIcon watermark = ImageList.WATERMARK_NEW_VOLUME;   

		// The selection must hold at least one object. realm_name is later used in the summary and
		// the error messages, and realm receives the newUser command.
		ManagedObject obj = selection.elementAt(0);
		dnsname = obj.getDnsName();
		realm_name = obj.getRealmName();
		realm = obj.getRealm();	
			
		String description = tres.getText("addUserWizard_TITLE_DESCRIPTION");			
		// Each page gets its own key and then its previous and next keys, which gives the chain
		// title, PAGE_1, PAGE_2, SUMMARY_PAGE. The title page has only a next key and the summary
		// page only a previous key.
		titlePage = new WizardTitlePage(TITLE_PAGE, PAGE_1, description, watermark);
		addPage(TITLE_PAGE, titlePage);
	
		description = tres.getText("addUserWizardPage1_DESCRIPTION");
		panel_1 = new AddUserWizardPage1(obj); 
		page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2, description, watermark);
		addPage(PAGE_1, page_1);	

		description = tres.getText("addUserWizardPage2_DESCRIPTION");
		panel_2 = new AddUserWizardPage2(this);
		page_2 = new WizardContentPage(PAGE_2, panel_2, PAGE_1, SUMMARY_PAGE, description, watermark);
		addPage(PAGE_2, page_2);	

		description = tres.getText("addUserWizard_SUMMARY_DESCRIPTION");
		summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_2, description, watermark);
		addPage(SUMMARY_PAGE, summaryPage);
		pack();
		// After pack has sized the dialog, the inherited prefSize height is raised by 100.
		prefSize.height += 100;
		setResizable(false);
	}

	/**
	 * Only 1 and 2 are handled. Page 1 focuses the name field and page 2 the first password field;
	 * any other number leaves focus where it is.
	 */
	public void focusOnField(int pageAfterAction) {
    	if (pageAfterAction == 1) {
			panel_1.user_name_TF.requestFocus();
    	} else if (pageAfterAction == 2) {
			panel_2.default_passwd_TF.requestFocus();
		} 
	}

	public boolean nextAction(ActionEvent e, AbstractWizardPage targetPage) {
		// Return false to stay on current wizard page
		// if validation fails in current page
		if (targetPage == page_1) {
			user_name = panel_1.user_name_TF.getText();
			user_role = (String)panel_1.user_role_CB.getSelectedItem();

			// The checks run in order: empty, too long, bad format. The first one that fails shows
			// a message and returns false, so the page stays and dataArray is not touched.
			if (user_name.equals("")) {
				String err = tres.getText("addUserWizard_ERROR_ENTER_USER_NAME");
				displayInfoMessage(err, tres.getText("addUserWizard_INFO_TITLE"));
				return false;
			}

			int maxUserNameLength = ICommon.up.getIntPreference("User.maxNameLength");

			// Example: if User.maxNameLength is 8, a 9-character name fails, and "8" is passed as
			// argument 0 to MessageFormat to build the message.
			if (user_name.length() > maxUserNameLength) {
				int argsSize = 1;
				Object[] msgArgs = new Object[argsSize];
				msgArgs[0] = new Integer(maxUserNameLength).toString();
				String err = tres.getText("addUserWizard_ERROR_USER_NAME_TOO_LONG");
				err = MessageFormat.format(err, msgArgs);
                 	        displayInfoMessage(err, tres.getText("addUserWizard_INFO_TITLE")); 
				return false;

			}

			if (!UserUtil.isUserNameValid(user_name) ) {
					String err = tres.getText("addUserWizard_INVALID_NAME_FORMAT_MESSAGE");
			               	displayInfoMessage(err, tres.getText("addUserWizard_ERROR_TITLE")); 
					return false;
			}

			// Each summary line is the label text, a space and the value. For user "jdoe" that is
			// the user-name label, a space, then "jdoe". The same StringBuffer is reused by
			// setting its length back to 0 before each line.
			StringBuffer sb = new StringBuffer();
			sb.append(tres.getText("addUserWizard_REALM_LABEL"));
			sb.append(" ");
			sb.append(realm_name);
			dataArray[0] = sb.toString();


			sb.setLength(0);
			sb.append(tres.getText("addUserWizard_USER_NAME_LABEL"));
			sb.append(" ");
			sb.append(user_name);
			dataArray[1] = sb.toString();
				
			sb.setLength(0);
			sb.append(tres.getText("addUserWizard_USER_ROLE_LABEL"));
			sb.append(" ");
			sb.append(user_role);
			dataArray[2] = sb.toString();
			// Display user name in next panel
			panel_2.displayUserName(user_name);
			
		} else if (targetPage == page_2) {
			// The length rule is checked on the first entry alone. If it fails, both fields are
			// cleared.
			default_password = panel_2.getDefaultPassword();
			confirm_password = panel_2.getConfirmPassword();

			if (!UserUtil.isPasswordValidLength(default_password) ) {
				String err = tres.getText("addUserWizard_ERROR_PASSWORD_LENGTH");
				displayInfoMessage(err, tres.getText("addUserWizard_INFO_TITLE")); 
				panel_2.eraseDefaultPassword();
				panel_2.eraseConfirmPassword();
				return false;
			}

			StringBuffer sb = new StringBuffer();
			sb.append(tres.getText("addUserWizard_NEW_PASSWORD_LABEL"));
			sb.append(" ");

			char[] passwd = panel_2.default_passwd_TF.getPassword();
			char[] conf_passwd = panel_2.confirm_passwd_TF.getPassword();

			// verify that the user entered the same password twice
			boolean symetric = true;
			// The lengths are compared first so the loop below can use passwd's indices on
			// conf_passwd. A length mismatch clears only the confirm field, while a character
			// mismatch clears both fields.
			if (passwd.length != conf_passwd.length) {
				String err = tres.getText("addUserWizard_ERROR_PASSWORD_CONFIRM");
				displayInfoMessage(err, tres.getText("addUserWizard_INFO_TITLE")); 
				panel_2.eraseConfirmPassword();
				return false;
			}
			// compare the two entries character by character
			for (int i=0; i < passwd.length; i++ ) {
				if (passwd[i] != conf_passwd[i] ) {
					symetric = false;
					break;
				}
			}
             
			// if they didnt enter symetric passwords warn the user and empty the fields
			if (!symetric) {
				String err = tres.getText("addUserWizard_ERROR_PASSWORD_RETYPE");
				displayInfoMessage(err,
					tres.getText("addUserWizard_INFO_TITLE")); 
				panel_2.eraseDefaultPassword();
				panel_2.eraseConfirmPassword();
				return false;
			}

			// At this point the two entries are equal, so checking the confirm copy is the same as
			// checking the first entry. A failure clears both fields.
			if (!UserUtil.isUserPasswordValid(new String (conf_passwd)) ) {
				String err = tres.getText("addUserWizard_INVALID_PASSWORD_MESSAGE");
			               	displayInfoMessage(err, tres.getText("addUserWizard_ERROR_TITLE")); 
				panel_2.eraseDefaultPassword();
				panel_2.eraseConfirmPassword();
				return false;
			}
			sb.append(tres.getText("addUserWizard_PASSWORD_SET_VALUE"));
			dataArray[3] = sb.toString();
			
			// Display summary
			summaryPage.setSummaryList(dataArray);	
		} else if (targetPage == summaryPage) {
		}
		// Any other target, including summaryPage, passes with no checks.
		return true;
	}

	/**
	 * This method does the work (invokes the command(s)) of the wizard.
	 *
	 * @return Boolean indicating whether the command was successful.
	 */
	protected Boolean doWork() { 
		// Converts the role text chosen on page 1 into the role string passed to newUser.
		String user_role_name_in_cmd_param = UserUtil.getUserRoleCommandString(user_role);
		StringBuffer sb = new StringBuffer();
		// The password is rebuilt from the char array kept by nextAction and passed through
		// IStringUtil.stripSpaces before it is sent.
		for(int i=0; i<default_password.length; i++) {
			sb.append(default_password[i]);
		}
		String password = IStringUtil.stripSpaces(sb.toString());
			
		beforeTask();
		CommandReply reply = realm.newUser(this.user_name, password, user_role_name_in_cmd_param);
		afterTask();
		Boolean result = null;
		// if the command failed the command reply will not be successful
		if (reply.isSuccessful()) {
			result = IConstants.TRUE;
		} else {
			result = IConstants.FALSE;
			// Only the error numbers tested below produce a message here. Any other failure
			// returns FALSE without a message from this method.
			int err_id = reply.getErrorNumber();

			// Either number selects the user_ALREADY_EXISTS text from eres, with the user name as
			// argument 0 and the realm name as argument 1.
			if ( err_id == 1285 || err_id == 0x303) {
				int argsSize =2;      
				Object[] msgArgs = new Object[argsSize];
				msgArgs[0] = user_name;
				msgArgs[1] = realm_name;

				String err = MessageFormat.format(eres.getText("user_ALREADY_EXISTS"), msgArgs);
                                displayErrorMessage(err,tres.getText("addUserWizard_ERROR_TITLE"));

			} else if ( err_id == 1286) {
				int argsSize =2;      
				Object[] msgArgs = new Object[argsSize];

				msgArgs[0] = user_name;
				msgArgs[1] = String.valueOf(err_id);

				// The arguments are the user name and the error number as text.
				String err = MessageFormat.format(eres.getText("user_RESERVED_NAME"), msgArgs);
                                displayErrorMessage(err,tres.getText("addUserWizard_ERROR_TITLE"));


			} else if ( err_id == 1002 || err_id == 0x3EA) {
				int argsSize = 1;
				Object[] msgArgs = new Object[argsSize];

				msgArgs[0] = user_name;

				String err = MessageFormat.format(eres.getText("user_INVALID_USER_NAME"), msgArgs);
				displayErrorMessage(err,tres.getText("addUserWizard_ERROR_TITLE"));


			} else if ( err_id ==1284) {
				String err_code = String.valueOf(err_id);
				// The limit shown comes from the User.maxUserLimit preference, not from the reply.
				// This case uses an info message, unlike the three cases above.
				int max_user_num = ICommon.up.getIntPreference("User.maxUserLimit");
				String max_user_num_s = new Integer(max_user_num).toString();
				int argsSize = 2;      
				Object[] msgArgs = new Object[argsSize];
				msgArgs[0] = max_user_num_s;
				msgArgs[1] = err_code;
				String err = MessageFormat.format(eres.getText("user_MAX_USER_NUMBER"), msgArgs);
				displayInfoMessage(err, tres.getText("addUserWizard_INFO_TITLE"));
			}
 		}
		return result;
	}

	/**
	 * This method handles Help button actions.
	 */
 	public void helpAction(ActionEvent e){
 		// The help context key is the current page number plus one. For example, a page number of
 		// 2 gives "add_user_wizard_page3".
 		int ctx = this.getCurrentPageNum() + 1;
 		String ctxString = "add_user_wizard_page" + ctx;		
 		this.displayHelp(ctxString);
 	}

}
