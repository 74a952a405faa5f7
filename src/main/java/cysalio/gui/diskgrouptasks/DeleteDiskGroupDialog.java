package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ImageList;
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

/**
 * This class provides the dialog used for deleting a disk group
 * 
 */
public class DeleteDiskGroupDialog extends TaskDialog {
	
	DeleteDiskGroupPanel deletePanel = null;
	/**
	 * Fixed at construction from the first selected element, so later selection changes do not
	 * affect an open dialog.
	 */
	VirtualDisk vdisk;

	/**
	 * create a new dialog to delete a disk group
	 * 
	 * @param parent
	 *            the parent frame
	 * @param title
	 *            the title to use
	 */
	public DeleteDiskGroupDialog(IFrame parent, String title,
			ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		// The first selected element must be a VirtualDisk, or this cast throws
		// ClassCastException.
		this.vdisk = (VirtualDisk)selection.elementAt(0);
		// add a sub-title to give some instruction
		showDescriptionArea(true);
		String text = tres.getText("deleteDiskGroupDialog_DESCRIPTION"); //$NON-NLS-1$
		setDescription(ImageList.VIRTUAL_DISK_LG, text);
		hideApply();
		deletePanel = new DeleteDiskGroupPanel(vdisk);
		setContentPanel(deletePanel);
		// The dialog is packed to its content before resizing is turned off, so the fixed size
		// fits the panel.
		pack();
		this.setResizable(false);
	}
	
	public void enableDisableComponents(boolean enable) {
	}
	
	/**
	 * perform the requested action 
	 * 
	 * @return Boolean.TRUE if the action completed successfully,
	 *         Boolean.FALSE if the task should still be open, or null
	 *         if the task should be cancelled
	 */
	protected Boolean doWork() {
		// The name is read once, so the confirmation and every error message show the same name
		// even if the object changes after the delete.
		String vDiskName = vdisk.getName();
		String vdiskName[] = { vDiskName };
		int answer = displayConfirmMessage(MessageFormat.format(tres.getText("deleteDiskGroupDialog_CONFIRM_MESSAGE"), vdiskName), 
											tres.getText("deleteDiskGroupDialog_CONFIRM_TITLE"), false);
		// This is cleared before the answer is checked, so it stays false whichever answer is
		// given.
		okToEscape = false;	
		// Answers 2 and 5 keep the dialog open. Answer 4 reports success without deleting. Any
		// other answer runs the delete.
		switch (answer) {
			case MessageDialogFactory.NO:
			case MessageDialogFactory.CLOSED:
				return IConstants.FALSE;
			case MessageDialogFactory.CANCEL:
				return IConstants.TRUE;
			default:			
				// These calls bracket the blocking delete. afterTask runs before any message is
				// shown.
				beforeTask();
				CommandReply reply = vdisk.delete();
				afterTask();
				// A null reply counts as a communication failure. It is kept apart from a reply
				// that reports an error.
				if(reply == null) { 			
					String name[] = { vDiskName };
					displayErrorMessage(MessageFormat.format(tres.getText("deleteDiskGroupDialog_ERROR_COMMUNICATION_MESSAGE"), //$NON-NLS-1$
							name), tres
							.getText("deleteDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-2$
					return IConstants.FALSE;
				}
				if(reply.isSuccessful()) {
					return IConstants.TRUE;
				} else {					
					int ecode = reply.getErrorNumber();
					String code = new Integer(ecode).toString();
					// Message arguments: {0} is the disk group name and {1} is the error number as
					// text, for example "dg1" and "265".
					String textName[] = { vDiskName, code  };
					String message;
					// 265: the disk group is still in use
					if (ecode == 265) {
						message = MessageFormat.format(eres.getText("diskgroup_IN_USE"), textName); //$NON-NLS-1$	
					} 
					else {
						message = MessageFormat.format(tres.getText("moveDiskGroupDialog_ERROR_FAILED_MESSAGE"), //$NON-NLS-1$
								textName);
					}	
					displayErrorMessage(message, tres
							.getText("deleteDiskGroupDialog_ERROR_TITLE")); //$NON-NLS-2$
					return IConstants.FALSE;
				}
		}
	}

	/**
	 * perform the Help function
	 * 
	 * @param event
	 *            the action event
	 */
	public void helpAction(ActionEvent event) {
		displayHelp("delete_diskgroup"); //$NON-NLS-1$
	}

	/*
	 * A panel for deleting a disk group. Contains all the components.
	 */
	class DeleteDiskGroupPanel extends DialogContentPanel {
		ILabel diskgroup_name_L = null;
		String dnsname = null;
		VirtualDisk vdisk;
		

		/*
		 * create a new panel for deleting a disk group
		 */
		public DeleteDiskGroupPanel(VirtualDisk vdisk) {
			
			/*
			 * save the proxy and object 
			 */
			this.vdisk = vdisk;	
			
			Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
			dnsname = vdisk.getDnsName();

			int dy = 0;
			int dx = 0;
			
			ILabel diskgroup_L = new ILabel(tres
					.getText("deleteDiskDialog_DISK_NAME_LABEL")); //$NON-NLS-1$
			diskgroup_name_L = new ILabel(vdisk.getName());
					
			placeComponentCaption(diskgroup_L, diskgroup_name_L, dy++ , dx, 1, 1,
					insets);
						 
		}
				
		
		/*
		 * return the name of the selected disk group
		 */
		public String getDiskGroupName() {
			return diskgroup_name_L.getText();
		}		
	}
}
