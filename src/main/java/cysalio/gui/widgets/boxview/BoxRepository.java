/*
 * Keeps a lookup from each ManagedObject to the StorageBox that shows it, backed by a Hashtable,
 * so other code can find, test for and drop the box of a given object; it also builds three debug
 * strings from the keys or the boxes.
 */
package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;

import java.util.Enumeration;
import java.util.Hashtable;

public class BoxRepository {

    private Hashtable table = new Hashtable(89);

    public BoxRepository() {
    }

    public void put(ManagedObject mo, StorageBox box) {
		// An existing entry for the same object is replaced; Hashtable rejects null keys and
		// values with a NullPointerException.
		table.put(mo, box);
    }

    public StorageBox get(ManagedObject mo) {
		// Returns null when the object has no box.
		StorageBox target = (StorageBox) table.get(mo);
		target = (StorageBox) table.get(mo);
		return target;
    }

    public boolean contains(ManagedObject mo) {
		return table.containsKey(mo);
    }


    public StorageBox remove(ManagedObject mo) {
		// Fetches first so the caller gets the removed box, or null when none was stored.
		StorageBox target = get(mo);
		table.remove(mo);
		return target;
    }


    public String moToString() {
		// Key order follows the hashtable, not insertion order.
		Enumeration elements = table.keys();
		StringBuffer sb = new StringBuffer();
		sb.append("[repository:");
		while(elements.hasMoreElements()) {
	    	ManagedObject ml = (ManagedObject) elements.nextElement();
	    	sb.append(ml.getName()).append(",");
	    	sb.append(ml.getId()).append(";");
	    
		}
		sb.append("]");
		return sb.toString();
    }

    public String fullMoString() {
		Enumeration elements = table.keys();
		StringBuffer sb = new StringBuffer();
		sb.append("[Repository:\n");
		while(elements.hasMoreElements()) {
	    	ManagedObject ml = (ManagedObject) elements.nextElement();
	    sb.append("\t").append(ml.paramString());
	    sb.append("\n");
		}
		sb.append("]");
		return sb.toString();
    }

    public String fullMoStringElements() {
		Enumeration elements = table.elements();
		StringBuffer sb = new StringBuffer();
		sb.append("[Repository elements:\n");
		while(elements.hasMoreElements()) {
	    	StorageBox ml = (StorageBox) elements.nextElement();
	    	sb.append("\t").append(ml.paramString());
	    	sb.append("\n");
			}
		sb.append("]");
		return sb.toString();
    }




}
