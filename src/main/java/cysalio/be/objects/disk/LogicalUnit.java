package cysalio.be.objects.disk;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISize;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * LogicalUnit represents a Dino LUN
 */
public class LogicalUnit extends ManagedObject {
  private ISize capacity = null;
  private ISize usable_capacity = null;
  private IPAddress target_ip = null;
  private IPAddress target_ip_2 = null;
  private boolean has_alert = false;
  /**
   * -1 means the alert count is unknown: it was never set, or the last alert string failed to
   * parse.
   */
  private int alert_qty = -1;
  /**
   * String fields start empty, and their setters turn null into "", so their getters return
   * non-null. config_type is the exception and may hold null.
   */
  private String enclosure_id = "";
  private String policy = "";
  private String target_name = "";
  private String config_type = "";
  private String assigned_initiator = "";
  private String assigned_module = "";
  private Boolean isUsedByManagementVolume = IConstants.FALSE;
  
  /**
   * The localized yes and no texts are read once when the class loads. Common.resource must
   * therefore be ready before LogicalUnit is first used, and later resource changes are not seen
   * here.
   */
  private static String no_VALUE = Common.resource.getText("no_VALUE");
  private static String yes_VALUE = Common.resource.getText("yes_VALUE");

  /**
   * Constructs a <code>LogicalUnit</code> object.
   *
   * @param id       LUN ID.
   * @param name     The LUN name.
   * @param dnsname  The DNS name.
   *
   * @see ManagedObject
   */
  public LogicalUnit(String id, String name, String dnsname) {
    super(id, name, dnsname);
  }

  /**
   * Copies the state of a <code>LogicalUnit</code> to this one.
   *
   * @param lu  The <code>LogicalUnit</code> from which to copy the state.
   *
   * @see ManagedObject
   */
  public void copy(LogicalUnit lu) {
    // lu must be non-null. Both target IPs are copied, so a missing second address on lu clears
    // the one held here.
    super.copy(lu);
    setStatus(lu.getStatus());
    setAlertQuantity(lu.getAlertQuantity());
    setCapacity(lu.getCapacity());
    setUsableCapacity(lu.getUsableCapacity());
    setEnclosureId(lu.getEnclosureId());
    setHasAlert(lu.hasAlert());
    setTargetIP(lu.getTargetIP());
    setTargetIP2(lu.getTargetIP2());
    setStatus(lu.getStatus());
    setTargetName(lu.getTargetName());
    setConfigType(lu.getConfigType());
    setPolicy(lu.getPolicy());
    if (lu.isManagementVolumeLogicalUnit())
      setManagementVolumeLogicalUnitValue(IConstants.TRUE);
    else
      setManagementVolumeLogicalUnitValue(IConstants.FALSE);
    setAssignedInitiator(lu.getAssignedInitiator());
    setAssignedModule(lu.getAssignedModule());
  }

  /**
   * Two logical units are equal when their IDs are equal.
   */
  public boolean equals(LogicalUnit lu) {
    if (lu == null)
      return false;

    // Only IDs are compared; names and all other fields are ignored. This object's ID must be
    // non-null.
    if (getId().equals(lu.getId()))
      return true;
    else
      return false;
  }

  /**
   * Returns alert status.
   *
   * @return TRUE if an alert exists otherwise FALSE.
   *
   * @see ManagedObject
   */
  public boolean hasAlert() { return has_alert; }

  /**
   * Alters the alert status.
   *
   * @param has_alert  The new alert status.
   *
   * @see ManagedObject
   */
  public void setHasAlert(boolean has_alert) { this.has_alert = has_alert; }

  /**
   * Returns the number of alerts this <code>LUN</code> has.
   *
   * @return The number of alerts this <code>LUN</code> has.
   *
   */
  public int getAlertQuantity() { return alert_qty; }

  /**
   * Sets the number of alerts.
   *
   * @param alert_qty  The number of alerts.
   *
   */
  public void setAlertQuantity(int alert_qty) { this.alert_qty = alert_qty; }

  /**
   * Retrieves the <code>Health</code> object for this <code>LUN</code>.
   *
   * @return  A <code>Health</code> object.
   *
   * @see Health
   *
   */
  public Health getHealth() {
    if (status == null) {
      if (Bug.DEBUGWARN)
        Bug.warn("LogicalUnit status is null for logical unit " + this);
      return Health.UNKNOWN;
    }
    // Matches ignore case. INITIALIZING counts as healthy and Offlining as offline. Any other
    // non-null status falls through to UNKNOWN with a warning.
    if (status.equalsIgnoreCase("Healthy") || status.equalsIgnoreCase("INITIALIZING"))
      return Health.HEALTHY;
    else if (status.equalsIgnoreCase("Offline") || status.equalsIgnoreCase("Offlining"))
      return Health.OFFLINE;
    else if (status.equalsIgnoreCase("Degraded"))
      return Health.DEGRADED;
    else if (status.equalsIgnoreCase("failed"))
      return Health.FAILED;
    else {
      if (Bug.DEBUGWARN) {
        Bug.warn("LogicalUnit " + this + " health is " + status
          + ", reported as UNKNOWN");
      }
      return Health.UNKNOWN;
    }
  }

  /**
   * Retrieves the <code>Type</code> of this object as defined in the
   * <code>IConstants</code>.
   *
   * @return  The <code>Type</code> of this object.
   *
   * @see IConstants
   *
   */
  public int getType() { return ManagedType.logicalUnitType; }

  /**
   * Returns the name of the <code>LUN</code>.
   *
   * @return The name of the <code>LUN</code>.
   *
   */
  public String toString() {
    return name;
  }

  /**
   * Constructs a string representation of the <code>LUN</code> object.
   *
   * @return A string representation of the <code>LUN</code> object.
   *
   */
  public String paramString() {
    StringBuffer buf = new StringBuffer();
    buf.append("[LogicalUnit:name=");
    buf.append(name);
    buf.append(";id=");
    buf.append(id);
    buf.append(";capacity=");
    buf.append(getCapacity());
    buf.append(";enclosure=");
    buf.append(getEnclosureId());
    buf.append(";alerts=");
    buf.append(hasAlert());
    buf.append("]");
    return buf.toString();
  }

  /**
   * Returns the <code>array list</code> containing all the children of the LUN
   * of the specified <code>category</code>.
   *  
   * @param category The category of the children
   * @return The <code>array list</code> containing the children or null
   */
  public ArrayList getChildren(int category) {
    ArrayList list = null;

    // Category 22 gives the extents and 1 gives the disks. Any other category returns null, not an
    // empty list.
    switch(category) {
    case ManagedChildrenType.LOGICAL_UNIT_EXTENT_CHILDREN:
      list = getLogicalUnitExtents();
      break;
    case ManagedChildrenType.DISK_CHILDREN:
      list = getDisks();
      break;
    default:
      list = null;
    }
    return list;
  }
  
  /**
   * Sets the capacity of the <code>LUN</code> from a <code>String</code>
   * representing the capacity.
   *
   * @param capacity  The <code>LUN</code> capacity.
   */
  public void setCapacity(String capacity) throws NumberFormatException {
    // A NumberFormatException from building the size is declared and passes to the caller.
    this.capacity = new ISize(capacity);
  }

  /**
   * Sets the capacity of the <code>LUN</code> from a <code>ISize</code>
   * representing the capacity.
   *
   * @param capacity  The <code>LUN</code> capacity as an <code>ISize</code>
   */
  public void setCapacity(ISize capacity) { this.capacity = capacity; }

  /**
   * Returns the <code>LUN</code>'s total capacity.
   *
   * @return  The capacity of this <code>LUN</code>.
   * @see ISize
   *
   */
  public ISize getCapacity() { return this.capacity; }

  /**
   * Returns the value of <code>LUN</code>'s total capacity.
   *
   * @return  The capacity of this <code>LUN</code> as a <code>double</code>
   * @see ISize
   *
   */
  public double getCapacityValue() { return capacity.getSizeValue(); }

  /**
   * Sets the usable capacity of the <code>LUN</code> from a <code>String</code>
   * representing the usable capacity.
   *
   * @param capacity  The usable <code>LUN</code> capacity.
   */
  public void setUsableCapacity(String capacity) throws NumberFormatException {
    this.usable_capacity = new ISize(capacity);
  }

  /**
   * Sets the usable capacity of the <code>LUN</code> from a <code>ISize</code>
   * representing the usable capacity.
   *
   * @param capacity  The usable <code>LUN</code> capacity as an <code>ISize</code>
   */
  public void setUsableCapacity(ISize capacity) { this.usable_capacity = capacity; }

  /**
   * Returns the <code>LUN</code>'s usable capacity.
   *
   * @return  The usable capacity of this <code>LUN</code>.
   * @see ISize
   *
   */
  public ISize getUsableCapacity() { return this.usable_capacity; }

  /**
   * Returns the value of <code>LUN</code>'s usable capacity.
   *
   * @return  The usable capacity of this <code>LUN</code> as a <code>double</code>
   * @see ISize
   *
   */
  public double getUsableCapacityValue() { return usable_capacity.getSizeValue(); }

  /**
   * Sets the number of alerts for this <code>LUN</code> from a <code>String</code>
   * representing the number of alerts.
   *
   * @param alerts  The number of alerts.
   *
   */
  public void setHasAlerts(String alerts) {
    int iAlerts = 0;
    try {
      // "3" gives a count of 3 and an alert, while "0" or a negative number gives that count and
      // no alert. Null, empty or non-numeric text falls to the catch, which clears the alert and
      // sets the count to -1.
      iAlerts = Integer.parseInt(alerts);
      this.alert_qty = iAlerts;
      if (iAlerts > 0)
        has_alert = true;
      else
        has_alert = false;
    }
    catch (Exception e) {
      if (Bug.DEBUGWARN)
        Bug.warn("LogicalUnit(" + getName() + ") alerts value did not parse to an integer, alerts set to FALSE.");
      has_alert = false;
      this.alert_qty = -1;
    }
  }

  /**
   * Sets the alert status.
   *
   * @param has_alert  TRUE or FALSE to represent current alert status.
   *
   */
  public void setHasAlerts(boolean has_alert) { this.has_alert = has_alert; }

  /**
   * Sets the <code>LUN</code>'s target <code>IP</code> address from a <code>String</code>.
   *
   * @param ip   The new IP address
   *
   * @see #setTargetIP(IPAddress)
   *
   */
  public void setTargetIP(String ip) {
    StringTokenizer st = new StringTokenizer(ip, " ");

    if (st.countTokens() <= 1) {
      target_ip = IPAddress.getIPAddressFromString(ip);
      target_ip_2 = null;
    }
    else {
      target_ip = IPAddress.getIPAddressFromString(st.nextToken());
      target_ip_2 = IPAddress.getIPAddressFromString(st.nextToken());
    }
  }

  /**
   * Sets the <code>LUN</code>'s target <code>IP</code> address from a 
   * <code>IPAddress</code> object.
   *
   * @param target_ip  The new IP address
   *
   */
  public void setTargetIP(IPAddress target_ip) { this.target_ip = target_ip; }

  /**
   * Sets the <code>LUN</code>'s second target <code>IP</code> address
   * from a <code>IPAddress</code> object.
   *
   * @param target_ip_2  The new IP address
   * @see #setTargetIP(String)
   *
   */
  public void setTargetIP2(IPAddress target_ip_2) { this.target_ip_2 = target_ip_2; }


  /**
   * Returns the <code>LUN</code>'s first target <code>IP</code> address as a
   * <code>IPAddress</code> object.
   *
   * @return  The IP address.
   * @see IPAddress
   *
   */
  public IPAddress getTargetIP() { return this.target_ip; }
  
  /**
   * Returns the <code>LUN</code>'s second target <code>IP</code> address as a
   * <code>IPAddress</code> object.
   *
   * @return  The IP address.
   * @see IPAddress
   * @see #getTargetIP()
   *
   */

  public IPAddress getTargetIP2() { return this.target_ip_2; }

  /**
   * Returns the value of the <code>LUN</code>'s target <code>IP</code>
   * address.
   *
   * @return  The IP address as a <code>String</code>.
   * @see IPAddress
   *
   */
  public String getTargetIPValue() { return target_ip.toString(); }

  /**
   * Returns the value of the <code>LUN</code>'s second target <code>IP</code>
   * address.
   *
   * @return  The IP address as a <code>String</code>.
   * @see IPAddress
   * @see #getTargetIPValue()
   *
   */
  public String getTargetIP2Value() { return target_ip_2.toString(); }

  /**
   * Null is stored as an empty string, so getAssignedInitiator never returns null.
   */
  public void setAssignedInitiator(String assigned_initiator) {
    if (assigned_initiator == null) {
      this.assigned_initiator = "";
    }
    else {
      this.assigned_initiator = assigned_initiator;
    }
  }

  public String getAssignedInitiator() { return assigned_initiator; }
  
  /**
   * Null becomes an empty string here, as it does for the initiator.
   */
  public void setAssignedModule(String assigned_module) {
    if (assigned_module == null) 
      this.assigned_module = ""; 
    else
      this.assigned_module = assigned_module; 
  }
  public String getAssignedModule() { return assigned_module; }
  
  /**
   * Sets the <code>LUN</code>'s target name.
   *
   * @param target_name  The LUN's target name
   *
   */
  public void setTargetName(String target_name) {
    if (target_name == null) {
      this.target_name = "";
    }
    else {
      this.target_name = target_name;
    }
  }

  /**
   * Returns the <code>LUN</code>'s target name.
   *
   * @return  The <code>LUN</code>'s target name.
   *
   */
  public String getTargetName() { return target_name; }

  /**
   * Sets the <code>LUN</code>'s configuration type.
   *
   * @param config_type  The <code>LUN</code>'s configuration type
   *
   */
  public void setConfigType(String config_type) { this.config_type = config_type; }

  /**
   * Returns the <code>LUN</code>'s configuration type.
   *
   * @return  The <code>LUN</code>'s configuration type.
   *
   */
  public String getConfigType() { return config_type; }

  /**
   * config_type may be null because its setter stores null as is. Null counts as neither UNKNOWN
   * nor FOREIGN, and both checks ignore case.
   */
  public boolean isUnknownConfigType() {
    if (config_type == null)
      return false;

    if (config_type.equalsIgnoreCase("UNKNOWN"))
      return true;
    else
      return false;
  }

  public boolean isForeign() {
    if (config_type == null)
      return false;

    if (config_type.equalsIgnoreCase("FOREIGN"))
      return true;
    else
      return false;
  }
  
  /**
   * Returns the localized yes or no text for display, not a Boolean.
   */
  public Object getManagementVolumeLogicalUnit() {  
    if (isUsedByManagementVolume == IConstants.FALSE) {
      return no_VALUE;
    } else {
      return yes_VALUE;
    }
  }
  
  /**
   * Only "yes", in any case, sets the flag. Null, "no" and any other text clear it.
   */
  public void setManagementVolumeLogicalUnit(String managementVolumeLogicalUnit) {
    if ("yes".equalsIgnoreCase(managementVolumeLogicalUnit))
      isUsedByManagementVolume = IConstants.TRUE;
    else
      isUsedByManagementVolume = IConstants.FALSE;
  }
  
  public boolean isManagementVolumeLogicalUnit() {
    return isUsedByManagementVolume;
  }

  public void setManagementVolumeLogicalUnitValue(Boolean isUsedByManagementVolume) {
    this.isUsedByManagementVolume = isUsedByManagementVolume;
  }
  
  /**
   * Returns the <code>Enclosure</code> ID which contains this <code>LUN</code>.
   *
   * @return The <code>Enclosure</code> ID which contains this <code>LUN</code>.
   *
   */
  public String getEnclosureId() { return enclosure_id; }

  /**
   * Sets the <code>Enclosure</code> ID which contains this <code>LUN</code>.
   *
   * @param id The <code>Enclosure</code> ID which contains this <code>LUN</code>.
   *
   */
  public void setEnclosureId(String id) {
    if (id == null) {
      this.enclosure_id = "";
    }
    else {
      this.enclosure_id = id;
    }
  }

  /**
   * Returns the <code>Enclosure</code> which contains this <code>LUN</code>.
   *
   * @return The <code>Enclosure</code> which contains this <code>LUN</code>.
   *
   * @see Enclosure
   *
   */
  public Enclosure getEnclosure() {
    return EnclosureFactory.getDiskEnclosure(dnsname, enclosure_id);
  }

  /**
   * Returns the <code>Enclosure</code> Name which contains this <code>LUN</code>.
   *
   * @return The <code>Enclosure</code> Name which contains this <code>LUN</code>.
   *
   * @see Enclosure
   *
   */
  public String getEnclosureName() {
    // If the ID lookup finds nothing, enclosure_id is tried again as an enclosure name. When both
    // lookups fail, an empty string is returned.
    Enclosure enclosure = getEnclosure();
    if (enclosure == null)
      enclosure = EnclosureFactory.getEnclosureByNameHack(dnsname, enclosure_id);
    if (enclosure == null)
      return "";
    return enclosure.getName();
  }

  /**
   * Sets the policy of the <code>LUN</code>.
   *
   * @param policy The policy of the <code>LUN</code>.
   *
   */
  public void setPolicy(String policy) {
    if (policy == null) {
      this.policy = "";
    }
    else {
      this.policy = policy;
    }
  }

  /**
   * Returns the policy of the <code>LUN</code>.
   *
   * @return The policy of the <code>LUN</code>.
   *
   */
  public String getPolicy() { return policy; }

  /**
   *  Returns state information for this <code>LUN</code>.
   *
   * @return  TRUE or FALSE depending on the state of the <code>LUN</code>.
   *
   */
  public boolean isOnline() {
    // A null status counts as not online.
    if (status == null) {
      if (Bug.DEBUGWARN)
        Bug.warn("LogicalUnit(isOnline):: Status for lun is null");
      return false;
    }
    // This match is exact-case, unlike getHealth. Only Offline and Offlining count as down, so
    // failed or degraded units still report online.
    if (status.equals("Offline") || status.equals("Offlining"))
      return false;
    else
      return true;
  }

  /**
   *  Returns state information for this <code>LUN</code>.
   *
   * @return  TRUE or FALSE depending on the state of the <code>LUN</code>.
   *
   */
  public boolean isFailed() {
    if (status == null) {
      if (Bug.DEBUGWARN)
        Bug.warn("LogicalUnit(isFailed):: Status for lun is null");
      return false;
    }
    if (status.equalsIgnoreCase("failed"))
      return true;
    else
      return false;
  }

  /**
   *  Returns an <code>ArrayList</code> of all <code>LUN Extents</code> 
   *  for this <code>LUN</code>.
   *
   * @return  An <code>ArrayList</code> of all <code>LUN Extents</code> 
   *  for this <code>LUN</code>.
   *
   * @see LogicalUnitFactory
   */
  public ArrayList getLogicalUnitExtents() {
    return LogicalUnitFactory.getLogicalUnitExtents(getDnsName(), getName());
  }

  /**
   *  Returns an <code>ArrayList</code> of <code>Disks</code> that comprise 
   *  this <code>LUN</code>.
   *
   * @return  An <code>ArrayList</code> of <code>Disks</code> that comprise 
   *  this <code>LUN</code>.
   *
   * @see LogicalUnitFactory
   */
  public ArrayList getDisks() {
    return LogicalUnitFactory.getLogicalUnitDisks(getDnsName(), getName());
  }


  public CommandReply rename(String new_name) {
    // LUN commands address the unit by its name, not its ID, through this object's session.
    return LogicalUnitFactory.renameLogicalUnit(getSession(), getName(), new_name);
  }

  public CommandReply online() {
    return LogicalUnitFactory.onlineLogicalUnit(getSession(), getName());
  }

  public CommandReply offline(boolean force) {
    return LogicalUnitFactory.offlineLogicalUnit(getSession(), getName(), force);
  }

  public CommandReply delete() {
    return LogicalUnitFactory.deleteLogicalUnit(getSession(), getName());
  }

  public CommandReply setLUType(String type) {
    return LogicalUnitFactory.setLogicalUnitType(getSession(), getName(), type);
  }

  public CommandReply setLUType(String type, String volume_name) {
    return LogicalUnitFactory.setLogicalUnitType(getSession(), getName(), type, volume_name);
  }

  public CommandReply setLUPolicy(String policy) {
    return LogicalUnitFactory.setLogicalUnitPolicy(getSession(), getName(), policy);
  }

  public CommandReply modifyLUPolicy(String policy) {
    return LogicalUnitFactory.modifyLogicalUnitPolicy(getSession(), getName(), policy);
  }

  public CommandReply reset() {
    return LogicalUnitFactory.resetLogicalUnit(getSession(), getName());
  }

}
