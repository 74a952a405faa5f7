/*
 * Lists a realm's mail entries with checkboxes and deletes the checked ones. The constructor
 * builds the content panel from the first selection element, which must be a Realm. doWork reads
 * the checked rows, asks for confirmation, then sends one delete command per entry in list order.
 * The first null or unsuccessful reply shows an error and ends the run with FALSE, so entries
 * deleted earlier in the loop stay deleted.
 */
package cysalio.gui.emailtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * A dialog to delete email subscribers from a realm.
 */

public class DeleteEmailDialog extends TaskDialog
{

  DeleteEmailPanel emailPanel = null;
  IFrame parent = null;
  ISelection selection = null;
  IResource res;
  Realm realm = null;
  CheckBoxTableModel model;

  public DeleteEmailDialog( IFrame parent, String title, ISelection selection )
  {
    super( parent, title, ISystemUtil.getInstance().isModal(), false, selection );
    this.selection = selection;
    // The realm is taken before the panel is built because the panel's table model reads its mail
    // list.
    realm = (Realm) (selection.elementAt( 0 ));
    String desc = tres.getText( "deleteEmailDialog_DESCRIPTION" );
    showDescriptionArea( true );
    setDescription( ICommon.images.EMAIL_LG, desc );
    hideApply();
    emailPanel = new DeleteEmailPanel( realm );
    
    setContentPanel( emailPanel );
    pack();
    
  }

  protected Boolean doWork()
  {

    // An empty list stops here with an error and FALSE, before any confirmation is asked.
    ArrayList mails = emailPanel.getCheckedRows();

    if ( mails.size() == 0 )
    {
      displayErrorMessage( tres.getText( "deleteEmailDialog_ERROR_MISSING_MAIL_MESSAGE" ),
          getTitle() );

      return IConstants.FALSE;
    }

    else
    {
      String mess = tres.getText( "deleteEmailDialog_CONFIRM_MESSAGE" );
      String conf = tres.getText( "deleteEmailDialog_ERROR_TITLE" );

      int answer = displayConfirmMessage( mess, conf, false );

      // any other answer goes on with the deletion
      switch ( answer )
      {
        case MessageDialogFactory.NO:
        case MessageDialogFactory.CLOSED:
          return IConstants.FALSE;

        // CANCEL returns TRUE, while NO and CLOSED return FALSE.
        case MessageDialogFactory.CANCEL:
          return IConstants.TRUE;
      }

    }
    
    for ( int i = 0; i < mails.size(); i++ )
    {
      Mail mail = (Mail) mails.get( i );
      String email = mail.getId();

      CommandReply reply = null;

      // beforeTask and afterTask bracket each single delete command, so they run once per entry
      // rather than once around the whole loop.
      beforeTask();

      reply = realm.deleteMailUser( email );

      afterTask();

      if ( reply == null )
      {
        // internal error
        String temp[];
        temp = new String[]
        {
        mail.getName()
      };
        // The communication message gets one argument, the entry's name.
        String msg = MessageFormat.format( tres.getText( "deleteEmailDialog_ERROR_COMMUNICATION_MESSAGE" ), temp );
        displayErrorMessage( msg, getTitle() );
        Bug.warn( "DeleteEmailDialog: command reply is null" );
        return IConstants.FALSE;
      }
      if ( reply.isSuccessful() )
      {
        // success!
      }
      else
      {

        // get error code and mesage
        int errorNumber = reply.getErrorNumber();
        // The number is passed to MessageFormat as text so it prints without locale grouping, for
        // example error 1234 stays "1234" rather than "1,234"; the arguments are then the entry
        // name and that text.
        String number = new Integer( errorNumber ).toString();
        String msg = null;

        String temp[];
        temp = new String[]
        {
        mail.getName(), number
      };
        msg = MessageFormat.format( tres.getText( "deleteEmailDialog_ERROR_FAILED_MESSAGE" ), temp );
        displayErrorMessage( msg, getTitle() );

        return IConstants.FALSE;
      }
    }

    return IConstants.TRUE;

  }

  public void helpAction( ActionEvent ae )
  {
    displayHelp( "delete_email_subscriber" );
  }

}
