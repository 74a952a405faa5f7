package cysalio.be.objects.disk;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

/**
 * LogicalUnitCategory represents a parent-like grouping for the organization
 * of Dino LUNs.
 */
public class LogicalUnitCategory extends ManagedCategory {

  private static IResource resource = null;

  private int total_logical_units = 0;

/**
 * Constructs a <code>LogicalUnitCategory</code> object.
 *
 * @param dnsname The DNS name of the Dino
 *
 * @see ManagedCategory
 *
 */
  public LogicalUnitCategory(String dnsname) {
    super(dnsname);

    // The resource is cached in a static field on first construction and shared by every instance.
    if (resource == null) {
      resource = Common.resource;
    }

    name = resource.getText("LOGICAL_UNIT_CATEGORY");
    // ID and name are both set to the localized category text.
    id = name;
  }


  /**
   * Indicates whether or not this <code>LogicalUnitCategory</code>
   * has an alert against it.
   *
   * @return  FALSE - the <code>LogicalUnitCategory</code> object does not maintain
   * alerts.
   */
  public boolean hasAlert() { return false; }

  /**
   * Returns the number of <code>LogicalUnits</code> that exist for this 
   * <code>LUN Category</code>.
   * 
   * @return The total number of <code>LogicalUnits</code> for this <code>Dino</code>.
   *
   */
  public String getTotalLogicalUnits() { return Integer.toString(total_logical_units); }
  

  /**
   * Returns the type of this <code>LogicalUnitCategory</code> object.
   *
   * @return  The logical unit category type.
   */
  public int getType() { return ManagedType.logicalUnitCatType; }

  /**
   * Returns an <code>ArrayList</code> of <code>LUN</code>s that are children 
   * of this <code>Dino</code>.
   *
   * @param dnsname The DNS name of the Dino
   *
   * @return  An <code>ArrayList</code> of <code>LogicalUnit</code>s.
   * @see ManagedObject
   * @see ArrayList
   *
   */
  public ArrayList getChildren(String dnsname) {
    return getLogicalUnits(dnsname);
  }

  /**
   * Returns an <code>ArrayList</code> of <code>LogicalUnit</code> objects.
   *
   * @param dnsname The DNS name of the Dino
   *
   * @return  An <code>ArrayList</code> of <code>LogicalUnit</code> objects.
   * @see ArrayList
   *
   */
  public ArrayList getLogicalUnits(String dnsname) {
    ArrayList luns;

    luns = LogicalUnitFactory.getLogicalUnits(dnsname);
    // Every fetch resets the count from the factory list, discarding adjustments made by add and
    // remove.
    total_logical_units = luns.size();
    return luns;
  }

  public void addLogicalUnit(LogicalUnit lun) {
    // Only the count changes, and the argument is ignored. The total holds until the next
    // getLogicalUnits call resets it.
    total_logical_units++;
  }

  public void removeLogicalUnit(LogicalUnit lun) {
    total_logical_units--;
  }

}
