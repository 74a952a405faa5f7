package cysalio.be.objects.volume;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;
import java.util.Hashtable;

// Update operations passed to sendUpdate: 0 = add, 1 = modify, 2 = delete
public class MirrorsetEventHandler extends AbstractEventHandler {
    
    /**
     * One shared instance, reached only through getInstance; the private constructor keeps it the
     * only one.
     */
    private static final MirrorsetEventHandler handler = new MirrorsetEventHandler();
    /**
     * The snapshot and volume handlers are fetched once when this class loads and reused for every
     * event.
     */
    private static SnapshotEventHandler snap_handler = SnapshotEventHandler.getInstance();
    private static VolumeEventHandler volume_handler = VolumeEventHandler.getInstance();
    
    private MirrorsetEventHandler() {
        
    }
    
    public static MirrorsetEventHandler getInstance() {
        return handler;
    }
    
    /**
     * Builds a Volume from the first child of the event state, then its mirrors and their extents,
     * caches them and sends add updates (operation 0). Snapshot linking runs only when the volume
     * reports at least one snapshot and the snapshot handler holds cached snapshots for it.
     * Otherwise the method returns right after the volume is added to the cache.
     */
    public void handleCreateEvent(Session session_ref, ObjectState obj_state) {
        String dnsName =  session_ref.getDnsName();
        ObjectState vol = obj_state.getChild(0);
        
        /* Only mirrorset (16) and volume (18) objects are handled */
        if (vol.getType() != ObjectType.OT_MirrorSet 
                && vol.getType() != ObjectType.OT_Volume)
            return;
        
        /* Find the number of snapshots */
        int num_snaps = VolumeFactory.processNumSnapshots(dnsName, vol);
        
        /* Create the volume */
        Volume new_vol = VolumeFactory.processOneVolume(dnsName, vol);
        
        // Nothing is cached or sent when the volume cannot be built.
        if(new_vol == null) {
            Bug.warn("handleMirrorsetCreateEvent:: new_vol is null");
            return;
        }
        
        /* Built the snapshot list */
        ArrayList snap_list = SnapshotFactory.getSnapshotList(dnsName, vol, new_vol);
        
        new_vol.setSnapshotList(snap_list);
        
        // Assigned volume and snapshot links are refreshed here with the list just built, and
        // again after the cached snapshots are attached to the volume.
        volume_handler.updateAssignedVolumesAndAssignedIntiatiors(new_vol);
        volume_handler.updateAssignedSnapshotsAndAssignedIntiatiors(snap_list);
        
        if(Bug.DEBUGEVENT)
            Bug.event("HandleMirrorsetCreateEvent: " + new_vol);
        
        Hashtable mirror_ht = new Hashtable();     /* table of mirrors -- each mirror has a list of disk extent */
        Hashtable mirror_ve_ht = new Hashtable();  /* table of mirrors -- each mirror has a list of virtual disk extent */
        ArrayList disk_extent_list = new ArrayList(); /* list of disk extent */
        ArrayList vdisk_extent_list = new ArrayList(); /* list of virtual disk extent */
        ArrayList diskextent_list = new ArrayList(); /* list of disk extent for one mirror */
        ArrayList vdiskextent_list = new ArrayList(); /* list of virtual disk extent for one mirror */
        Extent volume_extent = null;
        Extent vvolume_extent = null;
        Mirror volume_mirror = null;
        
        ObjectState mirror = null;
        // A mirror child that yields no Mirror is skipped along with all of its extents.
        for (int j = 0 ; j < vol.getNumChildren(); j++) {
            /* Cycle through the mirrors */
            mirror = vol.getChild(j);
            
            volume_mirror = VolumeFactory.processVolumeMirror(dnsName, mirror);
            
            if (volume_mirror != null) {
                /* Add mirror to object cache */
                object_cache.add(volume_mirror);
                
                Extent vde = null;
                for (int k = 0 ; k < mirror.getNumChildren(); k++) {
                    vde = VolumeFactory.processVolumeExtent(dnsName, mirror.getChild(k));
                    if (vde != null) {
                        /* Extents are indexed by mirrors */
                        vde.setExtentType(Extent.EXTENT_MIRROR);
                        
                        // Any parent type other than "DiskExtent" is filed as a virtual disk
                        // extent.
                        if (vde.getExtentParentType().equals("DiskExtent")) {
                            /* This is a disk extent that belongs to a mirror */
                            volume_mirror.addDiskExtent(vde);
                            disk_extent_list.add(vde);
                            diskextent_list.add(vde);
                            object_cache.add(vde);
                        } else {
                            /* This is a virtual disk extent that belongs to a mirror */
                            volume_mirror.addVirtualDiskExtent(vde);
                            vdiskextent_list.add(vde);
                            object_cache.add(vde);
                        }
                    }
                }
                
                /* Add all disk extents belonging to this mirror in a table
                 object hashed based on the mirror */
                mirror_ht.put(volume_mirror, diskextent_list);
                
                /* Add all virtual disk extents belonging to this mirror in a table
                 object hashed based on the mirror */
                mirror_ve_ht.put(volume_mirror, vdiskextent_list);
                
                /* Clear the disk extent list to contain only new disk extents */
                diskextent_list.clear();
                vdiskextent_list.clear();
                
                /* Now add the mirror to the Volume */
                new_vol.addMirrorToList(volume_mirror);
            }
        }
        
        /* Send an update to the Volume telling it the new mirrors */
        ArrayList mirror_list = new_vol.getMirrors();
        // The mirror add update goes out before the volume itself is added to the cache.
        if (mirror_list != null && mirror_list.size() > 0) {
            ievent.sendUpdate(mirror_list, UpdateEvent.create_t, UpdateEvent.mirrorEvent, new_vol, "handleMirrorsetCreate: new_vol");
        }
        
        /* Now add the Volume to the cache */
        ievent.syncUpdateCacheAdd(new_vol,null,null,null);
        
        /* Set the volume reference for the snapshot
         (one volume point to multiple snapshots) */
        if (num_snaps <= 0)
            return;
        
        // Only snapshots already cached by the snapshot handler are linked, and a count that
        // differs from num_snaps is only warned about. For example, 3 reported and 2 cached links
        // the 2.
        ArrayList snaps = snap_handler.getCachedSnaps(new_vol);
        if (snaps == null)
            return;
        
        if (snaps.size() != num_snaps && Bug.DEBUGWARN)
            Bug.warn("new_Volume " + new_vol + " reports " + num_snaps + " snaps.  cached snaps = " + snaps.size());
        
        for(int i=0;i<snaps.size();i++) {
            Snapshot s = (Snapshot)snaps.get(i);
            new_vol.addSnapshot(s);
            
            /* The Snapshot ManagedObjectKey must point to a Volume's ManagedObjectKey,
             since every snapshot indicates which Volume they reference. */
            s.setVolumeManagedKey(new_vol.getKey());
            // A linked snapshot missing from the object cache is added here, so the cache holds
            // every snapshot attached to the volume.
            if (! object_cache.contains(s)) {
                object_cache.add(s);
                if (Bug.DEBUGWARN)
                    Bug.warn("MirrorsetEventHandler: snap " + s + " not in cache, so added");
            }
        }
        
        /* send UpdateEvent */
        if (snaps.size() > 0) {
            // The same snapshot list is announced twice: once without a scope object and once
            // scoped to the new volume.
            ievent.sendUpdate(snaps,UpdateEvent.create_t,UpdateEvent.snapshotEvent);
            ievent.sendUpdate(snaps,UpdateEvent.create_t,UpdateEvent.snapshotEvent, new_vol, "handleMirrorsetCreate: snap");
        }
        
        // Repeated after addSnapshot so the assigned links cover the snapshots attached above,
        // read back from the volume.
        volume_handler.updateAssignedVolumesAndAssignedIntiatiors(new_vol);
        volume_handler.updateAssignedSnapshotsAndAssignedIntiatiors(new_vol.getSnapshotList());
        
        /* send update for new disk extents created for snapshot Pool */
        SnapshotPool sp = new_vol.getSnapshotPool();
        ArrayList de = null;
        // Snapshot pool disk extents are announced only when the pool exists and holds at least
        // one extent.
        if (sp != null) {
            
            de = sp.getDiskExtents();
            if ( de!= null && de.size() > 0) {
                ievent.sendUpdate(de, UpdateEvent.create_t, UpdateEvent.diskExtentEvent,new_vol);
                object_cache.add(de);
            }
        }
    }
    
    /**
     * Deletes the volume named by the Clone attribute. A missing or empty attribute only logs a
     * warning, and a name that matches no volume does nothing. Each assigned volume is torn down
     * first, then the volume's mirrors and extents, and the volume itself last.
     */
    public void handleDeleteEvent(Session session_ref, ObjectState obj_state) {
        String dnsName =  session_ref.getDnsName();
        ArrayList assignedInitiators = null;
        AssignedVolume assignedVolume = null;
        AssignedInitiator assignedInitiator = null;
        Initiator initiator = null;
        int i;
        String clone_psn = obj_state.getAttrValue("Clone");
        
        if (clone_psn != null && !clone_psn.equals("")) {
            
            if(Bug.DEBUGEVENT)
                Bug.event("HandleMirrorsetDeleteEvent " + clone_psn);
            
            Volume old_vol = VolumeFactory.getVolumeByNameHack(dnsName, clone_psn);
            
            if (old_vol == null)
                return;
            
            assignedInitiators = old_vol.getAssignedVolumeList();
            
            initiator = null;
            
            /* handled existing volumeDeleteEvent processing of AssignedInitiator, AssignedVolume */
            for (i=0; i < assignedInitiators.size(); i++) {
                assignedVolume = (AssignedVolume)assignedInitiators.get(i);
                assignedInitiator = assignedVolume.getAssignedInitiator();
                initiator = assignedInitiator.getInitiator();
                
                // When the assigned initiator has no initiator, only the initiator-side removal
                // and its update are skipped. The assigned volume and assigned initiator are still
                // announced as deleted and dropped from the cache.
                if (initiator != null) {
                    initiator.removeAssignedInitiator(assignedInitiator);
                    ievent.sendUpdate(assignedInitiator,UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent,old_vol);
                }
                
                // Each update is sent as a one-element list.
                ArrayList avTmp = new ArrayList();
                avTmp.add(assignedVolume);
                ArrayList aiTmp = new ArrayList();
                aiTmp.add(assignedInitiator);
                ievent.sendUpdate(avTmp,UpdateEvent.delete_t,UpdateEvent.assignedVolumeEvent,assignedInitiator.getInitiator());
                ievent.sendUpdate(aiTmp,UpdateEvent.delete_t,UpdateEvent.assignedVolumeEvent,old_vol);
                
                object_cache.remove(assignedInitiator);
                object_cache.remove(assignedVolume);
            }
            
            // Mirrors and extents are removed before the volume delete updates go out.
            volume_handler.removeVolumesMirrorsAndExtents(old_vol);
            
            // The delete is sent twice, first unscoped and then scoped to the volume's realm,
            // before the volume leaves the cache.
            ievent.sendUpdate(old_vol,UpdateEvent.delete_t,UpdateEvent.volumeEvent,"handleMirrorsetDeleteEvent");
            Realm realm = old_vol.getRealm();
            ievent.sendUpdate(old_vol,UpdateEvent.delete_t,UpdateEvent.volumeEvent,realm,"handleMirrorsetDeleteEvent,realm scoped");
            object_cache.remove(old_vol);
            
        } else {
            Bug.warn("IEvent: HandleMirrorsetDeleteEvent: name is null");
        }
    }
    
    /**
     * Rebuilds the volume from the event state and reconciles it into the cached volume of the
     * same id. The cached volume keeps its identity: changes are copied into it with copy(), and
     * all modify updates name the cached object.
     */
    public void handleModifyEvent(Session session_ref, ObjectState obj_state) {
        String dnsName =  session_ref.getDnsName();
        Volume new_vol = null;
        ObjectState v = obj_state.getChild(0);
        
        if((new_vol = VolumeFactory.processOneVolume(dnsName, v)) == null)
            return;
        
        volume_handler.updateAssignedVolumesAndAssignedIntiatiors(new_vol);
        
        ArrayList snaplist = SnapshotFactory.getSnapshotList(dnsName, v, new_vol);
        
        SnapshotPool sp = new_vol.getSnapshotPool();
        
        // An existing snapshot pool is dropped once the event reports no snapshots, with its disk
        // extents announced as deleted.
        if ( (sp != null)  && ( snaplist.size() == 0 ) ) {
            if ( sp != null ) {
                new_vol.deleteSnapshotPool();
                
                ArrayList del = sp.getDiskExtents();
                if ( del != null && del.size() > 0 ) {
                    ievent.sendUpdate(del, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent,new_vol);
                    object_cache.remove(del);
                }
                object_cache.remove(sp);
            }
        }
        
        volume_handler.updateAssignedSnapshotsAndAssignedIntiatiors(snaplist);
        
        if (new_vol == null) {
            Bug.warn("handleModifyEvent: new_vol from object state is null");
            return;
        }
        
        if(Bug.DEBUGEVENT)
            Bug.event("HandleMirrorsetModifyEvent: " + new_vol.getName());
        
        /* -- the old volume -- */
        Volume old_vol = VolumeFactory.getVolume(dnsName, new_vol.getId());
        
        // No cached volume for this id means there is nothing to reconcile. The snapshot pool and
        // assigned links handled above stay as already done.
        if (old_vol == null) {
            Bug.warn("handleModifyEvent: volume from cache is null");
            return;
        }
        
        /* 7 = snapshot children */
        old_vol.getChildren(ManagedChildrenType.INITIATOR_CHILDREN);
        
        // Snapshot sizes are compared before the mirrors are rebuilt and before old_vol is
        // overwritten.
        volume_handler.handleSnapshotSizeUpdate(dnsName, snaplist, old_vol, new_vol);
        
        /* ArrayList of Mirror */
        ArrayList new_mirrors = new ArrayList();
        /* Mirror */
        Mirror new_mirror = null;
        /* Get mirrors for this object */
        ObjectState mir = null;
        /* disk extent */
        Extent vde = null;
        
        // Mirrors are rebuilt from the event children alone, and their extents get the same
        // mirror-indexed type 3 as on create.
        for (int j = 0; j < v.getNumChildren(); j++) {
            mir = v.getChild(j);
            
            new_mirror = VolumeFactory.processVolumeMirror(dnsName, mir);
            
            if(new_mirror != null) {
                /* Add the mirror to the mirror ArrayList */
                new_mirrors.add(new_mirror);
                
                /* Each mirror has disk extents */
                for(int k = 0; k < mir.getNumChildren(); k++) {
                    vde = VolumeFactory.processVolumeExtent(dnsName, mir.getChild(k));
                    
                    if (vde != null) {
                        /* Mirror-indexed disk exent */
                        vde.setExtentType(Extent.EXTENT_MIRROR);
                        if(vde.getExtentParentType().equals("DiskExtent")) {
                            new_mirror.addDiskExtent(vde);
                            object_cache.add(vde);
                        } else {
                            new_mirror.addVirtualDiskExtent(vde);
                            object_cache.add(vde);
                        }
                    }
                }
                
            }
        }
        
        // The new mirror list must be set before updateMirrors, which compares it with the cached
        // volume's mirrors. That comparison needs old_vol not yet overwritten by copy().
        new_vol.setMirrorList(new_mirrors);
        
        
        
        /* update the mirrors */
        updateMirrors(new_vol);
        
        /* If the old volume has different # of disks, then */
        /* send an update */
        ArrayList old_disks = old_vol.getDisks();
        ArrayList new_disks = new_vol.getAllDiskExtents();
        
        ArrayList createdDisks = new ArrayList();
        ArrayList deletedDisks = new ArrayList();
        ArrayList createdPhysicalDisks = new ArrayList();
        ArrayList deletedPhysicalDisks = new ArrayList();
        
        // Realms reporting isCysalioDE diff volume disks, and other realms diff logical units.
        // Only the matching pair of lists gets filled, so the other pair's updates are skipped as
        // empty.
        if(session_ref.getRealm().isCysalioDE()) {
            volume_handler.handleDiskProcessing(old_vol, new_vol, old_disks, new_disks, createdDisks, deletedDisks);
        } else {
            volume_handler.handleLogicalUnitProcessing(old_vol, new_vol, old_disks, new_disks, createdPhysicalDisks, deletedPhysicalDisks);
        }
        
        // Deletions are sent before creations.
        if (deletedDisks.size()>0) {
            ievent.sendUpdate(deletedDisks,UpdateEvent.delete_t,UpdateEvent.diskEvent, new_vol, "handleMirrorsetModify,delete disks");
        }
        
        if (createdDisks.size()>0) {
            ievent.sendUpdate(createdDisks,UpdateEvent.create_t, UpdateEvent.diskEvent, new_vol, "handleMirrorsetModify,create disks");
        }
        if (deletedPhysicalDisks.size()>0) {
            ievent.sendUpdate(deletedPhysicalDisks,UpdateEvent.delete_t,UpdateEvent.logicalUnitEvent, new_vol, "handleMirrorsetModify,delete logical units");
        }
        
        if (createdPhysicalDisks.size()>0) {
            ievent.sendUpdate(createdPhysicalDisks,UpdateEvent.create_t, UpdateEvent.logicalUnitEvent, new_vol, "handleMirrorsetModify,create logical units");
        }
        
        volume_handler.updateSnapshotPool(old_vol, new_vol);
        
        /* Modify the old volume */
        old_vol.copy(new_vol);
        
        /* Send a modified event with old_vol as the state */
        ievent.sendUpdate(old_vol, UpdateEvent.modify_t,UpdateEvent.volumeEvent, "handleMirrorsetModify,unscoped volume");
        // Same modify update as the line above, scoped to the realm.
        ievent.sendUpdate(old_vol, UpdateEvent.modify_t,UpdateEvent.volumeEvent, old_vol.getRealm(),"handleMirrorsetModify,realm scoped, volume");
        
        /* Send updates for each mirror (re-send updates) */
        ArrayList mirrors = old_vol.getMirrors();
        // All mirrors are re-sent as modified, whether or not updateMirrors changed them.
        if ( mirrors.size() > 0 ) {
            ievent.sendUpdate(mirrors,UpdateEvent.modify_t,UpdateEvent.mirrorEvent, old_vol,"MS.handleMirrorsetModify, volume scoped");
        }
    }
    
    /**
     * Compares the new volume's mirrors with those of the cached volume of the same id, matching
     * by key. The branch is chosen by count alone. Fewer mirrors deletes the unmatched old ones,
     * more adds the unmatched new ones, and equal counts are treated as the same mirrors modified
     * in place.
     */
    private static void updateMirrors(Volume new_vol) {
        /* -- the old volume -- */
        Volume old_vol = VolumeFactory.getVolume(new_vol.getDnsName(), new_vol.getId());
        
        /* Send updates for each changed mirror */
        ArrayList mirrors = new_vol.getMirrors();
        ArrayList old_mirrors = old_vol.getMirrors();
        int i = 0;
        int j = 0;
        
        // Example: 3 cached mirrors and 2 new ones. The cached mirror whose key is absent is
        // announced as deleted with its disk extents and removed from the cache.
        if ( mirrors.size() < old_mirrors.size() ) {
            boolean found = false;
            for ( i = 0; i < old_mirrors.size(); i++ ) {
                Mirror old_mirror = (Mirror)old_mirrors.get(i);
                found = false;
                for ( j = 0; j < mirrors.size(); j++ ) {
                    Mirror mir = (Mirror)mirrors.get(j);
                    found = false;
                    if (mir.getKey().equals(old_mirror.getKey())) {
                        found = true;
                        break;
                    }
                }
                if ( ! found ) {
                    /* This old mirror no longer exists */
                    ArrayList deleted = new ArrayList();
                    deleted.add(old_mirror);
                    ievent.sendUpdate(deleted, UpdateEvent.delete_t, UpdateEvent.mirrorEvent, new_vol);
                    
                    /* delete disk extents as well */
                    ArrayList deleted_de = old_mirror.getAllDiskExtents();
                    if (deleted_de.size() > 0) {
                        ievent.sendUpdate(deleted_de, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent, new_vol, "handleMSModify, add disk extents,mirror");
                    }
                    /* Remove it from the cache */
                    object_cache.remove(old_mirror);
                }
            }
        } else if (mirrors.size() > old_mirrors.size()) {
            for ( i = 0; i < mirrors.size(); i++ ) {
                Mirror mir = (Mirror)mirrors.get(i);
                boolean found = false;
                for ( j = 0; j < old_mirrors.size(); j++ ) {
                    Mirror old_mirror = (Mirror)old_mirrors.get(j);
                    if (old_mirror.getKey().equals(mir.getKey())) {
                        found = true;
                        break;
                    }
                }
                if ( ! found ) {
                    /* This new mirror does not yet exist */
                    object_cache.add(mir);
                    ArrayList added = new ArrayList();
                    added.add(mir);
                    ievent.sendUpdate(added, UpdateEvent.create_t, UpdateEvent.mirrorEvent, new_vol);
                    
                    /* Add disk extents as well */
                    ArrayList added_de = mir.getAllDiskExtents();
                    for ( int k = 0; k < added_de.size(); k++ ) {
                        Extent lde = (Extent)added_de.get(k);
                        /* Add new extent to object cache */
                        object_cache.add(lde);
                    }
                    if (added_de.size() > 0) {
                        ievent.sendUpdate(added_de, UpdateEvent.create_t, UpdateEvent.diskExtentEvent, new_vol, "handleMSModify, add disk extents,mirror");
                    }
                    
                }
            }
        } else {
            /* Modify mirror object state sent via copy */
            for ( i = 0; i < mirrors.size(); i++ ) {
                /* Modify old mirror (6 = mirror object type) */
                Mirror mir = (Mirror)mirrors.get(i);
                // Each new mirror's state is copied into the cached mirror with the same dns name
                // and id, so references held elsewhere see the change.
                Mirror old_mirror = (Mirror)object_cache.get(mir.getDnsName(), mir.getId(), ManagedType.mirrorType);
                if (old_mirror != null)
                    old_mirror.copy(mir);
                else
                    object_cache.add(mir);
            }
            
            if (mirrors.size() > 0) {
                ievent.sendUpdate(mirrors, UpdateEvent.modify_t, UpdateEvent.mirrorEvent, new_vol);
            }
            
            /* handle the case when the size is diff */
            boolean send_update = false;
            // A changed volume size replaces all disk extents: the cached volume's extents are
            // announced as deleted, then the new volume's are announced as added.
            if(old_vol.getSize() != new_vol.getSize())
                send_update = true;
            
            ArrayList old_disk_extents = old_vol.getAllDiskExtents();
            ArrayList new_disk_extents = new_vol.getAllDiskExtents();
            if (send_update) {
                if (old_disk_extents.size() > 0) {
                    ievent.sendUpdate(old_disk_extents, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent, old_vol);
                    object_cache.remove(old_disk_extents);
                }
                
                if (new_disk_extents.size() > 0) {
                    ievent.sendUpdate(new_disk_extents,UpdateEvent.create_t, UpdateEvent.diskExtentEvent,new_vol);
                    object_cache.add(new_disk_extents);
                }
            }
        }
    }
}
