/*
 * Defines the integer codes for managed object kinds, and for the category groupings that sit
 * above them, as static final constants. getAlertManagedType turns a type name string from an
 * alert into one of these codes, or -1 when it does not recognize the name. debugString goes the
 * other way and gives a readable label for a code; ManagedPath uses it to print paths. Object type
 * codes run from 0 to 32, category codes from 100 to 115, and the two unassigned category codes
 * are 1032 and 1033, so no code in one group matches a code in another.
 */
package cysalio.be.objects;

public class ManagedType {
    // Managed object types
    public static final int realmType = 0;
    public static final int assignedVolumeType = 1;
    public static final int volumeType = 2;
    public static final int snapshotType = 3;
    public static final int assignedSnapshotType = 4;
    public static final int snapshotPoolType = 5;
    public static final int mirrorType = 6;
    public static final int extentType = 7;
    public static final int policyType = 8;
    public static final int assignedInitiatorType = 9;
    public static final int initiatorType = 10;
    public static final int diskType = 11;
    public static final int slotType = 12;
    public static final int virtualDiskType = 13;
    public static final int diskControllerType = 14;
    public static final int controllerType = 15;
    public static final int enclosureType = 16;
    public static final int moduleType = 17;
    public static final int userType = 18;
    public static final int logType = 19;
    public static final int mailType = 20;
    public static final int upsType=21;
    public static final int interfaceType=22;
    public static final int alertType=23;
    public static final int isnsType=24;
    public static final int replicationType = 25;
    public static final int realmInitiatorType = 26;
    public static final int replicationLogType = 27;
    public static final int logicalUnitType=28;
    public static final int snapshotJobType=29;
    public static final int physicalDiskType = 30;
    public static final int expansionShelfType = 31;
    public static final int isciDiskType = 32;

    /**
     * One more than the highest object type code (32). Every object type code is at least 0 and
     * below this value, and every category code is above it.
     */
    public static final int TYPEMAX = 33;

    // Managed object category types
    public static final int diskCatType = 100;
    public static final int volumeCatType = 101;
    public static final int moduleCatType = 102;
    public static final int realmCatType = 103;
    public static final int virtualDiskCatType = 104;
    public static final int controllerCatType = 105;
    public static final int enclosureCatType = 106;
    public static final int extentCatType = 107;
    public static final int userCatType = 108;
    public static final int initiatorCatType = 109;
    public static final int policyCatType = 110;
    public static final int mirrorCatType = 111;
    public static final int diskControllerCatType = 112;
    public static final int snapshotCatType = 113;
    public static final int replicationCatType = 114;
    public static final int logicalUnitCatType=115;

    /**
     * These two sit far from the 100 range, so adding more ordinary category codes after 115 won't
     * reach them.
     */
    public static final int unassignedEnclosureCatType = 1032;
    public static final int unassignedControllerCatType = 1033;

    /**
     * The first five tests compare the whole string, ignoring case. The rest are case-sensitive
     * prefix tests, and the first one that matches wins. This order matters: "SnapshotJob" is
     * tested before "Snapshot", so "SnapshotJob1" gives 29 (snapshotJobType) instead of 3. "Disk"
     * gives 11 by the whole-string test, while "DiskController2" falls through to the prefix test
     * and gives 14. Both "Clone..." and "Volume..." give volumeType. A null argument throws
     * NullPointerException on the first test.
     */
    public static int getAlertManagedType(String type){
        // -1 is the result when nothing matches; no managed type code is negative, so callers can
        // test for it.
        int managedType = -1;
        if (type.equalsIgnoreCase("disk"))managedType=ManagedType.diskType;
        else if (type.equalsIgnoreCase("Slot"))managedType=ManagedType.slotType;
        else if (type.equalsIgnoreCase("Flintstone"))managedType=ManagedType.controllerType;
        else if (type.equalsIgnoreCase("Controller"))managedType=ManagedType.moduleType;
        else if (type.equalsIgnoreCase("Ups"))managedType=ManagedType.upsType;
        else if (type.startsWith("DiskController"))managedType=ManagedType.diskControllerType;
        else if (type.startsWith("Enclosure"))managedType=ManagedType.enclosureType;
        else if (type.startsWith("Interface")) managedType=ManagedType.interfaceType;
        else if (type.startsWith("SnapshotJob")) managedType=ManagedType.snapshotJobType;
	else if (type.startsWith("Snapshot"))managedType=ManagedType.snapshotType;
        else if (type.startsWith("Clone"))managedType=ManagedType.volumeType;
        else if (type.startsWith("Volume"))managedType=ManagedType.volumeType;
        else if (type.startsWith("Logical"))managedType=ManagedType.virtualDiskType;
        else if (type.startsWith("PhysicalDisk"))managedType= ManagedType.physicalDiskType;
        else if (type.startsWith("System"))managedType=ManagedType.realmType;
        else if (type.startsWith("OT_Isns") || type.startsWith("iSNS"))
            managedType=ManagedType.isnsType;
        else if (type.startsWith("DiskGroup")) managedType = ManagedType.logicalUnitType;
        else if (type.startsWith("IscsiDisk")) managedType = ManagedType.isciDiskType;
        else if (type.startsWith("Replication")) managedType = ManagedType.replicationType;

        // Any name that passes every test unmatched, including the empty string or a different
        // case of a prefix such as "volume1", returns -1.
        return managedType;
    }


   /**
    * Returns a fixed label for each code that has a case, and "unknown" for any other int. The
    * labels are for logs and ManagedPath.toString, not for parsing back into codes.
    */
   public static String debugString(int type){
        String rstr = null;
        // The case labels need compile-time constants. This works only because the codes are
        // static final fields with literal values; making any of them non-final would stop this
        // switch from compiling.
        switch(type){
		case ManagedType.realmType: rstr = "RealmType"; break;
		case ManagedType.assignedVolumeType: rstr = "AssignedVolumeType"; break;
		case ManagedType.volumeType: rstr = "VolumeType"; break;
		case ManagedType.snapshotType: rstr =  "SnapshotType"; break;
		case ManagedType.assignedSnapshotType: rstr = "AssignedSnapshotType"; break;
		case ManagedType.snapshotPoolType: rstr = "SnapshotPoolType"; break;
		case ManagedType.mirrorType: rstr = "MirrorType"; break;
		case ManagedType.extentType: rstr = "ExtentType"; break;
		case ManagedType.policyType: rstr = "PolicyType"; break;
		case ManagedType.assignedInitiatorType: rstr = "AssignedInitiatorType"; break;
		case ManagedType.initiatorType: rstr = "InitiatorType"; break;
		case ManagedType.diskType: rstr = "DiskType"; break;
		case ManagedType.slotType: rstr = "SlotType"; break;
		case ManagedType.virtualDiskType: rstr = "VirtualDiskType"; break;
		case ManagedType.diskControllerType: rstr = "DiskControllerCategoryType"; break;
		case ManagedType.controllerType: rstr = "ControllerType"; break;
		case ManagedType.enclosureType: rstr = "EnclosureType"; break;
		case ManagedType.moduleType: rstr = "ModuleType"; break;
		case ManagedType.userType: rstr = "UserType"; break;
		case ManagedType.logType: rstr = "LogType"; break;
		case ManagedType.mailType: rstr = "MailType"; break;
		case ManagedType.upsType: rstr = "UpsType"; break;
		case ManagedType.interfaceType: rstr = "InterfaceType"; break;
		case ManagedType.alertType: rstr = "AlertType"; break;
		case ManagedType.isnsType: rstr = "iSNSType"; break;
		case ManagedType.replicationType: rstr = "replicationType"; break;
		case ManagedType.realmInitiatorType: rstr = "RealmInitiatorType"; break;
		case ManagedType.logicalUnitType: rstr = "LogicalUnitType"; break;
		case ManagedType.snapshotJobType: rstr = "SnapshotJobType"; break;
                case ManagedType.physicalDiskType: rstr = "PhysicalDiskType"; break;
                case ManagedType.isciDiskType: rstr = "isciDiskType"; break;

		// Category codes share this switch with the object codes. Their values don't overlap, so
		// no case label is a duplicate.
		case ManagedType.diskCatType: rstr = "DiskCategoryType"; break;
		case ManagedType.volumeCatType: rstr = "VolumeCategoryType"; break;
		case ManagedType.moduleCatType: rstr = "ModuleCategoryType"; break;
		case ManagedType.realmCatType: rstr = "RealmCategoryType"; break;
		case ManagedType.virtualDiskCatType: rstr = "VirtualDiskCategoryType"; break;
		case ManagedType.controllerCatType: rstr = "ControllerCategoryType"; break;
		case ManagedType.enclosureCatType: rstr = "EnclosureCategoryType"; break;
		case ManagedType.extentCatType: rstr = "ExtentCategoryType"; break;
		case ManagedType.userCatType: rstr = "UserCategoryType"; break;
		case ManagedType.initiatorCatType: rstr = "InitiatorCategoryType"; break;
		case ManagedType.policyCatType: rstr = "PolicyCategoryType"; break;
		case ManagedType.mirrorCatType: rstr = "MirrorCategoryType"; break;
		case ManagedType.diskControllerCatType: rstr = "DiskControllerCategoryType"; break;
		case ManagedType.snapshotCatType: rstr = "SnapshotCategoryType"; break;
		case ManagedType.replicationCatType: rstr = "replicationCategoryType"; break;
		case ManagedType.logicalUnitCatType: rstr = "LogicalUnitCategoryType"; break;

		case ManagedType.unassignedEnclosureCatType: rstr = "UnassignedEnclosureType"; break;
		case ManagedType.unassignedControllerCatType: rstr = "UnassignedControllerCategoryType"; break;
		

		// Covers negative values such as the -1 from getAlertManagedType, and any code with no
		// case above.
		default: rstr = "unknown"; break;
        }
        return rstr;
    }

}
