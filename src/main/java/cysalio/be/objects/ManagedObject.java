package cysalio.be.objects;

import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IDataFlavor;
import cysalio.util.Severity;
import cysalio.util.Version;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * This class keeps tracks information that is common to all objects that are managed as a part of the 
 * unified management pane.
 *
 */
public abstract class ManagedObject implements Transferable, Serializable{
	
    /**
     * Alert levels are distinct powers of two. getAlertSeverity returns exactly one of them, never
     * a combination.
     */
    public static int ALERT_OK = 1;
    public static int ALERT_MINOR = 2;
    public static int ALERT_MAJOR = 4;
    public static int ALERT_CRITICAL = 8;
    protected String name;
    protected String id;
    protected String dnsname;
    protected String realmName;
    protected Session session;
    protected String status;
    // cached key, created lazily by getKey()
    protected ManagedKey managedKey = null;
    /**
     * Shared by all managed objects. The alert list stores only keys, and every lookup resolves
     * them through this cache.
     */
    protected static final ObjectCache object_cache = ObjectCache.getInstance();
    /**
     * Holds ManagedKey values of alerts, not Alert objects. An alert no longer in the cache is
     * skipped by getAlertSeverity and shows up as null in getAlerts.
     */
    private ArrayList alertList = new ArrayList();

    protected ManagedObject(String id, String name, String dnsName){
        setId(id);
        setName(name);
        setDnsName(dnsName);
    }

    /**
     * Two objects are equal when their keys are equal. The key is built from dns name, name, id
     * and type on the first getKey call.
     */
    public boolean equals(Object obj){
        if (obj == null) return false;
        if (!(obj instanceof ManagedObject)) return false;
        if (((ManagedObject)obj).getKey().equals(this.getKey())) return true;
        return false;
    }

    public Object clone(){
        Bug.warn("ManagedObject(clone):: returns null, must be overriden by subclass");
        return null;
    }

    /**
     * The realm name copied here is looked up from mobj's DNS name, not read from its field. The
     * key is cleared so that the next getKey rebuilds it from the copied fields.
     */
    public void copy(ManagedObject mobj){
        this.setId(mobj.getId());
        this.setName(mobj.getName());
        this.setDnsName(mobj.getDnsName());
        this.setRealmName(mobj.getRealmName());
        // don't copy the key over; getKey() creates a new one as needed
        this.managedKey = null;
    }

    public boolean same(Object obj){
        return this.equals(obj);
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getId(){
        return this.id;
    }

    public void setId(String id){
        this.id = id;
    }

    /**
     * The key is cached after its first creation. setId, setName and setDnsName do not clear it,
     * so after a rename the old key stays until copy or setKey replaces it.
     */
    public ManagedKey getKey(){
        if (managedKey == null){
            managedKey = new ManagedKey(dnsname, name, id, getType());
        }
        return managedKey;
    }

    public void setKey(ManagedKey key) {
        this.managedKey = key;
    }
    
    /**
     * Hashes the key's string form, so the hash also stays fixed once the key is cached.
     */
    public int hashCode(){
        return getKey().toString().hashCode();
    }

    public String getDnsName(){
        return dnsname;
    }

    public void setDnsName(String dnsname){
        this.dnsname = dnsname;
    }

    /**
     * Looked up by DNS name on every call, so the result follows the session manager rather than
     * the session field.
     */
    public Session getSession(){
        return SessionManager.getInstance().getSession(dnsname);
    }

    /**
     * Taken from the realm found by DNS name. Returns null when no realm exists for that name.
     */
    public String getRealmName(){
        if (getRealm() != null){
            return getRealm().getName();
        }
        return null;
    }

    public void setRealmName(String realmName){
        this.realmName = realmName;
    }

    public boolean isRealmLocked(){
        Realm realm = getRealm();
        if (realm == null) return false;
        return realm.isLocked();
    }

    public Realm getRealm() {
        return RealmFactory.getRealm(this.getDnsName());
    }

    // is any alert associated with this object?
    public abstract boolean hasAlert();

    /**
     * Never returns null. An unset status reads as an empty string.
     */
    public String getStatus(){
        if (status == null) return "";
        return status;
    }

    public void setStatus(String status){
        this.status = status;
    }

    /**
     * A lower sort value means a more severe alert. Starting from NORMAL, only alerts ranked below
     * it change the result. Any severity other than critical, major or minor maps to ALERT_OK.
     */
    public int getAlertSeverity(){
        int nbr_alerts = alertList.size();
        Severity severity = Severity.NORMAL;
        for (int i = 0; i < nbr_alerts; i++){
            ManagedKey key = (ManagedKey)alertList.get(i);
            Alert alert = (Alert)object_cache.get(key);
            if (alert == null) continue;
            Severity asev = alert.getSeverityObject();
            if (severity.getSortValue() > asev.getSortValue()){
                severity = asev;
            }
        }
        // Return priority of items based on higest alert condition
        if (severity == Severity.CRITICAL) return ManagedObject.ALERT_CRITICAL;
        if (severity == Severity.MAJOR) return ManagedObject.ALERT_MAJOR;
        if (severity == Severity.MINOR) return ManagedObject.ALERT_MINOR;
        return ManagedObject.ALERT_OK;
    }

    /**
     * Only the key is stored. Adding the same alert twice stores its key twice.
     */
    public void addAlert(Alert alert) {
        alertList.add(alert.getKey());
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    protected void setAlerts(ArrayList alerts){
        alertList.clear();
        for (int i = 0; i < alerts.size(); i++){
            Alert a = (Alert)alerts.get(i);
            alertList.add(a.getKey());
        }
    }

    /**
     * Builds a new list on each call, in insertion order. Entries can be null.
     */
    public ArrayList getAlerts(){
        ArrayList alertObjects = new ArrayList();
        for (int i = 0; i < alertList.size(); i++){
            ManagedKey key = (ManagedKey)alertList.get(i);
            alertObjects.add(object_cache.get(key));
        }
        return alertObjects;
    }

    /**
     * Removes only the first matching key, so a duplicate added earlier stays.
     */
    public void removeAlert(Alert alert){
        ManagedKey mkey = null;
        for (int i = 0; i < alertList.size(); i++){
            ManagedKey key = (ManagedKey)alertList.get(i);
            if (key.equals(alert.getKey())){
                alertList.remove(key);
                break;
            }
        }
    }
    /**
     * getHealth() method is provided to all classes. If the method is not meaningful,
     * then Health.NOHEALTH is returned
     *
     * @return Health object
     */
    public Health getHealth(){
        return Health.NOHEALTH;
    }

    public ArrayList getChildren(String servername){
        return null;
    }

    public ArrayList getChildren(){
        return null;
    }

    public ArrayList getChildren(int type){
        return null;
    }

    // Returns the type (as defined in ManagedType) of this object
    public abstract int getType();
    
    /**
     * Returns an object which represents the data to be transferred. 
     * This gets the object to transfer.
     *
     * @param flavor the requested flavor of the data
     * @return the data in a format matching that specified by the caller
     */
    public Object getTransferData(DataFlavor flavor){
        // Compares by identity against the single supported flavor. Any other flavor returns null.
        if (flavor == IDataFlavor.ManagedObjectFlavor){
            return this;
        }
        return null;
    }

    /**
     * Returns an array of flavors in which this data can be transferred.
     *
     * @return an array of supported flavors
     */
    public DataFlavor[] getTransferDataFlavors(){
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = IDataFlavor.ManagedObjectFlavor;
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
        if (flavor == IDataFlavor.ManagedObjectFlavor){
            return true;
        }
        return false;
    }

    public String toString()
    {
        return name;
    }

    public String paramString() {
        StringBuffer param = new StringBuffer();
        param.append("[ManagedObject:name=").append(name);
        param.append(";id=").append(id);
        param.append("]");
        return param.toString();
    }

    /***
     * This function checks whether replication1 protocol is supported.
     * If the object does not have a realm, then it return false.
     * If the object has realm, then check for the version of the realm.
     */
    public boolean isReplication1Supported(){
        // A missing realm means replication1 is unsupported. Otherwise the realm's protocol
        // version decides.
        if (getRealm() == null) return false;
        if (Version.validateVersion(getRealm().getProtocolVersion(),Version.REPLICATION_1_VERSION)){
            return true;
        }
        return false;
    }

}
