/*
 * Deletes snapshots of a single volume, taken from the first element of the selection. The
 * constructor builds a DeleteSnapshotPanel only when that element is a Volume. doWork reads the
 * checked rows, asks for one confirmation naming the first of them, then issues deleteSnapshot for
 * each row in order between beforeTask and afterTask. The first null or unsuccessful reply shows
 * an error and returns FALSE, and later rows are not attempted. TRUE is returned only after every
 * row succeeds or the user answers CANCEL.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class DeleteSnapshotsDialog extends TaskDialog {

    DeleteSnapshotPanel deletePanel = null;
    Volume volume_obj = null;
    CheckBoxTableModel model;
  
    public DeleteSnapshotsDialog (IFrame parent, String title,
                            ISelection selection) {
	super(parent, title, 
	      ISystemUtil.getInstance().isModal(), false, selection);
	// Only the first selected object is considered; any further objects in the selection are
	// ignored.
	ManagedObject obj = selection.elementAt(0);
	if (obj instanceof Volume) {
	    volume_obj = (Volume) obj;
	    String description = 
		tres.getText("deleteSnapshotsDialog_DESCRIPTION");
	    
	    showDescriptionArea(true);
	    setDescription(ICommon.images.SNAPSHOT_LG, description);
	    hideApply();
	    
	    deletePanel = new DeleteSnapshotPanel(volume_obj, this);
	    setContentPanel(deletePanel);
	    // After pack, the stored preferred width is increased by 200 pixels and the height kept;
	    // for example, a packed width of 300 becomes 500.
	    pack();
	    int x = prefSize.width;
	    prefSize.setSize(x+200, prefSize.height);
	    setResizable(false);
	} else {
	    // In this branch no content panel is set and deletePanel stays null.
	    Bug.warn("Volume is null for DeleteSnasphotsDialog: return");
	}
    }
    
    protected Boolean doWork() {
	new StringBuffer(); 
	ArrayList checked_rows = deletePanel.getCheckedRows();
	
	// no entries checked
	if (checked_rows.size() == 0) {
	    displayErrorMessage(tres.getText("deleteSnapshotsDialog_NOTHING_SELECTED"),
            tres.getText("deleteSnapshotsDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}
	
	String confirmInfo = null;
	// Two checked rows or more pick the plural text; in both cases {0} is filled with the first
	// checked row's name, so with three rows checked only the first is named.
	if (checked_rows.size() > 1) 
	    confirmInfo = tres.getText("deleteSnapshotsDialog_CONFIRM_MULTIPLE_MESSAGE");
	else 
	    confirmInfo = tres.getText("deleteSnapshotsDialog_CONFIRM_MESSAGE");
	
	// the confirmation message names the first checked entry
    Volume volume = (Volume) checked_rows.get(0);
    String volname = volume.getName();
    
    int confirm_delete = displayConfirmMessage(MessageFormat.format(confirmInfo, new String[] {volname}),
				    tres.getText("deleteSnapshotsDialog_CONFIRM_TITLE"), false);
	
	// NO or a closed prompt returns FALSE and CANCEL returns TRUE; any other answer reaches the
	// default branch and starts deleting.
	switch (confirm_delete) {
	case MessageDialogFactory.NO:
	case MessageDialogFactory.CLOSED:
	    return IConstants.FALSE;
	case MessageDialogFactory.CANCEL:
	    return IConstants.TRUE; 
	default:
	    // Each return after this point calls afterTask, so beforeTask is always paired with a
	    // matching afterTask.
	    beforeTask();
	    
        for (int i=0; i<checked_rows.size(); i++) {
	    Volume vol = (Volume) checked_rows.get(i);
	    String target_name = null;
		
		CommandReply reply = null;
		// The command is given the row's own name.
		reply = vol.deleteSnapshot(vol.getName());
		
		// Now check the reply for success
		String[] args = new String[] { vol.getName() };
		// A null reply is reported as a communication error; rows handled earlier in the loop are
		// not revisited.
		if (reply == null) {
		    displayErrorMessage(MessageFormat.format(tres.getText("deleteSnapshotsDialog_ERROR_COMMUNICATION_MESSAGE"), args),
			tres.getText("deleteSnapshotsDialog_ERROR_TITLE"));
                    afterTask();
		    return IConstants.FALSE;
		}
		if (!reply.isSuccessful()) {
                    afterTask();
		    // we can format the arguments as we like from
		    // the error number 
		    int error_number = reply.getErrorNumber();
		    Integer int_val = new Integer(error_number);
		    String error_str = int_val.toString();
		    String format = ICommon.task_resource.getText("deleteSnapshotsDialog_ERROR_TITLE");
		    String[] temp = new String[] { vol.getName(), error_str };
		    
		    String message = null;
		    // Error numbers 279, 264 and 10 each select their own text from the error resource,
		    // and any other number uses the generic failure text; every text gets {0} as the row
		    // name and {1} as the number, so error 42 on "s1" gives the arguments "s1" and "42".
		    if (error_number == 279) {
			message = MessageFormat.format(ICommon.error_resource.getText("snapshot_DELETE_OPEN_SESSION"), temp);
		    } else if (error_number == 264) {
			message = MessageFormat.format(ICommon.error_resource.getText("snapshot_DELETE_DOESNT_EXIST"), temp);
                    } else if(error_number == 10) {
			message = MessageFormat.format(ICommon.error_resource.getText("snapshot_DELETE_ROLLBACK"), temp);
                    } else {
			message =  MessageFormat.format(tres.getText("deleteSnapshotsDialog_FAILED_MESSAGE"), temp);
		    }
		    
		    displayErrorMessage(message,
					tres.getText("deleteSnapshotsDialog_ERROR_TITLE"));
		    afterTask();
		    return IConstants.FALSE;
		}
	    }
	    // Reached only when every checked row returned a successful reply.
	    afterTask();
	    return IConstants.TRUE;
	}
    }
    
    public void helpAction(ActionEvent ev) {
	displayHelp("volume.removeSnapshot");
    }
}
