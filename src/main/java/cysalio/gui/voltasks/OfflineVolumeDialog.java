/*
 * Takes one volume offline after the user confirms. The constructor takes the first selected
 * element as the volume, shows a description area and a name panel, and hides Apply. doWork asks
 * for confirmation with wording that depends on the volume's replication role, then calls offline
 * between beforeTask and afterTask. A missing reply or a failed one becomes an error dialog.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class OfflineVolumeDialog extends TaskDialog {
   
    OfflineVolumePanel offlinePanel = null;
    Volume volume;
  
    public OfflineVolumeDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        
        // Only element 0 is used, and it must be a Volume; an empty selection or any other type
        // fails here.
        volume = (Volume)selection.elementAt(0);

        /* Show Description Area */
        showDescriptionArea(true);
        String desc = tres.getText("offlineVolumeDialog_DESCRIPTION");
        setDescription(ImageList.VOLUME_LG, desc);

        /* We don't need the Apply button in Task Dialog */
        hideApply();
        

        /* Create offlineVolumePanel */
        offlinePanel = new OfflineVolumePanel(volume);

        /* Add offlineVolumePanel to the content panel */
        setContentPanel(offlinePanel);

        /* Pack up the frame */
        pack();
        setResizable(false);
    }
    
  
    /**
     * Returns FALSE when the user declines or the command fails, and TRUE on success or when the
     * user cancels the confirmation. The name the panel holds fills every message.
     */
    protected Boolean doWork() {
        String volumeName  = offlinePanel.getVolumeName();
        String msg = null;
        String[] tokens     = {volumeName};
        
        /* Show the Confirmation Dialog */
        if ( volume.isReplicationSource())
            msg = MessageFormat.format(tres.getText("offlineVolumeDialog_REPLICATION_SOURCE_CONFIRM"),
                                       tokens);
        else if ( volume.isReplicationTarget())
            msg = MessageFormat.format(tres.getText("offlineVolumeDialog_REPLICATION_TARGET_CONFIRM"),
                                       tokens);
        else
            msg = MessageFormat.format(tres.getText("offlineVolumeDialog_CONFIRM_MESSAGE"),
                                                tokens);
        if (msg != null) {
            String title = tres.getText("offlineVolumeDialog_CONFIRM_TITLE");
            int resp = displayConfirmMessage(msg, title, false);
            okToEscape = false;
            // NO and CLOSED return FALSE before any command is sent, CANCEL returns TRUE, and any
            // other response goes on to the offline call.
            if ((resp == MessageDialogFactory.NO) ||
                (resp == MessageDialogFactory.CLOSED)) {
                return IConstants.FALSE;
            } else if (resp == MessageDialogFactory.CANCEL) {
                return IConstants.TRUE;
            }
        }
        
        /* Make the Offline Call */
        beforeTask();
        CommandReply result = volume.offline();
        afterTask();
        // A null reply is reported as a communication failure, apart from any error number.
        if (result == null) {
            tokens[0] = volumeName;
            msg = MessageFormat.format(tres.getText("offlineVolumeDialog_ERROR_COMMUNICATION_MESSAGE"), tokens);
            String titl = tres.getText("offlineVolumeDialog_ERROR_TITLE");
            displayErrorMessage(msg, titl);
            return IConstants.FALSE;
        }
        
        if (result.isSuccessful() == false) {
            // The code is passed as text along with the name, so each message can use {0} for the
            // name and {1} for the code. Codes not listed fall back to the generic failure text.
            int code = result.getErrorNumber();
            String codestr = new Integer(code).toString();
            String[] codetokens = {volumeName, codestr};
            
            /* Check the return code and display the Error Message */
            if (code == 279)/* OPEN_SESSION */
                msg = MessageFormat.format(eres.getText("volume_OPEN_SESSION_OFFLINE"), 
                                           codetokens);
            else if (code == 268) /* ALREADY_OFFLINE */
                msg = MessageFormat.format(eres.getText("volume_ALREADY_OFFLINE"), 
                                           codetokens);
            else if (code == 280) /* INVALID_VOL_STATE */
                msg = MessageFormat.format(eres.getText("volume_NOT_OPERATIONAL"), 
                                           codetokens);
            else 
                msg = MessageFormat.format(tres.getText("offlineVolumeDialog_ERROR_FAILED_MESSAGE"), 
                                           codetokens);
            
            String titl = tres.getText("offlineVolumeDialog_ERROR_TITLE");
            displayErrorMessage(msg, titl);
            return IConstants.FALSE;
            
        } 
       
        return IConstants.TRUE;
    }
    
    public void helpAction(ActionEvent evt) {
        displayHelp("take_volumes_offline");
    }
    
    public void enableDisableComponents(boolean enabled) {
        
    }
}
