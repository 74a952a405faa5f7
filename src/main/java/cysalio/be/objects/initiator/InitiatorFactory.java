/*
 * Builds initiator objects from backend ObjectState trees and sends create, modify and delete
 * requests for initiators. processOneInitiator reads an initiator node's attributes by key,
 * compared ignoring case after MOFactory.getKey. It then walks the node's children, passing
 * volume-list children to parseVolumeInitiator and OT_Unknown children to parseSnapshotInitiator.
 * Both helpers look up their volume or snapshot in the shared ObjectCache under the same
 * parent_id, then link an AssignedInitiator and an AssignedVolume or AssignedSnapshot to the new
 * initiator, so those objects must already be cached. Each command method builds one
 * CommandRequest on the "initiator" object and returns the reply from MOFactory.sendCmdRequest.
 */
package cysalio.be.objects.initiator;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.util.Bug;
import cysalio.util.HostAccess;
import cysalio.util.Version;

import java.util.ArrayList;

public class InitiatorFactory
{

    /**
     * Collects, for every child of state, each attribute whose key matches SnapshotName and
     * resolves its value through VolumeFactory.getSnapshot under parent_id. Names that do not
     * resolve are skipped without a warning. A child carrying two matching attributes produces two
     * lookups, so the list can hold duplicates. A state with no children yields an empty list.
     */
    static ArrayList getSnapshots(ObjectState state, String parent_id)
    {
        int snum = 0;
        ArrayList ans = new ArrayList();
        ObjectState current;
        Snapshot snapshot = null;
        String idkey = "SnapshotName";
        String value = null;
        String key = null;
        Initiator initiator = null;

        int numChildren;
        numChildren = state.getNumChildren();
        for (int i = 0; i < numChildren; i++)
        {
            current = state.getChild(i);
            int n = current.numAttrs();
            for (int j = 0; j < n; j++)
            {
                String origkey = current.getAttrName(j);
                // Keys are compared after MOFactory.getKey and ignoring case, so "SNAPSHOTNAME"
                // and "SnapshotName" match alike.
                key = MOFactory.getKey(origkey);
                if (key.equalsIgnoreCase(idkey))
                {
                    snapshot = VolumeFactory.getSnapshot(parent_id, current.getAttrValue(j));
                    if (snapshot != null)
                    {
                        ans.add(snapshot);
                    }
                }
            }
        }
        return ans;
    }

    /**
     * Same walk as getSnapshots, but keyed on VolumeID and resolved with VolumeFactory.getVolume;
     * an id that does not resolve logs a warning and is left out of the list.
     */
    static ArrayList getVolumes(ObjectState state, String parent_id)
    {
        int snum = 0;
        ArrayList ans = new ArrayList();
        ObjectState current;
        Volume volume = null;
        String idkey = "VolumeID";
        String value = null;
        String key = null;
        Initiator initiator = null;
        int numChildren;
        numChildren = state.getNumChildren();
        for (int i = 0; i < numChildren; i++)
        {
            current = state.getChild(i);
            int n = current.numAttrs();
            for (int j = 0; j < n; j++)
            {
                String origkey = current.getAttrName(j);
                key = MOFactory.getKey(origkey);
                if (key.equalsIgnoreCase(idkey))
                {
                    volume = VolumeFactory.getVolume(parent_id, current.getAttrValue(j));
                    if (volume != null)
                    {
                        ans.add(volume);
                    }
                    else
                    {
                        Bug.warn("InitiatorFactory(getVolumes):: volume is null");
                    }
                }
            }
        }
        return ans;
    }

    /**
     * Returns the key of the default (read/write) access mode
     */
    public static String getDefaultAccess()
    {
        // Fetches the text for volume_READ_WRITE from the task resource bundle and maps that text
        // back to its key through HostAccess.getKeyForValue, so the result depends on the resource
        // text.
        return HostAccess.getKeyForValue(Common.task_resource.getText("volume_READ_WRITE"));
    }

    /**
     * This method returns an Initiator
     * from the ObjectCache
     */
    public static Initiator getInitiator(String parent_id, String name)
    {
        // The cache is queried with initiatorType and the result is cast; a null from the cache
        // comes back as null.
        return (Initiator) ObjectCache.getInstance().get(parent_id, name, ManagedType.initiatorType);
    }

    /**
     *  This method returns all the initiators (list of Initiator)
     *  that are in the ObjectCache
     */
    public static ArrayList getAllInitiators(String parent_id)
    {
        return ObjectCache.getInstance().getChildren(parent_id, ManagedType.initiatorType);
    }

    /**
     * Builds an Initiator from one initiator node. The Name attribute becomes both the id and the
     * initiator name; other known keys fill fields, and unknown keys are ignored. Example: Name=a,
     * alias=b, LUN=0 gives Initiator(a, b, parent_id) with LUN "0" and no other field set from the
     * node. Volume and snapshot assignments are then attached from the node's children.
     */
    public static Initiator processOneInitiator(String parent_id, ObjectState initiatorState)
    {
        if (initiatorState == null)
        {
            Bug.warn("InitiatorFactory(processOneInitiator);: No child found");
            return null;
        }
        int n = initiatorState.numAttrs();
        String id = null;
        String origkey = null;
        String key = null;
        // Absent alias, key and PauseBehavior attributes reach the setters as empty strings, while
        // absent LUN, AccessRights, Mode and Authentication stay null.
        String alias = "", access = null;
        String authentication = null;
        String Lun = null, assignedTo = null, mode = null;
        String initiatorName = null, chapKey = "", pauseBehavior = "";

        Initiator newInitiator = null;

        ArrayList initiators_names = new ArrayList();
        ArrayList initiators_aliases = new ArrayList();

        // Each match overwrites its variable, so when a key repeats, the last occurrence wins.
        for (int j = 0; j < n; j++)
        {
            origkey = initiatorState.getAttrName(j);
            key = MOFactory.getKey(origkey);
            if (key.equalsIgnoreCase("Name"))
            {
                // Referred to as initiator name
                id = initiatorState.getAttrValue(j);
                initiatorName = id;
            }
            else if (key.equalsIgnoreCase("Authentication"))
            {
                authentication = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("alias"))
            {
                alias = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("LUN"))
            {
                Lun = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("AccessRights"))
            {
                access = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("Mode"))
            {
                mode = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("key"))
            {
                chapKey = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("PauseBehavior"))
            {
                pauseBehavior = initiatorState.getAttrValue(j);
            }

            int num_children = initiatorState.getNumChildren();
            }
        // Alias starts as "", so a node with no alias attribute is rejected just like one with an
        // empty alias: Name=a alone returns null.
        if (id == null || alias == null || id.equals("") || alias.equals(""))
        {
            return null;
        }
        if ((alias == null) || (alias == ""))
            alias = id;

        // The alias is passed to the constructor and set again with setAlias; the setters that
        // follow copy each parsed field, including nulls for absent attributes.
        newInitiator = new Initiator(id, alias, parent_id);
        // Setting the fields
        newInitiator.setAlias(alias);
        newInitiator.setLun(Lun);
        newInitiator.setAccess(access);
        newInitiator.setAuthentication(authentication);
        newInitiator.setMode(mode);
        newInitiator.setChapKey(chapKey);
        newInitiator.setPauseBehavior(pauseBehavior);

        if (newInitiator == null)
        {
            return newInitiator;
        }

        // Setting the initiator children (assignedVolumes/assignedSnapshots)
        int num_children = initiatorState.getNumChildren();
        ObjectState child;
        Volume volume = null;
        Snapshot snapshot = null;
        // Children are dispatched by type: OT_VolList nodes are read as volume assignments and
        // OT_Unknown nodes as snapshot assignments. Null children and other types are ignored.
        for (int l = 0; l < num_children; l++)
        {
            child = initiatorState.getChild(l);
            if (child != null)
            {
                int type = child.getType();
                if (type == ObjectType.OT_VolList)
                {
                    parseVolumeInitiator(parent_id, newInitiator, child);
                }
                else if (type == ObjectType.OT_Unknown)
                {
                    parseSnapshotInitiator(parent_id, newInitiator, child);
                }
            }
        }
        return newInitiator;
    }

    /**
     * Reads the VolumeID attribute of a volume-list node and finds that volume in the ObjectCache
     * under parent_id. Each child of every OT_ISCSI_Target child then becomes an AssignedInitiator
     * bound to the volume. Returns without changing newInitiator when the id is empty, the volume
     * is not cached or the node has no children.
     */
    private static void parseVolumeInitiator(String parent_id, Initiator newInitiator, ObjectState child)
    {
        // This is a Volume_Associated object
        String val = "", key = "";
        Volume volume = null;
        AssignedVolume asdVolume = null;
        AssignedInitiator asdInitiator = null;

        ObjectState grandChild;

        int num_child = child.numAttrs();
        // Index that indentifies the volume
        for (int k = 0; k < num_child; k++)
        {
            key = MOFactory.getKey(child.getAttrName(k));
            // With several VolumeID attributes, the last one is used.
            if (key.equalsIgnoreCase("VolumeID"))
                val = child.getAttrValue(k);
        }
        if (val == null || val.equals(""))
        {
            return;
        }
        volume = (Volume) ObjectCache.getInstance().get(parent_id, val, ManagedType.volumeType);
        if (volume == null)
        {
            return;
        }
        int numChildren = child.getNumChildren();
        if (numChildren <= 0)
            return;

        // Go throught this volume_associated and assign an
        // initiator to the volume
        ObjectState current;
        for (int p = 0; p < numChildren; p++)
        {
            current = child.getChild(p);
            if (current.getType() == ObjectType.OT_ISCSI_Target)
            {
                // We are dealing with an Initiator_Assigned object
                num_child = current.getNumChildren();
                for (int q = 0; q < num_child; q++)
                {
                    grandChild = current.getChild(q);
                    if (grandChild != null)
                    {
                        // Each grandchild gives at most one AssignedInitiator; a null result skips
                        // that grandchild and the loop goes on.
                        asdInitiator = AssignedInitiatorFactory.processOneAssignedInitiatorFromVolume(parent_id, grandChild, volume);
                        if (asdInitiator != null)
                        {
                            asdInitiator.setVolume(volume);
                            String name = volume.getName();
                            String id = volume.getId();
                            String initiatorId = asdInitiator.getId();
                            // The AssignedVolume takes the volume's id and name plus the assigned
                            // initiator's id, and its status and alert fields are copied from the
                            // volume at this point of parsing.
                            asdVolume = new AssignedVolume(id, name, parent_id, initiatorId);
                            // Virtualize the initiator
                            asdInitiator.setAssignedVolume(asdVolume);
                            asdVolume.setStatus(volume.getStatus());
                            asdVolume.setHasAlert(volume.hasAlert());
                            asdVolume.setAlertQuantity(volume.getAlertQuantity());
                            asdVolume.setAssignedInitiator(volume, asdInitiator);
                            // One entry is added per target grandchild, so a volume listed under
                            // two targets adds two assigned initiators to newInitiator.
                            newInitiator.addAssignedInitiator(asdInitiator);
                        }
                    }
                } // for
            } // if
        } // for
    }

    /**
     * Follows the same steps as parseVolumeInitiator, but for a snapshot. The snapshot is found in
     * the ObjectCache by the node's VolumeID attribute under snapshotType, and each
     * AssignedInitiator gets an AssignedSnapshot instead of an AssignedVolume. Only
     * setAssignedSnapshot is called on the AssignedInitiator here; there is no setVolume call.
     */
    private static void parseSnapshotInitiator(String parent_id, Initiator newInitiator, ObjectState child)
    {
        String val = "", key = "";
        AssignedSnapshot asdSnapshot = null;
        AssignedInitiator asdInitiator = null;
        ObjectState grandChild;
        int num_child = child.numAttrs();
        Snapshot snapshot = null;
        // Index that indentifies the snapshot
        for (int k = 0; k < num_child; k++)
        {
            key = MOFactory.getKey(child.getAttrName(k));
            if (key.equalsIgnoreCase("VolumeID"))
                val = child.getAttrValue(k);
        }
        if (val == null || val.equals(""))
        {
            return;
        }
        // The VolumeID value is looked up as snapshotType, so it resolves only when a snapshot
        // with that id is cached under parent_id.
        snapshot = (Snapshot) ObjectCache.getInstance().get(parent_id, val, ManagedType.snapshotType);
        if (snapshot == null)
        {
            return;
        }
        int numChildren = child.getNumChildren();
        if (numChildren <= 0)
            return;

        // Go through the children and assign an
        // initiator to the snapshot
        ObjectState current;
        for (int p = 0; p < numChildren; p++)
        {
            current = child.getChild(p);
            if (current.getType() == ObjectType.OT_ISCSI_Target)
            {
                // We are dealing with an Initiator_Assigned object
                num_child = current.getNumChildren();
                for (int q = 0; q < num_child; q++)
                {
                    grandChild = current.getChild(q);
                    if (grandChild != null)
                    {
                        // The Snapshot is passed in the position where the volume variant passes a
                        // Volume, so this factory call accepts either.
                        asdInitiator = AssignedInitiatorFactory.processOneAssignedInitiatorFromVolume(parent_id, grandChild, snapshot);

                        if (asdInitiator != null)
                        {
                            String name = snapshot.getName();
                            String id = snapshot.getId();
                            String initiatorId = asdInitiator.getId();
                            asdSnapshot = new AssignedSnapshot(id, name, parent_id, initiatorId);
                            // Virtualize the initiator
                            asdInitiator.setAssignedSnapshot(asdSnapshot);
                            asdSnapshot.setStatus(snapshot.getStatus());
                            asdSnapshot.setHasAlert(snapshot.hasAlert());
                            asdSnapshot.setAlertQuantity(snapshot.getAlertQuantity());
                            asdSnapshot.setAssignedInitiator(snapshot, asdInitiator);
                            newInitiator.addAssignedInitiator(asdInitiator);
                        }
                    }
                } // for
            } // if
        } // for
    }

    /**
     * Builds an Initiator from an initiator entry listed under a volume, using different keys from
     * processOneInitiator. InitiatorName is used instead of Name and AliasName instead of alias,
     * and a state attribute is read as the connection state. No children are parsed. Returns null
     * on a null state or on a missing or empty name or alias; for example InitiatorName=a with no
     * AliasName gives null.
     */
    public static Initiator processOneInitiatorFromVolume(String parent_id, ObjectState state)
    {
        if (state == null)
        {
            Bug.warn("InitiatorFactory(processOneInitiatorFromVolume): No child found");
            return null;
        }
        int n = state.numAttrs();
        String origkey = null;
        String key = null;
        String alias = "", access = null, assignedTo = null, mode = null;
        String initiatorName = null, authentication = null, connectionState = null, Lun = null;

        Initiator newInitiator = null;

        for (int j = 0; j < n; j++)
        {
            origkey = state.getAttrName(j);
            key = MOFactory.getKey(origkey);
            if (key.equalsIgnoreCase("InitiatorName"))
            {
                // Referred to as initiator name
                initiatorName = state.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("AliasName"))
            {
                alias = state.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("LUN"))
            {
                Lun = state.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("AccessRights"))
            {
                access = state.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("state"))
            {
                connectionState = state.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("Authentication"))
            {
                authentication = state.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("Mode"))
            {
                mode = state.getAttrValue(j);
            }
        }
        if (initiatorName == null || alias == null || initiatorName.equals("") || alias.equals(""))
        {
            return null;
        }
        if ((alias == null) || (alias == ""))
            alias = initiatorName;

        newInitiator = new Initiator(initiatorName, alias, parent_id);
        newInitiator.setAlias(alias);
        newInitiator.setLun(Lun);
        newInitiator.setAccess(access);
        // The state attribute becomes the volume connection value; it is null when the node has no
        // state attribute.
        newInitiator.setVolumeConnected(connectionState);
        newInitiator.setMode(mode);
        return newInitiator;
    }

    /**
     * Returns the volumes referenced by the node's OT_VolList children, in child order, resolving
     * each id through SnapshotFactory.processSnapshotVolumeId and then VolumeFactory.getVolume. A
     * null state or a node with no children yields an empty list. Whatever getVolume returns is
     * added without a null check, unlike in getVolumes.
     */
    public static ArrayList processVolumesFromInitiator(ObjectState initiatorState, String parent_id)
    {
        ObjectState child = null;
        ObjectState current = null;
        String source_id = null, name = null, status = null, origkey = null, key = null, alertQuantity = null, volumeID, volid = null;
        int num_children = 1;
        boolean alert = false;
        Volume volume = null, associatedVolume = null;
        ArrayList allChildren = new ArrayList();
        String volumeid = null;
        String objectname = null;
        boolean contains_volumeID = false;

        if (initiatorState == null)
        {
            Bug.warn("InitiatorFactory(processVolumesFromInitiator):: No child found");
            return allChildren;
        }
        num_children = initiatorState.getNumChildren();
        if (num_children < 1)
        {
            Bug.debug("InitiatorFactory(processVolumesFromInitiator):: number of volume children = 0");
            return allChildren;
        }

        for (int i = 0; i < num_children; i++)
        {
            child = initiatorState.getChild(i);
            if (child.getType() == ObjectType.OT_VolList)
            {
                contains_volumeID = true;
                volumeID = SnapshotFactory.processSnapshotVolumeId(child);
                associatedVolume = VolumeFactory.getVolume(parent_id, volumeID);
                if (Bug.DEBUGOBJECT)
                    Bug.object("InitiatorFactory(processVolumeFromInitiator):: found " + associatedVolume);
                allChildren.add(associatedVolume);
            }
        }
        // contains_volumeID only decides whether the no-volumes debug messages are written; it
        // does not change the returned list.
        if (!contains_volumeID)
        {
            if (Bug.DEBUGDEBUG)
                Bug.debug("InitiatorFactory(processVolumesFromIntiators):: no volumes assigned to this initiator");
            if (Bug.DEBUGOBJECT)
                Bug.object("InitiatorFactory(processVolumeFromInitiator):: no volumes assigned to this initiator");
        }
        return allChildren;
    }

    /**
     * Sends a create request with the initiator name and an alias; the alias falls back to
     * initiator_name when name is null or empty. Authentication attributes are added only when the
     * session's backend version passes Version.validateVersion against WHQL_VERSION; otherwise
     * chap and chap_key are not sent. Example: chap true with key k on a passing backend sends
     * Authentication=CHAP and key=k.
     */
    public static CommandReply addInitiator(Session session, String initiator_name, String name, boolean chap, String chap_key)
    {
        CommandReply reply = null;

        CommandRequest request = new CommandRequest();
        String action = "create";
        String object = "initiator";

        request.setObjectName(object);
        request.setActionName(action);

        request.addAttr("name", initiator_name);
        if ((name != null) && (!name.equals("")))
        {
            request.addAttr("alias", name);
        }
        else
        {
            request.addAttr("alias", initiator_name);
        }
        if (Version.validateVersion(session.getBackendVersion(), Version.WHQL_VERSION))
        {
            if (chap)
            {
                request.addAttr("Authentication", "CHAP");
                request.addAttr("key", chap_key);
            }
            else
            {
                request.addAttr("Authentication", "NONE");
            }
        }
        reply = MOFactory.sendCmdRequest(session, request);
        return reply;
    }

    /**
     * Sends a modify request that names the initiator by id and sets its alias to name as given,
     * without the fallback that addInitiator applies.
     */
    public static CommandReply modifyInitiator(Session session, String id, String name)
    {
        CommandReply reply = null;

        CommandRequest request = new CommandRequest();
        String action = "modify";
        String object = "initiator";

        request.setObjectName(object);
        request.setActionName(action);

        request.addAttr("name", id);
        request.addAttr("alias", name);

        reply = MOFactory.sendCmdRequest(session, request);
        return reply;
    }

    /**
     * Sends a modify request switching the initiator to CHAP with chapkey, or to NONE, in which
     * case no key attribute is sent. No backend version check is made here.
     */
    public static CommandReply modifyAuthentication(Session session, String id, boolean chap, String chapkey)
    {
        CommandReply reply = null;

        CommandRequest request = new CommandRequest();
        String action = "modify";
        String object = "initiator";

        request.setObjectName(object);
        request.setActionName(action);

        request.addAttr("name", id);
        if (chap)
        {
            request.addAttr("Authentication", "CHAP");
            request.addAttr("key", chapkey);
        }
        else
        {
            request.addAttr("Authentication", "NONE");
        }

        reply = MOFactory.sendCmdRequest(session, request);
        return reply;
    }

    /**
     * Sends a delete request naming the initiator by id and returns the reply as received; this
     * method does not touch the ObjectCache.
     */
    public static CommandReply removeInitiator(Session session, String id)
    {
        CommandReply reply = null;

        CommandRequest request = new CommandRequest();
        String action = "delete";
        String object = "initiator";

        request.setObjectName(object);
        request.setActionName(action);

        request.addAttr("name", id);

        reply = MOFactory.sendCmdRequest(session, request);

        return reply;
    }
}
