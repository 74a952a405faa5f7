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

/**
 * Manages events from the back end (updates to the object cache).
 *
 */
public class DiskEventHandler extends AbstractEventHandler
{
  /**
   * Single shared instance, created when the class loads.
   */
  private static final DiskEventHandler handler = new DiskEventHandler();

  /**
   * Constructor is private - the single instance is obtained through getInstance().
   */
  private DiskEventHandler()
  {
  }

  /**
   * Returns an instance of this event handler.
   *
   * @return An instance of this event handler.
   */
  public static DiskEventHandler getInstance()
  {
    return handler;
  }

  /**
   * Overridden from superclass to handle disk specific create events.
   *
   * @param   session The session from the event
   * @param   commandstate The object state of the event
   */
  public void handleCreateEvent(Session session, ObjectState commandstate)
  {
    String dnsName = session.getDnsName();
    try
    {
      Disk disk = DiskFactory.processOneDisk(dnsName, commandstate);
      if (Bug.DEBUGEVENT)
      {
        Bug.event("handleDiskCreateEvent: disk=" + disk);
      }

      // A null result ends handling with nothing cached or sent.
      if (disk == null)
      {
        return;
      }

      // Add the disk to the cache.
      object_cache.add(disk);

      Realm target = disk.getRealm();

      // Send the create update to the realm
      ievent.sendUpdate(disk, UpdateEvent.create_t, UpdateEvent.diskEvent, target);

      // getEnclosureId may load the slot from SlotFactory. "" means no slot, so only the realm and
      // disk tree are updated.
      String enclosureId = disk.getEnclosureId();
      if ((enclosureId != null) && (!enclosureId.equals("")))
      {
        Enclosure enclosure = EnclosureFactory.getDiskEnclosure(disk.getDnsName(), enclosureId);
        if (enclosure == null)
        {
          // No enclosure for the disk yet: queue the disk so it can be
          // added to its enclosure once that exists.
          ievent.addDiskToCreateEventQueue(disk);
          if (Bug.DEBUGWARN)
          {
            String msg = "disk created enclosure is NULL for disk: " + disk
            + " disk added to create event queue";
            Bug.warn(msg);
          }
        }
        else
        {
          // Protection against a disk being added more than once and
          // getting in unwanted duplicates.
          if (!enclosure.getDiskKeyList().contains(disk.getKey()))
          {
            // Registering the key lets the enclosure list this disk.
            enclosure.addDiskKeyToList(disk);
          }
          // send the enclosure an update, even though we already sent the realm
          ievent.sendUpdate(disk, UpdateEvent.create_t, UpdateEvent.diskEvent, enclosure);
        }
      }
      else
      {
        if (!disk.isPulled())
        {
          if (Bug.DEBUGWARN)
          {
            String msg = "disk created and not pulled but enclosure is NULL for disk: " + disk;
            Bug.warn(msg);
          }
        }
      }
      // Now send the disk tree an event
      ievent.sendUpdate(disk, UpdateEvent.create_t, UpdateEvent.diskEvent);
    }
    catch (Exception excp)
    {
      // Failures are only logged, so the disk may already be cached and announced to some
      // listeners.
      Bug.stackTrace(excp);
    }
  }

  /**
   * Overridden from superclass to handle disk specific modify events.
   *
   * @param   session The session from the event
   * @param   commandstate The object state of the event
   */
  public void handleModifyEvent(Session session, ObjectState commandstate)
  {
    Disk delta = DiskFactory.processOneDisk(session.getDnsName(), commandstate);
    if (Bug.DEBUGEVENT)
      Bug.event("HandleDiskModifyEvent: " + delta);

    // A null result ends handling with nothing cached or sent.
    if (delta == null)
      return;

    // Look up the cached disk by the key of the modified disk.
    Disk disk = (Disk)object_cache.get(delta.getKey());
    if (disk == null)
    {
      if (Bug.DEBUGWARN)
        Bug.warn("Disk modify event before disk create for disk " + delta.getName());
      return;
    }

    // The enclosure is resolved before copy(delta), because copy clears the cached slot and may
    // change the slot ID.
    String origenc_id = disk.getEnclosureId();

    int delta_type = 0;


    Enclosure origenc = EnclosureFactory.getDiskEnclosure(disk.getDnsName(), origenc_id);
    // The cached disk is updated in place, so everything holding this object sees the new values.
    disk.copy(delta);
    // The enclosure may not be known for this disk
    if (origenc != null)
    {
      // This logic protects the case of a disk being added to an enclosure twice
      if (!origenc.getDiskKeyList().contains(disk.getKey()))
      {
        origenc.addDiskKeyToList(disk);
        // The second sendUpdate argument follows the event kind: 0 on create, 1 on modify, 2 on
        // delete. A disk newly added to this enclosure's list is announced to it as a create.
        ievent.sendUpdate(disk, UpdateEvent.create_t, UpdateEvent.diskEvent, origenc);
      }
      else
      {
        ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.diskEvent, origenc);
      }
    }
    else
    {
      // No enclosure yet: put the disk into the modify queue so the
      // change can be applied once its enclosure exists.
      ievent.addDiskToModifyEventQueue(disk);
      if (Bug.DEBUGUPDATE)
      {
        Bug.update("disk modified enclosure is NULL for disk: " + disk + " disk is added to the Modify queue.");
        Bug.update("\tqueue size: " + ievent.getDiskModifyQueueSize());
      }
    }
    // Now generate events for the disk itself and its realm.
    ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.diskEvent);
    ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.diskEvent, disk.getRealm());
  }

  /**
   * Overridden from superclass to handle disk specific delete events.
   *
   * @param   session The session from the event
   * @param   commandstate The object state of the event
   */
  public void handleDeleteEvent(Session session, ObjectState commandstate)
  {
    Object list = null;
    Disk disk = null;
    Object genHash = null;

    String dnsName = session.getDnsName();
    String disk_name = null;

    // ISCSI realms name the disk in "PhysicalDisk" and cache it under type 30. Others use "Disk"
    // and type 11, which matches Disk.getType.
    if (session.getRealm().getDiskSubsystem().equalsIgnoreCase("ISCSI"))
    {
      disk_name = commandstate.getAttrValue("PhysicalDisk");
      disk = (Disk)object_cache.get(dnsName, disk_name, ManagedType.physicalDiskType);
    }
    else
    {
      disk_name = commandstate.getAttrValue("Disk");
      disk = (Disk)object_cache.get(dnsName, disk_name, ManagedType.diskType);
    }


    if (Bug.DEBUGEVENT)
    {
      Bug.event("HandleDiskDeleteEvent " + disk_name);
    }

    // Fallback lookup for when the cache has no entry under that name and type.
    if (disk == null)
      disk = DiskFactory.getDiskByNameHack(dnsName, disk_name);

    if (disk == null)
    {
      if (Bug.DEBUGWARN)
        Bug.event("(deleteDisk) Couldn't find disk in cache: " + disk_name);
      return;
    }

    // Removed from the cache before the enclosure, disk tree and realm are told.
    object_cache.remove(disk);

    String enclName = disk.getEnclosureName();
    // getEnclosureName may load the slot. "" skips the enclosure update.
    if (!enclName.equals(""))
    {
      Enclosure enclosure = EnclosureFactory.getDiskEnclosure(disk.getDnsName(), enclName);
      if (enclosure != null)
      {
        enclosure.removeDiskFromList(disk);
        ievent.sendUpdate(disk, UpdateEvent.delete_t, UpdateEvent.diskEvent, enclosure);
      }
    }

    ievent.sendUpdate(disk, UpdateEvent.delete_t, UpdateEvent.diskEvent);

    // Send it to the realm object too:
    Realm target = disk.getRealm();

    ievent.sendUpdate(disk, UpdateEvent.delete_t, UpdateEvent.diskEvent, target);
  }

}
