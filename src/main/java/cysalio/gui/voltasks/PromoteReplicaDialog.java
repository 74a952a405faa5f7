/*
 * Asks the back end to promote the selected volume through Volume.promoteReplica and reports any
 * failure. The constructor takes the first selected element as the volume, shows its name in a
 * PromoteReplicaPanel and hides the Apply button. doWork reads the name back from that panel only
 * to fill messages, calls promoteReplica between beforeTask and afterTask, and turns a null reply
 * into a communication error and an unsuccessful reply into a failure message carrying the error
 * number.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Allow a promote replication targets and switch a volume set nominated as a replica 
 * volume set. 
 */

public class PromoteReplicaDialog extends TaskDialog {
	//
	// Data
	//
	PromoteReplicaPanel promotePanel = null;
	Volume volume;

	//
	// Constructor
	//
	public PromoteReplicaDialog( IFrame parent, String title, ISelection selection )
	{
		super( parent, title, ISystemUtil.getInstance().isModal(), false, selection );
	
		// Only the first selected element is used, and the cast throws ClassCastException if that
		// element is not a Volume.
		volume = (Volume) selection.elementAt(0);
		showDescriptionArea(true);

		String tmpString = tres.getText("promoteReplicaDialog_DESCRIPTION");
		setDescription( ImageList.VOLUME_LG, tmpString );
		// hide Apply button panel
		hideApply();


		// The panel gets the volume itself, so the name it shows is the one the volume reports
		// when the dialog is built.
		promotePanel = new PromoteReplicaPanel(volume);

		setContentPanel(promotePanel);
		// pack runs after the content panel is set, so the dialog is sized to fit the panel.
		pack();
		setResizable( false );
  
	}//PromoteReplicaDialog

	public void enableDisableComponents( boolean enable )
	{

	}//enableDisableComponents

    //
	// Implement TaskDialog abstract method.
	//
	protected Boolean doWork() 
	{

		// The name comes from the panel's read-only field, which holds the name from construction
		// time.
		String volume_Name  = promotePanel.getVolumeName();

		ICommon.up.getIntPreference("Volume.maxNameLength");

		tres.getText("promoteReplicaDialog_ERROR_TITLE");

		String[] args0 = {volume_Name};

		beforeTask();
		// promoteReplica is the only call here that acts on the volume, and its reply alone
		// decides which branch runs.
		CommandReply reply = volume.promoteReplica();
		afterTask();
		if( reply == null ) {
			String detail = MessageFormat.format(
				tres.getText("promoteReplicaDialog_ERROR_COMMUNICATION_MESSAGE"), args0 );
			displayErrorMessage(detail,tres.getText("promoteReplicaDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		} else if( reply.isSuccessful() ) {
			return IConstants.TRUE;
		} else {
			int rc = reply.getErrorNumber();
			// The error number is turned into a plain string first, so MessageFormat inserts it
			// without digit grouping: 1001 appears as "1001", not "1,001".
			String rcStr = new Integer(rc).toString();
			String[] args1 = {volume_Name, rcStr};

			String detail = MessageFormat.format( 
				tres.getText("promoteReplicaDialog_ERROR_FAILED_MESSAGE"), args1 );
			
			displayErrorMessage(detail,tres.getText("promoteReplicaDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}
	}//doWork

	public void helpAction(ActionEvent e) {
		// The help topic key is passed to displayHelp.
		displayHelp("promote_replication_targets");
  }//helpAction

}//PromoteReplicaDialog
