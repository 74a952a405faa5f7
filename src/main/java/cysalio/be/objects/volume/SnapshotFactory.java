/*
 * Turns object-state trees into Snapshot, Extent and AssignedInitiator objects, and builds and
 * sends snapshot commands. The list methods walk ObjectState children to a fixed depth, pick
 * children by ObjectType and hand each snapshot node to processOneSnapshot. processOneSnapshot
 * reads the node's attributes by name and links the snapshot to its owning volume. It also builds
 * the assigned initiator and assigned snapshot pairs from the node's target children. The command
 * methods each fill a CommandRequest with object "snapshot", an action and attributes, and return
 * the reply of MOFactory.sendCmdRequest.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.AssignedInitiatorFactory;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorEventHandler;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;
import cysalio.util.compare.SortManagedObject;
import cysalio.util.event.UpdateEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Builds Snapshot objects from object state and sends snapshot commands.
 */

public class SnapshotFactory {
    /**
     * Event sender, object cache and initiator handler singletons, shared by every static method
     * below.
     */
    private static IEvent ievent;
    private static ObjectCache object_cache;
    private static InitiatorEventHandler init_handler;

    static {
	// These are fetched once, when the class loads, so every later call reuses the same three
	// instances.
	ievent = IEvent.getInstance();
	object_cache = ObjectCache.getInstance();
        init_handler = InitiatorEventHandler.getInstance();
    }

    /**
     * Looks two levels down: each child of os, then each of that child's children, and parses only
     * the grandchildren of type OT_Snapshot.
     */
    public static ArrayList processAllSnapshots(String dnsName,
						ObjectState os,
						Volume owner)
    {
	ArrayList snap_list = new ArrayList();
	ObjectState os_1, os_2;
	Snapshot snap;

	for (int i = 0; i < os.getNumChildren(); i++) {
            os_1 = os.getChild(i);
            for (int j = 0; j < os_1.getNumChildren(); j++) {
                os_2 = os_1.getChild(j);
                if (os_2.getType() == ObjectType.OT_Snapshot) {
		    snap = processOneSnapshot(dnsName, os_2, owner);
		    // A null parse is dropped, and a snapshot already in the list, by ArrayList.contains
		    // and so by Snapshot.equals, is not added twice.
		    if (snap != null && !snap_list.contains(snap))
			snap_list.add(snap);
		}
            }
        }
	return snap_list;

    }

     /**
       Gathers Snapshot info on a modify event.
     */
    public static ArrayList processAllSnapshotsOnModify(String dnsName,
							ObjectState os,
							Volume owner)
    {
	ArrayList snap_list = new ArrayList();
	ObjectState os_1;
	Snapshot snap;

	for (int i = 0; i < os.getNumChildren(); i++) {
            os_1 = os.getChild(i);
            for (int j = 0; j < os_1.getNumChildren(); j++) {

                // Here the type test is on the direct child, not the grandchild, and it sits
                // inside the grandchild loop. A direct child with no children of its own is never
                // examined, and the contains check below keeps the repeated parses from adding
                // duplicates.
                if (os_1.getType() == ObjectType.OT_Snapshot) {
		    snap = processOneSnapshot(dnsName, os_1, owner);
		    if (snap != null && !snap_list.contains(snap))
			snap_list.add(snap);
		}
            }
        }
	return snap_list;
    }

    /**
     * Same walk as processAllSnapshotsOnModify. A snapshot the object cache does not yet hold is
     * also announced, tied to owner, cached and added to the result list.
     */
    public static ArrayList getSnapshotList(String dnsName,
					    ObjectState os,
					    Volume owner)
    {
	ArrayList snap_list = new ArrayList();
	int num_children_2, num_children_1, obj_type;
	ObjectState os_1;
	Snapshot snap;

	num_children_1 = os.getNumChildren();
	for (int i = 0; i < num_children_1; i++) {
            os_1 = os.getChild(i);
	    num_children_2 = os_1.getNumChildren();
            for (int j = 0; j < num_children_2; j++) {
                obj_type = os_1.getType();
		if (obj_type == ObjectType.OT_Snapshot) {
		    snap = processOneSnapshot(dnsName, os_1, owner);
		    // The cache check limits the events and the cache insert to snapshots seen for the
		    // first time. A snapshot already cached only goes into the returned list.
		    if (snap != null && !object_cache.contains(snap)) {
			owner.getSnapshotList();
              // Two create events go out for a new snapshot: one without and one with the owning
              // volume as an extra argument.
              ievent.sendUpdate(snap, UpdateEvent.create_t,
                        UpdateEvent.snapshotEvent);
              ievent.sendUpdate(snap, UpdateEvent.create_t,
                        UpdateEvent.snapshotEvent, owner);
              snap.setVolume(owner);
              snap.setVolumeManagedKey(owner.getKey());
              // The owner changes by gaining the snapshot, so a volume modify event follows. The
              // snapshot is added to the cache only after that.
              owner.addSnapshot(snap);
              ievent.sendUpdate(owner, UpdateEvent.modify_t,
                            UpdateEvent.volumeEvent);
			object_cache.add(snap);
		    }
		    if (snap != null && !snap_list.contains(snap))
			snap_list.add(snap);
		}
            }
        }
	return snap_list;
    }

    /**
     * Goes four levels down: child, then a grandchild of type OT_SnapshotPool, then its children,
     * then their children whose type equals the given type. Each of these is parsed by
     * VolumeFactory.processVolumeExtent.
     */
    public static ArrayList processAllExtents(String dnsName,
					      ObjectState os,
					      int type)
    {
	ArrayList ext_list = new ArrayList();
	Extent ext = null;
	ObjectState os_1, os_2, os_3;
	for (int i = 0; i < os.getNumChildren(); i++) {
            os_1 = os.getChild(i);
            for (int j = 0; j < os_1.getNumChildren(); j++) {
                os_2 = os_1.getChild(j);
		if (os_2.getType() == ObjectType.OT_SnapshotPool)
		{
		    for (int k = 0; k < os_2.getNumChildren(); k++) {
			ext = null;
			os_3 = os_2.getChild(k);
			for (int m = 0; m < os_3.getNumChildren(); m++) {
			    ObjectState os_4 = os_3.getChild(m);
			    if (os_4.getType() == type) {
				ext = VolumeFactory.processVolumeExtent(dnsName, os_4);
				if (ext != null) {
				    // Every extent found here is tagged as a snapshot extent whatever type was
				    // requested. Unlike the snapshot lists, this list does no duplicate check.
				    ext.setExtentType(Extent.EXTENT_SNAPSHOT);
				    ext_list.add(ext);
				}
			    }
			}
		    }
		}
            }
        }
	return ext_list;
    }


    /**
     * Package-private. Finds OT_ISCSI_Target grandchildren and parses each OT_Access_Control child
     * of those as an assigned initiator of owner, skipping nulls and duplicates.
     */
    static ArrayList processAllInitiators(String dnsName,
					  ObjectState os,
					  Snapshot owner)
    {
	ArrayList init_list = new ArrayList();
	AssignedInitiator init = null;
	ObjectState os_1, os_2, os_3;
	for (int i = 0; i < os.getNumChildren(); i++) {
            os_1 = os.getChild(i);
            for (int j = 0; j < os_1.getNumChildren(); j++) {
                os_2 = os_1.getChild(j);
                if (os_2.getType() == ObjectType.OT_ISCSI_Target)
		{
		    for (int k = 0; k < os_2.getNumChildren(); k++) {
			os_3 = os_2.getChild(k);
			if (os_3.getType() == ObjectType.OT_Access_Control)
			{
			    init = AssignedInitiatorFactory.
				processOneAssignedInitiatorFromVolume(dnsName,
								      os_3,
								      owner);
			    if (init != null && !init_list.contains(init))
			       init_list.add(init);
			}
		    }
		}
            }
        }
	return init_list;
    }

    /**
     * Reads only the first child of os and returns the cached volume whose ID matches that child's
     * VolumeID attribute.
     */
    public static Volume processSnapshotVolume(String dnsName,
					       ObjectState os)
    {
        String config_key = null;
	String vol_name = null;
	String vol_id = null;
	ObjectState os_1 = null;
	int num_attr_1;
        os_1 = os.getChild(0);

        if (os_1 == null) {
	    Bug.warn("SnapshotEventHandler(getSnapshotVolumeKey):: child_1 is null");
	    return null;
	}

        num_attr_1 = os_1.numAttrs();

        for (int k = 0; k < num_attr_1; k++) {
            // Raw attribute names go through MOFactory.getKey before the case-insensitive
            // compares.
            config_key = MOFactory.getKey(os_1.getAttrName(k));
	    if (config_key == null)
		Bug.warn("SnapshotEventHandler(getSnapshotVolumeKey): No Key provided at index");
	    else
		if (config_key.equalsIgnoreCase("Name"))
		    {
			vol_name = os_1.getAttrValue(k);
			// A volume with this reserved name is treated as having no name.
			if (vol_name != null && vol_name.equals("__FREE_SLV_LIST__")) {
			    vol_name = null;
			    Bug.debug("__FREE_SLV_LIST__ still in volume list");
			}
		    }
		else if (config_key.equalsIgnoreCase("VolumeID")) {
		    vol_id = os_1.getAttrValue(k);
		    // The loop stops at the first VolumeID, so attributes after it are not read.
		    break;
		}
	}
	// The lookup key is dnsName, the volume ID and the volume type; the name read above plays no
	// part in it.
	return (Volume)(ObjectCache.getInstance().get(dnsName, vol_id, ManagedType.volumeType));

    }

    /**
     * Returns the value of the first attribute whose mapped key is VolumeID, or null if there is
     * none or os is null.
     */
    public static String processSnapshotVolumeId(ObjectState os)
    {
	String config_key, vol_id = null;
	int num_attr;

        if (os == null) {
	    Bug.warn("SnapshotEventHandler(getSnapshotVolumeId):: child is null");
	    return null;
	}

	num_attr = os.numAttrs();

        for (int k = 0; k < num_attr; k++) {
            config_key = MOFactory.getKey(os.getAttrName(k));
	    if (config_key == null) {
		Bug.warn("SnapshotFactory(processSnapshotVolumeId): No Key provided at index");
	    } else {
		if (config_key.equalsIgnoreCase("VolumeID")) {
		    return os.getAttrValue(k);
		}
	    }
	}
	return vol_id;
    }

    /**
     * Checks the OT_Snapshot children of os in order and returns the SnapshotVolumeID of the first
     * one whose SnapshotName matches name.
     */
    public static String processSnapshotId(ObjectState os, String name) {
	ObjectState os_1;
	String snap_id = null;

        if (os == null) {
	    Bug.warn("SnapshotEventHandler(getSnapshotVolumeId):: child is null");
	    return null;
	}
	
	int num_children;
	num_children = os.getNumChildren();

        for (int i = 0; i < num_children; i++) {
	    os_1 = os.getChild(i);
	    if (os_1.getType() == ObjectType.OT_Snapshot) {
		// A child whose name does not match gives null, so the search goes on to the next child.
		snap_id = processSnapshot(os_1, name);
		if (snap_id != null) {
		    return snap_id;
		}
	    }
	}
	return snap_id;
    }

    /**
     * Keeps the last SnapshotVolumeID seen and stops reading once SnapshotName equals name,
     * ignoring case.
     */
    private static String processSnapshot (ObjectState os, String name) {
	String snap_name_id, snap_name, config_key;
	snap_name_id = snap_name = null;
	int num_attr_1;

	num_attr_1 = os.numAttrs();
        for (int k = 0; k < num_attr_1; k++) {
            config_key = MOFactory.getKey(os.getAttrName(k));
	    if (config_key == null)
		Bug.warn("SnapshotFactory(processSnapshotId): No Key provided at index");
	    else {
		if (config_key.equalsIgnoreCase("SnapshotVolumeID")) {
		    snap_name_id = os.getAttrValue(k);
		} else if (config_key.equalsIgnoreCase("SnapshotName")) {
		    snap_name = os.getAttrValue(k);
		}
		if (snap_name != null && snap_name.equalsIgnoreCase(name))
		    break;
	    }
	}
	// The ID counts only when the name matched. For example, SnapshotVolumeID "7" then
	// SnapshotName "snapA", searched with "SNAPA", returns "7"; searched with "snapB" it returns
	// null.
	if (snap_name == null || !snap_name.equalsIgnoreCase(name)) {
	    snap_name_id = null;
	}
	return snap_name_id;
    }

    public static Snapshot getSnapshot(String dnsName,
				       String name)
    {
	// Looks the snapshot up in the cache by DNS name and the given name string.
	return (Snapshot)object_cache.get(dnsName, name, ManagedType.snapshotType);
    }

    /**
     * Builds a Snapshot from one OT_Snapshot node, then reads its TargetName children for
     * initiator assignments. Returns null unless the name, the snapshot volume ID and dnsName are
     * all present.
     */
    public static Snapshot processOneSnapshot(String dnsName,
					      ObjectState os,
					      Volume owner)
    {
	Snapshot snap = null;
        int num_attr;
        String config_key, snap_name, poolname, size, seq, status,
               time, snap_vol_id, vol_id, access, vol_conn,
               alias, init_name, authentication;
	String alerts = null;
	String target_name = null;

	String scsi_dev_id = null;
	String consistency = null;

        num_attr = os.numAttrs();
        snap_name = poolname = size =
        seq = time = snap_vol_id = vol_id = null;
	status = null;

        for (int k = 0; k < num_attr; k++) {
            // Unlike the other parsers here, attribute names are compared as given, without
            // MOFactory.getKey.
            config_key = os.getAttrName(k);
            if (config_key == null)
                Bug.warn("processOneSnapshot: No Key provided at index");
	    else {
		if (config_key.equalsIgnoreCase("SnapshotName")) {
		    snap_name = os.getAttrValue(k);
		    // The reserved list name counts as a missing name, so such a node yields null.
		    if (snap_name != null && snap_name.equals("__FREE_SLV_LIST__")) {
			snap_name = null;
			Bug.debug("__FREE_SLV_LIST__ still in volume list");
		    }
		}
		else if (config_key.equalsIgnoreCase("SnapshotVolumeID"))
		    snap_vol_id = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("Poolname"))
		    poolname = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("Consistency"))
		    consistency = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("Timestamp"))
		    time = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("ScsiDeviceIdentifier"))
		    scsi_dev_id = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("SequenceID"))
		    seq = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("Size"))
		    size = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("VolumeID"))
		    vol_id = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("State"))
		    status = os.getAttrValue(k);
		else if (config_key.equalsIgnoreCase("Alerts"))
		    alerts =  os.getAttrValue(k);
	    }
	}
        // The snapshot volume ID is the object's id. The VolumeID value is read but not used when
        // the object is built.
        if (snap_name != null && snap_vol_id != null && dnsName != null) {
	    snap = new Snapshot(snap_vol_id, snap_name, dnsName);
	    Date date = new Date();
	    try {
                // The timestamp is parsed as a US-locale day name, day, month name, year, time and
                // zone. A missing or unparsable timestamp leaves the current time.
                SimpleDateFormat sf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                if (time != null)
                    date = sf.parse(time);
            } catch (ParseException e) {
                if (Bug.DEBUGWARN) Bug.warn("SnapshotFactoty(processOneSnapshot) - ParseException");
                date = new Date();
            }

            snap.setTimestamp(date);
            snap.setSize(size);

	    snap.setPoolname(poolname);
	    snap.setConsistency(consistency);
            snap.setSequence(seq);
	    // A null owner leaves the snapshot with no volume link; otherwise the link goes both ways.
	    if (owner != null) {
		snap.setVolume(owner);
		owner.addSnapshot(snap);
	    }
	    snap.setStatus(status);
	    snap.setHasAlertsString(alerts);
	    snap.setScsiID(scsi_dev_id);
        } else {
	    Bug.warn("SnapshotEventHandler(getSnapshot): snap is null");
	    return null;
	}

	ObjectState os_1 = null;
	ObjectState os_2 = null;
	int num_children_2, num_children;
	ArrayList change_list = new ArrayList();
	Initiator init;
	num_children = os.getNumChildren();

        for (int i = 0; i < num_children; i++) {
	    os_1 = os.getChild(i);
	    // A child is judged only by its first attribute; only one whose key is TargetName is
	    // processed further.
	    config_key = MOFactory.getKey(os_1.getAttrName(0));
	    if (config_key == null)
		Bug.warn("getSnapshot: No Key provided at index");
	    else if (config_key.equalsIgnoreCase("TargetName")) {
		target_name = os_1.getAttrValue(0);
		
		if (target_name != null) {
		    snap.setTargetName(target_name);
		}
		
		num_children_2 = os_1.getNumChildren();
		if (num_children_2 != 0) {
		    for (int j = 0; j < num_children_2; j++) {
			os_2 = os_1.getChild(j);
			
			if (os_2 != null) {
			    // Reset for each access entry, so values from one entry do not carry over to the
			    // next.
			    access = vol_conn = alias = init_name = authentication = null;

			    int num_attr_2 = os_2.numAttrs();
			    for (int m = 0; m < num_attr_2; m++) {
				config_key = MOFactory.getKey(os_2.getAttrName(m));
				if (config_key == null)
				    continue;
				if (config_key.equalsIgnoreCase("InitiatorName"))
				    init_name = os_2.getAttrValue(m);
				else if (config_key.equalsIgnoreCase("AccessRights"))
				    access = os_2.getAttrValue(m);
				else if (config_key.equalsIgnoreCase("AliasName"))
				    alias = os_2.getAttrValue(m);
				else if (config_key.equalsIgnoreCase("operationalState") ||
					config_key.equalsIgnoreCase("state"))
				    vol_conn = os_2.getAttrValue(m);
				else if (config_key.equalsIgnoreCase("Authentication"))
				    authentication = os_2.getAttrValue(m);
			    }

			    // Only entries with a non-empty alias make an assignment; entries without one are
			    // skipped.
			    if (alias != null && !alias.equals("")) {
				
				String dns = snap.getDnsName();
				AssignedInitiator assigned_init = new
				    AssignedInitiator(dns, alias, init_name,
						      snap.getId());
				assigned_init.setVolumeConnected(vol_conn);
				// The same connection value sets both the connected flag and the session state.
				assigned_init.setSessionState(vol_conn);
				assigned_init.setAccess(access);
				assigned_init.setAlias(alias);
				assigned_init.setAuthentication(authentication);
				
				AssignedSnapshot ass_snap = 
				    new AssignedSnapshot(snap.getId(), snap.getName(), dnsName, init_name);
				// The assigned initiator and the assigned snapshot point at each other, and the
				// snapshot's status and alert values are copied onto the assigned snapshot.
				ass_snap.setAssignedInitiator(snap, assigned_init);
				assigned_init.setAssignedSnapshot(ass_snap);
				
				ass_snap.setStatus(snap.getStatus());
				ass_snap.setHasAlert(snap.hasAlert());
				ass_snap.setAlertQuantity(snap.getAlertQuantity());
				
				// Initiators are cached under DNS name, alias and initiator name, so the same
				// initiator name under another alias is a different key.
				ManagedKey key = new ManagedKey(dns,
								alias, init_name, ManagedType.initiatorType);
				init = (Initiator)object_cache.get(key);
				
				if (init != null) {
				    init.addAssignedInitiator(assigned_init);
				} else {
				    // With no cached initiator, the assignment goes to the initiator handler's
				    // table.
				    init_handler.addToInitiatorTable(assigned_init);
				    if (Bug.DEBUGNHAN)
					Bug.nhan("SnapshotFactory(processOneSnapshot): snapshot = "
						 + ass_snap.getName() +
						 ", assigned initiator = " + assigned_init.getName()
						 + ", snapName = " + ass_snap.getName());
				    
				}
				
				// The assignment is added to the snapshot in both cases.
				snap.addAssignedSnapshot(ass_snap);
			    }
			}
		    }
		}
	    }
	}
	return snap;
    }

    /**
     * Walks the sorted snapshot list and returns the first snapshot whose name equals snap_name
     * exactly, case included, or null. A snapshot with a null name would throw here.
     */
    public static Snapshot getSnapshotByNameHack(String dns_name, String snap_name) {
	ArrayList snap_list = getSnapshots(dns_name);
	Snapshot tmp_snap = null;
	for (int i = 0; i < snap_list.size(); i++) {
	    tmp_snap = (Snapshot)snap_list.get(i);
	    if ((tmp_snap.getName()).equals(snap_name))
		return tmp_snap;
	}
	return null;
    }

    public static ArrayList getSnapshots(String dnsName) {
	// All cached snapshots for the DNS name, in the order SortManagedObject.sort gives.
	return SortManagedObject.sort(object_cache.getChildren(dnsName, ManagedType.snapshotType));
    }

     /**
      * Sends a create request for one snapshot named destName, taken from the source originAlias.
      */
     public static CommandReply addSnapshot(Session session,
					   String originAlias,
					   String destName,
					   String consistency)
     {
         CommandRequest cmd_req = new CommandRequest();
         cmd_req.setObjectName("snapshot");
         cmd_req.setActionName("create");
         cmd_req.addAttr("name", destName);
         cmd_req.addAttr("snapshotSource", originAlias);
	 cmd_req.addAttr("consistency", consistency);
         return MOFactory.sendCmdRequest(session, cmd_req);
     }

     public static CommandReply addSnapshot(Session session,
					   ArrayList originAliases,
					   ArrayList destNames,
					   String consistency) {
	 // Each list is joined with single spaces into one value, so several sources and names go in
	 // one create request.
	 String sources = IStringUtil.createDelimitedString(originAliases, " ");
	 String dests = IStringUtil.createDelimitedString(destNames, " ");

         CommandRequest cmd_req = new CommandRequest();
         cmd_req.setObjectName("snapshot");
         cmd_req.setActionName("create");
         cmd_req.addAttr("name", dests);
         cmd_req.addAttr("snapshotSource", sources);
	 cmd_req.addAttr("consistency", consistency);
         return MOFactory.sendCmdRequest(session, cmd_req);
     }

     /**
      * Sends a delete request for the snapshot with the given name.
      */
     public static CommandReply deleteSnapshot(Session session,
					       String name)
     {
         CommandRequest cmd_req = new CommandRequest();
         cmd_req.setObjectName("snapshot");
         cmd_req.setActionName("delete");
         cmd_req.addAttr("name", name);
         return MOFactory.sendCmdRequest(session, cmd_req);
     }

     /**
      * Sends an assign request. access must not be null, since its ending picks the access mode.
      */
     public static CommandReply assignSnapshot(Session session,
					       String snapshotName,
					       String initiatorName,
					       String access,
					       String maskName,
					       boolean clustered)
     {
	 String access_tmp;
         CommandRequest cmd_req = new CommandRequest();
         cmd_req.setObjectName("snapshot");
         cmd_req.setActionName("assign");
         cmd_req.addAttr("name", snapshotName);
         cmd_req.addAttr("initiatorname", initiatorName);
	 // Only the ending counts: "Read/Write" becomes readwrite and "ReadOnly" becomes readonly. Any
	 // other value sends a null access.
	 if (access.endsWith("write") || access.endsWith("Write")) {
	     access_tmp = "readwrite";
	 }
	 else if (access.endsWith("only") || access.endsWith("Only")) {
	     access_tmp = "readonly";
	 }
	 else
	     access_tmp = null;
 
         cmd_req.addAttr("access", access_tmp);
         String cluster = "yes";
         if (!clustered)
             cluster = "no";
	 // The cluster flag, yes or no, is sent only with readwrite access.
	 if ("readwrite".equals(access_tmp))
	     cmd_req.addAttr("cluster", cluster);
         return MOFactory.sendCmdRequest(session, cmd_req);
     }

     /**
      * Sends an unassign request for the named snapshot and initiator.
      */
     public static CommandReply unassignSnapshot(Session session,
						 String snapshotName,
						 String initiatorName)
     {
         CommandRequest cmd_req = new CommandRequest();
         cmd_req.setObjectName("snapshot");
         cmd_req.setActionName("unassign");
         cmd_req.addAttr("name", snapshotName);
         cmd_req.addAttr("initiatorname", initiatorName);
         return MOFactory.sendCmdRequest(session, cmd_req);
     }

     /**
      * Sends a rename request; "name" carries the current name and "newname" the new one.
      */
     public static CommandReply renameSnapshot(Session session,
					       String originalName,
					       String newName)
     {
         CommandRequest cmd_req = new CommandRequest();
         cmd_req.setObjectName("snapshot");
         cmd_req.setActionName("rename");
         cmd_req.addAttr("name", originalName);
         cmd_req.addAttr("newname", newName);
         return MOFactory.sendCmdRequest(session, cmd_req);
     }

    /**
     * Sends an online request for the named snapshot.
     */
    public static CommandReply online(Session session,                                                                                        String snapshotName)
    {
        CommandRequest cmd_req = new CommandRequest();                                                                                         cmd_req.setObjectName("snapshot");
        cmd_req.setActionName("online");
        cmd_req.addAttr("name", snapshotName);
        return MOFactory.sendCmdRequest(session, cmd_req);
    }

    /**
     * Sends an offline request for the named snapshot.
     */
    public static CommandReply offline(Session session,
                                      String snapshotName)
    {
        CommandRequest cmd_req = new CommandRequest();
        cmd_req.setObjectName("snapshot");
        cmd_req.setActionName("offline");
        cmd_req.addAttr("name", snapshotName);
        return MOFactory.sendCmdRequest(session, cmd_req);
    }
}
