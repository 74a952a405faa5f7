package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * A dialog which may used to remove a snapshot from the system.
 * 
 */
public class DeleteSnapshotDialog extends TaskDialog {

	DeleteSnapshotPanel deletePanel = null;
	
	Snapshot snapshot;
	 
									 
	/**
	 * Create a new Delete Snapshot dialog.
	 * 
	 * @param parent
	 *            The parent frame of this dialog.
	 * @param title
	 *            The title of the dialog box.
	 * @param selection
	 *            The contents of the current selection.
	 */
	public DeleteSnapshotDialog(IFrame parent, String title, ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(),false,selection);
		// The first selected element must be a Snapshot; the panel reads its name right away.
		snapshot = (Snapshot) selection.elementAt(0); 
		showDescriptionArea(true);
		String description = tres.getText("deleteSnapshotDialog_DESCRIPTION");
		setDescription(ImageList.SNAPSHOT_LG,description);
		
		hideApply();
		
		deletePanel = new DeleteSnapshotPanel(snapshot);
		setContentPanel(deletePanel);
		pack();
		setResizable(false);
	}//End Constructor

	/**
	 * Asks the user to confirm the deletion, then sends the delete command
	 * for the snapshot. Failures are reported to the user.
	 * 
	 * @return TRUE if the dialog may close, FALSE otherwise.
	 */
	public Boolean doWork() {
		// The name comes from the panel label, which was filled from the snapshot when the panel
		// was built.
		String snapshotName = deletePanel.getSnapshotName();
		String[] args ={snapshotName};
		String error_title= ICommon.task_resource.getText("deleteSnapshotDialog_ERROR_TITLE");
		
		if (snapshot == null) {
			String msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_DELETE_DOESNT_EXIST"),args);
			displayErrorMessage(msg,error_title);
			return IConstants.FALSE;
		}
				
		
		int confirm = displayConfirmMessage(
				  MessageFormat.format(ICommon.task_resource.getText("deleteSnapshotDialog_CONFIRM_MESSAGE"),args),
				  ICommon.task_resource.getText("deleteSnapshotDialog_CONFIRM_TITLE"), false);
		okToEscape = false;	  
				  
		// button codes returned by displayConfirmMessage; any other code goes on with the delete
		switch (confirm) {
			case MessageDialogFactory.NO:
			case MessageDialogFactory.CLOSED:
			   return IConstants.FALSE;
			// Returning TRUE here skips the delete and still lets the dialog close.
			case MessageDialogFactory.CANCEL:
			   return IConstants.TRUE;
			default:
				break;
		}//End switch
		// afterTask runs right after the command, so none of the returns below need to call it.
		beforeTask();								
		CommandReply status = snapshot.delete();
		afterTask();
		if (status == null) {
			//Report comms error, bug and leave 
			String[] arguments = {snapshotName};
			String msg = MessageFormat.format(tres.getText("deleteSnapshotDialog_ERROR_COMMUNICATION_MESSAGE"),args);
			displayErrorMessage(msg,tres.getText("deleteSnapshotDialog_ERROR_TITLE"));
			Bug.warn("DeleteSnapshotDialog: command reply is null");
			return IConstants.FALSE;
		}
		// Only failed replies go on past this point.
		if (status.isSuccessful())
			return IConstants.TRUE;
	
		// Error numbers 264 and 279 pick their own error_resource text; any other number uses the
		// generic failed text. All three take the name, then the number as text.
		int statusValue = status.getErrorNumber();
		String codeStr = new Integer( statusValue).toString();
		String msg = null;
		
		if (statusValue == 264) {
			String[] snapshotArgs = {snapshotName,codeStr};
			msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_DELETE_DOESNT_EXIST"),snapshotArgs);			
		}
		else if (statusValue == 279) {
			String[] args2 = {snapshotName, codeStr};
			msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_DELETE_OPEN_SESSION"),args2);
		} //Generic failure
		else {
			String[] failedArgs = {snapshotName,codeStr};
			msg = MessageFormat.format(ICommon.task_resource.getText("deleteSnapshotDialog_ERROR_FAILED_MESSAGE"),failedArgs);
		}//End generic

		displayErrorMessage(msg,error_title);
		return IConstants.FALSE;
	}//End doWork

	/**
	 * Handle the help button for the delete snapshot dialog. Put up the help for
	 * delete_snapshots.
	 */
	public void helpAction(ActionEvent ae) {
		displayHelp("delete_snapshots");
	}//End helpAction

    public void enableDisableComponents(boolean enable) { 
        
    }//End enableDisableComponents

} // End class
