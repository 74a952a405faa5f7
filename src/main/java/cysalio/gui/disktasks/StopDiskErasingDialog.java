/*
 * Dialog that stops erasing on the first disk in the selection after the user confirms. The
 * constructor displays the disk's name through the nested StopDiskErasingPanel. doWork confirms,
 * sends disk.stopErasing, and turns a null or failed reply into an error message. Error 568 has
 * its own eres text, and every other number uses the dialog's generic failure text. Each failure
 * returns FALSE, and only a successful reply returns TRUE.
 */
package cysalio.gui.disktasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class StopDiskErasingDialog extends TaskDialog {
	StopDiskErasingPanel stopPanel = null;
	Disk disk;

	// ------------------------------------------------------------------------------------------
	public StopDiskErasingDialog(IFrame parent, String title, ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		// Only the first selected element is used, and it has to be a Disk.
		disk = (Disk) selection.elementAt(0);
		showDescriptionArea(true);
		String message = tres.getText("stopDiskErasingDialog_DESCRIPTION");
		setDescription(ICommon.images.DISK_LG, message);
		hideApply();
		stopPanel = new StopDiskErasingPanel(disk);
		setContentPanel(stopPanel);
		pack();
		// setResizable(false) comes after pack, so the dialog stays at the size pack computed.
		setResizable(false);
	}

	// ------------------------------------------------------
	public void enableDisableComponents(boolean enable) {
		// no disable
	}

	// ------------------------------------------------------
	protected Boolean doWork() {
		// confirm stopping the erasing
		String name = disk.getName();
		// The disk name is read once here and used in the confirmation and in both failure paths.
		String[] args = new String[] { name };
		int confirm = displayConfirmMessage(MessageFormat.format(tres
				.getText("stopDiskErasingDialog_CONFIRM_MESSAGE"), args), tres
				.getText("stopDiskErasingDialog_CONFIRM_TITLE"), false);

		// Assigned before the answer is examined, so the value holds on every path out of this
		// method.
		okToEscape = false;
		// answers 2 and 5 keep the dialog open, 4 closes it without stopping,
		// any other answer goes on with stopping the erasing
		switch (confirm) {
		// NO and CLOSED return FALSE and CANCEL returns TRUE, all without contacting the disk;
		// other answers continue to stopErasing.
		case MessageDialogFactory.NO:
		case MessageDialogFactory.CLOSED: {
			return IConstants.FALSE;
		}
		case MessageDialogFactory.CANCEL: {
			return IConstants.TRUE;
		}
		}

		// stop erasing
		beforeTask();
		// The command is wrapped by beforeTask and afterTask, and afterTask runs even when the
		// reply comes back null.
		CommandReply reply = disk.stopErasing();
		afterTask();
		// A null reply produces the communication error message with the disk name and returns
		// FALSE.
		if (reply == null) {
			args = new String[] { name };
			displayErrorMessage(MessageFormat.format(tres
					.getText("stopDiskErasingDialog_ERROR_COMMUNICATION_MESSAGE"), args), tres
					.getText("stopDiskErasingDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}
		if (reply.isSuccessful()) {
			return IConstants.TRUE;
		} else {
			// what was the error ?
			int errorNum = reply.getErrorNumber();
			String num = new Integer(errorNum).toString();
			// {0} is the disk name and {1} the error number, passed as a String so it prints as
			// plain digits.
			args = new String[] { name, num };
			String message = null;
			// Only error 568 selects a specific eres text; every other number uses the dialog's
			// own failure message.
			if (errorNum == 568) {
				message = MessageFormat.format(eres.getText("disk_ALREADY_NOT_ERASING"), args);
			} else {
				message = MessageFormat.format(tres
						.getText("stopDiskErasingDialog_ERROR_FAILED_MESSAGE"), args);
			}

			// display error message
			displayErrorMessage(message, tres.getText("stopDiskErasingDialog_ERROR_TITLE"));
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
		// Opens the help topic with the key pause_erasing_disks.
		displayHelp("pause_erasing_disks");
	}

	// ================================================================================
	// dialog's content panel
	// ================================================================================
	class StopDiskErasingPanel extends DialogContentPanel {
		ILabel disk_name_L = null;
		String dnsname = null;
		Disk disk;

		// ================================================================================

		/**
		 * Constructor for the StopDiskErasingPanel object <br/>
		 * 
		 */
		public StopDiskErasingPanel(Disk disk) {
			// The panel stores the same disk object that the dialog holds.
			this.disk = disk;
			Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
			dnsname = disk.getDnsName();

			// name
			int x = 0;
			int y = 0;
			ILabel disk_name_caption_L = new ILabel(tres
					.getText("stopDiskErasingDialog_DISK_NAME_LABEL"));
			disk_name_L = new ILabel(disk.getName());
			// The caption and the name label share grid cell 0,0 with the insets built above.
			placeComponentCaption(disk_name_caption_L, disk_name_L, x, y, 1, 1, insets);
		}

		// ================================================================================
		/**
		 * Gets the diskName attribute of the StopDiskErasingPanel object <br/>
		 * 
		 * @return The diskName value
		 */
		public String getDiskName() {
			// Returns the label text, which is the disk name captured when the panel was
			// constructed.
			return disk_name_L.getText();
		}

	}
}
