/*
 * Asks the user to confirm, then resets all logical units of the realm that the first selected
 * object belongs to. The constructor looks up that realm, shows its name in a small inner panel
 * and hides the Apply button. doWork asks for confirmation and calls resetAllLogicalUnits on the
 * realm between beforeTask and afterTask. It returns TRUE on success, or shows an error message
 * and returns FALSE otherwise.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * This dialog allows the user to reset all the logical units of the realm 
 * 
 */

public class ResetAllLogicalUnitsDialog extends TaskDialog {

    Realm       realm           = null;

    public ResetAllLogicalUnitsDialog(IFrame parent,String title,ISelection selection){
        super(parent, title, ISystemUtil.getInstance().isModal(), false,selection);
        
        // Get the selected object and its realm
        ManagedObject mo = selection.elementAt(0);
        mo.getDnsName();
        // The realm is kept in a field because doWork needs it later to issue the reset.
        realm = mo.getRealm();

        
        // Show description 
        this.showDescriptionArea(true);
        String desc = tres.getText("resetAllLogicalUnitsDialog_DESCRIPTION");
        this.setDescription(ImageList.DISK_LG, desc);
        
        // Can't use apply button in this dialog 
        this.hideApply();

        // Add the panel
        ResetAllLogicalUnitsPanel panel = new ResetAllLogicalUnitsPanel(realm);    
        setContentPanel(panel);

        this.pack();
        this.setResizable(false);
    }

    /**
     * A non-static inner class, so it reads the outer dialog's tres resources; it shows one
     * caption and the realm name on row 0.
     */
    class ResetAllLogicalUnitsPanel extends DialogContentPanel {

        ILabel                      realm_name_L        = null;
    
        public ResetAllLogicalUnitsPanel (Realm realm){

            Insets insets  = InsetsFactory.getInsets(5,0,0,0);

            int col = 0;
            int row = 0;
            
                //
                // Realm Name
                //
                ILabel l1 = new ILabel(tres.getText("resetAllLogicalUnitsDialog_REALM_NAME_LABEL"));
                realm_name_L = new ILabel(realm.getName());
                placeComponentCaption(l1 , realm_name_L, col, row, 1, 1, insets);
        }
        
    
    }    

    
    /**
     * Does nothing; the panel holds only labels.
     */
    @Override
    public void enableDisableComponents(boolean v) {
    }
    
    @Override
    protected Boolean doWork() {
        
        // The confirmation text is formatted with one empty argument, and the same array is reused
        // for the communication-error text.
        String[] args = { "" };
        String message  = MessageFormat.format( 
            tres.getText("resetAllLogicalUnitsDialog_CONFIRM_MESSAGE") , args);
        String title    = tres.getText("resetAllLogicalUnitsDialog_CONFIRM_TITLE");
        int n = this.displayConfirmMessage(message,title, false);
        okToEscape = false;       // now uneditable fields have been edited, force finish 
        // NO or a closed prompt returns FALSE and CANCEL returns TRUE, and none of them runs the
        // reset; only other answers fall through to the reset call.
        switch (n) {
            case MessageDialogFactory.NO :
            case MessageDialogFactory.CLOSED : return IConstants.FALSE;
            case MessageDialogFactory.CANCEL : return IConstants.TRUE; 
        }
    
        // Execute Reset task
        this.beforeTask();
        CommandReply reply = realm.resetAllLogicalUnits();  
        this.afterTask();
    
        // Report success or failure
    
        if (reply == null) {  // format error message
            message =   MessageFormat.format(
            tres.getText("resetAllLogicalUnitsDialog_ERROR_COMMUNICATION_MESSAGE"), args);
        
            title = tres.getText("resetAllLogicalUnitsDialog_ERROR_TITLE");
            this.displayErrorMessage(message,title);
        
                return IConstants.FALSE;
    
        } else if (reply.isSuccessful()) {
            return IConstants.TRUE; // Success 
    
        } else {  // Action failed
            // Code 569 selects the realm-member message from the error resources; each failure
            // message gets only the code as its argument.
            int errorNumber = reply.getErrorNumber();
            String error = new Integer(errorNumber).toString();

                String[] eargs= {error};

                if (errorNumber == 569)    {    // realm member cannot be reset
                message =  MessageFormat.format( eres.getText("logicalUnit_REALM_MEMBER_RESET_ALL") , eargs );  
                } else {
                    message = MessageFormat.format(tres.getText("resetAllLogicalUnitsDialog_ERROR_FAILED_MESSAGE"), eargs);
            }
            this.displayErrorMessage(message,tres.getText("resetAllLogicalUnitsDialog_ERROR_TITLE"));
        }
        
        return IConstants.FALSE;
    }
    
    @Override
    public void helpAction(ActionEvent ae) {
        this.displayHelp("logicalUnit.reset");
    }
}
