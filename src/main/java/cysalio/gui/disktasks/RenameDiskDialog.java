/*
 * Dialog that renames the first disk in the selection. The constructor builds a RenameDiskPanel
 * whose field already holds the disk's current name. When the task runs, doWork reads the old and
 * new names back from that panel and checks the new one against four rules in a fixed order:
 * blank, unchanged, too long, bad characters. Only after all four pass does it send disk.rename.
 * Every failed check and every failed or missing reply shows a message under the same error title
 * and returns IConstants.FALSE; only a successful reply returns IConstants.TRUE.
 */
package cysalio.gui.disktasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RenameDiskDialog extends TaskDialog {
	RenameDiskPanel renamePanel = null;
	IFrame parent = null;
	Disk disk;

	// ------------------------------------------------------------------------------------------
	public RenameDiskDialog(IFrame parent, String title, ISelection selection) {
		// Modality comes from ISystemUtil rather than from the caller, so the four task dialogs in
		// these files share one setting.
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		String message = tres.getText("renameDiskDialog_DESCRIPTION");
		showDescriptionArea(true);
		setDescription(ICommon.images.DISK_LG, message);
		hideApply();
		// Only element 0 of the selection is used, and the cast throws ClassCastException if it is
		// not a Disk.
		disk = (Disk) selection.elementAt(0);
		String name = disk.getName();
		renamePanel = new RenameDiskPanel(disk);
		setContentPanel(renamePanel);
		// Puts the cursor in the new-name field so the user can type at once.
		renamePanel.requestFocusComponent();
		pack();
		setResizable(false);
	}

	// ------------------------------------------------------------------------------------------
	protected Boolean doWork() {
		// The old name is read from the disk at call time, not from the text placed in the field
		// at construction.
		String oldName = renamePanel.getOldDiskName();
		String newName = renamePanel.getNewDiskName();

		// check name for validity

		// blank
		if (newName.equals("")) {
			displayInfoMessage(tres.getText("renameDiskDialog_ERROR_MISSING_NAME_MESSAGE"),
					tres.getText("renameDiskDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

		String[] args = null;

		// same as old
		if (newName.equals(oldName)) {
			// The field starts out holding the current name, so pressing OK without editing lands
			// here. For example, a disk named d1 gives the same-name message with d1 as {0}.
			args = new String[] {oldName};
			displayInfoMessage(
					MessageFormat.format(tres.getText("renameDiskDialog_ERROR_SAME_NAME_MESSAGE"), args),
					tres.getText("renameDiskDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

		// too long
		int nameLength = ICommon.up.getIntPreference("Disk.maxNameLength");

		// The limit is read from preferences on each call. With a limit of 16, a 17-character name
		// shows the message with 16 as its argument and clears the field. The blank and same-name
		// errors leave the field as it was typed.
		if (newName.length() > nameLength) {
			// The limit is passed as a String, so MessageFormat prints it as plain digits without
			// locale grouping.
			args = new String[] {new Integer(nameLength).toString()};
			displayInfoMessage(
					MessageFormat.format(tres.getText("renameDiskDialog_DISK_NAME_TOO_LONG"), args),
					tres.getText("renameDiskDialog_ERROR_TITLE"));
			renamePanel.eraseNewNameField();
			return IConstants.FALSE;
		}

		// invalid chars
		if (!DiskUtil.isDiskNameValid(newName)) {
			// DiskUtil.isDiskNameValid makes the actual check; the message only lists the invalid
			// characters named in preferences.
			args = new String[] {ICommon.up.getStringPreference("Disk.invalidNameCharacters")
			};
			displayInfoMessage(MessageFormat.format(
					tres.getText("renameDiskDialog_INVALID_NAME_FORMAT_MESSAGE"), args),
					tres.getText("renameDiskDialog_ERROR_TITLE"));
			renamePanel.eraseNewNameField();
			return IConstants.FALSE;
		}

		// rename
		beforeTask();
		// The backend call sits between beforeTask and afterTask, and afterTask runs before the
		// reply is examined.
		CommandReply reply = disk.rename(newName);
		afterTask();
		if (reply == null) {
			args = new String[] {oldName};
			displayErrorMessage(MessageFormat.format(
					tres.getText("renameDiskDialog_ERROR_COMMUNICATION_MESSAGE"), args),
					tres.getText("renameDiskDialog_ERROR_TITLE"));
			// A null reply is reported to the user and also recorded through Bug.warn.
			Bug.warn("RenameDiskDialog: command reply is null");
			return IConstants.FALSE;
		}
		if (reply.isSuccessful()) {
			return IConstants.TRUE;
		} else {
			int errorNum = reply.getErrorNumber();
			// Both failure texts get {0} as the new name, {1} as the realm and {2} as the error
			// number.
			args = new String[] {newName, disk.getRealmName(), new Integer(errorNum).toString()
			};
			String message = null;
			// 771: a disk with that name already exists
			if (errorNum == 771) {
				// Error 771 takes its text from eres; every other number uses the dialog's generic
				// text from tres.
				message = MessageFormat.format(eres.getText("disk_NAME_EXISTS"), args);
			}
			// DEFAULT
			else {
				message = MessageFormat.format(
						tres.getText("renameDiskDialog_ERROR_FAILED_MESSAGE"), args);
			}
			displayErrorMessage(message, tres.getText("renameDiskDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}
	}

	// =====================================================================================
	/**
	 *  when "Help" is clicked <br/>
	 */
	public void helpAction(ActionEvent e) {
		displayHelp("rename_disks");
	}
}
