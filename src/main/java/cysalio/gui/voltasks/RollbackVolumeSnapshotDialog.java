/*
 * Rolls a volume back to one of its snapshots. The constructor takes the first selected element as
 * the volume and, when it is a Volume, builds a RollbackVolumeSnapshotPanel listing its snapshots.
 * doWork reads the checked rows and the chosen rollback type from that panel, asks the user to
 * confirm, and calls rollback on the snapshot. A missing reply or an error reply is turned into an
 * error dialog whose text depends on the error number returned.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 This class implements a rollback volume snapshot dialog.
 */
public class RollbackVolumeSnapshotDialog extends TaskDialog  
{
	RollbackVolumeSnapshotPanel rollbackPanel = null;

	IResource res;

	Volume volume = null;
	
	ManagedObjectTableModel model;

    public RollbackVolumeSnapshotDialog ( IFrame parent, String titleString, ISelection selection )
	{
		super ( parent, titleString, ISystemUtil.getInstance().isModal(), false, selection );


		// get volume to set as title of dialog
		ManagedObject vol = (ManagedObject)selection.elementAt(0);

		// Only a Volume gets the description, content panel and layout; any other first element
		// just logs a warning, and rollbackPanel stays null.
		if (vol  instanceof Volume)
		{
			volume = (Volume)vol;

			String description = tres.getText("rollbackVolumeSnapshotDialog_DESCRIPTION");

			showDescriptionArea(true);
			setDescription ( ICommon.images.SNAPSHOT_LG, description );
		
			hideApply();
	
			rollbackPanel = new RollbackVolumeSnapshotPanel(volume, this);

			setContentPanel(rollbackPanel);

			pack();
			setResizable(false);
		}
		else
		{
			cysalio.util.Bug.warn("Volume is null for RollbackVolumeSnasphotDialog: return");
		}
	}


	/**
	 Rollback the snapshot if they confirm the rollback.
	 */
    protected Boolean doWork()
	{
		StringBuffer description = new StringBuffer();
		Snapshot selectedSnapShot = null;

		boolean full = true;
		int result = 0;

		ArrayList checkedList = rollbackPanel.getSelectedRowValues();

		// With no rows checked, an error is shown and FALSE is returned before any confirmation is
		// asked.
		if ( checkedList.size() == 0 )
		{
			String message = tres.getText("rollbackVolumeSnapshotDialog_NOTHING_SELECTED");
			String title = tres.getText("rollbackVolumeSnapshotDialog_ERROR_TITLE");
			displayErrorMessage(message, title);
			return IConstants.FALSE;
		}

		for (int j = 0; j<checkedList.size(); j++)
		{
			Snapshot snapShot = (Snapshot) checkedList.get(j);

			if (!snapShot.isRollbackFullValid())
			{
				full = false;
			}
		}

		String[] messageArgs = new String[2];

		messageArgs[0] = volume.getName();
		// The confirmation names the volume and the first checked snapshot, and that same first
		// entry is the one rolled back below.
		messageArgs[1] = checkedList.get(0).toString();

		String message = MessageFormat.format(
				tres.getText("rollbackSnapshotDialog_CONFIRM_MESSAGE"), messageArgs);
		String title = tres.getText("rollbackVolumeSnapshotDialog_CONFIRM_TITLE");


		result = displayConfirmMessage(message, title, false);

		// A NO answer or a closed confirmation returns FALSE, CANCEL returns TRUE without rolling
		// back, and any other answer goes on to the rollback.
		switch(result)
		{
			 case MessageDialogFactory.NO:
			 case MessageDialogFactory.CLOSED:
				 return IConstants.FALSE;
			 case MessageDialogFactory.CANCEL:
				 return IConstants.TRUE;
			 default:
			 {
				 selectedSnapShot = (Snapshot)checkedList.get(0);
				 CommandReply commandReply = null;
				 
				 // beforeTask and afterTask bracket the rollback call, and the reply is examined
				 // only after afterTask has run.
				 beforeTask();		
				 commandReply = selectedSnapShot.rollback(rollbackPanel.getRollbackType());
				 afterTask();

				 message = null;
				 
				 title = tres.getText("rollbackVolumeSnapshotDialog_ERROR_TITLE");

				 boolean failed = false;

				 // A null reply is reported as a communication error naming the snapshot.
				 if (commandReply == null)
				 {
					 String args[] = {selectedSnapShot.getName()};
					 message = MessageFormat.format(tres.getText("rollbackVolumeSnapshotDialog_ERROR_COMMUNICATION_MESSAGE"), args);
					 failed = true;
				 }
				 else if (commandReply.isSuccessful() != true) 
				 {
					 failed = true;
					 // For an unsuccessful reply, error numbers 383 and 378 get their own messages
					 // from the error resource, filled with the lowercased volume name and the
					 // number. Every other number uses the generic failure text with the snapshot
					 // name, the volume name and the number.
					 int err_num = commandReply.getErrorNumber();

					 String errorString = new Integer(err_num).toString();
					 
					 // let's try to give the user a better message than the number
					 if (err_num == 383)
					 {
						 String args[] = {volume.getName().toLowerCase(), errorString};

						 message = MessageFormat.format(eres.getText("volume_NOT_IN_ROLLBACK"), args);
					 }
					 else if (err_num == 378)
					 {
						 String args[] = {volume.getName().toLowerCase(), errorString};

						 message = MessageFormat.format(eres.getText("volume_ROLLBACK_SNAPSHOT"), args);

					 }

					 else
					 {
						 String[] args = new String[3];

						 args[0] = selectedSnapShot.getName();
						 args[1] = volume.getName();
						 args[2] = errorString;

						 message = MessageFormat.format(tres.getText("rollbackVolumeSnapshotDialog_ERROR_FAILED_MESSAGE"), args);
					 }
				 }

				 // Only a failure shows the error dialog and returns FALSE; success returns TRUE
				 // without a message.
				 if (failed)
				 {
					 displayErrorMessage(message, title);
					 return IConstants.FALSE;
				 }
				 else
				 {
					 return IConstants.TRUE;
				 }
			 }
		 }
	 }

	/**
	Displays help information for this dialog.
	@param e The associated action event.
	*/
	public void helpAction (ActionEvent e)
	{
		displayHelp("rollback_snapshots");
	}

 
}  // class RollbackVolumeSnapshotDialog
