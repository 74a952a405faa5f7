package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * This class provides the dialog used for changing the write policy of a Disk Group
 * 
 */
public class ModifyDiskGroupDialog extends TaskDialog {
	
	ModifyDiskGroupPanel modifyPanel = null;
	IFrame parent = null;
	
	VirtualDisk vdisk;

	/**
	 * create a new dialog to modify a disk group
	 * 
	 * @param parent
	 *            the parent frame
	 * @param title
	 *            the title to use
	 */
	public ModifyDiskGroupDialog(IFrame parent, String title,
			ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		
		// add a sub-title to give some instruction
		String text = tres.getText("modifyDiskGroupDialog_DESCRIPTION"); //$NON-NLS-1$
		showDescriptionArea(true);
		setDescription(ImageList.VIRTUAL_DISK_LG, text);
		
		hideApply();
		// The first selected element must be a VirtualDisk, or this cast throws
		// ClassCastException.
		vdisk = (VirtualDisk) selection.elementAt(0);
		
		vdisk.getName();
 
		modifyPanel = new ModifyDiskGroupPanel(vdisk);
 
		setContentPanel(modifyPanel);
		// Focus is requested once the panel is in place, before the dialog is packed and shown.
		modifyPanel.requestFocusComponent();
		pack();
		this.setResizable(false);
		
	}
	 
	/**
	 * perform the requested action 
	 * 
	 * @return Boolean.TRUE if the action completed successfully,
	 *         Boolean.FALSE if the task should still be open, or null
	 *         if the task should be cancelled
	 */
	protected Boolean doWork() {
		CommandReply reply;

		// The current policy is read before the modify, so messages can name the value that was in
		// effect.
		String oldVdiskWritePolicy = vdisk.getVDiskWritePolicy();
		String writePolicy = modifyPanel.getSelectedWritePolicy();
		// The panel returns "" rather than null when nothing is selected.
		if (writePolicy.equals("")) {
			displayInfoMessage(tres.getText("modifyDiskGroupDialog_ERROR_MISSING_NAME_MESSAGE"),
					tres.getText("modifyDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-1$ //$NON-NLS-2$
			return IConstants.FALSE;
		}
		// Choosing the current policy is refused locally by an exact string match, and no command
		// is sent.
		if (writePolicy.equals(oldVdiskWritePolicy)) {
			
			String[] sameName = new String[1];
			sameName[0] = oldVdiskWritePolicy;
			displayInfoMessage(MessageFormat.format(tres.getText("modifyDiskGroupDialog_ERROR_SAME_NAME_MESSAGE"), sameName),  //$NON-NLS-1$
					tres.getText("modifyDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-1$
			return IConstants.FALSE;
		}
		
		// These calls bracket the blocking modify. afterTask runs before any message is shown.
		beforeTask();
		reply = vdisk.modify(writePolicy); 
		 
		afterTask();
		if (reply == null) { 
			// The communication message names the old policy, because the change is not known to
			// have happened.
			String[] args = { oldVdiskWritePolicy };
			displayErrorMessage(MessageFormat.format(tres.getText("modifyDiskGroupDialog_ERROR_COMMUNICATION_MESSAGE"), //$NON-NLS-1$
					args), tres.getText("modifyDiskGroupDialog_ERROR_TITLE")); 
			 
			Bug.warn("modifyDiskGroupDialog: command reply is null");
			return IConstants.FALSE;
		}
		if (reply.isSuccessful()) {
			return IConstants.TRUE;
		} else {
			int ecode = reply.getErrorNumber();
			String code = new Integer(ecode).toString();
			// Message arguments: {0} is the requested policy and {1} is the error number as text,
			// for example "writethrough" and "329".
			String args[] = { writePolicy, code };
			String message;
			// 329 has its own message in the error resources
			if (ecode == 329) { 
				message = MessageFormat.format(eres.getText("modifyDiskGroupDialog_ERROR_FAILED_MESSAGE"), //$NON-NLS-1$
						args);
			} else {
				message = MessageFormat.format(tres.getText("modifyDiskGroupDialog_ERROR_FAILED_MESSAGE"), //$NON-NLS-1$
						args);				
			}
			displayErrorMessage(message, tres
					.getText("modifyDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-2$
			return IConstants.FALSE;
		}
	}

	/**
	 * perform the Help function
	 * 
	 * @param event
	 *            the action event
	 */
	public void helpAction(ActionEvent event) {
		displayHelp("modify_diskgroup"); //$NON-NLS-1$
	}



}
