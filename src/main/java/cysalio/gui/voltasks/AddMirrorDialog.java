/*
 * Shows a dialog that adds one or more mirrors (clones) to the volume held in the first element of
 * the selection, using an AddMirrorPanel as its form. When OK is pressed, doWork reads the
 * quantity text from the panel and checks three things: that it parses, that it is positive, and
 * that the volume's mirror count stays within the Volume.maxClones preference. It then sends the
 * quantity string, as typed, to the volume's addMirror command. A null or failed reply becomes a
 * localized error message chosen by the reply's error number. The Apply button is hidden, so OK is
 * the only path to the command.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class AddMirrorDialog extends TaskDialog {
  AddMirrorPanel addMirrorPanel = null;
  IFrame parent= null;
  Volume volume;

  public AddMirrorDialog(IFrame parent, String title, ISelection selection) {
    super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
    String description = tres.getText("addMirrorDialog_DESCRIPTION");
    showDescriptionArea(true);
    setDescription(ImageList.VOLUME_LG, description);
    hideApply();
    // Only the first selected element is used, and the cast requires it to be a Volume. This same
    // object supplies the current mirror count and receives the addMirror command later.
    volume = (Volume)selection.elementAt(0);

    // Load and place content panel.
    addMirrorPanel = new AddMirrorPanel(volume);
    setContentPanel(addMirrorPanel);

    pack();

    setResizable(false);
  }

    public void enableDisableComponents(boolean state) {
    }
    
    /**
     * Performed when the OK button is pressed
     */

    protected Boolean doWork()
    {
        String volumeName = addMirrorPanel.getVolumeName();
        String mirrorQtyStr = addMirrorPanel.getMirrorQty();
        int mirrorQty = 0;

        try {
          if (mirrorQtyStr != null && !mirrorQtyStr.equals("")) {
            // Integer parsing does not trim or accept decimals, so text such as " 2" or "2.5" goes
            // to the catch block below. An empty or null field skips parsing and leaves mirrorQty
            // at 0.
            mirrorQty = new Integer(mirrorQtyStr).intValue();
          }
        } catch (NumberFormatException e) {
          // The parse-error message takes a single argument, the Volume.maxClones preference. The
          // field is then reset to "1" so the next OK press starts from a valid value.
          int maxClones = ICommon.up.getIntPreference("Volume.maxClones");
          String [] args = new String[1];
          Integer tmp = new Integer(maxClones);
          args[0] = tmp.toString();
          String msg = MessageFormat.format(tres.getText("addMirrorDialog_ERROR_MIRROR_QTY_EXCEPTION"), args);
          displayInfoMessage(msg, tres.getText("addMirrorDialog_ERROR_TITLE"));
          addMirrorPanel.setMirrorQty("1");
          return IConstants.FALSE;

        }

        // Catches both zero and negative values and also an empty field, because mirrorQty is
        // still 0 in that case.
        if (mirrorQty <= 0) {
          displayErrorMessage(tres.getText("addMirrorDialog_NON_ZERO_QTY_MESSAGE"), tres.getText("addMirrorDialog_ERROR_TITLE"));
          return IConstants.FALSE;
        }

        int maxClones = ICommon.up.getIntPreference("Volume.maxClones");
        int numClones = volume.getMirrorQty().intValue();
        // Example: the volume already has 2 mirrors, the user asks for 3 and maxClones is 4. Then
        // 2 + 3 = 5 > 4, so the request is refused. The message gets the volume name, the current
        // count, the requested count and the limit, in that order.
        if (numClones + mirrorQty > maxClones) {
          String [] args = new String[4];
          args[0] = volume.getName();
          args[1] = volume.getMirrorQty().toString();
          args[2] = new Integer(mirrorQty).toString();
          Integer tmp = new Integer(maxClones);
          args[3] = tmp.toString();
          String msg = MessageFormat.format(tres.getText("addMirrorDialog_ERROR_MIRROR_QTY_TOO_LARGE"), args);
          displayInfoMessage(msg, tres.getText("addMirrorDialog_ERROR_TITLE"));
          addMirrorPanel.setMirrorQty("1");
          return IConstants.FALSE;
        }

        // OK and Cancel are disabled and a wait cursor shown while addMirror blocks. Both buttons
        // and the cursor are restored before the reply is examined, whatever the reply is.
        setOkEnabled(false);
        setCancelEnabled(false);
        setWaitCursor();
    
        // The unparsed text is sent, not mirrorQty. For example, "03" passes the checks as 3 and
        // is sent as "03".
        CommandReply reply = volume.addMirror(mirrorQtyStr);
        setDefaultCursor();
        setOkEnabled(true);
        setCancelEnabled(true);

        // A null reply is reported as a communication failure that names the volume.
        if (reply == null) {
          String [] args = new String[1];
          args[0] = volumeName;
          String msg = MessageFormat.format(tres.getText("addMirrorDialog_ERROR_COMMUNICATION_MESSAGE"), args);
          displayErrorMessage(msg, tres.getText("addMirrorDialog_ERROR_TITLE"));
          return IConstants.FALSE;
        }

        if (reply.isSuccessful()) {
            return IConstants.TRUE;
        } 
        // The error number picks the message. The default arguments are the volume name and the
        // error number, and some branches rebuild the array to fit their own message. Codes that
        // match no branch fall back to a message chosen by quantity: more than one mirror uses
        // MESSAGE_3 with the quantity text first, and a single mirror uses MESSAGE_2.
        int errorNum = reply.getErrorNumber();
        String msg;
        String [] args = new String[2];
        args[0] = volumeName;
        args[1] = new Integer(errorNum).toString();
        if (errorNum == 281) {// Volume has snapshots
          msg = MessageFormat.format(eres.getText("volume_HAS_SNAPSHOT"), args);
        } else if (errorNum == 296) {// Volume has initiators
          msg = MessageFormat.format(eres.getText("volume_HAS_INITIATOR"), args);
        } else if (errorNum == 307) {// Can't add any more clones
          // The limit is read again from the preference so that the message reports the current
          // Volume.maxClones value.
          maxClones = ICommon.up.getIntPreference("Volume.maxClones");
          args = new String[3];
          args[0] = volumeName;
          args[1] = String.valueOf(maxClones);
          args[2] = new Integer(errorNum).toString();
          msg = MessageFormat.format(eres.getText("volume_MAX_CLONE_FAILURE"), args);
        } else if (errorNum == 338) {// Not enough space for requested mirror size
          msg = MessageFormat.format(eres.getText("volume_MIRROR_INSUFFICIENT_SPACE"), args);
        } else if (errorNum == 417) {
          args = new String [1];
          args[0] = new Integer(errorNum).toString();
          msg = MessageFormat.format(eres.getText("addtask_NOT_SUPPORTED"), args);
        } else if (errorNum == 1) {// Not enough space for requested mirror size
          msg = MessageFormat.format(eres.getText("volume_NOT_ENOUGH_SPACE_FOR_MIRROR"), args);
        } else if (mirrorQty > 1) { // Multiple mirrors
          args = new String[3];
          args[0] = mirrorQtyStr;
          args[1] = volumeName;
          args[2] = new Integer(errorNum).toString();
          msg = MessageFormat.format(tres.getText("addMirrorDialog_FAILED_ERROR_MESSAGE_3"), args);
        } else {// Single mirror
          args = new String[2];
          args[0] = volumeName;
          args[1] = new Integer(errorNum).toString();
          msg = MessageFormat.format(tres.getText("addMirrorDialog_FAILED_ERROR_MESSAGE_2"), args);
        }
        displayErrorMessage(msg, tres.getText("addMirrorDialog_ERROR_TITLE"));

        return IConstants.FALSE;
    }

    /*
     * Handle the help button
     */
    public void helpAction(ActionEvent e) {
      String topicID = "adding_clones";

      displayHelp(topicID);
    }

}
