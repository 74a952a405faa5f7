/*
 * Dialog that stops a parity scan on the first selected virtual disk. The constructor places an
 * inner panel that only shows the disk name. When OK is pressed, doWork asks for confirmation,
 * sends stopParityScan, and maps the reply. It returns IConstants.TRUE on success or on Cancel,
 * and FALSE on No, on close, or on any error.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.VirtualDisk;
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

public class StopParityScanDGDialog
    extends TaskDialog
{
    StopParityScanDGPanel stopParityScanPanel = null;
    VirtualDisk vdisk;

    public StopParityScanDGDialog(
            IFrame parent,
            String title,
            ISelection selection)
    {
        super(parent,
              title,
              ISystemUtil.getInstance().isModal(),
              false,
              selection);


        // Only element 0 is used, and it must be a VirtualDisk or the cast throws.
        vdisk = (VirtualDisk)selection.elementAt(0);

        showDescriptionArea(true);

        String description = tres.getText("stopParityScanDGDialog_DESCRIPTION");
        setDescription(ImageList.VIRTUAL_DISK_LG, description);
        // With Apply hidden, the stop runs only through OK and doWork.
        hideApply();
        stopParityScanPanel =
            new StopParityScanDGPanel(vdisk);

        setContentPanel(stopParityScanPanel);

        pack();

        setResizable(false);
    }

    /**
     * Empty override, so enable or disable requests have no effect on this dialog.
     */
    public void enableDisableComponents(boolean b)
    {

    }

    // called after "ok" is pushed
    protected Boolean doWork()
    {

        // The name used in every message is read from the disk, not from the panel label.
        String name = vdisk.getName();
        String args[] = new String[1];
        args[0] = name;

        int answer = displayConfirmMessage(MessageFormat.format(
                                               tres.getText("stopParityScanDGDialog_CONFIRM_MESSAGE"),
                                               args),
                                           tres.getText("stopParityScanDGDialog_CONFIRM_TITLE"),
                                           false);

        // Set before the answer is examined, on every path through the confirmation.
        okToEscape = false;

        // No and a closed box return FALSE; Cancel returns TRUE without sending the command; any
        // other answer falls through to the stop.
        switch (answer) {
        case MessageDialogFactory.NO:
        case MessageDialogFactory.CLOSED:
            return IConstants.FALSE;
        case MessageDialogFactory.CANCEL:
            return IConstants.TRUE;
        default:
            break;
        }

        beforeTask();
        // Unlike the start dialog, this sends no options.
        CommandReply reply = vdisk.stopParityScan();
        afterTask();

        // A null reply is shown as a communication error naming the disk.
        if (reply == null) {
            String args1[] = new String[1];
            args1[0] = name;
            displayErrorMessage(MessageFormat.format(
                                    tres.getText("stopParityScanDGDialog_ERROR_COMMUNICATION_MESSAGE"),
                                    args1),
                                tres.getText("stopParityScanDGDialog_ERROR_TITLE"));

            return IConstants.FALSE;
        }

        if (reply.isSuccessful() == true) {
            return IConstants.TRUE;
        } // end if successful
        // failure
        else {
            String errorMessage = "";
            int errorNumber = reply.getErrorNumber();
            String errorText = new Integer(errorNumber).toString();
            // Message arguments: {0} is the disk name, {1} is the error code as text; for example,
            // code 403 yields "403".
            String args1[] = new String[2];
            args1[0] = name;
            args1[1] = errorText;

            // Codes 401, 403 and 404 map to specific error-resource texts; 402 is not handled here
            // and falls through to the generic failure text like any other code.
            if (errorNumber == 401) {
                errorMessage =
                    MessageFormat.format(eres.getText("diskgroup_PSCAN_IOPATH_CONFIG"),
                                         args1);
            }
            else if (errorNumber == 403) {
                errorMessage =
                    MessageFormat.format(eres.getText("diskgroup_PSCAN_STOPPED"),
                                         args1);
            }
            else if (errorNumber == 404) {
                errorMessage =
                    MessageFormat.format(eres.getText("diskgroup_PSCAN_INVALID"),
                                         args1);
            }
            else {
                errorMessage =
                    MessageFormat.format(tres.getText("stopParityScanDGDialog_ERROR_FAILED_MESSAGE"),
                                         args1);
            }

            displayErrorMessage(errorMessage,
                                tres.getText("stopParityScanDGDialog_ERROR_TITLE"));

            return IConstants.FALSE;
        } // end if not successful

    }	// end do work

    // help
    public void helpAction(
            ActionEvent e)
    {
        // Opens the help topic "stopparityscan_diskgroup".
        displayHelp("stopparityscan_diskgroup");
    }

    /**
     * Inner class, so its caption can use the enclosing dialog's tres resource.
     */
    class StopParityScanDGPanel
        extends DialogContentPanel
    {
        ILabel diskgroup_name_L = null;
        String dnsname = null;
        VirtualDisk vdisk;

        public StopParityScanDGPanel(
                VirtualDisk vdisk)
        {
            this.vdisk = vdisk;
            int x = 0;
            int y = 0;
            int lxml = 5;
            int rxml = 0;
            int tyml = 0;
            int byml = 0;

            Insets insets = InsetsFactory.getInsets(lxml, rxml, tyml, byml);

            this.dnsname = vdisk.getDnsName();

            ILabel diskgroup_name_Lbl = new ILabel(
                tres.getText("stopParityScanDGDialog_DISKGROUP_NAME_LABEL"));
            // The label holds the name as it was at construction and is not refreshed later.
            diskgroup_name_L =
                new ILabel(vdisk.getName());

            placeComponentCaption(diskgroup_name_Lbl,
                                  diskgroup_name_L,
                                  x,
                                  y,
                                  1,
                                  1,
                                  insets);
        }

        public String getDiskGroupName()
        {
            // Returns the label text captured at construction.
            return diskgroup_name_L.getText();
        }

    } // end StopParityScanDGPanel panel

}
