package cysalio.be.objects.enclosure;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.disk.SlotFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class creates disk enclosure objects for and returns a
 * collection of disk enclosures.
 *
 * @see Enclosure
 */

public class EnclosureFactory
{
	private static ObjectCache object_cache = ObjectCache.getInstance();

	/**
	 * Get a list of the disk enclosures.
	 *
	 * @param dns_name the fully qualified domain name
	 *
	 * @return new_enclosures collection of disk enclosures
	 */

	public static ArrayList getDiskEnclosures(String dns_name)
	{
		// Same cache query as getEnclosures.
		return ObjectCache.getInstance().getChildren(dns_name, ManagedType.enclosureType);
	}

	/**
	 * Get a disk enclosure based on a name.
	 *
	 * @param dns_name the fully qualified domain name
	 * @param name the disk enclosure name
	 *
	 * @return Disk Enclosure
	 */

	public static Enclosure getDiskEnclosure(String dns_name, String name)
	{
		return (Enclosure)
			    object_cache.get(dns_name, name, ManagedType.enclosureType);
	}

	/**
	 * Get a disk enclosure based on a name.
	 *
	 * @param session Session
	 * @param name the disk enclosure name
	 *
	 * @return Disk Enclosure
	 */

	public static Enclosure getDiskEnclosure(Session session,
												String name)
	{
		return (Enclosure)
			    object_cache.get(session.getDnsName(), name, ManagedType.enclosureType);
	}

	/**
	 * Get all the disk in the enclosure.
	 *
	 * @param disk_key_list list of keys for the disks in the enclosure
	 *
	 * @return disk list of disks in the enclosure
	 */

	public static ArrayList getDisks(ArrayList disk_key_list)
	{
		ArrayList disk_list = new ArrayList();
		Disk disk           = null;
		ManagedKey disk_key = null;

		// Null keys and keys not in the cache are skipped, so the result can be shorter than the
		// key list.
		for (int i = 0; i < disk_key_list.size(); i++)
		{
			disk_key = (ManagedKey) disk_key_list.get(i);
			if (disk_key != null)
			{
				disk = (Disk) ObjectCache.getInstance().get(disk_key);

				if (disk != null) disk_list.add(disk);
			}
		}
		return disk_list;
	}

	/**
	 * Get all the disks in an enclosure.
	 *
	 * @param disk_key_list list of disk keys.
	 *
	 * @return logical units list of logical units
	 */

	public static ArrayList getLogicalUnits(ArrayList disk_key_list)
	{
		ArrayList logical_units      = new ArrayList();
		LogicalUnit disk = null;
		ManagedKey key               = null;

		// Null keys and keys not in the cache are skipped, as in getDisks.
		for (int i = 0; i < disk_key_list.size(); i++)
		{

			key        = (ManagedKey) disk_key_list.get(i);
			if (key != null)
			{
				disk = (LogicalUnit) ObjectCache.getInstance().get(key);
				if (disk != null)
					logical_units.add(disk);
			}
		}
		return logical_units;
	}

	/**
	 * Get all the dinos belonging to this enclosure.
	 *
	 * @param dino_key_list a list of dino keys
	 *
	 * @return dinos the dinos that belong to the enclosure
	 */

	protected static ArrayList getDinos(ArrayList dino_key_list)
	{
		/* Get all the dinos for this list of dino keys */
		ArrayList dinos = new ArrayList();
		Dino dino       = null;
		ManagedKey key  = null;

		for (int i = 0; i < dino_key_list.size(); i++)
		{
			// Unlike getDisks and getSlots, a key missing from the cache still adds a null entry,
			// so the result has one element per non-null key.
			key = (ManagedKey) dino_key_list.get(i);

			if (key != null)
			{
				dino = (Dino) ObjectCache.getInstance().get(key);
				dinos.add(dino);
			}
		}
		return dinos;
	}

	/**
	 * Get all the slots in an enclosure
	 *
	 * @param slot_key_list list of keys to get slots with
	 *
	 * @return slots list of slots in the enclosure.
	 */

	protected static ArrayList getSlots(ArrayList slot_key_list)
	{
		/* Get all the slots for this list of slot keys */
		ArrayList slots = new ArrayList();
		Slot slot       = null;
		ManagedKey key  = null;

		// Null keys and keys not in the cache are skipped, as in getDisks.
		for (int i = 0; i < slot_key_list.size(); i++)
		{
			key = (ManagedKey) slot_key_list.get(i);
			if (key != null)
			{
				slot = (Slot) ObjectCache.getInstance().get(key);
				if (slot != null)
					slots.add(slot);
			}
		}
		return slots;
	}

	/**
	 * Dispatches each child of object_state by type. Types other than 7, 39, 34, 104 and 111 are
	 * ignored, and a null object_state is only logged.
	 */
	protected static void getDisksAndDinos(Enclosure enclosure,
													ObjectState object_state,
										  			String dns_name)
	{
		/*
		** The disks are in the enclosure block
		*/

		if (object_state == null)
		{
			Bug.warn("EnclosureFactory(getDisksAndDinos): child is null");
			return;
		}

		/* Really iterate over the child holder */
		for (int i=0; i < object_state.getNumChildren(); i++)
		{
			int type = object_state.getChild(i).getType();

			switch (type)
			{
				case ObjectType.OT_Disk:
				{
					getDisksFromEnclosure(dns_name, object_state.getChild(i), enclosure);
					break;
				}
				case ObjectType.OT_Dino:
				{
					getDinosFromEnclosure(dns_name, object_state.getChild(i), enclosure);
					break;
				}
				case ObjectType.OT_Slot:
				{
					getSlotsFromEnclosure(dns_name, object_state.getChild(i), enclosure);
					break;
				}
				case ObjectType.OT_IscsiDisk:
				{
					getLogicalUnitsFromEnclosure(dns_name, object_state.getChild(i), enclosure);
					break;
				}
			}


			// Type 111 children are read as disks, the same as type 7.
			switch (type)
			{
				case ObjectType.OT_PhysicalDisk:
				{
					getDisksFromEnclosure(dns_name, object_state.getChild(i), enclosure);
					break;
				}
			}
		}
	}

	/* This method associates the logical Disks back to their Physical
     * Disks, grouped by dino.
	 *
	 * @param disks the disks in this enclosure
	 * @param dino_list the dinos retrieved from the enclosure
	 * @param slots for use in the method
	 */

	public static Hashtable getDisksAndDinos(ArrayList disks, ArrayList dino_list, ArrayList slots)
	{
		Disk disk;
		// Map IDs to Disk 
		Hashtable disk_by_id = new Hashtable();
		Hashtable dinos = new Hashtable(89);
		// Maps slot IDs to disk IDs
		Hashtable disk_id_by_slot_id = new Hashtable();
		// Realm to determine if this is CysaLio SAS
		Realm realm = null;
		// Dino to get the slot IDs of the disks
		Dino dino;
		// Disk ID held by the slot
		String logical_disk_id;
		// To get slot id
		String slot_name;


		// Add the disk in by name
		for (int i = 0; i < disks.size(); i++)
		{
			disk = (Disk) disks.get(i);
			if (disk != null)
			{
				// Hashtable rejects null keys, so every disk passed in must have a non-null ID.
				disk_by_id.put(disk.getId(), disk);
				// The realm of the last non-null disk in the list decides the CysalioSAS case.
				realm = disk.getRealm();
			}
		}

		Disk disk1;
		Disk disk2;
		Disk disk3;
		Disk disk4;

		// CysalioSAS case
		if (realm != null && realm.isCysalioSAS())
		{
			return disk_by_id;
		}

		for (int i = 0; i < slots.size(); i++)
		{
			Slot slot = (Slot) slots.get(i);
			// Hashtable rejects null values, so a slot whose disk ID is null throws
			// NullPointerException here. A null slot ID throws as well.
			disk_id_by_slot_id.put(slot.getId(), slot.getDiskId());
		}


		for (int i = 0; i < dino_list.size(); i++)
		{
			ArrayList key_list = new ArrayList();
			dino = (Dino) dino_list.get(i);

			/* Use the slot to get the proper Disk */

			slot_name = dino.getCore1();
			// A core whose slot is not in the slot list gets a placeholder empty disk for that
			// position. A slot whose disk ID is not among the given disks puts null in the list.
			logical_disk_id = (String) disk_id_by_slot_id.get(slot_name);

			if (logical_disk_id == null)
				disk1 =
					DiskFactory.buildEmptyDisk(dino, slot_name, 1);
			else
				disk1 = (Disk) disk_by_id.get(logical_disk_id);

			key_list.add(disk1);

			slot_name = dino.getCore2();
			logical_disk_id = (String) disk_id_by_slot_id.get(slot_name);

			if (logical_disk_id == null)
				disk2 =
					DiskFactory.buildEmptyDisk(dino, slot_name, 2);
			else
				disk2 = (Disk) disk_by_id.get(logical_disk_id);

			key_list.add(disk2);

			slot_name = dino.getCore3();
			logical_disk_id = (String) disk_id_by_slot_id.get(slot_name);

			if (logical_disk_id == null)
			{
				disk3 =
					DiskFactory.buildEmptyDisk(dino, slot_name, 3);
			}
			else
			{
				disk3 = (Disk) disk_by_id.get(logical_disk_id);
			}

			key_list.add(disk3);

			slot_name = dino.getCore4();
			logical_disk_id = (String) disk_id_by_slot_id.get(slot_name);

			if (logical_disk_id == null)
				disk4 =
					DiskFactory.buildEmptyDisk(dino, slot_name, 4);
			else
				disk4 = (Disk) disk_by_id.get(logical_disk_id);

			key_list.add(disk4);
			// Dinos that share a name overwrite each other, so the last one in dino_list wins.
			dinos.put(dino.getName(), key_list);
		}
		return dinos;
	}

	/**
	 * For example, dino ID "D7" and location 3 give "D7+3-3", which serves as both the ID and the
	 * name of the placeholder disk.
	 */
	private static Disk buildEmptyDisk(Dino dino, String the_slot_id, int location)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(dino.getId()).append("+").append(location);
		sb.append("-").append(location);
		Disk empty_disk =
				new Disk(sb.toString(), sb.toString(), dino.getDnsName());

		empty_disk.setSlotId(the_slot_id);
		empty_disk.setEmptySlot(true);

		return empty_disk;
	}

	/**
	 * Get a list of disks from an object state.
	 *
	 * @param object_state the state of the object that contains disks
	 *
	 * @return new_disks new disks
	 */

	private static synchronized Hashtable
							getDisksFromEnclosure(String dns_name,
													ObjectState object_state,
                                                    Enclosure enclosure)
	{
		// Static synchronized methods share the class lock, so this method,
		// getLogicalUnitsFromEnclosure and updateExpansionShelvesFromEnclosure never run at the
		// same time.
		ObjectCache cache = ObjectCache.getInstance();
		Hashtable new_disks   = new Hashtable(89);
		Disk disk_enclosure   = null;
		Disk disk             = null;
		String key            = null;

		// Every pass reads the same object_state. The key list check below keeps repeated passes
		// from adding the disk key again.
		for (int i = 0; i < object_state.numAttrs(); i++)
		{
			key = object_state.getAttrValue("ID");

			disk = null;
			disk_enclosure =  DiskFactory.processOneDisk(dns_name,
														object_state);
				// An already cached disk is kept, and only its enclosure name is taken from the
				// freshly parsed state.
				if (cache.contains(dns_name, key, ManagedType.diskType))
				{

					disk = (Disk) cache.get(dns_name,
													   key,
													   ManagedType.diskType);
					if (disk == null)
					{
						Bug.warn("EnclosureFactory: getDisksFromEnclosure: " +
								  "disk from object cache is null");
					}
					else if (disk_enclosure != null)
					{
						disk.setEnclosureName(disk_enclosure.getEnclosureName());
						
					}
				}
				else
				{
					disk = DiskFactory.processOneDisk(dns_name,
																object_state);
					if (disk == null)
					{
						Bug.warn("EnclosureFactory: " +
									"getDisksFromEnclosure: disk is null");
					}
					else
					{
						disk = disk_enclosure;
						cache.add(disk);
					}
				}

			if (disk != null)
			{
				if (! enclosure.getDiskKeyList().contains(disk.getKey()))
					enclosure.addDiskKeyToList(disk);

				// Keyed by disk ID, so a later disk with the same ID replaces the earlier entry.
				new_disks.put(disk.getId(), disk);
			}
		}

		return new_disks;
	}

	/**
	 * Get a list of logical units from an object state.
	 *
	 * @param object_state the state of the object that contains logical units
	 *
	 * @return new_logical_units new logical units
	 */

	public static synchronized Hashtable
							getLogicalUnitsFromEnclosure(String dns_name,
													ObjectState object_state,
                                                    Enclosure enclosure)
	{
		ObjectCache cache = ObjectCache.getInstance();
		Hashtable new_logical_units   = new Hashtable(89);
		LogicalUnit logical_unit      = null;
		String key            = null;

		for (int i = 0; i < object_state.numAttrs(); i++)
		{
			key = object_state.getAttrValue("ID");

			logical_unit = null;
				// A cached logical unit is kept as it is, with no update from the new state. Only
				// units not yet cached are parsed and added to the cache.
				if (cache.contains(dns_name, key, ManagedType.logicalUnitType))
				{

					logical_unit = (LogicalUnit) cache.get(dns_name,
													   key,
													   ManagedType.logicalUnitType);
					if (logical_unit == null)
					{
						Bug.warn("EnclosureFactory: getLogicalUnitsFromEnclosure: " +
										"lun from object cache is null");
					}
				}
				else
				{
					logical_unit =
							LogicalUnitFactory.processOneLogicalUnit(dns_name,
																object_state);
					if (logical_unit == null)
					{
						Bug.warn("EnclosureFactory: " +
									"getLogicalUnitsFromEnclosure: lun is null");
					}
					else
					{
						cache.add(logical_unit);
					}
				}

			if (logical_unit != null)
			{
				if (! enclosure.getLogicalUnitKeyList().contains(logical_unit.getKey()))
					enclosure.addLogicalUnitKeyToList(logical_unit);

				new_logical_units.put(logical_unit.getId(), logical_unit);
			}
		}

		return new_logical_units;
	}


	/**
	 * Sets the shelf count to the number of children, but only when a "Type" attribute has the
	 * value "ExpansionShelves", compared ignoring case. Otherwise the enclosure is left unchanged.
	 */
	public static synchronized void
							updateExpansionShelvesFromEnclosure(String dns_name,
													ObjectState object_state,
                                                    Enclosure enclosure)
	{
		for (int i = 0; i < object_state.numAttrs(); i++)
		{
			String attr_name = object_state.getAttrName(i);
			if (attr_name != null)
			{
				String key = MOFactory.getKey(attr_name);

				if (key.equalsIgnoreCase("Type"))
				{
					if (object_state.getAttrValue(i).equalsIgnoreCase("ExpansionShelves"))
						enclosure.setExpansionShelves(object_state.getNumChildren());

				}
			}
		}		
	}

	/**
	 * Get a list of dinos from an object state.
	 *
	 * @param object_state the state of the object that contains dinos
	 *
	 * @return new_dinos new dinos
	 */

	private static ArrayList getDinosFromEnclosure(String dns_name,
												ObjectState object_state,
                                                Enclosure enclosure)
	{
		ObjectCache cache = ObjectCache.getInstance();
		ArrayList new_dinos = new ArrayList();
		Dino cached_dino = null;
		Dino new_dino = null;
		ObjectState child = null;
		String key  = null;

		for (int i = 0; i < object_state.getNumChildren(); i++)
		{
			child = object_state.getChild(i);

			new_dino = null;
			cached_dino = null;

			key    = child.getAttrValue("ID");

			if (cache.contains(dns_name, key, ManagedType.diskControllerType))
			{

				cached_dino = (Dino) cache.get(dns_name,
												key,
												ManagedType.diskControllerType);
				if (cached_dino != null)
				{
					new_dino = DinoFactory.processOneDino(dns_name, child);
					if (new_dino != null)
					{
						// Taken out of the cache before the copy and added back after it, so the
						// same object is registered again once it holds the new values.
						cache.remove(cached_dino);
						cached_dino.copy(new_dino);
						cache.add(cached_dino);
					}
					else
					{
						// A cached dino that fails to parse again keeps its old values but is
						// still attached to the enclosure below.
						Bug.warn("EnclosureFactory: getDinosFromEnclosure: " +
									"new_dino from object cache is null");
					}
				}
				else
				{
					Bug.warn("EnclosureFactory: getDinosFromEnclosure: " +
									"dino from object cache is null");
				}
			}
			else
			{
				new_dino = DinoFactory.processOneDino(dns_name, child);
				if (new_dino != null)
				{
					cache.add(new_dino);
				}
				else
				{
					Bug.warn("EnclosureFactory: getDinosFromEnclosure: " +
									"dino from object cache is null");
				}
			}

			// A cached dino is kept (updated in place); otherwise the new one is used
			Dino dino = (cached_dino != null) ? cached_dino : new_dino;

			if (dino != null)
			{
				if (! enclosure.getDinoKeyList().contains(dino.getKey()))
					enclosure.addDinoKeyToList(dino);

				new_dinos.add(dino);
			}
		}
		return new_dinos;
	}

	/**
	 * Get a list of slots from an object state.
	 *
	 * @param object_state the state of the object that contains slots
	 *
	 * @return new_slots new slots
	 */

	private static Hashtable getSlotsFromEnclosure(String dns_name,
														ObjectState object_state,
                                                        Enclosure enclosure)
	{
		ObjectCache cache = ObjectCache.getInstance();
		// Maps slot ID to disk ID, not to the Slot. Hashtable throws NullPointerException if
		// either one is null.
		Hashtable slots  = new Hashtable(89);
		Slot slot               = null;
		ObjectState child       = null;
		String key              = null;

		for (int i = 0; i < object_state.getNumChildren(); i++)
		{

			child = object_state.getChild(i);
			slot  = null;
			key   = child.getAttrValue("ID");

			// Newly parsed slots are attached to the enclosure but are not added to the object
			// cache here.
			if (cache.contains(dns_name, key, ManagedType.slotType))
			{

				slot = (Slot) cache.get(dns_name, key, ManagedType.slotType);
				if (slot == null)
				{
					Bug.warn("EnclosureFactory: getSlotsFromEnclosure: " +
									"slot from object cache is null");
				}
			}
			else
			{
				slot = SlotFactory.processOneSlot(dns_name, child);
				if (slot == null)
				{
					Bug.warn("EnclosureFactory: getSlotsFromEnclosure: " +
								"slot is null");
				}
			}

			if (slot != null)
			{
				if (! enclosure.getSlotKeyList().contains(slot.getKey()))
					enclosure.addSlotKeyToList(slot);

				slots.put(slot.getId(), slot.getDiskId());
			}
		}
		return slots;
	}

	/**
	 * Creates a Enclosure based on an ObjectState
	 *
	 * @param object_state the state of an entity
	 * @see ObjectState
	 *
	 * @return Enclosure or null if there is any error
	 */
	public static Enclosure processOneDiskEnclosure(String dnsname_,
													ObjectState object_state)
	{
		if (object_state == null)
		{
			Bug.warn("EnclosureFactory(processOneDiskEnclosure):: No child found");
			return null;
		}

		int num_attrs                = object_state.numAttrs();
		String key                   = null;
		String attr				     = null;
		String name                  = null;
		String id                 	 = null;
		String status                = null;
		String disks                 = null;
		String comment               = null;
		String alerts                = null;
		String model                 = null;
		String type					 = null;
		String serial_number		 = null;
		String fan1_speed			 = null;
		String fan2_speed			 = null;
		String fan3_speed			 = null;
		String temp					 = null;
		String power_supply1		 = null;
		String power_supply2		 = null;

		// Keys are matched ignoring case. A key seen twice keeps its last value, and unknown keys
		// are ignored.
		for (int i = 0; i < num_attrs; i++)
		{

			attr = object_state.getAttrName(i);

			// An attribute without a name is logged and skipped.
			if (attr == null)
			{
				Bug.warn("DiskEnclosure: No Key provided at index");
				continue;
			}
			else
			{
				key        = MOFactory.getKey(attr);
			}

			if (key.equalsIgnoreCase("Name"))
			{
				name    = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Alerts"))
			{
				alerts = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("State"))
			{
				status = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Description"))
			{
				comment = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("ID"))
			{
				id = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("SerialNumber"))
			{
				serial_number = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Model"))
			{
				model = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Type"))
			{
				type = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("ExpansionShelves"))
			{
				object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Disks"))
			{
				disks = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Fan1Speed"))
			{
				fan1_speed = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Fan2Speed"))
			{
				fan2_speed = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Fan3Speed"))
			{
				fan3_speed = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("Temp"))
			{
				temp = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("PowerSupply1"))
			{
				power_supply1 = object_state.getAttrValue(i);
				continue;
			}
			if (key.equalsIgnoreCase("PowerSupply2"))
			{
				power_supply2 = object_state.getAttrValue(i);
				continue;
			}
		}

		// Without a Name attribute no enclosure is built and null is returned. A missing ID is
		// passed on as null.
		if (name != null)
		{
			Enclosure enclosure = new Enclosure(id, name, dnsname_);
			enclosure.setComment(comment);
			enclosure.setStatus(status);
			enclosure.setHasAlerts(alerts);
			enclosure.setSerialNumber(serial_number);
			enclosure.setModel(model);
			enclosure.setArrayType(type);
			enclosure.setDisks(disks);
			enclosure.setFan1Speed(fan1_speed);
			enclosure.setFan2Speed(fan2_speed);
			enclosure.setFan3Speed(fan3_speed);
			enclosure.setTemp(temp);
			enclosure.setPowerSupply1(power_supply1);
			enclosure.setPowerSupply2(power_supply2);

			return enclosure;
		}
		return null;
	}

	public static ArrayList getEnclosures(String dns_name)
	{
		return ObjectCache.getInstance().getChildren(dns_name, ManagedType.enclosureType);
	}

	// This is a bit of a hack: linear search of the cached enclosures by name
	public static Enclosure getEnclosureByNameHack(String dns_name, String enclosure_name)
	{
		ArrayList enclosures = EnclosureFactory.getEnclosures(dns_name);
		Enclosure tmp = null;
		for (int i = 0; i < enclosures.size(); i++)
		{
			tmp = (Enclosure) enclosures.get(i);
			// The name comparison is case-sensitive; the first match wins and null is returned
			// when none matches.
			if (tmp.getName().equals(enclosure_name))
				return tmp;
		}
		return null;
	}

	/**
	 * Rename an enclosure.
	 *
	 * @param session the session to send the command with.
	 * @param old_name the name of the enclosure to be renamed.
	 * @param new_name the new name for this enclosure
	 *
	 * @return Command Reply
	 * @see CommandRequest
	 */

	public static CommandReply renameEnclosure(Session session,
									String old_name,
									String new_name)
	{

		CommandRequest cmd_request = new CommandRequest();

		cmd_request.setObjectName("enclosure");
		cmd_request.setActionName("rename");
		cmd_request.addAttr("name", old_name);
		cmd_request.addAttr("newname", new_name);

		/* send the command to the command server and wait for a result */
		return MOFactory.sendCmdRequest(session, cmd_request);
	}

	/**
	 * Describe an enclosure.
	 *
	 * @param session the session to send the command with.
	 * @param name the name of the enclosure.
	 * @param comment the new description for this enclosure
	 *
	 * @return Command Reply
	 * @see CommandRequest
	 */

	public static CommandReply changeEnclosureComment(Session session, String name, String comment)
	{
		CommandRequest cmd_request = new CommandRequest();

		cmd_request.setObjectName("enclosure");
		cmd_request.setActionName("describe");
		cmd_request.addAttr("name", name);

		StringBuffer newmsg = new StringBuffer();
		// StringBuffer.append writes a null comment as the four letters "null", so that text is
		// what gets sent.
		newmsg.append(comment);
		cmd_request.addAttr("msg", newmsg.toString());

		/* send the command to the command server and wait for a result */
		return MOFactory.sendCmdRequest(session, cmd_request);
	}

	public static CommandReply deleteEnclosure(Session session,
											String enclosure_name)
	{

			CommandRequest cmd_request = new CommandRequest();

			cmd_request.setObjectName("enclosure");
			cmd_request.setActionName("delete");
			cmd_request.addAttr("name", enclosure_name);

			/* send the command to the command server and wait for a result */
			return MOFactory.sendCmdRequest(session, cmd_request);
	}

}
