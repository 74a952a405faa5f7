/*
 * Content panel for the delete dialog that shows the chosen disk's name next to a caption in a
 * single grid row.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.disk.Disk;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 * Panel showing the name of the disk to delete.
 */

class DeleteDiskPanel
    extends DialogContentPanel
{

    ILabel disk_name_L = null;
    String dnsname = null;
    Disk disk;
    public DeleteDiskPanel(Disk disk)
    {
        this.disk = disk;
        Insets inset1 = InsetsFactory.getInsets(5, 0, 0, 0);

        int row = 0, col = 0;

        dnsname = disk.getDnsName();
        ILabel disk_name= new ILabel(tres.getText("deleteDiskDialog_DISK_NAME_LABEL"));
        // The label text is fixed at construction, so getDiskName returns the name the disk had
        // when the dialog opened, not any later change.
        disk_name_L = new ILabel(disk.getName());
        placeComponentCaption(disk_name, disk_name_L, col, row, 1, 1, inset1);

    }

    public String getDiskName()
    {
        return disk_name_L.getText();
    }
}
