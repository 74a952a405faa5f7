/*
 * Holds one shared IEvent instance that queues disks and logical units for later handling and
 * routes update events to registered listeners. Each listener is stored under a key that
 * UpdateEventUtil.getListenerKey builds from an event type and an optional scope object, and each
 * key owns one EventListenerList. The sendUpdate overloads wrap an object or a list in an
 * UpdateEvent and pass it to fireUpdateListener. That method picks the list for the matching key
 * and hands it to notify, which delivers the event later on the Swing event thread.
 * syncUpdateCacheAdd either registers a listener, or puts a new volume into the ObjectCache and
 * then fires unscoped and realm-scoped create events.
 */
package cysalio.be.objects;

import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Mirror;
import cysalio.be.objects.volume.Volume;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateEventUtil;
import cysalio.util.event.UpdateListener;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class IEvent {

    ///// Singleton pattern
    private static IEvent ievent = null;

    ///// instantiate objectCache
    private static ObjectCache object_cache = ObjectCache.getInstance();
    
    ///// local constants

    /**
     * Event groups
     */
    // disks queued for create events
    public ArrayList diskCreateEventQueue = new ArrayList();

    // disks queued for modify events
    private ArrayList diskModifyEventQueue = new ArrayList();
    
    // logical units queued for create events
    public ArrayList lunCreateEventQueue = new ArrayList();
    
    //
    //// listeners
    //
    private EventListenerList listenerList; // used to keep reference to currently fired eventListeners
    /**
     * Maps each listener key string, built by getListenerKey from an event type and an optional
     * scope object, to the EventListenerList of listeners registered under that exact pair. A list
     * is created on first registration and stays in the table even after its last listener is
     * removed.
     */
    private Hashtable listenerTable = new Hashtable();
    
    // private to enforce singleton pattern
    private IEvent() { }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so every
     * caller shares the queues and the listener table.
     */
    public static IEvent getInstance() {
        if (ievent == null) 
            ievent = new IEvent();
        return ievent;
    }
    
    ///// addGroup add to disk create queue
    public void addDiskToCreateEventQueue(Disk disk){
        // No lock and no duplicate check here, so the same disk can be queued twice.
        // diskCreateEventQueue is also public, so callers may change it directly.
        diskCreateEventQueue.add(disk);
    }
    
    // add to disk queue
    // make sure no duplicates
    public void addDiskToModifyEventQueue(Disk disk){
        // Every method on diskModifyEventQueue locks the list itself, so this contains, remove and
        // add run as one step for other users of these methods. The nested remove takes the same
        // monitor again, which Java allows. Re-adding moves the disk to the tail, so a disk
        // appears at most once: with [A, B], adding A gives [B, A].
        synchronized(diskModifyEventQueue) {
            if (diskModifyEventQueue.contains(disk)) {
                removeDiskModifyEventQueue(disk);
            }
            diskModifyEventQueue.add(disk);
        }
    }
    // get size of queue
    public int getDiskModifyQueueSize() {
        synchronized(diskModifyEventQueue) {
            return diskModifyEventQueue.size();
        }
    }
    // see if queue contains disk
    public boolean containsDiskModifyEventQueue(Disk disk) {
        synchronized(diskModifyEventQueue) {
            return diskModifyEventQueue.contains(disk);
        }
    }
    // get index of disk in queue
    public int indexDiskModifyEventQueue(Disk disk) {
        synchronized(diskModifyEventQueue) {
            return diskModifyEventQueue.indexOf(disk);
        }
    }
    // get disk at queue index
    public Disk getDiskModifyEventQueue(int ind) {
        synchronized(diskModifyEventQueue) {
            // Throws IndexOutOfBoundsException for an index outside 0..size-1. An index obtained
            // earlier from indexDiskModifyEventQueue may be stale, because the lock is released
            // between the two calls.
            return (Disk)diskModifyEventQueue.get(ind);
        }
    }
    // remove disk from queue
    public void removeDiskModifyEventQueue(Disk disk) {
        synchronized(diskModifyEventQueue) {
            // The disk must already be queued: for an absent disk indexOf gives -1, and remove(-1)
            // throws IndexOutOfBoundsException. Only the first equal entry is removed.
            removeDiskModifyEventQueue(diskModifyEventQueue.indexOf(disk));
        }
    }
    // remove disk from queue at index
    public void removeDiskModifyEventQueue(int ind) {
        synchronized(diskModifyEventQueue) {
            diskModifyEventQueue.remove(ind);
        }
    }
    
    ///// addGroup add to lun group list
    public void addLogicalUnitToCreateEventQueue(LogicalUnit lun){
        // Like the disk create queue, this list is unlocked and has no duplicate check.
        lunCreateEventQueue.add(lun);
    }      
    
    ///// removeGroup remove from lun group list
    public void removeLogicalUnitFromCreateEventQueue(LogicalUnit lun){
        // Removes the first equal entry; an absent unit leaves the list unchanged.
        lunCreateEventQueue.remove(lun);
    }      
    
    ///// getLogicalUnitCreateEventQueue get create LUN event queue
    public ArrayList getLogicalUnitCreateEventQueue(){
        // Returns the live list rather than a copy, so changes made by the caller alter the queue
        // itself.
        return lunCreateEventQueue;
    }

    /**
     * Two modes share this synchronized entry point. With a non-null eventlist it only registers
     * updatelistener and ignores the other arguments, which is how addUpdateListener uses it. With
     * a null eventlist it caches the volume and announces it.
     */
    public synchronized void syncUpdateCacheAdd( Volume volume, EventListenerList eventlist, UpdateListener updatelistener, Mirror mirrorset) {
        if (eventlist != null) {
            eventlist.add(UpdateListener.class, updatelistener);
            return;
        }
        if (Bug.DEBUGEVENT) Bug.event("syncUpdatecacheAddVolume: add volume to cache " + volume);
        // If the cache rejects the volume, the method returns without caching mirrorset or sending
        // any event. The warning is written only when Bug.DEBUGWARN is set.
        if (!object_cache.add(volume)){
            if (!Bug.DEBUGWARN) return;
            if (mirrorset != null) {
                Bug.warn("IEvent: VOLUME: Object_Create: volume not added. name: " + volume.getName());
            } else {
                Bug.warn("IEvent: Error MirrorSet create: Volume is: " + volume );
            }
            return;
        }
        // The mirror set is cached only after its volume has been accepted.
        if (mirrorset != null)
            object_cache.add(mirrorset);

        // Two create events go out. This one reaches listeners registered for volumeEvent with no
        // scope; the next reaches those registered for volumeEvent scoped to the volume's realm.
        this.sendUpdate(volume,UpdateEvent.create_t,UpdateEvent.volumeEvent);
        // send update event w/ realm as filter
        Realm realm = volume.getRealm();
        this.sendUpdate(volume,UpdateEvent.create_t,UpdateEvent.volumeEvent, realm);
    }

    
    /**
     * Registers for events of moType with no scope object, so the listener hears only unscoped
     * sends of that type.
     */
    public void addUpdateListener(UpdateListener l, Integer moType) {
        addUpdateListener(l,moType,null);
    }

    // l = the listener
    // moType = "volumeEvent", "allEvents", etc
    // mo = ManagedObject filter
    public synchronized void addUpdateListener(UpdateListener l, Integer moType, ManagedObject mo) {
        String key= getListenerKey(moType,mo);
        // The first registration for a key creates its list. EventListenerList does not check for
        // duplicates, so adding the same listener twice under one key makes it receive each event
        // twice.
        if (! listenerTable.containsKey(key)) {
            EventListenerList listenerList = new EventListenerList();
            listenerTable.put(key, listenerList);
            // A null volume with a non-null list sends syncUpdateCacheAdd down its register-only
            // branch; the nested call reuses this object's lock.
            syncUpdateCacheAdd(null, listenerList,l,null);
        } else {
            syncUpdateCacheAdd(null, (EventListenerList)listenerTable.get(key),l,null);
        }
    }


    public void removeUpdateListener(UpdateListener l, Integer moType) {
        removeUpdateListener(l,moType, null);
    }
    
    public void removeUpdateListener(UpdateListener l, Integer moType, ManagedObject mo) {
        if (Bug.DEBUGUPDATE) Bug.update("IEvent: removeUpdateListener: enter: listener: " + l);
        String key = getListenerKey(moType, mo);
        // Removing under a key that was never registered does nothing.
        if (! listenerTable.containsKey(key)) {
            return;
        }
        EventListenerList list = (EventListenerList)listenerTable.get(key);
        // Takes out one registration of l; a listener added twice needs two removals to stop
        // receiving events.
        list.remove(UpdateListener.class, l);
    }

    /**
     * Prints each key, then its listeners, one per tab-indented line.
     */
    public String updateListenerListToString() {
        StringBuffer strbuf = new StringBuffer();
        Enumeration enumkeys = listenerTable.keys();
        EventListenerList list;
        while (enumkeys.hasMoreElements()) {
            Object eventTypeKey = enumkeys.nextElement();
            if (eventTypeKey instanceof String){
                strbuf.append((String)eventTypeKey);
                strbuf.append(":\n");
                list = (EventListenerList)listenerTable.get((String)eventTypeKey);
            } else{
                strbuf.append(UpdateEvent.eventTypeToString((Integer)eventTypeKey));
                strbuf.append(":\n");
                list = (EventListenerList)listenerTable.get((Integer)eventTypeKey);
            }
            // getListenerList returns alternating class and listener entries, and only the
            // listeners pass the instanceof test. The printed indices are therefore odd: the first
            // two listeners show as listener[1] and listener[3].
            Object[] listeners = list.getListenerList();
            for (int i=0; i < listeners.length; i++) {
                if (listeners[i] instanceof UpdateListener) {
                    strbuf.append("\tlistener[").append(i);
                    strbuf.append("]= ");
                    strbuf.append(listeners[i]);
                    strbuf.append("\n");
                }
            }
        }
        return strbuf.toString();
    }

    /**
     * Same listing as the method above, limited to String keys that contain match as a substring.
     */
    public String updateListenerListToString(String match) {
        StringBuffer strbuf = new StringBuffer();
        Enumeration enumkeys = listenerTable.keys();
        EventListenerList list;
        while (enumkeys.hasMoreElements()) {
            Object eventTypeKey = enumkeys.nextElement();
            if (eventTypeKey instanceof String) {
                if (((String)eventTypeKey).indexOf(match) < 0) continue;
                strbuf.append((String)eventTypeKey);
                strbuf.append(":\n");
                list = (EventListenerList)listenerTable.get((String)eventTypeKey);
            } else {
                strbuf.append(UpdateEvent.eventTypeToString((Integer)eventTypeKey));
                strbuf.append(":\n");
                list = (EventListenerList)listenerTable.get((Integer)eventTypeKey);
            }
            Object[] listeners = list.getListenerList();
            for (int i=0; i < listeners.length; i++) {
                if (listeners[i] instanceof UpdateListener) {
                    strbuf.append("\tlistener[").append(i);
                    strbuf.append("]= ");
                    strbuf.append(listeners[i]);
                    strbuf.append("\n");
                }
            }
        }
        return strbuf.toString();
    }


    private String getListenerKey(Integer moType, ManagedObject mo) {
        return UpdateEventUtil.getListenerKey(moType, mo);
    }
    

    public void fireUpdateListener(UpdateEvent evt) {
        fireUpdateListener(evt,null);
    }

    public void fireUpdateListener(UpdateEvent evt, ManagedObject mo) {
        // A null event is ignored.
        if (evt == null) return;
        String key = getListenerKey(evt.getMOType(), mo);
        // An allEvents event goes only to the unscoped allEvents list, whatever mo was given.
        if (evt.getMOType().equals(UpdateEvent.allEvents)) {
            EventListenerList listenerList = (EventListenerList)listenerTable.get(getListenerKey(UpdateEvent.allEvents,null));
            if (listenerList == null ) {
                return;
            }
            // ievent is the shared instance, the same object as this once getInstance has run.
            ievent.notify(evt,listenerList);
            return;
        }
        // Other event types reach only the list stored under the exact type and scope key.
        // Listeners registered for allEvents are not called here, and an unscoped send does not
        // reach scoped listeners.
        EventListenerList listenerList = (EventListenerList)listenerTable.get(key);
        if (listenerList != null) {
            ievent.notify(evt,listenerList);
        }
        if (Bug.DEBUGUPDATE) Bug.update("IEvent(fireUpdateListener): " + key);
    }

    // notify the listeners on the Swing event thread, last registered first
    private void notify(final UpdateEvent evt, EventListenerList l) {
        if (l == null)
            return;
        // Copies the current listeners now, so registrations or removals made after this call do
        // not change who receives this event.
        final EventListener[] listeners = l.getListeners(UpdateListener.class);
        if ( listeners.length <= 0 ) return;
        
        final Runnable runnable = new Runnable() {
                public void run() {
                    int size = listeners.length;
                    // Walks the copy from last to first, so the most recently registered listener
                    // is updated first.
                    for (int i = size -1; i >= 0; i--) {
                        ((UpdateListener)listeners[i]).update(evt);
                    }
                }
            };
        Thread.yield();
        // Delivery is asynchronous: update runs later on the Swing event dispatch thread, and this
        // method returns before any listener has seen the event.
        SwingUtilities.invokeLater(runnable);
    }

    
    /**
     * Send a MO update:  object, type, MO Type
     **/
    public void sendUpdate( ManagedObject object, int type, Integer event_type_id){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent: sendUpdate: " + object + "type: " + type);
        }
        // The event's source is this IEvent and no scope is passed, so only listeners registered
        // without a scope object receive it.
        fireUpdateListener(new UpdateEvent(this, object, type, event_type_id));
    }
    
    /**
     * Send an update with sender
     **/
    public void sendUpdate(ManagedObject object, int type, Integer event_type_id, String sender){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent: sendUpdate: " + object + "type: " + type
                    + ", sender=" + sender);
        }
        // The sender string travels inside the event; routing is the same as in the overload
        // without a sender.
        fireUpdateListener(new UpdateEvent(this, object, type, event_type_id, sender));
    }
    
    /**
     * From List
     * Send a MO update of a list of MO's
     **/
    
    public void sendUpdate(ArrayList objectList, int type, Integer event_type_id){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent: sendUpdate(list): motype=" + event_type_id + "type: " + type);
        }

        // The whole list travels as one event, so each listener's update is called once, not once
        // per object.
        fireUpdateListener(new UpdateEvent(this, objectList, type, event_type_id));

    }
    
    /**
     * From List with sender info
     */
    public void sendUpdate(ArrayList objectList, int type, Integer event_type_id, String sender){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent: sendUpdate(list): motype=" + event_type_id + "type: " + type
                    + ", sender=" + sender);
        }
        
        fireUpdateListener(new UpdateEvent(this, objectList, type, event_type_id, sender));
    }

    /**
     * Scoped updates
     */
    public void sendUpdate(ManagedObject object, int type, Integer event_type_id, ManagedObject scope){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent(sendUpdate) scoped: " + object + "type: " + type
                    + ", scope=" + scope);
        }

        // scope becomes the mo part of the listener key, so only listeners registered with this
        // type and this scope object receive the event. For example, syncUpdateCacheAdd passes the
        // volume's realm here.
        fireUpdateListener(new UpdateEvent(this, object, type, event_type_id), scope);
    }
    
    /**
     * Scoped updates with sender info
     */
    public void sendUpdate(ManagedObject object, int type, Integer event_type_id, ManagedObject scope, String sender){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent(sendUpdate) scoped: " + object + "type: " + type
                    + ", scope=" + scope + "sender=" + sender);
        }

        fireUpdateListener(new UpdateEvent(this, object, type, event_type_id, sender), scope);
    }
    
    /**
     * From List with scope
     * Send a MO update from a list of MO's
     **/
    
    public void sendUpdate(ArrayList objectList, int type, Integer event_type_id, ManagedObject scope){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent(sendUpdate) scoped list, size= " + objectList.size() + 
                    "type: " + type + ", scope=" + scope);
        }

        // Routed like the scoped single-object send; the list still arrives as one event.
        fireUpdateListener(new UpdateEvent(this, objectList, type, event_type_id),scope);
    }

    /**
     * From List with scope and sender tag
     */
    public void sendUpdate(ArrayList objectList, int type, Integer event_type_id, ManagedObject scope, String sender){
        if (Bug.DEBUGUPDATE){
            Bug.update("IEvent(sendUpdate) scoped list, size= " + objectList.size() + 
                    "type: " + type + ", scope=" + scope + ", sender=" + sender);
        }

        fireUpdateListener(new UpdateEvent(this, objectList, type, event_type_id, sender), scope);
    }

}
