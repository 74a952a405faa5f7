/*
 * Opens ModifyEmailDialog for the realm that is the first element of the selection, but only when
 * that realm has at least one mail entry. With no entries, it shows an error through the parent
 * window when that window is a MessageDisplay, and otherwise logs a warning.
 */
package cysalio.gui.emailtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 *  Opens the dialog to modify an email subscriber.
 */
public class ModifyEmailAction extends BaseAction
{
  IFrame parent = null;

  public ModifyEmailAction( Component parent, ISelection selection )
  {
    super( parent, "modifyEmailAction_NAME", selection );
    // The cast requires the parent component to be an IFrame, or construction throws
    // ClassCastException.
    this.parent = (IFrame)parent;
    this.selection=selection;
    putValue( SHORT_DESCRIPTION, task_resource.getText( "modifyEmailAction_TOOLTIP" ) );
    putValue( LONG_DESCRIPTION, task_resource.getText( "modifyEmailAction_CONTEXT_HELP" ) );

  }
  
  public void actionPerformed( ActionEvent ev )
  {
    
    String tittle = task_resource.getText( "modifyEmailDialog_TITLE" );
    
    Realm realm = (Realm) (selection.elementAt(0));
    
    // This check is required because ModifyEmailPanel reads mail entry 0 directly, so the dialog
    // cannot be built for an empty list.
    if ( realm.getMailList().size() == 0 )
    {
      if ( parent instanceof MessageDisplay )
      {
        MessageDisplay md = (MessageDisplay) parent;
        String mess = MessageFormat.format( task_resource.getText( "modifyEmailWizard_NO_EMAILS_TO_MODIFY" ), new String[]{realm.getRealmName()});
        md.displayErrorMessage( mess, task_resource.getText( "modifyEmailWizard_ERROR_TITLE" ) );
      }

      else
      {
        Bug.warn( "No emails available for deletion" );
      }
    }
    else
    {
      ModifyEmailDialog med = new ModifyEmailDialog( parent, tittle, selection );
      // Unlike the delete action, the dialog keeps the plain resource title.
      med.setVisible( true );
    }
  
  }
  
  public void cleanup()
  {
  }
}
