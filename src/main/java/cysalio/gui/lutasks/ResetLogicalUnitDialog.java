/*
 * Asks the user to confirm, then resets the one logical unit taken from the first element of the
 * selection. The constructor shows the unit's name through ResetLogicalUnitPanel. doWork builds
 * the confirmation from the unit's name and calls reset on the unit between beforeTask and
 * afterTask. The reply becomes TRUE on success, or an error message and FALSE on a missing reply
 * or a failure code.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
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
 * This dialog allows the user to reset a logical unit <br>
 * 
 */
public class ResetLogicalUnitDialog extends TaskDialog {

    ResetLogicalUnitPanel   resetPanel      = null;
    LogicalUnit logicalUnit;

    public ResetLogicalUnitDialog(IFrame parent,String title,ISelection selection){
    super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);

    logicalUnit = (LogicalUnit)selection.elementAt(0);

    // Show description 
    this.showDescriptionArea(true);
    String desc = tres.getText("resetLogicalUnitDialog_DESCRIPTION");
    this.setDescription(ImageList.DISK_LG, desc);

    // Can't use apply button in this dialog 
    this.hideApply();

    // Add the panel
    resetPanel = new ResetLogicalUnitPanel(logicalUnit);    
    setContentPanel(resetPanel);

    this.pack();
    this.setResizable(false);
    }

    @Override
    public void enableDisableComponents(boolean v) {
    }
        
    @Override
    protected Boolean doWork() {
        // The name is read from the unit again here rather than from the panel, and each message
        // in this method uses it.
        String name = logicalUnit.getName();
        String[] args = { name };
        String message  = MessageFormat.format( 
        tres.getText("resetLogicalUnitDialog_CONFIRM_MESSAGE") , args);
        String title    = tres.getText("resetLogicalUnitDialog_CONFIRM_TITLE");
        int n = this.displayConfirmMessage(message,title, false);
        okToEscape = false;       // now uneditable fields have been edited, force finish 
        // NO and CLOSED give FALSE and CANCEL gives TRUE, without resetting; only other answers
        // reach the reset call.
        switch (n) {
            case MessageDialogFactory.NO :
            case MessageDialogFactory.CLOSED : return IConstants.FALSE;
            case MessageDialogFactory.CANCEL : return IConstants.TRUE; 
        }
    
        // Execute Reset task
        this.beforeTask();
        CommandReply reply = logicalUnit.reset();  
        this.afterTask();
    
        // Report success or failure
        if (reply == null) {
            // A null reply is shown as a communication error naming the unit.
            args = new String[] {name};
            String msg =   MessageFormat.format(
                tres.getText("resetLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"), args);
            this.displayErrorMessage(msg,tres.getText("resetLogicalUnitDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        
        if (reply.isSuccessful()) {
            return IConstants.TRUE; // Success 
        }
        
        // Action failed
        int errorNumber = reply.getErrorNumber();
        String error = new Integer(errorNumber).toString();
        // Failure messages get the name as argument 0 and the code as argument 1; the three codes
        // with comments pick error-resource texts, and any other code uses the generic task text.
        args = new String[] {name,error};

                String msg;
                if (errorNumber == 567)    {            // reset not allowed
                        msg =  MessageFormat.format( eres.getText("logicalUnit_RESET_NOTALLOWED") , args );  
                } else if (errorNumber == 569) {        // realm member cannot be reset
                        msg =  MessageFormat.format( eres.getText("logicalUnit_REALM_MEMBER_RESET") , args );  
                } else if (errorNumber == 570)    {     // unsupported RAID policy
                    msg =  MessageFormat.format( eres.getText("logicalUnit_RESET_UNSUPPORTED_RAID_POLICY") , args );  
                } else {
        msg =  MessageFormat.format(tres.getText("resetLogicalUnitDialog_ERROR_FAILED_MESSAGE"), args);
        }
            this.displayErrorMessage(msg,tres.getText("resetLogicalUnitDialog_ERROR_TITLE"));
        
        return IConstants.FALSE;
    }

    @Override
    public void helpAction(ActionEvent ae) {
        // Uses the same help topic, logicalUnit.reset, as the reset-all dialog.
        this.displayHelp("logicalUnit.reset");
    }
}
