package cysalio.be.objects.volume;

import cysalio.be.generated.ObjectType;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.Health;

import java.util.ArrayList;

/**
 * Pool representation
 *
 */

public class SnapshotPool extends Volume {

    /**
     * getType returns 5 regardless of this field.
     */
    protected int moType = ObjectType.OT_SnapshotPool;

    private Volume volume = null;
    private ArrayList diskExtents = new ArrayList();
    private ArrayList vdiskExtents = new ArrayList();
    private ManagedKey volumeManagedKey = null;

    public SnapshotPool(String id,
			 String name,
			 String dnsName)
	{
            super(id, name, dnsName);
	}

    public Object clone() {
	return (SnapshotPool)super.clone();
    }

    /**
     * getDiskExtents returns a copy, so this pool ends up with its own list rather than sharing
     * src's. Virtual disk extents and the volume are not copied.
     */
    public void copy(SnapshotPool src) {
	super.copy(src);
	setDiskExtents(src.getDiskExtents());
    }

    /**
     * Overloads rather than overrides equals(Object), so ArrayList.contains and other callers of
     * equals(Object) do not use this name comparison.
     */
    public boolean equals(SnapshotPool obj) {
	if (obj == null)
	    return false;

	if (this.getName().equals(obj.getName()))
	    return true;
	else
	    return false;
    }

    public boolean hasAlert() {
	return false;
    }

    public int getType() {
	return ManagedType.snapshotPoolType;
    }

    public void setVolumeManagedKey(ManagedKey key) {
	volumeManagedKey = key;
    }

    public ManagedKey getVolumeManagedKey() {
	return volumeManagedKey;
    }

    /**
     * A RollbackSource status counts as healthy. A null status gives UNKNOWN, and anything else
     * follows the Volume rules.
     */
    public Health getHealth() {
	if (status == null) {
	    if (Bug.DEBUGWARN) Bug.warn("Volume status field was null, cannot determine health of " + this);
	    return Health.UNKNOWN;
	}
	if (status.equalsIgnoreCase("RollbackSource")) return Health.HEALTHY;
	return super.getHealth();
    }

    /**
     * Type 9 and 10 return copies of this pool's virtual disk extents and disk extents.
     * Any other type gives null.
     */
    public ArrayList getChildren(int type) {
	switch (type) {
	    case ManagedChildrenType.VDISK_EXTENT_CHILDREN:
		return getVDiskExtents();
	    case ManagedChildrenType.DISK_EXTENT_CHILDREN:
		return getDiskExtents();
	    default:
		return null;
	}
    }

    /** Returns a SnapPool's disk extents. */
    public ArrayList getDiskExtents() {
	// Shallow copy: callers can change the list without affecting the pool, but the extents are
	// shared.
	return (ArrayList) diskExtents.clone();
     } 

    /** Removes all current diskExtents, replacing them with those provided 
     * replacements. */
    public void setDiskExtents(ArrayList newDiskExtents) {

	// the incoming list is kept as is, not copied

	diskExtents.clear();
	// The old list is emptied before it is dropped, so a caller still holding a list passed in
	// earlier sees it cleared.
	diskExtents = newDiskExtents;

     }

     /** Allows the addition of a single extent to the existing set. */
     public void addOneDiskExtent(Extent ext) {
	if (!diskExtents.contains(ext))
	    diskExtents.add(ext);
    }

    /** Returns a SnapPool's virtual disk extents. */
    public ArrayList getVDiskExtents() {
	return (ArrayList) vdiskExtents.clone();
    }

    /** Removes all current virtual disk extents, replacing them with those 
     * provided replacements. */
    public void setVDiskExtents(ArrayList newVDiskExtents) {

	// the incoming list is kept as is, not copied
	vdiskExtents.clear();
	vdiskExtents = newVDiskExtents;
    }

    /** Allows the addition of a single extent to the existing set of 
     * VirtualDiskExtents. */
    public void addOneVDiskExtent(Extent ext) {
	if (!vdiskExtents.contains(ext))
	    vdiskExtents.add(ext);
    }         

    public String toString() {
	return name;
    }

    public String paramString() {
	StringBuffer buff = new StringBuffer();
	buff.append("[SnapshotPool:name=");
	buff.append(name);
	buff.append(";id=");
	buff.append(id);
	buff.append(";size=");
	buff.append(getSize());
	buff.append("]");
	return buff.toString();
    }

    public void setVolume(Volume src) {
	volume = src;
    }

    public Volume getVolume() {
	return volume;
    }
}
