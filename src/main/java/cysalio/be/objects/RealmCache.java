/*
 * Holds the objects of one realm: the Realm object in a field and every other object in one
 * Hashtable per managed type, keyed by the object's key string. ObjectCache creates one per DNS
 * name and routes all adds, lookups and removals here; realm-type requests are answered from the
 * field, other types from the table at that type's index. The constructor fills all TYPEMAX slots,
 * so a lookup for a type in range gets a Hashtable.
 */
package cysalio.be.objects;

import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class RealmCache {

    String dnsname = null;
    Realm realm = null;
    // One hashtable per managed type, indexed by type
    ArrayList hashtableList;


    public RealmCache(String dnsname) {
        this.dnsname = dnsname;
        hashtableList = new ArrayList(ManagedType.TYPEMAX);
        for (int i=0; i < ManagedType.TYPEMAX; i++) {
            hashtableList.add(new Hashtable());
        }
    }
    
    public Realm getRealm() {
        return realm;
    }

    /**
     * realm starts null, so a Realm must have been added before this is called.
     */
    public String getRealmName() {
    	return realm.getName();
    }
    
    // ***************************************************************
    // ********** DIFFERENT ACTIONS ON THE HASHTABLE *****************
    // ********** (This are used by ObjectCache.java) ****************
    // ***************************************************************

    public boolean add(ManagedObject obj) {
        // A Realm goes into the field instead of a type table, so a second Realm replaces the
        // first.
        if (obj instanceof Realm) {
        	realm = (Realm)obj;
        } else {
		    // Stored under getKey().toString(), while get(ManagedKey) and remove use
		    // getKeyString(); an object is found only if both give the same string.
		    getTable(obj.getType()).put(obj.getKey().toString(), obj);
        }
        return true;
    }
    
    // All objects in the list are stored in the table of the first object's type
    public void add(ArrayList moList) {
        // An empty list is a no-op; element 0's type picks the table for all elements, and Realm
        // elements are not diverted to the field as in add(ManagedObject).
        if (moList.size() < 1) return;
        Hashtable table = getTableByMO((ManagedObject)moList.get(0));
        ManagedObject obj = null;
        int size = moList.size();
        for (int i = 0; i < size; i++) {
            obj = (ManagedObject)moList.get(i);
            table.put(obj.getKey().toString(), obj);
        }
    }

    public ManagedObject get(ManagedObject mo) {
        if (mo.getType() == ManagedType.realmType) {
            return realm;
        } else {
          return get(mo.getType(), mo.getKey().toString());
        }
    }

    public ManagedObject get(ManagedKey key) {
        int type = key.getType();
        if (type == ManagedType.realmType) {
            return realm;
        } else {
          return get(type, key.getKeyString());
        }
    }

    public ManagedObject get(String name, int type) {
        if (type == ManagedType.realmType) {
            return realm;
        } else {
            // The key is rebuilt with this cache's own DNS name, so only objects of this realm can
            // match.
            String key = ManagedKey.createManagedKey(dnsname, name, type);
            return get(type, key);
        }
    }

    private ManagedObject get(int type, String key) {
        Hashtable table = getTable(type);
        if (table == null) {
            return null;
        } else {
            ManagedObject obj = (ManagedObject)table.get(key); 
            return obj;
        }
    }
 
    /**
     * Returns a new list in Hashtable order, so callers may change it without touching the table.
     */
    public ArrayList getChildrenObjects(int type) {
        Hashtable table = getTable(type);
        ArrayList objs = new ArrayList(table.size());

        Enumeration eles = table.elements();

        while (eles.hasMoreElements()) {
            objs.add((ManagedObject)eles.nextElement());
        }
        
        return objs; 
    }
    
    // ********************************************************    
    // ********** DIFFERENT ACTIONS ON THE HASHTABLE 
    // ********************************************************
    
    public void remove(String dnsname, String name, int type) {
        // Uses the dnsname passed in rather than this cache's, so another name builds a key this
        // realm's table will not hold.
        String key = ManagedKey.createManagedKey(dnsname,name, type);
        Hashtable table = getTable(type);
        table.remove(key);
    }

    public void remove(ManagedObject mo) {
        remove(mo.getKey());
    }
	
	/**
	 * Empties the type tables but keeps the realm field and the table objects themselves, so
	 * references to them stay valid.
	 */
	public void clear() {
		for (int i = 0; i < ManagedType.TYPEMAX; i++) {
	        getTable(i).clear();
		}
	}
 
 	public boolean remove(ManagedKey key) {
        Hashtable table = getTable(key.getType());
        // Presence is checked through get first so the result tells whether anything was stored
        // under the key.
        if (get(key) == null) {
            return false;
        } else {
			table.remove(key.getKeyString());
			return true;
		}
	}
	
    // ********************************************************    
    // ********** END OF DIFFERENT ACTIONS ON THE HASHTABLE 
    // ********************************************************  
	private Hashtable getTableByMO(ManagedObject mo) {
		return getTable(mo.getType());
	}

    public Hashtable getTable(int type) {
        // Slots exist for 0 to TYPEMAX - 1; an index outside that range makes ArrayList.get throw
        // IndexOutOfBoundsException before the null check.
        Hashtable hashtable = (Hashtable) hashtableList.get(type);
        if (hashtable == null) {
            if (Bug.DEBUGWARN) Bug.warn("The managed type "+type+" is not found.");
        }
        return hashtable;
    }
}
