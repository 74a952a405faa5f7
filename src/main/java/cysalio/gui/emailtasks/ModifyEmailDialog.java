/*
 * Changes the severity of one mail entry of the realm that is the first element of the selection.
 * doWork takes the entry id and the command-form severity from ModifyEmailPanel and sends one
 * modify command, with the apply control disabled while it runs. A null reply is reported as a
 * communication error, and an unsuccessful reply is reported with its error number; both return
 * FALSE, and success returns TRUE.
 */
package cysalio.gui.emailtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * A dialog to change the severity setting of an email subscriber.
 */

public class ModifyEmailDialog extends TaskDialog
{

  IFrame parent = null;

  ModifyEmailPanel modifyEmailPanel = null;

  Realm realm = null;

  public ModifyEmailDialog(IFrame parent, String title, ISelection selection)
  {
    super( parent, title, ISystemUtil.getInstance().isModal(), false, selection);

    String desc = tres.getText("modifyEmailDialog_DESCRIPTION");
    showDescriptionArea(true);
    setDescription(ImageList.EMAIL_LG, desc);

    realm = (Realm) (selection.elementAt(0));

    modifyEmailPanel = new ModifyEmailPanel(realm);

    setContentPanel(modifyEmailPanel);

    hideApply();

    pack();

    // Resizing is turned off after pack so the dialog keeps its packed size.
    setResizable(false);
  }

  
  protected Boolean doWork()
  {
    // The value is already converted from the displayed label to the command word, such as
    // "Major".
    String severity_label = modifyEmailPanel.getSelectedSeverity();
    
    String email_id = modifyEmailPanel.getEmailId();
    
    String email_string = modifyEmailPanel.getEmailString();
    
    String temp[];

    String caption_label = ICommon.task_resource
        .getText("modifyEmailDialog_ERROR_TITLE");

    // The task markers and the apply toggle bracket the single modify command.
    beforeTask();
    setApplyEnabled(false);
    CommandReply reply = realm.modifyEmail(email_id, severity_label);
    afterTask();
    setApplyEnabled(true);

    if (reply == null)
    {
      // internal error
      temp = new String[] { realm.getName() };

      // The communication message is formatted with the realm's name, not the entry's.
      displayErrorMessage(MessageFormat.format(
          tres.getText("modifyEmailDialog_ERROR_COMMUNICATION_MESSAGE"), temp),
          tres.getText("modifyEmailDialog_ERROR_TITLE"));
      Bug.warn("ModifyEmailDialog: command reply is null");
      return IConstants.FALSE;
    }

    if (reply.isSuccessful())
    {
      // success!
    } else
    {

      // get error code and mesage
      int errorNumber = reply.getErrorNumber();
      // The number is passed as text so MessageFormat prints it without locale grouping, for
      // example 1234 rather than 1,234.
      String number = new Integer(errorNumber).toString();
      String msg;

      // The arguments are the entry's address, the command severity word and the error number, in
      // that order.
      temp = new String[]
      { email_string, severity_label, number };

      msg = ICommon.task_resource.getText("modifyEmailDialog_ERROR_FAILED_MESSAGE");

      msg = MessageFormat.format(msg, temp);

      displayErrorMessage(msg, caption_label);

      return IConstants.FALSE;
    }

    return IConstants.TRUE;
  }

  public void helpAction(ActionEvent ev)
  {
    displayHelp("modify_email_subscriber");
  }
}
