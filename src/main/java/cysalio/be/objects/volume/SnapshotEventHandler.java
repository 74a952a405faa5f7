/*
 * Applies snapshot create, delete and modify events from a session to the inherited object cache
 * and to the parent volume, then sends update events through the inherited ievent. Create events
 * rebuild the snapshot list from the event and add only snapshots whose names the parent volume
 * lacks. Delete events clear the snapshot's pool extents, initiator mappings and cache entries.
 * Modify events first pass the event to the volume or mirrorset handler by volume type, then copy
 * fresh data onto the cached snapshot so that existing references to it stay current.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;
import java.util.Hashtable;

public class SnapshotEventHandler extends AbstractEventHandler {
	private static final SnapshotEventHandler handler = new SnapshotEventHandler();

	private static VolumeEventHandler volume_handler = VolumeEventHandler.getInstance();
	private static MirrorsetEventHandler mirrorset_handler = MirrorsetEventHandler.getInstance();

	/**
	 * Keyed by the string form of a volume key; getCachedSnaps reads and removes an entry in one
	 * step, so each cached list is handed out at most once.
	 */
	private static Hashtable new_snap_cache = new Hashtable(89);
	
	private SnapshotEventHandler() {
	}

	public static SnapshotEventHandler getInstance() {
		return handler;
   	}

	public String getSnapshotId(String dnsName, ObjectState objectState) {
		return getSnapshotId(dnsName, objectState, "DeletedSnapshotID");
	}

	/**
	 * Scans attributes in order, mapping each name through MOFactory.getKey, and returns the value
	 * of the first one whose key equals keyName ignoring case. Returns null when none matches;
	 * dnsName plays no part in the lookup.
	 */
	private String getSnapshotId(String dnsName, ObjectState object_state, String keyName) {
		String result = null;
    	int valuesSize = object_state.numAttrs();

    	for(int index = 0; index < valuesSize; index++) {
			String key = MOFactory.getKey(object_state.getAttrName(index));
				
			if(key == null) {
				if(Bug.DEBUGWARN) 
					Bug.warn("SnapshotEventHandler(getSnapshotName): no key provided at index: "+index);
			} else if(key.equalsIgnoreCase(keyName)) {
				return object_state.getAttrValue(index);
			}
		}
		return result;
	}

	/**
	 * A snapshot counts as new only if no snapshot on the parent volume has the same name and it
	 * is not already in the object cache. Each new one is linked to its parent, then announced
	 * twice: once on its own and once with the parent volume as context.
	 */
	public void handleCreateEvent(Session session, ObjectState object_state) {
		String dns_name = session.getDnsName();
		Bug.event("HandleSnapshotCreateEvent");

		Volume parentVolume = null;
		
		if(object_state.getChild(0) == null && Bug.DEBUGWARN) {
			Bug.warn("SnapshotEventHandler(handleSnapshotCreateEvent) child is null");
			return;
		}

		parentVolume = SnapshotFactory.processSnapshotVolume(dns_name, object_state);
		
		if(parentVolume == null) {
			if(Bug.DEBUGWARN) Bug.warn("SnapshotEventHandler(Create): Volume is null");
			return;
		}
		
		ArrayList snapshotList = parentVolume.getSnapshotList();
		ArrayList newSnapshotList = SnapshotFactory.processAllSnapshots(dns_name, object_state, parentVolume);
		
		for(int i=0; i<newSnapshotList.size(); i++ ){
			boolean found = false;
			Object o = newSnapshotList.get(i);
			// Entries in the rebuilt list that are not Snapshot objects are skipped.
			if(o instanceof Snapshot) {
				Snapshot snap = (Snapshot) o;
				
				for(int j = 0;j<snapshotList.size();j++){
					Snapshot existingSnapshot = (Snapshot)snapshotList.get(j);
					
					if(existingSnapshot.getName().equals(snap.getName())){
						found = true;
						break;
					} 
				}
				if(!found){
					if(!object_cache.contains(snap)) {
						object_cache.add(snap);
						snap.setVolumeManagedKey(parentVolume.getKey());
						snap.setVolume(parentVolume);
						parentVolume.addSnapshot(snap);
						
						ievent.sendUpdate(snap, UpdateEvent.create_t, UpdateEvent.snapshotEvent);
						ievent.sendUpdate(snap, UpdateEvent.create_t, UpdateEvent.snapshotEvent, parentVolume);
					}
				}
			} 
		}
	}

	/**
	 * Finds the snapshot through the DeletedSnapshotID attribute and the session's DNS name; it
	 * returns without changes if the id, the cached snapshot or the cached parent volume is
	 * missing.
	 */
	public void handleDeleteEvent(Session session, ObjectState object_state) {
		String dns_name = session.getDnsName();

		Bug.event("HandleSnapshotDeleteEvent");

		String id = getSnapshotId(dns_name, object_state);

		if(Bug.DEBUGEVENT) 
			Bug.event("HandleSnapshotDeleteEvent "+id);
		
		if(id == null) {
			if(Bug.DEBUGWARN) 
			   Bug.warn(" SnapshotEventHandler: SNAPSHOT: Object_Delete ERROR id not found: "+id);
			return;
		}

		Snapshot remove_snapshot = null;

		remove_snapshot = (Snapshot)object_cache.get(dns_name, id, ManagedType.snapshotType);
		
		if(remove_snapshot == null) {
			if(Bug.DEBUGWARN)
				Bug.warn("SnapshotEventHandler: SNAPSHOT: Object_Delete ERROR snapshot is null");
			return;
		}

		Volume parentVolume = remove_snapshot.getVolume();
		Volume volume = (Volume)object_cache.get(dns_name, parentVolume.getId(), ManagedType.volumeType);
		if(volume == null) 
			return;


		remove_snapshot.removeAllDiskExtents();

		// The parent volume's snapshot pool leaves the cache, and its extents are announced as
		// deleted and removed only when there are any.
		SnapshotPool pool = volume.getSnapshotPool();
		ArrayList snap_disk_extents = null;
		if(pool != null) {
			snap_disk_extents = pool.getDiskExtents();
			object_cache.remove(pool);
			if(snap_disk_extents != null && snap_disk_extents.size() > 0) {
				ievent.sendUpdate(snap_disk_extents, UpdateEvent.delete_t, UpdateEvent.diskExtentEvent, volume);
				object_cache.remove(snap_disk_extents);
			}
		}

		ArrayList assignedInitiators = remove_snapshot.getChildren(ManagedChildrenType.INITIATOR_CHILDREN);
		AssignedInitiator ainitiator = null;
		AssignedSnapshot assignedSnapshot = null;
		
		// For each initiator mapped to the snapshot, listeners hear first of the initiator
		// mapping's deletion and then of the AssignedSnapshot's deletion against its initiator;
		// only after that do both leave the cache.
		for(int i=0; i<assignedInitiators.size(); i++) {
			ainitiator = (AssignedInitiator)assignedInitiators.get(i);
			assignedSnapshot = ainitiator.getAssignedSnapshot();
			
			ievent.sendUpdate(ainitiator, UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent, remove_snapshot);

			if(assignedSnapshot != null) {
			   ArrayList alist2 = new ArrayList();
			   alist2.add(assignedSnapshot);
			   
			   ievent.sendUpdate(alist2, UpdateEvent.delete_t, UpdateEvent.assignedSnapshotEvent, ainitiator.getInitiator());
			}

			if(assignedSnapshot != null)
				object_cache.remove(assignedSnapshot);
			if(ainitiator != null)
				object_cache.remove(ainitiator);
		}
		try {
			// A null pointer raised inside removeSnapshot is logged with its stack trace instead
			// of ending the handler, so the delete events and cache removal below still run.
			volume.removeSnapshot(remove_snapshot);
		} catch(NullPointerException exc) {
			if(Bug.DEBUGWARN)
				Bug.warn("SnapshotEventHandler: volume should not be null: "+volume);
			Bug.stackTrace(exc);
		}

		ievent.sendUpdate(remove_snapshot, UpdateEvent.delete_t, UpdateEvent.snapshotEvent);		
		ievent.sendUpdate(remove_snapshot, UpdateEvent.delete_t, UpdateEvent.snapshotEvent, volume);		

		// Removed from the cache last, after listeners have received both delete events.
		object_cache.remove(remove_snapshot);
	}

	// Returns and removes the cached snapshot list for the volume
	public ArrayList getCachedSnaps(Volume vol) {
		String keyStr = vol.getKey().toString();
		ArrayList snaps = (ArrayList)new_snap_cache.get(keyStr);
		new_snap_cache.remove(keyStr);
		return snaps;
	}

	/**
	 * The volume type picks a secondary handler, compared ignoring case: Basic goes to the volume
	 * handler, Clone to the mirrorset handler, and other types to neither. It runs before the
	 * snapshot itself is updated.
	 */
	public void handleModifyEvent(Session session, ObjectState object_state) {
		Bug.event("HandleSnapshotModifyEvent: ");
		String dns_name = session.getDnsName();

		Snapshot orig_snap = null;
		Snapshot snapshot = null;
		ArrayList alist = new ArrayList();

		ObjectState child = object_state.getChild(0);
		if(child == null) {
			return;
		}

		String volumeId = SnapshotFactory.processSnapshotVolumeId(child);
		if(volumeId == null) {
			return;
		}

		Volume snapVolume = VolumeFactory.getVolume(dns_name, volumeId);
		if(snapVolume == null) {
			if(Bug.DEBUGWARN) 
				Bug.warn("SEH(modify): volume is null");
			return;
		}
		
		String volumeType = snapVolume.getVolumeType();
		if(volumeType.equalsIgnoreCase("Basic")) {
			volume_handler.handleModifyEvent(session, object_state);
		} else if(volumeType.equalsIgnoreCase("Clone")) {
			mirrorset_handler.handleModifyEvent(session, object_state);
		}

		// The snapshot attribute supplies the name that, together with the child state, resolves
		// the snapshot id.
		String name = object_state.getAttrValue("snapshot");
		String snapId = SnapshotFactory.processSnapshotId(child, name);
		if(snapId == null) {
			if(Bug.DEBUGWARN) Bug.warn("Snapshot name is null, cannot delete");
			return;
		}

		orig_snap = (Snapshot)object_cache.get(dns_name, snapId, ManagedType.snapshotType);
		if(orig_snap == null) {
			if(Bug.DEBUGWARN)
				Bug.warn("SEH(modify): orig_snap is null for name "+name);
			return;
		}

		ArrayList newSnapshotList = SnapshotFactory.processAllSnapshots(dns_name, object_state, snapVolume);
		// If several rebuilt snapshots share the cached snapshot's id, the last one wins; if none
		// matches, the event is dropped.
		for(int i=0; i<newSnapshotList.size(); i++) {
			Snapshot snap = (Snapshot)newSnapshotList.get(i);
			ArrayList assignedSnapshotList = snap.getAssignedSnapshotList();

			for(int i2=0; i2<assignedSnapshotList.size(); i2++) {
				AssignedSnapshot asnap = (AssignedSnapshot)assignedSnapshotList.get(i2);
			}
			if(snap.getId().equals(orig_snap.getId())) {
				snapshot = snap;
			}
		}
		if(snapshot == null) {
			return;
		}

		// Copying onto the cached object rather than replacing it keeps every holder of that
		// reference current; its parent volume link and key stay as they were.
		orig_snap.copy(snapshot);

		ievent.sendUpdate(orig_snap, UpdateEvent.modify_t, UpdateEvent.snapshotEvent);

		if(snapVolume != null)
			ievent.sendUpdate(orig_snap, UpdateEvent.modify_t, UpdateEvent.snapshotEvent, snapVolume);
	}
}
