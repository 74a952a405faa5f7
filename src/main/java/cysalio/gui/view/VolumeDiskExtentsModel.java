package cysalio.gui.view;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.treetable.MOTreeTableModel;
import cysalio.gui.widgets.treetable.MOTreeTableRow;
import cysalio.util.Health;
import cysalio.util.ISize;

import java.util.ArrayList;

/**
 * This is a tree table model used for volume property sheet pages. The
 * parents are disks containing the extents of the volume.
 */
public class VolumeDiskExtentsModel extends MOTreeTableModel {

    // column names
    private static String[] veNames = {
            ICommon.resource.getText("column_VOLUME_NAME"),
            ICommon.resource.getText("column_EXTENT_SIZE"),
            ICommon.resource.getText("column_EXTENT_LOW"),
            ICommon.resource.getText("column_EXTENT_HIGH"),
            ICommon.resource.getText("column_DISK_HEALTH")
    };
    // column types
    private static Class[] veTypes = {
            MOTreeTableModel.class,
            ISize.class,
            String.class,
            String.class,
            Health.class
    };
    // column widths
    private static int[] veWidths = {
            ICommon.resource.getColumnWidth("column_VOLUME_NAME"),
            ICommon.resource.getColumnWidth("column_EXTENT_SIZE"),
            ICommon.resource.getColumnWidth("column_EXTENT_LOW"),
            ICommon.resource.getColumnWidth("column_EXTENT_HIGH"),
            ICommon.resource.getColumnWidth("column_DISK_HEALTH")
    };

    /**
     * Constructor
     *
     * @param mo the volume
     */
    public VolumeDiskExtentsModel(Volume mo) {
        // The base model gets no root here; the root row is built below and assigned directly.
        super(mo, null, veNames, veTypes, veWidths);
        // Row values follow the column order: name, size, low block, high block, health. The
        // volume row leaves the block bounds blank and has no health.
        ArrayList data = new ArrayList();
        data.add(mo);
        data.add(mo.getSize());
        data.add("");
        data.add("");
        data.add(null);
        root = new MOTreeTableRow(mo, data);
        addChildren((ManagedObject) mo);
    }

    /**
     * Adds the children of the ManagedObject(mo).
     *
     * @param mo the volume
     */
    public void addChildren(ManagedObject mo) {
        // Anything but a Volume adds no rows.
        if (!(mo instanceof Volume))  // not a volume
            return;
        // Every child is cast to Extent, so a child of any other type throws ClassCastException.
        ArrayList children = ((Volume)mo).getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN);
        for (int i=0; i<children.size(); i++) {
            Extent child = (Extent)children.get(i);
            String diskName = child.getName(); 
            // The disk is looked up from the extent's DNS name and the extent's own name.
            Disk disk = DiskFactory.getDisk(child.getDnsName(), diskName);
            ArrayList diskData = new ArrayList();
            diskData.add(disk);
            diskData.add(disk.getCapacity());
            diskData.add("");
            diskData.add("");
            diskData.add(disk.getHealth());
            // Duplicate the disk and add to model
            MOTreeTableRow diskRow = 
                new MOTreeTableRow(disk, (MOTreeTableRow)getRoot(), diskData);
            // Add the extent as a child to the disk
            ArrayList diskChildData = new ArrayList();                
            // Extent rows use the same five columns. They carry their block range and no health of
            // their own.
            diskChildData.add(child);
            diskChildData.add(child.getSize());
            diskChildData.add(child.getLowBlock());
            diskChildData.add(child.getHighBlock());
            diskChildData.add(null);
            new MOTreeTableRow(child, diskRow, diskChildData);
        }
    }

} // class VolumeDiskExtentsModel
