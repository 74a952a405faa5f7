/*
 * Content panel for the online dialog that shows one disk's name in a ValueLabelTextField beside a
 * caption. OnlineDiskDialog reads it back through getDiskName for its error messages.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.disk.Disk;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * Panel showing the name of the disk to bring online.
 */

class OnlineDiskPanel
    extends DialogContentPanel
{

    ITextField disk_name_TF = null;
    /**
     * Resource bundle for the caption text, fixed when the panel is created.
     */
    IResource res = ICommon.task_resource;
    Disk disk;

    public OnlineDiskPanel(Disk disk)
    {
        this.disk = disk;
        int row = 0, col = 0;

        Insets inset1 = InsetsFactory.getInsets(5, 0, 10, 0);


        ILabel disk_name = new ILabel(res.getText("onlineDiskDialog_DISK_NAME_LABEL"));
        // The field starts with the disk's name at construction and is sized by the shared
        // disk-name field length.
        disk_name_TF = new ValueLabelTextField(disk.getName(), GuiConstants.DISK_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(disk_name, disk_name_TF, col, row, 1, 1, inset1);

    }

    public String getDiskName()
    {
        // Returns the field's current text; this is the name shown in the online error messages.
        return disk_name_TF.getText();
    }
}
