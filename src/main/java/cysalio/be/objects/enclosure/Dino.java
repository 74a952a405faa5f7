/*
 * Dino is a managed object that sits on an enclosure and carries an EID and four core values, all
 * as raw strings. DinoFactory sets these fields through the package-private setters, and the
 * public getters return an empty string for any field still null. It reports the disk controller
 * type, has no alerts and always gives UNKNOWN health.
 */
package cysalio.be.objects.enclosure;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Health;

public class Dino extends ManagedObject {
	
	private String eid;
	private String core1;
	private String core2;
	private String core3;
	private String core4;
	
	
	public Dino(String id, String name, String dnsName) {
	super(id, name, dnsName);
	}
	
	/**
	 * Copy a Dino to the current dino
	 */
	public void copy(Dino obj) {
		// The base class copies its own fields first, then the EID and the four core values are
		// copied. The getters used here turn a null into "", so null fields become empty strings
		// in this Dino.
		super.copy(obj);
		this.setCore1(obj.getCore1());
		this.setCore2(obj.getCore2());
		this.setCore3(obj.getCore3());
		this.setCore4(obj.getCore4());
		this.setEid(obj.getEid());
	}
	
	/**
	 * No alert data is kept for a Dino, so this is always false.
	 */
	public boolean hasAlert() {
		return false;
	}
	
	/**
	 * Returns Health.UNKNOWN
	 */
	public Health getHealth() {
	    return Health.UNKNOWN;
	}

	/**
	 * Dinos are typed as disk controllers, so code that filters objects by type treats them as
	 * such.
	 */
	public int getType() {
		return ManagedType.diskControllerType;
	}
	
	/** return the name for display
	 */
	public String toString() {
		return this.name;
	}
	
	/**
	 * Fields are printed raw, so a field that was never set shows as "null" here, while its getter
	 * returns "".
	 */
	public String paramString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[Dino:name=");
		buf.append(name);
		buf.append(";id=");
		buf.append(id);
		buf.append(";eid=");
		buf.append(eid);
		buf.append(";core1=");
		buf.append(core1);
		buf.append(";core2=");
		buf.append(core2);
		buf.append(";core3=");
		buf.append(core3);
		buf.append(";core4=");
		buf.append(core4);
		buf.append("]");
		return buf.toString();
		
	}
	
	/**
	 * The setters are package-private, so only code in the enclosure package, such as DinoFactory,
	 * can change a Dino's values.
	 */
	void setCore1(String core1) {
	this.core1 = core1;
	}
	public String getCore1() {
		if (core1 == null) {
	    	return "";
	    }
		return core1;
	}
	void setCore4(String core4) {
	this.core4 = core4;
	}
	public String getCore4() {
		if (core4 == null) {
	    	return "";	
	    }
		return core4;
	}
	void setCore2(String core2) {
		this.core2 = core2;
		}
		public String getCore2() {
			if (core2 == null) {
				return "";
			}
			return core2;
		}
		void setCore3(String core3) {
			this.core3 = core3;
			}
		public String getCore3() {
				if (core3 == null) {
					return "";
				}
				return core3;
			}
	 /**
	  * The EID is stored as given; getEid returns "" for null, so callers never have to check for
	  * null.
	  */
	 void setEid(String eid) {
		this.eid = eid;
	}
	public String getEid() {
		if (eid == null) {
	    	return "";
	    } 
		return eid;
	}


}
