/*
 * Integer codes naming the kind of children a managed object has, running from DEFAULT_CHILDREN
 * (0, no children) to ALL_CHILDREN (23). Each is a distinct compile-time int, so callers can
 * compare or switch on them.
 */
package cysalio.be.objects;

/**
 * This is a "struct" of children types.  We use this to find out what type of children we have
 */
        
public class ManagedChildrenType {

    public final static int DEFAULT_CHILDREN = 0; // aka no children

    /**
     * The codes run consecutively from 1 with no gaps, giving 24 values in all when
     * DEFAULT_CHILDREN is counted.
     */
    public final static int DISK_CHILDREN                       = 1;
    public final static int VDISK_CHILDREN                      = 2;
    public final static int DISK_ENCLOSURE_CHILDREN             = 3;

    public final static int CONTROLLER_CHILDREN                 = 4;
    public final static int VOLUME_CHILDREN                     = 5;
    public final static int USER_CHILDREN                       = 6;

    public final static int INITIATOR_CHILDREN                  = 7;
    public final static int MODULE_CHILDREN                     = 8;
    public final static int VDISK_EXTENT_CHILDREN               = 9;

    public final static int DISK_EXTENT_CHILDREN                = 10;
    public final static int DINO_CHILDREN                       = 11;
    public final static int MIRROR_CHILDREN                     = 12;

    public final static int SNAP_CHILDREN                       = 13;
    public final static int REALM_CHILDREN                      = 14; 
    public final static int SLOT_CHILDREN                       = 15;
    
    public final static int SNAPSHOTPOOL_EXTENT_CHILDREN        = 16;
    public final static int ASSIGNED_INITIATOR_CHILDREN         = 17;
    public final static int REALM_INITIATOR_CHILDREN            = 18;
    
    public final static int REPLICATION_CHILDREN                = 19;
    public final static int INTERFACE_CHILDREN                  = 20;
    public final static int LOGICAL_UNIT_CHILDREN               = 21;
    
    public final static int LOGICAL_UNIT_EXTENT_CHILDREN        = 22;  // this is =extents= group of LUN extents
    /**
     * ALL_CHILDREN holds the largest value, 23, and comes after every specific kind.
     */
    public final static int ALL_CHILDREN                        = 23;
}
