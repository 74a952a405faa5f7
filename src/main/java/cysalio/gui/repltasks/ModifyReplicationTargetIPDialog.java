/*
 * Validates a new remote target IP for one replication and sends it. The constructor takes the
 * first selected element as a Replication and shows a ModifyReplicationTargetIPPanel, with Apply
 * hidden. doWork rejects an empty, unchanged or malformed address with an info message and sends
 * no command. Otherwise it brackets modifyRemoteTargetIP with beforeTask and afterTask and reports
 * a null or failed reply using the replication's name.
 */
package cysalio.gui.repltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ModifyReplicationTargetIPDialog extends TaskDialog 
{
    /** Data ***/
	ModifyReplicationTargetIPPanel ipPanel = null;
	Replication replication;


    /*************************************************************************************************************/
    /** Construction **/
    /*************************************************************************************************************/

    public ModifyReplicationTargetIPDialog(IFrame frame, String title, ISelection sel)
    {
		super(frame, title, ISystemUtil.getInstance().isModal(), false, sel); // allows for dialog to be modal according to environment
		// The cast throws ClassCastException if the first selected element is not a Replication.
		replication = (Replication)sel.elementAt(0);
		
		showDescriptionArea(true);
		String desc = tres.getText("modifyReplicationTargetIPDialog_DESCRIPTION");
		setDescription(ImageList.REPLICATION_LG, desc);

		hideApply();

		ipPanel = new ModifyReplicationTargetIPPanel(replication);
		setContentPanel(ipPanel);
		pack();
		setResizable(false);
    }
    

    /*************************************************************************************************************/
    /** Methods that perform work related to this task. */
    /*************************************************************************************************************/

    protected Boolean doWork() {
        IPAddress ip = ipPanel.getNewTargetIP();
	    
		// This compares by identity, so only the EMPTY_IP_ADDRESS instance itself counts as a
		// missing address.
		if(ip == IPAddress.EMPTY_IP_ADDRESS) {
			displayInfoMessage(tres.getText("modifyReplicationTargetIPDialog_MISSING_TARGET_IP"), tres.getText("modifyReplicationTargetIPDialog_CONFIRM_TITLE"));
			return IConstants.FALSE;
		}

		IPAddress oldip = replication.getRemoteTargetIP();

		// new ip and old IP shouldn't match.

		if(ip != null && ip.equals(oldip)) {
			displayInfoMessage(tres.getText("modifyReplicationTargetIPDialog_SAME_IP_MESSAGE"), tres.getText("modifyReplicationTargetIPDialog_CONFIRM_TITLE"));
			return IConstants.FALSE;
		}

		if(ip == null || ip.isFirstSegmentZero() || ip.has255PlusSegment()) {
			displayInfoMessage(tres.getText("modifyReplicationTargetIPDialog_INVALID_IP_FORMAT"), tres.getText("modifyReplicationTargetIPDialog_CONFIRM_TITLE"));
			return IConstants.FALSE;
		}

	
		beforeTask();

		// This is reached only after all three checks pass, so ip is non-null here; the address is
		// sent as its string form.
		CommandReply cmd = replication.modifyRemoteTargetIP(ip.toString());

		afterTask();

		String args[];

		if(cmd == null) { // something went wrong
			// The messages take the name from the Replication object, since this panel has no name
			// field.
			args = new String[]{replication.getName()};
			displayErrorMessage(MessageFormat.format(tres.getText("modifyReplicationTargetIPDialog_ERROR_COMMUNICATION_MESSAGE"), args), 
								tres.getText("modifyReplicationTargetIPDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

		if(cmd.isSuccessful())
			return IConstants.TRUE;
		else {
			// For an unsuccessful reply the error number becomes {1}; for example, error 9 gives
			// the args {name, "9"}.
			int err = cmd.getErrorNumber();
			String errMsg = new Integer(err).toString();
			args = new String[] {replication.getName(), errMsg};
			displayErrorMessage(MessageFormat.format(tres.getText("modifyReplicationTargetIPDialog_ERROR_FAILED_MESSAGE"), args), 
								tres.getText("modifyReplicationTargetIPDialog_ERROR_TITLE"));
		}

		return IConstants.FALSE;

     }

    /*************************************************************************************************************/
    public void helpAction(ActionEvent actionEvent) {
        displayHelp("modify_replication_target_ip");
    }	
}
