/*
 * Lets the user change which volumes are assigned to the first selected initiator, using a
 * ConfigureAssignVolumePanel as the dialog content. The constructor reads the initiator's realm
 * role once, which picks the title and message resource keys that every later dialog uses. doWork
 * then turns the panel's chosen rows into backend commands in a fixed order: it warns about chosen
 * read-write volumes that already have read-write access, assigns new volumes or re-assigns
 * changed ones, and finally unassigns original volumes that are no longer wanted. The handle and
 * display helpers format the error messages for those commands.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Task dialog for initiator assign wizard
 */
public class ConfigureAssignVolumeDialog extends TaskDialog {
  /**
   * Stays null until the constructor builds the panel, so enableDisableComponents returns early
   * for any call made before that point.
   */
  ConfigureAssignVolumePanel assignPanel = null;
  /**
   * Taken from element 0 of the selection; its id goes into every assign and unassign call, and
   * its name is used in the error text.
   */
  Initiator initiator;
  private String help_key = null;
  private Brander brander = Brander.getInstance();
  /**
   * Warning title shared by the confirm prompts and by every error helper; it is set once in the
   * constructor, with a separate key for vsadmin.
   */
  private String wtitle = "";
  /**
   * True only when the initiator has a realm whose user role value equals "vsadmin" exactly; it
   * switches message keys to their NVR variants.
   */
  private boolean isVSAdmin = false;

  /**
   * constructor
   */
  public ConfigureAssignVolumeDialog(final IFrame parent, final String heading,
                                     final String description, final ISelection selection) {
    // Uses the large initiator icon and the "volume.configureAssign" help key, with isOkEnabled
    // false.
    this(parent, heading, selection, ImageList.INITIATOR_LG, description, "volume.configureAssign",
        false);
  }

  /**
   * constructor
   */
  public ConfigureAssignVolumeDialog(final IFrame parent, final String heading,
                                     final ISelection selection, final ImageIcon icon,
                                     final String description, final String helpKey,
                                     final boolean isOkEnabled) {
    // Modality comes from the system settings, not from a caller argument.
    super(parent, heading, ISystemUtil.getInstance().isModal(), false, selection);

    help_key = helpKey;

    // The cast requires the first selected object to be an Initiator; any other type throws
    // ClassCastException here.
    initiator = (Initiator) selection.elementAt(0); //first selected

    Realm realm = initiator.getRealm();
    if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
      isVSAdmin = true;
    }

    wtitle = tres.getText("configureVolumeAssignDialog_WARNING_TITLE");
    if (isVSAdmin) {
      wtitle = tres.getText("configureNVRVolumeAssignDialog_WARNING_TITLE");
    }
    showDescriptionArea(true);
    setDescription(icon, description);

    // Without Apply, the work runs through doWork only.
    hideApply(); //no apply button

    assignPanel = new ConfigureAssignVolumePanel(initiator, true);

    setContentPanel(assignPanel);

    assignPanel.addFocusTraversalPolicy();

    // Packs first so prefSize holds the computed size, then widens it by 150 pixels and fixes the
    // size.
    pack();
    prefSize.width += 150;
    setResizable(false);

    // The dialog starts with its components disabled, which the override below relies on.
    enableDisableComponents(false);
  }


  /**
   * enable/disable components; assumes called with enabled false at construction
   */
  public void enableDisableComponents(boolean enable) {
    super.enableDisableComponents(enable);

    // The panel's add and remove buttons change here only while its table is empty; once it has
    // rows, their state is left to the panel.
    if (assignPanel == null) {return;}
    if (!assignPanel.hasTableData()) {
      assignPanel.enableAddButton(enable);
      assignPanel.enableRemoveButton(enable);
      assignPanel.enableAddAllButton(enable);
      assignPanel.enableRemoveAllButton(enable);
      assignPanel.enableAddObjectButton(enable);
    }
  }

  /**
   * take action; return true if all successful
   */
  protected Boolean doWork() {
    String cmdOwnerName = initiator.getName(); //use initiator for errors
    // chosen is the set of rows the user wants assigned; remainingVols is the set of volumes
    // assigned when the panel opened, and curVols holds the AssignedVolume entries used to compare
    // access and mode.
    ManagedObject[] chosen = assignPanel.getChosenRows();
    ArrayList remainingVols = assignPanel.getOriginalVolumes();
    ArrayList assignedVols = new ArrayList(); //volumes that remain assigned
    ArrayList curVols = initiator.getAssignedVolumes();
    CommandReply cmdreply = null;

    //count newly added volumes (h3c only)
    ArrayList rwVols = new ArrayList();
    // Set to true once the read-write prompts have been shown, and passed into every later assign
    // call.
    boolean testedMutipleRW = false; //warned for any volumes?
    int newAddedCount = 0;
    // For the H3C brand only, it counts chosen volumes that are not in the original list, using
    // equals; for example, chosen [A,B,C] with original [A] gives 2.
    if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
      for (int i = 0; i < chosen.length; i++) {
        Volume vol = (Volume) chosen[i];
        boolean newAdd = true; //assume
        for (int j = 0; j < remainingVols.size(); j++) {
          Volume rvol = (Volume) remainingVols.get(j);
          if (vol.equals(rvol)) {
            newAdd = false; //ok
          }
        }
        if (newAdd) {newAddedCount++;}

      } //for each chose volume
    } //if h3c

    //check for RW vol duplicates
    for (int i = 0; i < chosen.length; i++) {
      if (chosen[i] instanceof Volume) {
        Volume vol = (Volume) chosen[i];
        int numRW = vol.getReadWriteAccessCount();
        String newAccess = vol.getAccessKey();
        // A volume is flagged when its requested access is null or equals "ReadWrite" in any case,
        // and its read-write access count is above zero; a "ReadOnly" request is never flagged.
        if (newAccess == null || newAccess.equalsIgnoreCase("ReadWrite")) {
          if (numRW > 0) {
            rwVols.add(vol);
          }
        }
      } //if volume
    } //for chosen rows

    //first check for too many ReadWrite access
    ArrayList skipVols = new ArrayList(); //subset not to assign
    if (rwVols.size() > 0) {
      testedMutipleRW = true;
      String warningMess = tres.getText("configureVolumeAssignDialog_WARNING_MULTIPLE_RW_MESSAGE");
      if (isVSAdmin) {
        warningMess = tres.getText("configureNVRVolumeAssignDialog_WARNING_MULTIPLE_RW_MESSAGE");
      }
      // With a single flagged volume, No or closing the prompt returns FALSE; Cancel returns TRUE
      // before any command is sent; any other answer goes on to assign every chosen row.
      if (rwVols.size() == 1) {
        String[] objects = {rwVols.get(0).toString()};
        warningMess = MessageFormat.format(warningMess, objects);
        int yesno = displayConfirmMessage(warningMess, wtitle, false, true);
        if (yesno == MessageDialogFactory.NO || (yesno == MessageDialogFactory.CLOSED)) {
          return IConstants.FALSE;
        } else if (yesno == MessageDialogFactory.CANCEL) {
          return IConstants.TRUE;
        }
      } else {
        // With several flagged volumes, each one gets a yes/no/all prompt. No adds it to skipVols,
        // Cancel returns TRUE, and Yes-to-all stops prompting, so the rest are kept. For example,
        // with three flagged volumes, answering No then Yes-to-all skips only the first.
        for (int i = 0; i < rwVols.size(); i++) {
          String[] objects = {rwVols.get(i).toString()};
          String volWarningMess = MessageFormat.format(warningMess, objects);
          int yesnoall = displayYesNoAllMessage(volWarningMess, wtitle);
          if (yesnoall == MessageDialogFactory.NO) {
            skipVols.add(rwVols.get(i));
          } else if (yesnoall == MessageDialogFactory.CANCEL) {
            return IConstants.TRUE;
          } else if (yesnoall == MessageDialogFactory.YES_ALL) {
            break;
          }
        } //for rwvols
      }
    } //if rwVols

    //add/modify/remove
    for (int i = 0; i < chosen.length; i++) {
      if (chosen[i] instanceof Volume) {
        Volume vol = (Volume) chosen[i];
        // A blank row only shows an error; the loop goes on to the next row and does not return.
        if (vol == null || vol.getName() == null ||
            vol.getName().equals("")) { //blank rows
          String errorMess = tres.getText("configureAssignDialog_MISSING_INITIATOR_MESSAGE");
          String errorTitle = tres.getText("configureAssignDialog_MISSING_INITIATOR_TITLE");
          if (isVSAdmin) {
            errorMess = tres.getText("configureAssignDialogNVR_MISSING_INITIATOR_MESSAGE");
            errorTitle = tres.getText("configureAssignDialogNVR_MISSING_INITIATOR_TITLE");
          }
          displayErrorMessage(errorMess, errorTitle);
        } else {
          // Skipped volumes never reach assignedVols, so if one was originally assigned, the
          // unassign loop at the end removes it.
          if (!skipVols.contains(vol)) { //if not skipped
            assignedVols.add(vol);
            String accessKey = vol.getAccessKey();
            // A missing access key is treated as "ReadWrite" both for the comparison with the
            // current assignment and for the assign commands.
            if (accessKey == null || accessKey.equals("")) { //default
              accessKey = "ReadWrite";
            }
            String modeKey = vol.getMode();
            boolean alreadyAssigned = false;
            // The current assignment is matched by equals against the chosen Volume. A match whose
            // access and mode agree, or are null on the current side, counts as already assigned,
            // and no command is sent.
            for (int j = 0; j < curVols.size(); j++) {
              AssignedVolume curVol = (AssignedVolume) curVols.get(j);
              if (curVol.equals(vol)) {
                String curAccess = curVol.getAccessKey();
                String curMode = curVol.getMode();
                if ( (curAccess == null || curAccess.equals(accessKey)) &&
                    (curMode == null || curMode.equals(modeKey))) { //no change
                  alreadyAssigned = true;
                } else { //modify by unassign and assign
                  //unassign
                  beforeTask();
                  setApplyEnabled(false);
                  cmdreply = curVol.unassign(initiator.getId());
                  afterTask();
                  setApplyEnabled(true);
                  if (cmdreply == null) {
                    displayModifyComError(assignPanel, vol, initiator);
                    return IConstants.FALSE;
                  } else if (!cmdreply.isSuccessful()) {
                    handleModifyErrors(cmdreply, assignPanel, vol, initiator);
                    return IConstants.FALSE;
                  }
                  //assign
                  beforeTask();
                  setApplyEnabled(false);

                  // The first assign passes the mode. If it fails, the error is shown and a second
                  // assign without the mode is tried.
                  cmdreply = vol.assign(initiator.getId(), accessKey, modeKey, testedMutipleRW);
                  afterTask();
                  setApplyEnabled(false); //we're not done
                  if (cmdreply == null) {
                    displayModifyComError(assignPanel, vol, initiator);
                    return IConstants.FALSE;
                  } else if (cmdreply.isSuccessful()) {
                    alreadyAssigned = true;
                  } else {
                    handleAssignErrors(cmdreply, assignPanel, vol, initiator); //show assign error, try without
                    if (!alreadyAssigned) {
                      //assign (without mode)
                      beforeTask();
                      setApplyEnabled(false);
                      cmdreply = vol.assign(initiator.getId(), accessKey, testedMutipleRW);
                      afterTask();
                      setApplyEnabled(false); //we're not done
                      if (cmdreply == null) {
                        displayModifyComError(assignPanel, vol, initiator);
                        return IConstants.FALSE;
                      } else if (cmdreply.isSuccessful()) {
                        alreadyAssigned = true;
                      } else {
                        handleAssignErrors(cmdreply, assignPanel, vol, initiator); //show assign error
                        return IConstants.FALSE;
                      }
                    } //if not already assign
                  } //2nd assign

                } //if access key or mode changed
              } //if curvol
            } //for curvols
            // Reached for volumes with no current assignment, and for modified ones only if both
            // assigns did not succeed. The assign here carries access but no mode.
            if (!alreadyAssigned) {
              beforeTask();
              cmdreply = vol.assign(initiator.getId(), accessKey, testedMutipleRW);
              setDefaultCursor();
              String errorTitle = tres.getText("configureAssignDialog_ERROR_TITLE");
              if (isVSAdmin) {
                errorTitle = tres.getText("configureNVRAssignDialog_ERROR_TITLE");
              }
              if (cmdreply == null) {
                String errorMess = tres.getText("configureAssignDialog_ASSIGN_ERROR_COMMUNICATION_MESSAGE");
                String[] objects = {cmdOwnerName, vol.getName()};
                errorMess = MessageFormat.format(errorMess, objects);
                displayErrorMessage(errorMess, errorTitle);
                return IConstants.FALSE;
              } else if (cmdreply.isSuccessful()) {
                ;
              } else {
                // Error code 308 selects the connected-unassign message with volume, owner and
                // code. Any other code uses the generic failed message with owner, volume and
                // code.
                int errorCode = cmdreply.getErrorNumber();
                String topLevelError = String.valueOf(errorCode);
                String errorMess = "";
                if (errorCode == 308) {
                  String message = eres.getText("volume_CONNECTED_UNASSIGN_FAILURE");
                  Object message_parameters[] = {vol.getName(), cmdOwnerName, topLevelError};
                  errorMess = MessageFormat.format(message, message_parameters);
                } else {
                  String err = tres.getText("configureAssignDialog_ERROR_FAILED_MESSAGE");
                  String[] objects = {cmdOwnerName, vol.getName(), topLevelError};
                  errorMess = MessageFormat.format(err, objects);
                }
                displayErrorMessage(errorMess, errorTitle);
                return IConstants.FALSE;
              }
            } //if not already assigned
          } //if not in skipvols
        } //if not a blank row
      } //if a Volume
    } //for each chosen row

    //unassigns
    for (int i = 0; i < remainingVols.size(); i++) {
      Volume ovol = (Volume) remainingVols.get(i);
      if (!assignedVols.contains(ovol)) { //handle changed keys and modes above
        beforeTask();
        setApplyEnabled(false);
        cmdreply = ovol.unassign(initiator.getId());
        afterTask();
        setApplyEnabled(false); //we're not done

        // The first failure stops the loop with FALSE. Commands already sent earlier in doWork
        // stay in effect, because nothing here reverses them.
        if (cmdreply == null) {
          displayUnassignComError(assignPanel, ovol, initiator);
          return IConstants.FALSE;
        } else if (cmdreply.isSuccessful()) { //ok
          ;
        } else { //error
          handleUnassignErrors(cmdreply, assignPanel, ovol, initiator);
          return IConstants.FALSE;
        }
      }
    } //for each original volume

    // Reached when no command failed; blank rows only showed errors and do not change the result.
    return IConstants.TRUE;
  }

  /**
   * action for help button; override
   */
  public void helpAction(ActionEvent e) {
    // Opens a fixed help topic rather than the stored help_key.
    displayHelp("assign_volumes_to_initiators");
  }

  /**
   * display modify error message for communication error
   */
  public void displayModifyComError(final ConfigureAssignVolumePanel assignPanel,
                                    final Volume vol, final Initiator initiator) {
    // The message gets the volume name, then the initiator name; the null reply is also logged
    // through Bug.warn.
    String errorMess = tres.getText("configureVolumeAssignDialog_MODIFY_ERROR_COMMUNICATION_MESSAGE");
    String[] objects = {vol.getName(), initiator.getName()};
    errorMess = MessageFormat.format(errorMess, objects);
    displayErrorMessage(errorMess, wtitle);
    Bug.warn("ConfigureAssignVolumeDialog: command reply is null for modify");
  }

  /**
   * display error message for communication error
   */
  public void displayUnassignComError(final IPanel assignPanel, final Volume vol,
                                      final Initiator initiator) {
    // Same pattern as the modify case, but with the unassign message key; it is called when an
    // unassign returns no reply.
    String errorMess = tres.getText("configureVolumeAssignDialog_UNASSIGN_ERROR_COMMUNICATION_MESSAGE");
    String[] objects = {vol.getName(), initiator.getName()};
    errorMess = MessageFormat.format(errorMess, objects);
    displayErrorMessage(errorMess, wtitle);
    Bug.warn("ConfigureAssignVolumeDialog: command reply is null for unassign");
  }

  /**
   * handle modify errors
   */
  public void handleModifyErrors(final CommandReply cmdreply, final IPanel assignPanel,
                                 final Volume vol, final Initiator initiator) {
    // Code 308 uses the connected message with initiator, volume and code. Any other code uses the
    // failed message with volume, initiator and code, so the two argument orders differ.
    int errorCode = cmdreply.getErrorNumber();
    String topLevelError = String.valueOf(errorCode);
    String message = ICommon.error_resource.getText("volume_CONNECTED_MODIFY_FAILURE");
    String err = ICommon.task_resource.getText("configureVolumeAssignDialog_MODIFY_ERROR_FAILED_MESSAGE");
    Object subs[] = {initiator.getName(), vol.getName(), topLevelError};
    // For vsadmin, the connected message comes from the NVR unassign key, and the failed message
    // from the NVR modify key.
    if (isVSAdmin) {
      message = ICommon.error_resource.getText("nvr_CONNECTED_UNASSIGN_FAILURE");
      err = ICommon.task_resource.getText("configureNVRVolumeAssignDialog_MODIFY_ERROR_FAILED_MESSAGE");
    }
    String warn = "";
    if (errorCode == 308) {
      warn = MessageFormat.format(message, subs);
    } else {
      Object objects[] = {vol.getName(), initiator.getName(), topLevelError};
      warn = MessageFormat.format(err, objects);
    }
    displayErrorMessage(warn, wtitle);
  } //handleModifyErrors

  /**
   * handle unassign errors
   */
  public void handleUnassignErrors(final CommandReply cmdreply, final IPanel assignPanel,
                                 final Volume vol, final Initiator initiator) {
    // Both branches format with the same argument order: initiator, volume, code. Only the
    // resource key changes between code 308 and the rest.
    int errorCode = cmdreply.getErrorNumber();
    String topLevelError = String.valueOf(errorCode);
    String message = ICommon.error_resource.getText("volume_CONNECTED_UNASSIGN_FAILURE");
    String err = ICommon.task_resource.getText("configureVolumeAssignDialog_UNASSIGN_ERROR_FAILED_MESSAGE");
    Object subs[] = {initiator.getName(), vol.getName(), topLevelError};
    if (isVSAdmin) {
      message = ICommon.error_resource.getText("nvr_CONNECTED_UNASSIGN_FAILURE");
      err = ICommon.task_resource.getText("configureNVRVolumeAssignDialog_UNASSIGN_ERROR_FAILED_MESSAGE");
    }
    String warn = "";
    if (errorCode == 308) {
      warn = MessageFormat.format(message, subs);
    } else {
      warn = MessageFormat.format(err, subs);
    }
    displayErrorMessage(warn, wtitle);
  } //handleUnassignErrors

  /**
   * display assign errors
   */
  public void handleAssignErrors(final CommandReply cmdreply, final IPanel assignPanel,
                                 final Volume vol, final Initiator initiator) {
    // Code 308 gives the connected message and 294 gives the already-assigned message, both with
    // initiator, volume and code. Any other code uses the assign-failed message with volume,
    // initiator and code, with an NVR variant for vsadmin.
    int errorCode = cmdreply.getErrorNumber();
    String topLevelError = String.valueOf(errorCode);
    String message = ICommon.error_resource.getText("volume_CONNECTED_UNASSIGN_FAILURE");
    String err = ICommon.task_resource.getText("configureVolumeAssignDialog_UNASSIGN_ERROR_FAILED_MESSAGE");
    String warn = message;
    String alreadyassign = ICommon.error_resource.getText("volume_ALREADY_ASSIGNED");
    Object subs[] = {initiator.getName(), vol.getName(), topLevelError};
    if (isVSAdmin) {
      message = ICommon.error_resource.getText("nvr_CONNECTED_UNASSIGN_FAILURE");
      err = ICommon.task_resource.getText("configureNVRVolumeAssignDialog_UNASSIGN_ERROR_FAILED_MESSAGE");
      alreadyassign = ICommon.error_resource.getText("nvr_ALREADY_ASSIGNED");
    }
    if (errorCode == 308) {
      warn = MessageFormat.format(message, subs);
    } else if (errorCode == 294) {
      warn = MessageFormat.format(alreadyassign, subs);
    } else {
      String[] objects = {vol.getName(), initiator.getName(), topLevelError};
      String errorMess = ICommon.task_resource.getText("configureVolumeAssignDialog_ERROR_FAILED_MESSAGE");
      if (isVSAdmin) {
        errorMess = ICommon.task_resource.getText("configureNVRVolumeAssignDialog_ERROR_FAILED_MESSAGE");
      }
      errorMess = MessageFormat.format(errorMess, objects);
      warn = errorMess;
    }
    displayErrorMessage(warn, wtitle);
  }

}
