/*
 * Models one alert raised against a managed object: it holds the raw strings for severity, alert
 * type, owner type and owner id, and turns them into display text, a Severity constant and the
 * Java class of the owning object. Timestamps arrive and leave as text. They are parsed and
 * formatted in the realm's time zone, or in a plain numeric pattern when the brand key matches one
 * OEM constant in Brander. Each instance fills two lookup tables as it is built: type string to
 * localized description, and numeric type id back to type string. getLocalizedDescription reads
 * both. The owner is kept only as a ManagedKey and is resolved on demand, while acknowledge and
 * clear requests go out through AlertFactory with the session and the alert id.
 */
package cysalio.be.objects.alert;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.enclosure.Dino;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.replication.Replication;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;
import cysalio.util.Severity;
import cysalio.util.Test;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Reports ManagedType.alertType from getType and answers false to hasAlert. Owner, severity and
 * date handling all work on raw server strings stored in the fields below.
 */
public class Alert extends ManagedObject {
  /**
   * Raw alert id from setAlertId. getAlertId turns null into an empty string, but acknowledgeIt
   * and clearAlert pass this field as it stands, so they can send null.
   */
  private String alertId;
  /**
   * Owner type text exactly as received. setOwnerType derives the owner class from it, and
   * getLocalizedOwnerType matches it without regard to case.
   */
  private String ownerType;
  private String alertType;
  /**
   * Raw severity string such as Critical or INFO_ONLY. The constructor body does not assign it,
   * and toString and the no-argument getSeverityObject dereference it without a null check, so
   * setSeverity must run before either is used.
   */
  private String severity;
  private String description;
  /**
   * Null until setTimestamp, setTimestampString or copy assigns it. The formatting methods pass it
   * straight to a DateFormat, so they expect it to be set.
   */
  private Date timestamp;
  /**
   * Acknowledgement time. setAcknowledgedString keeps it in step with isAcknowledged, while
   * setAcknowledged changes only this date.
   */
  private Date acknowledged;
  private boolean isAcknowledged = false;
  /**
   * Filled by setOwnerId from what AlertFactory extracts, not from the raw argument.
   */
  private String ownerid;  /* the id of the controller/enclosure/etc that it is associate with */
  /**
   * Numeric alert type id that AlertFactory derives in setOwnerId. It is read only by the
   * test-build cross-check in getLocalizedDescription.
   */
  private Integer alerttypeid;
  private ManagedObject mo = null;
  /**
   * Localized yes or no label chosen in setAutoClear. It stays null until that method has run.
   */
  private String autoClearString;
  private String sourceName = null;
  private static final String alert_pattern = Common.resource.getText("alert_TIMESTAMP_PATTERN");
  /**
   * Key of the owning object. getManagedObject resolves it through object_cache on each call, so
   * the alert holds no direct reference to its owner.
   */
  private ManagedKey alert_owner_key = null;
  private boolean autoClearable = false;
  /**
   * Brand singleton read on every date format or parse to choose between the two date patterns.
   */
  private Brander brander = Brander.getInstance();
  
  /** Alert type to localized description. */
  private Hashtable<String,String> alert_resource_ht = new Hashtable<String,String>(89);

  /** Alert type id to alert type string. */
  private Hashtable<Integer,String> alert_id_map_ht = new Hashtable<Integer,String>(89);
  
  /**
   * This flag is per instance and starts false, so the constructor's check always passes and every
   * Alert builds its own copy of both tables.
   */
  private boolean resource_initialized = false;

  /** Owner class matching the owner type. */
  private Class object_class;

  /** Sets the name for the Alert as the severity object's name. */
  public Alert(String thiskey, String severity_str, String dnsName) {
    // The severity string is handed to the superclass. The name comes from the Severity constant
    // it maps to: "INFO_ONLY" gives Severity.NORMAL's name, while an unrecognized string such as
    // "Warning" leaves the name untouched and only logs a warning in debug builds.
    super(thiskey, severity_str, dnsName);
    Severity severity_obj = getSeverityObject(severity_str);
    if (severity_obj != null) {
      setName(severity_obj.getName());
    } else if (Bug.DEBUGWARN) {
      Bug.warn("Severity for "+severity_str+" is null");
    }

    // Initialize our alert resources as needed
    if (!resource_initialized) {
       // By this point super has returned and the field initializers have created the empty
       // Hashtables, so the puts in initializeAlertResources have tables to fill.
       initializeAlertResources();
       resource_initialized = true;
    }

  }

  /**
   * Copies the display state of another alert. The timestamp is assigned directly, so a null stays
   * null instead of becoming the current time as it would through setTimestamp. Owner type, owner
   * id, owner class, type id, auto-clear settings and source name are not copied here.
   */
  public void copy(Alert copy) {
    super.copy(copy);
    timestamp = copy.getTimestamp();
    setDescription(copy.getDescription());
    // getAlertType never returns null, so this call cannot throw on an unset type. An already
    // localized virtual-disk label is copied as it stands, since only the word Logical is
    // translated.
    setAlertType(copy.getAlertType());
    setSeverity(copy.getSeverity());
    // getAcknowledged() may be null; the field is assigned directly so a null date stays null.
    acknowledged = copy.getAcknowledged();
    isAcknowledged = copy.isAcknowledged();
    setAlertId(copy.getAlertId());
    setOwnerObjectKey(copy.getOwnerObjectKey());
  }

  /** Return our type. */
  public int getType() {
    return ManagedType.alertType;
  }

  /** String representation is the severity. */
  public String toString() {
    // Uses the raw field rather than getSeverity, so it throws NullPointerException when
    // setSeverity has not run.
    return severity.toString();
  }

  /**
   * Builds one bracketed debug line. It formats both dates, so it needs getRealm to supply a time
   * zone and needs a non-null timestamp.
   */
  public String paramString() {
    StringBuffer result = new StringBuffer();
    result.append("[Alert:owner type="+ownerType+";ownerid ="+
                  ownerid+";"+"alert type="+alertType+";"+"severity="+severity+
                  ";"+"description="+description+";"+"time stamp="+getTimestampString()
                  +";"+"acknowledged="+getAcknowledgedString()+";"+"ownermokey="+alert_owner_key+"]");
    return result.toString();
  }

  /**
   * Do we have an alert for this object?  No, this is one!
   */
  public boolean hasAlert() {
    return false;
  }
  
  /** Make sure internal classes line up with strings we get from server. */
  protected void setOwnerType(String owner) {
    // The raw string is stored before matching, so getOwnerType and getLocalizedOwnerType still
    // see it when no class matches.
    ownerType = owner;

    // Matching ignores case and the first hit wins. For example "sp", "ModuleSlot" and "Interface"
    // all give Module, and "System", "iSNS" and "OT_Isns" all give Realm. A null or unmatched
    // owner leaves object_class holding whatever an earlier call set.
    if (owner != null) {
      if (owner.equalsIgnoreCase("Disk")) {
        object_class = Disk.class;
      } else if (owner.equalsIgnoreCase("Slot")) {
        object_class = Slot.class;
      } else if (owner.equalsIgnoreCase("Flintstone")) {
        object_class = Controller.class;
      } else if (owner.equalsIgnoreCase("DiskController")) {
        object_class = Dino.class;
      } else if (owner.equalsIgnoreCase("Enclosure")) {
        object_class = Enclosure.class;
      } else if (owner.equalsIgnoreCase("ModuleSlot")) {
        object_class = Module.class;
      } else if (owner.equalsIgnoreCase("SP")) {
        object_class = Module.class;
      } else if (owner.equalsIgnoreCase("Volume")) {
        object_class = Volume.class;
      } else if (owner.equalsIgnoreCase("Clone")) {
        object_class = Volume.class;
      } else if (owner.equalsIgnoreCase("Snapshot")) {
        object_class = Snapshot.class;
      } else if (owner.equalsIgnoreCase("System")) {
        object_class = Realm.class;
      } else if (owner.equalsIgnoreCase("OT_Isns") || owner.equalsIgnoreCase("iSNS")) {
        object_class = Realm.class;
      } else if (owner.equalsIgnoreCase("OT_Isns")) {
        object_class = Realm.class;
      } else if (owner.equalsIgnoreCase("Interface")) {
        object_class = Module.class;
      } else if (owner.equalsIgnoreCase("Replication") || owner.equalsIgnoreCase("Replication")) {
        object_class = Replication.class;
      } else if (owner.equalsIgnoreCase("IscsiDisk") || owner.equalsIgnoreCase("IscsiDisk")) {
        object_class = LogicalUnit.class;
      } else if (owner.equalsIgnoreCase("Logical")) {
        object_class = Volume.class;
      } else if (owner.equalsIgnoreCase("Interface")) {
        object_class = Module.class;
      } else if (owner.equalsIgnoreCase("SnapshotJob")) {
        object_class = Snapshot.class;
      } else if (owner.equalsIgnoreCase("DiskGroup")) {
        object_class = VirtualDisk.class;
      } else if (owner.equalsIgnoreCase("IscsiArrayExpansion")) {
        object_class = Enclosure.class;
      } else {
        if (Bug.DEBUGWARN) {
          Bug.warn("Alert(setOwnerType) type " + owner + " not found, object_class is null");
        }
      }
    }
    if (Bug.DEBUGDEBUG) {
      Bug.debug("Alert(setOwnerType):: object_class = " + object_class);
    }
  }

  public String getOwnerType() {
    // Returns an empty string rather than null so callers can compare the result directly.
    if (ownerType == null) {
      return "";
    }
    return ownerType;
  }

  /** Return string representation of owner type as slot, shelf, etc. */
  public String getLocalizedOwnerType() {
    // A null type is warned about on every call here, without the Bug.DEBUGWARN guard used
    // elsewhere in this class.
    if (ownerType == null) {
      Bug.warn("Alert(getOwnerTypeDisplay):: owner type is null");
      return "";
    }

    // Only a subset of the types known to setOwnerType have labels here. A type with no branch,
    // such as Volume, Snapshot or System, is returned as received. So is iSNS, which setOwnerType
    // accepts but this method only matches in its OT_Isns spelling. ModuleSlot and SP share the
    // module label.
    if (ownerType.equalsIgnoreCase("Disk")) {
      return Common.resource.getText("sourceType_DISK");
    } else if (ownerType.equalsIgnoreCase("Slot")) {
      return Common.resource.getText("sourceType_SLOT");
    } else if (ownerType.equalsIgnoreCase("Flintstone")) {
      return Common.resource.getText("sourceType_CONTROLLER");
    } else if (ownerType.equalsIgnoreCase("DiskController")) {
        return Common.resource.getText("sourceType_DISK_CONTROLLER");
    } else if (ownerType.equalsIgnoreCase("Enclosure")) {
      return Common.resource.getText("sourceType_ENCLOSURE");
    } else if (ownerType.equalsIgnoreCase("ModuleSlot")) {
      return Common.resource.getText("sourceType_MODULE");
    } else if (ownerType.equalsIgnoreCase("SP")) {
      return Common.resource.getText("sourceType_MODULE");
    } else if (ownerType.equalsIgnoreCase("Interface")) {
      return Common.resource.getText("sourceType_INTERFACE");
    } else if (ownerType.equalsIgnoreCase("OT_Isns")) {
      return Common.resource.getText("sourceType_ISNS");
    }
    else if (ownerType.equalsIgnoreCase("IscsiDisk")) {
      return Common.resource.getText("sourceType_ISCSI_DISK");
    }
    else if (ownerType.equalsIgnoreCase("Replication")) {
      return Common.resource.getText("sourceType_REPLICATION");
    }
    else if (ownerType.equalsIgnoreCase("IscsiArrayExpansion")) {
      return Common.resource.getText("sourceType_EXPANSIONSHELF");
    }

    if (Bug.DEBUGI18N) {
      Bug.i18n("Alert(getOwnerTypeDisplay) resource "+ownerType+" is not found.");
    }
    // resource could not be found, trying to return type name w/o translation
    return ownerType;
  }

  /** Return the class matching the owner type. */
  public Class getOwnerClass() {
    if (Bug.DEBUGDEBUG) {
      Bug.debug("Alert(getOwnerclass): called");
    }
    // Null until setOwnerType has matched a known owner type.
    return object_class;
  }



  public void setOwnerTypeAndId(String ownerType, String ownerId) {
    // Passes a null object, so the stored owner key is cleared rather than kept.
    setOwnerTypeAndId(ownerType, ownerId, null);
  }

  public void setOwnerTypeAndId(String type, String id, ManagedObject mo) {
    // The type is set first, then the id, which AlertFactory parses with mo as context, and last
    // the owner key taken from mo.
    setOwnerType(type);
    setOwnerId(id,mo);
    setManagedObject(mo);
  }

  protected void setOwnerId(String alertId, ManagedObject mo) {
    // The argument is an alert id string, not an owner id. AlertFactory extracts the owner's id
    // from it, using mo as context. It also separately extracts the numeric alert type id that
    // getLocalizedDescription later cross-checks.
    String ownerId = AlertFactory.getMOIdFromAlertId(alertId, mo);
    alerttypeid = AlertFactory.getAlertTypeIdFromAlertId(alertId);
    ownerid = ownerId;
  }

  public void setSourceName(String name) {
    sourceName = name;
  }
  
  public String getSourceName() {
    return sourceName;
  }
  
  public String getOwnerId() {
    if (ownerid == null) {
      return "";
    }
    return ownerid;
  }

  public String getAlertType() {
    if (alertType == null) {
      return "";
    }
    return alertType;
  }

  void setAlertType(String atype) {

    // Dereferences atype, so a null type throws. A "logical" type in any case is replaced by the
    // localized virtual-disk label. That label matches no key in alert_resource_ht, so
    // getLocalizedDescription then falls back to the raw description.
    if( atype.equalsIgnoreCase("Logical") )
    {
      alertType = ICommon.resource.getText("sourceType_VIRTUAL_DISK");
    }
    else
    {
      alertType = atype;
    }
  }


  /** Return appropriate severity object. */
  public Severity getSeverityObject() {
    // Requires the severity field to be set. Matching ignores case: "critical" gives CRITICAL,
    // both "Normal" and "INFO_ONLY" give NORMAL, and anything else, such as "Warning", gives null.
    Severity sobj = null;
    if (severity.equalsIgnoreCase("Critical")) {
      sobj = Severity.CRITICAL;
    } else if (severity.equalsIgnoreCase("Major") ){
      sobj = Severity.MAJOR;
    } else if (severity.equalsIgnoreCase("Minor") ){
      sobj = Severity.MINOR;
    } else if (severity.equalsIgnoreCase("Normal") || severity.equalsIgnoreCase("INFO_ONLY")){
      sobj = Severity.NORMAL;
    }
    return sobj;
  }

  /**
   * Same mapping as the method above, applied to an explicit string. The constructor relies on it
   * because the severity field has not been assigned at that point.
   */
  public Severity getSeverityObject(String type) {
    Severity sobj = null;
    if (type.equalsIgnoreCase("Critical")) {
      sobj = Severity.CRITICAL;
    } else if (type.equalsIgnoreCase("Major") ){
      sobj = Severity.MAJOR;
    } else if (type.equalsIgnoreCase("Minor") ){
      sobj = Severity.MINOR;
    } else if (type.equalsIgnoreCase("Normal") || type.equalsIgnoreCase("INFO_ONLY")){
      sobj = Severity.NORMAL;
    }
    return sobj;
  }

  public String getSeverity() {
    if (severity == null) {
      return "";
    }
    return severity;
  }

  public void setSeverity(String severity) {
    this.severity = severity;
  }

  public String getDescription() {
    if (description == null) {
      return "";
    }
    return description;
  }

  public String getLocalizedDescription() {
    // A type with no entry, including the empty string for an unset type, falls back to the raw
    // description field. That field may itself be null, because getDescription's empty-string
    // substitute is not used here.
    String text = alert_resource_ht.get(getAlertType());
    if (text == null) {
      // Fall back if we can't find it
      if (Bug.DEBUGI18N) {
        Bug.i18n("Alert "+alertType+" not localized");
      }
      text = description;
    }
    // In test builds the numeric id is mapped back to a type string and compared with the current
    // type. For example, type LINK_DOWN with id 6 passes, while the same type with id 7 reports
    // that the id references FAN1_FAULT.
    if (Test.TESTOBJECT) {
      // Consistency check, make sure ID and ID to string match up.
      String typeStr = alert_id_map_ht.get(alerttypeid);
      if (typeStr == null || !typeStr.equals(getAlertType()) ) {
        Test.object("Alert: type string " + alertType + " for id "
                     + alerttypeid + ", id actually references " + typeStr);
      }
    }

    return text;
  }

  public void setDescription(String desc) {
    description = desc;
  }

  /** Add an alert resource into our internal database. */
  private void addAlertResource(String s, String value, int id) {
    // Hashtable.put replaces any earlier entry for the same key, so the last description
    // registered for a type string is the one returned. The id table behaves the same way per id.
    alert_resource_ht.put(s, value);
    alert_id_map_ht.put(new Integer(id), s);
  }

  /**
   * For each entry, the first argument is the type string that getAlertType returns. The second is
   * text looked up under a resource key that need not equal the type: type EXPANSION_PS0_FAILED,
   * for example, reads its text from POWER_SUPPLY0_FAILED. The third is the numeric id used by the
   * test cross-check.
   */
  private void initializeAlertResources() {
    // Ids mostly count up by one in registration order, with CRITICAL_VSADMIN placed apart at 500.
    addAlertResource("COMMUNICATION_FAULT", Common.alert_resource.getText ( "COMMUNICATION_FAULT"), 1);
    addAlertResource("CHECKSUM_FAULT", Common.alert_resource.getText ( "CHECKSUM_FAULT"),2);
    addAlertResource("PORT1_FAIL_OVER_FAULT", Common.alert_resource.getText ( "PORT1_FAIL_OVER_FAULT"),3);
    addAlertResource("PORT2_FAIL_OVER_FAULT",  Common.alert_resource.getText ( "PORT2_FAIL_OVER_FAULT"),4);
    addAlertResource("OLD_FIRMWARE_DETECTED",  Common.alert_resource.getText ( "OLD_FIRMWARE_DETECTED"),5);
    addAlertResource("LINK_DOWN",  Common.alert_resource.getText ( "LINK_DOWN"),6);
    addAlertResource("FAN1_FAULT",  Common.alert_resource.getText ( "FAN1_FAULT"),7);
    addAlertResource("FAN2_FAULT",  Common.alert_resource.getText ( "FAN2_FAULT"),8);
    addAlertResource("FAN3_FAULT",  Common.alert_resource.getText ( "FAN3_FAULT"),9);
    addAlertResource("FAN4_FAULT",  Common.alert_resource.getText ( "FAN4_FAULT"),10);
    addAlertResource("CPU_OVERTEMP",  Common.alert_resource.getText ( "CPU_OVERTEMP"),11);
    addAlertResource("BOARD1_OVERTEMP",  Common.alert_resource.getText ( "BOARD1_OVERTEMP"),12);
    addAlertResource("BOARD2_OVERTEMP",  Common.alert_resource.getText ( "BOARD2_OVERTEMP"),13);
    addAlertResource("FREE_ALERT_1",  Common.alert_resource.getText ( "ADD_SCMS"),14);

    addAlertResource("CORRECTABLE_ECC_ERRORS",  Common.alert_resource.getText ( "CORRECTABLE_ECC_ERRORS"),15);
    addAlertResource("UNCORRECTABLE_ECC_ERRORS",  Common.alert_resource.getText ( "UNCORRECTABLE_ECC_ERRORS"),16);
    addAlertResource("TOTAL_ECC_ERRORS",  Common.alert_resource.getText ( "TOTAL_ECC_ERRORS"),17);

    addAlertResource("DISK_CONTROLLER_STATUS_ERROR",  Common.alert_resource.getText ( "DISK_CONTROLLER_STATUS_ERROR"),18);
    addAlertResource("DISK_OFFLINE",  Common.alert_resource.getText ( "DISK_OFFLINE"),19);

    addAlertResource("DISK_BAD_BLOCKS_LOW",  Common.alert_resource.getText ( "DISK_BAD_BLOCKS_LOW"),20);
    addAlertResource("DISK_BAD_BLOCKS_OUT",  Common.alert_resource.getText ( "DISK_BAD_BLOCKS_OUT"),21);

    addAlertResource("POWER_SUPPLY1_REMOVED",  Common.alert_resource.getText ( "POWER_SUPPLY1_REMOVED"),22);
    addAlertResource("POWER_SUPPLY2_REMOVED",  Common.alert_resource.getText ( "POWER_SUPPLY2_REMOVED"),23);
    addAlertResource("POWER_SUPPLY1_FAILED",  Common.alert_resource.getText ( "POWER_SUPPLY1_FAILED"),24);
    addAlertResource("POWER_SUPPLY2_FAILED",  Common.alert_resource.getText ( "POWER_SUPPLY2_FAILED"),25);

    addAlertResource("MGMT_VOLUME_CREATE_FAILED",  Common.alert_resource.getText ( "MGMT_VOLUME_CREATE_FAILED"),26);
    addAlertResource("SNAPSHOT_FULL",  Common.alert_resource.getText ( "SNAPSHOT_FULL"),27);

    addAlertResource("INTERFACE_MISMATCH",  Common.alert_resource.getText ( "INTERFACE_MISMATCH"),28);

    addAlertResource("I2C_BUS1_MONITOR_FAULT",  Common.alert_resource.getText ( "I2C_BUS1_MONITOR_FAULT"),29);
    addAlertResource("I2C_BUS2_MONITOR_FAULT",  Common.alert_resource.getText ( "I2C_BUS2_MONITOR_FAULT"),30);

    addAlertResource("VOLUME_OFFLINE",  Common.alert_resource.getText ( "VOLUME_OFFLINE"),31);
    addAlertResource("VOLUME_ONLINE_WITH_FAULT_MEMBER",  Common.alert_resource.getText ( "VOLUME_ONLINE_WITH_FAULT_MEMBER"),32);
    addAlertResource("SNAPSHOT_POOL_OR_SOURCE_OFFLINE",  Common.alert_resource.getText ( "SNAPSHOT_POOL_OR_SOURCE_OFFLINE"),33);
    addAlertResource("NVRAM_BATTERY_LOW",  Common.alert_resource.getText ( "NVRAM_BATTERY_LOW"),34);
    addAlertResource("NO_IP_ADDR",  Common.alert_resource.getText ( "NO_IP_ADDR"),35);
    addAlertResource("VOLUME_DETACHED",  Common.alert_resource.getText ( "VOLUME_DETACHED"),36);
    addAlertResource("MGT_BLACKOUT",  Common.alert_resource.getText ( "MGT_BLACKOUT"),37);
    addAlertResource("FRONT_END_BLACKOUT",  Common.alert_resource.getText ( "FRONT_END_BLACKOUT"),38);
    addAlertResource("NTWK_DOWN",  Common.alert_resource.getText ( "NTWK_DOWN"),39);
    addAlertResource("BACK_END_BLACKOUT",  Common.alert_resource.getText ( "BACK_END_BLACKOUT"),40);
    addAlertResource("NON_REALM_DISK",  Common.alert_resource.getText ( "NON_REALM_DISK"),41);

    addAlertResource("VOLUME_OR_DISKGROUP_CONFIGURATION_FAILED",  Common.alert_resource.getText ( "VOLUME_OR_DISKGROUP_CONFIGURATION_FAILED"),42);
    addAlertResource("DISKGROUP_OFFLINE",  Common.alert_resource.getText ( "DISKGROUP_OFFLINE"),43);
    addAlertResource("DRIVE_WRITE_CACHE_FAILED",  Common.alert_resource.getText ( "DRIVE_WRITE_CACHE_FAILED"),44);
    addAlertResource("DISKCONTROLLER_CONNECTIVITY_ERROR",  Common.alert_resource.getText ( "DISKCONTROLLER_CONNECTIVITY_ERROR"),45);

    addAlertResource("INTERNAL_COMMUNICATION_ERROR",  Common.alert_resource.getText ( "INTERNAL_COMMUNICATION_ERROR"),46);
    addAlertResource("ATAERROR",  Common.alert_resource.getText ( "ATAERROR"),47);
    addAlertResource("ALERT_UPS_ON_MAIN",  Common.alert_resource.getText ( "ALERT_UPS_ON_MAIN"),48);
    addAlertResource("ALERT_UPS_ON_BATT",  Common.alert_resource.getText ( "ALERT_UPS_ON_BATT"),49);
    addAlertResource("ALERT_UPS_LOW_BATT",  Common.alert_resource.getText ( "ALERT_UPS_LOW_BATT"),50);

    addAlertResource("VERSION_MISMATCH",  Common.alert_resource.getText ( "VERSION_MISMATCH"),51);

    addAlertResource("SNAPSHOTPOOL_GROW_FAILED",  Common.alert_resource.getText ( "SNAPSHOTPOOL_GROW_FAILED"),52);

    addAlertResource("NVRAM_HAS_INFO",  Common.alert_resource.getText ( "NVRAM_HAS_INFO"),53);
    addAlertResource("ISNS_SERVER_DISCONNECTED",  Common.alert_resource.getText ( "ISNS_SERVER_DISCONNECTED"),54);

    addAlertResource("DISK_INITIALIZATION_FAILED",  Common.alert_resource.getText ( "DISK_INITIALIZE_FAILED"),55);
    addAlertResource("VOLUME_WRITE_ERROR_WITH_SNAPSHOT",  Common.alert_resource.getText ( "VOLUME_WRITE_ERROR_WITH_SNAPSHOT"),56);
    addAlertResource("CLONE_OR_DISKGROUP_SYNCHRONIZATION_REBUILDING_STARTED",  Common.alert_resource.getText ( "CLONE_OR_DISKGROUP_SYNCHRONIZATION_REBUILDING_STARTED"),57);
    addAlertResource("CLONE_OR_DISKGROUP_SYNCHRONIZATION_REBUILDING_SUSPENDED",  Common.alert_resource.getText ( "CLONE_OR_DISKGROUP_SYNCHRONIZATION_REBUILDING_SUSPENDED"),58);

    addAlertResource("VOLUME_FAILED",  Common.alert_resource.getText ( "VOLUME_FAILED"),59);
    addAlertResource("ALERT_DISK_DI_FAULT",  Common.alert_resource.getText ( "DISK_DI_FAULT"),60);
    addAlertResource("ALERT_DUPLICATE_IP",  Common.alert_resource.getText ( "DUPLICATE_IP"),61);
    addAlertResource("HARDWARE_FAULT",  Common.alert_resource.getText ( "HARDWARE_FAULT"),62);
    addAlertResource("NO_SPARE_DISKS",  Common.alert_resource.getText ( "NO_SPARE_DISKS"),63);

    addAlertResource("ALERT_REPLICATION_DEGRADED",  Common.alert_resource.getText ( "REPLICATION_THRESHOLD"),64);
    addAlertResource("ALERT_REPLICATION_ATTACH_FAILURE",  Common.alert_resource.getText ( "REPLICATION_ATTACH_FAILURE"),65);
    addAlertResource("ALERT_REPLICATION_IOERROR",  Common.alert_resource.getText ( "REPLICATION_IOERROR"),66);
    addAlertResource("ALERT_REPLICATION_CONFIG_ERROR",  Common.alert_resource.getText ( "REPLICATION_CONFIG_ERROR"),67);
    addAlertResource("ALERT_REPLICATION_SESSION_FAILURE",  Common.alert_resource.getText ( "REPLICATION_SESSION_FAILURE"),68);
  	addAlertResource("ALERT_REPLICATION_CONNECTION_COULD_NOT_BE_ESTABLISHED",  Common.alert_resource.getText ( "REPLICATION_CONNECTION_COULD_NOT_BE_ESTABLISHED"),69);
    addAlertResource("ALERT_REPLICATION_CONNECTION_DROPPED",  Common.alert_resource.getText ( "REPLICATION_CONNECTION_DROPPED"),70);
    addAlertResource("ALERT_REPLICATION_AUTHENTICATION_FAILURE",  Common.alert_resource.getText ( "REPLICATION_AUTHENTICATION_FAILURE"),71);
    addAlertResource("ALERT_REPLICATION_AUTHORIZATION_FAILURE",  Common.alert_resource.getText ( "REPLICATION_AUTHORIZATION_FAILURE"),72);
    addAlertResource("ALERT_REPLICATION_ISCSI_PROTOCOL_MISMATCH",    Common.alert_resource.getText ( "REPLICATION_ISCSI_PROTOCAL_MISMATCH"),73);
    addAlertResource("ALERT_REPLICATION_TOO_MANY_CONNECTIONS",  Common.alert_resource.getText ( "REPLICATION_TOO_MANY_CONNECTIONS"),74);
    addAlertResource("ALERT_REPLICATION_TARGET_NOT_FOUND",  Common.alert_resource.getText ( "REPLICATION_TARGET_NOT_FOUND"),75);
    addAlertResource("ALERT_REPLICATION_TARGET_OUT_OF_RESOURCES",  Common.alert_resource.getText ( "REPLICATION_TARGET_OUT_OF_RESOURCES"),76);
    addAlertResource("ALERT_REPLICATION_TARGET_SERVICE_UNAVAILABLE",  Common.alert_resource.getText ( "REPLICATION_TARGET_SERVICE_UNAVAILABLE"),77);
    addAlertResource("ALERT_REPLICATION_TARGET_ERROR",  Common.alert_resource.getText ( "REPLICATION_TARGET_ERROR"),78);
    addAlertResource("ALERT_REPLICATION_TARGET_LOGIN_FAILURE",  Common.alert_resource.getText ( "REPLICATION_TARGET_LOGIN_FAILURE"),79);
    addAlertResource("ALERT_REPLICATION_LOG_VOLUME_FAILED",  Common.alert_resource.getText ( "ALERT_REPLICATION_LOG_VOLUME_FAILED"),80);
    addAlertResource("ALERT_REPLICATION_SOURCE_VOLUME_FAILED",  Common.alert_resource.getText ( "REPLICATION_SOURCE_VOLUME_FAILED"),81);
    addAlertResource("ALERT_REPLICATION_SOURCE_OR_LOG_VOLUME_FAILED",  Common.alert_resource.getText ( "ALERT_REPLICATION_SOURCE_OR_LOG_VOLUME_FAILED"),82);


    addAlertResource("ALERT_SNMP_INIT_ERROR",  Common.alert_resource.getText ( "SNMP_INIT_ERROR"),83);
    addAlertResource("BELOW_THRESHOLD_SPARE_DISKS",  Common.alert_resource.getText ( "BELOW_THRESHOLD_SPARE_DISKS"),84);

    addAlertResource("ALERT_INITIATOR_REACHED_MAX",  Common.alert_resource.getText ( "INITIATOR_REACHED_MAX"),85);
    addAlertResource("ALERT_LU_CAPACITY_MISMATCH",  Common.alert_resource.getText ( "LUN_CAPACITY_MISMATCH"),86);
    addAlertResource("ALERT_TARGET_LOGIN_FAILURE",  Common.alert_resource.getText ( "TARGET_LOGIN_FAILURE"),87);
    addAlertResource("ALERT_LU_CONFIG_ERROR",  Common.alert_resource.getText ( "TARGET_LUN_CONFIG_ERROR"),88);
    addAlertResource("MGMT_VOLUME_CREATE_FAILED",  Common.alert_resource.getText ( "MGMT_VOLUME_CREATE_FAILED"),89);
    addAlertResource("NON_REALM_LU",  Common.alert_resource.getText ( "NON_REALM_LU"),90);
    addAlertResource("ALERT_LU_NO_COMM",  Common.alert_resource.getText ( "LU_NO_COMM"),91);

    addAlertResource("BACK_END_PARTIAL_BLACKOUT",  Common.alert_resource.getText ( "BACK_END_PARTIAL_BLACKOUT"),92);
    addAlertResource("VOLUME_CLONE_FAILED",  Common.alert_resource.getText ( "VOLUME_CLONE_FAILED"),93);
    addAlertResource("MIDPLANE_CORRUPTED",  Common.alert_resource.getText ( "MIDPLANE_CORRUPTED"),94);
    addAlertResource("REPLICATION_DIRTY",  Common.alert_resource.getText ( "REPLICATION_DIRTY"),95);
    addAlertResource("TEMPORARY_CONNECTION_FAILURE",  Common.alert_resource.getText ( "TEMPORARY_CONNECTION_FAILURE"),96);
    addAlertResource("SNAPSHOT_FAILED",  Common.alert_resource.getText ( "SNAPSHOT_FAILED"),97);
    addAlertResource("CLONE_OR_DISKGROUP_SYNCHRONIZATION_SUSPENDED_ERROR",  Common.alert_resource.getText ( "CLONE_OR_DISKGROUP_SYNCHRONIZATION_SUSPENDED_ERROR"),98);
    addAlertResource("INTERFACE_NEGOTIATION_FAULT",  Common.alert_resource.getText ( "INTERFACE_NEGOTIATION_FAULT"),99);
    addAlertResource("REPLICATION_DELETE_ERROR",  Common.alert_resource.getText ( "REPLICATION_DELETE_ERROR"),100);
    addAlertResource("ONLINE_DISK_FAILURE",  Common.alert_resource.getText ( "ONLINE_DISK_FAILURE"),101);
    addAlertResource("TIME_SYNC_ERROR",  Common.alert_resource.getText ( "TIME_SYNC_ERROR"),102);

    addAlertResource("SNAPSHOT_JOB_EXPIRED",  Common.alert_resource.getText ( "SNAPSHOT_JOB_EXPIRED"),103);
    addAlertResource("SNAPSHOT_JOB_FAILED",  Common.alert_resource.getText ( "SNAPSHOT_JOB_FAILED"),104);
    addAlertResource("DISKGROUP_SYNCHRONIZATION", Common.alert_resource.getText ("DISKGROUP_SYNCHRONIZATION"),105);
    addAlertResource("DISKGROUP_SYNCHRONIZATION_SUSPENDED",  Common.alert_resource.getText ( "DISKGROUP_SYNCHRONIZATION_SUSPENDED"),106);

    addAlertResource("SINGLE_MGMT_VOLUME_MEMBER",  Common.alert_resource.getText ( "SINGLE_MGMT_VOLUME_MEMBER"),107);
    addAlertResource("ISCSI_REMOVE_TARGET_FAILED",  Common.alert_resource.getText ( "ISCSI_REMOVE_TARGET_FAILED"),108);
    addAlertResource("FRONT_END_PARTIAL_BLACKOUT",  Common.alert_resource.getText ( "FRONT_END_PARTIAL_BLACKOUT"),109);
    addAlertResource("TEAM_MEMBER_IN_BACKUP_MODE",  Common.alert_resource.getText ( "TEAM_MEMBER_IN_BACKUP_MODE"),110);
    addAlertResource("SNAPSHOT_ROLLBACK_FAILED",  Common.alert_resource.getText ( "SNAPSHOT_ROLLBACK_FAILED"),111);

    addAlertResource("INVALID_UPS_NAME",  Common.alert_resource.getText ( "INVALID_UPS_NAME"),112);
    addAlertResource("DISK_SLOW",  Common.alert_resource.getText ( "DISK_SLOW"),113);
    addAlertResource("IO_PATH_CONFIG_FAILED",  Common.alert_resource.getText ( "IO_PATH_CONFIG_FAILED"),114);
    addAlertResource("DISK_ERASING_QUEUED",  Common.alert_resource.getText ( "DISK_ERASING_QUEUED"),115);
    addAlertResource("RAID6_EXCEEDED_NUMBER_OF_CONTROLLERS",  Common.alert_resource.getText ( "RAID6_EXCEEDED_NUMBER_OF_CONTROLLERS"),116);

    addAlertResource("RAID6_REPLAY_FAILED",  Common.alert_resource.getText ( "RAID6_REPLAY_FAILED"),117);
    addAlertResource("RAID6_THIRD_MEMBER_FAILED",  Common.alert_resource.getText ( "RAID6_THIRD_MEMBER_FAILED"),118);
    addAlertResource("RAID6_PARITY_SCAN_ERROR",  Common.alert_resource.getText ( "RAID6_PARITY_SCAN_ERROR"),119);

    addAlertResource("ENCL_POWER_SUPPLY0_FAILED",  Common.alert_resource.getText ( "ENCL_POWER_SUPPLY0_FAILED"),120);
    addAlertResource("ENCL_POWER_SUPPLY1_FAILED",  Common.alert_resource.getText ( "ENCL_POWER_SUPPLY1_FAILED"),121);
    addAlertResource("ENCL_TEMP1_HIGH",  Common.alert_resource.getText ( "ENCL_TEMP1_HIGH"),122);
    addAlertResource("ENCL_TEMP2_HIGH",  Common.alert_resource.getText ( "ENCL_TEMP2_HIGH"),123);
    addAlertResource("ENCL_TEMP1_CRIT",  Common.alert_resource.getText ( "ENCL_TEMP1_CRIT"),124);
    addAlertResource("ENCL_TEMP2_CRIT",  Common.alert_resource.getText ( "ENCL_TEMP2_CRIT"),125);
    addAlertResource("ENCL_FAN1_FAILED",  Common.alert_resource.getText ( "ENCL_FAN1_FAILED"),126);
    addAlertResource("ENCL_FAN2_FAILED",  Common.alert_resource.getText ( "ENCL_FAN2_FAILED"),127);
    addAlertResource("DISK_MISSING",  Common.alert_resource.getText ( "DISK_MISSING"),128);
    addAlertResource("DISK_FAILED",  Common.alert_resource.getText ( "DISK_FAILED"),129);
    addAlertResource("DISK_BAD_BLOCKS",  Common.alert_resource.getText ( "DISK_BAD_BLOCKS"),130);

    addAlertResource("RAID_BUILDING",  Common.alert_resource.getText ( "RAID_BUILDING"),131);
    addAlertResource("RAID_DEGRADED",  Common.alert_resource.getText ( "RAID_DEGRADED"),132);
    addAlertResource("RAID_UNHEALTHY",  Common.alert_resource.getText ( "RAID_UNHEALTHY"),133);
    addAlertResource("UNSUPPORTED_RAID_POLICY",  Common.alert_resource.getText ( "UNSUPPORTED_RAID_POLICY"),134);

    addAlertResource("DISK_CONTROLLER0_FAILED", Common.alert_resource.getText ( "DISK_CONTROLLER0_FAILED"),135);
    addAlertResource("DISK_CONTROLLER1_FAILED", Common.alert_resource.getText ( "DISK_CONTROLLER1_FAILED"),136);
    addAlertResource("PARTIAL_COMMUNICATION_FAULT0", Common.alert_resource.getText ( "PARTIAL_COMMUNICATION_FAULT0"),137);
    addAlertResource("PARTIAL_COMMUNICATION_FAULT1", Common.alert_resource.getText ( "PARTIAL_COMMUNICATION_FAULT1"),138);
    addAlertResource("EXPANSION_PS0_FAILED", Common.alert_resource.getText ( "POWER_SUPPLY0_FAILED"),139);
    addAlertResource("EXPANSION_PS1_FAILED", Common.alert_resource.getText ( "POWER_SUPPLY1_FAILED"),140);
    addAlertResource("EXPANSION_TEMP0_HIGH", Common.alert_resource.getText ( "EXPANSION_TEMP0_HIGH"),141);
    addAlertResource("EXPANSION_TEMP1_HIGH", Common.alert_resource.getText ( "EXPANSION_TEMP1_HIGH"),142);

    addAlertResource("MGMT_SSL_FAILURE", Common.alert_resource.getText ( "MGMT_SSL_FAILURE"),143);

    addAlertResource("ALERT_RATE_HIGH_THRESHOLD_REACHED",  Common.alert_resource.getText ( "ALERT_RATE_HIGH_THRESHOLD_REACHED"),144);
    addAlertResource("ALERT_RATE_LOW_THRESHOLD_REACHED",  Common.alert_resource.getText ( "ALERT_RATE_LOW_THRESHOLD_REACHED"),145);
    addAlertResource("ALERT_CAPACITY_HIGH_THRESHOLD_REACHED",  Common.alert_resource.getText ( "ALERT_CAPACITY_HIGH_THRESHOLD_REACHED"),146);
    addAlertResource("ALERT_CAPACITY_LOW_THRESHOLD_REACHED",  Common.alert_resource.getText ( "ALERT_CAPACITY_LOW_THRESHOLD_REACHED"),147);

    addAlertResource("BACKEND_IP_ADDR_MISMATCH", Common.alert_resource.getText ( "BACKEND_IP_ADDR_MISMATCH"),148);
    addAlertResource("RAID5_SECOND_MEMBER_FAILED", Common.alert_resource.getText ( "RAID5_SECOND_MEMBER_FAILED"),149);

    addAlertResource("DISK_IO_ERROR", Common.alert_resource.getText ( "DISK_IO_ERROR"),150);
    addAlertResource("SAS_INTERFACE_NO_COM", Common.alert_resource.getText ( "SAS_INTERFACE_NO_COM"),151);

    addAlertResource("SYSTEM_MAC_ADDR_CHANGED", Common.alert_resource.getText ( "SYSTEM_MAC_ADDR_CHANGED"),152);


    addAlertResource("CONTROLLER_COMMUNICATION_FAULT", Common.alert_resource.getText ( "CONTROLLER_COMMUNICATION_FAULT"),153);
    addAlertResource("ENCL_COMMUNICATION_FAULT", Common.alert_resource.getText ( "ENCL_COMMUNICATION_FAULT"),154);
    addAlertResource("UPS_COMMUNICATION_FAULT", Common.alert_resource.getText ( "UPS_COMMUNICATION_FAULT"),155);

    addAlertResource("RAID_DATA_LOSS", Common.alert_resource.getText("RAID_DATA_LOSS"),156);

    addAlertResource("LOG_DISK_PASSES_ABOVE_THRESHOLD", Common.alert_resource.getText("LOG_DISK_PASSES_ABOVE_THRESHOLD"),157);
    addAlertResource("LOG_DISK_ERROR", Common.alert_resource.getText("LOG_DISK_ERROR"),158);
    addAlertResource("LOG_DISK_FULL", Common.alert_resource.getText("LOG_DISK_FULL"),159);
    addAlertResource("MIXED_SIZE_DISKS", Common.alert_resource.getText("MIXED_SIZE_DISKS"),160);

    addAlertResource("DISK_SMART_FAIL", Common.alert_resource.getText("DISK_SMART_FAIL"),161);

    addAlertResource("DUPLICATE_DISK_DETECTED", Common.alert_resource.getText("DUPLICATE_DISK_DETECTED"),162);

    addAlertResource("REALM_IS_UP", Common.alert_resource.getText("REALM_IS_UP"),163);

    addAlertResource("WIRING_FAILURE", Common.alert_resource.getText("WIRING_FAILURE"),164);

    addAlertResource("DISK_SUPPRESS_IO_ERRORE", Common.alert_resource.getText("DISK_SUPPRESS_IO_ERROR"),164);

    addAlertResource ("CRITICAL_VSADMIN", Common.alert_resource.getText ("CRITICAL_VSADMIN"),500);
   }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Date date) {
    // A null date records the current time, so after this call the timestamp is never null.
    if (date != null) {
      timestamp = date;
    } else {
      timestamp = new Date();
    }
  }

  /**
   * Formats the stored timestamp. The default pattern prints day name, date, time and zone in the
   * realm's time zone and the default locale. For the OEM brand key, the numeric year-month-day
   * pattern is used instead, with no zone shown and the JVM's default time zone. getRealm is
   * called before the brand is checked, so a realm is needed either way.
   */
  public String getTimestampString() {
    String dateString = "";
    DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
    df.setTimeZone(java.util.TimeZone.getTimeZone(getRealm().getTimeZone()));
    String h3cdateString = "";
    DateFormat df_H3C = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if( Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()) )
      {
        h3cdateString = df_H3C.format(timestamp);
        dateString = h3cdateString;
      }
    else
      {
        dateString = df.format(timestamp);
      }
    
    return dateString;
  }

  public void setTimestampString(String timestampString) {
    // Parses with the same pattern getTimestampString prints for the current brand. Locale.US
    // fixes the day and month names that the default pattern accepts to English ones, whatever the
    // default locale is.
    DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
    df.setTimeZone(java.util.TimeZone.getTimeZone(getRealm().getTimeZone()));
    DateFormat df_H3C = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      if( Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()) )
        {
          timestamp = df_H3C.parse(timestampString);
        }
      else
        {
          timestamp = df.parse(timestampString);
        }
    } catch (ParseException e) {
      // Text that does not parse is not rejected. The warning is logged only in debug builds, and
      // the timestamp becomes the current time.
      if (Bug.DEBUGWARN) {
        Bug.warn("Alert: Current time set as timestamp for "+getName()+".  provided date "
           +timestampString+" was incorrect format");
      }
      timestamp = new Date();
    }
  }

  public String getAlertId() {
    if (alertId == null) {
      return "";
    }
    return alertId;
  }

  void setAlertId(String alertId) {
    this.alertId = alertId;
  }

  public Date getAcknowledged() {
    return acknowledged;
  }

  public void setAcknowledged(Date date) {
    // A null date records the current time. The isAcknowledged flag is not touched; only
    // setAcknowledgedString and copy change it.
    if (date != null) {
      acknowledged = date;
    } else {
      acknowledged = new Date();
    }
  }

  /** Translate auto clearable flag into appropriate string. */
  public void setAutoClear(String text) {
    // Only the text yes, in any case, turns the flag on; "no", "true", "1" and null all turn it
    // off. Each call also picks the matching localized label.
    if ("yes".equalsIgnoreCase(text)) {
      autoClearable = true;
      autoClearString = Common.resource.getText("alertPropertyPanel_ALERT_AUTOCLEAR_YES");
    } else {
      autoClearable = false;
      autoClearString = Common.resource.getText("alertPropertyPanel_ALERT_AUTOCLEAR_NO");
    }
  }

  public boolean isAutoClearable() {
    if (autoClearable) {
      return true;
    }
    return false;
  }

  /** Return appropriate string. */
  public String getAutoClearString() {
    // Null until setAutoClear has been called at least once.
    return autoClearString;
  }

  /** Return localized string. */
  public String getLocalizedAcknowledged() {
    // Same text as getAcknowledgedString, so it is empty while the alert is not acknowledged.
    return getAcknowledgedString();
  }
  
  public boolean isAcknowledged() {
    return isAcknowledged;
  }

  public void setAcknowledgedString(String date) {
    if (date == null) {
      isAcknowledged = false;
      acknowledged = null;
    }
    // After spaces are stripped, the placeholders "---", "--", "0" and the empty string clear both
    // the flag and the date.
    date = IStringUtil.stripSpaces(date);
    if (date.equals("---") || date.equals("--") || date.equals("0") || date.equals("")) {
      isAcknowledged = false;
      acknowledged = null;
    } else {
      // Only the first real date is parsed. Later non-placeholder values, even different dates,
      // are ignored until a placeholder clears the state.
      if (isAcknowledged) {
        return; /* already acknowledged, keep the existing ack timestamp */
      }
      // The flag is set before parsing, so a date that fails to parse still counts as an
      // acknowledgement and is given the current time in the catch below.
      isAcknowledged = true;
      DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
      df.setTimeZone(java.util.TimeZone.getTimeZone(getRealm().getTimeZone()));
      DateFormat df_H3C = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        if( Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()) )
          {
            acknowledged = df_H3C.parse(date);
          }
        else
          {
            acknowledged = df.parse(date);
          }
      } catch (ParseException e) {
        if (Bug.DEBUGWARN) {
          Bug.warn("Alert: Current time set as acknowledged for "+getName()+".  provided date "
                   + date +" was incorrect format");
        }
        acknowledged = new Date();
      }
    }
  }

  public String getAcknowledgedString() {
    // Returns an empty string when there is no acknowledgement, before any realm lookup. Otherwise
    // it follows the same brand and time-zone rules as getTimestampString.
    if (acknowledged == null) {
      return "";
    }
    String dateString = "";
    DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
    df.setTimeZone(java.util.TimeZone.getTimeZone(getRealm().getTimeZone()));
    String h3cdateString = "";
    DateFormat df_H3C = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if( Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()) )
      {
        h3cdateString = df_H3C.format(acknowledged);
        dateString = h3cdateString;
      }
    else
      {
        dateString = df.format(acknowledged);
      }

    return dateString;
  }

  protected void setManagedObject(ManagedObject mo) {
    // Only the key is kept, and a null object clears it.
    this.alert_owner_key = (mo != null) ? mo.getKey() : null;
  }




  public ManagedObject getManagedObject() {
    // The owner is looked up by key in object_cache on every call, so the result comes from the
    // cache rather than from a reference kept by the alert.
    if (alert_owner_key == null) return null;
    return object_cache.get(alert_owner_key);
  }
  
  void setOwnerObjectKey(ManagedKey key) {
    // Sets the key as given, with no check. copy uses it to carry the owner key across.
    this.alert_owner_key = key;
  }

   ManagedKey getOwnerObjectKey() {
    return alert_owner_key;
  }
  
  /** Reorders the date string tokens and attaches the realm's timezone to it. */
  private String parseDateString(String date) {
    // Expects at least six space-separated tokens and throws NoSuchElementException with fewer.
    // Tokens A B C D E F come out as "A B C F D" followed by the realm's time zone, and anything
    // after the sixth token is ignored.
    StringTokenizer st = new StringTokenizer(date);
    String day = st.nextToken();
    String month = st.nextToken();
    String date_day = st.nextToken();
    String time = st.nextToken();
    st.nextToken(); /* fifth token is dropped */
    String year = st.nextToken();
    StringBuffer buf = new StringBuffer();
    buf.append(day);
    buf.append(" ");
    buf.append(month);
    buf.append(" ");
    buf.append(date_day);
    buf.append(" ");
    buf.append(year);
    buf.append(" ");
    buf.append(time);
    buf.append(" ");
    buf.append(getRealm().getTimeZone());
    return buf.toString();
  }
  
  /** Call to acknowledge the alert. */
  public void acknowledgeIt() {
    // Sends the raw alertId with the session. isAcknowledged and acknowledged are left untouched
    // by this method.
    AlertFactory.acknowledgeAlert(getSession(),alertId);
  }

  /** Call to clear the alert. */
  public CommandReply clearAlert() {
    // Returns the factory's CommandReply as it comes back. No field of this alert is changed.
    return AlertFactory.clearAlert(getSession(),alertId);
  }

}
