package cysalio.be.objects.disk;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.enclosure.Dino;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.compare.SortManagedObject;

import java.util.ArrayList;

/**
 * This factory provides access and creation to and of <code>Disk</code>s.  It
 * contains convenience methods for storage such as <code>buildEmptyDisk()</code>
 * and methods to allow access to sorted sets of disks such as
 * <code>getDisks()</code>.
 * <p>
 * <code>processOneDisk()</code> builds a <code>Disk</code> from the
 * attributes of an <code>ObjectState</code>.
 *
 * @see cysalio.be.objects.disk.Disk
 * @see cysalio.be.objects.ObjectCache
 */
public class DiskFactory {

  /**
   * Returns a sorted list of <code>Disk</code> objects specified by their
   * <code>DNS name</code>.
   *
   * @param dnsname  The DNSName for this <code>Disk</code>
   *
   * @return  An <code>ArrayList</code> of <code>Disk</code> objects
   *
   * @see cysalio.be.objects.ObjectCache
   *
   */
  public static ArrayList getDisks(String dnsname) {
    ArrayList disk_list;
    
    // Category code 11 is the same one getDisk passes, so the list and the single lookup read the
    // same cached set.
    disk_list = ObjectCache.getInstance().getChildren(dnsname, ManagedType.diskType);
    // The list is sorted before it is returned, so index order here is the sort order, not cache
    // order.
    return SortManagedObject.sort(disk_list);
  }


  /**
   * Returns the <code>Disk</code> specified by its <code>DNS name</code>
   * and <code>ID</code> value.
   *
   * @param dnsname  The DNS name for the <code>Disk</code>
   * @param id       The <code>ID</code> value for the <code>Disk</code>
   *
   * @return  A <code>Disk</code> object that matches both the <code>DNS name</code>
   *          and <code>ID</code>, otherwise <code>null</code>
   *
   * @see cysalio.be.objects.ObjectCache
   *
   */
  public static Disk getDisk(String dnsname, String id) {

    return (Disk) ObjectCache.getInstance().get(dnsname, id, ManagedType.diskType);
  }


  /**
   * This is an expensive call that returns the first disk found with that
   * name rather than the (recommended) ID.
   * <p>
   * This is a less than stellar method to use for mainline apps.
   * @param dnsname DNS name of the module
   * @param name name of the disk into the module
   * @return the found disk or null
   */
  public static Disk getDiskByNameHack(String dnsname, String name) {
    // Each call fetches and sorts every disk of the module, then scans them one by one; getDisk
    // with an ID avoids this in frequent paths.
    ArrayList disks = getDisks(dnsname);
    Disk result = null;
    for (int ii = 0; ii < disks.size(); ii++) {
      Disk disk = (Disk)disks.get(ii);
      // The first match in sort order wins when names repeat. Every cached disk must have a
      // non-null name, or this throws NullPointerException.
      if (disk.getName().equals(name)) {
        return disk;
      }
    }
    return null;
  }


  /**
   * Renames a <code>Disk</code> identified by its <code>name</code> to
   * <code>new_name</code>
   *
   * @param session    The <code>Session</code>
   * @param name       The current name of the <code>Disk</code>
   * @param new_name   The new name for the <code>Disk</code>
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   *
   */
  public static CommandReply renameDisk(Session session, String name, String new_name) {
    CommandRequest request;

    // The rename request addresses the disk by its current name, not by its ID.
    request = new CommandRequest();
    request.setObjectName("disk");
    request.setActionName("rename");
    request.addAttr("name", name);
    request.addAttr("newname", new_name);
    return MOFactory.sendCmdRequest(session, request);
  }


  /**
   * Blinks a disk identified by its <code>ID</code>.
   * <p>
   * This method allows control over the direction of the blinking by
   * specifying either <code>TRUE</code> or <code>FALSE</code> for the
   * <code>blink</code> argument.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the <code>Disk</code> to blink
   * @param blink      TRUE if the disk should be blinked on, FALSE if it should be
   *                   blinked off
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   *
   */
  public static CommandReply blinkDisk(Session session, String id,
    boolean blink) {
      CommandRequest request;

      request = new CommandRequest();
      // The realm picks the command form. An SAS realm locates the disk itself, and any other
      // realm blinks the slot. Both send the ID as the name attribute with the same Blinking
      // values.
      if (session.getRealm().isCysalioSAS()) {
        request.setObjectName("disk");
        request.setActionName("locate");
        request.addAttr("name", id);
        if (blink)
          request.addAttr("Blinking", "enabled");
        else
          request.addAttr("Blinking", "disabled");
      }
      else {
        request.setObjectName("slot");
        request.setActionName("blink");
        request.addAttr("name", id);
        if (blink)
          request.addAttr("Blinking", "enabled");
        else
          request.addAttr("Blinking", "disabled");
      }
      return MOFactory.sendCmdRequest(session, request);
  }


  /**
   * Sets the status of a <code>Disk</code> to online.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the <code>Disk</code> to set online
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   *
   */
  public static CommandReply onlineDisk(Session session, String id) {
    CommandRequest request;

    request = new CommandRequest();
    request.setObjectName("disk");
    request.setActionName("online");
    request.addAttr("name", id);

    return MOFactory.sendCmdRequest(session, request);
  }


  /**
   * Sets the status of a <code>Disk</code> to offline.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the <code>Disk</code> to set offline
   * @param force      TRUE or FALSE to force the disk offline
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   *
   */
  public static CommandReply offlineDisk(Session session, String id,
    boolean force) {
      CommandRequest request;

      request = new CommandRequest();
      request.setObjectName("disk");
      request.setActionName("offline");
      request.addAttr("name", id);
      // The force attribute is always sent, as yes or no, and is never left out.
      if (force)
        request.addAttr("force", "yes");
      else
        request.addAttr("force", "no");

      return MOFactory.sendCmdRequest(session, request);
  }


  /**
   * Removes a <code>Disk</code> specified by its <code>ID</code> from the
   * system.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the disk to remove
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   *
   */
  public static CommandReply deleteDisk(Session session, String id) {
    CommandRequest request;

    request = new CommandRequest();
    request.setObjectName("disk");
    request.setActionName("delete");
    request.addAttr("name", id);

    return MOFactory.sendCmdRequest(session, request);
  }

  
  /**
   * Resets a disk.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the disk to reset
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   */
  public static CommandReply resetDisk(Session session, String id) {
    CommandRequest request;

    request = new CommandRequest();
    request.setObjectName("disk");
    request.setActionName("reset");
    request.addAttr("name", id);

    return MOFactory.sendCmdRequest(session, request);
  }

  
  /**
   * Stop erasing blocks of a disk.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the disk to stop erasing
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   */
  public static CommandReply stopErasing(Session session, String id) {
    CommandRequest request;
    
    request = new CommandRequest();
    request.setObjectName("disk");
    request.setActionName("stopErasing");
    request.addAttr("name", id);
    
    return MOFactory.sendCmdRequest(session, request);
  }
  
  
  /**
   * Start erasing blocks of a disk.
   *
   * @param session    The <code>Session</code>
   * @param id         The <code>ID</code> of the disk to start erasing
   *
   * @return  A <code>CommandReply</code> object.
   *
   * @see cysalio.be.objects.MOFactory
   * @see cysalio.be.command.Session
   * @see cysalio.be.command.CommandReply
   */
  public static CommandReply startErasing(Session session, String id) {
    CommandRequest request;
    
    request = new CommandRequest();
    request.setObjectName("disk");
    request.setActionName("startErasing");
    request.addAttr("name", id);
    
    return MOFactory.sendCmdRequest(session, request);
  }



  /**
   * Builds a 'blank' <code>Disk</code> object.  This method is used to create
   * empty containers in our visual representation of a Dino.
   *
   * @param dino The <code>Dino</code> to hang
   *  the disk empty disk off of
   * @param slot_id  The <code>ID</code> of the slot the disk belongs to
   * @param index    An integer to identify which disk this is to be
   *
   * @return         An empty <code>Disk</code> object.
   */
  public static Disk buildEmptyDisk(Dino dino, String slot_id, int index) {
    Disk disk;
    StringBuffer id_buf;

    // ID and name are both the Dino ID, a plus sign, then the index twice around a hyphen: Dino ID
    // D1 with index 3 gives D1+3-3. Distinct indexes keep the empty disks of one Dino apart.
    id_buf = new StringBuffer();
    id_buf.append(dino.getId());
    id_buf.append("+");
    id_buf.append(index);
    id_buf.append("-");
    id_buf.append(index);
    disk = new Disk(id_buf.toString(), id_buf.toString(), dino.getDnsName());
    disk.setSlotId(slot_id);
    // Besides the slot, only the empty-slot flag marks this disk as a placeholder.
    disk.setEmptySlot(true);
    return disk;
  }


  /**
   * Builds a 'blank' <code>Disk</code> for the given slot.
   *
   * @param slot The slot the empty disk belongs to
   *
   * @return  An empty <code>Disk</code> object.
   */
  public static Disk buildEmptyDisk(Slot slot) {
    Disk disk;
    StringBuffer id_buf;

    // The ID is the slot ID followed by "+--", so slot S4 gives S4+--. It carries no index, unlike
    // the Dino overload.
    id_buf = new StringBuffer();
    id_buf.append(slot.getId());
    id_buf.append("+");
    id_buf.append("--");
    disk = new Disk(id_buf.toString(), id_buf.toString(), slot.getDnsName());
    disk.setSlotId(slot.getId());
    disk.setEmptySlot(true);
    return disk;
  }


  /**
   * Creates a new disk using a <code>ObjectState</code>. Appropriate
   * attributes are chosen and passed to the Disk constructor.
   *
   * @param dnsname  The dnsname
   * @param child    The <code>ObjectState</code> object containing the
   *                 attributes about the disk
   *
   * @return  The new <code>Disk</code>, or <code>null</code> if no state or
   *          no name was given
   */
   public static Disk processOneDisk(String dnsname, ObjectState child) {

    // Fields left null here stay null on the disk when the state lacks that attribute. Blinking
    // and spinning start at "no" and "yes" instead.
    String enclosure = null;
    String key;
    String name = null;
    String id = null;
    String alerts = null;
    String slot_id = null;
    String firmware_version = null;
    String model = null;
    String ip = null;
    String diskPosition = null;
    String capacity = null;
    String blinking = "no";
    String status = null;
    String spinning = "yes";
    String assigned_module = null;
    String erasingState = null;
    String erasingPercent = null;
    Disk disk;
    int ii, max;
    Realm realm;

    if (child == null) {
      Bug.warn("DiskFactory(processOneDisk):: No child found");
      return null;
    }

    max = child.numAttrs();
    for (ii=0;ii<max;ii++) {
        // A null key is skipped with a warning. Other keys pass through MOFactory.getKey and then
        // match ignoring case. Unknown keys are ignored, and when a key repeats, the last value
        // wins.
        key = child.getAttrName(ii);
        if (key == null) {
          Bug.warn("DiskFactory(processOneDisk):: No Key provided at index");
          continue;
        }
        key = MOFactory.getKey(key);
        // diskName and Name feed the same field, so whichever comes later in the state takes
        // effect.
        if (key.equalsIgnoreCase("diskName") || key.equalsIgnoreCase("Name")) {
          name = child.getAttrValue(ii);
        }
        else if (key.equalsIgnoreCase("Alerts")) {
          alerts = child.getAttrValue(ii);
        }
        else if (key.equalsIgnoreCase("FirmwareVersion")) {
          firmware_version = child.getAttrValue(ii);
        }
        else if (key.equalsIgnoreCase("model")) {
          model = child.getAttrValue(ii);
        }
        else if (key.equalsIgnoreCase("IP")) {
          ip = child.getAttrValue(ii);
        }
        else if (key.equalsIgnoreCase("ID")) {
          id = child.getAttrValue(ii);
        }
        else if (key.equalsIgnoreCase("UsableCapacity") || key.equalsIgnoreCase("Capacity")) {
          // UsableCapacity and Capacity feed the same field, so the later of the two wins.
          capacity = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("SlotID")) {
          slot_id = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("AssignedController")) {
          assigned_module = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("Spinning")) {
          spinning = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("State")) {
          status = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("Blink")) {
          blinking = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("DiskLocation")) {
          diskPosition = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("Enclosure")) {
          enclosure = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("DiskErasing")) {
          erasingState = child.getAttrValue(ii);
        } else if (key.equalsIgnoreCase("ErasingPercentage")) {
          erasingPercent = child.getAttrValue(ii);
        }
    } // for (ii=0;ii<max;ii++)

    // A state without a name yields no disk. A missing ID does not stop it, so the disk may carry
    // a null ID.
    if (name == null) {
      return null;
    }

    disk = new Disk(id, name, dnsname);
    disk.setCapacity(capacity);
    disk.setModel(model);
    disk.setAssignedModule(assigned_module);
    disk.setSlotId(slot_id);
    disk.setBlinking(blinking);
    disk.setStatus(status);
    disk.setSpinning(spinning);
    disk.setIPAddress(ip);
    disk.setFirmwareVersion(firmware_version);
    disk.setHasAlerts(alerts);
    disk.setDiskPosition(diskPosition);
    disk.setEnclosureName(enclosure);
    // Only a slot ID of exactly "----" marks a pulled disk. Null or any other value counts as
    // present.
    if ("----".equals(slot_id)) {
      disk.setPulled(IConstants.TRUE);
    }
    else {
      disk.setPulled(IConstants.FALSE);
    }

    // A missing realm only warns. The disk is still returned and is treated as not holding the
    // management volume.
    realm = RealmFactory.getRealm(dnsname);
    if (realm == null) {
      Bug.warn("DiskFactory(processOneDisk):: Can't get realm for dnsname");
    }
    // This check runs after the fields above are set, since the realm is handed the built disk.
    if (realm != null && realm.isManagementVolumeDisk(disk)) {
      disk.setManagementVolumeDisk(IConstants.TRUE);
    }
    else {
      disk.setManagementVolumeDisk(IConstants.FALSE);
    }
    disk.setErasingState(erasingState);
    disk.setErasingPercent(erasingPercent);
    return disk;
  }


} // public class DiskFactory
