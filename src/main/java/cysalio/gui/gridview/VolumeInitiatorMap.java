/*
 * Shows a grid of initiators against volumes in one realm, taking both axes from the realm and
 * listening for initiator and volume updates until cleanup removes those listeners. Only volume
 * column tooltips are customized here, so row tooltips come from the superclass.
 * sameManagedObject, which its doc comment says the grid map uses, treats an assigned-initiator
 * entry and an initiator as the same when the initiator the entry points to equals it.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

public class VolumeInitiatorMap extends ManagedObjectGridMap {
    /**
     * Held so cleanup detaches the listeners from the realm they were attached to.
     */
    Realm realm;

    public VolumeInitiatorMap(Realm realm, ISelection selection) {
        super(realm, ManagedChildrenType.INITIATOR_CHILDREN, ImageList.INITIATOR_SM, realm, ManagedChildrenType.VOLUME_CHILDREN, ImageList.VOLUME_SM, selection);
        this.realm = realm;
        addUpdateListener(UpdateEvent.initiatorEvent, realm);
        addUpdateListener(UpdateEvent.volumeEvent, realm);
    }
    
    public String getColumnToolTipText(int column) {
        ManagedObject mo = getColumnManagedObject(column);
        if (!(mo instanceof Volume)) return super.getColumnToolTipText(column);
        Volume volume = (Volume) mo;
        return MessageFormat.format(ICommon.resource.getText("volumeInitiatorMap_VOLUME_TOOLTIP"),
                                    new String[] {volume.getName(), volume.getSize().getBestSize(), volume.getPolicy(), volume.getStatus()});
    }

    /** This method is used in Grid Map and returns true if assignedInitiator initiator is the same as realmInitiator.
     *  @param definedObject is a AssignedInitiator object.
     *  @param initiatorObject Initiator object
     */
    public boolean sameManagedObject (ManagedObject definedObject, ManagedObject initiatorObject) {
        // The first argument must be an AssignedInitiator, because any other type makes this cast
        // throw ClassCastException before the instanceof test runs.
        AssignedInitiator assignedInitiator = (AssignedInitiator)definedObject;
        Initiator initiator = null;
        if (definedObject instanceof AssignedInitiator) // always
            initiator = assignedInitiator.getInitiator();
        // A missing linked initiator gives false; otherwise Initiator.equals against the second
        // argument decides the result.
        if (initiator != null && initiator.equals (initiatorObject))
            return true;
        return false;
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
        removeUpdateListener(UpdateEvent.volumeEvent, realm);
        removeUpdateListener(UpdateEvent.initiatorEvent, realm);
    }
}
