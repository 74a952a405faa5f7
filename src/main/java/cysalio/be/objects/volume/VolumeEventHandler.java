/*
 * Keeps the shared object cache and the update listeners in step with volume create, delete and
 * modify notifications that arrive through a Session. On create, a Volume is parsed from the
 * notification through VolumeFactory and SnapshotFactory, and its assigned volumes and snapshots
 * are reconciled with the known copy. Its mirror, extents, snapshots and snapshot pool are then
 * cached and announced through ievent. Delete looks the volume up by name, detaches its assigned
 * initiators and drops it. Modify parses a fresh Volume, diffs it against the cached original,
 * copies the new state into that original and broadcasts. All paths share the inherited
 * object_cache and ievent.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

/**
 * Event handler for volume objects, used as a single shared instance obtained through getInstance;
 * the three handle methods override AbstractEventHandler and the static helpers can be called
 * without an instance.
 */
public class VolumeEventHandler extends AbstractEventHandler 
{
	/**
	 * The single instance, created eagerly when the class is loaded.
	 */
	private static final VolumeEventHandler handler = new VolumeEventHandler();
	/**
	 * Private so that getInstance is the only way to obtain a handler.
	 */
	private VolumeEventHandler() 
	{
		
	}
	public static VolumeEventHandler getInstance() 
	{
		return handler;
	}

    /**
     * bobj is a container whose children are scanned for OT_Volume entries; the volume found, its
     * mirror from the first child and that child's extents are built, cached and then announced as
     * create updates, global, realm and volume scoped.
     */
    @Override
    public void handleCreateEvent(Session session, ObjectState bobj)
    {
	// The DNS name of the session is the key passed to every factory call, so objects parsed here
	// are tied to this source.
	String dns_name = session.getDnsName(); 
	// Any exception is only logged by the catch at the end, so a failure midway leaves whatever
	// was cached or sent before it in place.
	try { 
	
	    // get the volume
	    
	    Volume     volume = null;
	    // i is declared here because the same counter is reused by the extent loop further down.
	    int i;
	    
	    /*
	      There can be multiple volume children; only the last processed
	      volume object is kept.
	     */
	    
	    for (i = 0; i < bobj.getNumChildren(); i++) { 
		ObjectState vobj = bobj.getChild(i);
		if (vobj.getType() == ObjectType.OT_Volume) { 
		    // A later volume child overwrites an earlier one, so with two volume children only the
		    // second is cached and announced.
		    volume = VolumeFactory.processOneVolume(dns_name, vobj);
		    ArrayList snapshot_list = SnapshotFactory.getSnapshotList(dns_name, vobj, volume);
		    // The snapshot list is attached only when both the volume and the list exist;
		    // otherwise the volume keeps whatever list the factory gave it.
		    if (volume != null && snapshot_list != null) volume.setSnapshotList(snapshot_list);  
		} 
	    }
	 
	    // A container with no volume child ends the create quietly, with nothing cached or sent.
	    if (volume == null) {
		return;
	    } 

	    if (Bug.DEBUGEVENT)
		Bug.event("HandleVolumeCreateEvent " + volume);
	 
	    // Reconciles assignments against the volume VolumeFactory.getVolume returns for this id;
	    // it runs before the new volume is added to the cache further down.
	    updateAssignedVolumesAndAssignedIntiatiors(volume);
	    
	    // Read back from the volume, so this is the list set in the loop above whenever one was
	    // attached.
	    ArrayList snapshot_list = volume.getSnapshotList();
	    updateAssignedSnapshotsAndAssignedIntiatiors(snapshot_list);
	    // Mirror and extents are read from the first child of bobj, not from the volume child
	    // found in the loop; the two are the same object only when the volume is child 0.
	    ObjectState vobj = bobj.getChild(0);
	    
	    if (volume == null) { 
		Bug.warn("VEH(handleCreateEvent):: volume is null");
		return;
	    }
 
	    // Without a mirror the handler returns here, before the volume, its extents or any create
	    // update reach the cache or the listeners.
	    Mirror mirror = VolumeFactory.processVolumeMirror(dns_name, vobj, true);
	    
	    if (mirror == null) { 
		Bug.warn("VEH(handleCreate):: mirror is null");
		return;
	    }  
	    
	    volume.addMirrorToList(mirror);
	    // The contains check keeps the mirror from being cached twice when it is already known.
	    if (object_cache.contains(mirror) != true) object_cache.add(mirror);

	    // Only children of disk-extent or extent type are turned into extents; any other child is
	    // skipped.
	    for (i = 0; i < vobj.getNumChildren(); i++) { 
		ObjectState extent_obj = vobj.getChild(i);
		if (extent_obj.getType() == ObjectType.OT_Disk_Extent || 
		    extent_obj.getType() == ObjectType.OT_Extent) { 
		    Extent extent = VolumeFactory.processVolumeExtent(dns_name, extent_obj);
		    if (extent != null) { 
			// Each extent is marked as a volume extent and linked back to its volume before it is
			// filed.
			extent.setExtentType(Extent.EXTENT_VOLUME);
			extent.setVolume(volume);
			// A parent type of exactly "DiskExtent" puts the extent in the disk extent list; any
			// other parent type goes to the virtual disk extents.
			if (extent.getExtentParentType().equals("DiskExtent") == true) {
			    volume.addDiskExtent(extent);
			} else {  
			    volume.addVirtualDiskExtent(extent);
			}
			object_cache.add(extent); 
		    }
		}
	    }
 
	    if (mirror != null) { 
		if (object_cache.contains(mirror) != true) object_cache.add(mirror);
	    }
 
	    object_cache.add(volume); // must be before user gets the event

	    // The volume goes out twice, once without a scope and once scoped to its realm; the extent
	    // lists follow, scoped to the volume.
	    ievent.sendUpdate(volume, UpdateEvent.create_t, UpdateEvent.volumeEvent);  
	    ievent.sendUpdate(volume, UpdateEvent.create_t, UpdateEvent.volumeEvent, volume.getRealm());
	    ievent.sendUpdate(volume.getDiskExtents(), UpdateEvent.create_t, UpdateEvent.diskExtentEvent, volume);

	    ievent.sendUpdate(volume.getVirtualDiskExtents(), UpdateEvent.create_t, UpdateEvent.virtualDiskExtentEvent, volume);
 
	    // Snapshots are cached as a list, and only when there is at least one.
	    if (snapshot_list != null && snapshot_list.size() > 0) { 
		object_cache.add(snapshot_list);	
	    }
	  
	    // When the volume has a snapshot pool, the pool and its extents are cached and the disks
	    // behind those extents are collected for a modify update.
	    SnapshotPool snapshot_pool =  volume.getSnapshotPool();
 
	    if (snapshot_pool != null) { 
		ArrayList disk_extent_list = snapshot_pool.getDiskExtents();
		ArrayList disks = new ArrayList();
		for (int iter = 0; iter < disk_extent_list.size(); iter++) { 
		    Extent e = (Extent) disk_extent_list.get(iter);
		    String did = e.getId();
		    String dns = e.getDnsName();
		    // The disk is looked up with the extent's own id and DNS name under the disk type;
		    // extents with no cached disk are skipped.
		    ManagedObject mobj = object_cache.get(dns, did, ManagedType.diskType);
		    if (mobj != null) disks.add(mobj);
		}
		// The pool itself is cached even when it holds no extents; only the extent create and disk
		// modify updates depend on the lists being non-empty.
		object_cache.add(snapshot_pool);		    
		if (disk_extent_list.size() > 0) { 
		    object_cache.add(disk_extent_list);		    
		    ievent.sendUpdate(disk_extent_list, UpdateEvent.create_t, UpdateEvent.diskExtentEvent, volume);  
		}
		if (disks.size() > 0) { 
		    // The disks found are reported as modified, scoped to the volume, rather than created.
		    ievent.sendUpdate(disks, UpdateEvent.modify_t, UpdateEvent.diskEvent, volume);
		}
	    }
	} catch (Exception e) { 
	    // Exceptions are logged with their stack trace and not rethrown, so the caller never sees
	    // a failed create.
	    Bug.stackTrace(e);
	}
    }

    /**
     * Only the "volume" attribute of vobj is read; the named volume's assignments, disk extents
     * and the volume itself are announced as deleted and dropped from the cache.
     */
    @Override
    public void handleDeleteEvent(Session session, ObjectState vobj)
    {
	String dns_name = session.getDnsName(); 
        try {
	    
	    String vname = vobj.getAttrValue("volume");
	    
	    // A missing or empty name logs a warning and deletes nothing.
	    if (vname == null || vname.equals("") == true) {
		Bug.warn("VolumeEventHandler(handleDeleteEvent):: name is null");
		return;
	    }

	    // grab the volume
	    if (Bug.DEBUGEVENT)
		Bug.event("HandleVolumeDeleteEvent " + vname);
	    Volume volume = VolumeFactory.getVolumeByNameHack(dns_name, vname);

	    // An unknown name ends the delete silently.
	    if (volume == null) return;
	    // Objects whose type is mirrorType are left untouched; only other volume types are torn
	    // down.
	    if (volume.getType() != ManagedType.mirrorType)  {
		
		// Each assignment is undone: the assigned initiator is detached from its initiator,
		// announced as deleted scoped to the volume, and both it and the assignment leave the
		// cache.
		ArrayList assigned_volumes = volume.getAssignedVolumeList();
		for (int j = 0; j < assigned_volumes.size(); j++) { 
		    AssignedVolume av = (AssignedVolume) assigned_volumes.get(j);
		    AssignedInitiator ai = av.getAssignedInitiator();
		    Initiator iitor = ai.getInitiator();
		    // When the assigned initiator has no initiator, the detach is skipped but the delete
		    // update and cache removal still happen.
		    if (iitor != null) iitor.removeAssignedInitiator(ai);
		    ArrayList als = new ArrayList();
		    als.add(av);
		    ArrayList aos = new ArrayList();
		    aos.add(ai);
		    ievent.sendUpdate(aos, UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent, volume);
		    object_cache.remove(ai);
		    object_cache.remove(av);
		}
		
		// The extents are announced before they leave the cache, so listeners receive them while
		// they are still cached.
		ievent.sendUpdate(volume.getDiskExtents(), UpdateEvent.delete_t, UpdateEvent.diskExtentEvent, volume);
		object_cache.remove(volume.getDiskExtents());
		
		// The volume delete goes out globally and scoped to its realm, each with a trace string,
		// and the volume leaves the cache last.
		ievent.sendUpdate(volume, UpdateEvent.delete_t, UpdateEvent.volumeEvent,
				  "handleVolumeDelete, global scope");
		ievent.sendUpdate(volume, UpdateEvent.delete_t, UpdateEvent.volumeEvent, 
				  volume.getRealm(), "HandleVolumeDelete, realm scope");
		object_cache.remove(volume);
	    } 
        } catch (Exception e) {
	    Bug.stackTrace(e);
	}
    }

    /**
     * Drops a volume's disk extents from the cache and the volume, then removes virtual disk
     * extents from the volume and from each mirror, announcing them per mirror, and finally
     * announces and uncaches the mirrors as a batch.
     */
    public static void removeVolumesMirrorsAndExtents(Volume volume)   { 
	ArrayList mirrors = new ArrayList();
	ArrayList mirror_pieces = new ArrayList();
	// The extent children are read before removeAllDiskExtents runs, and this result is what the
	// delete update below announces.
	ArrayList extents = volume.getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN);
	object_cache.remove(volume.getAllDiskExtents());
	volume.removeAllDiskExtents();
 
	// The delete update is sent only when there was at least one extent.
	if (extents.size() > 0) { 
	    ievent.sendUpdate(extents, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent, volume, "removeVolumesMirrosAndExtents: volume");
	}  
  
	ArrayList vextents = volume.getChildren(ManagedChildrenType.VDISK_EXTENT_CHILDREN);
	volume.removeVirtualDiskExtents();

	mirrors = new ArrayList();
	mirror_pieces = new ArrayList();

	// Mirror children are read from the volume; null entries are skipped.
	ArrayList mobjs = volume.getChildren(ManagedChildrenType.MIRROR_CHILDREN);

	for (int i = 0; i < mobjs.size(); i++) { 
	    Mirror mobj = (Mirror) mobjs.get(i);
	    if (mobj == null) continue;
 
	    // Each mirror's disk extents are announced as deleted, scoped to that mirror.
	    extents = mobj.getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN);
	    if (extents.size() > 0) { 
		ievent.sendUpdate(extents, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent, mobj, "removeVolumesMirrorsAndeExtents");	
	    }	
 
	    // The mirror's virtual extents are read before they are removed, then announced scoped to
	    // the mirror if any existed.
	    vextents = mobj.getChildren(ManagedChildrenType.VDISK_EXTENT_CHILDREN);
	    mobj.removeVirtualDiskExtents();

	    if (vextents.size() > 0) { 
		ievent.sendUpdate(vextents, UpdateEvent.delete_t, UpdateEvent.virtualDiskExtentEvent, mobj);
	    }
	}
	if (mobjs.size() > 0) { 
	    // All mirrors go out as one delete update scoped to the volume and then leave the cache
	    // together.
	    ievent.sendUpdate(mobjs, UpdateEvent.delete_t, UpdateEvent.mirrorEvent, volume);
	    object_cache.remove(mobjs);
	}  
    }

    /**
     * A fresh Volume is parsed from the first child. Replication logs, snapshots, the snapshot
     * pool and assignments are rebuilt, and the cached original's extents are replaced. Disks or
     * logical units are diffed, and the new state is copied into the original before the modify
     * updates are sent.
     */
    @Override
    public void handleModifyEvent(Session session, ObjectState vobj) 
    {
	// orig_volume is the cached volume that receives the new state through copy and is the subject
	// of the final updates.
	Volume orig_volume = null;
	String dns_name = session.getDnsName(); 
	try {
	    
	    // Both mirror lists stay empty in this method, so the mirror create and modify branches of
	    // sendVolumeModifyEventsToGUIListeners never fire from here.
	    ArrayList add_mirrors = new ArrayList();
	    ArrayList removed_mirrors = new ArrayList();

	    ArrayList extents = null;
	    ArrayList vextents = null;
	    
	    // Only the first child is examined; if it is not a volume the modify ends with no change.
	    ObjectState volume_obj = vobj.getChild(0);

	    if (volume_obj.getType() != ObjectType.OT_Volume) return;

	    Volume volume = VolumeFactory.processOneVolume(dns_name, volume_obj);
	   
	    if (Bug.DEBUGEVENT)
		Bug.event("HandleVolumeModifyEvent: " + volume);
	    
	    /*
	      mirrorset update?
	     */ 
	    
	    if (volume == null || volume.getVolumeType().equals("Clone")) { 
		// Reached for a null volume or a Clone volume; only the Clone case logs the warning, and
		// both return before any cache change.
		if (volume != null) 
		    Bug.warn("It's a mirrorset, so return");
		return;
	    }
	   
	    // drop the existing replication logs and their extents
	    ArrayList logs = VolumeFactory.getReplicationLogs(dns_name);
	    // Every replication log returned for this DNS name is deleted from the new volume and the
	    // cache, with its disk and vdisk extents announced as replication deletes and uncached.
	    for (int j = 0; j < logs.size(); j++) { 
		ReplicationLog rl = (ReplicationLog) logs.get(j);
		volume.deleteReplicationLog(rl);
		object_cache.remove(rl);
		extents = rl.getDiskExtents();
		if (extents != null && extents.size() > 0) { 
		    ievent.sendUpdate(extents, UpdateEvent.delete_t, UpdateEvent.replicationEvent, volume);
		    object_cache.remove(extents);
		}
		vextents = rl.getVDiskExtents();
		if (vextents != null && vextents.size() > 0) { 
		    ievent.sendUpdate(vextents, UpdateEvent.delete_t, UpdateEvent.replicationEvent, volume);
		    object_cache.remove(vextents);
		}
	    }  
	
	    /*
	      first process the new snapshots and snapshot pool, either could have changed
	     */
	 
	    ArrayList snapshot_list = SnapshotFactory.getSnapshotList(dns_name, volume_obj, volume);
	    // The pool is read from the freshly parsed volume, not from the cached original.
	    SnapshotPool snapshot_pool = volume.getSnapshotPool();
	    
	    // When no snapshots remain, the pool is deleted from the new volume and the cache, and its
	    // extents are announced and uncached.
	    if (snapshot_list.size() == 0 && snapshot_pool != null) { 
		volume.deleteSnapshotPool();
		object_cache.remove(snapshot_pool);
		ArrayList disk_extent_list = snapshot_pool.getDiskExtents();		 
		if (disk_extent_list != null && disk_extent_list.size() > 0) { 
		    ievent.sendUpdate(disk_extent_list, UpdateEvent.delete_t, UpdateEvent.snapshotPoolEvent, volume);
		    object_cache.remove(disk_extent_list);
		}
	    } 

	    if (volume == null) {
		Bug.event("HandleVolumeModifyEvent: null");
		return;
	    }
	    
	    // The new snapshot list replaces the parsed one even when it is empty.
	    volume.setSnapshotList(snapshot_list); // set the new ones

	    // a basic volume without mirrors gets its mirror from the event data
	    if (volume.getVolumeType().equals("Basic") && volume.getMirrors().size() <= 0) {
		// A Basic volume that arrives with no mirrors gets its mirror parsed from the same event
		// data; if none can be parsed the modify stops here.
		Mirror mnew = VolumeFactory.processVolumeMirror(dns_name, volume_obj, true);
		if (mnew == null) { 
		    Bug.warn("VolumeEventHandler(handleModify):: mirror is null");
		    return;
		}
		volume.addMirrorToList(mnew); // may be a mirror but with 0 children 
		if (object_cache.contains(mnew) != true) object_cache.add(mnew);
	    }
	 
	    // Assigned volumes are always reconciled; assigned snapshots only when at least one
	    // snapshot exists.
	    updateAssignedVolumesAndAssignedIntiatiors(volume);
	    if (snapshot_list.size() > 0) {
		updateAssignedSnapshotsAndAssignedIntiatiors(snapshot_list);
	    }

	    // If no cached original exists, the modify ends after the assignment updates with no
	    // extent, disk or snapshot pool changes.
	    orig_volume = VolumeFactory.getVolume(dns_name, volume.getId());
	    if (orig_volume  == null) { 
		Bug.warn("VolumeEventHandler(HandleVolumeModifyEvent):: orig_volume s null");
		return;
	    }


	    orig_volume.getChildren(ManagedChildrenType.INITIATOR_CHILDREN);
	    ArrayList disks = null;

	    // Disks are diffed only in an CysalioDE realm; elsewhere the old list is empty, so
	    // handleLogicalUnitProcessing reports every logical unit of the new extents as added.
	    Realm scope = session.getRealm();
	    if (scope.isCysalioDE()) { 
		disks = orig_volume.getDisks();
	    } else {
		disks = new ArrayList();
	    }

	    // For each kind of extent, the delete update is sent first, then the cache removal, then
	    // the removal from orig_volume, so both the update and the cache removal see the full old
	    // list.
	    ievent.sendUpdate(orig_volume.getAllDiskExtents(), UpdateEvent.delete_t, UpdateEvent.diskExtentEvent,
			      orig_volume, "handleVolumeModifyEvent:: remove original volume extents");
	    object_cache.remove(orig_volume.getAllDiskExtents());
	    orig_volume.removeAllDiskExtents();

	    ievent.sendUpdate(orig_volume.getVirtualDiskExtents(), UpdateEvent.delete_t, UpdateEvent.virtualDiskExtentEvent,
			      orig_volume, "handleVolumeModifyEvent:: remove original volume vdisk extents");

	    object_cache.remove(orig_volume.getVirtualDiskExtents());
	    orig_volume.removeAllVirtualDiskExtents();
 
	    // Every child of the volume element is tried as an extent; children that yield no extent
	    // are skipped.
	    for (int i = 0; i < volume_obj.getNumChildren(); i++) { 
		Extent e = VolumeFactory.processVolumeExtent(dns_name, volume_obj.getChild(i));
 
		if (e != null) { 
		    e.setExtentType(Extent.EXTENT_VOLUME);
		    if (e.getExtentParentType().equals("DiskExtent") == true) {
			volume.addDiskExtent(e);
			e.setVolume(volume);

			// add the extents of all remote replication logs to the volume
			ArrayList rlogs = volume.getRemoteReplicationLogList();
			// This loop runs once per parsed disk extent: with 3 disk extents and one remote log
			// holding 2 extents, addDiskExtent is called 6 times for the log's extents.
			for (int j = 0; j < rlogs.size(); j++) 
			{
			    ReplicationLog rl = (ReplicationLog) rlogs.get(j);
			    if (rl == null) continue;
			    
			    ArrayList dexs =  rl.getDiskExtents();
			    
			    for (int k = 0; k < dexs.size(); k++) 
			    {
				Extent rle = (Extent) dexs.get(k);
				volume.addDiskExtent(rle);
				rle.setVolume(volume);
				object_cache.add(rle);
			    }
			    
			    // make sure the log is cached
			    object_cache.add(rl);
			}
		    } else { 
			volume.addVirtualDiskExtent(e);
			e.setVolume(volume);
		
			// add the vdisk extents of all remote replication logs to the volume
			ArrayList rlogs = volume.getRemoteReplicationLogList();
			// As for disk extents, this runs once per parsed virtual extent, re-adding each remote
			// log's vdisk extents and recaching the log every time.
			for (int j = 0; j < rlogs.size(); j++) 
			{
			    ReplicationLog rl = (ReplicationLog) rlogs.get(j);
			    if (rl == null) continue;
			    
			    ArrayList rdexs =  rl.getVDiskExtents();
			    
			    for (int k = 0; k < rdexs.size(); k++) 
			    {
				Extent rle = (Extent) rdexs.get(k);
				volume.addVirtualDiskExtent(rle);
				rle.setVolume(volume);
				object_cache.add(rle);
			    }
			    
			    // make sure the log is cached
			    object_cache.add(rl);
			}
		    }
		}
	    }
	    
	    // The rebuilt extent lists of the new volume are announced as created, scoped to it; the
	    // trace strings carry no meaning for the listeners.
	    ievent.sendUpdate(volume.getDiskExtents(), UpdateEvent.create_t, UpdateEvent.diskExtentEvent,
			      volume, "handleVolumeModifyEvent:remove original mirror extents");
	    
	    ievent.sendUpdate(volume.getVirtualDiskExtents(), UpdateEvent.create_t, UpdateEvent.virtualDiskExtentEvent,
		      volume, "handleVolumeModifyEvent:remove original mirror extents");
	    
	    // Must run before orig_volume.copy, because it compares the original's cached snapshots
	    // with the new list.
	    handleSnapshotSizeUpdate(dns_name, snapshot_list, orig_volume, volume);
	    
	    // These output lists start empty and are filled only by the diff chosen below; the pair
	    // that is not filled stays empty and is not announced.
	    ArrayList added_disks = new ArrayList();
	    ArrayList removed_disks = new ArrayList();
	    ArrayList added_virtual_disks = new ArrayList();
	    ArrayList removed_virtual_disks = new ArrayList();  
	    ArrayList added_logical_units = new ArrayList();
	    ArrayList removed_logical_units = new ArrayList();
	    

	    if (scope.isCysalioDE()) { 
		handleDiskProcessing(orig_volume, volume, disks, 
				     volume.getAllDiskExtents(),
				     added_disks, 
				     removed_disks);
	    } else { 
		// Outside a CysalioDE realm, disks is the empty list built above, so every logical unit of
		// the new extents is reported as added and none as removed.
		handleLogicalUnitProcessing(orig_volume, volume, disks, 
					    volume.getAllDiskExtents(),
					    added_logical_units,
					    removed_logical_units);
	    }

	    // The old pool and its extents leave the cache and the new pool is cached before the
	    // original takes on the new volume's state.
	    updateSnapshotPool(orig_volume, volume);
	    // After this copy the original carries the new state, so every update below is sent
	    // against orig_volume.
	    orig_volume.copy(volume);

	    // Passed empty, so the mirror extent branch of the sender is not taken.
	    ArrayList mirror_disk_extents = new ArrayList();
	    ArrayList mirror_vdisk_extents = new ArrayList();
	    
	    sendVolumeModifyEventsToGUIListeners(orig_volume, null, add_mirrors, removed_mirrors, 
						 volume.getDiskExtents(), volume.getVirtualDiskExtents(),
						 mirror_disk_extents, mirror_vdisk_extents,
						 added_disks, removed_disks, 
						 added_logical_units, removed_logical_units); 


	    // The volume itself is sent as an assigned-initiator modify, scoped to its realm.
	    ievent.sendUpdate(orig_volume, UpdateEvent.modify_t, UpdateEvent.assignedInitiatorEvent, 
			      orig_volume.getRealm());
	    
	    ArrayList mirrors = orig_volume.getMirrors();

	    // Mirrors are announced as modified only when the updated original has any.
	    if (mirrors.size() > 0) { 
		ievent.sendUpdate(mirrors, UpdateEvent.modify_t, UpdateEvent.mirrorEvent,
				  orig_volume, "Volume.handleMirrorsetModify, \tvolume scoped");
	    }
        } catch (Exception e) {
	    Bug.stackTrace(e);
	}
    }

    /**
     * Fills added_disks with disks behind new_extents that are absent from disks, and
     * removed_disks with the reverse, comparing with contains. For example, old [A, B] and new [B,
     * C] give added [C] and removed [A]. The output lists are appended to, never cleared.
     */
    public void handleDiskProcessing(Volume old_volume, Volume vol, ArrayList disks, ArrayList new_extents,

				     ArrayList added_disks, ArrayList removed_disks)
    {
	ArrayList old_disk_list = disks;
	ArrayList new_disk_list = VolumeFactory.getDisksFromExtentList(new_extents);
        final int new_list_size = new_disk_list.size();
	final int old_list_size = old_disk_list.size();

	// if there are no old disks, all new disks are being added

	if (old_list_size == 0) {
	    // With no old disks every new disk is added, the same result the general loop would give;
	    // a disk listed twice is added twice.
	    for (int w = 0; w < new_list_size; w++) added_disks.add( (Disk) new_disk_list.get(w));
	} else { 
	    for (int w = 0; w < new_list_size; w++) { 
		final Disk wo = (Disk) new_disk_list.get(w);
		if (old_disk_list.contains(wo) != true) {
		    added_disks.add(wo);
		}
	    }
	} 

	// if there are no new disks, all old disks are being removed

	if (new_list_size == 0) {
	    // With no new disks every old disk is removed.
	    for (int y = 0; y < old_list_size; y++) removed_disks.add( (Disk) old_disk_list.get(y));
	} else { 
	    for (int y = 0; y < old_list_size; y++) { 
		Disk  oo = (Disk) old_disk_list.get(y);
		if (new_disk_list.contains(oo) != true) {
		    removed_disks.add(oo);
		}
	    }
	}
    }

    /**
     * Same difference as handleDiskProcessing, but for VirtualDisk objects taken from
     * getVDisksFromExtentList; each element is cast, so a list holding other types throws
     * ClassCastException.
     */
    public void handleVDiskProcessing(Volume old_volume, Volume vol, ArrayList vdisks, ArrayList new_extents,

				      ArrayList added_disks, ArrayList removed_disks)
    {
	ArrayList old_disk_list = vdisks;
	ArrayList new_disk_list = VolumeFactory.getVDisksFromExtentList(new_extents);
        final int new_list_size = new_disk_list.size();
	final int old_list_size = old_disk_list.size();

	// if there are no old disks, all new disks are being added

	if (old_list_size == 0) {
	    for (int w = 0; w < new_list_size; w++) added_disks.add( (VirtualDisk) new_disk_list.get(w));
	} else { 
	    for (int w = 0; w < new_list_size; w++) { 
		VirtualDisk wo = (VirtualDisk) new_disk_list.get(w);
		if (old_disk_list.contains(wo) != true) {
		    added_disks.add(wo);
		}
	    }
	} 

	// if there are no new disks, all old disks are being removed

	if (new_list_size == 0) {
	    for (int y = 0; y < old_list_size; y++) removed_disks.add( (VirtualDisk) old_disk_list.get(y));
	} else { 
	    for (int y = 0; y < old_list_size; y++) { 
		VirtualDisk  oo = (VirtualDisk) old_disk_list.get(y);
		if (new_disk_list.contains(oo) != true) {
		    removed_disks.add(oo);
		}
	    }
	}
    }
    
    /**
     * Same difference as handleDiskProcessing, for LogicalUnit objects. An empty old list, as in
     * non-CysalioDE realms, makes every unit added.
     */
    public void handleLogicalUnitProcessing(Volume old_volume, Volume vol, ArrayList disks, ArrayList new_extents,

				     ArrayList added_disks, ArrayList removed_disks)
    {
	ArrayList old_disk_list = disks;
	// Each unit is cast to LogicalUnit, so a list holding other types throws ClassCastException,
	// which the modify handler's catch only logs.
	ArrayList new_disk_list = VolumeFactory.getLogicalUnitsFromExtentList(new_extents);
        final int new_list_size = new_disk_list.size();
	final int old_list_size = old_disk_list.size();

	// if there are no old units, all new units are being added

	if (old_list_size == 0) {
	    for (int w = 0; w < new_list_size; w++) added_disks.add( (LogicalUnit) new_disk_list.get(w));
	} else { 
	    for (int w = 0; w < new_list_size; w++) { 
		LogicalUnit wo = (LogicalUnit) new_disk_list.get(w);
		if (old_disk_list.contains(wo) != true) {
		    added_disks.add(wo);
		}
	    }
	} 

	// if there are no new units, all old units are being removed

	if (new_list_size == 0) {
	    for (int y = 0; y < old_list_size; y++) removed_disks.add( (LogicalUnit) old_disk_list.get(y));
	} else { 
	    for (int y = 0; y < old_list_size; y++) { 
		LogicalUnit oo = (LogicalUnit) old_disk_list.get(y);
		if (new_disk_list.contains(oo) != true) {
		    removed_disks.add(oo);
		}
	    }
	}
    }
    
    /**
     * Sends the modify updates in a fixed order: the volume globally and by realm, then mirrors,
     * extents, mirror extents, removed and added disks, and removed and added logical units. Each
     * list is sent only when non-empty.
     */
    private static void sendVolumeModifyEventsToGUIListeners(Volume orig_volume,
							 Mirror orig_mirror, 
							 ArrayList add_mirrors, 
							 ArrayList removed_mirrors,
							 ArrayList disk_extents,
							 ArrayList virtual_disk_extents, 
							 ArrayList mirror_disk_extents,
							 ArrayList mirror_vdisk_extents,
							 ArrayList added_disks,
							 ArrayList removed_disks,
							 ArrayList added_logical_units,
							 ArrayList removed_logical_units) 
    { 
	ievent.sendUpdate(orig_volume, UpdateEvent.modify_t, UpdateEvent.volumeEvent);  
	ievent.sendUpdate(orig_volume, UpdateEvent.modify_t, UpdateEvent.volumeEvent,
			  orig_volume.getRealm());
	
	if (add_mirrors.size() > 0) { 
	    ievent.sendUpdate(add_mirrors, UpdateEvent.create_t, 
			      UpdateEvent.mirrorEvent,
			      orig_volume);
	}
	
	if (removed_mirrors.size() > 0) { 
	    // Removed mirrors are announced with a modify update scoped to the volume, not a delete.
	    ievent.sendUpdate(removed_mirrors, UpdateEvent.modify_t, 
			      UpdateEvent.mirrorEvent,
			      orig_volume);
	}
	
	if (disk_extents.size() > 0) { 
	    ievent.sendUpdate(disk_extents, UpdateEvent.create_t, UpdateEvent.diskExtentEvent,
			      orig_volume, "handleVolumeModify: create new extents");	
	}
	
	if (virtual_disk_extents.size() > 0) { 
	    ievent.sendUpdate(virtual_disk_extents, UpdateEvent.create_t, 
			      UpdateEvent.virtualDiskExtentEvent,
			      orig_volume);
	}
	
	if (mirror_disk_extents.size() > 0) { 
	    // orig_mirror is the scope here; the modify handler passes null with an empty list, so
	    // this branch is not reached from it.
	    ievent.sendUpdate(mirror_disk_extents, UpdateEvent.modify_t, UpdateEvent.diskExtentEvent, orig_mirror, 
			      "handleVolumeModifyEvt:new,mirror");
	}
    
	// Removed disks and logical units are sent before the added ones.
	if (removed_disks.size() > 0) { 
	    ievent.sendUpdate(removed_disks, UpdateEvent.delete_t, 
			      UpdateEvent.diskEvent,
			      orig_volume);
	} 

	if (added_disks.size() > 0) { 
	    ievent.sendUpdate(added_disks, UpdateEvent.create_t, 
			      UpdateEvent.diskEvent,
			      orig_volume);
	} 
	
	if (removed_logical_units.size() > 0) { 
	    ievent.sendUpdate(removed_logical_units, UpdateEvent.delete_t, 
			      UpdateEvent.logicalUnitEvent, orig_volume);
	} 
	
	if (added_logical_units.size() > 0) { 
	    ievent.sendUpdate(added_logical_units, UpdateEvent.create_t, 
			      UpdateEvent.logicalUnitEvent,
			      orig_volume);
	} 
	
	
    }

    /**
     * For each new snapshot, every cached snapshot of the original that equals it but differs in
     * size has the new data copied in, is recached, and is announced globally and scoped to the
     * volume. For example, cached size 10 and new size 12 give one copy and two updates.
     */
    public void handleSnapshotSizeUpdate(String dns_name, ArrayList snapshot_list, Volume orig_volume, Volume new_volume)
    {
	// snapshot_list is the new list; copy changed sizes into the cached snapshots
	// and send an update for each changed one
 
        ArrayList s = new ArrayList();
 
	ArrayList s_list = orig_volume.getSnapshotList();
 
	for (int i = 0; i < snapshot_list.size(); i++) { 
	    Snapshot snew = (Snapshot) snapshot_list.get(i); // new one
 
	    for (int j = 0; j < s_list.size(); j++) { 
		Snapshot sold = (Snapshot) s_list.get(j);
		if (sold.equals(snew) == true) {
		    // Sizes are compared with equals, so snapshots with equal sizes are neither copied nor
		    // announced.
		    if (sold.getSize().equals(snew.getSize()) != true) { 
			sold.copy(snew);
			object_cache.add(sold);
			s.add(sold);
		    }
		}
	    }
	} 

	if (s.size() > 0) { 
	    for (int y = 0; y < s.size(); y++) { 
		Snapshot a = (Snapshot) s.get(y);
		ievent.sendUpdate(a, UpdateEvent.modify_t, UpdateEvent.snapshotEvent);
		ievent.sendUpdate(a, UpdateEvent.modify_t, UpdateEvent.snapshotEvent, orig_volume);

	    }
	} 
    }
	
    /**
     * For each new snapshot, its assignments are compared by getKey with those of the snapshot
     * SnapshotFactory knows under the same DNS name and id. Unknown old snapshots count as having
     * no assignments. The removal, addition and copy branches are chosen by comparing list sizes,
     * as in updateAssignedVolumesAndAssignedIntiatiors, and the new list is stored on the snapshot
     * at the end.
     */
    public static void updateAssignedSnapshotsAndAssignedIntiatiors(ArrayList new_snapshot_list) {
	
	for (int i = 0; i < new_snapshot_list.size(); i++) { 
	    Snapshot new_snapshot = (Snapshot)new_snapshot_list.get(i);
	    Snapshot old_snapshot = SnapshotFactory.getSnapshot(new_snapshot.getDnsName(), new_snapshot.getId());
	    ArrayList  old_initiator_list = new ArrayList();
	    ArrayList old_assigned_snapshot_list = new ArrayList();
	    if (old_snapshot != null) {
		old_assigned_snapshot_list = old_snapshot.getAssignedSnapshotList();
		for (int j = 0; j < old_assigned_snapshot_list.size(); j++) { 
		    AssignedSnapshot o = (AssignedSnapshot) old_assigned_snapshot_list.get(j);
		    old_initiator_list.add(o.getAssignedInitiator());
		}
	    } 
	    ArrayList  new_initiator_list = new ArrayList();
	    ArrayList new_assigned_snapshot_list = new_snapshot.getAssignedSnapshotList();
	    for (int k = 0; k < new_assigned_snapshot_list.size(); k++) {
		AssignedSnapshot n = (AssignedSnapshot) new_assigned_snapshot_list.get(k);
		new_initiator_list.add(n.getAssignedInitiator());
	    }
	    int last_index = 0;
	    int index = 0;
	    // Fewer or equal new assignments: each old assignment whose key is missing from the new
	    // list is undone.
	    if (new_assigned_snapshot_list.size() <= old_assigned_snapshot_list.size()) { 
		// assignments were removed
		for (int j = 0; j < old_assigned_snapshot_list.size(); j++) { 
		    AssignedSnapshot o = (AssignedSnapshot) old_assigned_snapshot_list.get(j);
		    boolean found = false;
		    
		    for (int y = 0; y < new_assigned_snapshot_list.size(); y++) { 
			found = false;
			AssignedSnapshot yo = (AssignedSnapshot) new_assigned_snapshot_list.get(y);
			if (yo.getKey().equals(o.getKey()) == true) { 
			    found = true;
			    break;
			}
		    }
		    if (found == false) { 
			AssignedInitiator ai = o.getAssignedInitiator();
			new_assigned_snapshot_list.remove(o);
			Snapshot s = SnapshotFactory.getSnapshot(o.getDnsName(), o.getId());
			if (s != null) { 
			    // The cached Initiator is looked up with the assigned initiator's own DNS name and
			    // id under the initiator type.
			    Initiator iitor = (Initiator) object_cache.get(ai.getDnsName(), ai.getId(), ManagedType.initiatorType);
			    iitor.removeAssignedInitiator(ai);
			    s.removeAssignedSnapshot(o);
			    Volume v = s.getVolume();
			    // The delete updates and the cache removal happen only when the snapshot has a
			    // volume; detaching from the initiator and snapshot happens whenever the snapshot
			    // exists.
			    if (v != null) { 
				ievent.sendUpdate(ai, UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent, v);
				
				ArrayList arr = new ArrayList();
				arr.add(o);
				ievent.sendUpdate(arr, UpdateEvent.delete_t, UpdateEvent.assignedSnapshotEvent, o.getAssignedInitiator());

				object_cache.remove(ai);
				object_cache.remove(o);
			    }
			}
		    }
		}
	    }
	    // More or equal new assignments: each new assignment whose key is missing from the old
	    // list is cached and linked in both directions.
	    if (new_assigned_snapshot_list.size() >= old_assigned_snapshot_list.size()) {
		// assignments were added
		for (int k = 0; k < new_assigned_snapshot_list.size(); k++) {
		    AssignedSnapshot n = (AssignedSnapshot) new_assigned_snapshot_list.get(k);
		    boolean found = false;
		    
		    for (int y = 0; y < old_assigned_snapshot_list.size(); y++) { 
			found = false;
			AssignedSnapshot yo = (AssignedSnapshot) old_assigned_snapshot_list.get(y);
			if (yo.getKey().equals(n.getKey()) == true) { 
			    found = true;
			    break;
			}
		    }
		    if (found == false) { 
			AssignedInitiator new_ainitiator = n.getAssignedInitiator();
			object_cache.add(new_ainitiator); 
			object_cache.add(n);
			new_ainitiator.setAssignedSnapshot(n);
			n.setAssignedInitiator(new_snapshot, new_ainitiator);
			// Because of setAssignedSnapshot just above, this returns n, so s is the snapshot n
			// refers to.
			AssignedSnapshot de_new_asnap = new_ainitiator.getAssignedSnapshot();
			Snapshot s = SnapshotFactory.getSnapshot(de_new_asnap.getDnsName(), de_new_asnap.getId());
			if (s != null) { 
			    Initiator iitor = (Initiator) object_cache.get(new_ainitiator.getDnsName(), new_ainitiator.getId(), 
									   ManagedType.initiatorType);
			    iitor.addAssignedInitiator(new_ainitiator);
			    s.addAssignedSnapshot(n);
			    Volume v = s.getVolume();
			    if (v != null) { 
				// The new assigned initiator is announced scoped to the volume and the realm, and
				// the assignment scoped to the initiator and the realm.
				ievent.sendUpdate(new_ainitiator, UpdateEvent.create_t, UpdateEvent.assignedInitiatorEvent, v);
				
				ievent.sendUpdate(new_ainitiator, UpdateEvent.create_t, UpdateEvent.assignedInitiatorEvent, 
						  new_ainitiator.getRealm());
				
				ievent.sendUpdate(n, UpdateEvent.create_t, UpdateEvent.assignedSnapshotEvent, new_ainitiator.getInitiator());
				
				ievent.sendUpdate(n, UpdateEvent.create_t, UpdateEvent.assignedSnapshotEvent, n.getRealm());
			    }
			}
		    }
		}
	    }
	    // Equal counts: matched assignments keep their old objects, which take the new data and
	    // are relinked to the new snapshot.
	    if (new_assigned_snapshot_list.size() == old_assigned_snapshot_list.size()) { 
		// same count: copy the new data into the matching old assignments
		for (int j = 0; j < new_assigned_snapshot_list.size(); j++) {
		    AssignedSnapshot n = (AssignedSnapshot) new_assigned_snapshot_list.get(j);
		    boolean found = false;
		    AssignedSnapshot ysave = null;
		    AssignedSnapshot osave = null;
		    for (int y = 0; y < old_assigned_snapshot_list.size(); y++) { 
			found = false;
			AssignedSnapshot yo = (AssignedSnapshot) old_assigned_snapshot_list.get(y);
			if (yo.getKey().equals(n.getKey()) == true) { 
			    found = true;
			    ysave = n;
			    osave = yo;
			    break;
			}
		    }
		    if (found == true) { 
			if (osave == null || ysave == null) continue;
			// Both the assignment and its assigned initiator receive the new data, so cached
			// references to the old objects stay valid.
			osave.copy(ysave);
			AssignedInitiator ai = osave.getAssignedInitiator();
			ai.copy(ysave.getAssignedInitiator());
			
			osave.setAssignedInitiator(new_snapshot, ai);
			ai.setAssignedSnapshot(osave);
			
			AssignedSnapshot de_new_asnap = ai.getAssignedSnapshot();
			Snapshot s = SnapshotFactory.getSnapshot(de_new_asnap.getDnsName(), de_new_asnap.getId());
			Volume v = s.getVolume();
			// Modify updates go out for the assigned initiator globally and scoped to the volume,
			// and for the assignment globally and scoped to its assigned initiator.
			ievent.sendUpdate(ai, UpdateEvent.modify_t, UpdateEvent.assignedInitiatorEvent);

			ievent.sendUpdate(ai, UpdateEvent.modify_t, UpdateEvent.assignedInitiatorEvent, v);
			
			ievent.sendUpdate(osave, UpdateEvent.modify_t, UpdateEvent.assignedSnapshotEvent);
			
			ievent.sendUpdate(osave, UpdateEvent.modify_t, UpdateEvent.assignedSnapshotEvent, osave.getAssignedInitiator());
			
		    }
		}
	    }
	    // The new list, after any removals above, becomes the snapshot's assignment list.
	    new_snapshot.setAssignedSnapshotList(new_assigned_snapshot_list);
	}
    }



    /**
     * Reconciles a volume's assignments with those of the volume VolumeFactory.getVolume returns
     * for the same DNS name and id. Removed ones are undone and announced, added ones are cached
     * and announced, and matched ones are updated in place. A null volume is ignored.
     */
    public static void updateAssignedVolumesAndAssignedIntiatiors(Volume new_volume) { 
	
	if (new_volume == null) return;

	Volume orig_volume = VolumeFactory.getVolume(new_volume.getDnsName(), new_volume.getId());
	
	ArrayList  old_initiator_list = new ArrayList();
	ArrayList old_assigned_volume_list = new ArrayList();
	AssignedVolume av = null;
	// Without an original, the old list stays empty, so every new assignment goes through the
	// addition branch.
	if (orig_volume != null) { 
	    old_assigned_volume_list = orig_volume.getAssignedVolumeList();
	    for (int i = 0; i < old_assigned_volume_list.size(); i++) { 
		av = (AssignedVolume) old_assigned_volume_list.get(i);
		old_initiator_list.add(av.getAssignedInitiator());
	    }
	} 
	
	ArrayList  new_initiator_list = new ArrayList();
	ArrayList new_assigned_volume_list = new_volume.getAssignedVolumeList();
	

	for (int i = 0; i < new_assigned_volume_list.size(); i++) {
	    AssignedVolume nav = (AssignedVolume) new_assigned_volume_list.get(i);
	    new_initiator_list.add(nav.getAssignedInitiator());
	}

	int last_index = 0;
	int index = 0;
	// The branches are picked by comparing list sizes: fewer new entries go through removal, more go
	// through addition, and equal counts go through removal, addition and the copy, each acting only
	// on its own unmatched or matched entries. Entries are matched by getKey(), not
	// by object identity.
	if (new_assigned_volume_list.size() <= old_assigned_volume_list.size()) { 
	    // assignments were removed
	    boolean found = false;
	    // With an empty new list the inner loop never runs, found stays false, and every old
	    // assignment is removed.
	    for (int i = 0; i < old_assigned_volume_list.size(); i++) { 
		AssignedVolume a = (AssignedVolume) old_assigned_volume_list.get(i);
		for (int j = 0; j < new_assigned_volume_list.size(); j++) { 
		    found = false;
		    AssignedVolume af = (AssignedVolume) new_assigned_volume_list.get(j);
		    if (af.getKey().equals(a.getKey()) == true) { 
			found = true;
			break;
		    }
		}
		if (found == false) { 
		    AssignedInitiator ai = a.getAssignedInitiator();
		    // A missing assignment is removed from the new list, dropped from the cache, detached
		    // from its cached initiator and from the new volume, and then announced in four delete
		    // updates.
		    new_assigned_volume_list.remove(a); 
		    object_cache.remove(ai);
		    object_cache.remove(a);
		    Initiator iitor = (Initiator) object_cache.get(ai.getDnsName(), ai.getId(), ManagedType.initiatorType);
		    iitor.removeAssignedInitiator(ai);
		    new_volume.removeAssignedVolume(a);
		    // The assigned initiator is announced scoped to the assignment's volume and to its
		    // realm, and the assignment scoped to the initiator and to its realm.
		    ievent.sendUpdate(ai, UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent,
				      a.getVolume());
		    ievent.sendUpdate(ai, UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent,
				      ai.getRealm());
		    ArrayList ao = new ArrayList();
		    ao.add(a);

		    ievent.sendUpdate(ao, UpdateEvent.delete_t, UpdateEvent.assignedVolumeEvent,
				      ai.getInitiator());
		    ievent.sendUpdate(ao, UpdateEvent.delete_t, UpdateEvent.assignedVolumeEvent,
				      a.getRealm());
		}
	    }
	}
	if (new_assigned_volume_list.size() >= old_assigned_volume_list.size()) {
	    // assignments were added
	    for (int i = 0; i < new_assigned_volume_list.size(); i++) {
		boolean found = false;
		AssignedVolume y = (AssignedVolume) new_assigned_volume_list.get(i);
		AssignedVolume o = null;
		for (int j = 0; j < old_assigned_volume_list.size(); j++) { 
		    found = false;
		    o = (AssignedVolume) old_assigned_volume_list.get(j);
		    if (o.getKey().equals(y.getKey()) == true) {
			found = true;
			break;
		    }
		}
		// An unmatched new assignment and its assigned initiator are cached before the four create
		// updates are sent.
		if (found == false) { 
		    AssignedInitiator ai = y.getAssignedInitiator();
		    object_cache.add(ai);
		    object_cache.add(y);
		    
		    ievent.sendUpdate(ai, UpdateEvent.create_t, UpdateEvent.assignedInitiatorEvent,
				      y.getVolume()); 
		    ievent.sendUpdate(ai, UpdateEvent.create_t, UpdateEvent.assignedInitiatorEvent,
				      ai.getRealm());			

		    ievent.sendUpdate(y, UpdateEvent.create_t, UpdateEvent.assignedVolumeEvent,
				      ai.getInitiator());
		    ievent.sendUpdate(y, UpdateEvent.create_t, UpdateEvent.assignedVolumeEvent,
				      y.getRealm());
		}
	    }
	}
	if (new_assigned_volume_list.size() == old_assigned_volume_list.size()) { 
	    // same count: copy the new data into the matching old assignments
	    for (int i = 0; i < new_assigned_volume_list.size(); i++) 
	    {
		boolean found = false;
		AssignedVolume y = (AssignedVolume) new_assigned_volume_list.get(i);
		AssignedVolume o = null;
		AssignedVolume ysave = null;
		AssignedVolume osave = null;
		for (int j = 0; j < old_assigned_volume_list.size(); j++) { 
		    found = false;
		    o = (AssignedVolume) old_assigned_volume_list.get(j);
		    if (o.getKey().equals(y.getKey()) == true) { 
			found = true;
			ysave = y; 
			osave = o; 
			break;
		    }
		}
		// A matched pair keeps the old objects: the old assignment and its assigned initiator take
		// the new data, and the updates tagged one to four are sent against them.
		if (found == true) { // copy 
		    if (osave != null && ysave != null) { 
			AssignedInitiator ainitorig = osave.getAssignedInitiator();
			AssignedInitiator ainitnew = ysave.getAssignedInitiator();
			
			osave.copy(ysave);
			ainitorig.copy(ainitnew);

			ievent.sendUpdate(ainitorig, UpdateEvent.modify_t, UpdateEvent.assignedInitiatorEvent,
					  ainitorig.getAssignedVolume(), "one");
			
			ievent.sendUpdate(osave, UpdateEvent.modify_t, UpdateEvent.assignedVolumeEvent, "two");
			
			AssignedInitiator ai = osave.getAssignedInitiator();
			
			ievent.sendUpdate(osave, UpdateEvent.modify_t, UpdateEvent.assignedVolumeEvent, ai, "three");
			
			if (ai != null) { 
			    ievent.sendUpdate(osave, UpdateEvent.modify_t, UpdateEvent.assignedVolumeEvent, ai.getInitiator(), "four");
			}
		    }
		}
	    }
	}
	// The resulting list, possibly pruned by the removal branch, becomes the new volume's
	// assignment list.
	new_volume.setAssignedVolumes(new_assigned_volume_list);
    }
    
    /**
     * Drops only the pool's extents from the cache; no update is sent and the pool itself stays
     * cached.
     */
    public static void deleteSnapshotPoolExtents(SnapshotPool sp)
    {
	ArrayList extents = sp.getDiskExtents();
	
 	for (int i = 0; i < extents.size(); i++) { 
	    Extent e = (Extent) extents.get(i);
	    object_cache.remove(e);
        }
    }
    
    /**
     * Removes the original's snapshot pool and its extents from the cache and clears the list
     * getDiskExtents returned, then caches the new volume's pool and extents. Either side may be
     * null.
     */
    public static void updateSnapshotPool(Volume orig, Volume vnew)
    {
	if (orig != null) { 
	    SnapshotPool spo = orig.getSnapshotPool();
	    if (spo != null) { 
		ArrayList extents = spo.getDiskExtents();
		for (int i = 0; i < extents.size(); i++) { 
		    Extent e = (Extent) extents.get(i);
		    object_cache.remove(e);
		}
		// The extent and pool delete updates go out only when the old pool had extents; an empty
		// old pool leaves the cache without any update.
		if (extents.size() > 0) { 
		    ievent.sendUpdate(extents, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent,
				      orig);
		    ievent.sendUpdate(spo, UpdateEvent.delete_t, UpdateEvent.snapshotPoolEvent);
		}
		extents.clear(); 
		object_cache.remove(spo);
	    } 
	} 
	if (vnew != null) {
	    SnapshotPool spnew = vnew.getSnapshotPool();
	    if (spnew != null) {
		ArrayList extents = spnew.getDiskExtents();
		
		for (int i = 0; i < extents.size(); i++) {
		    Extent e = (Extent) extents.get(i); 
		    object_cache.add(e);
		}
		object_cache.add(spnew);
		// Likewise the new pool and its extents are announced only when it has at least one
		// extent, though it is cached either way.
		if (extents.size() > 0) {
		    ievent.sendUpdate(spnew, UpdateEvent.create_t, UpdateEvent.snapshotPoolEvent);

		    ievent.sendUpdate(extents, UpdateEvent.create_t, UpdateEvent.diskExtentEvent, vnew);
		}
	    }
	} 
    }

}
