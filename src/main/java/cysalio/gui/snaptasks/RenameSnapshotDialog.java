/*
 * Dialog that renames the first selected snapshot. The constructor embeds a RenameSnapshotPanel
 * that holds the typed name. doWork checks that name, asks the back end to rename, and turns the
 * reply into messages. The checks run in a fixed order (length, format, empty, then uppercase
 * confirmation), and the first one that fails returns FALSE. The panel is the state the two
 * methods share: doWork reads the name from it and clears it after some failures.
 */
package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Snapshot;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Dialog box for renaming a snapshot.
 */
public class RenameSnapshotDialog extends TaskDialog {

    RenameSnapshotPanel renamePanel = null;
    Snapshot snapshot;
    
    /**
     * Constructs a Rename Snapshot Dialog instance
     * @param jf IFrame 
     * @param title String
     * @param selections Snapshot selection
     */
    public RenameSnapshotDialog(IFrame jf, String title, ISelection selections) {
        super(jf, title, ISystemUtil.getInstance().isModal(), false, selections);
        
        // Only element 0 is renamed, and it must be a Snapshot for this cast to succeed.
        snapshot = (Snapshot)selections.elementAt(0);
        showDescriptionArea(true); 
        String description = tres.getText("renameSnapshotDialog_DESCRIPTION");
        hideApply();
        renamePanel = new RenameSnapshotPanel(snapshot);
        setContentPanel(renamePanel);
        // Focus goes to the new-name field, which starts out filled with the current name.
        renamePanel.requestFocusComponent();
        setDescription(ImageList.SNAPSHOT_LG, description);
        pack();
        setResizable(false);
    }
    
    /*
     * @see DialogCommon#doWork()
     */
    @Override
    protected Boolean doWork() {
        
        String current_name = snapshot.getName();
        String new_name = renamePanel.getNewSnapshotName();
        // The limit is a user preference. With a value of 32, a 40-character name is rejected
        // below, the message shows "32", and the field is cleared so the user types again.
        int max_name_length = ICommon.up.getIntPreference("Volume.maxNameLength");
        
        String title = tres.getText("renameSnapshotDialog_ERROR_TITLE");
        if (new_name.length() > max_name_length) {
            
            String[] args = {(new Integer(max_name_length)).toString()};
            String message = MessageFormat.format(tres.getText("renameSnapshotDialog_VOLUME_NAME_TOO_LONG"), args);
            displayInfoMessage(message, title);
            renamePanel.eraseNewName();
            return IConstants.FALSE;
        }
        
        // The format check goes through SnapshotUtil, which hands off to VolumeUtil. The message
        // lists the characters held in the Volume.invalidCharacters preference.
        if(!SnapshotUtil.isSnapshotNameValid(new_name)) {
            
            String[] args = {ICommon.up.getStringPreference("Volume.invalidCharacters")};
            String message = MessageFormat.format(tres.getText("renameSnapshotDialog_INVALID_NAME_FORMAT_MESSAGE"), args);
            displayInfoMessage(message, title);
            renamePanel.eraseNewName();
            return IConstants.FALSE;
        }
        
        if (new_name.equals("")) {
            
            displayErrorMessage(tres.getText("renameSnapshotDialog_MISSING_VOLUME_NAME"), title);
            return IConstants.FALSE;
        }
        
        // This is only a warning: any answer except NO carries on. The name passed to rename below
        // is still the one typed, not the lowercase form shown in the message.
        if (IStringUtil.hasUpperCase(new_name)) {
               
            String alt_name = new_name.toLowerCase();
            String[] args = {new_name, alt_name};    
            String msg = MessageFormat.format(tres.getText("renameSnapshotDialog_WARNING_TO_LOWERCASE"), args);
            int confirm = displayConfirmMessage(msg, tres.getText("renameSnapshotDialog_CONFIRM_TITLE"), false);
            // 2: the user declined the lowercase name
            if (confirm == MessageDialogFactory.NO) {
                return IConstants.FALSE;
            }
        }
        
        // The current and new names fill both the communication message and the generic failure
        // message.
        String[] args = {current_name, new_name};
        
        // The back-end rename runs between beforeTask and afterTask. A null reply is reported as a
        // communication error.
        beforeTask();
        CommandReply reply = snapshot.rename(new_name);
        afterTask();
        if (reply == null) {
        
            String msg = MessageFormat.format(tres.getText("renameSnapshotDialog_ERROR_COMMUNICATION_MESSAGE"), args);
            displayErrorMessage(msg, title);
            return IConstants.FALSE;
        }
        
        if (reply.isSuccessful()) {
            return IConstants.TRUE;
        }
        
        Brander brander = Brander.getInstance();
        int errorNumber = reply.getErrorNumber();
        String errorNumberStr = (new Integer(errorNumber)).toString();
        String args1[] =  null;
        String msg;
        // Each known error number picks a message from eres and gets the error number as its
        // second argument. The first argument is the lowercase new name, the current name, or the
        // branded short product name. Only 1001 also clears the field. For example, error 256
        // formats snapshot_NOT_FOUND with the current name and "256".
        if (errorNumber == 1001) {
            args1 = new String[2];
            args1[0] = new_name.toLowerCase();
            args1[1] = errorNumberStr;
            msg = MessageFormat.format(eres.getText("snapshot_SAME_NAME"), args1);
            renamePanel.eraseNewName();
        } else if (errorNumber == 291) {
            args1 = new String[2];
            args1[0] = current_name;
            args1[1] = errorNumberStr;
            msg = MessageFormat.format(eres.getText("snapshot_OPEN_SESSION_RENAME"), args1);
        } else if (errorNumber == 273) {
            args1 = new String[2];
            args1[0] = brander.getString("shortProductName");
            args1[1] = errorNumberStr;
            msg = MessageFormat.format(eres.getText("volume_VVM_INTERNAL_ERROR"), args1);
        } else if (errorNumber == 256) {
            args1 = new String[2];
            args1[0] = current_name;
            args1[1] = errorNumberStr;
            msg = MessageFormat.format(eres.getText("snapshot_NOT_FOUND"), args1);
        } else {
            // Any other error number uses the task message with the current and new names, without
            // the number.
            msg = MessageFormat.format(tres.getText("renameSnapshotDialog_ERROR_FAILED_MESSAGE"), args);
        }
        displayErrorMessage(msg, title);
        return IConstants.FALSE;
    }
    
    /*
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public void helpAction(ActionEvent e) {
        
        displayHelp("rename_snapshots"); 
    }
}
