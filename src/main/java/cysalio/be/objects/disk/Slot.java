/*
 * Holds the state of one enclosure slot as a managed object: an alert flag, a disk id, a dotted
 * eid, a position, three yes/no flags and a reference to its Enclosure. String setters turn device
 * attribute text into values, and copy moves another Slot's state into this one. getDisk and
 * offline hand off to DiskFactory and SlotFactory.
 */
package cysalio.be.objects.disk;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IConstants;

import java.util.StringTokenizer;

public class Slot extends ManagedObject {

  private boolean has_alert;
  private String diskid;
  private String eid;
  private String position;
  private Boolean spin;
  private Boolean blink;
  private Boolean disk_pulled;
  private Enclosure enclosure;

  /**
   * A new slot starts with empty strings, spinning true, and blinking and disk-pulled false until
   * the device's values are set.
   */
  public Slot( String id, String name, String dns_name ) {
    super( id, name, dns_name );
    has_alert = false;
    diskid = "";
    eid = "";
    position = "";
    spin = IConstants.TRUE;
    blink = IConstants.FALSE;
    disk_pulled = IConstants.FALSE;
    enclosure = null;
  }

    /**
     * Copies field by field into this object, so references held to it stay valid; the Enclosure
     * reference is shared with the source rather than duplicated.
     */
    public void copy( Slot slot ) {
        super.copy( slot );
	setSpinning( slot.getSpinning() );
	setDiskPulled( slot.getDiskPulled() );
	setBlinking( slot.getBlinking() );
	setPosition( slot.getPosition() );
	setEid( slot.getEid() );
	setHasAlerts( slot.hasAlert() );
	setDiskId( slot.getDiskId() );
	setEnclosure( slot.getEnclosure() );
    }

  /**
   * This overloads rather than overrides Object.equals, so it applies only where the argument's
   * static type is Slot. Two slots are equal when their ids match.
   */
  public boolean equals( Slot slot ) {
    if( slot == null ) return false;
    if( getId().equals( slot.getId() )) return true;
    return false;
  }

  public boolean hasAlert() {
    return has_alert;
  }

  public Health getHealth() {
    return Health.UNKNOWN;
  }

  public int getType() {
    return ManagedType.slotType;
  }
  
  public String toString () {
    return name;
  }

  public String paramString() {
    StringBuffer buf = new StringBuffer();
    buf.append( "[Slot:" );
    buf.append( "name=" ).append( name );
    buf.append( ";id=" ).append( id );
    buf.append( ";enclosure=" ).append( getEnclosureName() );
    buf.append( ";eid=" ).append( getEid() );
    buf.append( ";diskid=" ).append( getDiskId() );
    buf.append( ";blink=" ).append( getBlinking() );
    buf.append( ";pos=" ).append( getPosition() );
    buf.append( ";disk_pulled=" ).append( getDiskPulled() );
    buf.append( ";spin=" ).append( getSpinning() );
    buf.append( ";alerts=" ).append( hasAlert() );
    buf.append( "]" );
    return buf.toString();
  }

  /**
   * Any positive integer sets the flag: 3 gives true, while 0 or -1 give false. Text that does not
   * parse, including null, gives false with a warning.
   */
  public void setHasAlerts( String alerts ) {
    try {
      int a = Integer.parseInt(alerts);
      if( a > 0 ) {
        has_alert = true;
      } else {
        has_alert = false;
      }
    } catch (Exception e ) {
      if (Bug.DEBUGWARN) {
        Bug.warn ("Slot alerts value for " + getName() + " did not parse to an integer, alerts set to false.");
      }
      has_alert = false;
    }
  }

  private void setHasAlerts( boolean b ) {
    has_alert = b;
  }

  public void setDiskId( String i ) {
    diskid = i;
  }

  public String getDiskId() {
    // Null is replaced by an empty string on read, and the replacement is stored back in the
    // field.
    if( diskid == null ) diskid = "";
    return diskid;
  }

  public void setPosition( String p ) {
    position = p;
  }

  public String getPosition() {
    if( position == null ) position = "";
    return position;
  }

    public void setBlinking( String b ) {
	// Only yes or true, in any case, sets blinking; null or any other text clears it.
	if( "yes".equalsIgnoreCase(b) ||
	    "true".equalsIgnoreCase(b) ) {
	    blink = IConstants.TRUE;
	} else {
	    blink = IConstants.FALSE;
	}
    }

    private void setBlinking( Boolean b ) {
	blink = b;
    }

    public Boolean getBlinking() {
	return blink;
    }

    public void setDiskPulled( String b ) {
	if( "yes".equalsIgnoreCase(b) ||
	    "true".equalsIgnoreCase(b) ) {
	    disk_pulled = IConstants.TRUE;
	} else {
	    disk_pulled = IConstants.FALSE;
	}
    }

    public void setDiskPulled( Boolean p ) {
	disk_pulled = p;
    }

    public Boolean getDiskPulled() {
	return disk_pulled;
    }

    public void setSpinning( String s ) {
	// Same yes/true rule as setBlinking, so null turns spinning off even though a new slot starts
	// with spinning on.
	if( "yes".equalsIgnoreCase(s) ||
	    "true".equalsIgnoreCase(s) ) {
	    spin = IConstants.TRUE;
	} else {
	    spin = IConstants.FALSE;
	}
    }

    private void setSpinning( Boolean b ) {
	spin = b;
    }

  public Boolean getSpinning() {
    return spin;
  }

  public void setEid( String e ) {
    eid = e;
  }

  public String getEid() {
    if( eid == null ) eid = "";
    return eid;
  }

  public Enclosure getEnclosure() {
    return enclosure;
  }

  public void setEnclosure( Enclosure enc ) {
    enclosure = enc;
  }

  public String getEnclosureName() {
    // Returns --- when no enclosure is linked, whereas getEnclosureId returns null in that case.
    if( enclosure != null ) return enclosure.getName();
    return "---";
  }

  public String getEnclosureId() {
    if( enclosure != null ) return enclosure.getId();
    return null;
  }

  // Drops the first token of the dotted eid and returns the next two
  public String getEnclosurePosition() {
      if( eid != null && !eid.equals( "" ) ) {
	  // Example: eid x.4.12 yields 4.12. The eid needs at least three dot-separated tokens, or
	  // nextToken throws NoSuchElementException.
	  StringTokenizer st = new StringTokenizer( this.eid, "." );
	  st.nextToken();
	  String enc_id = st.nextToken();
	  String slotid = st.nextToken();
	  StringBuffer buf = new StringBuffer();
	  buf.append( enc_id );
	  buf.append( "." );
	  buf.append( slotid );
	  return buf.toString();
      }
      return "";
  }

    public Disk getDisk() {
	// An empty disk id makes this call DiskFactory.buildEmptyDisk with this slot instead of
	// looking up a disk by id.
	if( diskid.equals("") ) {
	    return DiskFactory.buildEmptyDisk( this );
	} else {
	    return DiskFactory.getDisk( getDnsName(), diskid );
	}
    }

    public CommandReply offline(boolean force) {
        // Uses this slot's own session and name, and passes force through to
        // SlotFactory.offlineSlot.
        return SlotFactory.offlineSlot(getSession(), getName(), force);
    }
}
