package cysalio.gui.disktasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Dialog to offline disks.
 */
public class OfflineDiskDialog
    extends TaskDialog
{
    // Properties
    OfflineDiskPanel offlinePanel = null;
    Disk disk = null;

    public OfflineDiskDialog(IFrame anIFrame, String title, ISelection selection)
    {
        super(anIFrame,
              title,
              ISystemUtil.getInstance().isModal(),
              false, selection);
        ManagedObject o;
        // The selection must hold a Disk, since the panel reads its name. With several disks the
        // last one wins and the rest are ignored.
        for (int e = 0; e < selection.size(); e++)
        {
            o = selection.elementAt(e);
            if (o instanceof Disk)
            {
                disk = (Disk) o;
            }
        }
        showDescriptionArea(true);
        String dialogDescription = tres.getText("offlineDiskDialog_DESCRIPTION");
        setDescription(ICommon.images.DISK_LG, dialogDescription);
        hideApply();

        offlinePanel = new OfflineDiskPanel(disk);
        setContentPanel(offlinePanel);
        pack();
        pack();
        setResizable(false);
    }

    public void enableDisableComponents(boolean aBool)
    {
    }

    /**
     * Dispatches the offline command to the back-end and displays a message
     * that will not go away until back-end finishes the command.
     */
    protected Boolean doWork()
    {
        // The name comes from the panel field, so messages show the field's text.
        String diskName = offlinePanel.getDiskName();
        // Set true only after the extra confirmation passes. It is then passed to offline() to
        // mark the management volume disk.
        boolean isManagementVolumeOffline = false; // Default value.

        String msg = null;
        int result;
        String[] ds = null;
        if (disk.isManagementVolumeDisk()) // Extra confirmation for a management volume disk.
        {
            ds = new String[]{diskName};
            msg = MessageFormat.format(
                tres.getText("offlineDiskDialog_MANAGEMENT_VOLUME_CONFIRM"), ds);
            result = displayConfirmMessage(msg, tres.getText("offlineDiskDialog_CONFIRM_TITLE"), false);
            okToEscape = false; // Mark it careful because this is a delicate operation.
            // Results 2 and 5 cancel and 4 returns TRUE, both before any command is sent. Other
            // results go on to the general confirmation.
            switch (result)
            {
                case MessageDialogFactory.NO:
                case MessageDialogFactory.CLOSED:
                    return IConstants.FALSE;
                case MessageDialogFactory.CANCEL:
                    // Return synchronously.
                    return IConstants.TRUE;
            }
            isManagementVolumeOffline = true;
        }
        // General confirmation for every disk.
        ds = new String[]{diskName};
        msg = MessageFormat.format(
            tres.getText("offlineDiskDialog_GENERAL_CONFIRM"), ds);
        // Every disk must pass this confirmation, so a management volume disk gets two prompts.
        result = displayConfirmMessage(msg, tres.getText("offlineDiskDialog_CONFIRM_TITLE"), false);
        okToEscape = false;
        switch (result)
        {
            case MessageDialogFactory.NO:
            case MessageDialogFactory.CLOSED:
                return IConstants.FALSE;

            case MessageDialogFactory.CANCEL:
                // Return synchronously.
                return IConstants.TRUE;
        }
        // At this point we know we received the OK button.
        // So now we send the request to the backend to offline the disk.
        beforeTask();
        CommandReply reply;
        reply = disk.offline(isManagementVolumeOffline);
        afterTask();

        // Analyze errors and display message if any problem.
        if (reply == null)
        {
            // reply is null because of a communication error (timeout).
            // No need to figure out which command reply.
            ds = new String[]{diskName};
            msg = MessageFormat.format(
                tres.getText("offlineDiskDialog_ERROR_COMMUNICATION_MESSAGE"),
                ds);
            displayErrorMessage(
                msg,
                tres.getText("offlineDiskDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        else if (reply.isSuccessful())
        {
            // Success still shows an info message before returning TRUE.
            msg = tres.getText("offlineDiskDialog_BLINK_WARNING");
            String title = tres.getText("offlineDiskDialog_WARNING_TITLE");
            displayInfoMessage(msg, title);
            return IConstants.TRUE;
        }
        // The command failed to execute in the backend.
        int errNo = reply.getErrorNumber();
        // Message arguments are {0} for the disk name and {1} for the error number, e.g. {"d1",
        // "280"}.
        ds = new String[]{diskName, String.valueOf(errNo)};

        // check for specific error!  If the specific error is not defined,
        // then use the general error message.
        switch (errNo)
        {
            case 279:
                msg = MessageFormat.format(ICommon.error_resource.getText("disk_OPEN_SESSION"), ds);
                break;
            case 280:
                msg = MessageFormat.format(ICommon.error_resource.getText("disk_NOT_OPERATIONAL"), ds);
                break;
            case 541:
                msg = MessageFormat.format(ICommon.error_resource.getText("disk_LAST_MGMT_VOLUME"), ds);
                break;
            default:
                msg = MessageFormat.format(
                    ICommon.task_resource.getText("offlineDiskDialog_ERROR_FAILED_MESSAGE"), ds);
                break;
        }

        // Codes 279, 280 and 541 have their own error texts. Any other code gets the general
        // failure text.
        displayErrorMessage(msg, ICommon.task_resource.getText("offlineDiskDialog_ERROR_TITLE"));
        return IConstants.FALSE;
    }


    /**
     * Display the proper help topic.
     */
    public void helpAction(ActionEvent anEvent)
    {
        displayHelp("offline_disks");
    }

}
