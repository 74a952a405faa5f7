/*
 * Confirms and carries out the deletion of one replication. The constructor takes the first
 * selected element as a Replication, hides the Apply button and shows a DeleteReplicationPanel
 * naming it. doWork asks for confirmation, brackets replication.delete() with beforeTask and
 * afterTask, and turns a missing or failed CommandReply into an error message.
 */
package cysalio.gui.repltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class DeleteReplicationDialog extends TaskDialog 
{
    // data
	DeleteReplicationPanel deletePanel = null;
	Replication replication;

    /*************************************************************************************************************/
    // Construction 
    /*************************************************************************************************************/

    public DeleteReplicationDialog(IFrame frame, String title, ISelection sel){
		super(frame, title, ISystemUtil.getInstance().isModal(), false, sel);//allows for dialog to be modal according to environment
		// The cast throws ClassCastException if the first selected element is not a Replication.
		replication = (Replication)sel.elementAt(0);
		
		showDescriptionArea(true);
		String desc = tres.getText("deleteReplicationDialog_DESCRIPTION");
		setDescription(ImageList.REPLICATION_LG, desc);  

		hideApply();

		deletePanel = new DeleteReplicationPanel(replication);
		setContentPanel(deletePanel);
		
		pack();
		setResizable(false);
    }
    
    /*************************************************************************************************************/
   
    public void enableDisableComponents(boolean b){
    }

    /*************************************************************************************************************/
    // Methods that perform work related to this task.
    /*************************************************************************************************************/
    protected Boolean doWork()
    {
        // The name comes from the panel's label, which holds replication.getName() as it was read
        // when the panel was built.
        String replName = deletePanel.getReplicationName();
        int rc = 0;


    	String msg = MessageFormat.format(tres.getText("deleteReplicationDialog_CONFIRM_MESSAGE"), new String[]{replName});

		rc = displayConfirmMessage(msg, tres.getText("deleteReplicationDialog_CONFIRM_TITLE"), false);
		// This is set once the confirmation has been answered, whatever the answer was.
		okToEscape = false;

		// NO and CLOSED return FALSE and CANCEL returns TRUE, both without deleting; any other
		// code falls through to the delete.
		switch(rc) {
			case MessageDialogFactory.NO:
			case MessageDialogFactory.CLOSED:
				return IConstants.FALSE;
			case MessageDialogFactory.CANCEL:
				return IConstants.TRUE;
			default:
				break;
		}

		beforeTask();

		CommandReply cmd = replication.delete();
		
		afterTask();

        String args[];

		// A null reply produces the communication message, with only the name as {0}.
		if(cmd == null) { // something went wrong
			args = new String[]{replName};
			displayErrorMessage(MessageFormat.format(tres.getText("deleteReplicationDialog_ERROR_COMMUNICATION_MESSAGE"), args), 
								tres.getText("deleteReplicationDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

		if(cmd.isSuccessful())
			return IConstants.TRUE;
		else {
			// For an unsuccessful reply the error number becomes {1}; for example, error 17 on
			// replication "r1" gives the args {"r1", "17"}.
			int err = cmd.getErrorNumber();
			String errMsg = new Integer(err).toString();
			args = new String[] {replName, errMsg};
			displayErrorMessage(MessageFormat.format(tres.getText("deleteReplicationDialog_ERROR_FAILED_MESSAGE"), args), 
								tres.getText("deleteReplicationDialog_ERROR_TITLE"));
		}

		// Reached only after the failure message has been shown.
		return IConstants.FALSE;
     }

    /*************************************************************************************************************/
    public void helpAction(ActionEvent actionEvent) {
        displayHelp("delete_replications");
    }	
}
