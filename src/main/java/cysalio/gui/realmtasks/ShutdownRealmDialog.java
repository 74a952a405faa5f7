/*
 * Shuts down a realm after the user confirms. The constructor takes the first selected object as
 * the Realm and shows a ShutdownRealmPanel. doWork reads the panel's enclosure choice, asks for
 * confirmation, sends the shutdown command and turns the reply into TRUE or FALSE, showing an
 * error for a null or failed reply.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ShutdownRealmDialog extends TaskDialog {
    ShutdownRealmPanel shutdownPanel = null;
    Realm realm;
    boolean isam = false;
            
    public ShutdownRealmDialog(IFrame parent_frame, String title, ISelection selection) {
        super(parent_frame, title, ISystemUtil.getInstance().isModal(), false, selection);
        // The cast throws ClassCastException if the first selected object is not a Realm.
        this.realm = (Realm)selection.elementAt(0);
        showDescriptionArea(true);
        String shutdownRealmDialog_DESCRIPTION = tres.getText("shutdownRealmDialog_DESCRIPTION");
        setDescription(ImageList.REALM_LG, shutdownRealmDialog_DESCRIPTION);
        hideApply();
        shutdownPanel = new ShutdownRealmPanel(realm);
        setContentPanel(shutdownPanel);
        pack();
        this.setResizable(false);
    }
    protected Boolean doWork() {

        // isEnclosureShutdown yields a String, passed unchanged to realm.shutdown.
        String desiredISAMState = shutdownPanel.isEnclosureShutdown();

        // Display message asking for confirmation
        Object[] aobj = { realm.getName() };
        String confirmationMessage = MessageFormat.format(tres.getText("shutdownRealmDialog_CONFIRM_MESSAGE"), aobj);
        String title = tres.getText("shutdownRealmDialog_CONFIRM_TITLE");
                
        int confirmationResult = displayConfirmMessage(confirmationMessage, title, false);
        // okToEscape is cleared right after the prompt, whatever the answer.
        okToEscape = false;
      
        switch (confirmationResult) {

        // NO and CLOSED return FALSE while CANCEL returns TRUE; every other result, including the
        // confirming one, falls to default and runs the shutdown.
        case MessageDialogFactory.NO:
        case MessageDialogFactory.CLOSED:
            return IConstants.FALSE;

        case MessageDialogFactory.CANCEL:
            return IConstants.TRUE;

        default:
            beforeTask();
            CommandReply reply = realm.shutdown(desiredISAMState);
            afterTask();
        
            // A null reply is reported as a communication error naming the realm; an unsuccessful
            // one reports the realm name and error number through the failed-message pattern.
            if (reply == null){
                String message = MessageFormat.format(tres.getText("shutdownRealmDialog_ERROR_COMMUNICATION_MESSAGE"), aobj);
                displayErrorMessage(message, tres.getText("shutdownRealmDialog_ERROR_TITLE"));
                return IConstants.FALSE;
            }
            else if (reply.isSuccessful()) {
                // Successful
                return IConstants.TRUE;
            }
            else {
                // Returned with an error number
                int error_number = reply.getErrorNumber();
                String replyString = new Integer(error_number).toString();
                Object[] aobj1 = { realm.getName(), replyString };
                String errorString =  MessageFormat.format(tres.getText("shutdownRealmDialog_ERROR_FAILED_MESSAGE"), aobj1);
                displayErrorMessage(errorString, tres.getText("shutdownRealmDialog_ERROR_TITLE"));   
            
                return IConstants.FALSE;
            }

        } // end default
    } // end doWork()

    public void helpAction(ActionEvent evt) {
        displayHelp("shut_down_realms");
    }
    
    public void enableDisableComponents(boolean enabled)
    {
	
    }
}
