/*
 * Dialog that resets the first disk in the selection once the user confirms. The constructor shows
 * the disk's name through a ResetDiskPanel. doWork asks for confirmation, then sends disk.reset
 * and turns a null or failed reply into an error message. A failed reply is matched against four
 * error numbers, each with its own text from eres; any other number falls back to the dialog's
 * generic failure text.
 */
package cysalio.gui.disktasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ResetDiskDialog extends TaskDialog {
	ResetDiskPanel resetPanel = null;
	Disk disk;

	// ------------------------------------------------------------------------------------------
	public ResetDiskDialog(IFrame parent, String title, ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		// Only element 0 is used, and it must be a Disk or the cast throws.
		disk = (Disk) selection.elementAt(0);
		showDescriptionArea(true);
		String message = tres.getText("resetDiskDialog_DESCRIPTION");
		setDescription(ICommon.images.DISK_LG, message);
		hideApply();
		resetPanel = new ResetDiskPanel(disk);
		setContentPanel(resetPanel);
		pack();
		setResizable(false);
	}

	// ------------------------------------------------------
	public void enableDisableComponents(boolean enable) {
		// no disable
	}

	// ------------------------------------------------------
	protected Boolean doWork() {
		// confirm reset
		String name = disk.getName();
		// The name is read once and reused in the confirmation and in every error message.
		String[] args = new String[] { name };
		int confirm = displayConfirmMessage(MessageFormat.format(tres
				.getText("resetDiskDialog_CONFIRM_MESSAGE"), args), tres
				.getText("resetDiskDialog_CONFIRM_TITLE"), false);

		// This is set after the question but before any branch, so it holds for every answer,
		// including the early returns.
		okToEscape = false;
		// answers 2 and 5 keep the dialog open, 4 closes it without resetting,
		// any other answer goes on with the reset
		switch (confirm) {
		// NO and CLOSED return FALSE and CANCEL returns TRUE, neither touching the disk. Any other
		// value leaves the switch and goes on to the reset.
		case MessageDialogFactory.NO:
		case MessageDialogFactory.CLOSED: {
			return IConstants.FALSE;
		}
		case MessageDialogFactory.CANCEL: {
			return IConstants.TRUE;
		}
		}

		// do reset
		beforeTask();
		// The reset sits between beforeTask and afterTask; afterTask runs before the reply is
		// checked.
		CommandReply reply = disk.reset();
		afterTask();
		// A null reply gets a communication error that names the disk, and returns FALSE.
		if (reply == null) {
			args = new String[] { name };
			displayErrorMessage(MessageFormat.format(tres
					.getText("resetDiskDialog_ERROR_COMMUNICATION_MESSAGE"), args), tres
					.getText("resetDiskDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}
		if (reply.isSuccessful()) {
			return IConstants.TRUE;
		} else {
			// what was the error ?
			int errorNum = reply.getErrorNumber();
			String num = new Integer(errorNum).toString();
			// {0} is the disk name and {1} the error number. The number is passed as a String, so
			// for example 1234 prints without a grouping separator.
			args = new String[] { name, num };
			String message = null;
			// Each number matched here picks a specific eres text and receives the same two
			// arguments.
			if (errorNum == 787) {
				message = MessageFormat.format(eres.getText("disk_ALREADY_RESET"), args);
			} else if (errorNum == 529) {
				message = MessageFormat.format(eres.getText("disk_HAS_ATAALERT"), args);
			} else if (errorNum == 564) {
				message = MessageFormat.format(eres.getText("disk_READ_META_DATA_ERR"), args);
			} else if (errorNum == 565) {
				message = MessageFormat.format(eres.getText("disk_WRITE_META_DATA_ERR"), args);
			} else {
				// Numbers not matched above fall back to the dialog's own failure text from tres.
				message = MessageFormat.format(
						tres.getText("resetDiskDialog_ERROR_FAILED_MESSAGE"), args);
			}

			// display error message
			displayErrorMessage(message, tres.getText("resetDiskDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}
	}

	// =====================================================================================
	/**
	 * when "Help" is clicked <br/>
	 * 
	 * @param e -
	 *            ActionEvent
	 */
	public void helpAction(ActionEvent e) {
		displayHelp("reset_disks");
	}

}
