/*
 * Keeps a process-wide store of managed objects grouped by realm: a static Hashtable maps each DNS
 * name to a RealmCache, which holds the realm object and one table per managed type. Every add,
 * get, remove and contains call first resolves the RealmCache through getTable(String) and then
 * delegates to it, so an object is reachable only through the DNS name it reports. The list
 * overloads forward element by element to the single-object methods. The remaining methods walk
 * all realms to list names, filter alerts by owner, or build debug text.
 */
package cysalio.be.objects;

import cysalio.be.generated.ObjectType;
import cysalio.be.objects.alert.Alert;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectCache {
	// This is a hashtable that HOLDS realms, keyed by DNS name
	static Hashtable objectTable = new Hashtable(); 

	private static ObjectCache object_cache = null;
	private ObjectCache() {}
	/**
	 * Lazily creates the single instance on the first call; the constructor is private, so this is
	 * the only way to obtain one.
	 */
	public static ObjectCache getInstance() {
		if (object_cache == null) {
		   object_cache = new ObjectCache();
		}
	   return object_cache;
	}
    
	/**
	 * The first object seen for an unknown DNS name creates that realm's RealmCache; obj must be
	 * non-null because getDnsName is called on it, and the result is always true.
	 */
	public boolean add(ManagedObject obj) {
		String dnsname = obj.getDnsName();            

        // Ordinary add
        if (objectTable.get(dnsname) == null) {
            RealmCache table = new RealmCache(dnsname);
            table.add(obj);
            objectTable.put(dnsname, table);
        } else {
            getTable(dnsname).add(obj);
        }
		return true;
	}

    /**
     * A null list is ignored and elements that are not ManagedObject are skipped without notice;
     * the Vector overload below behaves the same way.
     */
    public void add(ArrayList objList) {
        if (objList == null) return;

        for (int i = 0; i < objList.size(); i++) {
            Object obj = objList.get(i);
            if (obj instanceof ManagedObject) add((ManagedObject)obj);
        }
    }
    public void add(Vector objList) {
        if (objList == null) return;

        for (int i = 0; i < objList.size(); i++) {
            Object obj = objList.elementAt(i);
            if (obj instanceof ManagedObject) add((ManagedObject)obj);
        }
    }

    /**
     * Same skipping rules as the add overloads; each matching element goes through
     * remove(ManagedObject).
     */
    public void remove(ArrayList objList) {
        if (objList == null) return;

        for (int i = 0; i < objList.size(); i++) {
            Object obj = objList.get(i);
            if (obj instanceof ManagedObject) remove((ManagedObject)obj);
        }
    }

    public void remove(Vector objList) {
        if (objList == null) return;

        for (int i = 0; i < objList.size(); i++) {
            Object obj = objList.elementAt(i);
            if (obj instanceof ManagedObject) remove((ManagedObject)obj);
        }
    }

	/**
	 * Returns false only when no realm is stored under the object's DNS name; true does not mean
	 * the object was present, since RealmCache.remove(ManagedObject) reports nothing back.
	 */
	public boolean remove(ManagedObject obj) {
		RealmCache hashtable = getTable(obj.getDnsName());
		if (hashtable == null) {
			return false;
		} else {
			hashtable.remove(obj);
			return true;
		}
	}

    /**
     * Looks the object up first and removes it by its own key, so false covers both an unknown
     * realm and an absent object.
     */
    public boolean remove(String dnsName, String name, int type) {
        ManagedObject mo = get(dnsName, name, type);
        return mo != null && remove(mo.getKey());
    }

    /**
     * Unlike remove(ManagedObject), the result reflects whether the RealmCache actually held the
     * key.
     */
    public boolean remove(ManagedKey key) {
        RealmCache table = getTable(key.getDnsName());
        if (table == null) {
            return false;
        }
        return table.remove(key);
    }

	/**
	 * Unmaps the whole realm without clearing its tables and returns true even when no realm had
	 * that name; toString is called on dnsName, so it must be non-null.
	 */
	public boolean remove(String dnsName) {
		objectTable.remove(dnsName.toString());
		return true;
	}

	public ManagedObject get(ManagedKey key) {
		
		RealmCache hashtable = getTable(key.getDnsName());
		if (hashtable == null) {
			return null;
		} 
		return hashtable.get(key);
	}

	public ManagedObject get(String dnsName, String name, int type) {
		RealmCache realmCache = getTable(dnsName);
        if (realmCache == null) {
            return null;
        } else { 
		    return realmCache.get(name, type);
        }
	}

	/**
	 * Returns the object stored under mo's key, which need not be the same instance as mo.
	 */
	public ManagedObject get(ManagedObject mo) {
		if (mo == null) {
			return null;
		} else {
			return get(mo.getKey());
		}
	}

	public boolean contains(String dnsName, String name, int type) {
		if (get(dnsName, name, type) == null) {
			return false;
		} else {
			return true;
		}
	}

    public boolean contains(ManagedKey key) {
        if (get(key) == null) {
            return false;
        } else {
            return true;
        }
    }

	public boolean contains(ManagedObject obj) {
		return contains(obj.getKey());
	}

    /**
     * Returns a list with all realm names.
     *
     * @return ArrayList with all realm names found.
     */
    public ArrayList getRealmNames() {
        // Names come from each cached realm object, whereas getRealmDnsNames returns the DNS-name
        // keys of objectTable.
        ArrayList realmNames = new ArrayList();

        // Find all realms names
        Enumeration enu = objectTable.elements();
        while (enu.hasMoreElements()) {
            RealmCache realmCache = (RealmCache)enu.nextElement();
            if (realmCache != null) {
                realmNames.add(realmCache.getRealmName());
            }
        }
        return realmNames;
    }
    
    /**
     * Returns a list with all realm DNS names.
     * @return ArrayList with all realm DNS names found.
     */
    public ArrayList getRealmDnsNames() {
        ArrayList realmNames = new ArrayList();

        // Find all realms DNS names
        Enumeration enu = objectTable.keys();
        while (enu.hasMoreElements()) {
            realmNames.add((String)enu.nextElement());
        }
        return realmNames;
    }
    
    // Returns all Realms in the container
    public ArrayList getRealmMOs() {
        ArrayList realms = new ArrayList();

        // Find all realms
        Enumeration enu = objectTable.elements();
        while (enu.hasMoreElements()) {
            // getRealm() is added as is, so a RealmCache that has not yet received its Realm
            // contributes null.
            realms.add(((RealmCache)enu.nextElement()).getRealm());
        }
        return realms;
    }

    /**
     * Clears every type table before unmapping, so anyone still holding this RealmCache sees it
     * empty; getTable gives null for an unknown name, so dnsName must already be registered.
     */
    public void removeRealmDecendants(String dnsName) {
        getTable(dnsName).clear();
	    objectTable.remove(dnsName);
    }
    
    public int numRealms() {
        return objectTable.size();
    }

    /**
     * reln is used as the realm's DNS name; an unknown realm yields an empty list rather than
     * null.
     */
    public ArrayList getChildren(String reln, int type) {
        RealmCache hashtable = getTable(reln);
        if (hashtable == null) {
            return new ArrayList();
        } else {
            return hashtable.getChildrenObjects(type);
        }
    }
    
    /**
     * Keeps alerts of realm reln whose owner type string equals the string form of ownerType;
     * every element of the alert-type table is cast to Alert.
     */
    public ArrayList getAlertChildren(int ownerType, String reln) {
        ArrayList alerts = getChildren(reln, ManagedType.alertType);
        ArrayList filtered = new ArrayList();
        for (int i=0; i<alerts.size(); i++) {
            Alert alert = (Alert)alerts.get(i);
            if (alert.getOwnerType().equals(ObjectType.objectTypetoStr(ownerType))) {
                filtered.add(alert);
            }
        }
        return filtered;
    }
    
    /**
     * A matching alert is added once, then followed by the alerts attached to the owner's children
     * described below.
     */
    public ArrayList getAlertChildrenByID(String ownerID, String reln) {
        ArrayList alerts = getChildren(reln, ManagedType.alertType);
        ArrayList filtered = new ArrayList();
        for (int i=0; i<alerts.size(); i++) {
            Alert alert = (Alert)alerts.get(i);
            if (alert.getOwnerId().equals(ownerID)) {
                filtered.add(alert);
                
                // For owners of object type 38, also collect the alerts of their children of types 11 and 15
                ArrayList children = new ArrayList();
                ManagedObject alertOwner = alert.getManagedObject();
                String ownerType = alert.getOwnerType();
                
                // Only shelf owners pull in child alerts; for any other owner type children stays
                // empty and the inner loop does nothing.
                if (ownerType.equals(ObjectType.objectTypetoStr(ObjectType.OT_Shelf))) {
                    children.addAll(alertOwner.getChildren(ManagedChildrenType.DINO_CHILDREN));
                    children.addAll(alertOwner.getChildren(ManagedChildrenType.SLOT_CHILDREN));
                }
                
                // Add alarms located down in the tree
                for (int c=0; c<children.size(); c++) {
                    ManagedObject child = (ManagedObject)children.get(c);
                    if (child.getAlerts().size() > 0) {
                        filtered.addAll(child.getAlerts());
                    }
                }
            }
        }
        return filtered;
    }

    /**
     * Lists each realm's key first, then for types 1 to 32 a header, every key and a per-type
     * total when that table is non-empty. k sums only the type tables, so the closing total leaves
     * out realm objects; one realm with 3 objects of type 5 ends with "Total: 3" and "Total number
     * of objects in the cache: 3".
     */
    public String getAllFormatedManagedKeys() {
        StringBuffer str = new StringBuffer();
        String strKey;
        int k=0;
        str.append("ObjectCache\n");
        Enumeration enuRealm = objectTable.elements();
        while (enuRealm.hasMoreElements()) {
            RealmCache realmCache = (RealmCache)enuRealm.nextElement();

            str.append("\n\n** REALM NAME:  ").append(realmCache.getRealmName());
            str.append("\n\n");

            for (int i = 0; i < 33; i++) {
                if (i == 0) {
                    // Type 0 is the realm itself
                    str.append(ManagedKey.debugStringHeader(i)).append("\n");
                    ManagedObject realm = realmCache.getRealm();
                    ManagedKey key = realm.getKey();
                    strKey = key.debugString(key.getType());
                    str.append(strKey).append("\n");
                    str.append("\n");
                } else { 
                    Hashtable hashtable = realmCache.getTable(i);
                    if (hashtable != null && !hashtable.isEmpty()) {
                        str.append(ManagedKey.debugStringHeader(i)).append("\n");
                        str.append("\n");
                    }
                    if (hashtable != null) {
                        Enumeration elements = hashtable.elements();
                        while (elements.hasMoreElements()) {
                            ManagedObject mobj = (ManagedObject)elements.nextElement();
                            if (mobj == null) {
                                continue;
                            } else {
                                ManagedKey key = mobj.getKey();
                                strKey = key.debugString(key.getType());
                                str.append(strKey).append("\n");
                            }
                        }
                        if (!hashtable.isEmpty()) {
                            str.append("Total: ");
                            str.append(hashtable.size()).append("\n");    
                            str.append("\n");
                        }
                        k=k+hashtable.size();
                    }
                }
            }
        }
        str.append("Total number of objects in the cache: ");
        str.append(k);
        
        return str.toString();
    }

    // Groups the keys of the next num objects by type name, each group sorted by name
    private Hashtable sortKeys(Enumeration ens, int num) {
        Hashtable table = new Hashtable();
        for (int i = 0; i < num; i++) {
            ManagedObject managedObj = (ManagedObject)ens.nextElement();
            String typeString = ManagedType.debugString(managedObj.getType());
            ManagedKey key = managedObj.getKey();
            
            if (table.containsKey(typeString)) {
                addInSortedOrder((ArrayList)table.get(typeString), key);
            } else {
                ArrayList list = new ArrayList();
                addInSortedOrder(list, key);
                table.put(typeString, list);
            }
        }
        return table;
    }

    /**
     * Inserts key into a list already sorted by name ignoring case. With names [b, d]: c lies
     * between b and d and goes to index 1; a is below b at j = 0 and goes to index 0; e passes
     * both at j = 0, reaches the last element and is appended. Equal names land after existing
     * ones, e.g. b goes to index 1.
     */
    private void addInSortedOrder(ArrayList list, ManagedKey key) {
        String keyName = key.getName();
        
        if (list.size() == 0) {
            list.add(key);
            return;
        }
        String nextName = null;
        for (int j = 0; j < list.size(); j++) {
            String name = ((ManagedKey)list.get(j)).getName();
            
            // On the last element nextName still holds this element's name from the previous step,
            // or null for a one-element list; the >= tests short-circuit before comparing it when
            // key is below name.
            if (j+1 < list.size()) {
                nextName = ((ManagedKey)list.get(j+1)).getName();
            } else if (keyName.compareToIgnoreCase(name) >= 0) {
                // key is bigger than the last element
                list.add(key);
                return;
            }

            if (keyName.compareToIgnoreCase(name) >= 0 &&
                keyName.compareToIgnoreCase(nextName) < 0) {
                // key lies between this element and the next one
                list.add(j + 1, key);
                return;
            }

            if (keyName.compareToIgnoreCase(name) < 0 && j == 0) {
                // key is smaller than the first element
                list.add(j, key);
                return;
            }

            if (keyName.compareToIgnoreCase(name) >= 0 &&
                keyName.compareToIgnoreCase(nextName) >= 0) {
                // key is bigger than both, continue with the next element
            }
        }
    }
    
    // *** FOR EASY MAPPING ***
    private RealmCache getTable(ManagedKey key) {
        return getTable(key.getDnsName());
    }

    // *** FOR EASY MAPPING ***
    private RealmCache getTable(ManagedObject mobj) {
        return getTable(mobj.getDnsName());
    }
    
    // *** FOR EASY MAPPING ***
	private RealmCache getTable(String dnsName) {
		RealmCache table = (RealmCache) objectTable.get(dnsName);
        return table;
	}

    /**
     * keys() and elements() of the same table are walked in step and pair up while the table is
     * unchanged; the opening lines and per-entry lines depend on Bug.DEBUGOBJECT, but the closing
     * banner is always logged.
     */
    public static void printObjects() {
        if (Bug.DEBUGOBJECT) {
            Bug.object("****** Start of ObjectCache ******");
            Bug.object("number of objects: " + objectTable.size());
        }
        Enumeration keys = objectTable.keys();
        Enumeration objects = objectTable.elements();

        String key = null;
        String obj = null;
        while (objects.hasMoreElements()) {
            key = (String) keys.nextElement();
            obj = objects.nextElement().toString();
            if (Bug.DEBUGOBJECT)
                Bug.object("key: " + key + ", obj: " + obj);
        }
        Bug.object("******  End of ObjectCache  ******");
    }
    
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("ObjectCache\n");
        // This counts realms, not the objects inside them.
        str.append("Number of objects: ").append(objectTable.size());
        str.append("\n\n");
        Enumeration keys = objectTable.keys();
        Enumeration objects = objectTable.elements();
        
        String key = null;
        String obj = null;
        while (objects.hasMoreElements()) {
            key = (String) keys.nextElement();
            obj = objects.nextElement().toString();
            str.append("Key: ").append(key);
            str.append(", obj: ").append(obj).append("\n");
        }
        return str.toString();
    }
    
    // Collects each realm object and the objects of types 1 to 32 from all realms
    private Vector allObjects() {
        Vector all = new Vector();
        Enumeration realms = objectTable.elements();
        while (realms.hasMoreElements()) {
            RealmCache realmCache = (RealmCache) realms.nextElement();
            // Realms not yet set are skipped here, unlike in getRealmMOs.
            if (realmCache.getRealm() != null) all.add(realmCache.getRealm());
            for (int i = 1; i < 33; i++) {
                Hashtable hashtable = realmCache.getTable(i);
                if (hashtable != null) all.addAll(hashtable.values());
            }
        }
        return all;
    }

    /**
     * The number in the header is the realm count, while the lines after it cover every object
     * from allObjects, one paramString per line.
     */
    public String toParamString() {
        StringBuffer str = new StringBuffer();
        str.append("\n");
        str.append("ObjectCache(").append(objectTable.size()).append("\n");
        Enumeration objects = allObjects().elements();
        
        while (objects.hasMoreElements()) {
            ManagedObject mo = ((ManagedObject) objects.nextElement());
            str.append(mo.paramString()).append("\n");        
        }
        return str.toString();
    }
    /**
     * A null name gives an empty string; since skipLF stays false, every object whose name equals
     * objName contributes a newline followed by its paramString.
     */
    public String objectParamString(String objName) {
        if (objName == null) return "";
        StringBuffer str = new StringBuffer();
        str.append("");
        Enumeration objects = allObjects().elements();
        
        boolean skipLF = false;
        while (objects.hasMoreElements()) {
            ManagedObject mo = ((ManagedObject) objects.nextElement());
            if (mo.getName() != null && mo.getName().equals(objName)) {
                if (skipLF == false) str.append("\n");
                str.append(mo.paramString());        
            }
        }
        return str.toString();
    }

}
