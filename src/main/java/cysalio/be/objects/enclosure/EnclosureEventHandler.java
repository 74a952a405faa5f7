/*
 * Turns enclosure create, delete and modify notifications into changes to the shared object cache
 * and outgoing update events. Each handler works from the session's DNS name. Create and modify
 * first rebuild a full Enclosure, including its disks, dinos, slots and logical units, through
 * EnclosureFactory. Delete looks the enclosure up in the cache by its name attribute. Every cache
 * change is followed by one unscoped update and one update scoped to the enclosure's realm.
 */
package cysalio.be.objects.enclosure;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

/**
 * This Class process the create/delete/modify enclosure events
 */

public class EnclosureEventHandler extends AbstractEventHandler
{
	/**
	 * Built once when the class loads; the private constructor means getInstance always returns
	 * this same object.
	 */
	private final static EnclosureEventHandler handler = new EnclosureEventHandler();

	private EnclosureEventHandler()
	{
	}

	public static EnclosureEventHandler getInstance()
	{
		return handler;
	}

	/**
	 * Returns null when the factory finds no Name attribute or the state is null; in that case
	 * shelf children are skipped with a warning.
	 */
	private Enclosure getEnclosure(String dnsName_, ObjectState child)
	{
		ObjectState disk_state = null;
		Enclosure enclosure;

		enclosure = EnclosureFactory.processOneDiskEnclosure(dnsName_, child);

		for (int i = 0; i < child.getNumChildren(); i++)
		{
			disk_state = child.getChild(i);

			/*
		   	 * Fill the Enclosure's dino's
		   	 */
			if (disk_state.getType() == ObjectType.OT_Shelf)
			{
				if (enclosure != null)
				{
					EnclosureFactory.getDisksAndDinos(enclosure, disk_state, dnsName_);
				}
				else
				{
					Bug.warn("EEH: getEnclosure: enclosure is null: ");
				}
			}
			else if ((disk_state.getType() == ObjectType.OT_Disk) ||
					 (disk_state.getType() == ObjectType.OT_PhysicalDisk) ||
					 (disk_state.getType() == ObjectType.OT_IscsiDisk))
			{
				/*
		    	 * Fill the Enclosure's disks
		    	 */

				EnclosureFactory.getDisksAndDinos(enclosure, disk_state, dnsName_);
			}
			else if (disk_state.getType() == ObjectType.OT_IscsiArrayExpansion)
			{
				// Sets the enclosure's shelf count to this child's own number of children, but
				// only when its Type attribute reads ExpansionShelves.
				EnclosureFactory.updateExpansionShelvesFromEnclosure(dnsName_, disk_state, enclosure);
			}
		}
		return enclosure;
	}

	public void handleCreateEvent(Session session, ObjectState object_state)
	{
		Enclosure enclosure;
		ArrayList remove_luns;

		enclosure = getEnclosure(session.getDnsName(), object_state);
		
		if (Bug.DEBUGEVENT)
			Bug.event("HandleEnclosureCreateEvent " + enclosure);

		if (enclosure == null)
		{
			Bug.warn("(handleEnclosureCreateEvent):: Enclosure is null");
			return;
		}

		// The check keeps a repeated create event for the same enclosure from adding a second
		// cache entry.
		if (! object_cache.contains(enclosure))
		{
			object_cache.add(enclosure);
		}

		ievent.sendUpdate(enclosure, UpdateEvent.create_t, UpdateEvent.enclosureEvent);
		Realm realm = enclosure.getRealm();
		ievent.sendUpdate(enclosure, UpdateEvent.create_t, UpdateEvent.enclosureEvent, realm);

		// Iterates over a shallow copy, because matching units are removed from the live queue
		// inside the loop and the shifting indices would otherwise skip entries.
		ArrayList lun_queue = (ArrayList) ievent.getLogicalUnitCreateEventQueue().clone();
		remove_luns = new ArrayList();

		for (int i = 0; i < lun_queue.size(); i++)
		{
			LogicalUnit lun = (LogicalUnit) lun_queue.get(i);
			// A queued unit matches when its enclosure id equals either this enclosure's id or its
			// name; matches leave the queue and are sent below as one batch with this enclosure as
			// parent.
			if (lun.getEnclosureId().equals(enclosure.getId()) ||
				lun.getEnclosureId().equals(enclosure.getName()))
			{
				remove_luns.add(lun);
				ievent.removeLogicalUnitFromCreateEventQueue(lun);
			}
		}
		if (remove_luns.size() > 0)
			ievent.sendUpdate(remove_luns, UpdateEvent.create_t, UpdateEvent.logicalUnitEvent, enclosure);
	}

	public void handleDeleteEvent(Session session, ObjectState object_state)
	{
		Enclosure enclosure;
		String id = null;
		String dns_name = session.getDnsName();

		Bug.event("HandleEnclosureDeleteEvent ");

		if (object_state == null)
		{
			return;
		}

		// The Enclosure attribute value serves as the cache lookup name; a value not in the cache
		// ends the call quietly.
		id = object_state.getAttrValue("Enclosure");

		if (Bug.DEBUGEVENT)
			Bug.event("HandleEnclosureDeleteEvent " + id);

		/* We need to check if this enclosure is in our data structures
		   using the name. */

		enclosure = (Enclosure) object_cache.get(dns_name, id, ManagedType.enclosureType);
		if (enclosure == null)
		{
			if (Bug.DEBUGWARN)
				Bug.event("(deleteEnclosure) Couldn't find enclosure");
			return;
		}

		// The enclosure leaves the cache before listeners hear of the deletion.
		object_cache.remove(enclosure);
		ievent.sendUpdate(enclosure, UpdateEvent.delete_t, UpdateEvent.enclosureEvent);
		Realm realm = enclosure.getRealm();
		ievent.sendUpdate(enclosure, UpdateEvent.delete_t, UpdateEvent.enclosureEvent, realm);
	}

	public void handleModifyEvent(Session session, ObjectState object_state)
	{
		Enclosure disk_enclosure = getEnclosure(session.getDnsName(), object_state);
		if (Bug.DEBUGEVENT)
			Bug.event("HandleEnclosureModifyEvent: " + disk_enclosure);

		if (disk_enclosure == null)
		{
			return;
		}

		// The freshly parsed enclosure's key finds the cached instance, which is then updated in
		// place so it keeps its identity.
		Enclosure d = (Enclosure) object_cache.get(disk_enclosure.getKey());

		String old_name;

		if (d != null)
		{
			// The old name is read before copy, because copy overwrites the cached fields and the
			// rename check below needs the earlier value.
			old_name = d.getName();
			d.copy(disk_enclosure);
		}
		else
		{
			Bug.warn("(handleEnclosureModifyEvent): Enclosure is not in object cache");
			return;
		}

		Realm realm = d.getRealm();
		ievent.sendUpdate(d, UpdateEvent.modify_t, UpdateEvent.enclosureEvent);
		ievent.sendUpdate(d, UpdateEvent.modify_t, UpdateEvent.enclosureEvent, realm);

		// Only a rename resends children: for a rename from "A" to "B", each slot's disk, each
		// logical unit and each disk gets a modify update scoped to the enclosure and another
		// scoped to the realm.
		if (!old_name.equals(disk_enclosure.getName()))
		{
			ArrayList disk_keys = d.getChildren(ManagedChildrenType.SLOT_CHILDREN);
			for (int i = 0; i < disk_keys.size(); i++)
			{
				Slot slot = (Slot) disk_keys.get(i);
				Disk disk = slot.getDisk();
					

				// Empty slots have no disk and are skipped.
				if (disk != null)
				{
					ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.slotEvent, d);
					ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.diskEvent, realm);
				}
			}

			disk_keys = d.getChildren(ManagedChildrenType.LOGICAL_UNIT_CHILDREN);
			for (int i = 0; i < disk_keys.size(); i++)
			{
				LogicalUnit disk = (LogicalUnit) disk_keys.get(i);
					

				if (disk != null)
				{
					ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.logicalUnitEvent, d);
					ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.logicalUnitEvent, realm);
				}
			}
			disk_keys = d.getChildren(ManagedChildrenType.DISK_CHILDREN);
			for (int i = 0; i < disk_keys.size(); i++)
			{
				Disk disk = (Disk) disk_keys.get(i);
					

				if (disk != null)
				{
					ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.diskEvent, d);
					ievent.sendUpdate(disk, UpdateEvent.modify_t, UpdateEvent.diskEvent, realm);
				}
			}
		}
	}
}
