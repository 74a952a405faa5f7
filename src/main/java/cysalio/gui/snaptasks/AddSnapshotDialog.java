package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Instantiate an "Add a Snapshot" dialog
 * 
 */
public class AddSnapshotDialog extends TaskDialog {

	/**
	 * Create a new Add Snapshot dialog.
	 * 
	 * @param parent
	 *            The parent frame of this dialog.
	 * @param title
	 *            The title of the dialog box.
	 * @param selection
	 *            The contents of the current selection.
	 */
	public AddSnapshotDialog(IFrame parent, String title, ISelection selection) {
		super(parent, title, ISystemUtil.getInstance().isModal(), false,
				selection);
		// The first selected element must be a Volume; the panel and doWork both read it.
		volume = (Volume) selection.elementAt(0); 
		String description = tres.getText("addSnapshotDialog_DESCRIPTION");
		showDescriptionArea(true);
		setDescription(ImageList.SNAPSHOT_LG, description);
		hideApply();

		addSnapPanel = new AddSnapshotPanel(volume);
		setContentPanel(addSnapPanel);
		pack();
		setResizable(false);
	}// End Constructor

	/**
	 * Validate the snapshot name, then ask the array to create the snapshot.
	 * Failures are reported to the user.
	 * 
	 * @return TRUE if the snapshot was created, FALSE otherwise.
	 * 
	 * @see #beforeTask
	 * @see #afterTask
	 */
	protected Boolean doWork() {

		String volumeName = volume.getName();
		String newSnapshotName = addSnapPanel.getSnapshotName();
		
		// The name check gets this dialog and a title for its own report. Returning here happens
		// before beforeTask, so there is no afterTask to pair with it.
		if (!SnapshotUtil.validateSnapshotName(newSnapshotName, this, tres
				.getText("addSnapshotDialog_ERROR_TITLE"))) {
			return IConstants.FALSE;
		}
		// Every return after this point calls afterTask once first; keep that pairing when adding
		// a branch.
		beforeTask();
		// send the request to the array and wait for the reply
		CommandDisplayPair consistency = addSnapPanel.getConsistencyLevel();
		CommandReply status = consistency == null ? volume.addSnapshot(newSnapshotName)
				: volume.addSnapshot(newSnapshotName, consistency.getCommand());
		if (status == null) { // null implies a comm failure - not an error returned by the array
			String[] args = { newSnapshotName, volumeName };
			String msg = MessageFormat.format(tres.getText(
					"addSnapshotWizard_ERROR_COMMUNICATION_MESSAGE"), args);
			displayErrorMessage(msg, tres
					.getText("addSnapshotWizard_ERROR_TITLE"));
			afterTask();
			return IConstants.FALSE;
		} 

		if (status.isSuccessful() == false) {
			// Each known error number picks its own error_resource text and argument list; any
			// other number falls back to the generic create-failed text, which gets only the
			// number.
			int statusValue = status.getErrorNumber();
			// Only the 260 branch uses these arguments: lowercased name, realm name, then the
			// error number.
			String[] arguments = { newSnapshotName.toLowerCase(),
					volume.getRealm().getName(),
					new Integer(statusValue).toString() };

			String errorMsg = null;
			if (statusValue == 260) {
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_ALREADY_EXISTS"), arguments);
			}
			else if (statusValue == 301) {
				//There are too many root volumes.
				//retrieve preference value
				int volumeQuota = ICommon.up.getIntPreference("Volume.maxVolumeQty");
				// Here the second argument is the Volume.maxVolumeQty preference, not a realm or
				// volume name.
				String[] args = {newSnapshotName.toLowerCase(),
						new Integer(volumeQuota).toString(),
						new Integer(statusValue).toString(),						
					};
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_TOO_MANY_VOLUMES"), args);
			}
			else if (statusValue == 338) {
				String[] args = { newSnapshotName, volume.getName(),
						new Integer(statusValue).toString() }; 
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_NEW_INSUFFICIENT_SPACE"), args);
			}				
			else if (statusValue == 1) {
				String[] args = { newSnapshotName, volume.getName(),
						new Integer(statusValue).toString() }; 
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_NOT_ENOUGH_SPACE"), args);
			}	
			else if (statusValue == 365) {
				// This message takes the realm's snapshot pool policy name in place of the volume
				// name.
				String[] args = { newSnapshotName, volume.getRealm().getSnapshotPoolPolicyName(),
						new Integer(statusValue).toString() }; 
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_NO_DISKGROUP"), args);
			}				
			else if (statusValue == 383) {
				String[] args = { newSnapshotName, volume.getName(),
						new Integer(statusValue).toString() }; 
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_POOL_DOESNT_EXIST"), args);
			}	
			else if (statusValue == 395) {
				String[] args = { newSnapshotName, volume.getName(),
						new Integer(statusValue).toString() }; 
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_MAX_COUNT"), args);
			}
			else if (statusValue == 420) {
				String[] args = { newSnapshotName, volume.getName(),
						new Integer(statusValue).toString() }; 
				errorMsg = MessageFormat.format(ICommon.error_resource
						.getText("snapshot_CANNOTCREATE_ON_VSREALM"), args);
			}				
			else {
				String[] resizeArguments = { new Integer(statusValue)
						.toString() };				
				errorMsg = MessageFormat.format(tres
						.getText("addSnapshotWizard_CREATE_FAILED_MESSAGE"),
						resizeArguments);
			}
			displayErrorMessage(errorMsg, tres
						.getText("addSnapshotWizard_ERROR_TITLE"));
			afterTask();
			return IConstants.FALSE;
		} 
		// Reached only when the reply reports success.
		afterTask();
		return IConstants.TRUE;
	}// End doWork

	/**
	 * Handle the help button for the Add Snapshot dialog. Put up the help for
	 * add_snapshot_wizard.
	 */
	public void helpAction(ActionEvent ae) {
		displayHelp("add_snapshot_wizard");
	}// End helpAction

	AddSnapshotPanel addSnapPanel = null;

	IFrame parent = null;

	Volume volume;
	
}// End Class
