/*
 * Confirms and performs deletion of one volume, the first element of the selection. The
 * constructor shows a description and a DeleteVolumePanel summarising the volume. doWork asks for
 * confirmation, calls delete between beforeTask and afterTask, and inspects the reply. It returns
 * TRUE on success and FALSE after showing an error for a null or unsuccessful reply.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class DeleteVolumeDialog extends TaskDialog {

	DeleteVolumePanel deletePanel = null;
	Volume volume;
	
	public DeleteVolumeDialog (IFrame parent, String title,
				   ISelection selection) {
		super(parent, title,
			  ISystemUtil.getInstance().isModal(), false, selection);
		// The first selected element must be a Volume; unlike the snapshot dialog there is no
		// instanceof check, so any other type throws ClassCastException here.
		volume = (Volume) selection.elementAt(0);
		showDescriptionArea(true);
		String description = 
		tres.getText("deleteVolumeDialog_DESCRIPTION");
	 setDescription(ICommon.images.VOLUME_LG, description);
	 hideApply();
		deletePanel = new DeleteVolumePanel(volume);
		setContentPanel(deletePanel);
		pack();
		setResizable(false);
	}
	
	public void enableDisableComponents(boolean enable){
		
	}
	
	protected Boolean doWork() {
		String vol_name = volume.getName();

		String delete_args[] = { vol_name };
		String delete_message = tres.getText("deleteVolumeDialog_CONFIRM_MESSAGE");
	 String delete_title = tres.getText("deleteVolumeDialog_CONFIRM_TITLE");
	
		int confirm = displayConfirmMessage(MessageFormat.format(delete_message, delete_args),
						delete_title, false);
		
		// Cleared on every path once the confirmation has been answered, including when the user
		// declines.
		okToEscape = false;
		// The switch has no default, so any answer other than NO, CLOSED or CANCEL falls through
		// to the deletion below.
		switch (confirm) {
		case MessageDialogFactory.NO:
		case MessageDialogFactory.CLOSED:
			return IConstants.FALSE;
		case MessageDialogFactory.CANCEL:
			return IConstants.TRUE;
		}
		
		// default action
		beforeTask();
		CommandReply reply = volume.delete();
		// afterTask runs as soon as the command returns, before the reply is inspected, so it runs
		// exactly once on each path that reaches the delete.
		afterTask();
		if (reply == null) {
			String args[] = { vol_name };
			
			String error_message = tres.getText("deleteVolumeDialog_ERROR_COMMUNICATION_MESSAGE");
			String error_title   = tres.getText("deleteVolumeDialog_ERROR_TITLE");
			
			displayErrorMessage(MessageFormat.format(error_message, delete_args),
					error_title);
			return IConstants.FALSE;
		} else if (reply.isSuccessful()) {
		    return IConstants.TRUE;
		} else {
		    // we can format the arguments as we like from
		    // the error number 
		    int error_number = reply.getErrorNumber();
		    Integer int_val = new Integer(error_number);
		    String error_str = int_val.toString();
		    String[] temp = new String[] { vol_name, error_str };
			
		    String message = null;
		    // Error numbers 279 and 10 pick error-resource texts that receive both the name and
		    // the number; any other number uses the generic text formatted with the name alone, so
		    // error 7 on "vol1" shows only "vol1".
		    if (error_number == 279) {
			message = MessageFormat.format(eres.getText("volume_OPEN_SESSION"), temp);
                    }
		    else if(error_number == 10) {
			message = MessageFormat.format(eres.getText("volume_HAS_SNAPSHOT"), temp);
                    } else {
		    	String failed_format = tres.getText("deleteVolumeDialog_ERROR_FAILED_MESSAGE");
		    	message = MessageFormat.format(failed_format, delete_args);
		    }
			
		    displayErrorMessage(message,
					tres.getText("deleteVolumeDialog_ERROR_TITLE"));
		    return IConstants.FALSE;
		}
	}
	
	public void helpAction(ActionEvent ev) {
		displayHelp("delete_volumes");
	}
}
