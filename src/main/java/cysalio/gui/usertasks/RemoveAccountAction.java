/*
 * Opens the delete-user dialog for the realm of the current selection, listing only the users
 * UserUtil allows to be deleted. When none remain, no dialog opens: an error is shown through the
 * parent if it can display messages, and otherwise a warning is logged.
 */
package cysalio.gui.usertasks;

import cysalio.be.objects.ManagedObject;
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
import java.util.ArrayList;

public class RemoveAccountAction extends BaseAction
{
	IFrame parent = null;
		
	public RemoveAccountAction (Component parent, ISelection selection)
	{
		super (parent,"removeAccountAction_NAME", selection);
		this.selection = selection;
		// The parent must be an IFrame, or this cast throws.
		this.parent = (IFrame)parent;
		putValue (SHORT_DESCRIPTION, task_resource.getText ("removeAccountAction_TOOLTIP"));
		putValue (LONG_DESCRIPTION, task_resource.getText ("removeAccountAction_CONTEXT_HELP"));
	}
		
	public void actionPerformed (ActionEvent ae)
	{		

		String titleDeleteAccountKey = "removeAccountDialog_TITLE";
		String title = ICommon.task_resource.getText (titleDeleteAccountKey);
		
		
		//Only Realm Right now
		ManagedObject obj = selection.elementAt (0);
		Realm realm;
		
		// A selected realm is used directly; any other managed object is replaced by its realm.
		if (obj instanceof Realm)
		{
			realm = (Realm)obj;
		}
		else
		{
			realm = obj.getRealm();
		}
		
		// get user list and filter out the users that cannot be deleted
		ArrayList users = realm.getUsers();
		users      = UserUtil.filterUserListForDelete (realm,users);
		
		// nothing left to delete
		if (users.size() == 0)
		{
			if (parent instanceof MessageDisplay)
			{
				MessageDisplay display = (MessageDisplay)parent;
				// The error text names the selected object's realm.
				String[] args ={ obj.getRealmName()};
				String  msg = ICommon.task_resource.getText ("deleteUserDialog_NO_USERS_TO_DELETE");
				msg = MessageFormat.format (msg, args);
				String title_txt = ICommon.task_resource.getText ("deleteUserDialog_ERROR_TITLE");
				display.displayErrorMessage (msg, title_txt);
			}
			else
			{
				Bug.warn ("No users available for deletion");
			}
			return;
		}
		
		// launch  delete dialog with filtered user list
		DeleteUserDialog dialog = new DeleteUserDialog (parent,title,selection,users);  


		//build the title with the realm name
		String realm_title = getRealmTitle (title, selection);
		//set the title for the dialog
		dialog.setTitle (realm_title);
		
		// By this point the title has been rebuilt from the base title and the selection.
		dialog.setVisible (true);		
	}
	
	public void cleanup()
	{
	
	}
}
