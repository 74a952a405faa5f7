package cysalio.gui.disktasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Dialog to online disks.
 */
public class OnlineDiskDialog
    extends TaskDialog
{
    // Properties
    OnlineDiskPanel onlinePanel = null;
    Disk disk;

    public OnlineDiskDialog(IFrame anIFrame, String title, ISelection selection)
    {
        super(anIFrame,
              title,
              ISystemUtil.getInstance().isModal(),
              false, selection);
        // Only the first selected element is brought online, and it must be a Disk or the cast
        // throws.
        disk = (Disk) selection.elementAt(0);
        showDescriptionArea(true);
        String dialogDescription = tres.getText("onlineDiskDialog_DESCRIPTION");
        setDescription(ICommon.images.DISK_LG, dialogDescription);
        hideApply();

        onlinePanel = new OnlineDiskPanel(disk);
        setContentPanel(onlinePanel);
        pack();
    }

    public void enableDisableComponents(boolean aBool)
    {
    }

    /**
     * Dispatches the online command to the back-end and displays a message
     * that will not go away until back-end finishes the command.
     */
    protected Boolean doWork()
    {
        // Messages use the panel field's text rather than disk.getName().
        String diskName = onlinePanel.getDiskName();

        String[] ds = {diskName};

        String msg;
        // Unlike delete and offline, no confirmation is asked. The command is sent as soon as
        // doWork runs.
        beforeTask();
        CommandReply reply;
        reply = disk.online();
        afterTask();

        // Analyze errors and display message if any problem.
        if (reply == null)
        {
            // reply is null because of a communication error (timeout).
            // No need to figure out which command reply.
            ds = new String[]{diskName};
            msg = MessageFormat.format(
                tres.getText("onlineDiskDialog_ERROR_COMMUNICATION_MESSAGE"),
                ds);
            displayErrorMessage(
                msg,
                tres.getText("onlineDiskDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        else if (reply.isSuccessful())
        {
            return IConstants.TRUE;
        }
        // If command failed to execute in the backend.
        int errNo = reply.getErrorNumber();
        // Message arguments are {0} for the disk name and {1} for the error number.
        ds = new String[]{diskName, new Integer(errNo).toString()};


        // check for specific error!  If the specific error is not defined,
        // then use the general error message.
        if (errNo == 279)
            msg = MessageFormat.format(ICommon.error_resource.getText("disk_OPEN_SESSION"), ds);
        else
            msg = MessageFormat.format(
                ICommon.task_resource.getText("onlineDiskDialog_ERROR_FAILED_MESSAGE"), ds);
        // Only 279 has its own text, and any other code gets the general failure text. Every
        // failure returns FALSE.
        displayErrorMessage(msg, ICommon.task_resource.getText("onlineDiskDialog_ERROR_TITLE"));
        return IConstants.FALSE;
    }


    /**
     * Display the proper help topic.
     */
    public void helpAction(ActionEvent anEvent)
    {
        displayHelp("bring_disk_online");
    }

}
