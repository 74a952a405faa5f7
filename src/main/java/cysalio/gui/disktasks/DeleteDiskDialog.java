package cysalio.gui.disktasks;

import cysalio.be.command.CommandReply;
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
 * Dialog to delete disks.
 */
public class DeleteDiskDialog
    extends TaskDialog
{
    // Properties
    DeleteDiskPanel deletePanel = null;
    Disk disk;

    public DeleteDiskDialog(IFrame aFrame, String aTitle,
                            ISelection aSelection)
    {
        super(aFrame,
              aTitle,
              ISystemUtil.getInstance().isModal(),
              false, aSelection);
        // Only the first selected element is deleted, and it must be a Disk or the cast throws.
        disk = (Disk) aSelection.elementAt(0);
        showDescriptionArea(true);
        String dialogDescription = tres.getText("deleteDiskDialog_DESCRIPTION");
        setDescription(ICommon.images.DISK_LG, dialogDescription);
        hideApply();

        deletePanel = new DeleteDiskPanel(disk);
        setContentPanel(deletePanel);
        pack();
        setResizable(false);
    }

    public void enableDisableComponents(boolean aBool)
    {
    }

    /**
     * Dispatches the delete command to the back-end and displays a message
     * that will not go away until back-end finishes the command.
     */
    protected Boolean doWork()
    {
        String diskName = disk.getName();
        String[] ds = {diskName};
        String msg = MessageFormat.format(
            tres.getText("deleteDiskDialog_CONFIRM_MESSAGE"), ds);
        String title = tres.getText("deleteDiskDialog_CONFIRM_TITLE");
        // Results 2 and 5 cancel, and 4 returns TRUE without deleting. Any other result goes on to
        // the delete.
        int result = displayConfirmMessage(msg, title, false);
        okToEscape = false; // Mark it careful because this is a delicate operation.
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
        // So now we send the request to the backend to delete the disk.
        beforeTask();
        // disk.delete() runs between beforeTask and afterTask, and every return below comes after
        // afterTask.
        CommandReply reply;
        reply = disk.delete();
        afterTask();

        // Analyze errors and display message if any problem.
        if (reply == null)
        {
            // reply is null because of a communication error (timeout).
            // No need to figure out which command reply.
            ds = new String[]{diskName};
            msg = MessageFormat.format(
                tres.getText("deleteDiskDialog_ERROR_COMMUNICATION_MESSAGE"),
                ds);
            displayErrorMessage(
                msg,
                tres.getText("deleteDiskDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        else if (reply.isSuccessful())
        {
            return IConstants.TRUE;
        }
        // The command failed to execute in the backend.
        int errNo = reply.getErrorNumber();
        // Message arguments are {0} for the disk name and {1} for the error number, e.g. {"d1",
        // "532"}.
        String errNoStr = new Integer(errNo).toString();
        ds = new String[]{diskName, errNoStr};

        // check for specific error!  If the specific error is not defined,
        // then use the general error message.
        if (errNo == 532)
            msg = MessageFormat.format(eres.getText("disk_DELETE_AFTER_OFFLINE"),
                                       ds);
        else if (errNo == 806)
            msg = MessageFormat.format(eres.getText("disk_DELETE_NOT_SUPPORTED"),
                                       ds);
        else
            msg = MessageFormat.format(
                tres.getText("deleteDiskDialog_ERROR_FAILED_MESSAGE"), ds);
        // Only 532 and 806 have their own texts from eres. Every other code uses the general tres
        // message, and every failure path shows one error and returns FALSE.
        displayErrorMessage(msg, tres.getText("deleteDiskDialog_ERROR_TITLE"));
        return IConstants.FALSE;
    }


    /**
     * Display the proper help topic.
     */
    public void helpAction(ActionEvent anEvent)
    {
        displayHelp("delete_disks");
    }
}
