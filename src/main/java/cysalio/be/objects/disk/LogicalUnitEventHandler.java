/*
 * Turns logical-unit change notifications from a device session into updates to the shared object
 * cache, to the owning enclosure's key list and to update events. Each handler parses the incoming
 * ObjectState with LogicalUnitFactory. It then works on the inherited object_cache and sends
 * events through the inherited ievent, scoped to the enclosure, unscoped and to the realm. A
 * single instance is shared through getInstance.
 */
package cysalio.be.objects.disk;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

public class LogicalUnitEventHandler extends AbstractEventHandler {

  /**
   * Built eagerly; the private constructor keeps this the only instance.
   */
  private static final LogicalUnitEventHandler handler = new LogicalUnitEventHandler();


  private LogicalUnitEventHandler() {
  }

  public static LogicalUnitEventHandler getInstance (){
    return handler;
  }

  // Update actions: 0 = create, 1 = modify, 2 = delete
  public void handleCreateEvent (Session session, ObjectState child) {
    String dns_name = session.getDnsName();
    try {
      // Yields null when the notification has no children or the chosen child has no Name
      // attribute, and then nothing is cached or sent.
      LogicalUnit logical_unit = LogicalUnitFactory.processOneLogicalUnit (dns_name, child);

      if (Bug.DEBUGEVENT) {
        Bug.event ("handleLogicalUnitCreateEvent: logical_unit=" + logical_unit);
      }

      if (logical_unit == null) {
        return;
      }

      // The unit is cached before any event goes out. Exceptions from later steps are only passed
      // to Bug.stackTrace below, so the unit stays cached even when some events were not sent.
      object_cache.add (logical_unit);

      Realm realm = logical_unit.getRealm();
      ievent.sendUpdate (logical_unit, UpdateEvent.create_t, UpdateEvent.logicalUnitEvent, realm);

      String enclosure_id = logical_unit.getEnclosureId();
      // A null or empty enclosure id skips enclosure linking, and the unit is then only announced
      // unscoped and to the realm.
      if (enclosure_id != null && !enclosure_id.equals("")) {
        Enclosure enclosure = EnclosureFactory.getDiskEnclosure (logical_unit.getDnsName(), enclosure_id);
        if (enclosure != null) {
          // The contains check stops a repeated create for the same key from adding that key to
          // the enclosure list twice.
          if (!enclosure.getLogicalUnitKeyList().contains (logical_unit.getKey())) {
            enclosure.addLogicalUnitKeyToList (logical_unit);
          }
          ievent.sendUpdate (logical_unit, UpdateEvent.create_t, UpdateEvent.logicalUnitEvent, enclosure);
        } else {
          // When the enclosure is not known yet, the unit goes to the create event queue instead
          // of getting an enclosure-scoped event.
          ievent.addLogicalUnitToCreateEventQueue (logical_unit);
          if (Bug.DEBUGWARN) {
            Bug.warn ("QUEUED: logical_unit created enclosure is NULL for logical_unit: " + logical_unit + " logical_unit added to create event queue");
          }
        }
      }

      ievent.sendUpdate (logical_unit, UpdateEvent.create_t, UpdateEvent.logicalUnitEvent );
      ievent.sendUpdate (logical_unit, UpdateEvent.create_t, UpdateEvent.logicalUnitEvent, realm);

    } catch (Exception ex) {
      Bug.stackTrace (ex);
    }
  }

  public void handleModifyEvent (Session session, ObjectState child) {
    LogicalUnit event_logical_unit = LogicalUnitFactory.processOneLogicalUnit (session.getDnsName(), child);
    if (event_logical_unit == null) {
      if (Bug.DEBUGWARN) {
        Bug.warn("HandleLogicalUnitModifyEvent:: logical unit is null");
      }
      return;
    }
    
    if (Bug.DEBUGEVENT) {
      Bug.event ("HandleLogicalUnitModifyEvent: " + event_logical_unit);
    }

    // Looks up by the parsed unit's key, so a modify for a unit that is not cached is dropped with
    // only a warning.
    LogicalUnit cached_logical_unit = (LogicalUnit)object_cache.get (event_logical_unit.getKey());
    if (cached_logical_unit == null) {
      if (Bug.DEBUGWARN) {
        Bug.warn ("DGEH(modify):: logical unit " + event_logical_unit + " not in cache.");
      }
      return;
    }

    String enclosureid = cached_logical_unit.getEnclosureId();
    if (enclosureid.equals("")) {
      if (Bug.DEBUGWARN) {
        Bug.warn ("logical_unit modified enclosure_id is BLANK for logical_unit: " + cached_logical_unit);
      }
    }

    // The enclosure comes from the cached unit's enclosure id, read before copy below overwrites
    // the cached fields with the event's values.
    Enclosure enclosure = EnclosureFactory.getDiskEnclosure (cached_logical_unit.getDnsName(), enclosureid);

    // Copies into the cached object rather than replacing it, so references already held to that
    // object see the new values.
    cached_logical_unit.copy (event_logical_unit);
    if (enclosure != null) {
      // If the enclosure has not listed this unit yet, the unit is added and the enclosure gets a
      // create event; otherwise it gets a modify event.
      if (!enclosure.getLogicalUnitKeyList().contains (cached_logical_unit.getKey())) {
        enclosure.addLogicalUnitKeyToList (cached_logical_unit);
        ievent.sendUpdate (cached_logical_unit, UpdateEvent.create_t, UpdateEvent.logicalUnitEvent, enclosure);
      } else {
        ievent.sendUpdate (cached_logical_unit, UpdateEvent.modify_t, UpdateEvent.logicalUnitEvent, enclosure);
      }
    } else {
      if (Bug.DEBUGWARN) {
        Bug.warn ("logical_unit modified enclosure is NULL for disk: " + cached_logical_unit + " logical_unit is added to the Modify queue.");
      }
    }

    ievent.sendUpdate (cached_logical_unit, UpdateEvent.modify_t, UpdateEvent.logicalUnitEvent );
    ievent.sendUpdate (cached_logical_unit, UpdateEvent.modify_t, UpdateEvent.logicalUnitEvent, cached_logical_unit.getRealm());
  }

  public void handleDeleteEvent (Session session, ObjectState child) {
    String dns_name = session.getDnsName();
    // Delete notifications are looked up by the LogicalUnit attribute value and the DNS name
    // rather than parsed into an object.
    String name = child.getAttrValue ("LogicalUnit");;

    if (Bug.DEBUGEVENT) {
      Bug.event ("HandleLogicalUnitDeleteEvent " + name);
    }

    //First get the object from the cache
    LogicalUnit logical_unit = (LogicalUnit)object_cache.get (dns_name, name, ManagedType.logicalUnitType);
    if (logical_unit == null) {
      // Falls back to a linear scan of the cached units for this DNS name, matching on getName.
      logical_unit = LogicalUnitFactory.getLogicalUnitByNameHack (dns_name, name);
    }
    if (logical_unit == null) {
      if (Bug.DEBUGWARN) {
        Bug.event ("(deleteLogicalUnit) Couldn't find logical unit in cache: " + name);
      }
      return;
    }

    //Remove the object from the cache
    object_cache.remove (logical_unit);
    
    String enclosure_id = logical_unit.getEnclosureId();
    // Only a non-empty enclosure id leads to unlinking, and when the enclosure is not found the
    // enclosure-scoped delete event is skipped.
    if (!enclosure_id.equals("")) {
      Enclosure enclosure = EnclosureFactory.getDiskEnclosure(logical_unit.getDnsName(), enclosure_id);
      if (enclosure != null) {
        enclosure.removeLogicalUnitFromList (logical_unit);
        ievent.sendUpdate (logical_unit, UpdateEvent.delete_t, UpdateEvent.logicalUnitEvent, enclosure);
      }
    }
    
    // The unit has already left the cache, yet each event below still carries that same object
    // with its last known fields.
    ievent.sendUpdate (
        logical_unit,
        UpdateEvent.delete_t,
        UpdateEvent.logicalUnitEvent );
    Realm realm = logical_unit.getRealm();
    ievent.sendUpdate (
        logical_unit, //Send the object that was deleted
        UpdateEvent.delete_t,
        UpdateEvent.logicalUnitEvent,
        realm);
  }
 
}
