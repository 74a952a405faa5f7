/*
 * Confirms and carries out the clearing of one alert, the first element of the selection. The
 * constructor shows a description and a ClearAlertPanel with the alert's details. doWork then asks
 * for confirmation, calls clearAlert between beforeTask and afterTask, and reports a missing or
 * failed reply with a message built around the alert's owner id.
 */
package cysalio.gui.alerttasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.alert.Alert;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;

public class ClearAlertDialog extends TaskDialog
{

	ClearAlertPanel deletePanel = null;
    Alert alert;

	public ClearAlertDialog(IFrame parent, String title, ISelection selection)
    {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        
        // The selection's first element must be an Alert, and any further elements are ignored.
        alert = (Alert)selection.elementAt(0);

        // set description area
        showDescriptionArea(true);
        String msg = tres.getText("clearAlertDialog_DESCRIPTION");
        setDescription(ICommon.images.ALERT_LG, msg);

        hideApply();
        
        deletePanel = new ClearAlertPanel(alert);
        setContentPanel(deletePanel);

        pack();
        setResizable(false);
	} // EOF ctor

	public void enableDisableComponents(boolean enable)
	{
	}

	/**
	 * Returns TRUE only when the clear succeeded or the user chose CANCEL, and FALSE in every
	 * other case.
	 */
	protected Boolean doWork()
    {
        // display the confirm dialog
        String ownerId = deletePanel.getOwnerId();
        String args[] = { ownerId };
        
        String msg = java.text.MessageFormat.format(
				tres.getText("clearAlertDialog_CONFIRM_MESSAGE"),
                args);

        int id = displayConfirmMessage(
				msg,
				tres.getText("clearAlertDialog_CONFIRM_TITLE"),
				false);
        
        okToEscape = false;
        
        // CANCEL returns TRUE, and NO or CLOSED return FALSE, without clearing; any other answer
        // falls through to the clear call.
        switch(id)
        {
            case MessageDialogFactory.CANCEL:
                {
                    return IConstants.TRUE;
                }
            case MessageDialogFactory.NO:
            case MessageDialogFactory.CLOSED:
                {
                    return IConstants.FALSE;
                }
        } // EOF switch
        
        beforeTask();
        CommandReply reply = alert.clearAlert();
        afterTask();
        // A null reply yields the communication error message, with the owner id as its only
        // argument.
        if (reply == null)
        {
            String ows[] = { ownerId };
            msg = java.text.MessageFormat
					.format(
						tres
								.getText("clearAlertDialog_ERROR_COMMUNICATION_MESSAGE"), ows);
			displayErrorMessage(msg, tres
					.getText("clearAlertDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        
        if (reply.isSuccessful())
        {
            return IConstants.TRUE;
        } else {
            
            // did not clear
			int errNum = reply.getErrorNumber();
            String errS = new Integer(errNum).toString();
            String msgs[] = { ownerId, errS };
            
            if (errNum == 535)
            {
                msg = java.text.MessageFormat.format(
						tres
								.getText("clearAlertDialog_COULD_NOT_CLOSE_ERROR_MESSAGE"), msgs);
            } else {
				msg = java.text.MessageFormat.format(
						tres
								.getText("clearAlertDialog_ERROR_FAILED_MESSAGE"), msgs);
                
            }

            displayErrorMessage(
					msg,
					tres.getText("clearAlertDialog_ERROR_TITLE"));

            return IConstants.FALSE;
        } // EOF else did not clear
        
        
    } // EOF doWork
    
	public void helpAction(ActionEvent ignore)
	{
		displayHelp("clear_alerts");
	}

} // EOF class
