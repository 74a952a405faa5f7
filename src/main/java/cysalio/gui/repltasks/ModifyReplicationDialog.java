/*
 * Confirms and sends a modify command for one replication. The constructor takes the first
 * selected element as a Replication and shows it in a ModifyReplicationPanel, with Apply hidden.
 * doWork reads the name from the panel, asks for confirmation, and brackets replication.modify()
 * with beforeTask and afterTask. It reports a null or unsuccessful CommandReply with an error
 * message built from that name.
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

public class ModifyReplicationDialog extends TaskDialog 
{
    /** Data ***/
	ModifyReplicationPanel modifyPanel = null;
	Replication replication;


    /*************************************************************************************************************/
    /** Construction **/
    /*************************************************************************************************************/

    public ModifyReplicationDialog(IFrame frame, String title, ISelection sel)
    {
		super(frame, title, ISystemUtil.getInstance().isModal(), false, sel);//allows for dialog to be modal according to environment
		// The cast throws ClassCastException if the first selected element is not a Replication.
		replication = (Replication)sel.elementAt(0);
		
		showDescriptionArea(true);
		String desc = tres.getText("modifyReplicationDialog_DESCRIPTION");
		setDescription(ImageList.REPLICATION_LG, desc);

		hideApply();

		modifyPanel = new ModifyReplicationPanel(replication);
		setContentPanel(modifyPanel);
		pack();
		setResizable(false);
    }
    

    /*************************************************************************************************************/
    
    public void enableDisableComponents(boolean b)
    {
    }

    /*************************************************************************************************************/
    /** Methods that perform work related to this task. */
    /*************************************************************************************************************/

    protected Boolean doWork()
    {
        // Takes whatever text the panel's field holds; in this method it only fills the
        // confirmation and error messages, because modify() is called without arguments.
        String szName = modifyPanel.getReplicationName();
        // The command below does not use this local; it calls this.replication, which the
        // constructor set.
        Replication replication = (Replication)selection.elementAt(0);
        int rc = 0;

	    
		String msg = MessageFormat.format(tres.getText("modifyReplicationDialog_CONFIRM_MESSAGE"), new String[] {szName});
		rc = displayConfirmMessage(msg, tres.getText("modifyReplicationDialog_CONFIRM_TITLE"), false);
		okToEscape = false;

		// NO and CLOSED return FALSE and CANCEL returns TRUE, both without sending the command;
		// any other code proceeds to modify().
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

		CommandReply cmd = this.replication.modify();
	
		afterTask();

		String args[];

		// A null reply produces the communication message, with only the name as {0}.
		if(cmd == null) { // something went wrong
			args = new String[]{szName};
			displayErrorMessage(MessageFormat.format(tres.getText("modifyReplicationDialog_ERROR_COMMUNICATION_MESSAGE"), args), 
								tres.getText("modifyReplicationDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

		if(cmd.isSuccessful())
			return IConstants.TRUE;
		else {
			// For an unsuccessful reply the error number becomes {1}; for example, error 4 on "r1"
			// gives the args {"r1", "4"}.
			int err = cmd.getErrorNumber();
			String errMsg = new Integer(err).toString();
			args = new String[] {szName, errMsg};
			displayErrorMessage(MessageFormat.format(tres.getText("modifyReplicationDialog_ERROR_FAILED_MESSAGE"), args), 
								tres.getText("modifyReplicationDialog_ERROR_TITLE"));
		}

		return IConstants.FALSE;

     }

    /*************************************************************************************************************/
    public void helpAction(ActionEvent actionEvent) {
        displayHelp("modify_replication_target_ip");
    }	
}
