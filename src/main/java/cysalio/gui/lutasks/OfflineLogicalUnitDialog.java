/*
 * Runs the offline task for one logical unit taken from the selection. The constructor keeps a
 * LogicalUnit found in the selection and shows its name through OfflineLogicalUnitPanel. When the
 * task runs, doWork asks for confirmation, twice for a management volume, where agreeing also sets
 * the forced flag. It then sends offline between beforeTask and afterTask and turns a null or
 * failed reply into an error dialog chosen by the reply's error number.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Used to display a Dialog for bringing a selected Logical Unit offline.
 * @see OfflineLogicalUnitAction
 * @see cysalio.gui.widgets.TaskDialog
 *
 */
public class OfflineLogicalUnitDialog extends TaskDialog {
    OfflineLogicalUnitPanel offlinePanel = null;
    LogicalUnit logical_unit = null;
    
    public OfflineLogicalUnitDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        
        // Find out which objects were selected.
        for (int i=0; i<selection.size(); i++) {
            // Entries that are not LogicalUnits are skipped; if several units are selected, each
            // later one overwrites the earlier, so the last wins.
            ManagedObject mo = selection.elementAt(i);
            
            if (mo instanceof LogicalUnit) { 
                logical_unit = (LogicalUnit) mo;
            }
        }
        
        showDescriptionArea(true);
        String description = tres.getText("offlineLogicalUnitDialog_DESCRIPTION");
        setDescription(ImageList.LOGICAL_UNIT_LG, description);
        hideApply();
        
        offlinePanel = new OfflineLogicalUnitPanel(logical_unit);
        setContentPanel(offlinePanel);
        pack();
        pack();
	setResizable(false);
    }
    
    /*
     * This is where the actual offline command is sent.
     * @return Returns IConstants.TRUE if everything was successful, IConstants.FALSE if not.
     */
    protected Boolean doWork() {
        String lu_name = offlinePanel.getLogicalUnitName();
        
        Object arr[] = new String[] { lu_name };
	String message = null;
	String confirm_warn = 
	    tres.getText("offlineLogicalUnitDialog_GENERAL_CONFIRM");
	String confirm_warn_mgt_vol = 
	    tres.getText("offlineLogicalUnitDialog_MANAGEMENT_VOLUME_CONFIRM");
	String confirm_title = 
	    tres.getText("offlineLogicalUnitDialog_CONFIRM_TITLE");
	
	// Stays false for ordinary units; only an accepted management-volume confirmation sets it, and
	// it is passed straight to offline.
	boolean forced_offline = false;

	if (logical_unit.isManagementVolumeLogicalUnit()) {
	    message = MessageFormat.format(confirm_warn_mgt_vol, arr);
	    
	    int res = displayConfirmMessage(message, confirm_title, false);
	    okToEscape = false;
	
	    // NO or a closed window reports failure, CANCEL reports success without sending anything,
	    // and every other answer continues.
	    if (res == MessageDialogFactory.NO || res == MessageDialogFactory.CLOSED) {
		return IConstants.FALSE;
	    }
	    
	    if (res == MessageDialogFactory.CANCEL) {
		return IConstants.TRUE;
	    }

	    // Any other answer forces the management volume offline.
	    forced_offline = true;
	}
	
	message = MessageFormat.format(confirm_warn, arr);
		
	int res2 = displayConfirmMessage(message, confirm_title, false);
	okToEscape = false;

	// Same answer handling as the management-volume prompt, so a management volume must pass both
	// prompts before the command is sent.
	if (res2 == MessageDialogFactory.NO || res2 == MessageDialogFactory.CLOSED) {
	    return IConstants.FALSE;
	}
	
	if (res2 == MessageDialogFactory.CANCEL) {
	    return IConstants.TRUE;
	}
		
	// The offline call runs between beforeTask and afterTask, and the reply is examined only after
	// afterTask has returned.
	beforeTask();
     	CommandReply reply = logical_unit.offline(forced_offline);
	afterTask();

        // A null reply is treated as a communication failure and reported with the unit name.
        if (reply == null) {
	    Object arr2[] = new Object[] { lu_name };
	    String message2 = MessageFormat.format(tres.getText("offlineLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"), arr);
	    displayErrorMessage(message2, tres.getText("offlineLogicalUnitDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	if (reply.isSuccessful()) {
	    return IConstants.TRUE;
	}

	// Otherwise, display an error.
	int error = reply.getErrorNumber();
	String error_str = String.valueOf(error);
	String message2 = "";

	// Three error numbers get dedicated messages built from the unit name and the error number;
	// any other number falls back to the generic failure text.
	if (error == 541) {
	    Object arr3[] = new String[] { lu_name, error_str };
	    message2 =
		MessageFormat.format(ICommon.error_resource.getText("logicalunit_LAST_MGMT_VOLUME"), arr3);
	}
	else if (error == 540) {
	    Object arr3[] = new String[] { lu_name, error_str };
	    message2 =
		MessageFormat.format(ICommon.error_resource.getText("logicalunit_OFFLINE_MGMT_VOLUME"), arr3);
	}
	else if (error == 536) {
	    // The resource-limit message also shows the configured maximum of offline jobs as its
	    // first argument; a limit of 4 gives the arguments {"4", name, "536"}.
	    int max_offline_jobs = ICommon.up.getIntPreference("LogicalUnit.maxOfflineJobs");
	    Object arr3[] = new String[] { String.valueOf(max_offline_jobs), lu_name, error_str };
	    message2 =
		MessageFormat.format(ICommon.error_resource.getText("logicalunit_OFFLINE_RESOURCE_LIMIT"), arr3);
	}
	else {
	    Object arr2[] = new String[] { lu_name, new Integer(error).toString() };
	    message2 = MessageFormat.format(ICommon.task_resource.getText("offlineLogicalUnitDialog_ERROR_FAILED_MESSAGE"), arr2);
        }
	displayErrorMessage(message2, ICommon.task_resource.getText("offlineLogicalUnitDialog_ERROR_TITLE"));
    
        return IConstants.FALSE;
    }

    public void helpAction(ActionEvent evt) {
        displayHelp("lun_offline");
    }

    /**
     * Required by the superclass but is not used.
     */
    public void enableDisableComponents(boolean flag) {
    }
} // end of class OfflineLogicalUnitDialog.
