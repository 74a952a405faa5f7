/*
 * Holds one extent as a managed object: a range between low and high block values, its size and
 * block size, an extent type code, policy strings and stripe or RAID6 member numbers, plus a link
 * to its owning Volume. Each bound setter stores the bound twice, as a display string and as a raw
 * number. Size is recomputed from the raw numbers once both bounds are known. The managed key is
 * fixed on the first getKey call, so bounds should be set before that call. copy and clone carry
 * over only bounds, sizes and status.
 */
package cysalio.be.objects.volume;

import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.ISize;

public class Extent extends ManagedObject {

  // Extent types
  public static final int EXTENT_VOLUME = 1;
  public static final int EXTENT_SNAPSHOT = 2;
  public static final int EXTENT_MIRROR = 3;
  public static final int EXTENT_SNAPSHOTPOOL = 4;
  public static final int EXTENT_REPLICATION_LOG = 5;
  public static final int EXTENT_FREE = 6;
  public static final int EXTENT_ALLOCATED = 7;

  // Source types
  public static final int SOURCE_DISK = 201;
  public static final int SOURCE_VIRTUAL_DISK = 202;

  Volume volume = null;

  private String low = null;
  /**
   * -1 marks an unset bound; the setters recompute size only when the other bound's value is above
   * -1.
   */
  private double low_value = -1;
  private String high = null;
  private double high_value = -1;
  private ISize size = null;
  private ISize blocksize = null;

  // managedObject
  private int type = EXTENT_FREE;

  private int extentType = EXTENT_FREE;
  private String extentParentType = null;
  private String extentSurface = "";

  // info about virtual_disks extents
  private String virtual_disk_policy = "";

  // info about disks extents
  private String disk_policy = "";

  // stripe member order number in stripeset
  private String stripeMemberNumber = "";

  // raid 6 member order number in raid6 set
  private String raid6MemberNumber = "";

  // source type
  private int source_type = SOURCE_DISK;

  public Extent(String id,
                String name,
                String dnsName) {
    super(id, name, dnsName);
  }

  /**
   * Compares by managed key only, so a null argument or one with no key never matches.
   */
  public boolean equals(Extent extent){
    if(extent == null) return false;
    if(extent.getKey() == null) return false;
    if(extent.getKey().equals(getKey()))
      return true;
    else
      return false;
  }

  /**
   * Copies block size, size, both forms of each bound and status on top of the inherited copy.
   * Extent type, surface, parent type, policies, member numbers and the volume link keep this
   * object's values.
   */
  public void copy(Extent extent) {
    super.copy(extent);
    this.setBlockSize(extent.getBlockSize());
    this.setSize(extent.getSize());
    this.high = extent.high;
    this.high_value = extent.high_value;
    this.low = extent.low;
    this.low_value = extent.low_value;
    this.setStatus(extent.getStatus());
  }

  /**
   * Builds a fresh Extent with the same id, name and dns name and fills it through copy, so the
   * clone holds only what copy transfers.
   */
  public Object clone() {
    Extent extent = new Extent(this.getId(), this.getName(), this.getDnsName());
    extent.copy(this);
    return extent;
  }

  public ManagedKey getManagedKey(String dnsName) {
    return getKey(dnsName);
  }

  /**
   * The key is built once on first use. Later changes to name or bounds, and the dnsName argument
   * on later calls, do not change it.
   */
  public ManagedKey getKey(String dnsName) {
    if (managedKey == null)
      managedKey = new ManagedKey(dnsName, this.name, this.id, getType(), this.low, this.high);
    return managedKey;
  }

  public boolean hasAlert() {
    return false;
  }

  public Health getHealth() {
    return null;
  }

  public int getType() {
    return ManagedType.extentType;
  }

  public String toString() {
    return this.name;
  }

  public int getSourceType(){
    return source_type;
  }

  /**
   * Reads the size field directly, so an unset size prints as null instead of getSize's empty
   * default.
   */
  public String paramString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[Extent:");
    sb.append("name="); sb.append(this.name);
    sb.append(";id="); sb.append(this.id);
    sb.append(";size="); sb.append(this.size);
    sb.append(";low="); sb.append(this.low);
    sb.append(";high="); sb.append(this.high);
    sb.append(";state="); sb.append(this.status);
    sb.append("]");
    return sb.toString();
  }

  /**
   * The low string is ISize's naked MB form truncated to an int, while low_value keeps the raw
   * input number. For example, with high_value 199 already set, setLowBlock("100") makes size 199
   * - 100 + 1 = 100 in raw units. Size is left unchanged if high is unset or not above low. A
   * non-numeric string throws NumberFormatException.
   */
  public void setLowBlock(String lowBlock) {
    String str = new ISize(lowBlock).getNakedMBSize();
    double value = new Double(str).doubleValue();
    this.low = Integer.toString((int) value);
    this.low_value = new Double(lowBlock).doubleValue();
    if (this.high_value > -1 && this.high_value > this.low_value) {
      double size_value = this.high_value - this.low_value + 1;
      this.size = new ISize(size_value);
    }
  }

  // Value is taken as already in MB units
  public void setLowBlockMB(String lowBlock) {
    // Unlike setLowBlock, the string is kept exactly as given, and the same number drives the
    // size.
    this.low = lowBlock;
    this.low_value = new Double(lowBlock).doubleValue();
    if (this.high_value > -1 && this.high_value > this.low_value) {
      double size_value = this.high_value - this.low_value + 1;
      this.size = new ISize(size_value);
    }
  }

  /**
   * Returns "" for an unset bound, while getLowValue reports -1.
   */
  public String getLowBlock() {
    if (this.low == null)
      return "";
    return this.low;
  }

  public double getLowValue() {
    return this.low_value;
  }

  /**
   * Works like setLowBlock: the string comes from the MB form, high_value is raw, and size updates
   * only when low is set and strictly below high, so equal bounds never change size.
   */
  public void setHighBlock(String highBlock) {
    String str = new ISize(highBlock).getNakedMBSize();
    double value = new Double(str).doubleValue();
    this.high = Integer.toString((int) value);
    this.high_value = new Double(highBlock).doubleValue();
    if (this.low_value > -1 && this.high_value > this.low_value) {
      double size_value = this.high_value - this.low_value + 1;
      this.size = new ISize(size_value);
    }
  }

  // Value is taken as already in MB units
  public void setHighBlockMB(String highBlock) {
    this.high = highBlock;
    this.high_value = new Double(highBlock).doubleValue();
    if (this.low_value > -1 && this.high_value > this.low_value) {
      double size_value = this.high_value - this.low_value + 1;
      this.size = new ISize(size_value);
    }
  }

  public String getHighBlock() {
    if (this.high == null)
      return "";
    return this.high;
  }

  public double getHighValue() {
    return this.high_value;
  }

  // Extent type, separate from the managed object type
  public int getExtentType() {
    return this.extentType;
  }

  public void setExtentType(int type) {
    this.extentType = type;
  }

  public String getExtentSurface() {
    return this.extentSurface;
  }

  public void setExtentSurface(String surface) {
    this.extentSurface = surface;
  }

  public String getExtentParentType() {
    return this.extentParentType;
  }

  public void setExtentParentType(String parentType) {
    this.extentParentType = parentType;
  }

  public void setSize(String size) throws NumberFormatException {
    this.size = new ISize(size);
  }

  public void setSize(ISize size) {
    this.size = size;
  }

  /**
   * Lazily replaces a null size with ISize.EMPTY_SIZE, so after the first call the field is never
   * null and getSizeValue's warning branch cannot run.
   */
  public ISize getSize() {
    if (this.size == null) {
      this.size = ISize.EMPTY_SIZE;
    }
    return this.size;
  }

  /**
   * Returns 0 with a warning only while size has never been set or read through getSize.
   */
  public double getSizeValue() {
    if (this.size == null) {
      Bug.warn("The size of the extent is null.");
      return 0;
    }
    return this.size.getSizeValue();
  }

  public void setVirtualDiskPolicy(String virtual_disk_policy) {
    this.virtual_disk_policy = virtual_disk_policy;
  }

  public String getVirtualDiskPolicy() {
    return this.virtual_disk_policy;
  }

  public void setDiskPolicy(String disk_policy) {
    this.disk_policy = disk_policy;
  }

  public String getDiskPolicy() {
    return this.disk_policy;
  }

  public void setBlockSize(String blockSize) throws NumberFormatException {
    this.blocksize = new ISize(blockSize);
  }

  public void setBlockSize(ISize blocksize) {
    this.blocksize = blocksize;
  }

  public ISize getBlockSize() {
    return this.blocksize;
  }

  public Volume getVolume() {
    return this.volume;
  }

  public void setVolume(Volume volume) {
    this.volume = volume;
  }

  /**
   * A block size must be set first, because the field starts null and is read with no check.
   */
  public double getBlockSizeValue() {
    return this.blocksize.getSizeValue();
  }

  public void setStripeMemberNumber(String number) {
    this.stripeMemberNumber = number;
  }

  public String getStripeMemberNumber() {
    return this.stripeMemberNumber;
  }

  public void setRAID6MemberNumber(String number) {
    this.raid6MemberNumber = number;
  }

  public String getRAID6MemberNumber() {
    return this.raid6MemberNumber;
  }

}
