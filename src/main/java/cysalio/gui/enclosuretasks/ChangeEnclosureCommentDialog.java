/*
 * Validates a new enclosure comment and sends it through Enclosure.changeComment. The constructor
 * takes the enclosure from selection element 0 and builds a ChangeCommentPanel for it. doWork
 * checks, in order, that the comment is non-empty, has no parentheses, double quote or single
 * quote, differs from the old comment and is within the Enclosure.maxDescriptionLength preference.
 * It stops with a message at the first check that fails, and only when all pass is the command
 * sent. A null reply is reported as a communication error, an unsuccessful one with both comments
 * and the error number.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ChangeEnclosureCommentDialog extends TaskDialog {

	ChangeCommentPanel commentPanel = null;
	IFrame parent = null;
	Enclosure enclosure = null;

	public ChangeEnclosureCommentDialog( IFrame p, String t, ISelection s ) {

		super( p, t, ISystemUtil.getInstance().isModal(), false, s );
		
		String description = tres.getText( "changeEnclosureCommentDialog_DESCRIPTION" );
		showDescriptionArea( true );
		setDescription( ImageList.ENCLOSURE_LG, description );

		// Element 0 of the selection must be an Enclosure, or this cast throws.
		enclosure = (Enclosure)s.elementAt(0);

		hideApply();

		String encl_name = getEnclosureName();

		commentPanel = new ChangeCommentPanel( enclosure );

		setContentPanel( commentPanel );

		pack();

		setResizable( false );

	}

	protected Boolean doWork(){

		String oldComment = commentPanel.getOldEnclosureComment();

		String newComment = commentPanel.getNewEnclosureComment();


		//
		// check for an empty comment
		//
	
		if ( newComment.equals( "" ) ){

			// An empty comment is shown as an info message rather than an error, and this is the
			// only path that clears okToEscape.
			displayInfoMessage( 
				
				ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_MISSING_NAME_MESSAGE" ), 
				ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_TITLE" ) );

			okToEscape = false;

			return IConstants.FALSE;

		}

		String title = ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_TITLE" );


		// do not allow enclosure comments to contain '(' or ')'

		if ( newComment.indexOf( ')' ) > -1 || newComment.indexOf( '(' ) > -1 ){

			displayErrorMessage( ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_PARENTHESIS" ), title );

			return IConstants.FALSE;

		}

		// do not allow usage of double quote character in enclosure comment

		if ( newComment.indexOf( 34 ) > -1 || newComment.indexOf( 34 ) > -1 ){

			displayErrorMessage( ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_DOUBLE_QUOTES" ), title );

			return IConstants.FALSE;

		}

		// no single quotes in comment

		if ( IStringUtil.stringContainsChars( newComment, "'" ) ){

			displayErrorMessage( ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_SINGLE_QUOTES" ), title );

			return IConstants.FALSE;

		}


		// The limit is read here but used only in the length branch below; a comment of exactly
		// maxLen characters passes, so with maxLen 40 a 40-character comment is accepted and a
		// 41-character one rejected.
		int maxLen = ICommon.up.getIntPreference("Enclosure.maxDescriptionLength");

		//
		// check if the comment has changed
		//
	
		if ( newComment.equals( oldComment ) ){

			// The comparison is exact and case-sensitive, so changing "Rack A" to "rack a" counts
			// as a change.
			String[] params = {oldComment};

			displayErrorMessage( 
				
				MessageFormat.format( ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_SAME_NAME_MESSAGE" ), params ), 
				title );

			return IConstants.FALSE;

		} else if ( newComment.length() > maxLen ){

			String[] params = { new Integer(maxLen).toString() } ;

			displayErrorMessage( 
				
				MessageFormat.format( ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_TOO_LONG_MESSAGE" ), params ), 
				title );
			
			return IConstants.FALSE;

		} else {

			
			// beforeTask and afterTask bracket only the command call, so the validation messages
			// above run outside them.
			beforeTask();

			CommandReply reply = enclosure.changeComment( newComment );

			afterTask();

			if ( reply == null ){

				String[] params = {enclosure.getName()};

				displayErrorMessage( MessageFormat.format( tres.getText( "changeEnclosureCommentDialog_ERROR_COMMUNICATION_MESSAGE" ) , params ) , tres.getText( "changeEnclosureCommentDialog_ERROR_TITLE" ) );

				Bug.warn( "ChangeEnclosureCommentDialog: command reply is null" );

				return IConstants.FALSE;

			} else if ( !reply.isSuccessful() ){

				int err =   reply.getErrorNumber();

				// The failure message receives the old comment as {0}, the new one as {1} and the
				// error number as {2}.
				String[] params = { oldComment, newComment, new Integer(err).toString() } ;
	
				displayErrorMessage( 

					MessageFormat.format( ICommon.task_resource.getText( "changeEnclosureCommentDialog_ERROR_FAILED_MESSAGE" ), params ), 
					title );

				return IConstants.FALSE;
			
			} 

		}  

		return IConstants.TRUE;

	}


	public void helpAction(ActionEvent e) {

		displayHelp("change_enclosure_descriptions");

	
	}

	/**
	 * Reads the name from the enclosure object, not from the panel.
	 */
	private String getEnclosureName(){

		return enclosure.getName();

	}

}
