/*
 * Dialog that renames the first selected virtual disk. The constructor builds a
 * RenameDiskGroupPanel pre-filled with the current name and hides Apply. doWork runs when OK is
 * pressed: it checks the typed name locally, then sends vdisk.rename and maps the reply to an
 * error message or a success result. Every failure path shows a message and returns
 * IConstants.FALSE; only a successful reply returns TRUE.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.VirtualDisk;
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

public class RenameDiskGroupDialog extends TaskDialog
{
    RenameDiskGroupPanel renamePanel          = null;
    IFrame               parent               = null;
    VirtualDisk      vdisk;

    // constructor
    public RenameDiskGroupDialog(
            IFrame         parent,
            String         title,
            ISelection selection)
    {
        // Modality comes from ISystemUtil rather than being fixed here.
        super(parent,
              title,
              ISystemUtil.getInstance().isModal(),
              false,
              selection);

        String description = tres.getText("renameDiskGroupDialog_DESCRIPTION");

        showDescriptionArea(true);
        setDescription(ImageList.VIRTUAL_DISK_LG,
                       description);

        // With Apply hidden, OK is the only button in this class's setup that leads to doWork.
        hideApply();

        // Only element 0 is used; the selection must hold a VirtualDisk there or the cast throws.
        vdisk = (VirtualDisk)selection.elementAt(0);
        // The returned name is discarded; the panel reads the name itself.
        vdisk.getName();

        renamePanel =
            new RenameDiskGroupPanel(vdisk);

        setContentPanel(renamePanel);

        // Puts the cursor in the new-name field so the user can type at once.
        renamePanel.requestFocusComponent();
        pack();
        setResizable(false);

    }	// end of constructor

    // called after "ok" is pushed
    protected Boolean doWork()
    {
        // Read live from the disk object, not from the text field, so it is the name the rename
        // starts from.
        String name0 = renamePanel.getOldDiskGroupName();
        String name1 = renamePanel.getNewDiskGroupName();

        // The checks run in this order: empty, unchanged, too long, bad characters. Each stops at
        // the first failure before any command is sent.
        if (name1.equals("")) {
            displayInfoMessage(tres.getText("renameDiskGroupDialog_ERROR_MISSING_NAME_MESSAGE"),
                               tres.getText("renameDiskGroupDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }

        // Because the field is pre-filled with the current name, pressing OK without editing lands
        // here.
        if (name1.equals(name0)) {
            String args[] = new String[1];
            args[0] = name0;

            displayInfoMessage(MessageFormat.format(tres.getText("renameDiskGroupDialog_ERROR_SAME_NAME_MESSAGE"),
                                                    args),
                               tres.getText("renameDiskGroupDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }

        // The limit is a user preference. For example, with a limit of 32, a 33-character name is
        // rejected, the field is cleared, and the message shows "32".
        int length = ICommon.up.getIntPreference("DiskGroup.maxNameLength");

        if (name1.length() > length) {
            String args[] = new String[1];
            args[0] = new Integer(length).toString();

            displayInfoMessage(MessageFormat.format(
                                   tres.getText("renameDiskGroupDialog_DISK_NAME_TOO_LONG"),
                                   args),
                               tres.getText("renameDiskGroupDialog_ERROR_TITLE"));
            // Only the length and character failures clear the field; the empty and same-name
            // cases leave the text as typed.
            renamePanel.eraseNewNameField();
            return IConstants.FALSE;
        }

        if (!DiskGroupUtil.isDiskGroupNameValid(name1)) {
            String args[] = new String[1];
            // The message lists the disallowed characters taken from the preference, not from
            // DiskGroupUtil.
            args[0] = ICommon.up.getStringPreference("DiskGroup.invalidNameCharacters");

            displayInfoMessage(MessageFormat.format(
                                   tres.getText("renameDiskGroupDialog_INVALID_NAME_FORMAT_MESSAGE"),
                                   args),
                               tres.getText("renameDiskGroupDialog_ERROR_TITLE"));
            renamePanel.eraseNewNameField();
            return IConstants.FALSE;
        }

        // beforeTask and afterTask bracket the only backend call, and afterTask runs before the
        // reply is examined.
        beforeTask();
        CommandReply reply = vdisk.rename(name1);
        afterTask();

        // A null reply is reported as a communication error naming the old name, and is also
        // logged through Bug.warn.
        if (reply == null) {
            String args[] = new String[1];
            args[0] = name0;

            displayErrorMessage(MessageFormat.format(
                                    tres.getText("renameDiskGroupDialog_ERROR_COMMUNICATION_MESSAGE"),
                                    args),
                                tres.getText("renameDiskGroupDialog_ERROR_TITLE"));
            Bug.warn("RenameDiskGroupDialog: command reply is null");

            return IConstants.FALSE;
        } // end null

        if (reply.isSuccessful()) {
            return IConstants.TRUE;
        } // end if successful

        else {
            String error_message = "";
            int error_number = reply.getErrorNumber();
            // Message arguments for the reply errors: {0} is the new name, {1} is the numeric
            // error code.
            String args[] = new String[2];
            args[0] = name1;
            args[1] = new Integer(error_number).toString();

            // Codes 1001 and 264 use specific texts from the error resource; any other code falls
            // back to the generic failure text in the task resource.
            if (error_number == 1001) {
                // same name
                error_message =
                    MessageFormat.format(eres.getText("diskgroup_SAME_NAME"),
                                         args);
            }
            else if (error_number == 264) {
                // disk group doesn't exist
                error_message =
                    MessageFormat.format(eres.getText("diskgroup_DOESNT_EXIST"),
                                         args);
            }
            else {
                // failure
                error_message =
                    MessageFormat.format(tres.getText("renameDiskGroupDialog_ERROR_FAILED_MESSAGE"),
                                         args);
            }

            displayErrorMessage(error_message,
                                tres.getText("renameDiskGroupDialog_ERROR_TITLE"));

            return IConstants.FALSE;
        } // end not successful

    }	// end do work

    // help
    // override the help action
    public void helpAction(
            ActionEvent e)
    {
        // Opens the help topic "rename_diskgroup" instead of the base help.
        displayHelp("rename_diskgroup");
    }
}
