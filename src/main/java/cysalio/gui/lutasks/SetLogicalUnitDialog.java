/*
 * Dialog that changes either the configuration type or the policy of the first selected logical
 * unit. The constructor builds a SetLogicalUnitPanel around that unit and installs it as the
 * content. doWork then reads the panel's type, volume name and policy. If the unit's current type
 * is unknown, doWork sends a type change; otherwise it sends a policy change. Both paths wrap the
 * backend call in beforeTask and afterTask, and turn a null reply or an error number into a
 * message dialog.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.voltasks.VolumeUtil;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class SetLogicalUnitDialog extends TaskDialog
{

  /**
   * Created in the constructor and read by doWork; it holds the user's type, volume name and
   * policy choices.
   */
  SetLogicalUnitPanel setPanel = null;

  // the lu we are setting
  LogicalUnit logical_unit;

  public SetLogicalUnitDialog(IFrame owner, String title, ISelection sel)
  {

    super(
      owner,
      title,
      ISystemUtil.getInstance().isModal(),
      false,
      sel);

    // Only element 0 of the selection is used, and the cast requires that element to be a
    // LogicalUnit.
    this.logical_unit = (LogicalUnit) sel.elementAt(0);

    showDescriptionArea(true);
    String desc = tres.getText("setLogicalUnitDialog_DESCRIPTION");
    ImageList imgs = ICommon.images;
    setDescription(imgs.LOGICAL_UNIT_LG, desc);

    hideApply();

    setPanel = new SetLogicalUnitPanel(this.logical_unit);

    // set the content panel to setlogicalunitpanel
    setContentPanel(setPanel);

    // Sizes the dialog to its preferred size once the description area and content panel are in
    // place.
    pack();
  }

  /**
   * Validates the panel choices and runs at most one backend command. Returns TRUE on success, on
   * a Cancel answer to the Native warning, or when an unknown policy leaves nothing to do. Returns
   * FALSE only after a message or confirm dialog has been shown, so every FALSE path has already
   * told the user something.
   */
  protected Boolean doWork()
  {

    CommandDisplayPair config_type = setPanel.getConfigType();

    String volume_name = setPanel.getVolumeName();

    // The volume name is checked only when Foreign is chosen. VolumeUtil decides validity, and the
    // message is filled with the characters stored in the Volume.invalidCharacters preference.
    if (config_type.equals(LogicalUnitUtil.FOREIGN))
    {
      if (!VolumeUtil.isVolumeNameValid(volume_name))
      {
        Object args[] = { ICommon.up.getStringPreference("Volume.invalidCharacters")};

        String msg = MessageFormat.format(
          tres.getText("setLogicalUnitDialog_INVALID_VOLUME_NAME_FORMAT_MESSAGE"), args);

        displayInfoMessage(msg, tres.getText("setLogicalUnitDialog_INFO_TITLE"));

        return IConstants.FALSE;
      }

    }

    // --------------------Configuration Type --------------------
    // here we can use the unknown config type to tell if we are
    // changing the config type or setting the policy

    if (config_type.equals(LogicalUnitUtil.NATIVE) &&
      logical_unit.isUnknownConfigType())
    {

      // warn user

      int result = this.displayConfirmMessage(
        tres.getText("setLogicalUnitDialog_NATIVE_WARNING_MESSAGE"),
        tres.getText("offlineLogicalUnitDialog_CONFIRM_TITLE"),
        false);

      // okToEscape is cleared whenever this confirmation is shown, whatever the user answers.
      okToEscape = false;

      // NO or a closed dialog returns FALSE, and CANCEL returns TRUE without sending anything. Any
      // other answer falls through to the type change below.
      switch (result)
      {

        case MessageDialogFactory.NO:
        case MessageDialogFactory.CLOSED:
          return IConstants.FALSE;

        case MessageDialogFactory.CANCEL:
          return IConstants.TRUE;

        default:
          break;
      }
    }

    // Unknown cannot be set as a type, so choosing it stops here with FALSE. With a known unit the
    // combo is disabled on Native or Foreign, so this case arises only when the unit's type is
    // still unknown and left unchanged.
    if (config_type.equals(LogicalUnitUtil.UNKNOWN))
    {

      // warn user

      this.displayInfoMessage(
        tres.getText("setLogicalUnitDialog_UNKNOWN_WARNING_MESSAGE"),
        tres.getText("setLogicalUnitDialog_INFO_TITLE"));

      return IConstants.FALSE;
    }

    // The unit's current type chooses the branch. An unknown type means the type combo was
    // editable, so a type change is sent; a known type means only the policy can change.
    if (logical_unit.isUnknownConfigType())
    {
      CommandReply cr = null;

      beforeTask();

      // Foreign passes the volume name along only when it is non-null and non-empty. Otherwise the
      // one-argument setLUType is used, as for Native.
      if ( config_type.equals(LogicalUnitUtil.FOREIGN) &&
      	   volume_name != null &&
      	   !volume_name.equals("") )
      	cr = logical_unit.setLUType(config_type.getCommand(),volume_name);
      else
       cr = logical_unit.setLUType(config_type.getCommand());

      afterTask();

      // A null reply is reported as a communication failure, separate from a reply that carries an
      // error number.
      if (cr == null)
      {
        Object args[] = { logical_unit.getName()};

        String msg = MessageFormat.format(
          tres.getText("setLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"),
          args);

        displayErrorMessage(
          msg,
          tres.getText("setLogicalUnitDialog_ERROR_TITLE"));

        return IConstants.FALSE;
      }

      if (cr.isSuccessful())
      {
        return IConstants.TRUE;
      }
      int error = cr.getErrorNumber();
      String errorNumber = String.valueOf(error);
      String err_msg = null;

      // Three error numbers have their own error-resource messages. For 559 the message gets only
      // the number; the others get the unit name and the number. Any other number uses the generic
      // failed-type message from the task resource.
      if (error == 542)
      {
        Object args[] = { logical_unit.getName(), errorNumber};
        err_msg = MessageFormat.format(ICommon.error_resource.getText(
                                       "logicalunit_INVALID_POLICY"), args);
      }
      else if (error == 557)
      {
        Object args[] = { logical_unit.getName(), errorNumber};
        err_msg = MessageFormat.format(ICommon.error_resource.getText(
                                       "logicalunit_TOO_SMALL"), args);
      }
      else if (error == 559)
      {
        Object args[] = { (Object) errorNumber};
        err_msg = MessageFormat.format(ICommon.error_resource.getText(
                                       "logicalunit_OFFLINE_CANT_SET"), args);
      }
      else
      {
        Object args[] = { logical_unit.getName(), errorNumber};
        err_msg = MessageFormat.format(
          ICommon.task_resource.getText(
            "setLogicalUnitDialog_ERROR_FAILED_TYPE_MESSAGE"),
          args);
      }

      displayErrorMessage(err_msg,
                          ICommon.task_resource.getText(
                            "setLogicalUnitDialog_ERROR_TITLE"));

      return IConstants.FALSE;
    }
    else
    {
      // -----------------------Policy

      String current_policy = logical_unit.getPolicy();

      CommandDisplayPair policy = setPanel.getPolicy();

      // UNKNOWNP is the entry the panel selects when the current policy is not in its list.
      // Leaving it selected counts as success, and no command is sent.
      if (policy.equals(LogicalUnitUtil.UNKNOWNP))
      {
        // do nothing;
        return IConstants.TRUE;
      }

      else
      {
        // The comparison ignores case, so a command "abc" against a current policy "ABC" counts as
        // the same. That shows a message and returns FALSE instead of sending an unchanged policy.
        if (policy.getCommand().equalsIgnoreCase(current_policy))
        {
          this.displayInfoMessage(
            tres.getText("setLogicalUnitDialog_SAME_POLICY_MESSAGE"),
            tres.getText("setLogicalUnitDialog_INFO_TITLE"));

          return IConstants.FALSE;
        }

        CommandReply cr = null;

        beforeTask();

        cr = logical_unit.setLUPolicy(policy.getCommand());

        afterTask();

        if (cr == null)
        {
          Object args[] = { logical_unit.getName()};

          String msg = MessageFormat.format(
            tres.getText("setLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"),
            args);

          displayErrorMessage(
            msg,
            tres.getText("setLogicalUnitDialog_ERROR_TITLE"));

          return IConstants.FALSE;
        }

        if (cr.isSuccessful())
        {
          return IConstants.TRUE;
        }

        int error = cr.getErrorNumber();

        String err_msg = null;

        // 535, and the pair 534 and 546, map to dedicated error-resource messages; every other
        // number uses the generic failed-policy message. Each message gets the unit name and the
        // error number as text.
        if (error == 535)
        {
          Object args[] = { logical_unit.getName(), new Integer(error).toString()};
          err_msg = MessageFormat.format(ICommon.error_resource.getText(
                                         "logicalunit_CONFIG_UNKNOWN"), args);

        }
        else if (error == 534 || error == 546)
        {
          Object args[] = { logical_unit.getName(), new Integer(error).toString()};
          err_msg = MessageFormat.format(ICommon.error_resource.getText(
                                         "logicalunit_HAS_DEPENDANTS"), args);
        }
        else
        {
          Object args[] = { logical_unit.getName(), new Integer(error).toString()};
          err_msg = MessageFormat.format(
            ICommon.task_resource.getText(
              "setLogicalUnitDialog_ERROR_FAILED_POLICY_MESSAGE"),
            args);

        }

        displayErrorMessage(err_msg,
                            ICommon.task_resource.getText(
                              "setLogicalUnitDialog_ERROR_TITLE"));

        return IConstants.FALSE;
      }

    } //end of policy

  } //end of do work

  public void helpAction(ActionEvent e)
  {
    // Opens help at the lun_set topic key.
    displayHelp("lun_set");
  }

  /**
   * logical_unit may still be null here if this runs before the constructor has assigned it, so it
   * is read from the selection. Components are toggled through the superclass only while the
   * unit's type is unknown; for a known type this call changes nothing.
   */
  public void enableDisableComponents(boolean val)
  {
    if (logical_unit == null)
    {
      logical_unit = (LogicalUnit)selection.elementAt(0);
    }

    if (logical_unit.isUnknownConfigType() )
    {
    	super.enableDisableComponents(val);
    }
  }

}
