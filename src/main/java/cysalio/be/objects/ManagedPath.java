/*
 * Keeps a navigation path as two parallel arrays: ManagedType codes, and the ManagedObject at each
 * step, where an entry may be null. It also keeps a tab index. Callers read the path by position
 * or take whole arrays, and toString turns the type codes into readable names through
 * ManagedType.debugString.
 */
package cysalio.be.objects;

import cysalio.util.Bug;

public class ManagedPath {
    private int tabidx;
    private int[] type_path;
    private ManagedObject[] key_path;

    /**
     * Both arrays are kept as passed, not copied. A length mismatch only logs a warning and still
     * builds the path, so positional lookups on the shorter array can go out of bounds.
     */
    public ManagedPath(int[] type_path, ManagedObject[] key_path, int tabidx){
        this.type_path = type_path;
        this.key_path = key_path;
        if (key_path.length != type_path.length){
            Bug.warn("ManagedPath: type and key path arrays have different lengths");
        }
        this.tabidx = tabidx;
    }

    public ManagedPath(int[] type_path, int tabidx){
        this.type_path = type_path;
        this.key_path = key_path;
        this.tabidx= tabidx;
        int length = type_path.length;
        // Allocates one object slot per type code, all null, so the object array always matches
        // the type array in length.
        this.key_path = new ManagedObject[length];
        for (int i=0; i<length; i++){
            key_path[i] = null;
        }
    }

    public int getPathItemAt(int index){
        return type_path[index];
    }

    public ManagedObject getKeyItemAt(int index){
        return key_path[index];
    }

    public int getTabIndex(){
        return tabidx;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it also changes this path.
     */
    public int[] getPathArray(){
        return type_path;
    }

    public ManagedObject[] getKeyArray(){
        return key_path;
    }

    /**
     * The length comes from the type array alone.
     */
    public int size(){
            return type_path.length;
    }

    /**
     * For types {0, 2} and tab 1, this yields "RealmType,VolumeType,tab=1".
     */
    public String toString(){
        int length = type_path.length;
        StringBuffer param = new StringBuffer();
        for (int i=0; i<length; i++){
            param.append(ManagedType.debugString(type_path[i]));
            param.append(",");
        }
        param.append("tab=").append(tabidx);
        return param.toString();
    }



}
