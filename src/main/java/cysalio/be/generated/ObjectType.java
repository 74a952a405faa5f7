/*
 * Gives each kind of object in the GUI protocol an int code and converts between those codes and
 * display names. The codes are public constants, objectTypetoStr maps a code to its name through a
 * switch, and objectTypefromStr maps a name back through a chain of case-insensitive comparisons.
 * The two methods share no state and can be called in any order. Any code or name they do not
 * recognise falls back to "Unknown" or OT_Unknown rather than failing. A new type needs a
 * constant, a switch case, a matching branch in objectTypefromStr, and a higher OT_LAST.
 */
package cysalio.be.generated;

/** 
 * ObjectType class
 */
public class ObjectType {
//______________________________________________________________________________
// Constants
//______ Object Types
	
	public static final int OT_Unknown = 1;
	/**
	 * Codes rise by one from OT_Unknown at 1, and no constant uses 0. An uninitialised int field
	 * therefore falls to the default branch of objectTypetoStr and reads as "Unknown".
	 */
	public static final int OT_CommandRequest = 2;
	public static final int OT_CommandReply = 3;
	public static final int OT_Domain = 4;
	public static final int OT_Log = 5;
	public static final int OT_SysLog = 6;
	public static final int OT_Disk = 7;
	public static final int OT_Xblock = 8;
	public static final int OT_Datai = 9;
	public static final int OT_DiskAgent = 10;
	/**
	 * Its display name is "Controller", not "Sp", in both directions of the mapping.
	 */
	public static final int OT_Sp = 11;
	public static final int OT_SpAgent = 12;
	public static final int OT_Pool = 13;
	/**
	 * SnapshotPool is 14 and Snapshot is 15, although the switch below lists them in the other
	 * order. That order has no effect because case labels are distinct constants.
	 */
	public static final int OT_SnapshotPool = 14;
	public static final int OT_Snapshot = 15;
	public static final int OT_MirrorSet = 16;
	public static final int OT_Stripe = 17;
	public static final int OT_Volume = 18;
	public static final int OT_Basic = 19;
	public static final int OT_Volume_MV = 20;
	public static final int OT_Extent = 21;
	public static final int OT_Disk_Extent = 22;
	public static final int OT_Free_Extent = 23;
	public static final int OT_Logical = 24;
	public static final int OT_Logical_Mirror = 25;
	public static final int OT_Logical_Stripe = 26;
	public static final int OT_Logical_MV = 27;
	public static final int OT_SubVolume = 28;
	
	public static final int OT_Raid = 29;
	
	/**
	 * Its display name drops the underscore, as "AccessControl", so the string "Access_Control"
	 * maps back to OT_Unknown.
	 */
	public static final int OT_Access_Control = 30;
	public static final int OT_ISCSI_Target = 31;
	/**
	 * Its name differs from OT_Sel (115) only in letter case. objectTypefromStr keeps the two
	 * apart by testing the exact spelling "Sel" before any case-insensitive match.
	 */
	public static final int OT_SEL = 32;
	public static final int OT_TBlock = 33;
	public static final int OT_Slot = 34;

	public static final int OT_DefaultVolumePolicy = 35;
	public static final int OT_VolumePolicy = 36;

	public static final int OT_Synchronizer = 37;
	/**
	 * Its display name is "Enclosure", and the next constant's is "DiskController", so neither
	 * constant name round-trips as a string.
	 */
	public static final int OT_Shelf = 38;
	public static final int OT_Dino = 39;
	public static final int OT_Interface = 40;
	public static final int OT_Alert = 41;
	public static final int OT_SpSlot = 42;
	public static final int OT_Flintstone = 43;
	
	public static final int OT_User = 44;
	
	public static final int OT_Snmp = 45;
	public static final int OT_SnmpConfig = 46;
	public static final int OT_SnmpCommunityString = 47;
	public static final int OT_SnmpTrapDestination = 48;
	public static final int OT_SnmpTrapsVersion = 49;	
	
	// Remote Replication objects
	public static final int OT_RemoteUser = 50;
	public static final int OT_RemoteVolume = 51;
	public static final int OT_RemoteRealm = 52;
	public static final int OT_RemoteTarget = 53;
	public static final int OT_Replication = 54;
	public static final int OT_SI = 55;
	public static final int OT_ReplicationLog = 56;
	
	public static final int OT_SCSIInitiator = 57;
	public static final int OT_ISCSIInitiator = 58;
	public static final int OT_Connection = 59;
	public static final int OT_DbServer = 60;
	public static final int OT_DiagResult = 61;
	public static final int OT_IEvent  = 62;

	// Performance Sample.
	public static final int OT_PerformanceSample    = 63;
	/**
	 * The alignment here uses tabs and spaces, but the values still run on from 63 to 66 without
	 * gaps.
	 */
	public static final int OT_IdleCpuSample	= 64;
	public static final int OT_IscsiSample		= 65;
       	public static final int OT_CacheSample		= 66;
	
	public static final int OT_IpInterface	= 67;
	public static final int OT_Initiator	= 68;
	public static final int OT_VolList 	= 69;
	public static final int OT_System	= 70;
	public static final int OT_Component	= 71;
	public static final int OT_SnapshotPoolPolicy = 72;
	public static final int OT_Cache		= 73;
	public static final int OT_Tblocki	= 74;
	public static final int OT_DiskInfo	= 75;
	public static final int OT_GlobalID	= 76;
	public static final int OT_Ups	= 77;
	public static final int OT_PowerSocket	= 78;
	public static final int OT_DataIntegrity	= 79;
	public static final int OT_Mail	= 80;
	public static final int OT_Cysalio_VDisk	= 81;
	public static final int OT_LoadBalance	= 82;
	public static final int OT_Host	= 83;
	public static final int OT_GlobalIDSP		= 84;
	public static final int OT_GlobalIDDisk		= 85;
	public static final int OT_GlobalIDVol		= 86;
    public static final int OT_SubnetRange		= 87;
	public static final int OT_Swupdate		= 88;
	public static final int OT_SwHistory		= 89;
	public static final int OT_RawPerformanceDataDeliveryEvent		= 90;
	public static final int OT_PerformanceCollectingStartEvent		= 91;
	public static final int OT_PerformanceCollectingEndEvent		= 92;
	public static final int OT_SCM_Performance_Statistics		= 93;
	public static final int OT_Volume_Performance_Statistics		= 94;
	public static final int OT_Disk_Performance_Statistics		= 95;
	public static final int OT_SCM_Performance_Statistics_List		= 96;
	public static final int OT_Volume_Performance_Statistics_List		= 97;
	public static final int OT_Disk_Performance_Statistics_List		= 98;
	public static final int OT_UpdatePollingInterval		= 99;
	public static final int OT_RecordsCount		= 100;
	public static final int OT_SnapShotInitiatorList		= 101;
	public static final int OT_Isns		= 102;
	public static final int OT_SSH_HostKey		= 103;
	public static final int OT_IscsiDisk		= 104;
        public static final int OT_IscsiArray           = 105;
        public static final int OT_SmisDisplay          = 106;
	public static final int OT_SnapshotJob		= 107;
	public static final int OT_Client 	= 108;
	public static final int OT_UpsVendor 	= 109;
	public static final int OT_ILog 	= 110;  
	public static final int OT_PhysicalDisk  = 111;
	public static final int OT_IscsiArrayExpansion          = 112;
	public static final int OT_Rand2seqData             = 113;
	public static final int OT_Rand2seqBasicVolume      = 114;
	/**
	 * This is the highest real code, and it is the case-variant twin of OT_SEL at 32.
	 */
	public static final int OT_Sel 				= 115;
	
    /**
     * This is one past the highest code, so the codes 1 through OT_LAST - 1 (1 to 115) cover every
     * constant. It must be raised whenever a type is appended.
     */
    public static final int OT_LAST = 116;

	/** mapping of object type int to string */
    public static String objectTypetoStr(int objtype) {
        // Returns a fresh String for each known code and "Unknown" for anything else. For example,
        // 0, -3 and 116 (OT_LAST) all print exactly like OT_Unknown.
        switch(objtype) {
        case OT_Unknown:
            // new String gives a distinct object each call. Callers must compare the result with
            // equals, because == against a literal such as "Unknown" is false.
            return new String("Unknown");
        case OT_CommandRequest:
            return new String("CommandRequest");
        case OT_CommandReply:
            return new String("CommandReply");
        case OT_Domain:
            return new String("Domain");
        case OT_Log:
            return new String("Log");
        case OT_SysLog:
            return new String("SysLog");
        case OT_Disk:
            return new String("Disk");
        case OT_Xblock:
            return new String("Xblock");
        case OT_Datai:
            return new String("Datai");
        case OT_DiskAgent:
            return new String("DiskAgent");
        case OT_Sp:
            // OT_Sp is shown as "Controller", and objectTypefromStr only accepts that word back.
            return new String("Controller");
        case OT_SpAgent:
            return new String("SpAgent");
        case OT_Pool:
            return new String("Pool");
        case OT_Snapshot:
            // OT_Snapshot is listed before OT_SnapshotPool here, which is the reverse of their
            // numeric order. Switch dispatch is by value, so this is harmless.
            return new String("Snapshot");
        case OT_SnapshotPool:
            return new String("SnapshotPool");
        case OT_MirrorSet:
            return new String("MirrorSet");
        case OT_Stripe:
            return new String("Stripe");
        case OT_Volume:
            return new String("Volume");
        case OT_Basic:
            return new String("Basic");
        case OT_Volume_MV:
            return new String("Volume_MV");
        case OT_Extent:
            return new String("Extent");
        case OT_Disk_Extent:
            return new String("Disk_Extent");
        case OT_Free_Extent:
                return new String("Free_Extent");
        case OT_Logical:
            return new String("Logical");
        case OT_Logical_Mirror:
            return new String("Logical_Mirror");
        case OT_Logical_Stripe:
            return new String("Logical_Stripe");
        case OT_Logical_MV:
            return new String("Logical_MV");
        case OT_SubVolume:
            return new String("SubVolume");
        case OT_Raid:
            return new String("Raid");
        case OT_SEL:
            // The all-caps form is kept so that objectTypefromStr can tell it apart from "Sel".
            return new String("SEL");
        case OT_Access_Control:
            // These two names drop the underscores found in the constant names, and
            // objectTypefromStr matches these spellings.
            return new String("AccessControl");
        case OT_ISCSI_Target:
            return new String("ISCSITarget");
        case OT_TBlock:
            return new String("TBlock");
        case OT_Slot:
            return new String("Slot");
        case OT_DefaultVolumePolicy:
            return new String("DefaultVolumePolicy");
        case OT_VolumePolicy:
            return new String("VolumePolicy");
        case OT_Synchronizer:
            return new String("Synchronizer");
        case OT_Shelf:
            // OT_Shelf displays as "Enclosure" and OT_Dino as "DiskController", the names
            // objectTypefromStr expects.
            return new String("Enclosure");
        case OT_Dino:
            return new String("DiskController");
        case OT_Interface:
            return new String("Interface");
        case OT_Alert:
            return new String("Alert");
        case OT_SpSlot:
            return new String("SpSlot");
        case OT_Flintstone:
            return new String("Flintstone");
        case OT_User:
            return new String("User");
        case OT_Snmp:
            return new String("Snmp");
        case OT_SnmpConfig:
            return new String("SnmpConfig");
        case OT_SnmpCommunityString:
            return new String("SnmpCommunityString");
        case OT_SnmpTrapDestination:
            return new String("SnmpTrapDestination");
        case OT_SnmpTrapsVersion:
            return new String("SnmpTrapsVersion");	    
        case OT_RemoteUser:
            return new String("RemoteUser");
        case OT_RemoteVolume:
            return new String("RemoteVolume");
        case OT_RemoteRealm:
            return new String("RemoteRealm");
        case OT_RemoteTarget:
            return new String("RemoteTarget");
        case OT_Replication:
            return new String("Replication");
        case OT_SI:
            return new String("SI");
        case OT_ReplicationLog:
            return new String("ReplicationLog");
	// These cases are indented differently but behave like the rest, each returning its own name.
	case OT_SCSIInitiator:
 	    return new String("SCSIInitiator");
	case OT_ISCSIInitiator:
	    return new String("ISCSIInitiator");
	case OT_Connection:
	    return new String("Connection");
	case OT_DbServer:
	    return new String("DbServer");
	case OT_DiagResult:
	    return new String("DiagResult");
	case OT_IEvent:
	    return new String("IEvent");
	case OT_PerformanceSample:
	    return new String("PerformanceSample");
	case OT_IdleCpuSample:
	    return new String("IdleCpuSample");
	case OT_IscsiSample:
	    return new String("IscsiSample");
        case OT_CacheSample:
            return new String("CacheSample");
        case OT_IpInterface:
            return new String("IpInterface");
        case OT_Initiator:
            return new String("Initiator");
        case OT_VolList:
            return new String("VolList");
        case OT_System:
            return new String("System");
        case OT_Component:
            return new String("Component");
        case OT_SnapshotPoolPolicy:
            return new String("SnapshotPoolPolicy");
        case OT_Cache:
            return new String("Cache");
        case OT_Tblocki:
            return new String("Tblocki");
        case OT_DiskInfo:
            return new String("DiskInfo");
        case OT_GlobalID:
            return new String("GlobalID");
        case OT_Ups:
            return new String("Ups");
        case OT_PowerSocket:
            return new String("PowerSocket");
        case OT_DataIntegrity:
            return new String("DataIntegrity");
        case OT_Mail:
            return new String("Mail");
        case OT_Cysalio_VDisk:
            return new String("Cysalio_VDisk");
        case OT_LoadBalance:
            return new String("LoadBalance");
        case OT_Host:
            return new String("Host");
        case OT_GlobalIDSP:
            return new String("GlobalIDSP");
        case OT_GlobalIDDisk:
            return new String("GlobalIDDisk");
        case OT_GlobalIDVol:
            return new String("GlobalIDVol");
        case OT_SubnetRange:
            return new String("SubnetRange");
	case OT_Swupdate:
            return new String("Swupdate");
	case OT_SwHistory:
            return new String("SwHistory");
	case OT_RawPerformanceDataDeliveryEvent:
            return new String("RawPerformanceDataDeliveryEvent");
	case OT_PerformanceCollectingStartEvent:
            return new String("PerformanceCollectingStartEvent");
	case OT_PerformanceCollectingEndEvent:
            return new String("PerformanceCollectingEndEvent");
	case OT_SCM_Performance_Statistics:
            return new String("SCM_Performance_Statistics");
	case OT_Volume_Performance_Statistics:
	    return new String("Volume_Performance_Statistics");	
	case OT_Disk_Performance_Statistics:
            return new String("Disk_Performance_Statistics");
	case OT_SCM_Performance_Statistics_List:
            return new String("SCM_Performance_Statistics_List");
	case OT_Volume_Performance_Statistics_List:
            return new String("Volume_Performance_Statistics_List");
	case OT_Disk_Performance_Statistics_List:
            return new String("Disk_Performance_Statistics_List"); 
	case OT_UpdatePollingInterval:
            return new String("UpdatePollingInterval");
	case OT_RecordsCount:
            return new String("RecordsCount");
	case OT_SnapShotInitiatorList:
            return new String("SnapShotInitiatorList");
	case OT_Isns:
            return new String("Isns");
	case OT_SSH_HostKey:
            return new String("SSH_HostKey");
	case OT_IscsiDisk:
            return new String("IscsiDisk");
	case OT_IscsiArray:
            return new String("IscsiArray");
	case OT_SmisDisplay:
            return new String("SmisDisplay");
	case OT_SnapshotJob:
	    return new String("SnapshotJob");
	case OT_Client:
	    return new String("Client");
	case OT_UpsVendor:
	    return new String("UpsVendor");
	case OT_ILog:
	    return new String("ILog");
	case OT_PhysicalDisk:
	    return new String("PhysicalDisk");
	case OT_IscsiArrayExpansion:
             return new String("IscsiArrayExpansion");
	case OT_Rand2seqData:
             return new String("Rand2seqData");
	case OT_Rand2seqBasicVolume:
             return new String("Rand2seqBasicVolume");
	case OT_Sel:
             // OT_Sel returns mixed-case "Sel", and that exact spelling is the only input
             // objectTypefromStr maps back to 115.
             return new String("Sel");
        default:
            // The fallback returns a literal rather than a new String, for the unmatched codes 0,
            // negatives and 116 or above.
            return("Unknown");
        }
    }

	/** mapping of string to object type int */
    static public int objectTypefromStr(String objtype) {
        // Compares the name against each known spelling in turn, ignoring case, and returns the
        // first match, or OT_Unknown if none matches. A null argument throws NullPointerException
        // at this first call, since the method is invoked on objtype. Each name objectTypetoStr
        // produces maps back to the same code, including the "SEL" and "Sel" pair.
        if (objtype.equalsIgnoreCase("Unknown"))
            return(OT_Unknown);
        else {
            // Every branch in this block returns, so the first matching comparison ends the
            // method. The unmatched case reaches the final else.
            if (objtype.equalsIgnoreCase("CommandRequest"))
                return(OT_CommandRequest);
            if (objtype.equalsIgnoreCase("CommandReply"))
                return(OT_CommandReply);
            if (objtype.equalsIgnoreCase("Domain"))
                return(OT_Domain);
            if (objtype.equalsIgnoreCase("Log"))
                return(OT_Log);
            if (objtype.equalsIgnoreCase("SysLog"))
                return(OT_SysLog);
            if (objtype.equalsIgnoreCase("Disk"))
                return(OT_Disk);
            if (objtype.equalsIgnoreCase("Xblock"))
                return(OT_Xblock);
            if (objtype.equalsIgnoreCase("Datai"))
                return(OT_Datai);
            if (objtype.equalsIgnoreCase("DiskAgent"))
                return(OT_DiskAgent);
            // The input "Controller" yields OT_Sp (11). The constant's own name "Sp" matches
            // nothing and yields OT_Unknown.
            if (objtype.equalsIgnoreCase("Controller"))
                return(OT_Sp);
            if (objtype.equalsIgnoreCase("SpAgent"))
                return(OT_SpAgent);
            if (objtype.equalsIgnoreCase("Pool"))
                return(OT_Pool);
            // SnapshotPool is tested before Snapshot, but equalsIgnoreCase compares whole strings,
            // so neither test can catch the other's name.
            if (objtype.equalsIgnoreCase("SnapshotPool")) {
                return(OT_SnapshotPool);
            }
            if (objtype.equalsIgnoreCase("Snapshot")) {
                return(OT_Snapshot);
            }
            if (objtype.equalsIgnoreCase("MirrorSet"))
                return(OT_MirrorSet);
            if (objtype.equalsIgnoreCase("Stripe"))
                return(OT_Stripe);
            if (objtype.equalsIgnoreCase("Volume"))
                return(OT_Volume);
            if (objtype.equalsIgnoreCase("Basic"))
                return(OT_Basic);
            if (objtype.equalsIgnoreCase("Volume_MV"))
                return(OT_Volume_MV);
            if (objtype.equalsIgnoreCase("Extent"))
                return(OT_Extent);
            if (objtype.equalsIgnoreCase("Disk_Extent"))
                return(OT_Disk_Extent);
            if (objtype.equalsIgnoreCase("Free_Extent"))
                return(OT_Free_Extent);
            if (objtype.equalsIgnoreCase("Logical"))
                return(OT_Logical);
            if (objtype.equalsIgnoreCase("Logical_Mirror"))
                return(OT_Logical_Mirror);
            if (objtype.equalsIgnoreCase("Logical_Stripe"))
                return(OT_Logical_Stripe);
            if (objtype.equalsIgnoreCase("Logical_MV"))
                return(OT_Logical_MV);
            if (objtype.equalsIgnoreCase("SubVolume"))
                return(OT_SubVolume);
            if (objtype.equalsIgnoreCase("Raid"))
                return(OT_Raid);
            // These tests accept only the display spellings "AccessControl" and "ISCSITarget", in
            // any case.
            if (objtype.equalsIgnoreCase("AccessControl"))
                return(OT_Access_Control);
            if (objtype.equalsIgnoreCase("ISCSITarget"))
                return(OT_ISCSI_Target);
            // Any casing of "sel" except exactly "Sel" matches here. "SEL", "sel" and "sEL" all
            // give 32, while "Sel" skips this test and reaches the check near the end, giving 115.
            if (!objtype.equals("Sel") && objtype.equalsIgnoreCase("SEL"))
                return(OT_SEL);
            if (objtype.equalsIgnoreCase("TBlock"))
                return(OT_TBlock);
            if (objtype.equalsIgnoreCase("Slot"))
                return(OT_Slot);
            if (objtype.equalsIgnoreCase("DefaultVolumePolicy"))
                return(OT_DefaultVolumePolicy);
            if (objtype.equalsIgnoreCase("VolumePolicy"))
                return(OT_VolumePolicy);
            if (objtype.equalsIgnoreCase("Synchronizer"))
                return(OT_Synchronizer);
	    // "Enclosure" maps back to OT_Shelf (38) and "DiskController" to OT_Dino (39), mirroring
	    // objectTypetoStr.
	    if (objtype.equalsIgnoreCase("Enclosure"))
		return(OT_Shelf);
            if (objtype.equalsIgnoreCase("DiskController"))
                return(OT_Dino);
            if (objtype.equalsIgnoreCase("Interface"))
                return(OT_Interface);
            if (objtype.equalsIgnoreCase("Alert"))
                return(OT_Alert);
            if (objtype.equalsIgnoreCase("SpSlot"))
                return(OT_SpSlot);
            if (objtype.equalsIgnoreCase("Flintstone"))
                return(OT_Flintstone);
            if (objtype.equalsIgnoreCase("User"))
                return(OT_User);
            if (objtype.equalsIgnoreCase("Snmp"))
                return(OT_Snmp);
            if (objtype.equalsIgnoreCase("SnmpConfig"))
                return(OT_SnmpConfig);
            if (objtype.equalsIgnoreCase("SnmpCommunityString"))
                return(OT_SnmpCommunityString);
            if (objtype.equalsIgnoreCase("SnmpTrapDestination"))
                return(OT_SnmpTrapDestination);
            if (objtype.equalsIgnoreCase("SnmpTrapsVersion"))
                return(OT_SnmpTrapsVersion);
            if (objtype.equalsIgnoreCase("RemoteUser"))
                return(OT_RemoteUser);
            if (objtype.equalsIgnoreCase("RemoteVolume"))
                return(OT_RemoteVolume);
            if (objtype.equalsIgnoreCase("RemoteRealm"))
                return(OT_RemoteRealm);
            if (objtype.equalsIgnoreCase("RemoteTarget"))
                return(OT_RemoteTarget);
            if (objtype.equalsIgnoreCase("Replication"))
                return(OT_Replication);
            // The match is case-insensitive, so "si" or "Si" also yields OT_SI (55).
            if (objtype.equalsIgnoreCase("SI"))
                return(OT_SI);
            if (objtype.equalsIgnoreCase("ReplicationLog"))
                return(OT_ReplicationLog);
	    if (objtype.equalsIgnoreCase("SCSIInitiator"))
 	        return(OT_SCSIInitiator);
	    if (objtype.equalsIgnoreCase("ISCSIInitiator"))
	        return(OT_ISCSIInitiator);
	    if (objtype.equalsIgnoreCase("Connection"))
	        return(OT_Connection);
	    if (objtype.equalsIgnoreCase("DbServer"))
		return(OT_DbServer);
	    if (objtype.equalsIgnoreCase("DiagResult"))
		return(OT_DiagResult);
	    if (objtype.equalsIgnoreCase("IEvent"))
		return(OT_IEvent);
	    if (objtype.equalsIgnoreCase("PerformanceSample"))
		return(OT_PerformanceSample);
	    if (objtype.equalsIgnoreCase("IdleCpuSample"))
		return(OT_IdleCpuSample);
	    if (objtype.equalsIgnoreCase("IscsiSample"))
		return(OT_IscsiSample);
	    if (objtype.equalsIgnoreCase("CacheSample"))
		return(OT_CacheSample);
            if (objtype.equalsIgnoreCase("IpInterface"))
                return(OT_IpInterface);
            if (objtype.equalsIgnoreCase("Initiator"))
                return(OT_Initiator);
            if (objtype.equalsIgnoreCase("VolList"))
                return(OT_VolList);
            if (objtype.equalsIgnoreCase("System"))
                return(OT_System);
            if (objtype.equalsIgnoreCase("Component"))
                return(OT_Component);
            if (objtype.equalsIgnoreCase("SnapshotPoolPolicy"))
                return(OT_SnapshotPoolPolicy);
            // "Cache" matches only the whole word, so "CacheSample" does not stop here and reaches
            // its own test above, yielding 66.
            if (objtype.equalsIgnoreCase("Cache"))
                return(OT_Cache);
            // "Tblocki" is compared in full, so "TBlock" (33) and "Tblocki" (74) stay distinct
            // despite their shared prefix.
            if (objtype.equalsIgnoreCase("Tblocki"))
                return(OT_Tblocki);
            if (objtype.equalsIgnoreCase("DiskInfo"))
                return(OT_DiskInfo);
            if (objtype.equalsIgnoreCase("GlobalID"))
                return(OT_GlobalID);
            if (objtype.equalsIgnoreCase("Ups"))
                return(OT_Ups);
            if (objtype.equalsIgnoreCase("PowerSocket"))
                return(OT_PowerSocket);
            if (objtype.equalsIgnoreCase("DataIntegrity"))
                return(OT_DataIntegrity);
            if (objtype.equalsIgnoreCase("Mail"))
                return(OT_Mail);
            if (objtype.equalsIgnoreCase("Cysalio_VDisk"))
                return(OT_Cysalio_VDisk);
            if (objtype.equalsIgnoreCase("LoadBalance"))
                return(OT_LoadBalance);
            if (objtype.equalsIgnoreCase("Host"))
                return(OT_Host);
            if (objtype.equalsIgnoreCase("GlobalIDSP"))
                return(OT_GlobalIDSP);
            if (objtype.equalsIgnoreCase("GlobalIDDisk"))
                return(OT_GlobalIDDisk);
            if (objtype.equalsIgnoreCase("GlobalIDVol"))
                return(OT_GlobalIDVol);
            if (objtype.equalsIgnoreCase("SubnetRange"))
                return(OT_SubnetRange);
            if (objtype.equalsIgnoreCase("Swupdate"))
                return(OT_Swupdate);
            if (objtype.equalsIgnoreCase("SwHistory"))
                return(OT_SwHistory);
            if (objtype.equalsIgnoreCase("RawPerformanceDataDeliveryEvent"))
                return(OT_RawPerformanceDataDeliveryEvent);
            if (objtype.equalsIgnoreCase("PerformanceCollectingStartEvent"))
                return(OT_PerformanceCollectingStartEvent);
            if (objtype.equalsIgnoreCase("PerformanceCollectingEndEvent"))
                return(OT_PerformanceCollectingEndEvent);
            if (objtype.equalsIgnoreCase("SCM_Performance_Statistics"))
                return(OT_SCM_Performance_Statistics);
            if (objtype.equalsIgnoreCase("Volume_Performance_Statistics"))
                return(OT_Volume_Performance_Statistics);
            if (objtype.equalsIgnoreCase("Disk_Performance_Statistics"))
                return(OT_Disk_Performance_Statistics);
            if (objtype.equalsIgnoreCase("SCM_Performance_Statistics_List"))
                return(OT_SCM_Performance_Statistics_List);
            if (objtype.equalsIgnoreCase("Volume_Performance_Statistics_List"))
                return(OT_Volume_Performance_Statistics_List);
            if (objtype.equalsIgnoreCase("Disk_Performance_Statistics_List"))
                return(OT_Disk_Performance_Statistics_List);
            if (objtype.equalsIgnoreCase("UpdatePollingInterval"))
                return(OT_UpdatePollingInterval);
            if (objtype.equalsIgnoreCase("RecordsCount"))
                return(OT_RecordsCount);
            if (objtype.equalsIgnoreCase("SnapShotInitiatorList"))
                return(OT_SnapShotInitiatorList);
            if (objtype.equalsIgnoreCase("Isns"))
                return(OT_Isns);
            if (objtype.equalsIgnoreCase("SSH_HostKey"))
                return(OT_SSH_HostKey);
            if (objtype.equalsIgnoreCase("IscsiDisk"))
                return(OT_IscsiDisk);
            if (objtype.equalsIgnoreCase("IscsiArray"))
                return(OT_IscsiArray);
            if (objtype.equalsIgnoreCase("SmisDisplay"))
                return(OT_SmisDisplay);
            if (objtype.equalsIgnoreCase("SnapshotJob"))
                return(OT_SnapshotJob);
            if (objtype.equalsIgnoreCase("Client"))
                return(OT_Client);
            if (objtype.equalsIgnoreCase("UpsVendor"))
                return(OT_UpsVendor);
            if (objtype.equalsIgnoreCase("ILog"))
                return(OT_ILog);
            if (objtype.equalsIgnoreCase("PhysicalDisk"))
                return(OT_PhysicalDisk);
            if (objtype.equalsIgnoreCase("IscsiArrayExpansion"))
                return(OT_IscsiArrayExpansion);
            if (objtype.equalsIgnoreCase("Rand2seqData"))
                return(OT_Rand2seqData);
            if (objtype.equalsIgnoreCase("Rand2seqBasicVolume"))
                return(OT_Rand2seqBasicVolume);
            // By this point every casing of "sel" other than exactly "Sel" has already returned
            // OT_SEL. This test therefore only ever accepts the literal "Sel".
            if (objtype.equalsIgnoreCase("Sel"))
                return(OT_Sel);
            else { 
            // Empty or unknown strings give OT_Unknown, the same result as the input "Unknown".
            // Callers cannot tell a bad name from a real Unknown type by this value alone.
            return(OT_Unknown); }
        }
    }
}// EOF:ObjectType.java
