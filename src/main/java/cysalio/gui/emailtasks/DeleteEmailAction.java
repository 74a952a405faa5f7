/*
 * Starts deletion of mail entries for the realm that is the first element of the selection. If
 * that realm has no mail entries, it reports an error through the parent window when the window is
 * a MessageDisplay, and otherwise logs a warning. In either of those cases no dialog opens. If
 * entries exist, it opens a DeleteEmailDialog titled for the realm.
 */
package cysalio.gui.emailtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class DeleteEmailAction extends BaseAction
{

  IFrame parent = null;

  public DeleteEmailAction( Component parent, ISelection selection )
  {
    super( parent, "deleteEmailAction_NAME", selection );
    this.selection = selection;
    // The cast requires the parent component to be an IFrame; any other component type throws
    // ClassCastException here, at construction.
    this.parent = (IFrame)parent;
    putValue( SHORT_DESCRIPTION, task_resource.getText( "deleteEmailAction_TOOLTIP" ) );
    putValue( LONG_DESCRIPTION, task_resource.getText( "deleteEmailAction_CONTEXT_HELP" ) );
  }

  public void actionPerformed( ActionEvent ae )
  {
    String tittle = ICommon.task_resource.getText( "deleteEmailDialog_TITLE" );

    // Only the first selected element is used, and it must be a Realm or the cast fails.
    Realm realm = (Realm) (selection.elementAt( 0 ));
    if ( realm.getMailList().size() == 0 )
    {
      if ( parent instanceof MessageDisplay )
      {
        MessageDisplay md = (MessageDisplay) parent;
        String mess = MessageFormat.format( ICommon.task_resource.getText( "deleteEmailDialog_NO_EMAILS_TO_DELETE" ), new String[]
        {
        realm.getRealmName()
      } );
        md.displayErrorMessage( mess, ICommon.task_resource.getText( "deleteEmailDialog_ERROR_TITLE" ) );
      }

      else
      {
        Bug.warn( "No email available for deletion" );
      }
    }
    else
    {
      DeleteEmailDialog ced = new DeleteEmailDialog( parent, tittle, selection );

      // The constructor title is replaced by the one getRealmTitle builds from it and the
      // selection.
      ced.setTitle( getRealmTitle( tittle, selection ) );
      ced.setVisible( true );
    }

  }

  public void cleanup()
  {
  }

}
