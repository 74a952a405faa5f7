/*
 * Deletes the UPS that is first in the selection. The constructor casts that element to UPS,
 * builds a DeleteUPSPanel showing its realm and name, and hides Apply. doTask reads the name back
 * from the panel and asks the user to confirm. It then sends the delete command through the
 * session for the UPS's DNS name. It returns true only when the reply reports success and shows an
 * error message otherwise.
 */
package cysalio.gui.upstasks;

import cysalio.be.command.CommandReply;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ups.UPS;
import cysalio.be.objects.ups.UPSFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Dialog used to remove a UPS.
 */
public class DeleteUPSDialog extends TaskDialog
{
    /**
     * Built once in the constructor from the selected UPS; doTask takes the name to delete from
     * it.
     */
    DeleteUPSPanel deletePanel = null;
    UPS ups;

    /**
       Constructs and shows the dialog, with the appropriate
       panel inserted.
    */
    public DeleteUPSDialog(IFrame parent, String title, ISelection selection)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);

        // Get the content that was selected.
        ups = (UPS)selection.elementAt(0);


        showDescriptionArea(true);
        String desc = tres.getText("deleteUPSDialog_DESCRIPTION");
        setDescription(ImageList.UPS_LG, desc);
        hideApply();

        // Create and show a panel which shows the ups
        // being deleted.
        deletePanel = new DeleteUPSPanel(ups);
        setContentPanel(deletePanel);
        pack();
        // OK is enabled at once because the panel holds only labels and there is no input to
        // validate first.
        setOkEnabled(true);
    }

    /**
       Performs the action specified by this dialog.
    */
    public boolean doTask()
    {
        // Get the ups name and delete it.

        String ups_name = deletePanel.getUPSName();
        // The DNS name chooses which session the command goes to, and it comes from the same first
        // selected element the panel was built from.
        String dnsname = ((UPS)this.selection.elementAt(0)).getDnsName();

        // Confirm with user before deleting.
        Object objs[] = {ups_name};
        String cmsg = MessageFormat.format(ICommon.task_resource.getText("deleteUPSDialog_CONFIRM_MESSAGE"), objs);
        String ctitle = ICommon.task_resource.getText("deleteUPSDialog_CONFIRM_TITLE");
        int result = displayConfirmMessage(cmsg, ctitle);

        okToEscape = false;

        // These answers abort the delete.
        switch(result)
        {
        // No, Cancel and closing the confirmation all abort with false; any other answer falls
        // through to the delete.
        case MessageDialogFactory.NO:
        case MessageDialogFactory.CANCEL:
        case MessageDialogFactory.CLOSED:
            return false;
        default:
            break;  // continue...
        }

        CommandReply cr = UPSFactory.deleteUPS(SessionManager.getInstance().getSession(dnsname), ups_name);
        String msg = null;
        String title = tres.getText("deleteUPSDialog_ERROR_TITLE");

        // A null reply gets the communication message, while a reply that came back unsuccessful
        // gets the general failure message below.
        if (cr == null)
        {
            objs = new Object[1];
            objs[0] = ups_name;
            msg = MessageFormat.format(tres.getText("deleteUPSDialog_ERROR_COMMUNICATION_MESSAGE"), objs);
            displayErrorMessage(msg, title);
            return false;
        }
        else if (cr.isSuccessful())
        {
            return true;
        }
        else
        {
            objs = new Object[1];
            objs[0] = ups_name;
            String err_msg = MessageFormat.format(ICommon.task_resource.getText("deleteUPSDialog_ERROR_FAILED_MESSAGE"), objs);
            displayErrorMessage(err_msg, ICommon.task_resource.getText("deleteUPSDialog_ERROR_TITLE"));
            return false;
        }
    }

    /**
       Perform help action.
    */
    public void helpAction(ActionEvent event)
    {
        displayHelp("ups.delete");
    }

}
