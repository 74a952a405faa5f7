/*
 * Confirms and deletes the mirror of the first volume in the selection. The constructor shows a
 * DeleteMirrorPanel with the volume's name and hides Apply. doWork checks the mirror quantity,
 * asks for confirmation, and calls Volume.deleteMirror between beforeTask and afterTask. It then
 * turns the reply into an error message or a Boolean result.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class DeleteMirrorDialog extends TaskDialog {

    DeleteMirrorPanel deletePanel = null;
    Volume volume;

    public DeleteMirrorDialog (IFrame parent, String title, ISelection selection) {
       super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);

       // Only element 0 is used, and it must be a Volume.
       volume = (Volume)selection.elementAt(0);

       showDescriptionArea(true);

       String desc = tres.getText("deleteMirrorDialog_DESCRIPTION");

       setDescription (ImageList.VOLUME_LG, desc);

       this.hideApply();

       deletePanel = new DeleteMirrorPanel(volume);

       setContentPanel(deletePanel);
       pack();
       setResizable(false);
    }

    public void enableDisableComponents(boolean enablement) {
        // do nothing
    }

    /**
     * Returns FALSE when the quantity can't be read, when the user answers No or closes the
     * prompt, or when deletion fails or gets no reply. It returns TRUE on success and also on
     * Cancel.
     */
    protected Boolean doWork() {

        deletePanel.getVolumeName();

        Brander brander = Brander.getInstance();
        String[] args;

        // check that the mirror source has a valid quantity
         try {
             // The value is only read as a check: a NumberFormatException shows an info message
             // naming the product, and nothing is deleted.
             int tmp = volume.getMirrorQty().intValue();
         } catch (NumberFormatException nfe) {
                 args = new String[] {  brander.getString("fullProductName") } ;
                 String message =  MessageFormat.format( tres.getText("deleteMirrorDialog_ERROR_MIRROR_QTY_EXCEPTION"), args);
                 String title =  tres.getText("deleteMirrorDialog_INFO_TITLE");
                super.displayInfoMessage(message, title);
                return IConstants.FALSE;
         }

        // confirm before deleting the mirror
         int ic = super.displayConfirmMessage(tres.getText("deleteCloneDialog_DELETE_CLONE_WARNING"), tres.getText("deleteMirrorDialog_CONFIRMATION_TITLE"), false) ;
        okToEscape = false;

        if ( ic == MessageDialogFactory.NO || ic == MessageDialogFactory.CLOSED) {
            return IConstants.FALSE;
        } else if (ic == MessageDialogFactory.CANCEL) {
            return IConstants.TRUE;
        }

        beforeTask();
        CommandReply reply = volume.deleteMirror();
        afterTask();

        // A null reply means no answer came back, so the message names only the volume.
        if (reply == null) {
             args = new String[] { volume.getName() } ;
             String message =  MessageFormat.format( tres.getText("deleteMirrorDialog_ERROR_COMMUNICATION_MESSAGE"), args);
            String title =  tres.getText("deleteMirrorDialog_ERROR_TITLE");
            super.displayErrorMessage(message, title);
            return IConstants.FALSE;
        } else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        } else {
            // Example: error 17 on volume "v1" formats the failure message with the arguments
            // {"v1", "17"}.
            int errno = reply.getErrorNumber();
            args = new String[] {  volume.getName(),  new Integer(errno).toString() } ;

            String message =  MessageFormat.format( tres.getText("deleteMirrorDialog_FAILED_MESSAGE"), args);
            String title =  tres.getText("deleteMirrorDialog_ERROR_TITLE");
            super.displayErrorMessage(message, title);
            return IConstants.FALSE;
        }

    }

    public void helpAction(ActionEvent ae) {
        displayHelp("delete_clones");
    }

}
