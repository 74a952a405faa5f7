package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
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
 * Used to display a Dialog for bringing a selected Logical Unit online.
 * @see OnlineLogicalUnitAction
 * @see cysalio.gui.widgets.TaskDialog
 *
 */
public class OnlineLogicalUnitDialog extends TaskDialog {
    OnlineLogicalUnitPanel onlinePanel = null;
    LogicalUnit logical_unit = null;
    
    public OnlineLogicalUnitDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        
        // The first selected element is cast directly, so it must be a LogicalUnit or a
        // ClassCastException is thrown.
        logical_unit = (LogicalUnit) selection.elementAt(0);
        
        showDescriptionArea(true);
        String description = tres.getText("onlineLogicalUnitDialog_DESCRIPTION");
        setDescription(ImageList.LOGICAL_UNIT_LG, description);
        hideApply();
        
        onlinePanel = new OnlineLogicalUnitPanel(logical_unit);
        setContentPanel(onlinePanel);
        pack();
    }
    
    /**
     * Required by the superclass but is not used.
     */
    public void enableDisableComponents(boolean flag) {
    }

    /*
     * This is where the actual command to bring the Logical Unit online is dispatched.
     * @return Returns IConstants.TRUE if everything was successful, IConstants.FALSE if not.
     */
    protected Boolean doWork() {
        // There is no confirmation step: the online command is sent as soon as doWork runs.
        String lu_name = onlinePanel.getLogicalUnitName();
        
        Object arr[] = new String[] { lu_name };
	String message = null;
 		
	beforeTask();
	CommandReply reply = logical_unit.online();
	afterTask();

	// A null reply is reported as a communication failure, separate from an error returned by the
	// command.
	if (reply == null) {
	    Object arr2[] = new Object[] { lu_name };
	    String message2 = MessageFormat.format(tres.getText("onlineLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"), arr);
	    displayErrorMessage(message2, tres.getText("onlineLogicalUnitDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	if (reply.isSuccessful()) {
	    return IConstants.TRUE;
	}

	// Otherwise, display an error.
	int error = reply.getErrorNumber();
	String error_str = String.valueOf(error);
	String message2 = "";
	// Every command failure uses one generic message, with {0} the name and {1} the error number.
	Object arr2[] = new String[] { lu_name, error_str };
	message2 = MessageFormat.format(ICommon.task_resource.getText("onlineLogicalUnitDialog_ERROR_FAILED_MESSAGE"), arr2);
	displayErrorMessage(message2, ICommon.task_resource.getText("onlineLogicalUnitDialog_ERROR_TITLE"));
    
        return IConstants.FALSE;
    }

    public void helpAction(ActionEvent evt) {
        displayHelp("lun_online");
    }
} // end of class OnlineLogicalUnitDialog.
