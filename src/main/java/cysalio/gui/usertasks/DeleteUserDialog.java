/*
 * Dialog that deletes the checked user accounts from a realm. The constructor accepts the
 * selection only when its first element is a realm. It then builds a DeleteUserPanel from
 * failedUsers or, when that is null, from the realm's own user list. doWork reads the checked
 * rows, asks for confirmation, and then sends one deleteUser command per user in list order.
 */
package cysalio.gui.usertasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.user.User;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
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

public class DeleteUserDialog extends TaskDialog
{
	DeleteUserPanel userPanel = null;
	IFrame parent = null;	
	ISelection selection = null;
	IResource res;
	Realm realm = null;
	CheckBoxTableModel model;
	
	public DeleteUserDialog(IFrame parent, String title, ISelection selection, ArrayList failedUsers)
	{
		super(parent, title, ISystemUtil.getInstance().isModal(),
			  false, selection);

		this.selection = selection;
		ManagedObject mo = (ManagedObject)selection.elementAt(0);
		// If the first selected object is not a realm, no panel is created and realm and userPanel
		// stay null.
		if (mo instanceof Realm)
		{		
			realm = (Realm)mo;	
			String description = tres.getText("deleteUserDialog_DESCRIPTION");
			showDescriptionArea(true);
			setDescription(ImageList.ACCOUNT_LG, description);
			hideApply();
			String realmName = realm.getName();			
			userPanel = new DeleteUserPanel(realm,failedUsers,this);
			setContentPanel(userPanel);		
			pack();
		}
		else
		{
			Bug.warn("Cannot delete user account, don't have a realm object");
		}
	}
	
		public void enableDisableComponents(boolean are_enabled)
	{			
		// here we would disable all the CheckBoxList components
		// first, remember enabled state of components to push back when finished
	}
	
	protected Boolean doWork() 
	{

		ArrayList users_to_remove = userPanel.getCheckedRows();
		// An empty set of checked rows is reported as an error before any confirmation prompt
		// appears.
		if (users_to_remove.size() == 0)
		{
			displayErrorMessage(tres.getText("deleteUserDialog_MISSING_USER_MESSAGE"), getTitle());
			return IConstants.FALSE;
		}
		
		int result = displayConfirmMessage(tres.getText("deleteUserDialog_CONFIRM_MESSAGE"),
				  tres.getText("deleteUserDialog_CONFIRM_TITLE"),
				  false);
		// Answering No or closing the prompt returns FALSE, Cancel returns TRUE, and any other
		// answer falls through to the deletions.
		switch(result)
		{
			case MessageDialogFactory.NO:
			case MessageDialogFactory.CLOSED:			
				return IConstants.FALSE;				
			case MessageDialogFactory.CANCEL:
				return IConstants.TRUE;		
			default:				
				break;
		}
		// Loop through each users_to_remove

		for(int index = 0; index < users_to_remove.size(); index++)
		{
			User user = (User)users_to_remove.get(index);
			String otherMessage = null;
			// send the command
			beforeTask();
			CommandReply reply = realm.deleteUser(user.getName());
			afterTask();
			// A null or failed reply stops the loop at that user. Users earlier in the list have
			// already had their delete commands sent, and those deletions are not undone.
			if (reply == null)
			{
				String []args = { user.getName() };		
				String message = MessageFormat.format(
									tres.getText("deleteUserDialog_ERROR_COMMUNICATION_MESSAGE"), 
									args);	
				displayErrorMessage(message, getTitle());
				Bug.warn("DeleteUserDialog: command reply is null");		
				return IConstants.FALSE;
			}
			if (!reply.isSuccessful())
			{
				int errorNumber = reply.getErrorNumber();
				String errorCode = (new Integer(errorNumber)).toString();
				String message = null;
				String []args = { user.getName(), errorCode };
			
				// Error number 0x304 uses the error resource message, formatted with the user name
				// and the error code.
				if (errorNumber == 0x304)  
				{
					message = MessageFormat.format(
							                 eres.getText("user_CANT_DELETE_ADMINISTRATOR"),
							                 args);
				}
				else
				{
					message = tres.getText("deleteUserDialog_FAILED_MESSAGE");
				}

				// The message is formatted here as well, so the generic failure text also receives
				// {0} as the user name and {1} as the code.
				displayErrorMessage (MessageFormat.format(message, args), getTitle());
				return IConstants.FALSE;
			}
			
		}
		// TRUE is reached only when every checked user received a successful reply.
		return IConstants.TRUE;
	}
	
	public void helpAction(ActionEvent e)
	{
		displayHelp("delete_user_accounts");
	}
}
