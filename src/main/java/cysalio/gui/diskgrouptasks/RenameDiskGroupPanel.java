/*
 * Content panel for the rename dialog: one captioned text field pre-filled with the disk's current
 * name. The dialog reads the old name from the disk, reads the new name from the field, clears the
 * field after a validation failure, and moves focus to it when the dialog opens.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

class RenameDiskGroupPanel
    extends DialogContentPanel
{
    CutAndPasteTextField new_name_TF = null;
    CutAndPasteTextField current_name_TF = null;
    IResource res = ICommon.task_resource;
    Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
    /**
     * Snapshot of the name at construction, used only as the field's initial text.
     */
    String name = null;
    VirtualDisk vdisk;

    public RenameDiskGroupPanel(
            VirtualDisk vdisk)
    {
        this.vdisk = vdisk;
        name = vdisk.getName();
        int x = 0;
        int y = 0;

        ILabel new_name_L =
            new ILabel(
                ICommon.task_resource.getText("renameDiskGroupDialog_NEW_NAME_LABEL"));

        // Pre-filling with the current name means an unedited OK trips the dialog's same-name
        // check.
        new_name_TF =
            new CutAndPasteTextField(name, GuiConstants.DISKGROUP_NAME_TEXTFIELD_LENGTH);

        placeComponentCaption(new_name_L,
                              new_name_TF,
                              x,
                              y,
                              1,
                              1,
                              InsetsFactory.getInsets(5, 10, 10, 10));
    }

    public String getOldDiskGroupName()
    {
        // Asks the disk each time rather than using the snapshot in name.
        return vdisk.getName();
    }

    public String getNewDiskGroupName()
    {
        return new_name_TF.getText();
    }

    public void eraseNewNameField()
    {
        // Clears the field so the user can retype after a length or character error.
        new_name_TF.setText("");
    }

    public void requestFocusComponent()
    {
        new_name_TF.requestFocus();
    }
}
