/*
 * Sends controller event replies to the handler for each object type; the class is a singleton.
 * getInstance creates the router and looks up each handler singleton once. procEvents either
 * queues a reply, until readyForEvents(true) replays the queue in arrival order, or walks the
 * reply's child objects. For each child it finds the event key among the attribute names and
 * passes the child to the create, modify or delete dispatcher. That dispatcher picks a handler
 * from the attribute name that follows the key. Each fully processed reply ends with a CONNECTED
 * status update on the session.
 */
package cysalio.be.objects;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.alert.AlertEventHandler;
import cysalio.be.objects.controller.ControllerEventHandler;
import cysalio.be.objects.disk.DiskEventHandler;
import cysalio.be.objects.disk.LogicalUnitEventHandler;
import cysalio.be.objects.disk.SlotEventHandler;
import cysalio.be.objects.enclosure.EnclosureEventHandler;
import cysalio.be.objects.initiator.InitiatorEventHandler;
import cysalio.be.objects.module.ModuleEventHandler;
import cysalio.be.objects.networkinterface.InterfaceEventHandler;
import cysalio.be.objects.realm.RealmEventHandler;
import cysalio.be.objects.replication.ReplicationEventHandler;
import cysalio.be.objects.ups.UPSEventHandler;
import cysalio.be.objects.volume.MirrorsetEventHandler;
import cysalio.be.objects.volume.SnapshotEventHandler;
import cysalio.be.objects.volume.VirtualDiskEventHandler;
import cysalio.be.objects.volume.VolumeEventHandler;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;
import cysalio.util.SimplePair;
import cysalio.util.event.StatusUpdateEvent;
import cysalio.util.event.UpdateEventLock;

import java.util.ArrayList;

/**
 * This class routes events received from the controller to the event handlers
 * for the particular object affected by the event. This is a singleton class.
 *
 */
public class EventRouter {

    /**
     * Created lazily by getInstance, which fills in the handler fields below in the same step.
     */
    private static EventRouter router = null;

    /**
     * Handler singletons, each fetched once in getInstance; the constructor is private, so any
     * instance method runs only after these are bound.
     */
    private static AlertEventHandler alert_handler = null;
    private static ControllerEventHandler controller_handler = null;
    private static DiskEventHandler disk_handler = null;
    private static LogicalUnitEventHandler logical_handler = null;
    private static EnclosureEventHandler enclosure_handler = null;
    private static InitiatorEventHandler initiator_handler = null;
    private static MirrorsetEventHandler mirrorset_handler = null;
    private static ModuleEventHandler module_handler = null;
    private static InterfaceEventHandler interface_handler = null;
    private static RealmEventHandler realm_handler = null;
    private static SnapshotEventHandler snapshot_handler = null;
    private static SlotEventHandler slot_handler = null;
    private static UPSEventHandler     ups_handler = null;
    private static VirtualDiskEventHandler  vdisk_handler = null;
    private static VolumeEventHandler volume_handler = null;
    private static ReplicationEventHandler replication_handler = null;
    /**
     * While false, procEvents queues replies in event_cache instead of dispatching them.
     */
    private static boolean ready_for_events = false;
    /**
     * Raw list of SimplePair(session, reply) in arrival order; it is replaced rather than cleared
     * when replayed.
     */
    private static ArrayList event_cache = new ArrayList();

    private EventRouter() {}

    /**
     * Returns the singleton EventRouter object
     */
    public static EventRouter getInstance() {
        // The first call builds the router and binds every handler field; later calls return the
        // same instance without fetching handlers again.
        if (router == null) {
            router = new EventRouter();
            alert_handler = cysalio.be.objects.alert.AlertEventHandler.getInstance();
            controller_handler = cysalio.be.objects.controller.ControllerEventHandler.getInstance();
            disk_handler = cysalio.be.objects.disk.DiskEventHandler.getInstance();
            logical_handler = cysalio.be.objects.disk.LogicalUnitEventHandler.getInstance();
            enclosure_handler = cysalio.be.objects.enclosure.EnclosureEventHandler.getInstance();
            initiator_handler = cysalio.be.objects.initiator.InitiatorEventHandler.getInstance();
            mirrorset_handler = cysalio.be.objects.volume.MirrorsetEventHandler.getInstance();
            module_handler = cysalio.be.objects.module.ModuleEventHandler.getInstance();
            interface_handler = cysalio.be.objects.networkinterface.InterfaceEventHandler.getInstance();
            realm_handler = cysalio.be.objects.realm.RealmEventHandler.getInstance();
            slot_handler = cysalio.be.objects.disk.SlotEventHandler.getInstance();
            snapshot_handler = cysalio.be.objects.volume.SnapshotEventHandler.getInstance();
            ups_handler      = cysalio.be.objects.ups.UPSEventHandler.getInstance();
            vdisk_handler    = cysalio.be.objects.volume.VirtualDiskEventHandler.getInstance();
            volume_handler   = cysalio.be.objects.volume.VolumeEventHandler.getInstance();
            replication_handler = cysalio.be.objects.replication.ReplicationEventHandler.getInstance();
        }
        return router;
    }

    /**
     * Setting true replays every reply queued while not ready; setting false only makes later
     * procEvents calls queue again and leaves the cache as it is.
     */
    public void readyForEvents(boolean val) {
        ready_for_events = val;

        if (Bug.DEBUGINITHANG) Bug.inithang("EventRouter(readyForEvents):: " + val);
        if(ready_for_events) {
            // The replay runs on the caller's thread and finishes before this method returns.
            processCachedEvents();
        }
    }

    /**
     * Called only from procEvents with a non-null reply, so the cache never holds a null reply.
     */
    private synchronized void cacheEvent(Session session, CommandReply event) {
        Bug.inithang("EventRouter(cacheEvent)::");

        SimplePair pair = new SimplePair(session, event);
        event_cache.add(pair);
    }

    private synchronized void processCachedEvents() {
        Bug.inithang("EventRouter(processCachedEvents)::");

        if (event_cache.size() == 0) {
            Bug.inithang("EventRouter(processCachedEvents):: no events cached");
            return;
        }

        if (Bug.DEBUGINITHANG) Bug.inithang("EventRouter(processCachedEvents):: events cached: " + event_cache.size());


        // A fresh list is swapped in before the replay, so any reply cached during it lands in the
        // new list rather than the one being iterated.
        ArrayList cached = event_cache;
        event_cache = new ArrayList();
        for(int i = 0; i < cached.size(); i++) {
            SimplePair pair = (SimplePair) cached.get(i);

            // Each cached reply takes the full procEvents path again in FIFO order, and the reply
            // it returns is discarded.
            procEvents((Session)(pair.getValue1()), (CommandReply)(pair.getValue2()));
        }
    }

    /**
     * Routes events
     */
    public synchronized CommandReply procEvents(Session s, CommandReply r) {
        // Both this router's monitor and the shared UpdateEventLock are held for the whole
        // dispatch, so code that locks UpdateEventLock sees a reply either before or after it is
        // handled.
        synchronized(UpdateEventLock.getInstance()) {
            Bug.inithang("EventRouter(procEvents):: top");

            // Before readiness the reply is queued and returned unchanged with no status update; a
            // null reply is dropped rather than queued.
            if (!ready_for_events) {
                Bug.inithang("EventRouter(procEvents):: not ready for events");

                if (r != null) {
                    cacheEvent(s, r);
                }
                return r;
            }

            try {
                // A null reply still reports CONNECTED with the no-update text, and the method
                // returns null.
                if (r == null) {
                    s.fireStatusUpdateEvent(StatusUpdateEvent.CONNECTED,
                            Common.resource.getText("statusUpdate_NO_UPDATE"));
                    return r;
                }
                int count = r.getNumChildren();
                if (Bug.DEBUGINITHANG) Bug.inithang("EventRouter(procEvents): command reply, num children=" + count);
                // A reply with no children returns at once, without the final status update.
                if (count == 0) {
                    return r;
                }
                for (int i = 0; i < count; i++) {
                    ObjectState child = r.getChild(i);
                    if (child == null) {
                        Bug.object("EventRouter(procEvents): No child found");
                        continue;
                    }
                    int num_attr = child.numAttrs();
                    if (Bug.DEBUGOBJECT) {
                        Bug.object("EventRouter(procEvents):: type=" + child.getTypeString() + ",attrnum= " + num_attr);
                    }

                    // Every non-null child goes to the realm handler first, whatever its event
                    // key.
                    realm_handler.processEvent(s, child);
                    // Scans attribute names in order; names that are not event keys are skipped,
                    // and the first match decides how the child is handled and ends the scan.
                    // Example: names Foo, Object_Modified, Volume match at j=1, and
                    // processModifyEvents then reads the type Volume at j=2.
                    for (int j = 0; j < num_attr; j++) {
                        String key = child.getAttrName(j);
                        if (key == null) {
                            Bug.object("EventRouter(procEvents):: No Key provided at index");
                            continue;
                        }
                        // Matching below ignores case and runs on the key after
                        // IStringUtil.stripSpaces.
                        key = IStringUtil.stripSpaces(key);

                        if (key.equalsIgnoreCase("Object_Modified")) {
                            processModifyEvents(key, child, s, j);
                            break;
                        } else if (key.equalsIgnoreCase("Object_Created")) {
                            processCreateEvents(key, child, s, j);
                            break;
                        } else if (key.equalsIgnoreCase("Object_Deleted")) {
                            processDeleteEvents(key, child, s, j);
                            break;
                        } else if (key.equalsIgnoreCase("Alert")) {
                            alert_handler.processEvents(s, child);
                            break;
                        } else if (key.equalsIgnoreCase("SNAPSHOT_JOB_STARTED_EVENT")) {
                            // ignore event.
                            break;
                        } else if (key.equalsIgnoreCase("SP_UP") || 
                                   key.equalsIgnoreCase("SP_DOWN") ||
                                   key.equalsIgnoreCase("UPS_LOW_BATTERY_EVENT") ||
                                   key.equalsIgnoreCase("HA_MODE_CHANGED_EVENT") ||
                                   key.equalsIgnoreCase("USER_MODIFIED_EVENT")) {

                            // These keys are recognized but nothing is dispatched: they end the
                            // scan and are logged only when DEBUGEVENT is on.
                            if (Bug.DEBUGEVENT) {
                                Bug.event("**** EventRouter(sendEvents): Event Ignored: key= " + key);
                            }
                            break;

                        } else if (key.equalsIgnoreCase("NewEvent")) {

                            // NewEvent is likewise only logged before the scan ends.
                            if (Bug.DEBUGEVENT) {
                                Bug.event("EventRouter(sendEvents):: new event sent to gui need to handle it");
                            }

                            break;
                        } else {
                            // Not an event key, so the next attribute name is tried.
                            continue;
                        }
                    }

                    // Checked for every child after the scan, even when no key matched. When the
                    // child's RealmCtrl is YES and its State is ShuttingDown, the remaining
                    // children are skipped and null is returned after the status update.
                    if (child.getAttrValue("RealmCtrl").equals("YES")) {  // This is the primary SP in the realm
                        if(Bug.DEBUGCONNECTION) {
                            Bug.reconnect("EventRouter(procEvents): Primary State=" + child.getAttrValue("State"));
                        }
                        if(child.getAttrValue("State").equals("ShuttingDown")) {
                            s.fireStatusUpdateEvent(StatusUpdateEvent.CONNECTED, Common.resource.getText("statusUpdate_NO_UPDATE"));
                            return null;
                        }
                    }
                }

                // Reached once all children are handled; the session gets the no-update text and
                // the same reply is returned.
                s.fireStatusUpdateEvent(StatusUpdateEvent.CONNECTED, Common.resource.getText("statusUpdate_NO_UPDATE"));

                return r;
            }
            catch (Exception e) {
                // Exceptions thrown here stop the whole reply; the dispatchers catch their own.
                // The remaining children are not processed, the failure text is sent instead of
                // the no-update text, and the reply is still returned.
                Bug.warn("EventRouter(procEvents):: Exception when processing events");
                Bug.warn(e.getMessage());
                Bug.stackTrace(e);

                s.fireStatusUpdateEvent(StatusUpdateEvent.CONNECTED,
                        Common.resource.getText("statusUpdate_INITOBJSTATE_FAILED"));

                return r;
            }

        }
    }

    /**
     * Account create events are only logged and are not passed on to any handler.
     */
    private void handleAccountCreateEvent(Session s, ObjectState p) {
        Bug.event("HandleAccountCreateEvent : NOT HANDLED");
    }

    /**
     * Mail create, modify and delete events all end in methods like this one and are only logged;
     * this one is public, the others private.
     */
    public void handleEmailCreateEvent(Session s, ObjectState p) {
        Bug.event("HandleEmailCreateEvent: NOT HANDLED");
    }

    private void handleEmailDeleteEvent(Session s, ObjectState p) {
        Bug.event("HandleEmailtDeleteEvent: NOT HANDLED");
    }

    private void handleEmailModifyEvent(Session s, ObjectState p) {
        Bug.event("HandleEmailModifyEvent: NOT HANDLED");
    }


    /**
     * j is the index of the Object_Modified attribute, and the attribute name at j+1 is the object
     * type that selects the handler.
     */
    private void processModifyEvents(String key, ObjectState child, Session s, int j) {
        try {
            // Never null or empty when called from procEvents, which passes only a matched key.
            if (key == null || key.equals("")) {
                return;
            }
            if (Bug.DEBUGOBJECT) {
                Bug.object("EventRouter: child.getAttrValue( " + j + " ) = "
                        + child.getAttrValue(j));
            }

            // the object type name follows the event key
            j = j + 1;
            key = child.getAttrName(j);

            // For Disk the child itself is not dispatched, only its sub-objects by ObjectType:
            // Shelf to the enclosure handler, Disk to the disk handler, IscsiDisk to the
            // logical-unit handler; any other type is skipped.
            if (key.equalsIgnoreCase("Disk")) {
                ObjectState sub_obj = null;
                for (int i = 0; i < child.getNumChildren(); i++) {
                    sub_obj = child.getChild(i);

                    if (sub_obj.getType() == ObjectType.OT_Shelf) {
                        enclosure_handler.handleModifyEvent(s, sub_obj);
                    } else if (sub_obj.getType() == ObjectType.OT_Disk) {
                        disk_handler.handleModifyEvent(s, sub_obj);
                    } else if (sub_obj.getType() == ObjectType.OT_IscsiDisk) {
                        logical_handler.handleModifyEvent(s, sub_obj);
                    }
                }
            } else if (key.equalsIgnoreCase("PhysicalDisk")) {
                // Same as Disk, except that OT_PhysicalDisk sub-objects also go to the disk
                // handler.
                ObjectState sub_obj = null;
                for (int i = 0; i < child.getNumChildren(); i++) {
                    sub_obj = child.getChild(i);

                    if (sub_obj.getType() == ObjectType.OT_Shelf) {
                        enclosure_handler.handleModifyEvent(s, sub_obj);
                    } else if (sub_obj.getType() == ObjectType.OT_Disk ||
                               sub_obj.getType() == ObjectType.OT_PhysicalDisk) {

                        disk_handler.handleModifyEvent(s, sub_obj);
                    } else if (sub_obj.getType() == ObjectType.OT_IscsiDisk) {

                        logical_handler.handleModifyEvent(s, sub_obj);
                    }
                }
            } else if (key.equalsIgnoreCase("volume")) {
                volume_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Realm")) {
                // Realm modify events are only logged here; the child was already given to
                // realm_handler.processEvent in procEvents.
                if (Bug.DEBUGEVENT) {
                    Bug.event("EventRouter: Object_Modified Event ignored for key: " + key);
                }
            } else if (key.equalsIgnoreCase("Clone")) {
                mirrorset_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("snapshot")) {
                snapshot_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("slot")) {
                slot_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("SP")) {
                module_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Interface")) {
                interface_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Flintstone")) {
                controller_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Enclosure")) {
                enclosure_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Realm")) {
                realm_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Replication")) {
                replication_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Initiator")) {
                initiator_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Dino")) {
                // Dino modify events are handled as enclosure modify events.
                enclosure_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("Mail")) {
                handleEmailModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("LogicalUnit")) {

                // The logical unit is updated first, then each Shelf sub-object it carries updates
                // its enclosure.
                logical_handler.handleModifyEvent(s, child);
                ObjectState sub_obj = null;
                for (int i = 0; i < child.getNumChildren(); i++) {
                    sub_obj = child.getChild(i);
                    if (sub_obj.getType() == ObjectType.OT_Shelf) {
                        enclosure_handler.handleModifyEvent(s, sub_obj);
                    }
                }
            } else if (key.equalsIgnoreCase("ups")) {
                ups_handler.handleModifyEvent(s, child);
            } else if (key.equalsIgnoreCase("DiskGroup")) {
                vdisk_handler.handleModifyEvent(s, child);
            } else if (Bug.DEBUGEVENT) {
                Bug.event("EventRouter: Object_Modified Event not caught for key: "
                        + key);
            }
        } catch (Exception e) {
            // Caught here, so a failing handler does not reach procEvents, whose loop goes on with
            // the next child.
            Bug.warn("Exception in processing modify events");
            Bug.stackTrace(e);
        }
    }

    /**
     * Reads the type name at j+1 like processModifyEvents, but every delete passes the whole child
     * with no sub-object walk; Disk and PhysicalDisk both go to the disk handler.
     */
    private void processDeleteEvents(String key, ObjectState child, Session s, int j) {
        try {
            j = j + 1;
            key = child.getAttrName(j);

            if (key.equalsIgnoreCase("Disk")) {
                disk_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("PhysicalDisk")) {
                disk_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("LogicalUnit")) {
                logical_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("volume")) {
                volume_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Clone")) {
                mirrorset_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("DiskGroup")) {
                vdisk_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("snapshot")) {
                snapshot_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("slot")) {
                slot_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("SP")) {
                module_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Flintstone")) {
                controller_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Enclosure")) {
                enclosure_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Replication")) {
                replication_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Initiator")) {
                initiator_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Mail")) {
                handleEmailDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("ups")) {
                ups_handler.handleDeleteEvent(s, child);
            } else if (key.equalsIgnoreCase("Interface")) {
                interface_handler.handleDeleteEvent(s, child);
            } else if(Bug.DEBUGEVENT && key != null && !key.equals("")) {
                Bug.event("Delete Event not handled: " + key);
            }
        } catch (Exception e) {
            // Logged and swallowed, so the caller's loop over children carries on.
            Bug.warn("Exception in processing delete events");
            Bug.stackTrace(e);
        }
    }

    /**
     * Reads the type name at j+1, as the other dispatchers do.
     */
    private void processCreateEvents(String key, ObjectState child, Session s,
            int j) {
        try {
            j = j + 1;
            key = child.getAttrName(j);
            if (key.equalsIgnoreCase("Realm")) {
                realm_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("LogicalUnit")) {
                logical_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("PhysicalDisk")) {
                ObjectState sub_obj = null;
                // For PhysicalDisk only the first sub-object is created, and any further children
                // are ignored.
                sub_obj = child.getChild(0);
                disk_handler.handleCreateEvent(s, sub_obj);
            } else if (key.equalsIgnoreCase("Disk")) {
                ObjectState sub_obj = null;
                // Shelf sub-objects go to the enclosure modify handler, not create, so existing
                // enclosures are updated; Disk sub-objects are created.
                for (int i = 0; i < child.getNumChildren(); i++) {
                    sub_obj = child.getChild(i);
                    if (sub_obj.getType() == ObjectType.OT_Shelf) {
                        enclosure_handler.handleModifyEvent(s, sub_obj);
                    } else if (sub_obj.getType() == ObjectType.OT_Disk) {
                        disk_handler.handleCreateEvent(s, sub_obj);
                    }
                }
            } else if (key.equalsIgnoreCase("volume")) {
                volume_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Clone")) {
                mirrorset_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("snapshot")) {
                snapshot_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("DiskGroup")) {
                vdisk_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("slot")) {
                slot_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("SP")) {
                module_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Interface")) {
                interface_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Flintstone")) {
                controller_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Enclosure")) {
                enclosure_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Replication")) {
                replication_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Account")) {
                handleAccountCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Initiator")) {
                initiator_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Mail")) {
                handleEmailCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("ups")) {
                ups_handler.handleCreateEvent(s, child);
            } else if (key.equalsIgnoreCase("Dino")) {
                // Dino create events are handled as enclosure modify events.
                enclosure_handler.handleModifyEvent(s, child);
            } else if (Bug.DEBUGEVENT && key != null && !key.equals("")) {
                Bug.event("Create Event not handled: " + key);
            }

        } catch (Exception e) {
            // Logged and swallowed like the other dispatchers, so procEvents continues with the
            // next child.
            Bug.warn("Exception in processing create events");
            Bug.stackTrace(e);
        }
    }
}
