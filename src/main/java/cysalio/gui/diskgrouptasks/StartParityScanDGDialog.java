/*
 * Dialog that starts a parity scan on the first selected virtual disk. The constructor builds an
 * inner panel showing the disk name and a fix-parity checkbox. When OK is pressed, doWork asks for
 * confirmation, then sends startParityScan with "yes" or "no" from the checkbox. It returns
 * IConstants.TRUE on success or on Cancel, and FALSE on No, on close, or on any error.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ICheckBox;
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

public class StartParityScanDGDialog
    extends TaskDialog
{
    StartParityScanDGPanel startParityScanPanel = null;
    VirtualDisk vdisk;

    public StartParityScanDGDialog(
            IFrame parent,
            String title,
            ISelection selection)
    {
        super(parent,
              title,
              ISystemUtil.getInstance().isModal(),
              false,
              selection);


        // Only element 0 is used, and it must be a VirtualDisk.
        vdisk = (VirtualDisk)selection.elementAt(0);

        showDescriptionArea(true);

        String description = tres.getText("startParityScanDGDialog_DESCRIPTION");
        setDescription(ImageList.VIRTUAL_DISK_LG, description);
        // With Apply hidden, the scan starts only through OK and doWork.
        hideApply();
        startParityScanPanel =
            new StartParityScanDGPanel(vdisk);

        setContentPanel(startParityScanPanel);

        pack();

        setResizable(false);
    }

    /**
     * Left empty, so calls to enable or disable components change nothing in this dialog.
     */
    public void enableDisableComponents(boolean b)
    {

    }

    // called after "ok" is pushed
    protected Boolean doWork()
    {

        String name = vdisk.getName();
        // Read before the confirmation, so the checkbox state at the moment OK is pressed is what
        // gets sent.
        String fixParity = startParityScanPanel.getFixParityValue();
        String args[] = new String[1];
        args[0] = name;

        int answer = displayConfirmMessage(MessageFormat.format(
                                               tres.getText("startParityScanDGDialog_CONFIRM_MESSAGE"),
                                               args),
                                           tres.getText("startParityScanDGDialog_CONFIRM_TITLE"),
                                           false);

        // Set whatever the user answers, before the answer is examined.
        okToEscape = false;

        // No and a closed box return FALSE; Cancel returns TRUE without sending anything; any
        // other answer breaks out and runs the scan.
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
        // The fix flag is sent as the string "yes" or "no", not as a boolean.
        CommandReply reply = vdisk.startParityScan(fixParity);
        afterTask();

        // A null reply is shown as a communication error naming the disk.
        if (reply == null) {
            String args1[] = new String[1];
            args1[0] = name;
            displayErrorMessage(MessageFormat.format(
                                    tres.getText("startParityScanDGDialog_ERROR_COMMUNICATION_MESSAGE"),
                                    args1),
                                tres.getText("startParityScanDGDialog_ERROR_TITLE"));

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
            // Message arguments: {0} is the disk name, {1} is the numeric error code as text.
            String args1[] = new String[2];
            args1[0] = name;
            args1[1] = errorText;

            // Codes 401, 402 and 404 get specific texts from the error resource; any other code
            // uses the generic failure text in the task resource.
            if (errorNumber == 401) {
                errorMessage =
                    MessageFormat.format(eres.getText("diskgroup_PSCAN_IOPATH_CONFIG"),
                                         args1);
            }
            else if (errorNumber == 402) {
                errorMessage =
                    MessageFormat.format(eres.getText("diskgroup_PSCAN_RUNNING"),
                                         args1);
            }
            else if (errorNumber == 404) {
                errorMessage =
                    MessageFormat.format(eres.getText("diskgroup_PSCAN_INVALID"),
                                         args1);
            }
            else {
                errorMessage =
                    MessageFormat.format(tres.getText("startParityScanDGDialog_ERROR_FAILED_MESSAGE"),
                                         args1);
            }

            displayErrorMessage(errorMessage,
                                tres.getText("startParityScanDGDialog_ERROR_TITLE"));

            return IConstants.FALSE;
        } // end if not successful

    }	// end do work

    // help
    public void helpAction(
            ActionEvent e)
    {
        displayHelp("startparityscan_diskgroup");
    }

    /**
     * Inner class, so it can use the enclosing dialog's tres resource for its labels.
     */
    class StartParityScanDGPanel
        extends DialogContentPanel
    {
        ILabel diskgroup_name_L = null;
        ICheckBox diskgroup_fixparity_ChBox = null;
        String dnsname = null;
        VirtualDisk vdisk;

        public StartParityScanDGPanel(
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
                tres.getText("startParityScanDGDialog_DISKGROUP_NAME_LABEL"));
            // The name is copied into a label at construction, so getDiskGroupName does not follow
            // later renames.
            diskgroup_name_L =
                new ILabel(vdisk.getName());

            // y++ puts the name row at 0 and the checkbox row at 1.
            placeComponentCaption(diskgroup_name_Lbl,
                                  diskgroup_name_L,
                                  x,
                                  y++,
                                  1,
                                  1,
                                  insets);

            ILabel diskgroup_fixparity_Lbl = new ILabel(
                    tres.getText("startParityScanDGDialog_DISKGROUP_FIXPARITY_LABEL"));
            diskgroup_fixparity_ChBox =
                new ICheckBox();
            // Unchecked by default, so an untouched box sends "no".
            diskgroup_fixparity_ChBox.setSelected(false);

            placeComponentCaption(diskgroup_fixparity_Lbl,
                                  diskgroup_fixparity_ChBox,
                                  x,
                                  y++,
                                  1,
                                  1,
                                  insets);

            // For a RAID5 disk (case ignored), the box is disabled while still unchecked, so
            // getFixParityValue can only return "no" for that type.
            if (vdisk.getVDiskType().equalsIgnoreCase("RAID5") == true) {
                diskgroup_fixparity_ChBox.setEnabled(false);
            }


        }

        public String getDiskGroupName()
        {
            return diskgroup_name_L.getText();
        }

        public String getFixParityValue()
        {
            // Maps the checkbox to the string flag: checked gives "yes", anything else gives "no".
            if (diskgroup_fixparity_ChBox.isSelected() == true) {
                return "yes";
            }
            else {
                return "no";
            }
        }

    } // end StartParityScanDGPanel panel

}
