/*
 * Shows a task dialog for giving the first selected replication a new name, validates the entry
 * and sends the rename. The panel supplies the typed name. doWork runs the checks in order (empty,
 * too long, bad characters), confirms a lowercase conversion when needed, and brackets the rename
 * call with beforeTask and afterTask. It returns TRUE on a successful reply and shows an error
 * dialog otherwise. Each failed check shows a message and returns FALSE without contacting the
 * replication.
 */
package cysalio.gui.repltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RenameReplicationDialog extends TaskDialog
{

	RenameReplicationPanel renamePanel = null;
	Replication replication;

	/**
	 * Rename Replication Dialog
	 */
	public RenameReplicationDialog(IFrame parent, String title,
			ISelection selection)
	{
    super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		replication = (Replication) selection.elementAt(0);
		showDescriptionArea(true);
		String descString = tres.getText("renameReplicationDialog_DESCRIPTION");
		setDescription(ICommon.images.REPLICATION_LG, descString);
		hideApply(); // don't show the "apply" button

		renamePanel = new RenameReplicationPanel(replication);
		setContentPanel(renamePanel);
		// Focus goes to the name field after the panel is installed, so the user can type straight
		// away.
		renamePanel.requestFocusComponent();
		// pack the frame
		pack();
		setResizable(false);
	}

	public void enableDisableComponents(boolean enable)
	{
		return;
	}

	protected Boolean doWork()
	{

		Boolean success = IConstants.FALSE;
		String new_name = renamePanel.getNewName();

		// error check new name
		if (new_name.equals(""))
		{
			String title = tres.getText("renameReplicationDialog_ERROR_TITLE");
			String message = tres
					.getText("renameReplicationDialog_MISSING_REPL_NAME_MESSAGE");
			displayInfoMessage(message, title);
			return IConstants.FALSE;
		}
		// Length is checked before characters, against the Replication.maxNameLength preference,
		// and that preference value is also put into the message as {0}.
		if (!ReplicationUtil.isReplicationNameLengthValid(new_name))
		{
			String title = tres.getText("renameReplicationDialog_INFO_TITLE");
			int maxLen = ICommon.up.getIntPreference("Replication.maxNameLength");
			String maxLenStr = new Integer(maxLen).toString();
			String[] args = {maxLenStr};
			String message = tres
					.getText("renameReplicationDialog_REPLICATION_NAME_TOO_LONG");
			String message2 = MessageFormat.format(message, args);
			displayInfoMessage(message2, title);
			return IConstants.FALSE;
		}

		if (!ReplicationUtil.isReplicationNameValid(new_name))
		{

			String invalidNameMessage = tres
					.getText("renameReplicationDialog_INVALID_REPL_NAME_FORMAT_MESSAGE");
			String title = tres.getText("renameReplicationDialog_INFO_TITLE");
			displayInfoMessage(invalidNameMessage, title);
			return IConstants.FALSE;
		}


		// warn that the name will be changed to lowercase
		if (IStringUtil.hasUpperCase(new_name))
		{
			String warnMsg = tres.getText("renameReplicationDialog_REPL_WARNING_TO_LOWERCASE");
			String tolowercasename = new_name.toLowerCase();
			String[] args = {new_name, tolowercasename};
			warnMsg = MessageFormat.format( warnMsg, args);
			String confirmTitle = tres.getText("renameReplicationDialog_CONFIRM_TITLE");
			int option = displayConfirmMessage(warnMsg, confirmTitle, false);
			// Only an explicit NO stops here; YES, CANCEL or a closed prompt all go on to the
			// rename. For example, Repl-A prompts with Repl-A and repl-a and then sends repl-a.
			if (option == MessageDialogFactory.NO)
				return IConstants.FALSE;

		}

		beforeTask();
		// the name is always sent in lowercase
		CommandReply reply = replication.rename(new_name.toLowerCase());
		afterTask();

		if (reply == null)
		{
			// fail
			String[] args = {new_name.toLowerCase()};
			String message = tres
					.getText("renameReplicationDialog_ERROR_COMMUNICATION_MESSAGE");
			String message2 = MessageFormat.format(message, args);
			String title = tres.getText("renameReplicationDialog_ERROR_TITLE");
			displayErrorMessage(message2, title);
		} else
		{
			// check reply's success --> either passed or failed
			if (reply.isSuccessful())
			{
				success = IConstants.TRUE;
			} else
			// fail
			{
				int errNum = reply.getErrorNumber();
				String title = tres.getText("renameReplicationDialog_ERROR_TITLE");
				String message;
				String status_str = new Integer(errNum).toString();
				// name already exists
				if (errNum == 2308)
				{
					// This message comes from the general resource set and places the
					// replication's realm name between the new name and the error number.
					String[] args = {new_name.toLowerCase(),
							replication.getRealm().getName(), status_str};
					message = MessageFormat.format(eres
							.getText("replication_ALREADY_EXISTS"),
							args);
				} else
				{
					String[] args = {new_name.toLowerCase(), status_str};
					message = tres
							.getText("renameReplicationDialog_ERROR_FAILED_MESSAGE");
					message = MessageFormat.format(message, args);
				}
				displayErrorMessage(message, title);
			}

		}
		// Accepted --> success
		return success;
	}

	public void helpAction(ActionEvent ae)
	{
		displayHelp( "rename_replication_window");
	}

}
