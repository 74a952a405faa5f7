/*
 * Shows a task dialog that asks the user to confirm pausing the first selected replication, then
 * sends the pause and reports the outcome. The constructor fixes the target replication and builds
 * a read-only name panel. doWork, driven by the TaskDialog base, reads the name back from that
 * panel to fill every message and asks for confirmation. It then brackets the pause call with
 * beforeTask and afterTask, and returns TRUE after a pause only when the reply reports success.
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
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class PauseReplicationDialog extends TaskDialog
{

	PauseReplicationPanel pausePanel = null;
	Replication replication;

	/**
	 * Pause Replication Dialog
	 */
	public PauseReplicationDialog(IFrame parent, String title,
			ISelection selection)
	{
    super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		// Only element 0 of the selection is paused; the cast assumes it is a Replication and
		// throws otherwise.
		replication = (Replication) selection.elementAt(0);
		showDescriptionArea(true);
		String descString = tres.getText("pauseReplicationDialog_DESCRIPTION");
		setDescription(ICommon.images.REPLICATION_LG, descString);
		hideApply();

		pausePanel = new PauseReplicationPanel(replication);
		setContentPanel(pausePanel);
		//pack the frame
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
		String rep_name = pausePanel.getReplicationName();
		String[] args = {rep_name};

		String bodyText = MessageFormat.format(tres
				.getText("pauseReplicationDialog_CONFIRM_MESSAGE"), args);
		String title = tres.getText("pauseReplicationDialog_CONFIRM_TITLE");

		int option = displayConfirmMessage(bodyText, title, false);
		okToEscape = false;
		// any other answer goes on and pauses the replication
		switch (option)
		{
			// NO or a closed prompt return FALSE and CANCEL returns TRUE; none of these three
			// sends a pause.
			case MessageDialogFactory.NO :
			case MessageDialogFactory.CLOSED :
				return IConstants.FALSE;
			case MessageDialogFactory.CANCEL :
				return IConstants.TRUE;
		}

		beforeTask();
		CommandReply reply = replication.pause();
		afterTask();

		// A null reply gets the communication error text with the replication name, and success
		// stays FALSE.
		if (reply == null)
		{
			bodyText = MessageFormat
					.format(tres
							.getText("pauseReplicationDialog_ERROR_COMMUNICATION_MESSAGE"),
							args);
			title = tres.getText("pauseReplicationDialog_ERROR_TITLE");
			displayErrorMessage(bodyText, title);

		} else
		{
			if (reply.isSuccessful())
			{
				success = IConstants.TRUE;
			} else
			{
				int error = reply.getErrorNumber();
				String status_str = new Integer(error).toString();
				// The failure message takes the name as {0} and the reply's error number as {1};
				// for example, name r1 with error 17 fills in r1 and 17.
				String[] errorarg = {rep_name, status_str};
				bodyText = MessageFormat.format(tres
						.getText("pauseReplicationDialog_ERROR_FAILED_MESSAGE"),
						errorarg);
				title = tres.getText("pauseReplicationDialog_ERROR_TITLE");
				displayErrorMessage(bodyText, title);
			}

		}

		return success;
	}

	public void helpAction(ActionEvent ae)
	{
		displayHelp( "pause_replication_data_transfer");
	}
}
