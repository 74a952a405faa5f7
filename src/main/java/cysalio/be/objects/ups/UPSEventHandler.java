/*
 * Applies create, delete and modify events for UPS objects to the shared object cache, then sends
 * an update event. Each handler first builds a fresh UPS from the event's ObjectState with
 * UPSFactory.processOneUPS. When that gives null, the event is dropped with a warning. Create and
 * modify also read the state's child connections.
 */
package cysalio.be.objects.ups;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

/**
 * This class handles events for UPS objects.
 */
public class UPSEventHandler extends AbstractEventHandler
{
    /**
     * Built once when the class loads; the private constructor leaves getInstance as the only way
     * to get a handler.
     */
    private final static UPSEventHandler handler = new UPSEventHandler();

    private UPSEventHandler() { }

    public static UPSEventHandler getInstance() { return handler; }

    public void handleCreateEvent(Session session, ObjectState state)
    {
        String dns_name = session.getDnsName();
        Bug.event("HandleUPSCreateEvent: ");

        UPS ups = UPSFactory.processOneUPS(dns_name, state);
        if (ups == null)
        { 
        	Bug.warn("HandleUPSCreateEvent:: UPS is null");
            return;
        }
        // The returned list is ignored here, because the connections are added straight into ups
        // before it is cached.
        UPSFactory.processUPSConnections(state, ups);
        object_cache.add(ups);
        ievent.sendUpdate(ups, UpdateEvent.create_t, UpdateEvent.upsEvent, ups.getRealm());
    }


    /** Delete a ups.
     */
    public void handleDeleteEvent(Session session, ObjectState state)
    {
        String dns_name = session.getDnsName();
        Bug.event("handleUPSDeleteEvent: ");

        UPS ups = UPSFactory.processOneUPS(dns_name, state);
        if (ups == null)
        { 
            Bug.warn("UPSEventHandler(handleDeleteEvent):: UPS is null");
            return;
        }
        object_cache.remove(ups);
        ievent.sendUpdate(ups, UpdateEvent.delete_t, UpdateEvent.upsEvent, ups.getRealm());
    }


    /** Modify a ups.
     */
    public void handleModifyEvent(Session session, ObjectState state) {
        String dns_name = session.getDnsName();
        Bug.event("handleUPSModifyEvent: ");

        UPS new_ups = UPSFactory.processOneUPS(dns_name, state);
        if (new_ups == null)
        {
            Bug.warn("UPSEventHandler(handleModifyEvent):: new UPS is null");
            return;
        }
        // The cache is searched with the freshly built UPS. If nothing matches, the modify is
        // dropped rather than treated as a create.
        UPS ups = (UPS) object_cache.get(new_ups);
        if (ups == null)
        {
            Bug.warn("UPSEH: handleModifyEvent: UPS is null");
            return;
        }
        // add_list is a clone of new_ups's list, so it holds exactly this state's connections. The
        // update then replaces the cached UPS's list, dropping any connection the state does not
        // name.
        java.util.ArrayList add_list = UPSFactory.processUPSConnections(state, new_ups);
        ups.updateAllUPSConnections(add_list);
        ups.copy(new_ups);
        ievent.sendUpdate(ups, UpdateEvent.modify_t, UpdateEvent.upsEvent, ups.getRealm());
    }

}
