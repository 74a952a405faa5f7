/*
 * Realm holds one storage array's state on the client side and is the root from which that array's
 * other objects are reached. The backend's reported values come in through setters, most of which
 * have a String form that parses and a typed form that copy uses. getHealth combines the internal
 * state and the status into a Health value. getChildren builds the navigation tree's category
 * nodes, filtered by user preferences, disk subsystem and ACL permissions. Most other methods hand
 * commands to factory classes along with this realm's session or DNS name, so dnsname must be set
 * before any of them is called.
 */
package cysalio.be.objects.realm;

import cysalio.be.Common;
import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.command.CommandReply;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.alert.AlertFactory;
import cysalio.be.objects.controller.ControllerFactory;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.be.objects.initiator.InitiatorFactory;
import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.be.objects.initiator.RealmInitiatorFactory;
import cysalio.be.objects.log.LogFactory;
import cysalio.be.objects.mail.MailFactory;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.be.objects.replication.ReplicationFactory;
import cysalio.be.objects.user.UserFactory;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.PolicyFactory;
import cysalio.be.objects.volume.SnapshotCategory;
import cysalio.be.objects.volume.SnapshotFactory;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.be.objects.volume.VirtualDiskFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.brand.Brander;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.ISize;
import cysalio.util.IStringUtil;
import cysalio.util.Version;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The Realm class represents a disk array or Realm.
 * All managed objects are attached to a realm to limit the scope of global
 * copies of adapters, contollers, etc.
 *
 */
public class Realm extends ManagedObject
{

    /**
     * Only setConnected and copy change this flag; resetValues leaves it as it is.
     */
    private boolean connected = false;
    /**
     * The "-" placeholder marks a value the backend has not yet reported. isCysalioDE and
     * isCysalioSAS compare disk_subsystem against this same field.
     */
    private String dummy_string = "-";
    /**
     * All counters below start out pointing at this one zero Integer, and resetValues points them
     * back at it. Because Integer is immutable, sharing the instance cannot link the counters to
     * each other.
     */
    private Integer dummy = new Integer(0);
    /**
     * Starting value for the four capacity fields. resetValues restores it for all four.
     */
    private ISize dummy_size = new ISize("0");
    /**
     * Each counter is replaced as a whole by its setter. The String setters parse text from the
     * backend; the private Integer setters exist so copy can move a value across unchanged.
     */
    private Integer num_controllers = dummy;
    private Integer num_modules = dummy;
    private Integer num_enclosure = dummy;
    private Integer num_disks = dummy;
    private Integer num_diskgroups  = dummy;
    private Integer num_logical_units = dummy;
    private Integer num_replications = dummy;
    private Integer num_snapshots = dummy;
    private Integer num_volumes = dummy;
    private Integer num_snapshotpools = dummy;
    private Integer requested_spare_disks = dummy;
    private Integer available_spare_disks = dummy;
    private Integer available_disks = dummy;
    private ISize capacity = dummy_size;
    private ISize unused_disk = dummy_size;
    private ISize allocated_available = dummy_size;
    private ISize allocated_in_use = dummy_size;
    /**
     * getHealth reads this internal state first and uses it to decide whether status is consulted
     * at all. resetValues sets it to "UNKNOWN", which getHealth maps to Health.UNKNOWN.
     */
    private String istate = dummy_string;
    private String slate_version = dummy_string;
    private String slate_buildid = dummy_string;
    private String model = dummy_string;
    /**
     * The "-" placeholder makes isCysalioDE and isCysalioSAS both true, and getChildren treats
     * it as neither SAS nor ISCSI.
     */
    private String disk_subsystem = dummy_string;
    /**
     * Starts as "-", but resetValues sets it to null, so getRealmID may return either one.
     */
    private String realm_id = dummy_string;
    /**
     * Set only through setVideo's "yes" test. getVideo turns it back into "yes" or "no", which
     * lets copy pass it as a string.
     */
    private boolean isVideo = false;
    private String snapMemoryFree = dummy_string;
    private String snapMemoryTotal = dummy_string;
    private String vsopMemoryFree = dummy_string;
    private String vsopMemoryTotal = dummy_string;
    private String balancingMethod = dummy_string;

    /**
     * These date, time and timezone values are stored exactly as given. They are separate from
     * config_realm_time, which getTimeZone parses.
     */
    private String date = dummy_string;
    private String time = dummy_string;
    private String timezone = dummy_string;
    private String initRebuild = dummy_string;

    /**
     * Starts as null rather than the "-" placeholder, and resetValues sets it back to null.
     */
    private String iscsi_version = null;
    /**
     * Every address starts as IPAddress.EMPTY_IP_ADDRESS. The String setters replace it with
     * whatever IPAddress.getIPAddressFromString returns for the text.
     */
    private IPAddress management_ip = IPAddress.EMPTY_IP_ADDRESS;
    private IPAddress management_mask = IPAddress.EMPTY_IP_ADDRESS;
    private IPAddress iscsi_ip = IPAddress.EMPTY_IP_ADDRESS;
    private IPAddress iscsi_mask = IPAddress.EMPTY_IP_ADDRESS;
    private IPAddress dns1 = IPAddress.EMPTY_IP_ADDRESS;
    private IPAddress dns2 = IPAddress.EMPTY_IP_ADDRESS;
    private IPAddress gateway = IPAddress.EMPTY_IP_ADDRESS;

    private String timesource = dummy_string;
    private String twoDiskFaultTolerant = dummy_string;

    /**
     * Free-form time text. getTimeZone takes its last whitespace-separated token, so the zone must
     * come last.
     */
    private String config_realm_time;
    private String mailrelay;

    private String ipdomain;

    private String numberOfSpareDisks;

    /**
     * Disk names, cast to String and compared by isManagementVolumeDisk. The getter returns a
     * shallow clone; the setter stores the list it is given.
     */
    private ArrayList mgtvoldisks;
    /**
     * Holds RealmInitiator elements. isRealmInitiatorChapAuthenticated reads only element 0, and
     * getChildren(REALM_INITIATOR_CHILDREN) returns a clone of this list.
     */
    private ArrayList realm_initiators;
    private ArrayList v;

    /**
     * Built lazily on the first getKey call and reused after that.
     */
    private ManagedKey managedKey = null;

    /**
     * Static, so every Realm shares one instance. The constructor fetches it only while it is
     * still null.
     */
    private static Brander brander = null;

    /**
     * Looked up once per Realm. The tree-building helpers pass it an ACL command string and this
     * realm's DNS name.
     */
    ACLPermissions permissions = ACLPermissions.getInstance();

    /**
     * The three lists start out empty and non-null, so getters and loops that run before any
     * setter do not hit a null list.
     */
    public Realm(String id, String name, String dnsName) {
        super(id,name,dnsName);
        mgtvoldisks = new ArrayList();
        realm_initiators = new ArrayList();
        v = new ArrayList();
        // The first Realm created fills the static brander field; later constructors skip the
        // lookup.
        if(brander == null)
            brander = Brander.getInstance();
    }


    /**
     * Copies field by field through getters and setters. A field added to this class is carried
     * over only if a line for it is added here. Overload choice matters: getCapacity returns
     * ISize, so the private ISize setCapacity is used and the same ISize object is shared, not
     * reparsed.
     */
    public void copy(Realm realm){
        super.copy(realm);
        setConnected(realm.isConnected());
        setSlateVersion(realm.getSlateVersion());
        setSlateBuildId(realm.getSlateBuildId());
        setCapacity(realm.getCapacity());
        setUnusedCapacity(realm.getUnusedCapacity());
        setAllocatedAvailableSpace(realm.getAllocatedAvailableSpace());
        setAllocatedInUseSpace(realm.getAllocatedInUseSpace());
        setNumSnapshotPools(realm.getNumSnapshotPools());
        setNumVolumes(realm.getNumVolumes());
        setNumDisks(realm.getNumDisks());
        setNumDiskGroups(realm.getNumDiskGroups());
        setNumLogicalUnits(realm.getNumLogicalUnits());
        setNumReplications(realm.getNumReplications());
        setNumSnapshots(realm.getNumSnapshots());
        setNumEnclosures(realm.getNumEnclosures());
        setNumModules(realm.getNumModules());
        setNumControllers(realm.getNumControllers());
        setModel(realm.getModel());
        setDiskSubsystem(realm.getDiskSubsystem());
        setRealmID(realm.getRealmID());
        setVideo(realm.getVideo());
        setSnapshotMemoryFree(realm.getSnapshotMemoryFree());
        setSnapshotMemoryTotal(realm.getSnapshotMemoryTotal());
        setVsopMemoryFree(realm.getVsopMemoryFree());
        setVsopMemoryTotal(realm.getVsopMemoryTotal());
        setBalancingMethod(realm.getBalancingMethod());

        setIPDomain(realm.getIPDomain());
        setDnsIP1(realm.getDnsIP1());
        setDnsIP2(realm.getDnsIP2());
        setGateway(realm.getGateway());
        setInitRebuildSpeed(realm.getInitRebuildSpeed());

        setDate(realm.getDate());
        setTime(realm.getTime());
        setTimezone(realm.getTimezone());
        setTimesource(realm.getTimesource());
        setStatus(realm.getStatus());
        setInternalState(realm.getInternalState());
        setCurrentManagementIP(realm.getCurrentManagementIP());
        setCurrentManagementMask(realm.getCurrentManagementMask());
        // Both getters return shallow clones, so the target gets its own list objects but shares
        // their elements.
        setManagementVolumeDisks(realm.getManagementVolumeDisks());
        setRealmInitiators(realm.getRealmInitiators());
        setMailRelay(realm.getMailRelay());
        setRequestedSpareDisks(realm.getRequestedSpareDisks());
        setAvailableSpareDisks(realm.getAvailableSpareDisks());
        setAvailableDisks(realm.getAvailableDisks());
        setConfigRealmTime(realm.getConfigRealmTime());
        setTwoDiskFaultTolerant(realm.getTwoDiskFaultTolerant());
    }


    /**
     * Caches the key on first call. A later change to dnsname does not rebuild it.
     */
    public ManagedKey getKey()
    {
      if(managedKey == null)
      {
        // The DNS name fills all three identifying parts of the key; the fourth argument is the
        // realm type from getType.
        managedKey = new ManagedKey(dnsname,dnsname,dnsname,this.getType());
      }
      return managedKey;
    }

    /**
     * Puts the reported values back to their placeholders, for example after the realm's data is
     * no longer current. Afterwards status and istate are both "UNKNOWN", so getHealth returns
     * Health.UNKNOWN.
     */
    public void resetValues()
    {
        status = "UNKNOWN";
        istate = "UNKNOWN";
        num_controllers = dummy;
        num_modules = dummy;
        num_enclosure = dummy;
        num_disks = dummy;
        num_diskgroups  = dummy;
        requested_spare_disks = dummy;
        available_spare_disks = dummy;
        available_disks = dummy;
        num_logical_units = dummy;
        num_volumes = dummy;
        num_snapshotpools = dummy;
        capacity = dummy_size;
        unused_disk = dummy_size;
        slate_version = dummy_string;
        model = dummy_string;
        slate_buildid = dummy_string;
        allocated_available = dummy_size;
        allocated_in_use = dummy_size;
        iscsi_version = null;
        // This sets null, not the "-" the field starts with.
        realm_id = null;
        management_mask = IPAddress.EMPTY_IP_ADDRESS;
    }


    /**
     * Returns false no matter what state the realm is in.
     */
    public boolean hasAlert() {
      return false;
    }

    /**
     * Code that asks any managed object for its realm ends here, since a realm is its own realm.
     */
    public Realm getRealm() {
      return this;
    }

    public int getType() {
      return ManagedType.realmType;
    }

    /**
     * Stored without normalising. getHealth compares it ignoring case, so "healthy" and "HEALTHY"
     * give the same result.
     */
    public void setInternalState(String s){
        this.istate = s;
    }

    public String getInternalState(){
        return istate;
    }

    /**
     * Returns general health for this realm
     */
    public Health getHealth()
    {

      // setInternalState(null) or copy can leave istate null. Health is then UNKNOWN, and a
      // warning is always logged.
      if (istate == null)
      {
        Bug.warn("Realm istate field was null, cannot determine realm health");
        return Health.UNKNOWN;
      }

      // For an in-service state, status decides the result. For example, istate "IN_SVC" with
      // status "Degraded" gives DEGRADED, and istate "Available" with status "available" gives
      // HEALTHY.
      if (  istate.equalsIgnoreCase("Healthy")     ||
            istate.equalsIgnoreCase("Available")   ||
            istate.equalsIgnoreCase("IN_SVC"))
      {
        // on success we return Healthy or available.
        if (status.equalsIgnoreCase("Healthy"))
        {
          return Health.HEALTHY;
        }
        if (status.equalsIgnoreCase("Available"))
        {
          return Health.HEALTHY;
        }

        if (status.equalsIgnoreCase("Degraded"))
        {
          return Health.DEGRADED;
        }
        if (status.equalsIgnoreCase("failed"))
        {
          return Health.FAILED;
        }
        // Any other status while in service, such as "Locked", gives UNKNOWN.
        return Health.UNKNOWN;
      }

      // Internal realm states
      if ( istate.equalsIgnoreCase("Degraded")  ||
           istate.equalsIgnoreCase("INITIALIZING")       )
        return Health.DEGRADED;

      // These states, and "Not Ready" below, give FAILED no matter what status says.
      if (  istate.equalsIgnoreCase("REALM_UNDEFINED") ||
            istate.equalsIgnoreCase("MV_UNAVAILABLE") ||
            istate.equalsIgnoreCase("DB_UNAVAILABLE"))
      {
        return Health.FAILED;
      }

      // Checked after the groups above, so it cannot override a DEGRADED result.
      if (istate.equalsIgnoreCase("Not Ready"))
        return Health.FAILED;


      // Only an istate of "Locked" gives LOCKED. isLocked, by contrast, tests status against
      // localized text.
      if (istate.equalsIgnoreCase("Locked"))
        return Health.LOCKED;

      if (istate.equalsIgnoreCase("UNKNOWN"))
        return Health.UNKNOWN;

      // Any istate not matched above, for example "Rebooting", ends here as UNKNOWN. The warning
      // is logged only when Bug.DEBUGWARN is on.
      if (Bug.DEBUGWARN)
        Bug.warn("Realm " + this + " health is " + status + ", reported as UNKNOWN");
      return Health.UNKNOWN;

    }

  /**
   * Returns the connected attribute.
   */
    public boolean isConnected(){
        return connected;
    }

  /**
   * Sets the connected attribute.
   */
    public void setConnected(boolean connected){
        this.connected = connected;
    }

    /**
     * Chooses the child list by ManagedChildrenType. Each case except DEFAULT_CHILDREN and
     * REALM_INITIATOR_CHILDREN asks a factory for the objects filed under this realm's DNS name.
     */
    public ArrayList getChildren(int type)
    {
        switch(type)
        {
          // DEFAULT_CHILDREN returns category nodes for the tree, not the objects themselves.
          case ManagedChildrenType.DEFAULT_CHILDREN: return getChildren();
          case ManagedChildrenType.DISK_CHILDREN: return DiskFactory.getDisks(getDnsName());
          case ManagedChildrenType.VDISK_CHILDREN: return VirtualDiskFactory.getVirtualDisks(getDnsName());
          case ManagedChildrenType.LOGICAL_UNIT_CHILDREN: return LogicalUnitFactory.getLogicalUnits(getDnsName());
          case ManagedChildrenType.DISK_ENCLOSURE_CHILDREN: return EnclosureFactory.getDiskEnclosures(getDnsName());
          case ManagedChildrenType.CONTROLLER_CHILDREN: return ControllerFactory.getControllers(getDnsName());
          case ManagedChildrenType.VOLUME_CHILDREN: return VolumeFactory.getVolumes(getDnsName());
          case ManagedChildrenType.SNAP_CHILDREN: return SnapshotFactory.getSnapshots(getDnsName());
          case ManagedChildrenType.REPLICATION_CHILDREN: return ReplicationFactory.getReplications(getDnsName());
          case ManagedChildrenType.MODULE_CHILDREN: return ModuleFactory.getModules(getDnsName());
          // This case comes from the realm's own list, as a clone, not from a factory.
          case ManagedChildrenType.REALM_INITIATOR_CHILDREN: return getRealmInitiators();
          case ManagedChildrenType.INITIATOR_CHILDREN: return InitiatorFactory.getAllInitiators(getDnsName());
        }
        // A type with no case returns null, so callers passing other values must check for null.
        return null;
    }

  /**
   * returns all children of this object blindly
   */
    public ArrayList getChildren()
    {
        // Passes the DNS name to the String overload, which builds the category list.
        return getChildren(getDnsName());
    }

    /**
      * Find all volumes that are not failed and not part of replication
      */
    public ArrayList getVolumesForReplication()
    {
        // Asks VolumeFactory for the volume list and reads each element as a Volume.
        ArrayList v = getChildren(ManagedChildrenType.VOLUME_CHILDREN);
        ArrayList ret = new ArrayList();
        for (int i=0; i < v.size(); i++)
        {
            Volume volume = (Volume)v.get(i);
            // A volume qualifies only if it is neither failed nor already a replication member.
            if (!volume.isFailed() && !volume.isReplicationMember())
                ret.add(volume);
        }
        return ret;
    }

    public boolean hasVolumesForReplication()
    {
        // Builds the whole filtered list just to test whether it is empty.
        ArrayList volumes = getVolumesForReplication();
        if (volumes.size() == 0) return false;
        return true;
    }

    /**
     * Appends categories in the order the tree shows them: volumes, replications, snapshots,
     * logical units or virtual disks, disks, modules, enclosures, initiators. Each helper may skip
     * its node because of a preference or a permission, so the list may be missing any of them, or
     * be empty.
     */
    public ArrayList getChildren(String parent)
    {

        ArrayList v = new ArrayList();

        addVolumesToTree(v);

        addReplicationsToTree(v);

        // The snapshot node is left out only for "SAS". With "-", "" or "ISCSI" it is still
        // offered, subject to preference and permission.
        if (!getDiskSubsystem().equalsIgnoreCase("SAS"))
            addSnapshotsToTree(v);


        // "ISCSI" shows logical units in place of virtual disks. For example, "SAS" gives virtual
        // disks and no snapshots, while "ISCSI" gives snapshots and logical units.
        if(getDiskSubsystem().equalsIgnoreCase("ISCSI"))
            addLogicalUnitsToTree(v);
        else
            addVirtualDisksToTree(v);

        // This node and the two nodes after the modules node depend only on permissions.
        addDisksToTree(v);

        addModulesToTree(v);

        addEnclosuresToTree(v);

        addInitiatorsToTree(v);

        return v;
    }

	
	/**
	 * Three checks, all required: the backend protocol version must pass Version.validateVersion
	 * against REPLICATION_1_VERSION, the "showReplications" preference must be on, and the user
	 * needs the TREE_REPLICATIONS permission.
	 */
	private void addReplicationsToTree(ArrayList tree) {
		if (Version.validateVersion(this.getProtocolVersion(), Version.REPLICATION_1_VERSION)){
			// A failed version or preference check skips the node without a log entry; only a
			// permission refusal is logged through Bug.acl.
			if (Common.up.getBooleanPreference("showReplications")){
				if(permissions.hasPermission(ACLCommandStrings.TREE_REPLICATIONS,this.getDnsName()))
					tree.add(new ReplicationCategory(this.getDnsName()));
				else
					Bug.acl("User doesn't have permissions to add 'all replications' node to tree.");
			}
		}
	}


	/**
	 * Depends on permission alone. It runs first, so when allowed the volumes node is always the
	 * first entry.
	 */
	private void addVolumesToTree(ArrayList tree) {
		if(permissions.hasPermission(ACLCommandStrings.TREE_VOLUMES,this.getDnsName()))
			tree.add(new VolumeCategory(this.getDnsName()));
		else
			Bug.acl("User doesn't have permissions to add 'all volumes' node to tree.");
	}


	private void addSnapshotsToTree(ArrayList tree) {
		// Turning the preference off returns before the permission check, so nothing is logged.
		if (!Common.up.getBooleanPreference("showSnapshots")) return;
		if (permissions.hasPermission(ACLCommandStrings.TREE_SNAPSHOTS,this.getDnsName()))
			tree.add(new SnapshotCategory(this.getDnsName()));
		else
			Bug.acl("No permissions to add 'all snapshots' node to tree.");
	}
	

	/**
	 * Reached only when the subsystem is not "ISCSI".
	 */
	private void addVirtualDisksToTree(ArrayList tree) {
		if (permissions.hasPermission(ACLCommandStrings.TREE_VIRTUAL_DISKS,this.getDnsName()))
			tree.add(new VirtualDiskCategory(this.getDnsName()));
		else
			Bug.acl("No permissions to add 'all vdisks' node to tree.");
	}


	/**
	 * Reached only when the subsystem is "ISCSI", and checks the TREE_LOGICAL_UNITS permission.
	 */
	private void addLogicalUnitsToTree(ArrayList tree) {
		if (permissions.hasPermission(ACLCommandStrings.TREE_LOGICAL_UNITS, this.getDnsName()))
			tree.add(new LogicalUnitCategory(this.getDnsName()));
		else
			Bug.acl("User doesn't have permissions to add 'all disks' node to tree.");
	}
	
	
	/**
	 * Checks the TREE_DISKS permission.
	 */
	private void addDisksToTree(ArrayList tree) {
		if (permissions.hasPermission(ACLCommandStrings.TREE_DISKS, this.getDnsName()))
			tree.add(new DiskCategory(this.getDnsName()));
		else
			Bug.acl("User doesn't have permissions to add 'all disks' node to tree.");
	}
	
	
	/**
	 * The enclosures node is guarded by the TREE_SHELF permission.
	 */
	private void addEnclosuresToTree(ArrayList tree) {
		if (permissions.hasPermission(ACLCommandStrings.TREE_SHELF,this.getDnsName()))
			tree.add(new EnclosureCategory(this.getDnsName()));
		else
			Bug.acl("User doesn't have permissions to add 'all encls' node to the tree.");
	}
	

	/**
	 * Like the snapshots node, this is hidden without logging when the "showModulesInTree"
	 * preference is off.
	 */
	private void addModulesToTree(ArrayList tree) {
		if (!Common.up.getBooleanPreference("showModulesInTree")) return;
		if (permissions.hasPermission(ACLCommandStrings.TREE_MODULE,this.getDnsName()))
			tree.add(new ModuleCategory(this.getDnsName()));
		else
			Bug.acl("User doesn't have permissions to add 'all modules' node to the tree");
	}
	
	/**
	 * Added last, and governed only by TREE_INITIATOR.
	 */
	private void addInitiatorsToTree(ArrayList tree) {
		if (permissions.hasPermission(ACLCommandStrings.TREE_INITIATOR,this.getDnsName())) 
			tree.add(new InitiatorCategory(this.getDnsName()));
		else
			Bug.acl("User doesn't have permissions to add 'all initiators' node to the tree");
	}

    /**
     * Only the display name is returned, so two realms with the same name print alike. paramString
     * gives more detail.
     */
    public String toString()
    {
        return name;
    }

    /**
     * Produces debug text such as "[ManagedObject:name=r1;id=7;connected=true;status=Healthy]".
     * The label is always "ManagedObject", even though the object is a Realm.
     */
    public String paramString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("ManagedObject");
        sb.append(":name=");
        sb.append(name);
        sb.append(";id=");
        sb.append(id);
        sb.append(";connected=");
        sb.append(connected);
        sb.append(";status=");
        sb.append(status);
        sb.append("]");
        return sb.toString();
    }


    /**
     * Stored as given; null is accepted.
     */
    public void setRealmID(String rID){
        this.realm_id = rID;
    }


    public String getRealmID(){
        return realm_id;
    }

    /**
     * May return "-" before the subsystem is reported, "" after setDiskSubsystem(null), or the
     * reported text. getChildren calls equalsIgnoreCase on it directly.
     */
    public String getDiskSubsystem(){
        return disk_subsystem;
    }

    /**
     * Null becomes "", which matches neither the DE nor the SAS test and is treated as non-SAS,
     * non-ISCSI in getChildren.
     */
    public void setDiskSubsystem(String s){
        if (s == null)
            s = "";
        this.disk_subsystem = s;
    }

    /**
     * Returns true if this realm uses the Cysalio Disk Engine disk subsystem
     */
    public boolean isCysalioDE(){
        // A null or still-placeholder ("-") subsystem counts as a match, so until the subsystem is
        // known, isCysalioDE and isCysalioSAS both return true at once. After
        // setDiskSubsystem(null) the field holds "", which matches neither.
        if (disk_subsystem == null)
            return true;
        if (disk_subsystem.equalsIgnoreCase(dummy_string))
            return true;
        // Ignores case, so "DE" and "de" both match.
        if (disk_subsystem.equalsIgnoreCase("de"))
            return true;
        return false;
    }

    /**
     * Returns true if this realm uses the Cysalio SAS disk subsystem
     */
    public boolean isCysalioSAS(){
        // Same pattern as isCysalioDE, with "SAS" as the matching value, in any case.
        if (disk_subsystem == null)
            return true;
        if (disk_subsystem.equalsIgnoreCase(dummy_string))
            return true;
        if (disk_subsystem.equalsIgnoreCase("SAS"))
            return true;
        return false;
    }


    public String getModel(){
        return model;
    }

    /**
     * This and the slate version and build id setters turn null into "", so their getters never
     * return null after a setter call.
     */
    public void setModel(String s){
        if (s == null)
            s = "";
        this.model = s;
    }

    public String getSlateVersion(){
        return slate_version;
    }

    public void setSlateVersion(String s){
        if (s == null)
            s = "";
        this.slate_version = s;
    }

    public String getSlateBuildId(){
        return slate_buildid;
    }

    public void setSlateBuildId(String s){
        if (s == null)
            s = "";
        this.slate_buildid = s;
    }

    /**
     * Parses string and custom objects version of ISize
     */
    public void setUnusedCapacity(String s) throws NumberFormatException {
        // The String form parses through the ISize constructor; text it rejects raises
        // NumberFormatException and leaves the old value in place.
        this.unused_disk = new ISize(s);
    }

    /**
     * Stores the given ISize object itself; copy uses this form to share sizes between realms.
     */
    public void setUnusedCapacity(ISize s) {
        this.unused_disk = s;
    }

    public ISize getUnusedCapacity(){
        return this.unused_disk;
    }

    /**
     * The numeric form comes from ISize.getSizeValue on the stored object.
     */
    public double getUnusedCapacityValue(){
        return this.unused_disk.getSizeValue();
    }

    /**
     * Parses string and custom objects version of ISize
     */
    public void setAllocatedInUseSpace(String s) throws NumberFormatException {
        // Same parse-or-throw behaviour as setUnusedCapacity.
        this.allocated_in_use = new ISize(s);
    }

    public void setAllocatedInUseSpace(ISize s) {
        this.allocated_in_use = s;
    }

    public ISize getAllocatedInUseSpace(){
        return this.allocated_in_use;
    }

    public double getAllocatedInUseSpaceValue(){
        return this.allocated_in_use.getSizeValue();
    }

    /**
     * Parses string and custom objects version of ISize
     */
    public void setAllocatedAvailableSpace(String s) throws NumberFormatException {
        // Same parse-or-throw behaviour as setUnusedCapacity.
        this.allocated_available = new ISize(s);
    }

    public void setAllocatedAvailableSpace(ISize s) {
        this.allocated_available = s;
    }

    public ISize getAllocatedAvailableSpace(){
        return this.allocated_available;
    }

    public double getAllocatedAvailableSpaceValue(){
        return this.allocated_available.getSizeValue();
    }

    /**
     * The String setter is public; the ISize overload below is private and used only by copy.
     */
    public void setCapacity(String s) throws NumberFormatException{
        this.capacity = new ISize(s);
    }

    private void setCapacity(ISize s){
        this.capacity = s;
    }

    public ISize getCapacity(){
        return this.capacity;
    }

    /**
     * The stored ISize does the conversion through getSizeValue.
     */
    public double getCapacityValue(){
        return capacity.getSizeValue();
    }

    public void setNumSnapshotPools(String s){
        // Has no null guard, unlike the other counters. Both null and non-numeric text raise
        // NumberFormatException from the Integer constructor.
        this.num_snapshotpools = new Integer(s);
    }

    private void setNumSnapshotPools(Integer i){
        this.num_snapshotpools = i;
    }

    public Integer getNumSnapshotPools(){
        return num_snapshotpools;
    }

    /**
     * Null gives 0, but text like "abc" still throws NumberFormatException. The disk, spare,
     * logical unit, replication and snapshot setters below follow this same rule.
     */
    public void setNumVolumes(String s){
        if (s == null){
            num_volumes = new Integer(0);
            return;
        }
        num_volumes = new Integer(s);
    }

    private void setNumVolumes(Integer i){
        this.num_volumes = i;
    }

    public Integer getNumVolumes(){
        return num_volumes;
    }

    /**
     * Reads the user name from the session registered for this realm's DNS name. A null name
     * becomes "", so callers never get null.
     */
    public String getUserName() {
        String r = SessionManager.getInstance().getSession(dnsname).getUserName();
        if (r == null) r = "";
        return r;
    }

    /**
     * Compares exactly, case included. A realm whose session has no user name gives "", which
     * matches only an empty username.
     */
    public boolean isUserConnectedRealm(String username) {
        String s = getUserName();
        boolean rc = false;
        if (s == null) return false;
        if (s.equals(username)) rc = true;
        return rc;
    }

    // Returns value from Real Realm.
    public String getUserRoleValue() {
        String r = SessionManager.getInstance().getSession(dnsname).getUserRole();
        if (r == null) r = "";
        return r;
    }

    // Translate to human readable form
    public String getUserRole() {
        // Turns the three known raw roles into localized text. Any other value is returned
        // unchanged; for example "operator" comes back as "operator".
        String r = getUserRoleValue();

        // An empty role returns "" straight away and never reaches the resource lookups.
        if (r.equals("")) return r;
        if (r.equals("admin")) return Common.resource.getText("admin");
        if (r.equals("guest")) return Common.resource.getText("guest");
        if (r.equals("vsadmin")) return Common.resource.getText("vsadmin");
        return r;

    }

    public void setRequestedSpareDisks(String s){
        if (s == null){
            requested_spare_disks = new Integer(0);
            return;
        }
        requested_spare_disks = new Integer(s);
    }

    private void setRequestedSpareDisks(Integer i){
        this.requested_spare_disks = i;
    }

    public Integer getRequestedSpareDisks(){
        return requested_spare_disks;
    }

    public void setAvailableSpareDisks(String s){
        if (s == null){
            available_spare_disks = new Integer(0);
            return;
        }
        available_spare_disks = new Integer(s);
    }

    private void setAvailableSpareDisks(Integer i){
        this.available_spare_disks = i;
    }

    public Integer getAvailableSpareDisks(){
        return available_spare_disks;
    }

    public void setAvailableDisks(String s){
        if (s == null){
            available_disks = new Integer(0);
            return;
        }
        available_disks = new Integer(s);
    }

    private void setAvailableDisks(Integer i){
        this.available_disks = i;
    }

    public Integer getAvailableDisks(){
        return available_disks;
    }
    
    public void setNumDisks(String s){
        if (s == null){
            num_disks = new Integer(0);
            return;
        }
        num_disks = new Integer(s);
    }

    private void setNumDisks(Integer i){
        this.num_disks = i;
    }
    public Integer getNumDisks(){
        return num_disks;
    }

    public void setNumDiskGroups(String s){
        if (s == null){
            num_diskgroups  = new Integer(0);
            return;
        }
        num_diskgroups  = new Integer(s);
    }

    private void setNumDiskGroups(Integer i){
        this.num_diskgroups  = i;
    }
    public Integer getNumDiskGroups(){
        return num_diskgroups ;
    }

    public void setNumLogicalUnits(String s){
        if (s == null){
            num_logical_units = new Integer(0);
            return;
        }
        num_logical_units = new Integer(s);
    }

    private void setNumLogicalUnits(Integer i){
        this.num_logical_units = i;
    }
    public Integer getNumLogicalUnits(){
        return num_logical_units;
    }
    
    public void setNumReplications(String s){
        if (s == null){
            num_replications = new Integer(0);
            return;
        }
        num_replications = new Integer(s);
    }

    private void setNumReplications(Integer i){
        this.num_replications = i;
    }
    public Integer getNumReplications(){
        return num_replications;
    }


    public void setNumSnapshots(String s){
        if (s == null){
            num_snapshots = new Integer(0);
            return;
        }
        num_snapshots = new Integer(s);
    }

    private void setNumSnapshots(Integer i){
        this.num_snapshots = i;
    }
    public Integer getNumSnapshots(){
        return num_snapshots;
    }

    /**
     * Unlike setNumVolumes, this catches parse errors: "n/a" sets the count to 0 and, with
     * DEBUGWARN on, logs the exception class and the input. setNumModules and setNumControllers do
     * the same.
     */
    public void setNumEnclosures(String s){
        if (s == null){
            num_enclosure = new Integer(0);
            return;
        }
        try{
            num_enclosure = new Integer(s);
        }catch(Exception e){
            if(Bug.DEBUGWARN){
                Bug.warn("Realm:: " + e.getClass().getName() + ": Error when setting enclosure quantity (" + s + ")");
            }
            // After a bad value the counter is a fresh zero, not the shared placeholder Integer.
            num_enclosure = new Integer(0);
        }
    }

    private void setNumEnclosures(Integer i){
        this.num_enclosure = i;
    }
    public Integer getNumEnclosures(){
        return num_enclosure;
    }

    /**
     * Catches bad text and stores 0, like setNumEnclosures.
     */
    public void setNumModules(String s){
        if (s == null){
            num_modules = new Integer(0);
            return;
        }
        try{
            num_modules = new Integer(s);
        }catch(Exception e){
             if(Bug.DEBUGWARN){
                Bug.warn("Realm:: " + e.getClass().getName() + ": Error when setting module quantity (" + s + ")");
            }
            num_modules = new Integer(0);
        }
    }

    private void setNumModules(Integer i){
        this.num_modules = i;
    }
    public Integer getNumModules(){
        return num_modules;
    }

    /**
     * Catches bad text and stores 0, like setNumEnclosures.
     */
    public void setNumControllers(String s){
        if (s == null){
            num_controllers = new Integer(0);
            return;
        }
        try{
            num_controllers = new Integer(s);
        }catch(Exception e){
             if(Bug.DEBUGWARN){
                Bug.warn("Realm:: " + e.getClass().getName() + ": Error when setting controller quantity (" + s + ")");
            }
            num_controllers = new Integer(0);
        }
    }

    private void setNumControllers(Integer i){
        this.num_controllers = i;
    }

    /**
     * Returns the number of controllers in this realm
     *
     */
    public Integer getNumControllers(){
        return num_controllers;
    }

    /**
     * Locked only when status equals the localized "status_LOCKED" text exactly, with case and
     * locale mattering. A raw "LOCKED" from the backend does not match unless the resource text is
     * the same.
     */
    public boolean isLocked(){
      if(status == null)
        return false;
      if(status.equals(Common.resource.getText("status_LOCKED")))
        return true;
      else
        return false;
    }

    /**
     * Each String setter for an address replaces the field with whatever
     * IPAddress.getIPAddressFromString makes of the text.
     */
    public void setCurrentManagementIP(String sip){
        management_ip = IPAddress.getIPAddressFromString(sip);
    }

    public void setCurrentManagementIP(IPAddress ip){
        this.management_ip = ip;
    }

    public IPAddress getCurrentManagementIP(){
        return management_ip;
    }

    public void setCurrentManagementMask(String sipmask){
        management_mask = IPAddress.getIPAddressFromString(sipmask);
    }

    public void setCurrentManagementMask(IPAddress ipmask){
        this.management_mask = ipmask;
    }

    public IPAddress getCurrentManagementMask(){
        return management_mask;
    }

    public void setCurrentIscsiIP(String sip){
        iscsi_ip = IPAddress.getIPAddressFromString(sip);
    }

    public void setCurrentIscsiIP(IPAddress ip){
        this.iscsi_ip = ip;
    }

    public IPAddress getCurrentIscsiIP(){
        return iscsi_ip;
    }

    public void setCurrentIscsiMask(String sipmask){
        iscsi_mask = IPAddress.getIPAddressFromString(sipmask);
    }

    public void setCurrentIscsiMask(IPAddress ip){
        this.iscsi_mask = ip;
    }

    public IPAddress getCurrentIscsiMask(){
        return iscsi_mask;
    }


    /**
     * Logs the incoming value only when Bug.DEBUGINITHANG is on, then stores it unchanged for
     * getTimeZone.
     */
    public void setConfigRealmTime(String s){
        if(Bug.DEBUGINITHANG)
            Bug.inithang("---set configrealm time: " + s);
        this.config_realm_time = s;
    }

    public String getConfigRealmTime(){
        return config_realm_time;
    }

    /**
     * Returns the same list as getChildren(INITIATOR_CHILDREN).
     */
    public ArrayList getAllInitiators()
    {
        return InitiatorFactory.getAllInitiators(getDnsName());
    }

    /**
     * Asks SessionManager for the session registered under this DNS name. Replication tree gating
     * and newPolicy both depend on the version it returns.
     */
    public String getProtocolVersion()
    {
        return SessionManager.getInstance().getSession(getDnsName()).getBackendVersion();
    }

    /**
     * The count is the size of ModuleFactory's up-module list for this DNS name.
     */
    public int getNumUpModules()
    {
        ArrayList modules = ModuleFactory.getUpModules(getDnsName());
        return modules.size();
    }

    public String getTwoDiskFaultTolerant()
    {
      return twoDiskFaultTolerant;
    }

    /**
     * Only changes the local copy; setTwoDiskFaultTolerantDefault is the method that sends a value
     * to the backend.
     */
    public void setTwoDiskFaultTolerant(String value)
    {
      twoDiskFaultTolerant = value;
    }


    /**
     * Return a list of all volume policies across all modules in this realm
     */
    public ArrayList getVolumePolicies()
    {
        // This policy method and the ones below it only forward to PolicyFactory with this realm's
        // session.
        return PolicyFactory.getVolumePolicies(getSession());
    }

    public CommandReply deletePolicies(ArrayList keys)
    {
        return PolicyFactory.deletePolicies(getSession(), keys);
    }

    public CommandReply deletePolicy(String policy)
    {
        return PolicyFactory.deletePolicy(getSession(), policy);
    }

    public CommandReply setDefaultPolicy(String policy)
    {
        return PolicyFactory.setDefaultPolicy(getSession(), policy);
    }

    public CommandReply modifyPolicy(String origin, String name, String aname, String mirror, String stripe,
                               String spread, String pstripe, String nparity, String parity, String k  )
    {
        return PolicyFactory.modifyPolicy(getSession(), origin, name, aname, mirror, stripe,
                                spread, pstripe, nparity, parity, k);
    }

    public CommandReply modifySnapshotPoolPolicy(String name)
    {
        return PolicyFactory.modifySnapshotPoolPolicy(getSession(), name);
    }

    public CommandReply newPolicy(String name, String aname, String mirror, String stripe,
                               String spread, String pstripe, String nparity, String parity, String block,
                               String k, String vtype )
    {
        // Unlike modifyPolicy, this also passes the backend protocol version to PolicyFactory.
        return PolicyFactory.newPolicy(getSession(), name, aname, mirror, stripe,
                                spread, pstripe, nparity, parity, block, k, vtype, getProtocolVersion());
    }

    /**
     * Returns the default volume policy
     */
    public Policy getDefaultPolicy()
    {
        // Passes the realm itself rather than its session.
        return PolicyFactory.getDefaultPolicy(this);
    }

    /**
     * Get the snapshot pool policy
     */
    public String getSnapshotPoolPolicyName()
    {
        return PolicyFactory.getSnapshotPoolPolicyName(getSession());
    }

    public CommandReply newReplication(String name, String sourceVolume, String cacheDiskPool,
                            String volDesignatedDiskRatio,
                            String snaDesignatedDiskRatio, String logDesignatedDiskRatio,
                            String unusedDesignatedDiskRatio)
    {
        // Forwards the arguments in order with the session; the ratio strings are not checked
        // here.
        return ReplicationFactory.newReplication(getSession(), name, sourceVolume, cacheDiskPool,
            volDesignatedDiskRatio, snaDesignatedDiskRatio, logDesignatedDiskRatio, unusedDesignatedDiskRatio);
    }

    public CommandReply newVolume(String pool, String name, String size, String designatedDiskGroup,
                        int k, String createMethod, String volumePolicy,
                        String snashotPolicy, String ctrl0Ports, String ctrl1Ports,
                        String autoExpandStepSize, String autoExpandSizeLimit, String numHbaPortsPerCtrl,
                        String readOnly, String dataBlockSize) {

        // All arguments go through unchanged; only k is typed as an int.
        return VolumeFactory.newVolume(getSession(), pool, name, size, designatedDiskGroup, k, createMethod,
                        volumePolicy, snashotPolicy, ctrl0Ports, ctrl1Ports, autoExpandStepSize,
                       autoExpandSizeLimit, numHbaPortsPerCtrl, readOnly, dataBlockSize);
    }

    public CommandReply newLogicalUnit(String name, String policy, String enclosureName) {
        return LogicalUnitFactory.createLogicalUnit(getSession(), name, policy, enclosureName);
    }                    

    public CommandReply resetAllLogicalUnits() {
        return LogicalUnitFactory.resetAllLogicalUnits(getSession());
    }
    
    public CommandReply assignVolume(String poolAndVolumeName, String netPortString, String desiredLun, boolean readOnly){
        // This overload names no initiator and passes null for it to VolumeFactory.assignVolume.
        return VolumeFactory.assignVolume(getSession(), poolAndVolumeName, netPortString, desiredLun, null, readOnly);
    }

    public CommandReply assignVolume(String poolAndVolumeName, String netPortString, String desiredLun, String initiatorScsiName, boolean readOnly){
        return VolumeFactory.assignVolume(getSession(), poolAndVolumeName, netPortString, desiredLun, initiatorScsiName, readOnly);
    }


    /**
     * Returns the backend's policy names in display form, in the backend's order.
     */
    public ArrayList getVolumePolicyNames() {
        ArrayList policyNames = VolumeFactory.getVolumePolicyNames(getSession());
        ArrayList result = new ArrayList();

        // Localize and expose the common ones

        for (int i=0; i < policyNames.size(); i++) {
            String policy = (String)policyNames.get(i);
            // Matching ignores case, so "raid6" becomes the text for volumePolicy_RAID6 and
            // "stripeofmirrors" becomes the text for volumePolicy_STRIPE_OF_MIRROR.
            if (policy.equalsIgnoreCase("Mirror"))
                result.add(Common.resource.getText("volumePolicy_MIRROR"));
            else if (policy.equalsIgnoreCase("Basic"))
                result.add(Common.resource.getText("volumePolicy_BASIC"));
            else if (policy.equalsIgnoreCase("StripeOfMirrors"))
                result.add(Common.resource.getText("volumePolicy_STRIPE_OF_MIRROR"));
            else if (policy.equalsIgnoreCase("Stripe"))
                result.add(Common.resource.getText("volumePolicy_STRIPE"));
            else if (policy.equalsIgnoreCase("RAID6"))
                result.add(Common.resource.getText("volumePolicy_RAID6"));
            else {
                // A name outside the five known ones is added unchanged, and logged only when
                // Bug.DEBUGI18N is on.
                result.add(policy);
                if (Bug.DEBUGI18N)
                    Bug.i18n("Realm(getVolumePolicyNames):: no resource found for " + policy + ".\n\tIf this is not a standard policy, then it won't be localized");
            }
        }
        return result;
    }

    public CommandReply guiDebug(boolean debugOn) {
        // Sends the on/off flag through RealmFactory with this realm's session.
        return RealmFactory.guiDebug(getSession(), debugOn);
    }

    /**
     * Delete a user by the given name
     */
    public CommandReply deleteUser(String username)
    {
        // The user methods below all delegate to UserFactory with this realm's session.
        return UserFactory.deleteUser(getSession(), username);
    }

    public CommandReply modifyUser(String username, String role) {
        return UserFactory.modifyUser(getSession(), username, role);
    }

    public CommandReply newUser(String username, String password, String role) {
        return UserFactory.newUser(getSession(), username, password, role);
    }

    public CommandReply changePassword(String username, String newPassword,
        String oldPassword) {
        return UserFactory.changePassword(getSession(), username, newPassword, oldPassword);
    }

    public CommandReply getUserRoleCommand() {
        return UserFactory.getUserRole(getSession());
    }

    public CommandReply getUserRoleCommand(String username) {
        return UserFactory.getUserRole(getSession(), username);
    }

    public ArrayList getUsers() {
        return UserFactory.getUsers(getSession());
    }

    public ArrayList getLocalizedUserRoles() {
        return UserFactory.getLocalizedUserRoles(getSession());
    }

    public String processUserRole(CommandReply r) {
        return UserFactory.processUserRole(r);
    }

    public ArrayList getManagementVolumeDisks(){
        // The caller gets a shallow clone, so adding or removing items does not change the realm's
        // list.
        return (ArrayList)mgtvoldisks.clone();
    }

    public void setManagementVolumeDisks(ArrayList a){
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here.
        this.mgtvoldisks = a;
    }

    public void setRealmInitiators(ArrayList a){
        this.realm_initiators = a;
    }

    public ArrayList getRealmInitiators(){
        // Returns a shallow clone; the RealmInitiator elements are shared.
        return (ArrayList)realm_initiators.clone();
    }

    public String getMailRelay()
    {
        return mailrelay;
    }

    public void setMailRelay(String mailrelay)
    {
        this.mailrelay = mailrelay;
    }

    public String getIPDomain()
    {
        return ipdomain;
    }

    public void setIPDomain(String domain)
    {
        this.ipdomain = domain;
    }


    /**
     * Determine whether this realm requires CHAP Authentication
     */
    public boolean isRealmInitiatorChapAuthenticated()
    {
        // Only the first realm initiator is consulted. With none, or a null list, the answer is
        // false.
        if (realm_initiators != null && realm_initiators.size() > 0)
        {
            RealmInitiator ri = (RealmInitiator)realm_initiators.get(0);
            return ri.isChapAuthenticated();
        }
        return false;
    }

    public ArrayList queryLogs(String sev, String search, String startRange, String endRange,
                       int startRecord, int numRecords, boolean firstLogName) {

        // The range, paging and first-log-name flag go to LogFactory unchanged along with the
        // session.
        ArrayList result = LogFactory.queryLogs(getSession(), sev, search, startRange, endRange, 
                           startRecord, numRecords, firstLogName);
                            
        return result;
    }

    public int getTotalLogRecordNumber(String sev, String search, String startRange, String endRange) {
        // Uses the same filter arguments as queryLogs without paging, so the two can be paired to
        // work out page counts.
        return LogFactory.getTotalRecordNumber(getSession(), sev, search, startRange, endRange);
    }


    /**
     * Gets realm timestamp
     * @return String representing realm time
     */
    public String getTimestamp()
    {
        // Looked up by DNS name rather than by session.
        return RealmFactory.getTimestamp(getDnsName());
    }

    /**
     * Get the timezone attribute from the config_realm_time attribute
     */
    public String getTimeZone() {
        // Differs from getTimezone: it parses config_realm_time instead of reading the stored
        // timezone field. Empty or null text logs a warning and returns "".
        String token = "";
        if (config_realm_time == null || config_realm_time.equals("")) {
            Bug.warn("Realm(getTimeZone):: config_realm_time is empty");

            return token;
        }

        StringTokenizer st = new StringTokenizer(config_realm_time);
        // Keeps only the last token. For example, "12:00:00 UTC" gives "UTC", and a single token
        // with no spaces is returned as a whole.
        while(st.hasMoreTokens()) {
            token = st.nextToken();
        }

        return token;
    }

    public String getExistingInstallFileName(String s) {
        // Asks SoftwareFactory, with this realm's session, for the existing install file name
        // matching s.
        return SoftwareFactory.getFileName(getSession(), s);
    }


    public ArrayList getAlerts()
    {
        // Alerts are looked up by this realm's DNS name.
        return AlertFactory.getAllAlerts(dnsname);
    }


  /*
   * Returns true if the disk is a managed volume disk event
   * @param disk to check for
   * @return true if disk is managed volume disk
   */
  public boolean isManagementVolumeDisk(Disk disk)
  {
    // Only the stored names go through IStringUtil.stripSpaces; disk.getName() is used as it is.
    // The match ignores case and the loop scans every entry.
    boolean found = false;
    String name = disk.getName();
    for(int i=0; i < mgtvoldisks.size(); i++)
    {
      // Each entry is cast to String, so mgtvoldisks must hold only strings.
      if (IStringUtil.stripSpaces((String)mgtvoldisks.get(i)).equalsIgnoreCase(name))
        found = true;
    }
    return found;
  }

    /**
     * Checks whether this Realm has any iSCSI initiators or not
     */
    public boolean hasInitiators()
    {
        // Expects a non-null list back from the INITIATOR_CHILDREN case.
        ArrayList init = getChildren(ManagedChildrenType.INITIATOR_CHILDREN);
        if(init.size() > 0) return true;
        return false;
    }


    /**
     * Sets the video attribute.
     * @param s "yes" enables video, any other non-null value disables it
     */
    public void setVideo(String s)
    {
        // A null argument leaves the flag unchanged. "YES" enables it, and any other non-null
        // text, such as "on", disables it.
        if(s != null) {
            if (s.equalsIgnoreCase("yes"))
                isVideo = true;
            else
                isVideo = false;
        }
    }


    /**
     * Returns a string value representing the video attribute.
     * @return String representing video attribute.
     */
    public String getVideo()
    {
        // Turns the flag back into "yes" or "no", the form setVideo accepts.
        if (isVideo)
            return "yes";
        return "no";
    }


    /**
     * Returns the video enabled value
     * @return Boolean
     */
    public boolean isVideoEnabled()
    {
        return isVideo;
    }


    /**
     * Set the amount of free Snapshot space
     * @param s String representing amount
     */
    public void setSnapshotMemoryFree(String s)
    {
        // The snapshot and VSOP memory values are kept as raw strings with no parsing.
        snapMemoryFree = s;
    }


    /**
     * Get the amount of free Snapshot space
     * @return String representing amount
     */
    public String getSnapshotMemoryFree()
    {
        return snapMemoryFree;
    }

    /**
     * Set the total amount of Snapshot space
     * @param s String representing amount
     */
    public void setSnapshotMemoryTotal(String s)
    {
        snapMemoryTotal = s;
    }


    /**
     * Get the total amount of Snapshot memory
     * @return String representing amount
     */
    public String getSnapshotMemoryTotal()
    {
        return snapMemoryTotal;
    }


    /**
     * Set the amount of free VSOP space
     * @param s String representing amount
     */
    public void setVsopMemoryFree(String s)
    {
        vsopMemoryFree = s;
    }


    /**
     * Get the amount of free VSOP Memory
     * @return String representing amount
     */
    public String getVsopMemoryFree()
    {
        return vsopMemoryFree;
    }


    /**
     * Set the total VSOP Memory
     * @param s String representing total amount
     */
    public void setVsopMemoryTotal(String s)
    {
        vsopMemoryTotal = s;
    }


    /**
     * Get the total amount of VSOP Memory
     * @return String representing total amount
     */
    public String getVsopMemoryTotal()
    {
        return vsopMemoryTotal;
    }


    /**
     * Set the balancing method value
     * @param s String representing value
     */
    public void setBalancingMethod(String s)
    {
        // Stored as given; null is accepted.
        balancingMethod = s;
    }


    /**
     * Gets the balancing method value
     * @return String representing value
     */
    public String getBalancingMethod()
    {
        return balancingMethod;
    }


    /**
     * Set the first DNS IP
     * @param ip String representing the ip value
     */
    public void setDnsIP1(String ip)
    {
        // The DNS, gateway and management address fields change only locally; setRealmDNS1,
        // setRealmDNS2 and setNetworkIps are the methods that send changes to the backend.
        dns1 = IPAddress.getIPAddressFromString(ip);
    }

    /**
     * Set the first DNS IP
     * @param ip
     */
    public void setDnsIP1(IPAddress ip)
    {
        dns1 = ip;
    }
    /**
     * Get the first DNS IP
     * @return IPAddress representing IP value
     */
    public IPAddress getDnsIP1()
    {
        return dns1;
    }


    /**
     * Set the second DNS IP value
     * @param ip String representing value
     */
    public void setDnsIP2(String ip)
    {
        dns2 = IPAddress.getIPAddressFromString(ip);
    }

    /**
     * Set the second DNS IP value
     * @param ip
     */
    public void setDnsIP2(IPAddress ip)
    {
        dns2 = ip;
    }

    /**
     * Get the second DNS IP value
     * @return IPAddress representing value
     */
    public IPAddress getDnsIP2()
    {
        return dns2;
    }


    /**
     * Set the gateway IP
     * @param ip String representing IP
     */
    public void setGateway(String ip)
    {
        // Parses the text through IPAddress.getIPAddressFromString.
        gateway = IPAddress.getIPAddressFromString(ip);
    }

    /**
     * Set the gateway IP
     * @param ip IPAddress representing IP
     */
    public void setGateway(IPAddress ip)
    {
        gateway = ip;
    }

    /**
     * Get the gateway IP
     * @return IPAddress representing IP
     */
    public IPAddress getGateway()
    {
        return gateway;
    }


    /**
     * Get the initial rebuild speed
     * @return String representing the speed
     */
    public String getInitRebuildSpeed()
    {
        return initRebuild;
    }


    /**
     * Set the initial rebuild speed
     * @param s String representing the speed
     */
    public void setInitRebuildSpeed(String s)
    {
        // Local value only; setRealmInitRebuildSpeed sends a change to the backend.
        initRebuild = s;
    }


    /**
     * Gets he Date
     * @return String representing date
     */
    public String getDate()
    {
        return date;
    }

    /**
     * Set date
     * @param s String representing date
     */
    public void setDate(String s)
    {
        // The date, time and timezone setters store text only; setRealmTime is the method that
        // changes the realm's clock.
        date = s;
    }


    /**
     * Get time
     * @return String representing time
     */
    public String getTime()
    {
        return time;
    }


    /**
     * Set time
     * @param s String representing realm time
     */
    public void setTime(String s)
    {
        time = s;
    }


    /**
     * Gets timezone
     * @return String representing timezone
     */
    public String getTimezone()
    {
        return timezone;
    }


    /**
     * Set the timezone
     * @param s String representing timezone
     */
    public void setTimezone(String s)
    {
        timezone = s;
    }


    /**
     * Get timesource attribute
     * @return String representing timesource
     */
    public String getTimesource()
    {
        return timesource;
    }


    /**
     * Set timesource
     * @param s String representing timesource
     */
    public void setTimesource(String s)
    {
        // Local value only; setRealmTimeSource sends a change to the backend.
        timesource = s;
    }

    /**
     * Shutdown the realm
     * @param reason String representing reason for shutdown (can include spaces)
     * @return CommandReply indicating results
     */
    public CommandReply shutdown(String reason)
    {
        // The reason text goes to RealmFactory unchanged, spaces included.
        return RealmFactory.shutdown(getSession(), reason);
    }


    /**
     * Reboot the realm
     * @param reason String representing reason for reboot (can include spaces)
     * @return CommandReply indicating results
     */
    public CommandReply reboot(String reason)
    {
        return RealmFactory.reboot(getSession(), reason);
    }

    /**
     * Set the IP domain suffix
     * @param ip String representing IP domain suffix
     * @return CommandReply result
     */
    public CommandReply setRealmIPDomain(String ip)
    {
        // Unlike setIPDomain, this sends the domain to the backend and does not update the local
        // ipdomain field.
        return RealmFactory.setIPDomain(getSession(), ip);
    }

    /**
     * Set first DNS IP value
     * @param ip String representing value
     * @return CommandReply result
     */
    public CommandReply setRealmDNS1(String ip)
    {
        return RealmFactory.setDNS1(getSession(), ip);
    }


    /**
     * Set Second DNS IP value
     * @param ip String representing value
     * @return CommandReply result
     */
    public CommandReply setRealmDNS2(String ip)
    {
        return RealmFactory.setDNS2(getSession(), ip);
    }

    /**
     * Set realm's timesource
     * @param s String representing value
     * @return CommandReply result
     */
    public CommandReply setRealmTimeSource(String s)
    {
        return RealmFactory.setTimeSource(getSession(), s);
    }
    
    /**
     * Set realm's time
     * @param d String representing date
     * @param t String representing time
     * @param z String representing timezone
     * @return CommandReply result
     */
    public CommandReply setRealmTime(String d, String t, String z)
    {
        // The three parts go to RealmFactory as separate arguments; the local date, time and
        // timezone fields are not updated here.
        return RealmFactory.setRealmTime(getSession(), d, t, z);
    }

    /**
     * Set network IPs for realm
     * @param ip String representing managment IP
     * @param mask String representing netmask
     * @param gw String representing gateway
     * @return CommandReply result
     */
    public CommandReply setNetworkIps(String ip, String mask, String gw)
    {
        // Sends address, mask and gateway in one command. The local management_ip, management_mask
        // and gateway fields stay as they are until set again.
        return RealmFactory.setNetworkIps(getSession(), ip, mask, gw);
    }

    /**
     * Set init rebuild speed
     * @param speed String representing speed value
     * @return CommandReply result
     */
    public CommandReply setRealmInitRebuildSpeed(String speed)
    {
        return RealmFactory.setRealmInitRebuildSpeed(getSession(), speed);
    }

    /**
     * Set value of TwoDiskFaultTolerantDefault
     */
    public CommandReply setTwoDiskFaultTolerantDefault(String value)
    {
        return RealmFactory.setTwoDiskFaultTolerantDefault(getSession(), value);
    }


    /**
     * Add an iSCSI initiator to the realm
     * @param initiator String representing initiator
     * @param ip String representing IP
     * @param chap True if chap, false if basic
     * @param secret String representing secret
     * @return CommandReply result
     */
    public CommandReply addInitiator(String initiator, String ip, boolean chap, String secret)
    {
        // The chap flag picks CHAP over basic authentication, and the secret is sent with it.
        return InitiatorFactory.addInitiator(getSession(), initiator, ip, chap, secret);
    }


    /**
     * Download a file to the realm
     * @param url String representing url
     * @param host String representing FTP host
     * @param password String representing password
     * @param filename String representing path to disk file
     * @return CommandReply result
     */
    public CommandReply softwareDownload(String url, String host, String password, String filename)
    {
        // The arguments go to SoftwareFactory unchanged along with the session.
        return SoftwareFactory.download(getSession(), url, host, password, filename);
    }

    /**
     * Install software to Realm
     * @param file String representing file
     * @param force
     * @param safe
     * @param recover
     * @return CommandReply result
     */
    public CommandReply softwareInstall(String file, boolean force, boolean safe, boolean recover)
    {
        return SoftwareFactory.install(getSession(), file, force, safe, recover);
    }

    /**
     * Get mail list status
     * @return ArrayList result
     */
    public ArrayList getMailList()
    {
        // The mail methods below delegate to MailFactory with this realm's session.
        return MailFactory.getMailList(getSession());
    }

    /**
     * Delete a mail user
     * @param address String representing address
     * @return CommandReply result
     */
    public CommandReply deleteMailUser(String address)
    {
        return MailFactory.deleteMailUser(getSession(), address);
    }

    /**
     * Add a mail user
     * @param address String representing address
     * @param level String representing level
     * @param thresh String representing threshold
     * @return CommandReply result
     */
    public CommandReply newMailUser(String address, String level, String thresh, String shouldTestEmail)
    {
        return MailFactory.newMailUser(getSession(), address, level, thresh, shouldTestEmail);
    }

    /**
     * Test a mail address
     * @param address String representing address
     * @param test String representing test type
     * @return CommandReply result
     */
    public CommandReply testEmail(String address, String test, String level, String thresh)
    {
        return MailFactory.testEmail(getSession(), address, test, level, thresh);
    }

    /**
     * Modify an email address
     * @param address String representing address
     * @param thresh String representing threshold
     * @return CommandReply result
     */
    public CommandReply modifyEmail(String address, String thresh)
    {
        return MailFactory.modifyEmail(getSession(), address, thresh);
    }


    /**
     * Setup Email for Realm
     *
     */
    public CommandReply setupEmail(String parameters)
    {
      // The parameters string is sent as one value through RealmFactory.
      return RealmFactory.setupEmail(getSession(), parameters);
    }


    /**
     *  Setup minimum number of spare disks
     *
     */
    public CommandReply setupNumberOfSpareDisks(String spares)
    {
      // The spare count goes out as text; the local spare counters change only when their setters
      // are called.
      return RealmFactory.setupNumberOfSpareDisks(getSession(), spares);
    }

    /**
     *  Annex module
     *
     */
    public CommandReply annexModule(String moduleID)
    {
      // Module annexing is addressed by DNS name, not by session like most commands here.
      return ModuleFactory.annex(getDnsName(), moduleID);
    }


    /**
     * Purge log events for the given realm up to the given date
     * @param date
     */
    public boolean purgeBeforeData(String date)
    {
        // Returns a boolean from LogFactory rather than a CommandReply.
        return LogFactory.purgeBeforeData(getSession(), date);
    }


    /**
     * Modify the settings on RealmInitiator to enable CHAPorBasic
     * @param chap
     * @param secret
     */
    public CommandReply modifyRealmInitiatorAuthentication(boolean chap, String secret)
    {
        // Sends this object's id, from getId, along with the session.
        return RealmInitiatorFactory.modifyAuthentication(getSession(), getId(), chap, secret);
    }

    public CommandReply newVirtualDisk(String pool, String vdiskName, String devClass, String size)
    {
        // The pool, name, device class and size go to VirtualDiskFactory unchanged.
        return VirtualDiskFactory.newVirtualDisk(getSession(), pool, vdiskName, devClass, size);
    }


	/**
	 * Rename realm
	 * @param name String name of realm as entered by user
	 * @return CommandReply result
	 */
	public CommandReply rename(String name)
	{
        // Renames the realm on the backend through RealmFactory; the local name field, which
        // toString returns, is not changed here.
        return RealmFactory.setRename(getSession(), name);
	}

}
