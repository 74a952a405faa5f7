/*
 * A Volume subtype that holds one replication log's state: name, size, status, policy, assigned
 * module, block size, alert count and two lists of extents. The status string is mapped to a
 * Health value, and an alert count string is parsed into both a count and a flag. Disk and vdisk
 * objects are not stored; they are derived on demand through VolumeFactory from the current extent
 * lists. copy pulls state from another log, and same compares logs by name, id and DNS name.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.util.AccessAssignment;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.ISize;

import java.util.ArrayList;

public class ReplicationLog
        extends Volume
        implements AccessAssignment
{

    /**
     * Construction is left entirely to Volume; the fields below start at their declared defaults:
     * no alerts, alert count -1, type "unknown" and empty extent lists.
     */
    public ReplicationLog(String id, String name, String dnsname)
    {
        super(id, name, dnsname);
    }

    /**
     * Copies the base state through Volume.copy, then this class's own fields. setDiskExtents
     * fills this log's own list, so later adds or removes on either log leave the other's list
     * alone, though the Extent objects themselves are shared.
     */
    public void copy(ReplicationLog other)
    {
        super.copy(other);
        setName(other.getName());
        setSize(other.getSize());
        setStatus(other.getStatus());
        setPolicy(other.getPolicy());
        setAssignedModule(other.getAssignedModule());
        setBlockSize(other.getBlockSize());
        setDiskExtents(other.getDiskExtents());
        setHasAlert(other.hasAlert());
        setAlertQuantity(other.getAlertQuantity());
    }

    /**
     * Accepts any ManagedObject, not just another ReplicationLog. It is equal when name, id and
     * DNS name all match case-sensitively. Null, or an object that is not a ManagedObject, gives
     * false.
     */
    public boolean same(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (! (obj instanceof ManagedObject))
        {
            return false;
        }
        ManagedObject other = (ManagedObject) obj;
        if (getName().equals(other.getName()) == true &&
                getId().equals(other.getId()) == true &&
                getDnsName().equals(other.getDnsName()) == true)
        {
            return true;
        }
        return false;
    }


    public void setHasAlert(boolean alert_value)
    {
        has_alert = alert_value;
    }

    public boolean hasAlert()
    {
        return has_alert;
    }

    /**
     * Parses a decimal count. For example, "3" gives count 3 and has_alert true. "0" or "-2" gives
     * has_alert false and keeps that count. "abc" or null fails Integer.parseInt, which leaves
     * has_alert false and the count at -1, the same value as the initial default.
     */
    public void setHasAlertsString(String alert_value)
    {
        try
        {
            int qty = Integer.parseInt(alert_value);
            alert_qty = qty;
            if (qty > 0)
            {
                has_alert = true;
            }
            else
            {
                has_alert = false;
            }
        }
        catch (Exception ex)
        {
            if (Bug.DEBUGWARN) Bug.warn("Volume(" + getName() + ") alerts" +
                                        " value did not parse to an integer, alerts set to FALSE.");
            has_alert = false;
            alert_qty = -1;
        }
    }

    public int getAlertQuantity()
    {
        return alert_qty;
    }

    public void setAlertQuantity(int qty)
    {
        alert_qty = qty;
    }

    /**
     * Compares the status without regard to case. Offline maps to OFFLINE; sync, Healthy,
     * SnapRollback and Online map to HEALTHY; Degraded maps to DEGRADED; Full, failed and
     * Suspended map to FAILED. A null or any other status yields UNKNOWN, with a warning when
     * debug warnings are on.
     */
    public Health getHealth()
    {
        if (status == null)
        {
            if (Bug.DEBUGWARN) Bug.warn("Volume status field is null, " +
                                        "cannot determine health of " + this);
            return Health.UNKNOWN;
        }
        if (status.equalsIgnoreCase("Offline") == true)
        {
            return Health.OFFLINE;
        }
        else if (status.equalsIgnoreCase("sync") == true ||
                 status.equalsIgnoreCase("Healthy") == true ||
                 status.equalsIgnoreCase("SnapRollback") == true ||
                 status.equalsIgnoreCase("Online")
                )
        {
            return Health.HEALTHY;
        }
        else if (status.equalsIgnoreCase("Degraded") == true)
        {
            return Health.DEGRADED;
        }
        else if (status.equalsIgnoreCase("Full") == true ||
                 status.equalsIgnoreCase("failed") == true ||
                 status.equalsIgnoreCase("Suspended") == true)
        {
            return Health.FAILED;
        }
        if (Bug.DEBUGWARN) Bug.warn("Volume " + this + " health is " +
                                    status + ", reported as UNKNOWN");
        return Health.UNKNOWN;
    }

    public int getType()
    {
        return ManagedType.replicationLogType;
    }

    public void setAccessByValue(String access)
    {}

    /**
     * Returns only the name; paramString gives the full field dump.
     */
    public String toString()
    {
        return name;
    }

    public void setPolicy(String policy)
    {
        this.policy = policy;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or display the value without
     * a null check.
     */
    public String getPolicy()
    {
        if (policy == null)
        {
            return "";
        }
        return policy;
    }
    /**
     * Convert the StorageClient Policy into the client's defined locale
     */
    public String getLocalizedPolicy()
    {
        // Known policy names, matched without regard to case, are replaced by the resource text
        // for their key. Any other value, for example "RAID5", is returned unchanged.
        if (policy == null) return "";
        if (policy.equalsIgnoreCase("Mirror"))
        {
            return Common.resource.getText("volumePolicy_MIRROR");
        }
        if (policy.equalsIgnoreCase("Basic"))
        {
            return Common.resource.getText("volumePolicy_BASIC");
        }
        if (policy.equalsIgnoreCase("StripeOfMirrors"))
        {
            return Common.resource.getText("volumePolicy_STRIPE_OF_MIRROR");
        }
        if (policy.equalsIgnoreCase("Stripe"))
        {
            return Common.resource.getText("volumePolicy_STRIPE");
        }
        return policy;
    }

    public void setSourceVolume(Volume volume)
    {
        source_volume = volume;
    }

    public Volume getSourceVolume()
    {
        return source_volume;
    }

    public void setSourceReplicationId(String id)
    {
        source_replication_id = id;
    }

    public String getSourceReplicationId()
    {
        return source_replication_id;
    }

    public void setAssignedModule(String module)
    {
        assigned_module = module;
    }

    /**
     * Returns an empty string for an unset module, in the same way as getPolicy.
     */
    public String getAssignedModule()
    {
        if (assigned_module == null)
        {
            return "";
        }
        return assigned_module;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public BlockSize getBlockSize()
    {
        return blocksize;
    }

    public void setBlockSize(BlockSize blocksize)
    {
        this.blocksize = blocksize;
    }

    /**
     * Builds the BlockSize from a byte count string; the overload above takes an already built
     * BlockSize.
     */
    public void setBlockSize(String bytes)
    {
        this.blocksize = BlockSize.getBlockSizeFromBytes(bytes);
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Requires an exact, case-sensitive match on "Basic", so the default type "unknown" gives
     * false.
     */
    public boolean isBasic()
    {
        if ("Basic".equals(type))
        {
            return true;
        }
        return false;
    }


    /**
     * Find the index of an extent in the list by comparing keys.
     * @return the index, or -1 if not found.
     */
    private int getIndexOfExtent(Extent extent, ArrayList search_list)
    {
        // Linear search in which the first match wins. The -1 result lets callers test for
        // presence before removing.
        int returnValue = -1;
        for (int i = 0; i < search_list.size(); i++)
        {
            Extent mrv = (Extent)search_list.get(i);
            if (extent.getKey() == mrv.getKey())
            {
                returnValue = i;
                break;
            }
        }
        return returnValue;
    }

    /**
     * Given a size as a String with byte suffix,
     * set the data member 'size' in ISize form.
     */
    public void setSize(String size_b) throws NumberFormatException
    {
        // If the ISize constructor throws, the assignment never runs and the previous size is
        // kept.
        this.size = new ISize(size_b);
    }

    /**
     * Given a size in ISize form, set the data member 'size'.
     */
    public void setSize(ISize size)
    {
        this.size = size;
    }

    /**
     * @return the size of the log.
     */
    public ISize getSize()
    {
        return size;
    }

    /**
     * @return the size value of the log.
     */
    public double getSizeValue()
    {
        // size stays null until a setSize call, so this needs a prior setSize.
        return size.getSizeValue();
    }

    /**
     * Only "failed" (case-insensitive) counts here. "Full" and "Suspended", which getHealth also
     * reports as FAILED, return false.
     */
    public boolean isFailed()
    {
        if (status != null)
        {
            if (status.equalsIgnoreCase("failed") == true)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * There are several object hierarchies in Volume-land.
     * Some people refer to objects in a logical sense in which
     * a set of objects comprises the cover-set of that object
     * when asked for its children.  Others refer to objects in
     * terms of the data flow domain. The hierarchy can
     * be multi-level. Some volumes have replicas that
     * are children in the data flow sense, but not
     * in the same sense as the volume's component vdisks.
     * This method returns the child objects for a Volume
     * in the data flow sense given the type requested,
     * which is specified according to the ModRegNo constants.
     * @return an ArrayList if the child type is known, or null otherwise.
     */
    public ArrayList getChildren(int child_type)
    {
        // An unknown child type falls to default and yields null, so callers must check for null.
        // Disks and vdisks are derived through VolumeFactory from the current extents on each
        // call.
        switch (child_type)
        {
        case ManagedChildrenType.DISK_CHILDREN:
            // disks
            return getDisks();
        case ManagedChildrenType.VDISK_CHILDREN:
            // vdisk
            return getVDisks();
        case ManagedChildrenType.VDISK_EXTENT_CHILDREN:
            // extent of a vdisk
            return getVDiskExtents();
        case ManagedChildrenType.DISK_EXTENT_CHILDREN:
            // extent of a disk
            return getDiskExtents();
        default:
            return null;
        }
    }

    public ArrayList getDisks()
    {
        return VolumeFactory.getDisksFromExtentList(getDiskExtents());
    }

    /**
     * Duplicates are detected with Extent.equals. When the extent is already present, the list is
     * left unchanged and false is returned.
     */
    public boolean addDiskExtent(Extent extent)
    {
        // check for existence - only add unique elements.
        for (int i = 0; i < diskExtentList.size(); i++)
        {
            Extent myext = (Extent)diskExtentList.get(i);
            if (myext.equals(extent))
            {
                if (Bug.DEBUGWARN) Bug.warn("ReplicationLog: addDiskExtent: " +
                                            "trying to add extent to list that is already there." + extent.getKey());
                return false;
            }
        }
        diskExtentList.add(extent);
        return true;
    }

    /**
     * Clear out the existing list of extents, and then copy over all the
     * elements of list.
     * @param list an ArrayList of extent objects.
     */
    public void setDiskExtents(ArrayList list)
    {
        // Copying the argument first keeps this correct when the argument is this log's own
        // diskExtentList, as in setDiskExtents(getDiskExtents()). Without the copy, clear() would
        // empty the source before it is read.
        list = new ArrayList(list);
        diskExtentList.clear();
        for (int i = 0; i < list.size(); i++)
        {
            Extent myext = (Extent)list.get(i);
            diskExtentList.add(myext);
        }
    }

    /**
     * Returns the live internal list, so changes made by the caller alter this log's extents.
     */
    public ArrayList getDiskExtents()
    {
        return diskExtentList;
    }

    public void removeAllDiskExtents()
    {
        diskExtentList.clear();
    }

    public void removeDiskExtents(ArrayList extentList)
    {
        Extent myext = null;
        int itsNewIndex = 0;
        for (int i = 0; i < extentList.size(); i++)
        {
            myext = (Extent)extentList.get(i);
            // Matches each extent by key through getIndexOfExtent. An extent that is not present
            // is logged as a debug warning and skipped, and the rest of the list is still
            // processed.
            itsNewIndex = getIndexOfExtent(myext, diskExtentList);
            if (itsNewIndex >= 0 && itsNewIndex < diskExtentList.size())
            {
                diskExtentList.remove(getIndexOfExtent(myext, diskExtentList));
            }
            else
            {
                if (Bug.DEBUGWARN) Bug.warn("Volume(removeDiskExtents):: " +
                                            "extent " + myext + " not found in volume " + getName() +
                                            ", idx " + itsNewIndex + " is out of range.");
            }
        }
        return;
    }

    /**
     * Unlike removeDiskExtents, this matches with Extent.equals and removes only the first match.
     */
    public boolean removeDiskExtent(Extent vde)
    {
        for (int i = 0; i < diskExtentList.size(); i++)
        {
            Extent ext = (Extent)diskExtentList.get(i);
            if (ext.equals(vde))
            {
                diskExtentList.remove(i);
                return true;
            }
        }
        return false;
    }

    // **
    // vdisk methods
    // **
    public ArrayList getVDiskExtents()
    {
        return vdiskExtents;
    }

    public ArrayList getVDisks()
    {
        return VolumeFactory.getVDisksFromExtentList(getVDiskExtents());
    }

    /**
     * Adopts the caller's list by reference. When a different list is given, the old list is
     * emptied first, so anything else holding it sees it empty. Passing the current list itself
     * keeps its contents.
     */
    public void setVDiskExtents(ArrayList vdisk_extents)
    {
        if (vdisk_extents != vdiskExtents)
        {
            vdiskExtents.clear();
        }
        vdiskExtents = vdisk_extents;
    }

    /**
     * contains uses equals, so an extent equal to one already present is not added again.
     */
    public void addOneVDiskExtent(Extent vdisk)
    {
        // check for existence
        if (vdiskExtents.contains(vdisk) == false)
        {
            vdiskExtents.add(vdisk);
        }
    }

    /**
     * The hashCode tells apart objects that share a name. The size prints as null until a setSize
     * call.
     */
    public String paramString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ReplicationLog(");
        sb.append(hashCode());
        sb.append("):name=");
        sb.append(name);
        sb.append(";id=");
        sb.append(id);
        sb.append(";size=");
        sb.append(getSize());
        sb.append(";policy=");
        sb.append(policy);
        sb.append(";status=");
        sb.append(status);
        sb.append(";type=");
        sb.append(type);
        sb.append(";dnsname=");
        sb.append(dnsname);
        sb.append("]");
        return sb.toString();
    }

    // ------------------------------------
    private boolean has_alert = false;
    /**
     * -1 means no alert count is known; a failed parse in setHasAlertsString also resets it to -1.
     */
    private int alert_qty = -1;
    private ISize size;
    private String assigned_module = null;
    private BlockSize blocksize = null;
    private Volume source_volume = null;
    private String source_replication_id = null;
    /**
     * Starts as "unknown", so isBasic is false until setType assigns "Basic".
     */
    private String type = "unknown";
    private String policy;
    private ArrayList diskExtentList = new ArrayList();
    private ArrayList vdiskExtents = new ArrayList();

    private static ObjectCache object_cache = ObjectCache.getInstance();
}
