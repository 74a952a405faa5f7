package cysalio.be.objects.initiator;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Mirror;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.util.AccessAssignment;
import cysalio.util.Bug;
import cysalio.util.HostAccess;
import cysalio.util.ModeAssignment;

import java.util.ArrayList;

/**
 * The Initiator object.
 */
public class Initiator extends ManagedObject implements AccessAssignment,
        ModeAssignment {
    /**
     * The assignments (AssignedInitiator objects) of this initiator.
     */
    ArrayList assignedInitiatorList = new ArrayList();

    /**
     * The access rights
     */
    private String access = null;

    /**
     * The value for the access requires special conversion to and from the
     * text into Read & Write.
     */
    private String access_value = null;

    /**
     * The number of open sessions for this volume
     */
    private Integer session_qty = new Integer(0);

    /**
     * Indication that this volume is connected (0/1)
     */
    Boolean volumeConnected = new Boolean(false);

    /**
     * Specific LUN used by this Initiator
     */
    private String lun = "0";

    /**
     *  Initiator name...used for subsystems like ISCSI
     */
    private String initiator = "";

    /**
     *  Alias of the initiator.
     */
    private String alias = "";

    /**
     * Authentication method. NONE or CHAP
     */
    private String auth = "";

    /**
     * CHAP key supplied by the user
     */
    private String chapKey = "";


    /**
     * To indicate that this Initiator has assigned volumes
     */
    private boolean hasAssignedVolumes = false;

    /**
     * The mode: note that this is relevant for virtual (FC) volumes only
     */
    private String mode = "";

    /**
     * Value for the pause behavior so we remember duration
     */
    private String pauseBehavior = "";

    /**
     * The list of volume keys that are assigned to this initiator
     */
    private ArrayList volume_keys = new ArrayList();

    /**
     * The list of snapshot keys that are assigned to this initiator.
     */
    private ArrayList snapshot_keys = new ArrayList();

    //
    // Constructor
    //---------------------------------------
    public Initiator(String id, String name, String dnsName) {
        // A new Initiator starts with the localized "promoted" mode text from the task resources,
        // not an empty string, until setMode replaces it.
        super(id, name, dnsName);
        mode = Common.task_resource.getText("volume_MODE_PROMOTED");
    }

    /**
     * Create a deep copy of this Initiator object.  Initiators do have
     * assignments and so the assignments need their own deep copy.
     */
    public Object clone() {
        // Scalar fields and key lists come over through copy(). Only the assignment list is
        // rebuilt with cloned elements, so the clone and the source share no AssignedInitiator
        // objects.
        Initiator v = new Initiator(getId(), getName(), getDnsName());
        v.copy(this);

        /* do a deep copy of the Assigned Initiator objects */
        ArrayList copy = new ArrayList();
        // With no assignments in the source, the clone keeps the empty list from its own field
        // initializer.
        if (assignedInitiatorList.size() > 0) {
            for (int i = 0; i < assignedInitiatorList.size(); i++) {
                copy.add(((AssignedInitiator) assignedInitiatorList.get(i)).clone());
            }
            v.setAssignedInitiatorList(copy);
        }

        return (Object) v;
    }

    /**
     * Copy the values of the specified object into this one.  Note that this does
     * NOT do a deep copy of ManagedObjects..
     */
    public void copy(Initiator pso_object) {
        // copy() leaves assignedInitiatorList and volumeConnected as they are on this object.
        super.copy(pso_object);

        setAlias(pso_object.getAlias());
        setLun(pso_object.getLun());
        // Order matters here. setAccessByValue stores the localized text first, then setAccess
        // overwrites access from the raw value. If that raw value is null, access ends up "" and
        // access_value keeps this object's earlier value.
        setAccessByValue(pso_object.getAccessRights());
        setAccess(pso_object.getAccessValue());
        setHasAssignedVolumes(pso_object.getHasAssignedVolumes());
        // Both setters refill this object's own lists, so the lists are not shared with the
        // source, though the key objects inside them are.
        setSnapshotList(pso_object.getSnapshotList());
        setVolumeKeys(pso_object.getVolumeKeys());
        setAuthentication(pso_object.getAuthentication());
        setMode(pso_object.getMode());
        setSessionQty(pso_object.getSessionQty());
        setChapKey(pso_object.getChapKey());
        setPauseBehavior(pso_object.getPauseBehavior());
    }


    /**
     * This sets the ArrayList of assigned initiators.  This version is used
     * in intializing the new object.
     */
    public void setAssignedInitiatorList(ArrayList aiList) {
        // Stores the given list itself, not a copy. Later add/remove calls on this initiator also
        // change any other holder of that list.
        assignedInitiatorList = aiList;
    }

    /**
     * This returns the ArrayList of assigned initiators.  This is the one
     * object to display this information.  However, the caller MUST NOT
     * modify the object or display it directly (the element should not be
     * directly modified by anyone other than this object).
     */
    public ArrayList getAssignedInitiatorList() {
        // Shallow copy: callers may reorder or drop entries without effect here, but the elements
        // are the same AssignedInitiator objects.
        return (ArrayList) assignedInitiatorList.clone();
    }

    /**
     * Add an assigned initiator to the list of AssignedInitiator's.  If
     * the AssignedInitiator already exists then copy fields over to the
     * existing object, preserving the pointer to it.
     */
    public void addAssignedInitiator(AssignedInitiator newAssignedInitiator) {
        // Entries are matched by getKey().equals() and null entries are skipped. On a match the
        // existing object is updated in place, so references to it see the new values and list
        // size and order stay the same.
        if (newAssignedInitiator == null) return;

        /* See if we're replacing one we already have */
        AssignedInitiator existingAssignedInitiator = null;
        AssignedInitiator assignedInitiator = null;
        for (int i = 0; i < assignedInitiatorList.size(); i++) {
            assignedInitiator = (AssignedInitiator) assignedInitiatorList.get(i);
            if (assignedInitiator != null
                    && assignedInitiator.getKey().equals(newAssignedInitiator.getKey())) {
                existingAssignedInitiator = assignedInitiator;
                break;
            }
        }
        if (existingAssignedInitiator == null) {
            /* this is new, add it to the list */
            assignedInitiatorList.add(newAssignedInitiator);
        } else {
            /* copy the new object into the existing one */
            existingAssignedInitiator.copy(newAssignedInitiator);
        }
    }

    /**
     * Remove an assigned initiator from the list
     */
    public void removeAssignedInitiator(AssignedInitiator assignedInitiator) {
        // remove the AssignedInitiator object from the list
        if (assignedInitiatorList.contains(assignedInitiator)) {
            // ArrayList.remove uses equals() and drops only the first matching element.
            assignedInitiatorList.remove(assignedInitiator);
        }
    }

    /**
     * Return the list of volumes where this initiator is assigned.  The order
     * is the same as the getAssignedInitiatorList call.
     */
    public ArrayList getAssignedVolumes() {
        // Entries without a volume, or whose volume is no longer in object_cache, are dropped. The
        // result can be shorter than getAssignedInitiatorList, but relative order is kept.
        ArrayList ret = new ArrayList();
        for (int i = 0; i < assignedInitiatorList.size(); i++) {
            AssignedInitiator assignment = (AssignedInitiator) assignedInitiatorList.get(i);
            AssignedVolume volume = assignment.getAssignedVolume();
            if (volume == null) {
                continue;  // possible if volume was deleted
            }

            /* Heuristics: spotty access, double-check */
            if (object_cache.get(volume.getDnsName(),
                    volume.getId(),
                    ManagedType.volumeType) == null) {
                continue;  // possible if volume was deleted
            }

            ret.add(volume);
        }
        return ret;
    }

    /**
     * Return the list of snapshots for this Initiator.  The order
     * is the same as the getAssignedInitiatorList call.
     */
    public ArrayList getAssignedSnapshotList() {
        // Same filtering as getAssignedVolumes, with 3 instead of 2 as the last lookup argument.
        ArrayList ret = new ArrayList();
        for (int i = 0; i < assignedInitiatorList.size(); i++) {
            AssignedInitiator assignment = (AssignedInitiator) assignedInitiatorList.get(i);
            AssignedSnapshot snap = assignment.getAssignedSnapshot();
            if (snap == null) {
                continue;  // possible if snapshot was deleted
            }

            /* Heuristics: spotty access, double-check */
            if (object_cache.get(snap.getDnsName(),
                    snap.getId(),
                    ManagedType.snapshotType) == null) {
                continue;  // possible if snapshot was deleted
            }

            ret.add(snap);
        }
        return ret;
    }


    //
    // Implementation of Abstract ManagedObject methods.
    //--------------------------------------------------------------

    public boolean hasAlert() {
        return false;
    }

    /**
     * InitiatorEventHandler looks up cached initiators and builds table keys with this same
     * number, so they must stay equal.
     */
    public int getType() {
        return ManagedType.initiatorType;
    }

    public String toString() {
        return name;
    }

    /** string representation for debugging */
    public String paramString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[Initiator:");
        buf.append("name=");
        buf.append(name);
        buf.append(";id=");
        buf.append(id);
        buf.append(";opensession=");
        // This walks the whole assignment list on every call.
        buf.append(hasOpenSession());
        buf.append(";access=");
        buf.append(access);
        buf.append(";access_value=");
        buf.append(access_value);
        buf.append(";volumes=(");
        buf.append(volume_keys);
        buf.append(")");
        buf.append(";snaps=(");
        buf.append(snapshot_keys);
        buf.append(")");
        buf.append("]");
        return buf.toString();
    }

    // Interface: AccessAssignment
    public boolean isAccessEmpty() {
        // setAccess turns unrecognized raw values into "", so those count as empty too.
        if (access == null) return true;
        if (access.equals("")) return true;
        return false;
    }

    /**
     * Only the exact back-end strings "ReadWrite" and "ReadOnly" map to localized text. Any other
     * value gives an empty access but is still recorded in access_value. Null clears access and
     * leaves access_value untouched.
     */
    public void setAccess(String raw_access) {
        if (raw_access == null) {
            access = "";
            return;
        } else if (raw_access.equals("ReadWrite")) {
            access = Common.task_resource.getText("volume_READ_WRITE");
        } else if (raw_access.equals("ReadOnly")) {
            access = Common.task_resource.getText("volume_READ_ONLY");
        } else {
            access = "";
        }
        access_value = raw_access;
    }

    /**
     * Expects the localized text as stored in access. access_value is not changed here;
     * getAccessValue derives it when asked.
     */
    public void setAccessByValue(String raw_access) {
        access = raw_access;
        if (access == null) return;
        if (access.equals(Common.task_resource.getText("volume_READ_WRITE"))) {
            String value = "ReadWrite";
        } else if (access.equals(Common.task_resource.getText("volume_READ_ONLY"))) {
            String value = "ReadOnly";
        }
    }

    public String getAccessKey() {
        // The lookup is done on the localized text held in access.
        return HostAccess.getKeyForValue(access);
    }

    public String getAccessRights() {
        return access;
    }

    /** Returns the access field stored by MO will be used in Events */
    public String getAccessValue() {
        // When access matches one of the two localized texts, access_value is rewritten to the raw
        // value as a side effect. Otherwise the stored access_value is returned, which may be
        // null.
        if (access == null) {
            return access_value;
        } else if (access.equals(Common.task_resource.getText("volume_READ_WRITE"))) {
            access_value = "ReadWrite";
        } else if (access.equals(Common.task_resource.getText("volume_READ_ONLY"))) {
            access_value = "ReadOnly";
        }
        return access_value;
    }


    // Interface: ModeAssignment
    public void setSessionQty(String raw_qty) {
        // Null and "N/A" both give 0. Text that cannot be parsed gives -1, which keeps it apart
        // from "no sessions". For example, "3" gives 3 and "abc" gives -1.
        if (raw_qty == null) {
            session_qty = new Integer(0);
        } else if ("N/A".equals(raw_qty)) {
            /*
             These attributes may get this "not available"
             value as opposed to null
             */
            session_qty = new Integer(0);
        } else {
            try {
                session_qty = new Integer(raw_qty);
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
                    Bug.warn("Initiator:: " + e.getClass().getName()
                            + ": Error when setting snap quantity ("
                            + raw_qty + ")");
                }
                session_qty = new Integer(-1);
            }
        }
    }

    /**
     * Stored as given, including null. copy() uses this overload.
     */
    public void setSessionQty(Integer qty) {
        session_qty = qty;
    }

    public Integer getSessionQty() {
        return session_qty;
    }

    /**
     * Only the exact, case-sensitive "SessionOpened" counts as connected. Null or any other value
     * gives false.
     */
    public void setVolumeConnected(String val) {
        if (val == null) {
            volumeConnected = new Boolean(false);
        } else if (val.equals("SessionOpened")) {
            volumeConnected = new Boolean(true);
        } else {
            volumeConnected = new Boolean(false);
        }
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String raw_mode) {
        mode = raw_mode;
    }

    public void setVolumeConnected(boolean newValue) {
        volumeConnected = new Boolean(newValue);
    }

    /**
     * This overload may store null, in which case getVolumeConnected returns null.
     */
    public void setVolumeConnected(Boolean newValue) {
        volumeConnected = newValue;
    }


    public Boolean getVolumeConnected() {
        return volumeConnected;
    }

    public void setLun(String lun) {
        this.lun = lun;
    }


    public String getLun() {
        return lun;
    }

    public void setAlias(String alias) {
        // A null alias becomes "x", so alias is never null.
        if (alias == null) alias = "x";
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getPauseBehavior() {
        return pauseBehavior;
    }


    public void setPauseBehavior(String pauseBehavior) {
        this.pauseBehavior = pauseBehavior;
    }

    /**
     * Returns true if CHAP authenticated, false NONE authetication.
     */
    public boolean isChapAuthenticated() {
        // Compared ignoring case. "NONE" and any unknown value both count as not CHAP.
        if (auth == null) return false;

        // determine the type of initator
        if (auth.equalsIgnoreCase("CHAP")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This version sets it using the back-end raw value.
     */
    public void setAuthentication(String a) {
        auth = a;
    }

    public String getAuthentication() {
        return auth;
    }

    public String getLocalizedAuthentication() {
        // Known values are localized through Common.resource, not task_resource. Unknown raw
        // values are returned unchanged, and null gives "".
        if (auth == null) {
            return "";
        } else if (auth.equalsIgnoreCase("CHAP")) {
            return Common.resource.getText("chap_VALUE");
        } else if (auth.equalsIgnoreCase("NONE")) {
            return Common.resource.getText("none_VALUE");
        } else {
            return auth;
        }
    }

    /**
     * Returns true if there is an open session.
     */
    public boolean hasOpenSession() {
        // This is true if any non-null assignment reports an open session, and false for an empty
        // list. It does not look at session_qty or volumeConnected.
        for (int i = 0; i < assignedInitiatorList.size(); i++) {
            AssignedInitiator ai = (AssignedInitiator) assignedInitiatorList.get(i);
            if (ai != null) {
                if (ai.isOpenSession()) return true;
            }
        }

        return false;
    }

    /**
     * To indicate that this Initiator has asigned volumes
     */
    public void setHasAssignedVolumes(boolean hasAssignedVolumes) {
        this.hasAssignedVolumes = hasAssignedVolumes;
    }

    /**
     * true if this Initiator has assigned volumes.
     */
    public boolean getHasAssignedVolumes() {
        return hasAssignedVolumes;
    }

    /**
     * Returns the children of the given type (5: volumes, 13: snapshots).
     */
    public ArrayList getChildren(int child_type) {
        // Unknown types return null rather than an empty list, so callers must check.
        switch (child_type) {

            case ManagedChildrenType.VOLUME_CHILDREN:
                return getAllVolumes();

            case ManagedChildrenType.SNAP_CHILDREN:
                return getAllSnapshots();

            default:
                Bug.warn("Initiator(getChildren): wrong child type passed in");
                return null;
        }
    }

    /**
     * Adds the specified MO to this initiator.  This does NOT add the initiator
     * object to the managed object.  Only volumes/snapshots can be added.
     *
     * @param mo The volume/snapshot to be added to the Initiator.
     * @return true if the object was added, false otherwise.
     */
    public boolean addManagedObject(ManagedObject mo) {
        // Mirror is a Volume but is rejected here. Only the key is stored; the object is fetched
        // from ObjectCache again when children are requested. The result is false both for
        // rejected types and for keys already present.
        boolean maybe_add = false;
        if (mo instanceof Snapshot) {
            Snapshot snapshot = (Snapshot) mo;
            if (!snapshot_keys.contains(snapshot.getKey())) {
                snapshot_keys.add(snapshot.getKey());
                maybe_add = true;
            }
        } else if (mo instanceof Volume && !(mo instanceof Mirror)) {
            Volume volume = (Volume) mo;
            if (!volume_keys.contains(volume.getKey())) {
                volume_keys.add(volume.getKey());
                maybe_add = true;
            }
        } else {
            if (Bug.DEBUGWARN) {
                Bug.warn("Initiator(addManagedObject):"
                + " wrong managed object type: ( " + ManagedType.debugString(mo.getType()) + " )"
                + ", only Volume and Snapshot allowed.");
            }

        }

        return maybe_add;
    }

    /**
     * Removes the specified MO from this Initiator.
     *
     * @param mo The volume/snapshot to be removed from the list.
     */
    public void removeManagedObject(ManagedObject mo) {
        // At most one matching key is removed, and a key not present is ignored without a warning.
        // Every element is cast to ManagedKey.
        ManagedKey removeme = null;
        if (mo instanceof Snapshot) {
            Snapshot snapshot = (Snapshot) mo;
            // find the key, if it exists
            for (int i = 0; i < snapshot_keys.size(); i++) {
                ManagedKey key = (ManagedKey) snapshot_keys.get(i);
                if (key.equals(snapshot.getKey())) {
                    snapshot_keys.remove(i);
                    break;
                }
            }
        } else if (mo instanceof Volume && !(mo instanceof Mirror)) {
            Volume volume = (Volume) mo;

            // find the key, if it exists
            for (int i = 0; i < volume_keys.size(); i++) {
                ManagedKey key = (ManagedKey) volume_keys.get(i);
                if (key.equals(volume.getKey())) {
                    volume_keys.remove(i);
                    break;
                }
            }
        } else {
            if (Bug.DEBUGWARN) {
                Bug.warn("Initiator(removeManagedObject):"
                + " wrong managed object type: ( " + ManagedType.debugString(mo.getType()) + " )"
                + ", only Volume and Snapshot allowed.");
            }
        }

    }

    /**
     * Returns all managed volumes that have been added to this Initiator.
     */
    private ArrayList getAllVolumes() {
        // Keys whose objects are no longer in ObjectCache are skipped, so the result may be
        // shorter than volume_keys.
        ArrayList v = new ArrayList();
        for (int i = 0; i < volume_keys.size(); i++) {
            ManagedKey key = (ManagedKey) volume_keys.get(i);
            Volume vol = (Volume) ObjectCache.getInstance().get(key);
            if (vol != null) {
                v.add(vol);
            }
        }
        return v;
    }

    /**
     * Returns all managed snapshots that have been added to this Initiator.
     */
    private ArrayList getAllSnapshots() {
        ArrayList v = new ArrayList();
        for (int i = 0; i < snapshot_keys.size(); i++) {
            ManagedKey key = (ManagedKey) snapshot_keys.get(i);
            Snapshot snap = (Snapshot) ObjectCache.getInstance().get(key);
            if (snap != null) {
                v.add(snap);
            }
        }
        return v;
    }

    /**
     * Return the list of keys for volumes in this Initiator. It returns a
     * copy of the list for thread safety.
     */
    public ArrayList getVolumeKeys() {
        return (ArrayList) volume_keys.clone();
    }

    /**
     * Set the list of Volume keys for this Initiator.  The old list is cleared.
     * Elements of type ManagedKey are added as they are; for elements of type
     * Volume the corresponding ManagedKey is added.  Any other element is
     * skipped with a warning.
     */
    public void setVolumeKeys(ArrayList newkeys) {
        // newkeys must not be null. Volume elements are converted to their keys, so volume_keys
        // holds only ManagedKey elements.
        int size = newkeys.size();
        volume_keys.clear();
        
        for ( int i= 0; i < size; i++){
            Object obj = newkeys.get(i);
            if ( obj instanceof ManagedKey ) {
                volume_keys.add(obj);
            }
            else if ( obj instanceof Volume ) {
                 Volume vol = (Volume)obj;
                 volume_keys.add(vol.getKey());
            }
            else {
                if (Bug.DEBUGWARN) {
                    Bug.warn("Volume(setVolumeKeys)::"
                        + " element of wrong type: " + obj
                        + ", not added to volume list");
                }
            }
        }
    }

    /**
     * Return the list of keys for snapshots in this Initiator. It returns a
     * copy of the list for thread safety.
     */
    public ArrayList getSnapshotList() {
        return (ArrayList) snapshot_keys.clone();
    }

    /**
     * Set the list of snapshot keys for this Initiator.  It makes a copy of the list
     * and stores.
     */
    public void setSnapshotList(ArrayList newkeys) {
        // Elements are copied without a type check, yet removeManagedObject and getAllSnapshots
        // cast each one to ManagedKey, so only keys should be passed.
        snapshot_keys.clear();
        for (int i = 0; i < newkeys.size(); i++) {
            snapshot_keys.add(newkeys.get(i));
        }
    }


    public void setChapKey(String chapKey) {
        this.chapKey = chapKey;
    }

    public String getChapKey() {
        return chapKey;
    }

    //
    // Issue commands against back-end
    //------------------------------------------------------------
    /**
     * Modify an initiator
     */
    public CommandReply modifyInitiator(String name) {
        // Only the back-end command is issued; this object's fields are not changed here.
        return InitiatorFactory.modifyInitiator(getSession(), getId(), name);
    }

    /**
     * Modify an authentication for an initiator
     */
    public CommandReply modifyAuthentication(boolean chap, String password) {
        return InitiatorFactory.modifyAuthentication(getSession(), getId(), chap, password);
    }

}
