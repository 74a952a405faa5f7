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
 * This class provides the dialog used for moving the Disk Group to another controller
 * 
 */
public class MoveDiskGroupDialog extends TaskDialog {
	
	MoveDiskGroupPanel movePanel = null;
	IFrame parent = null;
	
	VirtualDisk vdisk;

	/**
	 * create a new dialog to move a disk group
	 * 
	 * @param parent
	 *            the parent frame
	 * @param title
	 *            the title to use
	 */
	public MoveDiskGroupDialog(IFrame parent, String title,
			ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		
		// add a sub-title to give some instruction
		String text = tres.getText("moveDiskGroupDialog_DESCRIPTION"); //$NON-NLS-1$
		showDescriptionArea(true);
		setDescription(ImageList.VIRTUAL_DISK_LG, text);
		
		hideApply();
		// The first selected element must be a VirtualDisk, or this cast throws
		// ClassCastException.
		vdisk = (VirtualDisk) selection.elementAt(0);
		
		vdisk.getName();
 
		movePanel = new MoveDiskGroupPanel(vdisk);
 
		setContentPanel(movePanel);
		// Focus is requested once the panel is in place, before the dialog is packed and shown.
		movePanel.requestFocusComponent();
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

		// The current controller is read before the move, so messages can name where the disk
		// group was.
		String oldModuleName = vdisk.getAssignedModule();
		String moduleName = movePanel.getSelectedControllerName();
		// The panel returns "" when no controller is selected.
		if (moduleName.equals("")) {
			displayInfoMessage(tres.getText("moveDiskGroupDialog_ERROR_MISSING_NAME_MESSAGE"),
					tres.getText("moveDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-1$ //$NON-NLS-2$
			return IConstants.FALSE;
		}
		// Moving to the same controller is refused locally by name, and no command is sent.
		if (moduleName.equals(oldModuleName)) {
			
			String[] sameName = new String[1];
			sameName[0] = oldModuleName;
			displayInfoMessage(MessageFormat.format(tres.getText("moveDiskGroupDialog_ERROR_SAME_NAME_MESSAGE"), sameName),  //$NON-NLS-1$
					tres.getText("moveDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-1$
			return IConstants.FALSE;
		}
		
		// These calls bracket the blocking move. afterTask runs before any message is shown.
		beforeTask();
		reply = vdisk.move(moduleName); 
		 
		afterTask();
		if (reply == null) { 
			// The communication message names the original controller, because the move is not
			// known to have happened.
			String[] args = { oldModuleName };
			displayErrorMessage(MessageFormat.format(tres.getText("moveDiskGroupDialog_ERROR_COMMUNICATION_MESSAGE"), //$NON-NLS-1$
					args), tres.getText("moveDiskGroupDialog_ERROR_TITLE")); 
			 
			Bug.warn("moveDiskGroupDialog: command reply is null");
			return IConstants.FALSE;
		}
		if (reply.isSuccessful()) {
			return IConstants.TRUE;
		} else {
			int ecode = reply.getErrorNumber();
			String code = new Integer(ecode).toString();
			// Message arguments: {0} is the target controller and {1} is the error number as text,
			// for example "ctl2" and "316".
			String args[] = { moduleName, code };
			String message;
			// 100: same controller, 316: shared disks
			if (ecode == 100) {
				   message = MessageFormat.format(eres.getText("diskgroup_SAME_CONTROLLER"), //$NON-NLS-1$
						   	args);
			} else if (ecode == 316) { 
				   message = MessageFormat.format(eres.getText("diskgroup_MOVE_SHARE_DISKS"), //$NON-NLS-1$
						   	args);
			} else {
				message = MessageFormat.format(tres.getText("moveDiskGroupDialog_ERROR_FAILED_MESSAGE"), //$NON-NLS-1$
						args);				
			}
			displayErrorMessage(message, tres
					.getText("moveDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-2$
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
		displayHelp("move_diskgroup"); //$NON-NLS-1$
	}



}
