package cysalio.be.objects.disk;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

/** SlotEventHandler handles
 *  - create event 
 *  - modify event 
 */

public class SlotEventHandler extends AbstractEventHandler {
    
    /**
     * Single shared instance; the private constructor below keeps it the only one.
     */
    private static final SlotEventHandler handler  = new SlotEventHandler();
    
    public static SlotEventHandler getInstance() {
        return handler;
    }
    
    private SlotEventHandler() {}
    
    /* Step 1: Put in Cache
     * Step 2: Send the update
     * Step 3: Try to find the enclosure and put the slot in it.
     */
    public void handleCreateEvent(Session session, ObjectState child) {

        String dns_name = session.getDnsName();
        // A null result means the event had no state or no ID attribute; nothing is cached then.
        Slot slot = SlotFactory.processOneSlot(dns_name, child);
        
        if (Bug.DEBUGEVENT) {
            Bug.event("handleSlotCreateEvent: " + slot);
        }
        
        if (slot == null) {
            Bug.warn("SlotEventHandler: Slot is null");
            return;
        }

        /* Step 1: Do Cache Mgmt 
         * Just Add. Cache mgmt does not hurt on a create.
         */
        object_cache.add(slot);
        
        /* Step 2 and 3: Put Created Object In Parent 
         * However, it's possible the Slot is created 
         * but its disk enclosure has not been added yet.
         */
        ievent.sendUpdate(slot,
                          UpdateEvent.create_t,
                          UpdateEvent.slotEvent);
        // An empty enclosure name skips linking. The slot still stays cached and the global update
        // has already gone out.
        String enclosure_name = slot.getEnclosureName();
        if (!enclosure_name.equals("")) {
            Enclosure enclosure = EnclosureFactory.getDiskEnclosure(dns_name, enclosure_name);
            
            // The enclosure may not be loaded yet. In that case only the global update is sent,
            // and the slot is not linked.
            if (enclosure != null) {
                // This is a sanity test. The enclosure usually
                // creates the slots (auto)
                if (!enclosure.getSlotKeyList().contains(slot.getKey()))
                    enclosure.addSlotKeyToList(slot);
                // Send an slot update for this parent Enclosure 
                ievent.sendUpdate(slot,
                                  UpdateEvent.create_t,
                                  UpdateEvent.slotEvent,
                                  enclosure);
            }
            
        }
        
    }
    
    /** Delete events for slots are not handled.
     */
    public void handleDeleteEvent(Session session, ObjectState child) {
        // Deleted slots are neither removed from the cache nor removed from their enclosure.
        Bug.event("handleSlotDeleteEvent: NOT HANDLED");
    }
    
    
    /** The Slot Modify Event is raised anytime 
     * anything about the slot changes.
     * Updates the cached slot and the slot's disk and sends
     * the updates for them.
     */
    public void handleModifyEvent(Session session, ObjectState child) {
        
        String dns_name = session.getDnsName();
        Slot slot = SlotFactory.processOneSlot(dns_name, child);
        
        if (Bug.DEBUGEVENT) {
            Bug.event("HandleSlotModifyEvent: " + slot);
        }
        
        if (slot == null) {
            Bug.warn("SlotEventHandler(HandleSlotModifyEvent): SLOT is null");
            return;
        }
        
        // Relinking and the held disk updates only happen for a slot that is already cached. An
        // uncached slot goes straight to the disk handling further down.
        Slot cache_slot = (Slot)object_cache.get(slot.getKey());
        
        if (cache_slot != null) {
            
            // The cached slot may or may not have the disk for it.
            // However, the slot passed, should have a valid disk id.
            
            Disk lookup_disk = null;
            Disk found_disk  = null;
            Disk removed_disk = null;
            
            cache_slot.getDisk();
            
            Enclosure enclosure = null;
            // The enclosure is looked up by enclosure id, not by name. Null, empty and "Unk" skip
            // the lookup, so enclosure stays null and is passed as null to the updates below.
            String enclosure_name = slot.getEnclosureId();
            //EID name is used to find the enclosure in realm
            if (enclosure_name == null) {
                if (Bug.DEBUGWARN) {
                    Bug.warn("SEH(modify):: enclosure name is null for slot " + slot.getName());
                }
            }
            if (enclosure_name != null && !enclosure_name.equals("") && !enclosure_name.equalsIgnoreCase("Unk")) {
                enclosure       = EnclosureFactory.getDiskEnclosure(dns_name, enclosure_name);
                if (enclosure != null) {

                    if (!enclosure.getSlotKeyList().contains(cache_slot.getKey())) {
                        enclosure.addSlotKeyToList(cache_slot);
                    }
                    
                    /* Get the new Disk from the slot.
                     */
                    Disk disk_slot = slot.getDisk();
                    
                    int index = -1;;
                
                    if (disk_slot != null) {
                        
                        // A disk whose create update is held in the queue is matched through the
                        // queue's own equality. It is linked to the enclosure and then released,
                        // so its update goes out after the slot update.
                        if (ievent.diskCreateEventQueue.contains(disk_slot)) {
                            index = ievent.diskCreateEventQueue.indexOf(disk_slot);
                            found_disk = (Disk)ievent.diskCreateEventQueue.get(index);
                            // A null queue entry ends the event here, before the slot is copied or
                            // any update is sent.
                            if (found_disk == null) {
                                return;
                            }
                            if (!enclosure.getDiskKeyList().contains(found_disk.getKey())) {
                                enclosure.addDiskKeyToList(found_disk);
                                ievent.sendUpdate(found_disk, 
                                                  UpdateEvent.create_t,
                                                  UpdateEvent.diskEvent,
                                                  enclosure);
                            }
                            // Put creation of disk update on hold
                            lookup_disk = found_disk;
                            // Remove by index only after the entry has been read.
                            ievent.diskCreateEventQueue.remove(index);
                        }
                        
                        // A disk held in the modify queue gets the same linking. Its update is
                        // deferred until it has taken the slot's id and position.
                        if (ievent.containsDiskModifyEventQueue(disk_slot)) {
                            // Get the index of the disk in the queue
                            index = ievent.indexDiskModifyEventQueue(disk_slot);
                            found_disk = ievent.getDiskModifyEventQueue(index);
                            
                            if (!enclosure.getDiskKeyList().contains(found_disk.getKey())) {
                                enclosure.addDiskKeyToList(found_disk);
                                ievent.sendUpdate(found_disk,
                                                  UpdateEvent.create_t,
                                                  UpdateEvent.diskEvent,
                                                  enclosure);
                            }
                            
                            removed_disk = found_disk;
                            // Send to modify later.
                            ievent.removeDiskModifyEventQueue(index);
                        }
                        
                        
                    }
                }

            }
            
            // note: that the slot's disk id may indicate that
            // the disk has been pulled since
            // the slot will have 'removed'
            cache_slot.copy(slot);
            // The slot update goes out before any held disk update.
            ievent.sendUpdate(cache_slot,
                              UpdateEvent.modify_t,
                              UpdateEvent.slotEvent,
                              enclosure);
            
            /* Send update on the disk, if applicable
             */
            if (lookup_disk != null) {
                ievent.sendUpdate(lookup_disk,
                                  UpdateEvent.create_t,
                                  UpdateEvent.diskEvent,
                                  enclosure);
            }
            if (removed_disk != null) {
                // The held disk takes its slot id and position from the incoming slot state.
                removed_disk.setSlotId(slot.getId());
                removed_disk.setDiskPosition(slot.getPosition());
                ievent.sendUpdate(removed_disk,
                                  UpdateEvent.modify_t,
                                  UpdateEvent.diskEvent,
                                  enclosure);
            }
            
        }
        
        
        /* Ok, now handle the slot's disk, if applicable.
         */
        String slot_disk_id = slot.getDiskId();
        //Get it from cache using name      
        Disk cache_disk = (Disk)object_cache.get(dns_name, slot_disk_id, ManagedType.diskType);
        // The disk is looked up by the slot's disk id even when the slot was not cached. If the
        // disk is not cached, the event ends here with no disk updates.
        if (cache_disk == null) {
            Bug.warn("SlotEventHandler(HandleSlotModifyEvent) slot's DISK is null");
            return;
        }
        
        /* This is really the re-order event for 
         * the backend disks associated with this slot.
         */

        cache_disk.copy(slot);
        
        // This name is read after copying from the slot, so it reflects the slot's data.
        String disk_enclosure_name   = cache_disk.getEnclosureName();
        if (!disk_enclosure_name.equals("")) {
            Enclosure disk_enclosure = EnclosureFactory.getDiskEnclosure(cache_disk.getDnsName(), disk_enclosure_name);
            
            if (disk_enclosure != null) {
                
                // The second argument differs between a first link of the disk to the enclosure
                // and a repeat update.
                if (!disk_enclosure.getDiskKeyList().contains(cache_disk.getKey())) {
                    disk_enclosure.addDiskKeyToList(cache_disk);
                    ievent.sendUpdate(cache_disk,
                                      UpdateEvent.create_t,
                                      UpdateEvent.diskEvent,
                                      disk_enclosure);
                }
                else {
                    ievent.sendUpdate (cache_disk,
                                       UpdateEvent.modify_t, 
                                       UpdateEvent.diskEvent, 
                                       disk_enclosure);
                }
                
            } else {
                Bug.warn("slot modified, disk !null: enclosure is null: ");
            }
        }
        else {
            Bug.warn("slot modified disk: enclosure_name is \"\" ");
        }
        
        // global
        ievent.sendUpdate(cache_disk, UpdateEvent.modify_t, UpdateEvent.diskEvent);
        
        // the disk's realm.
        ievent.sendUpdate(cache_disk,
                          UpdateEvent.modify_t,
                          UpdateEvent.diskEvent, 
                          cache_disk.getRealm());
        
    }
}
