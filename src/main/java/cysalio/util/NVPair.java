package cysalio.util;

/**
 * This simple utility class encapsulates two items, a name and a value.  A getName
 * and a getValue method exist to pull data out of the structure.
 * 
 */
public class NVPair {

    private String name;
    private Object value;

    public NVPair(String name, Object value) {
	this.name = name;
	this.value = value;
    }
    
    public Object getValue() {
	return value;
    }

    /**
     * Declared to return Object, although name is always a String.
     */
    public Object getName() {
	return name;
    }

    /**
     * name and value must be non-null, because toString() is called on both.
     */
    public String debugString() {
	StringBuffer sBuff = new StringBuffer();
	sBuff.append("[NVPAIR:");
	sBuff.append("name=");
	sBuff.append(name.toString());
	sBuff.append(":");
	sBuff.append("value=");
	sBuff.append(value.toString());
	sBuff.append("]");
	return sBuff.toString();
    }
}
