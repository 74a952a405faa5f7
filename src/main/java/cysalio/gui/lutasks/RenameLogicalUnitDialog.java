/*
 * Shows a non-resizable dialog in which the user types a new name for the logical unit taken from
 * the first element of the selection, then checks the name and sends the rename. The constructor
 * hands the unit to a RenameLogicalUnitPanel, which supplies the old and new names. doWork stops
 * at the first rule the input breaks and shows an info message; otherwise it calls rename on the
 * unit between beforeTask and afterTask. It returns TRUE only when the reply reports success.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Allows the user to rename a logical unit
 * 
 */


public class RenameLogicalUnitDialog extends TaskDialog {

    RenameLogicalUnitPanel     renamePanel   = null; 
    IFrame                        parent       = null;
    LogicalUnit                  logical_unit;
    

    public RenameLogicalUnitDialog(IFrame frame,String title,ISelection selection){
        super(frame, title, ISystemUtil.getInstance().isModal(), false,selection);
        
        String desc = tres.getText("renameLogicalUnitDialog_DESCRIPTION");
        this.showDescriptionArea(true);
        this.setDescription(ImageList.LOGICAL_UNIT_LG,desc);
        this.hideApply();
        
        // Get the logical unit
        logical_unit  = (LogicalUnit)selection.elementAt(0);
        logical_unit.getName();
        
        // Add content
        renamePanel = new RenameLogicalUnitPanel(logical_unit);
        this.setContentPanel(renamePanel);
        // Focus goes to the new-name field so the user can type at once.
        renamePanel.requestFocusComponent();
    
        this.pack();
        this.setResizable(false);
    }
    
    /**
     * Validates the new name and renames the logical unit
     */
    @Override
    protected Boolean doWork() {
        // The old name comes from the panel's current-name field, which was filled from the unit
        // when the dialog was built.
        String old_name = renamePanel.getOldLogicalUnitName();
        String new_name = renamePanel.getNewLogicalUnitName();
        
        // Check rules
        if (new_name.equals("")) {              // check if new name is missing
            // A name made only of spaces is not equal to the empty string, so it passes this
            // check.
            String title = tres.getText("renameLogicalUnitDialog_ERROR_TITLE");
            String msg = tres.getText("renameLogicalUnitDialog_ERROR_MISSING_NAME_MESSAGE");
            displayInfoMessage(msg,title);
            return IConstants.FALSE;
        }
    
        // The panel fills the new-name field with the current name, so pressing OK without editing
        // stops here.
        if (new_name.equals(old_name)) {        // check if new and old names are the same
            String title = tres.getText("renameLogicalUnitDialog_ERROR_TITLE");
            Object[] args = {old_name};
            String msg = MessageFormat.format( tres.getText("renameLogicalUnitDialog_ERROR_SAME_NAME_MESSAGE") ,args);
            displayInfoMessage(msg,title);
            return IConstants.FALSE;
        }

        // The limit is read from user preferences on each call. With a limit of 8, a 9-character
        // name fails, the message shows 8 and the field is cleared, unlike the two checks above,
        // which leave the text in place.
        int name_max_length = ICommon.up.getIntPreference("LogicalUnit.maxNameLength");
        if (new_name.length() > name_max_length) {  // check name length 
            String title = tres.getText("renameLogicalUnitDialog_ERROR_TITLE");
            Object[] args = {( new Integer(name_max_length) ).toString() };
            String msg =  MessageFormat.format(tres.getText("renameLogicalUnitDialog_NAME_TOO_LONG"), args);
            this.displayInfoMessage(msg,title);
            renamePanel.eraseNewNameField();
            return IConstants.FALSE;
        }

        // LogicalUnitUtil does the test; the preference list of characters is read only to fill in
        // the message.
        if (!LogicalUnitUtil.isLogicalUnitNameValid(new_name)) {  // check for invalid characters 
            String title = tres.getText("renameLogicalUnitDialog_ERROR_TITLE");
            Object[] args = {ICommon.up.getStringPreference("LogicalUnit.invalidNameCharacters")};
            String msg =  MessageFormat.format(tres.getText("renameLogicalUnitDialog_INVALID_NAME_FORMAT_MESSAGE"), args);
            this.displayInfoMessage(msg,title);
            renamePanel.eraseNewNameField();
            return IConstants.FALSE;
        }
        
        // Execute Renaming task
        this.beforeTask();
        CommandReply reply = logical_unit.rename(new_name);
        this.afterTask();
        
        // Report success or failure
        if (reply == null) {
            // A null reply shows a communication error naming the old name and logs a warning;
            // this branch has no return of its own and falls through to the final FALSE.
            String title = tres.getText("renameLogicalUnitDialog_ERROR_TITLE");
            Object[] args = {old_name};
            String msg = MessageFormat.format(tres.getText("renameLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"),args);
            this.displayErrorMessage(msg,title);
            Bug.warn("RenameLogicalUnitDialog: command reply is null");

        }  else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        } else {                        // Action failed
            // The codes with comments pick messages from the error resources, given the new name
            // and the code, plus the realm name for a duplicate name; any other code uses the
            // generic task message with old name, new name and code.
            int errorNumber = reply.getErrorNumber();
            String msg;
            String title = tres.getText("renameLogicalUnitDialog_ERROR_TITLE");
            String error = String.valueOf(errorNumber);

            if (errorNumber == 546) {           // name already exists
                Object[] args = {new_name,error,logical_unit.getRealmName()};
                msg = MessageFormat.format( eres.getText("logicalunit_NAME_EXISTS") , args );
            } else if (errorNumber == 808) {    // invalid characters
                Object[] args = {new_name,error};
                msg = MessageFormat.format( eres.getText("logicalunit_INVALID_CHARACTERS") , args );
            } else if (errorNumber == 1001) {   // invalid length
                Object[] args = {new_name,error};
                msg =  MessageFormat.format(eres.getText("logicalunit_INVALID_LENGTH"),args);
            }else {
                Object[] args = {old_name,new_name,error};
                msg = MessageFormat.format(tres.getText("renameLogicalUnitDialog_ERROR_FAILED_MESSAGE"), args);
            }
            this.displayErrorMessage(msg,title);
        }
        return IConstants.FALSE;
    }

    @Override
    public void helpAction(ActionEvent ae) {
        this.displayHelp("lun_rename");
    }
}
