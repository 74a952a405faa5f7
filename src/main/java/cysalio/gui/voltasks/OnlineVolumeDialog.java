/*
 * Brings one volume online with no confirmation step. Setup takes the first selected element as
 * the volume, then adds a description area and a name panel and hides Apply. doWork calls online
 * between beforeTask and afterTask, and reports a missing reply or an error number in an error
 * dialog.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class OnlineVolumeDialog extends TaskDialog {
   
    OnlineVolumePanel onlinePanel = null;
    Volume volume;
  
    public OnlineVolumeDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        
        // Only element 0 is used, and it must be a Volume; an empty selection or any other type
        // fails here.
        volume = (Volume)selection.elementAt(0);

        /* Show Description Area */
        showDescriptionArea(true);
        String desc = tres.getText("onlineVolumeDialog_DESCRIPTION");
        setDescription(ImageList.VOLUME_LG, desc);
        
        /* We don't need the Apply button in Task Dialog */
        hideApply();
        
        /* Create onlineVolumePanel */
        onlinePanel = new OnlineVolumePanel(volume);

        /* Add onlineVolumePanel to the content panel */
        setContentPanel(onlinePanel);

        /* Pack up the frame */
        pack();
        setResizable(false);
    }

    public void enableDisableComponents(boolean enabled) {}
    
    /**
     * Returns TRUE only when the reply reports success; a null reply or a failure shows an error
     * and returns FALSE.
     */
    protected Boolean doWork() {
        
        String volumeName  = onlinePanel.getVolumeName();
        String msg = null;
        String[] tokens     = {volumeName};
        
        /* Make the Online Call */
        beforeTask();
        CommandReply result = volume.online();
        afterTask();
        // A null reply is reported as a communication failure, apart from any error number.
        if (result == null) {
            msg = MessageFormat.format(tres.getText("onlineVolumeDialog_ERROR_COMMUNICATION_MESSAGE"), tokens);
            String titl = tres.getText("onlineVolumeDialog_ERROR_TITLE");
            displayErrorMessage(msg, titl);
            return IConstants.FALSE;
        }
        
        if (result.isSuccessful() == false) {
            // Known codes pick their own error texts, and any other code falls back to the generic
            // failure message, filled with the name and the code as text.
            int code = result.getErrorNumber();
            String codestr = new Integer(code).toString();
            String[] codetokens = {volumeName, codestr};
            
            /* Check the return code and display the Error Message */
            if (code == 280) /* INVALID VOL STATE */
                msg = MessageFormat.format(eres.getText("volume_NOT_OPERATIONAL_ONLINE"), 
                                           codetokens);
            else if (code == 279)/* OPEN_SESSION */
                msg = MessageFormat.format(eres.getText("volume_OPEN_SESSION_ONLINE"), 
                                           tokens);
            else if (code == 267) /* ALREADY ONLINE */
                msg = MessageFormat.format(eres.getText("volume_ALREADY_ONLINE"), 
                                           codetokens);
            else 
                msg = MessageFormat.format(tres.getText("onlineVolumeDialog_ERROR_FAILED_MESSAGE"), 
                                           codetokens);
            
            String titl = tres.getText("onlineVolumeDialog_ERROR_TITLE");
            displayErrorMessage(msg, titl);
            return IConstants.FALSE;
           
        } 
         return IConstants.TRUE; 
    }
    
    public void helpAction(ActionEvent evt) {
        displayHelp("bring_volumes_online");
    }
}
