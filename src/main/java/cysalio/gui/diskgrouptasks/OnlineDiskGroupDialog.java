/*
 * A dialog that brings a virtual disk online. It treats the first selected object as a
 * VirtualDisk, shows an OnlineDiskGroupPanel for it, and in doWork calls online() on it between
 * beforeTask and afterTask. A null reply or an error number is turned into a message, and the
 * result is returned as TRUE or FALSE.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/*****************************************************************
 *
 * A dialog for online disk group 
 *
 ****************************************************************/
public class OnlineDiskGroupDialog extends TaskDialog {

    OnlineDiskGroupPanel onlinePanel = null;
    VirtualDisk vdisk;

    /**
     * create online disk group dialog
     */
    public OnlineDiskGroupDialog(IFrame parent, String title, ISelection sel)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, sel);

        // The first selected object must be a VirtualDisk; any other type makes this cast throw.
        this.vdisk = (VirtualDisk)sel.elementAt(0);

        /*
         * set description
         */
        showDescriptionArea(true);
        String desc = tres.getText("onlineDiskGroupDialog_DESCRIPTION");
        setDescription(ImageList.DISK_LG, desc);
        // Only the dialog's other buttons remain; hideApply removes the Apply button.
        hideApply();

        // add panel 
        onlinePanel = new OnlineDiskGroupPanel(vdisk);
        setContentPanel(onlinePanel);
        pack();

    } // OnlineDiskGroupDialog constructor

    /**
     * enable or disable components 
     */
    public void enableDisableComponents(boolean enable) { }

    /**
     * apply request 
     */
    protected Boolean doWork() {

        // The panel's disk name is used only to fill the error messages below.
        String diskName = onlinePanel.getDiskName(); 

        /*
         * send command to bring the disk group online
         */
        CommandReply cmdReply = null;

        beforeTask();

        cmdReply = vdisk.online();
            
        afterTask();

        // A null reply is reported as a communication failure naming the disk.
        if (cmdReply == null) {
            String[] args1 = { diskName };
            displayErrorMessage(
                MessageFormat.format
                (tres.getText("onlineDiskGroupDialog_ERROR_COMMUNICATION_MESSAGE"),
                 args1),
                tres.getText("onlineDiskGroupDialog_ERROR_TITLE"));

            return(IConstants.FALSE);
        }

        else if (cmdReply.isSuccessful()) {
            return(IConstants.TRUE);
        }

        /////// error_msg_prepare
        int errnum = cmdReply.getErrorNumber();
        String msg = null;
        String[] args1 = null;
        args1 = new String[]{diskName, new Integer(errnum).toString()};

        if (errnum == 407) {
                msg =  MessageFormat.format(
                       ICommon.error_resource.getText("diskgroup_RAID6_THIRDDISK"), args1);
        } else if (errnum == 408) {
                msg =  MessageFormat.format(
                       ICommon.error_resource.getText("diskgroup_RAID6_VALIDITY"), args1);
        } else if (errnum == 409) {
                msg =  MessageFormat.format(
                       ICommon.error_resource.getText("diskgroup_DG_ALREADY_ONLINE"), args1);
        } else if (errnum == 410) {
                msg =  MessageFormat.format(
                       ICommon.error_resource.getText("diskgroup_NO_THIRDDISK"), args1);
        } else {
                msg = MessageFormat.format(
                        tres.getText("onlineDiskGroupDialog_ERROR_FAILED_MESSAGE"), args1);
        }
        ///////
        displayErrorMessage(msg,
            tres.getText("onlineDiskGroupDialog_ERROR_TITLE"));

        // Unlike the wizard, this dialog changes no button state after a failure.
        return(IConstants.FALSE);
    }

    public void helpAction(ActionEvent ae) {
            // The help key is fixed and does not depend on the selection.
            displayHelp("bring_vdisk_online");
    }
}
