/*
 * Shows details of a disk. The first selected object is cast to Disk and passed, together with the
 * whole selection, to a DiskPropertyPanel. The window is then packed and widened by a fixed
 * offset.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.DiskPropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

/**
 * Dialog to view detailed information of one or more disks.
 */

public class DiskPropertiesDialog
    extends PropertyDialog
{

    private IFrame parent = null;
    private DiskPropertyPanel diskPropertyPanel = null;
    /**
     * Pixels added to the packed width.
     */
    private int offset = 15;

    public DiskPropertiesDialog(IFrame pParent, String title, ISelection pSelection)
    {
        super(pParent, ICommon.resource.getText("DiskPropertiesDialog_TITLE"), true);
        ManagedObject o = pSelection.elementAt(0);
        o.getRealm();
        // Throws ClassCastException if the first element is not a Disk.
        diskPropertyPanel = new DiskPropertyPanel((Disk) o, pSelection);
        setPropertyPanel(diskPropertyPanel);

        // calc size
        this.pack();
        // A packed width of 400 becomes 415, while the height stays as packed.
        setSize(this.getWidth() + offset, this.getHeight());

    }
}
