/*
 * Represents a mirror as a Volume subtype that reports the mirror managed type and exposes its
 * disk and virtual disk extents as children. Health and other state come from Volume, except that
 * a missing status yields UNKNOWN.
 */
package cysalio.be.objects.volume;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.Health;

import java.util.ArrayList;

public class Mirror extends Volume  {

  private ArrayList alist = new ArrayList();

  public Mirror(String id,
                String name,
                String dnsName) {
    super(id, name, dnsName);
  }

  public void copy(Mirror mirror){
    super.copy(mirror);
  }

  public Object clone() {
    return super.clone();
  }

  public boolean hasAlert() {
    return false;
  }

  public int getType() {
    return ManagedType.mirrorType;
  }

  /**
   * A null or empty status yields UNKNOWN, with a warning only when debug warnings are on;
   * otherwise Volume decides.
   */
  public Health getHealth() {
    if(getStatus()==null||getStatus().equals("")){
      if(Bug.DEBUGWARN)
        Bug.warn("Mirror status field was null, cannot determine health of " + this);
      return Health.UNKNOWN;
    }
    return super.getHealth();
  }

  public String toString() {
    return this.name;
  }

  /**
   * Handles only the virtual disk and disk extent codes; any other code returns null, not an empty
   * list.
   */
  public ArrayList getChildren(int what) {
    switch(what){
      case ManagedChildrenType.VDISK_EXTENT_CHILDREN:
        return getVirtualDiskExtents();
      case ManagedChildrenType.DISK_EXTENT_CHILDREN:
        return getDiskExtents();
    }
    return null;
  }

  public String paramString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[Mirror:");
    sb.append( "name=" );
    sb.append( this.name );
    sb.append( ";id=" );
    sb.append( this.id );
    sb.append( ";size=" );
    sb.append( getSize() );
    sb.append( ";policy=" );
    sb.append( getPolicy() );
    sb.append( ";status=" );
    sb.append( getStatus() );

    sb.append("]");
    return sb.toString();
  }
}
