/*
 * Models one storage volume as a cached managed object. It holds status, size, policy, replication
 * role, report counters and lists of extents, snapshots, mirrors, assigned volumes and replication
 * logs, and derives answers from them such as health, enclosure lists and initiator counts. The
 * policy, status and size setters also push the new value into each assigned volume held at that
 * moment, so the assigned-volume list must be set first if those volumes are to follow. The
 * aggregate extent getters merge the volume's own extents with those of its mirrors, snapshot pool
 * and replication logs, and getDisks, getLogicalUnits and getEnclosures build on that merge.
 * Command methods send requests through VolumeFactory or SnapshotFactory with the session and
 * current name, and return the CommandReply without changing local fields.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.util.AccessAssignment;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.HostAccess;
import cysalio.util.ISize;
import cysalio.util.ModeAssignment;
import cysalio.util.Version;

import java.util.ArrayList;

/**
 * The AccessAssignment and ModeAssignment interfaces are met through the access and mode fields
 * and their accessors.
 */
public class Volume extends ManagedObject
    implements AccessAssignment, ModeAssignment
{
    /**
     * Raw policy name as received; getPolicy turns null into an empty string, and
     * getLocalizedPolicy maps known names to resource text.
     */
    private String policy; // volume policy
    /**
     * setHasAlertsString keeps this flag in step with alert_qty, while setHasAlert and
     * setAlertQuantity change only their own field.
     */
    private boolean has_alert = false; // flag indicating if this volume has any alerts on it
    /**
     * -1 means the count was never set or did not parse.
     */
    private int alert_qty = -1;

    /**
     * Replaced by either setSize overload; getSizeValue dereferences it, so it must be set before
     * that call.
     */
    private ISize size;     // size of volume
    /**
     * isNative treats null or "NATIVE" in any case as native.
     */
    private String configtype;

    /**
     * getMirrorQty reports null as 0; the String setter stores 0 for null, 1 for "N/A" and -1 for
     * text that does not parse.
     */
    private Integer mirrorqty;      // Integer number of mirrors to this volume
    /**
     * The String setter stores -1 for null, 0 for "N/A" and -1 for text that does not parse, which
     * differs from the mirror count mapping; getSnapQty reports null as 0.
     */
    private Integer snapqty;        // Integer number of snaps to this volume
    private String targetname;
    /**
     * getAssignedModule reports null as an empty string.
     */
    private String assignedsp = null;

    private BlockSize blocksize = null;

    private SnapshotPool snapshotPool = null;

    /**
     * Holds localized text from setAccess, an empty string, or whatever setAccessByValue was
     * given; getAccessKey maps it back to a key.
     */
    private String access = null;
    private String mode = null;

    /**
     * "Clone" makes isMirrorSet true and "Basic" makes isBasic true, both compared
     * case-sensitively; getVolumeType reports null as "unknown".
     */
    private String type = "unknown";

    private String scsi_id = null;

    /**
     * The volume's own disk extents; setDiskExtents refills this same list object instead of
     * swapping in the caller's list.
     */
    private ArrayList diskExtentList;
    /**
     * Own virtual disk extents, refilled in place by setVirtualDiskExtents in the same way.
     */
    private ArrayList extentVirtualDiskList;

    /**
     * addSnapshot and setSnapshotList skip entries already present by equals, so the list holds no
     * duplicates added through them.
     */
    private ArrayList snapshotList;
    private ArrayList mirrorList;
    /**
     * Target of the policy, status and size pushes; setAssignedVolumes stores the caller's list
     * object itself, so later edits by the caller show here.
     */
    private ArrayList assignedVolumeList;
    /**
     * Read by both aggregate extent getters, which tolerate null here; addReplicationLog does not.
     */
    private ArrayList replicationLogList;

    private static int max_mirror_qty = -1;
   /**
    * Static, so shared by every Volume; -1 marks it as not yet read from the "Volume.maxClones"
    * preference.
    */
   private static int max_clone_qty = -1;

    /**
     * Both replication setters map null to NONE, so this stays non-null when set through them.
     */
    private VolumeReplicationType source_target = VolumeReplicationType.NONE;

    private String load = null;
    private String activityLoad = null;
    /**
     * isVSOptimized treats null, "", "0" and "N/A" as not optimized and any other text as
     * optimized.
     */
    private String overprovision_percent = null;
    private String guiData = null;
    private String capacitySF = null;
    private String loadSF = null;
    private String vsData = null;
    /**
     * setVSData derives this from whether vsData is non-empty; setIsVSData overrides it directly.
     */
    private boolean isVSData = false;

    // for report counters
    private String histDataRate = null;
    /**
     * The rate and capacity counter strings below are only stored and returned; no method here
     * parses them.
     */
    private String lowIntvlRate = null;
    private String lowThresRate = null;
    private String highIntvlRate = null;
    private String highThresRate = null;
    private ArrayList rateDataList = null;
    private String lastRateTimestamp = null;

    // for capacity counters
    private String histDataCapacity = null;
    private String lowIntvlCapacity = null;
    private String lowThresCapacity = null;
    private String highIntvlCapacity = null;
    private String highThresCapacity = null;
    private ArrayList capacityDataList = null;
    private String lastCapacityTimestamp = null;

    /**
     * Kept as the raw string given, with no parsing.
     */
    private String twoDiskFaultTolerant = null;

    /**
     * Creates every list here so the list methods can call size and contains without null checks,
     * unless a setter later stores null.
     */
    public Volume(String id, String name, String dnsname)
    {
        super(id, name, dnsname);

        snapshotList = new ArrayList();
        mirrorList = new ArrayList();
        diskExtentList = new ArrayList();
        extentVirtualDiskList = new ArrayList();
        assignedVolumeList = new ArrayList();
        replicationLogList = new ArrayList();

        // The preference is read only while the static value is still -1, so it is fetched once
        // and reused by later constructions; a preference that itself returns -1 makes each
        // construction read it again.
        if (this.max_clone_qty == -1)
            this.max_clone_qty = Common.up.getIntPreference("Volume.maxClones");
    }

    /**
     * Builds a new Volume with the same id, name and DNS name, copies the scalar fields through
     * copy, then gives the copy element-wise clones of the extent, mirror, snapshot and
     * assigned-volume lists, so edits to those lists or their elements on one object do not touch
     * the other. The snapshot pool is replaced by a new SnapshotPool built from only its id, name
     * and DNS name.
     */
    public Object clone()
    {
        Volume v = new Volume(this.getId(), this.getName(), this.getDnsName());
        // copy installs list copies that hold the source's own elements; each step below replaces
        // one of them with cloned elements.
        v.copy(this);

        ArrayList deList = new ArrayList();
        if (this.diskExtentList.size() > 0)
        {
            for(int i = 0; i < this.diskExtentList.size(); i++)
            {
                Extent e = (Extent)((Extent)this.diskExtentList.get(i)).clone();
                deList.add(e);
            }
        }
        // setDiskExtents copies the element references of deList into v's own list.
        v.setDiskExtents(deList);

        ArrayList vdeList = new ArrayList();
        if (this.extentVirtualDiskList.size() > 0)
        {
            for(int i = 0; i < this.extentVirtualDiskList.size(); i++)
            {
                Extent e = (Extent)((Extent)this.extentVirtualDiskList.get(i)).clone();
                vdeList.add(e);
            }
        }
        v.setVirtualDiskExtents(vdeList);

        ArrayList mslist = new ArrayList();
        if (this.mirrorList.size() > 0)
        {
            mslist.clear();
            for(int i = 0; i < this.mirrorList.size(); i++)
            {
                Mirror s = (Mirror)((Mirror)this.mirrorList.get(i)).clone();
                mslist.add(s);
            }
        }
        // setMirrorList stores mslist itself, replacing the shallow copy installed by copy.
        v.setMirrorList(mslist);

        ArrayList sslist = new ArrayList();
        if (this.snapshotList.size() > 0)
        {
            sslist.clear();
            for(int i = 0; i < this.snapshotList.size(); i++)
            {
                Snapshot s = (Snapshot)((Snapshot)this.snapshotList.get(i)).clone();
                sslist.add(s);
            }
        }
        // copy already appended the source's snapshot objects, and setSnapshotList only appends,
        // so the list is emptied first to leave only the clones.
        v.snapshotList.clear();
        v.setSnapshotList(sslist);

        ArrayList sa = new ArrayList();
        // With no assigned volumes on the source, v keeps the shallow list copy from copy, which
        // holds the source's AssignedVolume objects.
        if (this.assignedVolumeList.size() > 0)
        {
            sslist.clear();
            for(int i = 0; i < this.assignedVolumeList.size(); i++)
            {
                AssignedVolume a = (AssignedVolume)((AssignedVolume)this.assignedVolumeList.get(i)).clone();
                sa.add(a);
            }
            // The cloned assigned volumes are installed only inside this branch.
            v.setAssignedVolumes(sa);
        }

        // A null pool stays null in the copy because copy already set it from the source.
        if (this.snapshotPool != null)
            v.setSnapshotPool(new SnapshotPool(this.snapshotPool.getId(), this.snapshotPool.getName(),this.snapshotPool.getDnsName()));

        return v;
    }

    /**
     * Copies fields one by one through setters. setSize, setStatus and setPolicy run before
     * setAssignedVolumes, so they push into the assigned volumes this object held before the call,
     * not the source's. Snapshots are appended to any this object already has, mirror and
     * assigned-volume lists become shallow copies, and extent lists are refilled with the source's
     * element references. Access, mode and the replication log list are not touched by this
     * method.
     */
    public void copy(Volume source)
    {
        // Base-class fields go through ManagedObject.copy before the volume fields below.
        super.copy(source);

        setName(source.getName());
        setSize(source.getSize());
        setStatus(source.getStatus());
        setPolicy(source.getPolicy());
        setVolumeType(source.getVolumeType());
        setTargetName(source.getTargetName());
        setAssignedModule(source.getAssignedModule());
        setMirrorQty(source.getMirrorQty());
        setSnapQty(source.getSnapQty());

        setBlockSize(source.getBlockSize());

        // Appends the source's snapshots with a duplicate check instead of replacing the current
        // list.
        setSnapshotList(source.getSnapshotList());
        setMirrorList(source.getMirrors());
        setDiskExtents(source.getDiskExtents());
        // getAssignedVolumeList returns a shallow copy, so this object gets its own list holding
        // the same AssignedVolume objects.
        setAssignedVolumes(source.getAssignedVolumeList());
        setSnapshotPool(source.getSnapshotPool());
        setHasAlert(source.hasAlert());
        setAlertQuantity(source.getAlertQuantity());

        setScsiID(source.getScsiID());
        // Uses the enum overload, so a null role from the source becomes NONE.
        setReplicationSourceTarget(source.getReplicationSourceTarget());

        setConfigType(source.getConfigType());
        setVirtualDiskExtents(source.getVirtualDiskExtents());

        setOverprovisionPercent(source.getOverprovisionPercent());
        setLoad(source.getLoad());
        setActivityLoad(source.getActivityLoad());
        setGuiData(source.getGuiData());
        setLoadSF(source.getLoadSF());
        setCapacitySF(source.getCapacitySF());
        // setVSData derives isVSData from the string; the next call then overwrites it with the
        // source's own flag, so the copied flag matches the source even when the two were set
        // separately.
        setVSData(source.getVSData());
        setIsVSData(source.isVSData());

        setLowThresRate(source.getLowThresRate());
        setLowIntvlRate(source.getLowIntvlRate());
        setHighThresRate(source.getHighThresRate());
        setHighIntvlRate(source.getHighIntvlRate());
        setLastRateTimestamp(source.getLastRateTimestamp());
        setHistDataRate(source.getHistDataRate());
        setRateDataList(source.getRateDataList());

        setLowThresCapacity(source.getLowThresCapacity());
        setHighThresCapacity(source.getHighThresCapacity());
        setLowIntvlCapacity(source.getLowIntvlCapacity());
        setHighIntvlCapacity(source.getHighIntvlCapacity());
        setLastCapacityTimestamp(source.getLastCapacityTimestamp());
        setHistDataCapacity(source.getHistDataCapacity());
        setCapacityDataList(source.getCapacityDataList());

        setTwoDiskFaultTolerant(source.getTwoDiskFaultTolerant());

    }

    /**
     * Matches any ManagedObject, not only a Volume, when name, id and DNS name are all equal; for
     * example an object of another type with the same three values counts as the same. These three
     * getters must not return null on this object, or equals throws NullPointerException.
     */
    public boolean same(Object obj)
    {
        // check name and id and DNS name for equivilance
        if (obj == null)
            return false;

        if (!(obj instanceof ManagedObject))
            return false; // not

        ManagedObject mo = (ManagedObject)obj;
        if (!getName().equals(mo.getName()))
            return false; // no-match
        if (!getId().equals(mo.getId()))
            return false; // no-match
        if (!getDnsName().equals(mo.getDnsName()))
            return false; // no-match

        return true; // is a match
    }


    public void setHasAlert(boolean hasit)
    {
        has_alert = hasit;
    }

    public boolean hasAlert()
    {
        return has_alert;
    }

    /**
     * Sets both alert fields from text: "3" gives a count of 3 and a true flag, "0" or "-2" keep
     * the number and give false, and null or "abc" make parseInt throw, which the catch turns into
     * -1 and false.
     */
    public void setHasAlertsString(String sint)
    {
        try
        {
            int i = Integer.parseInt(sint);//Converting a string value of alerts to 'integer'
            alert_qty = i;
            if (i > 0)
                has_alert = true;
            else
                has_alert = false;
        }
        catch (Exception e)
        {
            if (Bug.DEBUGWARN)
                Bug.warn("Volume(" + getName() + ") alerts value did not parse to an integer, alerts set to FALSE.");

            has_alert = false;
            alert_qty = -1;
        }
    }

    /**
     * Gets the number of assigned alerts for this volume.
     * A value of -1 indicates the count was not set or was N/A.
     */
    public int getAlertQuantity()
    {
        return alert_qty;
    }

    public void setAlertQuantity(int i)
    {
        alert_qty = i;
    }

    /**
     * Reads mirrorqty directly, so it must already be set; getMirrorQty's null-to-zero mapping is
     * not used. With max_clone_qty 3, a mirror count of 3 or more gives true and 2 gives false.
     */
    public boolean hasMaximumClones()
    {
        if (mirrorqty.intValue() >= this.max_clone_qty)
        {
            return true;
        }
        return false;
    }
    /**
     * Maps the inherited status text, case-insensitively: Offline gives OFFLINE; sync, Healthy,
     * SnapRollback, Online and Formatting give HEALTHY; Degraded gives DEGRADED; Full, failed and
     * Suspended give FAILED; null or any other text gives UNKNOWN, with a warning when
     * Bug.DEBUGWARN is on.
     */
    public Health getHealth()
    {
        if (status == null)
        {
            if (Bug.DEBUGWARN)
                Bug.warn("Volume status field is null, cannot determine health of " + this);
            return Health.UNKNOWN;
        }
        else if (status.equalsIgnoreCase("Offline"))
        {
            return Health.OFFLINE;
        }
        else if (status.equalsIgnoreCase("sync"))
        {
            return Health.HEALTHY;
        }
        else if (status.equalsIgnoreCase("Healthy"))
        {
            return Health.HEALTHY;
        }
        else if (status.equalsIgnoreCase("SnapRollback"))
        {
            return Health.HEALTHY;
        }
        else if (status.equalsIgnoreCase("Online"))
        {
            return Health.HEALTHY;
        }
        else if (status.equalsIgnoreCase("Formatting"))
        {
            return Health.HEALTHY;
        }
        else if (status.equalsIgnoreCase("Degraded"))
        {
            return Health.DEGRADED;
        }
        else if (status.equalsIgnoreCase("Full"))
        {
            return Health.FAILED;
        }
        else if (status.equalsIgnoreCase("failed"))
        {
            return Health.FAILED;
        }
        else if (status.equalsIgnoreCase("Suspended"))
        {
            return Health.FAILED;
        }

        if (Bug.DEBUGWARN)
            Bug.warn("Volume " + this + " health is " + status + ", reported as UNKNOWN");

        return Health.UNKNOWN;
    }
    public int getType()
    {
        return ManagedType.volumeType; // volume object type
    }

    /**
     * True for null and for the empty string that setAccess stores for null or unrecognized input.
     */
    public boolean isAccessEmpty()
    {
        if (access == null || access.equals(""))
            return true;
        else
            return false;
    }

    /**
     * Stores the localized volume access text for "ReadWrite" or "ReadOnly";
     * anything else is stored as an empty string.
     * @param access
     */
    public void setAccess(String access)
    {
        // Null becomes an empty string, so later getAccessKey calls pass "" to HostAccess rather
        // than returning null.
        if (access == null)
        {
            this.access = "";
            return;
        }
        // Only the exact, case-sensitive wire values are recognized; "readwrite" would be stored
        // as "".
        if (access.equals("ReadWrite"))
        {
            this.access = Common.task_resource.getText("volume_READ_WRITE");
        }
        else if (access.equals("ReadOnly"))
        {
            this.access = Common.task_resource.getText("volume_READ_ONLY");
        }
        else
            this.access = "";
    }

    /**
     * Stores the value with no translation, so getAccessKey can map it back only if HostAccess
     * knows that exact text.
     */
    public void setAccessByValue(String value)
    {
        this.access = value;
    }

    /**
     * Reverse-maps the stored localized text to its key through HostAccess.getKeyForValue.
     */
    public String getAccessKey()
    {
        if (access == null)
            return null;
        else
            return HostAccess.getKeyForValue(access);
    }

    /**
     * @return the stored access text.
     */
    public String getAccessRights()
    {
        return access;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode(String s)
    {
        mode = s;
    }


    public void setScsiID(String scsiID)
    {
        scsi_id = scsiID;
    }

    public String getScsiID()
    {
        return scsi_id;
    }

    /**
     * Only the name is returned, so messages that concatenate this volume show just its name;
     * paramString gives the full field dump.
     */
    public String toString()
    {
        return name;
    }

    public void setConfigType(String s)
    {
        configtype = s;
    }

    public String getConfigType()
    {
        return configtype;
    }

    /**
     * Returns true when the realm's protocol version does not pass Version.validateVersion against
     * ISAM_1_VERSION, whatever configtype holds; otherwise null or "NATIVE" in any case counts as
     * native. getRealm must not return null here.
     */
    public boolean isNative()
    {
        if (!Version.validateVersion((getRealm()).getProtocolVersion(), Version.ISAM_1_VERSION))
            return true;

        if (configtype == null)
            return true;

        if (configtype.equalsIgnoreCase("NATIVE"))
            return true;
        else
            return false;
    }

    public Boolean getAnySessionOpen()
    {
        return new Boolean(hasOpenSession());
    }

    public String getAnySessionOpenDisplay()
    {
        Boolean openSession = getAnySessionOpen();

        // Auto-unboxing of the Boolean from getAnySessionOpen picks the localized yes or no text.
        if(openSession)
            return Common.resource.getText("yes_VALUE");
        else
            return Common.resource.getText("no_VALUE");
    }

      /**
   * Sets the Policy and passes it on to all assigned volumes. A null policy
   * is reported as an empty string by getPolicy.
   * @param val policy string
   */
    public void setPolicy(String val)
    {
      policy = val;
      // Only assigned volumes present now receive the value; ones added later through
      // addAssignedVolume keep their own policy.
      for(int i=0; i< assignedVolumeList.size(); i++)
      {
        AssignedVolume av = (AssignedVolume)assignedVolumeList.get(i);
        av.setPolicy(val);
      }
    }

    /**
     * Returns non-localized value of the policy.
     */
    public String getPolicy()
    {
      if (policy == null)
           return "";
      return policy;
    }

    /**
     * Returns localized String which has to be passed to GUI to be displayed.
     */
   public String getLocalizedPolicy()
   {
      if (policy == null)
           return "";
      // Matches are case-insensitive; a policy name not listed here is returned unchanged rather
      // than localized.
      if (policy.equalsIgnoreCase("Mirror"))
        return Common.resource.getText("volumePolicy_MIRROR");
      else if (policy.equalsIgnoreCase("Basic"))
        return Common.resource.getText("volumePolicy_BASIC");
      else if (policy.equalsIgnoreCase("StripeOfMirrors"))
        return Common.resource.getText("volumePolicy_STRIPE_OF_MIRROR");
      else if (policy.equalsIgnoreCase("Stripe"))
        return Common.resource.getText("volumePolicy_STRIPE");


      return policy;
   }

    public VolumeReplicationType getReplicationSourceTarget()
    {
      return this.source_target;
    }

    public String getLocalizedReplicationSourceTarget()
    {
      // NONE gives an empty string and each other known role gives its enum name; the final return
      // is reached only for a value outside the four listed.
      if (this.source_target == VolumeReplicationType.NONE)
        return "";

      else if (source_target == VolumeReplicationType.SOURCE)
        return source_target.getName();

      else if (source_target == VolumeReplicationType.TARGET)
        return source_target.getName();

      else if (source_target == VolumeReplicationType.BOTH)
        return source_target.getName();

      return "";
    }

    /**
      * @param type "Source", "Target" or "Both"; anything else means none
      */
   public void setReplicationSourceTarget(String type)
   {
     // Matching is case-insensitive, so "source" and "SOURCE" both give SOURCE; null and unknown
     // text give NONE.
     if (type == null)
     {
       source_target = VolumeReplicationType.NONE;
     }
     else if (type.equalsIgnoreCase("Source"))
     {
       source_target = VolumeReplicationType.SOURCE;
     }
     else if (type.equalsIgnoreCase("Target"))
     {
       source_target = VolumeReplicationType.TARGET;
     }
     else if (type.equalsIgnoreCase("Both"))
     {
       source_target = VolumeReplicationType.BOTH;
     }
     else
     {
       source_target = VolumeReplicationType.NONE;
     }
   }

   /**
    *
    * @param type a VolumeReplicationType value; null means NONE
    */
   public void setReplicationSourceTarget(VolumeReplicationType type)
   {
     if (type != null)
        this.source_target = type;
     else
        this.source_target = VolumeReplicationType.NONE;
   }

    public boolean isReplicationMember()
    {
      // True for every role except NONE.
      if (source_target == VolumeReplicationType.TARGET
        || source_target == VolumeReplicationType.BOTH
        || source_target == VolumeReplicationType.SOURCE)
        return true;

      return false;
    }

    public boolean isReplicationTarget()
    {
        // BOTH counts as a target as well as a source, so a BOTH volume answers true here and in
        // isReplicationSource.
        if (source_target.equals(VolumeReplicationType.TARGET)
            || source_target.equals(VolumeReplicationType.BOTH))
        {
            return true;
        }
        else return false;
    }

    public boolean isReplicationSource()
    {
        if (source_target == VolumeReplicationType.SOURCE
            || (source_target == VolumeReplicationType.BOTH))
            return true;
        else return false;
    }

    public void setTargetName(String val)
    {
        targetname = val;
    }

    public String getTargetName()
    {
        if (targetname == null)
            return "";
        return targetname;
    }

    public void setAssignedModule(String string)
    {
        assignedsp = string;
    }

    public String getAssignedModule()
    {
        if (assignedsp == null)
            return "";
        else
            return assignedsp;
    }

    public void setStatus(String val)
    {
        status = val;
        // Like setPolicy, the new status reaches only the assigned volumes held at this moment.
        for(int i=0; i< assignedVolumeList.size(); i++)
        {
        AssignedVolume av = (AssignedVolume)assignedVolumeList.get(i);
        av.setStatus(val);
        }
    }

    public BlockSize getBlockSize()
    {
        return blocksize;
    }

    public void setBlockSize(BlockSize b)
    {
        this.blocksize = b;
    }

    public void setBlockSize(String bytes)
    {
        // Conversion from the byte-count text is left to BlockSize.getBlockSizeFromBytes.
        blocksize = BlockSize.getBlockSizeFromBytes(bytes);
    }

    public void setVolumeType(String string)
    {
        type = string;
    }

    public String getVolumeType()
    {
        if (type == null)
           return "unknown";
        else
            return type;
    }

    public boolean isMirrorSet()
    {
        if ("Clone".equals(this.type))
            return true;

        return false;
    }

    public boolean isBasic()
    {
        if ("Basic".equals(this.type))
            return true;

        return false;
    }

    /**
     * Turns the count text into an Integer: "2" gives 2, null gives 0, "N/A" gives 1, and text
     * that does not parse gives -1 with an optional warning.
     */
    public void setMirrorQty(String qty)
    {
        if(qty == null)
            mirrorqty = new Integer(0);
        else if("N/A".equals(qty))
            mirrorqty = new Integer(1);
        else
        {
             try
             {
                mirrorqty = new Integer(qty);
             }
             catch(Exception e)
             {
                 if (Bug.DEBUGWARN)
                     Bug.warn("Volume:: " + e.getClass().getName() +
                        ": Error when setting mirror quantity (" + qty + ")");
                mirrorqty = new Integer(-1);
             }
        }
    }

    public void setMirrorQty(Integer i)
    {
        mirrorqty = i;
    }

    public Integer getMirrorQty()
    {
        if(mirrorqty == null)
            return new Integer(0);
        else
            return mirrorqty;
    }

    /**
     * Gets the # of initiators who have ReadWrite access to this volume.
     */
    public int getReadWriteAccessCount()
    {
        int rwcount = 0;
        // get the read-write initiators
        ArrayList assigns = getReadWriteInitiators();

        for(int i=0; i<assigns.size(); i++)
        {
            AssignedInitiator init = (AssignedInitiator) assigns.get(i);

            if(init != null)
            {
                String access = getInitiatorAccessKey(init);
                String mode = init.getMode();

                if(access.equalsIgnoreCase("ReadWrite") && !mode.equalsIgnoreCase("Replica"))
                rwcount++;
            }

        }
        return rwcount;
    }

    /**
     * Returns true if there is an open session from any of the initiators
     * listed as assigned volumes.
     */
    public boolean hasOpenSession()
    {
        // Stays false when there are no assigned initiators; the loop stops at the first connected
        // one.
        boolean open = false;
        ArrayList assigns = getAssignedInitiators();
        for(int i=0; i< assigns.size(); i++)
        {
            AssignedInitiator init = (AssignedInitiator) assigns.get(i);
            open = init.getVolumeConnected();
            if (open)
                break;
        }
        return open;
    }

    public boolean hasSnapshot()
    {
        // True when at least one snapshot is held, whatever its session state.
        if(snapshotList.size()>0)
            return true;
        return false;
    }

    /**
     * Returns true if any snapshot of this volume has an open session.
     */
    public boolean hasOpenSnapshot()
    {

        for(int i=0; i< snapshotList.size(); i++)
        {
            Snapshot snapshot = (Snapshot) snapshotList.get(i);
            if (snapshot.hasOpenSession())
                return true;
        }
        return false;
    }

    /**
     * True when at least one snapshot has no open session; a mixed list makes both this and
     * hasOpenSnapshot true, and an empty list makes both false.
     */
    public boolean hasClosedSnapshot()
    {
        for(int i=0; i< snapshotList.size(); i++)
        {
            Snapshot snapshot = (Snapshot) snapshotList.get(i);
            if (!snapshot.hasOpenSession())
                return true;
        }
        return false;
    }

    /**
     * Linear search returning the first index whose getKey() matches by ==, or -1; addDiskExtent
     * and removeDiskExtent use equals instead.
     */
    private int getIndexOfExtent(Extent e, ArrayList l)
    {
       int index = -1;

       for(int i=0; i< l.size(); i++)
       {
          Extent li = (Extent)l.get(i);
          if (e.getKey() == li.getKey())
          {
            index = i;
            break;
          }
       }

       return index;
    }


    /**
     * Gets the Policy object assigned to this Volume and returns true
     * unless its VDiskPolicy is "VolumeBasic" or "VolumeStripe".
     */
    public boolean isVirtualDiskMirrored()
    {
        Policy policy = getVolumePolicy();

        if (policy == null)
        {
            Bug.warn("Volume(isVirtualDiskMirrored):: policy is null, assume the worst, return false");
            return false;
        }

        // getVDiskPolicy must return non-null text, or the equals call below throws.
        String str = policy.getVDiskPolicy();

        if (str.equals("VolumeBasic")
            || str.equals("VolumeStripe"))
            return false;

        return true;
    }

    /**
     * Unlike setMirrorQty, null gives -1 and "N/A" gives 0; "4" gives 4 and text that does not
     * parse gives -1.
     */
    public void setSnapQty(String qty)
    {
        if(qty == null)
            snapqty = new Integer(-1);
        else if("N/A".equals(qty))
            snapqty = new Integer(0);
        else
        {
             try
             {
                snapqty = new Integer(qty);
             }
             catch(Exception e)
             {
                 if (Bug.DEBUGWARN)
                     Bug.warn("Volume:: " + e.getClass().getName() +
                        ": Error when setting snap quantity (" + qty + ")");
                snapqty = new Integer(-1);
             }
        }
    }

    public void setSnapQty(Integer i)
    {
        snapqty = i;
    }

    public Integer getSnapQty()
    {
        if(snapqty == null)
            return new Integer(0);
        else
            return snapqty;
    }


    public void setSize(String size) throws NumberFormatException
    {
        // If ISize rejects the text, the NumberFormatException propagates before the assignment,
        // so neither this size nor any assigned volume changes.
        this.size = new ISize(size);
        // if setSize has been called, then an update also adjust all assloc sizes
        for(int i=0; i< assignedVolumeList.size(); i++)
        {
        AssignedVolume av = (AssignedVolume)assignedVolumeList.get(i);
        // Each assigned volume receives the raw text, not the ISize object.
        av.setSize(size);
        }
    }

    public void setSize(ISize size)
    {
        this.size = size;
        for(int i=0; i< assignedVolumeList.size(); i++)
        {
        AssignedVolume av = (AssignedVolume)assignedVolumeList.get(i);
        av.setSize(size);
        }
    }

    public ISize getSize()
    {
        return size;
    }

    public double getSizeValue()
    {
        // Throws NullPointerException if no size has been set yet.
        return this.size.getSizeValue();
    }

    public boolean isOnline()
    {
        // Any status other than Offline counts as online, including null and "failed", so this is
        // the complement of isOffline and does not mean the volume is healthy.
        if (status == null || !status.equalsIgnoreCase("Offline"))
            return true;
        else return false;
        //inspite of this condition if volume not offline it is said to be online
    }

    public boolean isOffline()
    {
        if (status != null && status.equalsIgnoreCase("Offline"))
            return true;
        else
            return false;
    }

    public boolean isFailed()
    {
        if (status != null && status.equalsIgnoreCase("failed"))
            return true;
        else
            return false;
    }

    public boolean isSnapshotRollback()
    {
        if (status != null && status.equalsIgnoreCase("SnapRollback"))
            return true;
        else
            return false;
    }

    public String getInitiatorAccessKey(AssignedInitiator init)
    {
        // Plain delegation; the key comes from the assigned initiator, not from this volume's own
        // access field.
        return init.getAccessKey();
    }

    /**
     * Makes most sense when init is an initiator of a host found in the system model.
     */
    public String getInitiatorAccessKey(Initiator init)
    {
        return init.getAccessKey();
    }

    public SnapshotPool getSnapshotPool()
    {
        return snapshotPool;
    }

    public void setSnapshotPool(SnapshotPool pool)
    {
        snapshotPool = pool;
    }

    /**
     * Leaves the pool's own extent list as it is; the effect is that snapshotPool becomes null, so
     * the aggregate extent getters stop adding the pool's extents and SNAPSHOTPOOL_EXTENT_CHILDREN
     * can no longer be served.
     */
    public void deleteSnapshotPool()
    {
        if (snapshotPool == null)
            return;

        ArrayList extentList = snapshotPool.getDiskExtents();
        Extent del = null;
        for(int i=0; i< extentList.size(); i++)
        {
            del = (Extent) extentList.get(i);
            del = null;
        }

        snapshotPool = null;
    }

    public void deleteReplicationLog(ReplicationLog log)
    {
        // remove extents from log
        if (replicationLogList == null)
            return;

        // Only a log held by this volume has its extents cleared; the log object itself stays in
        // replicationLogList.
        if (replicationLogList.contains(log))
            log.removeAllDiskExtents();
    }

    // childtype is a numeric object type code
    public ArrayList getChildren(int childtype)
    {
      // Picks the child list by type code; codes not listed return null, and the pool case needs a
      // non-null snapshotPool.
      Object obj = null;

      switch (childtype)
      {
        case ManagedChildrenType.DISK_CHILDREN:
          return getDisks();
        case ManagedChildrenType.VDISK_CHILDREN:
          return getVirtualDisks();
        case ManagedChildrenType.DISK_ENCLOSURE_CHILDREN:
          return getEnclosures();
        case ManagedChildrenType.INITIATOR_CHILDREN:
          return getAssignedInitiators();
        case ManagedChildrenType.VDISK_EXTENT_CHILDREN:
          return getAllVirtualDiskExtents();
        case ManagedChildrenType.DISK_EXTENT_CHILDREN:
          return getAllDiskExtents();
        case ManagedChildrenType.MIRROR_CHILDREN:
          return getMirrors();
        case ManagedChildrenType.SNAP_CHILDREN:
          // Returns the live list rather than a copy, unlike getSnapshotList, so a caller that
          // edits it edits this volume.
          return snapshotList;
        case ManagedChildrenType.SNAPSHOTPOOL_EXTENT_CHILDREN:
          return snapshotPool.getChildren(ManagedChildrenType.SNAPSHOTPOOL_EXTENT_CHILDREN);
        case ManagedChildrenType.LOGICAL_UNIT_CHILDREN:
          return getLogicalUnits();
        case ManagedChildrenType.LOGICAL_UNIT_EXTENT_CHILDREN:
          return getLogicalUnitExtents();
        default:;
      };
      return null;
    }




    public void removeMirrorFromList(Mirror mirror)
    {
        // contains and remove both match by equals, and only the first equal entry is removed.
        if (mirrorList.contains(mirror))
        mirrorList.remove(mirror);
    }
    public void addMirrorToList(Mirror mirror)
    {
        mirrorList.add(mirror);
    }
    public void setMirrorList(ArrayList list)
    {
        // Stores the caller's list object, so the caller and this volume share it afterwards.
        mirrorList = list;
    }

    public ArrayList getMirrors()
    {
        // Shallow copy: the caller can reorder or drop entries freely but shares the Mirror
        // objects.
        return (ArrayList)mirrorList.clone();
    }

    public void addSnapshot(Snapshot snap)
    {
        if (!snapshotList.contains(snap))
        {
            snapshotList.add(snap);
        }
    }
    public void removeSnapshot(Snapshot snap)
    {
        snapshotList.remove(snap);
    }
    public void setSnapshotList(ArrayList list)
    {
        // Adds rather than replaces: snapshots already held stay, null entries are skipped, and
        // equal ones are not added twice.
        Snapshot snap = null;

        // add each snapshot of the given list
        for(int i=0; i<list.size(); i++)
        {
            snap = (Snapshot)list.get(i);
            if (snap != null)
                addSnapshot(snap);
        }
    }
    public ArrayList getSnapshotList()
    {
        // A new list holding the same Snapshot objects, sized to the current count.
        ArrayList alist = new ArrayList(snapshotList.size());
        for(int i=0; i<snapshotList.size(); i++)
        {
            alist.add((Snapshot)snapshotList.get(i));
        }

        return alist;
    }

    public ArrayList getDisks()
    {
        // Built from all disk extents, so disks behind mirrors, the snapshot pool and replication
        // logs are included.
        ArrayList aList = this.getAllDiskExtents();
        return VolumeFactory.getDisksFromExtentList(aList);
    }
    public ArrayList getVirtualDisks()
    {
        ArrayList el  = this.getAllVirtualDiskExtents();
        return VolumeFactory.getVDisksFromExtentList(el);
    }

    /**
     * Calculates the Enclosure list from the disks on DE and SAS realms,
     * otherwise from the logical unit(s) list.
     */
    public ArrayList getEnclosures()
    {
        // One cache lookup per disk or logical unit, with no duplicate check, so an enclosure can
        // appear once for each disk or unit it holds; entries missing from the cache are skipped.
        ArrayList aList=new ArrayList();

       if(getRealm().isCysalioDE() || getRealm().isCysalioSAS())
       {
        ArrayList disklist = getDisks();
        for(int i=0;i<disklist.size();i++)
        {
            Disk d= (Disk) disklist.get(i);                      //Selecting the Disk object from the Disk List
            String enc_id =d.getEnclosureId();
            // On SAS realms the cache key is the enclosure name, on the other branch's realms the
            // enclosure id.
            if(getRealm().isCysalioSAS())
                enc_id =d.getEnclosureName();
            // The cache is keyed by this volume's DNS name, the enclosure key and the enclosure
            // type code.
            Enclosure encobj = (Enclosure)ObjectCache.getInstance().get(getDnsName(),enc_id,ManagedType.enclosureType);   //Getting the Enclosure from Object Cache using the Enclosure ID & dns name
            if(encobj != null)
                aList.add(encobj);                          //Adding model objects to the list
        }
       }
       else
       {
        // Logical units come from the same all-extents merge used for disks.
        ArrayList luList = this.getLogicalUnits();
        for(int i=0;i<luList.size();i++)
        {
            LogicalUnit u = (LogicalUnit)luList.get(i);
            String enc_id = u.getEnclosureId();
            Enclosure encobj = (Enclosure)ObjectCache.getInstance().get(getDnsName(), enc_id, ManagedType.enclosureType);
            if (encobj != null)
            {
                aList.add(encobj);
            }
        }
       }
       return aList;
    }
    public ArrayList getLogicalUnits()
    {
        ArrayList aList = getAllDiskExtents();
        return VolumeFactory.getLogicalUnitsFromExtentList(aList);
    }

    public ArrayList getLogicalUnitExtents()
    {
      // Same merged list as getAllDiskExtents, freshly built on each call.
      return getAllDiskExtents();
    }

    public ArrayList getAssignedVolumeList()
    {
        // Shallow copy, so adding to the result does not add an assignment here.
        return (ArrayList)assignedVolumeList.clone();
    }
    public void setAssignedVolumes(ArrayList alist)
    {
        // Stores the given list object itself; later setPolicy, setStatus and setSize calls push
        // into its contents.
        assignedVolumeList = alist;
    }
    public void addAssignedVolume(AssignedVolume av)
    {
        // Duplicates by equals are skipped.
        if (!assignedVolumeList.contains(av))
            assignedVolumeList.add(av);
    }

    public void removeAssignedVolume(AssignedVolume av)
    {
        if (assignedVolumeList.contains(av))
            assignedVolumeList.remove(av);
    }

    public ArrayList getReadWriteInitiators()
    {
        AssignedVolume av = null;
        ArrayList initlist = new ArrayList();

        // Keeps one entry per assigned volume whose initiator's access key is ReadWrite in any
        // case; unlike getAssignedInitiators there is no duplicate check, so one initiator on two
        // assignments appears twice.
        for (int i=0; i<assignedVolumeList.size(); i++)
        {
          av = (AssignedVolume)assignedVolumeList.get(i);
          av.getAssignedInitiator();
          if(av != null)
          {
              AssignedInitiator init = av.getAssignedInitiator();

              if (init != null)
              {
                  if(getInitiatorAccessKey(av.getAssignedInitiator()).equalsIgnoreCase("ReadWrite"))
                        initlist.add(init);
              }
          }
        }
        return initlist;
    }



    /**
     * Gets a list of AssignedInitiator objects.
     */
    public ArrayList getAssignedInitiators()
    {
        AssignedVolume av = null;
        ArrayList initlist = new ArrayList();
        AssignedInitiator init = null;

        // Skips assignments with no initiator and keeps each initiator once by equals, in order of
        // first appearance.
        for (int i=0; i<assignedVolumeList.size(); i++)
        {
            av = (AssignedVolume)assignedVolumeList.get(i);
            init = av.getAssignedInitiator();
            if (init == null)
                continue;
            if (!initlist.contains(init))
                  initlist.add(init);
        }
        return initlist;
    }



    /**
     * Scans the whole list with equals and returns false on a duplicate, so callers can tell
     * whether the extent was added.
     */
    public boolean addDiskExtent(Extent e)
    {
        // makes sure we don't add extents that are already there.
        for(int i=0; i< diskExtentList.size(); i++)
            if (((Extent)diskExtentList.get(i)).equals(e))
            {
                if (Bug.DEBUGWARN)
                    Bug.warn("Volume: addDiskExtent: trying to add extent to list that is already there."
                        + e.getKey());
                return false;
            }

        diskExtentList.add(e);

        return true;
    }
    /**
    *   This method is used to set the complete list of disk extents from an
    *   extent list obtained from a process command "Volume Read.
    *   It replaces any current list.
    */
    public void setDiskExtents(ArrayList dList)
    {
        Extent e = null;

        // replace any existing list
        diskExtentList.clear();
        for(int i=0; i<dList.size(); i++)
        {
            e = (Extent)dList.get(i);
            diskExtentList.add(e);
        }
    }

    public void setVirtualDiskExtents(ArrayList vdList)
    {
        Extent e = null;

        extentVirtualDiskList.clear();
        // Same in-place refill as setDiskExtents, for virtual disk extents.
        for(int i=0; i<vdList.size(); i++)
        {
            e = (Extent)vdList.get(i);
            extentVirtualDiskList.add(e);
        }
    }

    /**
     * Concatenates, in order, own disk extents, each mirror's, the snapshot pool's and each
     * replication log's, with no duplicate removal. For example two own extents, one mirror with
     * two and a pool with one give five entries.
     */
    public ArrayList getAllDiskExtents()
    {
        ArrayList list = new ArrayList();
        ArrayList mirrors = getMirrors();

        // get my disk extents
        list.addAll(getDiskExtents());

        // get disk extents from my mirrors
        for(int i=0; i<mirrors.size();i++)
        {
            Mirror m = (Mirror)mirrors.get(i);
            list.addAll(m.getDiskExtents());
        }

        // get snap extents
        if (snapshotPool != null)
        {
            ArrayList sxlist = snapshotPool.getDiskExtents();
            if (sxlist != null)
            {
                list.addAll(sxlist);
            }
        }

        if (replicationLogList != null
            && replicationLogList.size() > 0)
        {
            ReplicationLog log = null;

            for (int i=0; i<replicationLogList.size(); i++)
            {
                log = (ReplicationLog)replicationLogList.get(i);

                if (log != null)
                {
                    ArrayList vlist = log.getDiskExtents();

                    if(vlist != null && vlist.size() > 0)
                        list.addAll(vlist);
                }
            }
        }

        return list;
    }

    public ArrayList getDiskExtents()
    {
         // Shallow copy of the own extents only; mirror, pool and log extents are not included.
         return (ArrayList)diskExtentList.clone(); // insure fence
    }

    public void removeAllDiskExtents()
    {
        diskExtentList.clear();
    }

    /**
     * Matches each entry by key through getIndexOfExtent and removes the first hit; entries not
     * found only produce a warning when Bug.DEBUGWARN is on.
     */
    public void removeDiskExtents(ArrayList removelist)
    {
        Extent e = null;

        for(int i=0;i<removelist.size();i++)
        {
            e = (Extent)removelist.get(i);
            int idx = getIndexOfExtent(e, diskExtentList);
            if(idx >= 0 && idx < diskExtentList.size())
                diskExtentList.remove(getIndexOfExtent(e, diskExtentList));
            else
                if (Bug.DEBUGWARN)
                    Bug.warn("Volume(removeDiskExtents):: extent " + e +
                        " not found in volume " + this.getName() +
                        ", idx " + idx + " is out of range.");
        }


    }

    /**
     * Removes only the first extent equal to e and reports whether one was found.
     */
    public boolean removeDiskExtent(Extent e)
    {
        for(int i=0; i< diskExtentList.size(); i++)
            if (((Extent)diskExtentList.get(i)).equals(e))
            {
                diskExtentList.remove(i);
                return true;
            }

        return false;
    }
    // VIRTUAL DISK EXTENT METHODS
    public boolean addVirtualDiskExtent(Extent e)
    {
        // makes sure we don't add extents that are already there.
        for(int i=0; i< extentVirtualDiskList.size(); i++)
            if (((Extent)extentVirtualDiskList.get(i)).equals(e))
            {
                if (Bug.DEBUGWARN)
                    Bug.warn("Volume: addVirtualDiskExtent: trying to add extent to list that is already there."
                        + e.getKey());
                return false;
            }

        // Reached only when no equal extent is already held.
        extentVirtualDiskList.add(e);
        return true;
    }

    public ArrayList getVirtualDiskExtents()
    {
        // Shallow copy of the own virtual disk extents.
        return (ArrayList)extentVirtualDiskList.clone();
    }

    public void removeAllVirtualDiskExtents()
    {
        extentVirtualDiskList.clear();
    }


      /**
       * Returns copy of arraylist of Extent objects.
       */
      public ArrayList getAllVirtualDiskExtents()
      {
          // Same order and rules as getAllDiskExtents, but reads getVirtualDiskExtents from
          // mirrors and getVDiskExtents from the pool and logs.
          ArrayList list = new ArrayList();
         // get my mirrors
          ArrayList mlist = getMirrors();

          // get my vdisk extents
          list.addAll(this.getVirtualDiskExtents());

          // get vdisk extents from my mirrors
          for(int i=0; i<mlist.size();i++)
          {
              Mirror m = (Mirror)mlist.get(i);
              list.addAll(m.getVirtualDiskExtents());
          }

          // get snap extents
          if (snapshotPool != null)
          {
              ArrayList sxlist = snapshotPool.getVDiskExtents();
              if (sxlist != null)
              {
                  list.addAll(sxlist);
              }
          }

        if (replicationLogList != null
            && replicationLogList.size() > 0)
        {
            ReplicationLog log = null;

            for (int i=0; i<replicationLogList.size(); i++)
            {
                log = (ReplicationLog)replicationLogList.get(i);

                if (log != null)
                {
                    ArrayList vlist = log.getVDiskExtents();

                    if(vlist != null && vlist.size() > 0)
                        list.addAll(vlist);
                }
            }
        }

          return list;
      }

      /**
       * Removes by key match through getIndexOfExtent; entries not found are only logged.
       */
      public void removeVirtualDiskExtents(ArrayList removelist)
      {
          Extent e = null;

          for(int i=0;i<removelist.size();i++)
          {
              e = (Extent)removelist.get(i);
              int idx = getIndexOfExtent(e, extentVirtualDiskList);
              if(idx >= 0)
                  extentVirtualDiskList.remove(idx);
              else if(Bug.DEBUGWARN)
                  Bug.warn("Can't remove virtual disk extent " + e);
          }
      }

      /**
       * Removes each own virtual disk extent from the inherited object_cache, while
       * extentVirtualDiskList itself keeps its entries.
       */
      public void removeVirtualDiskExtents()
      {
        Extent e = null;
        for (int i=0; i<extentVirtualDiskList.size(); i++)
        {
            e = (Extent)extentVirtualDiskList.get(i);
            object_cache.remove(e);
        }
      }


    /**
     * Debug dump using the raw fields, so a null policy prints as null rather than the empty
     * string getPolicy gives, and unset counts print as null.
     */
    public String paramString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[Volume(").append(this.hashCode()).append("):");
        sb.append("name=").append(name);
        sb.append(";id=").append(id);
        sb.append(";size=").append(getSize());
        sb.append(";policy=").append(policy);
        sb.append(";status=").append(status);
        sb.append(";type=").append(this.type);
        sb.append(";replication=").append(this.source_target);
        sb.append(";#mirrors=").append(mirrorqty);
        sb.append(";#snaps=").append(snapqty);
        sb.append(";dnsname=").append(dnsname);
        sb.append(";av=(").append(this.assignedVolumeList).append(")");
        sb.append("]");

        return sb.toString();
    }


    /**
     * One tab-indented line per snapshot, using each snapshot's toString.
     */
    public String snapshotListToString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Volume: ").append(this.getName()).append("\n");
        for(int i=0; i<snapshotList.size(); i++)
        {
            sb.append("\t");
            sb.append(this.snapshotList.get(i).toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Despite the name, lists only ReadWrite initiators, and the printed size is that filtered
     * count.
     */
    public String assignedInitiatorListToString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Volume: ").append(this.getName());
        ArrayList aivl = getReadWriteInitiators();
        sb.append(" size=").append(aivl.size());
        sb.append("\n");
        for(int i=0; i<aivl.size(); i++)
        {
            sb.append("\t");
            sb.append(aivl.get(i).toString());
            sb.append("\n");
        }
        return sb.toString();
    }
    /**
     @param name - Volume name requested
     @param policyName to be used
     @param size
     @param mirror real number as string
     @param vol_blk_size
     @param snap real number as string
     @param groupid
     @param volrecordid
     @param access can be ReadOnly, ReadWrite. Pass null to ignore.
*/
    public CommandReply newVolume(String name, String policyName,
        String size, String mirror,
        int vol_blk_size, String snap, String groupid, String volrecordid,
        String access, String mode, String scsiId,
        String configType, String load,String gui, String overprovision)
    {

        // Forwards every argument with this volume's session; none of this volume's own fields are
        // used, so the new volume is described entirely by the arguments.
        return VolumeFactory.newVolume(getSession(), name, policyName, size, mirror,
            vol_blk_size, snap, groupid, volrecordid, access, mode, scsiId, configType,
            load, gui, overprovision);

    }
    public CommandReply delete()
    {
        // Acts on the volume with the current name; local fields and lists are left unchanged.
        return VolumeFactory.deleteVolume(getSession(), getName());
    }

      /**
       * @param dns initiator DNS name
       */
      public CommandReply assign(String dns, String access, boolean force)
      {
          // Mode is passed as null; use the four-argument overload to set it.
          return VolumeFactory.assignVolume(getSession(), getName(), dns, access, null, force);
      }

      /**
       * @param dns initiator DNS name
       */
      public CommandReply assign(String dns, String access, String mode, boolean force)
      {
          return VolumeFactory.assignVolume(getSession(), getName(), dns, access, mode, force);
      }

      /**
       * Unassigns this volume from the initiator with the given DNS name.
       */
      public CommandReply unassign(String dns)
      {
          return VolumeFactory.unassignVolume(getSession(), getName(), dns);
      }

    public CommandReply resize(String size)
    {
        // The size text goes to the command as given; the local size field changes only when a
        // later refresh calls setSize.
        return VolumeFactory.resizeVolume(getSession(), getName(), size);
    }

    /**
     * Modify Load
     */
    public CommandReply modifyLoad(String load)
    {
        return VolumeFactory.modifyVolumeLoad(getSession(), getName(), load);
    }
    /**
     * Modify Gui Data
     */
    public CommandReply modifyGuiData(String Data)
    {
        return VolumeFactory.modifyGuiData(getSession(), getName(), Data);
    }

    public CommandReply notify(String theType, String interval,
        String highThreshold, String lowThreshold, String enable)
    {
        // Forwards the counter type, interval and thresholds as text; the counter fields here are
        // not updated by this call.
        return VolumeFactory.notify(getSession(), getName(), theType, interval,
        highThreshold, lowThreshold, enable);
    }


    public CommandReply rename(String newname)
    {
        // The local name stays as it was, so same and toString keep using the old name until the
        // object is refreshed.
        return VolumeFactory.renameVolume(getSession(), getName(), newname);
    }
    public CommandReply online()
    {
        return VolumeFactory.online(getSession(), getName());

    }
    public CommandReply offline()
    {
        return VolumeFactory.offline(getSession(), getName());
    }

    public CommandReply addMirror(String numClones)
    {
        // The clone count is passed as text; the local mirror list and count stay as they are.
        return VolumeFactory.addMirror(getSession(), getName(), numClones);
    }
    public CommandReply deleteMirror()
    {
        return VolumeFactory.deleteMirror(getSession(), getName());
    }
    public CommandReply breakMirror(String newname)
    {
        return VolumeFactory.breakMirror(getSession(), getName(), newname);
    }


    public CommandReply addSnapshot(String snapshotName)
    {
        // Whatever the version check gives, the call below goes through VolumeFactory.
        if (!Version.validateVersion((getRealm()).getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION))
            ;

        return VolumeFactory.addSnapshot(getSession(), getName(), snapshotName);
    }

    public CommandReply addSnapshot(String snapshotName, String consistency)
    {
        // This overload always uses SnapshotFactory and carries the consistency argument.
        return SnapshotFactory.addSnapshot(getSession(), getName(), snapshotName, consistency);
    }

    public CommandReply deleteSnapshot(String snapname)
    {
        // A protocol version failing the SNAPSHOT_COMMANDS_VERSION check uses the VolumeFactory
        // form with the volume name; otherwise SnapshotFactory is called with the snapshot name
        // alone.
        if (!Version.validateVersion((getRealm()).getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION))
            return VolumeFactory.deleteSnapshot(getSession(), getName(), snapname);

        return SnapshotFactory.deleteSnapshot(getSession(), snapname);
    }

    public CommandReply promoteReplica()
    {
        return VolumeFactory.promoteReplicaVolume(getSession(), getName());
    }

    public CommandReply markReplica()
    {
        return VolumeFactory.demoteReplicaVolume(getSession(), getName());
    }



    public ArrayList getVolumePolicies()
    {
        return VolumeFactory.getVolumePolicies(getSession());
    }

    public Policy getVolumePolicy()
    {
      // getPolicy gives an empty string for a null policy, so the lookup then runs with "".
      return VolumeFactory.getVolumePolicy(getSession(), getPolicy());
    }

    public ArrayList getRemoteReplicationLogList()
    {
        // Returns the live list, which may be null after setRemoteReplicationLogList(null).
        return replicationLogList;
    }

    public void setRemoteReplicationLogList(ArrayList list)
    {
        replicationLogList = list;
    }

    public void addReplicationLog(ReplicationLog log)
    {
        // Requires a non-null list; equal logs are added only once.
        if (!replicationLogList.contains(log))
            replicationLogList.add(log);
    }

    public String getOverprovisionPercent()
    {
        return overprovision_percent;
    }
    public void setOverprovisionPercent(String percent)
    {
        overprovision_percent = percent;
    }
    /**
     * For example "25" gives true, while "0" or "N/A" give false.
     */
    public boolean isVSOptimized()
    {
        String percent = getOverprovisionPercent();

        if(percent == null
            || percent.equals("")
            || percent.equals("0")
            || percent.equals("N/A"))
        {
            return false;
        }
        return true;
    }

    public String getLoad()
    {
    return load;
    }
    public void setLoad(String load)
    {
    this.load = load;
    }

    public String getActivityLoad() {
        return activityLoad;
    }

    public void setActivityLoad(String activityLoad) {
        this.activityLoad = activityLoad;
    }

     public String getVSData()
    {
    return vsData;
    }
    public void setVSData(String vs)
    {
        this.vsData = vs;
        // An empty or null string clears the flag; any other text sets it.
        if (vs == null || vs.length() == 0)
            isVSData = false;
        else
            isVSData = true;
    }
    public String getGuiData()
    {
    return guiData;
    }
    public void setGuiData(String guiData)
    {
    this.guiData = guiData;
    }

    public boolean isVSData()
    {
    return isVSData;
    }
    public void setIsVSData(boolean isVSData)
    {
        this.isVSData = isVSData;
    }

    /**
     * Pass on calls for reports and graphs
     */
    public void setCapacitySF(String capSf)
    {
        this.capacitySF = capSf;
    }
    public String getCapacitySF()
    {
        // Null or empty gives "1" so callers can multiply by the factor unchanged.
        if (capacitySF == null || capacitySF.length() == 0)
            return "1"; //in case if no sf exists, returning 1 , this should not effect.
        else return capacitySF;
    }
    public String getLoadSF()
    {
        // Same default as getCapacitySF: null or empty gives "1".
        if (loadSF == null || loadSF.length() == 0)
            return "1"; //in case if no sf exists, returning 1, this should not effect.
        return loadSF;
    }
    public void setLoadSF(String loadSF)
    {
        this.loadSF = loadSF;
    }

    // rate counter accessors
    public String getLowIntvlRate()
    {return this.lowIntvlRate;}

    public void setLowIntvlRate(String val)
    {this.lowIntvlRate = val;}

    public String getLowThresRate()
    {return this.lowThresRate;}

    public void setLowThresRate(String val)
    {this.lowThresRate = val;}

    public String getHighIntvlRate()
    {return this.highIntvlRate;}

    public void setHighIntvlRate(String val)
    {this.highIntvlRate = val;}

    public String getHighThresRate()
    {return this.highThresRate;}

    public void setHighThresRate(String val)
    {this.highThresRate = val;}

    public String getLastRateTimestamp()
    {return this.lastRateTimestamp;}

    public void setLastRateTimestamp(String val)
    {this.lastRateTimestamp = val;}

    public String getHistDataRate()
    {return this.histDataRate;}

    public void setHistDataRate(String val)
    {this.histDataRate = val;}

    /**
     * Returns the stored list object itself, possibly null, with no copy.
     */
    public ArrayList getRateDataList ()
    {return rateDataList;}

    public void setRateDataList(ArrayList val)
    {this.rateDataList = val;}


    // capacity counter accessors
    public String getLowIntvlCapacity()
    {return this.lowIntvlCapacity;}

    public void setLowIntvlCapacity(String val)
    {this.lowIntvlCapacity = val;}

    public String getLowThresCapacity()
    {return this.lowThresCapacity;}

    public void setLowThresCapacity(String val)
    {this.lowThresCapacity = val;}

    public String getHighIntvlCapacity()
    {return this.highIntvlCapacity;}

    public void setHighIntvlCapacity(String val)
    {this.highIntvlCapacity = val;}

    public String getHighThresCapacity()
    {return this.highThresCapacity;}

    public void setHighThresCapacity(String val)
    {this.highThresCapacity = val;}

    public String getLastCapacityTimestamp()
    {return this.lastCapacityTimestamp;}

    public void setLastCapacityTimestamp(String val)
    {this.lastCapacityTimestamp = val;}

    public String getHistDataCapacity()
    {return this.histDataCapacity;}

    public void setHistDataCapacity(String val)
    {this.histDataCapacity = val;}

    /**
     * Same as getRateDataList: the stored list or null, shared with the caller.
     */
    public ArrayList getCapacityDataList ()
    {return capacityDataList;}

    public void setCapacityDataList(ArrayList val)
    {this.capacityDataList = val;}

    public void setTwoDiskFaultTolerant(String isTwoDiskFaultTolerant)
    {
        twoDiskFaultTolerant = isTwoDiskFaultTolerant;
    }

    public String getTwoDiskFaultTolerant()
    {
        return twoDiskFaultTolerant;
    }


}
