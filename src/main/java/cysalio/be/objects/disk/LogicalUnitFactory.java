/*
 * Builds LogicalUnit objects and issues logical-unit commands for a device session. Every command
 * method fills a CommandRequest with object name diskGroup, an action and attributes, then returns
 * whatever MOFactory.sendCmdRequest gives back. Parsing runs from a reply or event ObjectState
 * through processOneLogicalUnit to processIscsiDiskChild, which maps attributes onto a new
 * LogicalUnit. The lookup methods read the shared ObjectCache instead of asking the device.
 * getLogicalUnitExtents and getLogicalUnitDisks send a display request for one name and walk the
 * grandchildren of the reply's first child.
 */
package cysalio.be.objects.disk;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.volume.Extent;
import cysalio.util.Bug;

import java.util.ArrayList;

public class LogicalUnitFactory {

  /**
   * Reads only the cache, returning the children of type logicalUnitType under this DNS name; no
   * device request is made.
   */
  public static ArrayList getLogicalUnits (String dns_name) {
    ObjectCache cache = ObjectCache.getInstance();
    ArrayList logical_units = cache.getChildren (dns_name, ManagedType.logicalUnitType);

    return logical_units;
  }

  /**
   * Keyed cache lookup by DNS name, name and logicalUnitType, without the linear scan that
   * getLogicalUnitByNameHack does.
   */
  public static LogicalUnit getLogicalUnit (String dns_name, String logical_unit_name) {
    return (LogicalUnit)ObjectCache.getInstance().get (dns_name, logical_unit_name, ManagedType.logicalUnitType);
  }

  /**
   * Scans the cached list in order and returns the first unit whose name equals logical_unit_name
   * exactly, case included. It returns null when nothing matches or the list is empty. The delete
   * handler calls it when the keyed cache lookup misses.
   */
  public static LogicalUnit getLogicalUnitByNameHack (String dns_name, String logical_unit_name) {
    ArrayList logical_unit_list = getLogicalUnits (dns_name);
    LogicalUnit logical_unit = null;
    
    for (int i = 0; i < logical_unit_list.size(); i++) {
      logical_unit = (LogicalUnit)logical_unit_list.get (i);
      if (logical_unit.getName().equals (logical_unit_name)) {
        return logical_unit;
      }
    }

    return null;
  }

  /**
   * Sends action rename with the current and the new name. The reply is returned unchecked and can
   * be null, as the null check in getLogicalUnits(Session) shows, so callers must inspect it.
   */
  public static CommandReply renameLogicalUnit (Session session, String logical_unit_name, String new_logical_unit_name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("rename");
    request.addAttr ("name", logical_unit_name);
    request.addAttr ("newname", new_logical_unit_name);

    return MOFactory.sendCmdRequest (session, request);
  }

  public static CommandReply deleteLogicalUnit (Session session, String logical_unit_name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("delete");
    request.addAttr ("name", logical_unit_name);

    return MOFactory.sendCmdRequest (session, request);
  }

  public static CommandReply onlineLogicalUnit (Session session, String logical_unit_name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("online");
    request.addAttr ("name", logical_unit_name);

    return MOFactory.sendCmdRequest (session, request);
  }

  /**
   * The force attribute is added only when force is true; with false it is left out rather than
   * sent as no.
   */
  public static CommandReply offlineLogicalUnit (Session session, String logical_unit_name, boolean force) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("offline");
    request.addAttr ("name", logical_unit_name);
    if (force) {
      request.addAttr ("force", "yes");
    }

    return MOFactory.sendCmdRequest (session, request);
  }

  /**
   * This overload also sends volumename; the three-argument form below sends only name and
   * configtype.
   */
  public static CommandReply setLogicalUnitType (Session session, String logical_unit_name, String type, String volume_name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("set");
    request.addAttr ("name", logical_unit_name);
    request.addAttr ("configtype", type);
    request.addAttr ("volumename", volume_name);

    return MOFactory.sendCmdRequest (session, request);
  }

  public static CommandReply setLogicalUnitType (Session session, String logical_unit_name, String type) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("set");
    request.addAttr ("name", logical_unit_name);
    request.addAttr ("configtype", type);

    return MOFactory.sendCmdRequest (session, request);
  }

  /**
   * Sends policy under action set, while modifyLogicalUnitPolicy sends the same attributes under
   * action modify.
   */
  public static CommandReply setLogicalUnitPolicy (Session session, String logical_unit_name, String policy) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("set");
    request.addAttr ("name", logical_unit_name);
    request.addAttr ("policy", policy);

    return MOFactory.sendCmdRequest (session, request);
  }

  public static CommandReply resetLogicalUnit (Session session, String logical_unit_name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("reset");
    request.addAttr ("name", logical_unit_name);

    return MOFactory.sendCmdRequest (session, request);
  }

  /**
   * Carries no name attribute, only the resetAll action.
   */
  public static CommandReply resetAllLogicalUnits (Session session) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("resetAll");

    return MOFactory.sendCmdRequest (session, request);
  }

  public static CommandReply modifyLogicalUnitPolicy (Session session, String logical_unit_name, String policy) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("modify");
    request.addAttr ("name", logical_unit_name);
    request.addAttr ("policy", policy);

    return MOFactory.sendCmdRequest (session, request);
  }

  /**
   * Sends name, policy and enclosure together, and none of them is checked for null here.
   */
  public static CommandReply createLogicalUnit (Session session, String logical_unit_name, String policy, String enclosure_name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup");
    request.setActionName ("create");
    request.addAttr ("name", logical_unit_name);
    request.addAttr ("policy", policy);
    request.addAttr ("enclosure", enclosure_name);

    return MOFactory.sendCmdRequest (session, request);
  }
  
  /**
   * Asks the device rather than the cache: it sends a display request with show=gui and parses
   * each reply child through processIscsiDiskChild. Children without a Name are dropped, and a
   * null reply gives an empty list rather than null.
   */
  public static ArrayList getLogicalUnits (Session session) {
    CommandRequest request = new CommandRequest();
    request.setObjectName ("diskGroup" );
    request.setActionName( "display" );
    request.addAttr ("show", "gui");

    CommandReply reply = MOFactory.sendCmdRequest( session, request );
    ArrayList logical_units = new ArrayList();

    if (reply == null) {
      Bug.warn ("LogicalUnitFactory(getLogicalUnits):: CommandReply is null");
      return logical_units;
    }

    int num_children = reply.getNumChildren();
    for( int x=0; x<num_children; x++) {
      String id = reply.getAttrName( x );
      ObjectState child = reply.getChild( x );

      LogicalUnit logical_unit = processIscsiDiskChild (session.getDnsName(), child);
      if (logical_unit != null) {
        logical_units.add (logical_unit);
      }
    }

    return logical_units;
  }

  public static LogicalUnit processOneLogicalUnit (String dns_name, ObjectState parent_obj_state) {
    LogicalUnit logical_unit = null;
    ObjectState child_obj_state = null;
    if (parent_obj_state == null) {
      Bug.warn ("LogicalUnitFactory(processOneLogicalUnit):: No child found");
      return null;
    }

    // Stop at the first logical unit child; otherwise the last child is used
    int num_children = parent_obj_state.getNumChildren();
    for( int x=0; x<num_children; x++) {
      child_obj_state = parent_obj_state.getChild( x );

      if (child_obj_state.getType() == ObjectType.OT_IscsiDisk) {
        //Found the child, break out of loop
        break;
      }
    }

    // With zero children child_obj_state stays null, so processIscsiDiskChild warns and returns
    // null; a null parent already returned null before the loop.
    logical_unit = processIscsiDiskChild (dns_name, child_obj_state);
    return logical_unit;
  }
  
  /**
   * Maps attribute keys, after MOFactory.getKey and compared case-insensitively, onto LogicalUnit
   * fields. Unknown keys are ignored, and a repeated key keeps its last value. Example: attributes
   * Name=lu1 and Capacity=100 give a unit named lu1 with capacity 100, and every other setter is
   * called with null.
   */
  public static LogicalUnit processIscsiDiskChild (String dns_name, final ObjectState child_obj_state) {

    if (child_obj_state == null) {
      Bug.warn ("LogicalUnitFactory(processIscsiDiskChild):: no logical unit child found.");
      Bug.warn ("\tThis may be the result of an empty IscsiDisk ObjectState child.");
      return null;
    }

    String key, attr_name, id = null, name = null, capacity = null, status = null, target_ip = null;
    String has_alert = null, mgmt_volume = null, enclosure_id = null, target_name = null, assigned_initiator = null;
    String policy = null, usable_capacity = null, config_type = null, assigned_controller = null;
    String dns = dns_name;

    int attr_num = child_obj_state.numAttrs();
    for (int x=0; x < attr_num; x++) {
      attr_name = child_obj_state.getAttrName (x);
      // A null attribute name is skipped with a warning, and the loop carries on with the next
      // index.
      if (attr_name == null) {
        Bug.warn ("LogicalUnitFactory(processOneLogicalUnit):: No Key provided at index");
        continue;
      }

      key = MOFactory.getKey( attr_name );
      if (key.equalsIgnoreCase("Name")) {
        name = child_obj_state.getAttrValue( x );
      } else if (key.equalsIgnoreCase("Alerts")) {
        has_alert = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("TargetIP")) {
        target_ip = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("ID")) {
        id = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("Capacity")) {
        capacity = child_obj_state.getAttrValue (x);
      } else if (key.equalsIgnoreCase("State")) {
        status = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("MgmtVolume")) {
        mgmt_volume = child_obj_state.getAttrValue(x);

      } else if (key.equalsIgnoreCase ("Enclosure")) {
        enclosure_id = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase ("TargetName")) {
        target_name = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("UsableCapacity")) {
        usable_capacity = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase ("ConfigType")) {
        config_type = child_obj_state.getAttrValue (x);
      } else if (key.equalsIgnoreCase("Policy")) {
        policy = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("AssignedController")) {
        assigned_controller = child_obj_state.getAttrValue(x);
      } else if (key.equalsIgnoreCase("AssignedInitiator")) {
        assigned_initiator = child_obj_state.getAttrValue(x);
      }
    }
    // Without a Name no object is built: the other collected values are discarded and null is
    // returned, even when an ID was present.
    if (name != null) {
      // The constructor takes id, name and DNS name, and id may still be null here when the child
      // had no ID attribute.
      LogicalUnit logical_unit = new LogicalUnit (id, name, dns);
      logical_unit.setCapacity (capacity);
      logical_unit.setStatus (status);
      logical_unit.setTargetIP (target_ip);
      logical_unit.setHasAlerts (has_alert);
      logical_unit.setManagementVolumeLogicalUnit (mgmt_volume);
      logical_unit.setEnclosureId (enclosure_id);
      logical_unit.setTargetName (target_name);
      logical_unit.setUsableCapacity (usable_capacity);
      logical_unit.setConfigType (config_type);
      logical_unit.setPolicy (policy);
      logical_unit.setAssignedInitiator (assigned_initiator);
      // The AssignedController value is stored through setAssignedModule.
      logical_unit.setAssignedModule (assigned_controller);
      
      return logical_unit;
    }

    return null;
  }
  
  /**
   * Same display request as getLogicalUnits(Session), but narrowed with a name attribute; it
   * returns the raw reply, possibly null.
   */
  private static CommandReply callLogicalUnitDisplayVerbose (Session session, String name) {
    CommandRequest request = new CommandRequest();
    request.setObjectName( "diskGroup" );
    request.setActionName( "display");
    request.addAttr( "name", name );
    request.addAttr( "show", "gui");

    CommandReply reply = MOFactory.sendCmdRequest( session, request );

    return reply;
  }

  /**
   * Reads only the first child of the reply, and returns an empty list when the reply or its first
   * child is missing. It returns one Extent per grandchild that has an "Extent" attribute and skips the rest.
   */
  public static ArrayList getLogicalUnitExtents (String dns_name, String name) {
    // The session is fetched from SessionManager by DNS name, so a caller needs only the DNS name
    // and no session of its own.
    Session session = SessionManager.getInstance().getSession (dns_name);
    CommandReply reply = callLogicalUnitDisplayVerbose (session, name);
    ObjectState child = null;
    ObjectState grand_child = null;
    String attr_name, key;
    String extent_name = null, low_block = null, high_block= null, state = null, size = null, block_size = null;

    if (reply == null) {
      return new ArrayList();
    }
    child = reply.getChild( 0 );
    if (child == null) {
      return new ArrayList();
    }
    int num_attr = child.numAttrs();

    ArrayList extents = new ArrayList();

    // Loop through the children checking for extents
    int num_children = child.getNumChildren();
    for( int x=0; x<num_children; x++) {
      grand_child = child.getChild( x );
      num_attr = grand_child.numAttrs();
      
      // Every field is reset for each grandchild so that an entry lacking, say, highBlock does not
      // inherit the previous entry's value.
      extent_name = null;
      low_block = null;
      high_block= null;
      state = null;
      size = null;
      block_size = null;

      for (int y=0; y < num_attr; y++) {
        attr_name = grand_child.getAttrName (y);
        if (attr_name == null) {
          Bug.warn( "VirtualDiskFactory(getDisks):: No Key provided at index");
          continue;
        }

        key = MOFactory.getKey (attr_name);
        if (key.equalsIgnoreCase ("Extent")) {
          extent_name = grand_child.getAttrValue (y);
        } else if (key.equalsIgnoreCase ("lowBlock")) {
          low_block = grand_child.getAttrValue (y);
        } else if (key.equalsIgnoreCase ("highBlock")) {
          high_block = grand_child.getAttrValue (y);
        } else if (key.equalsIgnoreCase ("operationalState")) {
          grand_child.getAttrValue (y);
        } else if (key.equalsIgnoreCase ("size")) {
          size = grand_child.getAttrValue (y);
        } else if (key.equalsIgnoreCase ("blockSize")) {
          block_size = grand_child.getAttrValue (y);
        } else if (key.equalsIgnoreCase ("state")) {
          // The state attribute supplies the extent's status.
          state = grand_child.getAttrValue (y);
        }
      }
      if (extent_name != null) {
        // The extent name serves as both the id and the name of the Extent, under the same DNS
        // name.
        Extent extent = new Extent (extent_name, extent_name, dns_name);
        extent.setLowBlock (low_block);
        extent.setHighBlock (high_block);
        extent.setSize (size);
        extent.setBlockSize (block_size);
        extent.setStatus (state);
        extents.add (extent);
      }
    }
    return extents;
  }

  /**
   * Resolves the disks behind a unit: each grandchild of the reply's first child supplies an ID
   * attribute, which is looked up in the cache as diskType. Unlike getLogicalUnitExtents, this
   * returns null, not an empty list, when the reply or its first child is missing.
   */
  public static ArrayList getLogicalUnitDisks (String dns_name, String name) {
    Session session = SessionManager.getInstance().getSession (dns_name);
    CommandReply reply = callLogicalUnitDisplayVerbose (session, name);
    ObjectState child = null;
    ObjectState grand_child = null;
    String attr_name = null, key = null;
    String disk_id = null;

    if (reply == null) {
      return null;
    }
    child = reply.getChild(0);
    if (child == null) {
      return null;
    }
    int num_attr = child.numAttrs();

    ArrayList disks = new ArrayList();

    // Loop through the children checking for disks
    int num_children = child.getNumChildren();
    for( int x=0; x<num_children; x++) {
      grand_child = child.getChild( x );
      num_attr = grand_child.numAttrs();
      
      // Reset for each grandchild so that an entry without an ID does not reuse the previous
      // entry's disk id.
      disk_id = null;
      for (int y=0; y < num_attr; y++) {
        attr_name = grand_child.getAttrName (y);
        if (attr_name == null) {
          Bug.warn( "VirtualDiskFactory(getDisks):: No Key provided at index");
          continue;
        }

        key = MOFactory.getKey (attr_name);
        if (key.equalsIgnoreCase ("ID")) {
          disk_id = grand_child.getAttrValue (y);
        }
      }

      // Only disks already in the cache are returned, and an id the cache does not hold is skipped
      // without a warning.
      Disk disk = (Disk)ObjectCache.getInstance().get (dns_name, disk_id, ManagedType.diskType);
      if (disk != null) {
        disks.add (disk);
      }
      
    }
    return disks;
  }
}
