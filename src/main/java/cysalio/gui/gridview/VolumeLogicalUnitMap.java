/*
 * Shows a grid of logical units against volumes in one realm, with logical units on the rows and
 * volumes on the columns as the tooltip code expects. Both axes come from the realm, and the
 * constructor listens for volume and logical-unit updates on it. cleanup removes those same
 * listeners and must run when the map is discarded.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

public class VolumeLogicalUnitMap extends ManagedObjectGridMap {
    /**
     * Stored so cleanup removes the listeners from the realm they were added to.
     */
    Realm realm;

    public VolumeLogicalUnitMap(Realm realm, ISelection selection) {
        super(realm, ManagedChildrenType.LOGICAL_UNIT_CHILDREN, ImageList.LOGICAL_UNIT_SM, realm, ManagedChildrenType.VOLUME_CHILDREN, ImageList.VOLUME_SM, selection);
        this.realm = realm;
        addUpdateListener(UpdateEvent.volumeEvent, realm);
        addUpdateListener(UpdateEvent.logicalUnitEvent, realm);
    }
    
    public String getRowToolTipText(int row) {
        ManagedObject mo = getRowManagedObject(row);
        // Rows that are not a LogicalUnit, null included, fall back to the superclass tooltip.
        if (!(mo instanceof LogicalUnit)) return super.getRowToolTipText(row);
        LogicalUnit lu = (LogicalUnit) mo;
        // Placeholders {0} to {3} receive name, enclosure name, best-fit capacity and health, in
        // that order.
        return MessageFormat.format(ICommon.resource.getText("volumeLogicalUnitMap_LU_TOOLTIP"),
                                    new String[] {lu.getName(), lu.getEnclosureName(), lu.getCapacity().getBestSize(), lu.getHealth().toString()});
    }

    public String getColumnToolTipText(int column) {
        ManagedObject mo = getColumnManagedObject(column);
        if (!(mo instanceof Volume)) return super.getColumnToolTipText(column);
        Volume volume = (Volume) mo;
        return MessageFormat.format(ICommon.resource.getText("volumeLogicalUnitMap_VOLUME_TOOLTIP"),
                                    new String[] {volume.getName(), volume.getSize().getBestSize(), volume.getPolicy(), volume.getStatus()});
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
        removeUpdateListener(UpdateEvent.volumeEvent, realm);
        removeUpdateListener(UpdateEvent.logicalUnitEvent, realm);
    }
}
