/*
 * Builds and holds a string identity for a managed object, in the form dnsname_<type-specific
 * part>_type. setManagedKey computes the string once, at the end of each constructor, from fields
 * that nothing changes afterwards. equals and hashCode both use that string, so keys with the same
 * string are interchangeable as map keys, whatever their other fields hold. The ManagedType code
 * decides the middle part: the id for most types, id and tag for assigned types, id plus block
 * range for extents, name for users and UPS, and the dnsname again for realms.
 */
package cysalio.be.objects;

import cysalio.util.Bug;

import java.io.Serializable;

public class ManagedKey implements Serializable {
    
    private int type;
    private String name;
    private String id;
    private String dnsname;
    private String realmName = null;
    private String managedKey;
    /**
     * Defaults to empty, so a key built without a tag still has a defined tag part. An assigned
     * type built by a constructor that takes no tag gets a key like h_7__T.
     */
    private String tag = "";
    private static String concat_char = "_";

    /**
     * Set only by the block-range constructors. Elsewhere these stay null and, in an extentType
     * key, are appended as the text null.
     */
    private String loBlock;
    private String highBlock;

    /**
     * Main constructor
     */

    // most keys include type, id, and dnsname..
    public ManagedKey(String dnsname, String name, String id, int type){
        this.dnsname = dnsname;
        this.name = name;
        this.id = id;
        this.type = type;
        this.setManagedKey(type);
    }
    
    // for initiator, we need low_block, high_block
    public ManagedKey(String dnsname, String name, String id, int type, String low_block, String high_block){
        this.dnsname = dnsname;
        this.name = name;
        this.id = id;
        this.type = type;
        this.loBlock = low_block;
        this.highBlock = high_block;
        this.setManagedKey(type);
    }

    // few mo's have uniqe id so we have to use tag instead
    // such as for extents
    public ManagedKey(String dnsname, String name, String id, int type, String tag){
        this.dnsname = dnsname;
        this.name = name;
        this.id = id;
        this.type = type;
        // tag is assigned before setManagedKey runs, so assigned types get it in their key.
        this.tag = tag;
        this.setManagedKey(type);
    }
    
    
    // block range key; the mo argument is not used
    private ManagedKey(String dnsname, String name, String id, int type, String mo, String low_block, String high_block){
        this.dnsname = dnsname;
        this.name = name;
        this.id = id;
        this.type = type;

        this.loBlock = low_block;
        this.highBlock = high_block;
        setManagedKey(type);
    }
    
    
    /**
     * getter methods
     */
    
    public String getDnsName(){
        return dnsname;
    }
    
    public String getName(){
        return name;
    }
    
    public String getId(){
        return id;
    }
    
    public int getType(){
        return type;
    }
    
    public String getTag() {   // for extents
        return tag;
    }
    
    // statics
    public static String createManagedKey(String dnsname, String name, int type){
        StringBuffer key = new StringBuffer();
        
        // DNSNAME + NAME + TYPE
        
        key.append(dnsname);
        key.append(concat_char);
        key.append(name);
        key.append(concat_char);
        key.append(String.valueOf(type));
        
        if( (dnsname == null || name == null) && Bug.DEBUGWARN){
            Bug.warn("ManagedKey(createManagedKey):: null dns or name, dnsname=" + dnsname
                    + ", name=" + name + ", type=" + ManagedType.debugString(type));
        }
        
        return key.toString();
    }
   
    public String getKeyString(){
        return managedKey;
    }

    
    /**
     * Runs once at the end of each constructor and must come after every field it reads has been
     * set.
     */
    private void setManagedKey(int type){
        // dnsname_<type specific part>_type
        
        StringBuffer key = new StringBuffer();
        
        key.append(dnsname);
        key.append(concat_char);
        
        // determine what kind of type we have..
        switch(type){
            case ManagedType.realmType:
                // Realm keys repeat the dnsname: dnsname h gives h_h_T.
                key.append(dnsname);
                break;
            case ManagedType.assignedVolumeType:
            case ManagedType.assignedSnapshotType:
            case ManagedType.assignedInitiatorType:
                // Assigned types add id and tag: id 7 and tag x give h_7_x_T.
                key.append(id);
                key.append(concat_char);
                key.append(tag);
                break;    
            case ManagedType.volumeType:
            case ManagedType.snapshotType:
            case ManagedType.snapshotPoolType:
            case ManagedType.mirrorType:
            case ManagedType.policyType:
            case ManagedType.initiatorType:
            case ManagedType.diskType:
            case ManagedType.slotType:
            case ManagedType.virtualDiskType:
            case ManagedType.diskControllerType:
            case ManagedType.controllerType:
            case ManagedType.enclosureType:
            case ManagedType.moduleType:
            case ManagedType.logType:
            case ManagedType.mailType:
            case ManagedType.interfaceType:
            case ManagedType.alertType:
            case ManagedType.replicationType:
            case ManagedType.realmInitiatorType:
            case ManagedType.replicationLogType:
            case ManagedType.logicalUnitType:
            case ManagedType.diskCatType:
            case ManagedType.volumeCatType:
            case ManagedType.moduleCatType:
            case ManagedType.realmCatType:
            case ManagedType.virtualDiskCatType:
            case ManagedType.controllerCatType:
            case ManagedType.enclosureCatType:
            case ManagedType.initiatorCatType:
            case ManagedType.snapshotCatType:
            case ManagedType.replicationCatType:
            case ManagedType.logicalUnitCatType:
                // use id 
                key.append(id);
                break;
            case ManagedType.extentType:
                // use low_block,high_block
                key.append(id);
                key.append(concat_char);
                key.append(loBlock);
                key.append(concat_char);
                key.append(highBlock);
                break;
            case ManagedType.userType:
            case ManagedType.upsType:
                // Users and UPS key on the name: name bob gives h_bob_T.
                key.append(name);
                break;     
            default:  // unknown type: nothing but dnsname and type in the key
                if( Bug.DEBUGWARN){ 
                    Bug.warn("ManagedKey(setManagedKey): default case, need to define ManagedType here. type: " + ManagedType.debugString(type)
                            + ", intvalue=" + type );
                }
                break;
        }
        
        key.append(concat_char);
        key.append(String.valueOf(type));
        
        // A null name or id only triggers a warning; the key is still built, with null appended as
        // text.
        if( (name == null || id == null) && Bug.DEBUGWARN){
            Bug.warn("ManagedKey: setManagedKey: Error passed null!!!, , name: " + name + ", id: " + id);
        }

        managedKey = key.toString();
    }
    
    // equals override
    /**
     * Compare the key string of passed object with this
     *
     * @param obj the Object to compare to
     *
     * @return true if compare is OK
     */
    
    @Override
    public boolean equals(Object obj){
        if(obj == null){
            return false;
        }
        if(!(obj instanceof ManagedKey)){
            return false;
        }
        // Equality rests on the key string alone, so keys that differ only in fields left out of
        // the key, such as the name in a volume key, are equal.
        if(((ManagedKey)obj).toString().equals(this.toString()) ){
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode(){
        // Hashes the same string that equals compares, which keeps the two consistent for
        // hash-based collections.
        return toString().hashCode();
    }
    
    // compares only the id
    public boolean equals(ManagedObject mObj){
        if(Bug.DEBUGDEBUG){
            Bug.debug("ManagedKey: bad equals method called on " + mObj);
        }
        if(mObj == null){
            return false;
        }
        // This overload is chosen at compile time when the argument's static type is
        // ManagedObject, and it compares only id with mObj.getId(). Passing the same object as
        // Object selects equals(Object) instead, which returns false unless the argument is a
        // ManagedKey.
        if(id.equals(mObj.getId()))
                return true;
        return false;
   }

     // debug string header

    public static String debugStringHeader(int type) {
        // The column titles match debugString, which puts the dnsname under the Realm heading.
        StringBuffer str = new StringBuffer();
        str.append("Type: ");
        str.append("\tName: ");
        str.append("\tID: ");
        str.append("\tRealm: ");
        switch(type){
            case ManagedType.extentType:
                str.append("\tLow Block: ");
                str.append("\tHigh Block: ");
                break;
            case ManagedType.assignedInitiatorType:
                str.append("\tTag: ");
                break;
            case ManagedType.alertType:
                str.append("\tManagedObject: ");
                break;
        }
        str.append("\tManagedKey: ");
        str.append("\n");
        str.append("---------------------------------------------------------");
        
        return str.toString();
    }
    
    public String debugString(int type) {
        StringBuffer str = new StringBuffer();
        str.append(ManagedType.debugString(type));
        str.append("\t").append(this.name);
        str.append("\t").append(this.id);
        str.append("\t").append(this.dnsname);

        // Extent and assigned initiator rows add the block range or the tag, matching their extra
        // header columns.
        switch(type){
            case ManagedType.extentType:
                str.append("\t").append(loBlock);
                str.append("\t").append(highBlock);
                break;
            case ManagedType.assignedInitiatorType:
                str.append("\t").append(tag);
                break;
        }
        str.append("\t").append(managedKey);
        return str.toString();
    }
    
    @Override
    public String toString() {
        // Never null once constructed, since every constructor ends by setting managedKey.
        return managedKey;
    }
    
}
