/*
 * Shows a grid of disks against volumes in one realm, with disks on the rows and volumes on the
 * columns as the tooltip code expects, and builds a localized tooltip for each header. The
 * constructor gives the superclass the realm as the source of both axes and subscribes to volume
 * and disk update events on it. cleanup unsubscribes the same two events and must be called when
 * the map is discarded.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

/** Display Disk member of Volume */
public class VolumeDiskMap extends ManagedObjectGridMap {
    /**
     * Kept so cleanup removes the listeners from the same realm they were added to.
     */
    Realm realm;

    public VolumeDiskMap(Realm realm, ISelection selection) {
        super(realm, ManagedChildrenType.DISK_CHILDREN, ImageList.DISK_SM, realm, ManagedChildrenType.VOLUME_CHILDREN, ImageList.VOLUME_SM, selection);
        this.realm = realm;
        addUpdateListener(UpdateEvent.volumeEvent, realm);
        addUpdateListener(UpdateEvent.diskEvent, realm);
    }
    
    public String getRowToolTipText(int row) {
        ManagedObject mo = getRowManagedObject(row);
        // Any row object that is not a Disk, null included, gets the superclass tooltip.
        if (!(mo instanceof Disk)) return super.getRowToolTipText(row);
        Disk disk = (Disk) mo;
        // Fills placeholders {0} to {3} of the resource pattern in order: disk name, enclosure
        // name, capacity as a best-fit size string, and health.
        return MessageFormat.format(ICommon.resource.getText("volumeDiskMap_DISK_TOOLTIP"),
                                    new String[] {disk.getName(), disk.getEnclosureName(), disk.getCapacity().getBestSize(), disk.getHealth().toString()});
    }

    public String getColumnToolTipText(int column) {
        ManagedObject mo = getColumnManagedObject(column);
        if (!(mo instanceof Volume)) return super.getColumnToolTipText(column);
        Volume volume = (Volume) mo;
        return MessageFormat.format(ICommon.resource.getText("volumeDiskMap_VOLUME_TOOLTIP"),
                                    new String[] {volume.getName(), volume.getSize().getBestSize(), volume.getPolicy(), volume.getStatus()});
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
        removeUpdateListener(UpdateEvent.volumeEvent, realm);
        removeUpdateListener(UpdateEvent.diskEvent, realm);
    }
}
