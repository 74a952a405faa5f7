/*
 * Shows a grid of disk enclosures against volumes in one realm, with enclosures on the rows and
 * volumes on the columns as the tooltip code expects. The constructor takes both axes from the
 * realm and listens for volume and enclosure update events on it. cleanup removes those same two
 * listeners and must be called when the map is discarded.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

public class VolumeEnclosureMap extends ManagedObjectGridMap {
    Realm realm;

    public VolumeEnclosureMap(Realm realm, ISelection selection) {
        super(realm, ManagedChildrenType.DISK_ENCLOSURE_CHILDREN, ImageList.ENCLOSURE_SM, realm, ManagedChildrenType.VOLUME_CHILDREN, ImageList.VOLUME_SM, selection);
        this.realm = realm;
        addUpdateListener(UpdateEvent.volumeEvent, realm);
        addUpdateListener(UpdateEvent.enclosureEvent, realm);
    }
    
    public String getRowToolTipText(int row) {
        ManagedObject mo = getRowManagedObject(row);
        // Any row object that is not an Enclosure, null included, gets the superclass tooltip.
        if (!(mo instanceof Enclosure)) return super.getRowToolTipText(row);
        Enclosure enclosure = (Enclosure) mo;
        // Only two values are supplied, so only placeholders {0} for the name and {1} for health
        // receive values.
        return MessageFormat.format(ICommon.resource.getText("volumeEnclosureMap_ENCLOSURE_TOOLTIP"),
                                    new String[] {enclosure.getName(), enclosure.getHealth().toString()});
    }

    public String getColumnToolTipText(int column) {
        ManagedObject mo = getColumnManagedObject(column);
        if (!(mo instanceof Volume)) return super.getColumnToolTipText(column);
        Volume volume = (Volume) mo;
        // Volume placeholders receive name, best-fit size, policy and status, in that order.
        return MessageFormat.format(ICommon.resource.getText("volumeEnclosureMap_VOLUME_TOOLTIP"),
                                    new String[] {volume.getName(), volume.getSize().getBestSize(), volume.getPolicy(), volume.getStatus()});
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
        removeUpdateListener(UpdateEvent.volumeEvent, realm);
        removeUpdateListener(UpdateEvent.enclosureEvent, realm);
    }
}
