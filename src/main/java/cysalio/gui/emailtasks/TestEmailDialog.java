/*
 * Shows a dialog listing the email entries of the realm that is the first selected element, and
 * sends a test email for each entry the user checks. The constructor builds a TestEmailPanel over
 * the given list. doWork reads the checked rows and calls realm.testEmail once per row, each call
 * between beforeTask and afterTask. It stops at the first null or unsuccessful reply, reports it
 * and returns FALSE. TRUE comes back only when at least one row was checked and every reply
 * succeeded.
 */
package cysalio.gui.emailtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.realm.Realm;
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
import java.util.ArrayList;

public class TestEmailDialog extends TaskDialog {

	TestEmailPanel emailPanel = null;
	IFrame parent = null;
	ISelection email_selection = new ISelection();
	IResource res;
	Realm realm = null;

	public TestEmailDialog(IFrame p, String t, ISelection s, ArrayList email_list) {
		
		super( p, t, ISystemUtil.getInstance().isModal(), false, s);

		this.selection = s;

		// Element 0 of the selection must be a Realm, or this cast throws ClassCastException.
		this.realm = (Realm)selection.elementAt( 0 );

		String description = tres.getText( "testEmailDialog_DESCRIPTION" );
		showDescriptionArea( true );
		setDescription( ImageList.EMAIL_LG, description );

		hideApply();

		emailPanel = new TestEmailPanel( realm, email_list );

		setContentPanel( emailPanel );

		pack();

	}
	
	protected Boolean doWork(){

		ArrayList mail_list = emailPanel.getCheckedRows();

		// With nothing checked, no command is sent and the user is told to pick at least one
		// entry.
		if ( mail_list.size() == 0 ){
			
			displayErrorMessage( tres.getText( "testEmailDialog_NO_EMAILS_SELECTED" ), this.getTitle()  );

			return IConstants.FALSE;

		}

		String email_id;
		String email;
		String alias;
		String severity;
		Mail mail_obj = null;

		// Rows before a failure have already been tested when the loop returns: with three rows
		// and a failing second one, the first is sent and the third never is.
		for ( int i = 0; i < mail_list.size(); i++ ){
	
			mail_obj = (Mail) mail_list.get( i );

			email_id = mail_obj.getId();
			email = mail_obj.getEmail();
			alias = mail_obj.getAlias();
			severity = mail_obj.getSeverity();

			beforeTask();

			CommandReply reply = realm.testEmail( email_id, email, alias, severity );

			afterTask();

			if ( reply == null ){

				String[] params = {email};

				displayErrorMessage( MessageFormat.format( tres.getText( "setDefaultEmailDialog_ERROR_COMMUNICATION_MESSAGE" ) , params ) , this.getTitle() );

				Bug.warn( "SetDefaultEmailDialog: command reply is null" );

				return IConstants.FALSE;

			} else if ( !reply.isSuccessful() ){

				// Only the 776 case adds the realm name to the message as {0} with the number as
				// {1}; every other code shows the number alone as {0}.
				int err = reply.getErrorNumber();

				String error = String.valueOf( err );

				// mail service not configured on the realm
				if ( err == 776 ){

					String[] params = {realm.getName(), error};

					displayErrorMessage( MessageFormat.format( eres.getText( "testEmailDialog_ERROR_MAIL_SERVICE_NOT_CONFIGURED" ), params ), tres.getText( "setEmailDialog_ERROR_TITLE" ) );

					return IConstants.FALSE;

				} else {
					
					String[] params = {error};

					displayErrorMessage( MessageFormat.format(tres.getText( "testEmailDialog_ERROR_FAILED_MESSAGE" ), params ), tres.getText( "setEmailDialog_ERROR_TITLE" ) );

					return IConstants.FALSE;

				}

			}
		}
		
		return IConstants.TRUE;

	}

	public void helpAction(ActionEvent e) {

		displayHelp("test_email_notification");

	}
	

}
