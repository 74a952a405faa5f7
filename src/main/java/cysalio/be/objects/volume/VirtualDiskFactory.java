/*
 * Builds DiskGroup command requests for the storage system, sends them through
 * MOFactory.sendCmdRequest, and turns ObjectState reply trees into VirtualDisk and Extent objects.
 * Cached disks of a system are read from the ObjectCache singleton under virtualDiskType.
 * processOneVirtualDisk maps normalized attribute names onto fields and then derives the init,
 * scan and rebuild states and their percentages. getDisks(ObjectState) collects raw extent values,
 * while getDisks(String,String) issues a verbose display command and passes the reply tree to
 * getExtentList to build Extent objects.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.disk.Disk;
import cysalio.util.Bug;

import java.util.ArrayList;

/**
 * Handles sending disk group commands to the storage system.
 * Also, processes reply objects and loads virtual disk information into VirtualDisk 
 * Objects.
 * 
 * @see cysalio.be.objects.volume.VirtualDisk
 * @see cysalio.be.command.ObjectState
 */
public class VirtualDiskFactory {
	
    /** Renames a virtual disk.<br>
     * Sends a command to the storage system as specified in the parameters.<br>
     * @param sess The current Login session
     * @param tdiskname  Current name of the Virtual Disk.
     * @param ndiskName Desired new name for the Virtual Disk.
     * @return The reply to the command.
     * @see CommandRequest 
     * @see Session
     * @see CommandReply 
     */
    public static CommandReply renameVirtualDisk(Session sess, String tdiskname, String ndiskName) {
        CommandRequest cmdrequest = new CommandRequest();
        // Every command here uses the object name DiskGroup, and the disk is chosen by its current
        // name in the "name" attribute.
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("rename");
        cmdrequest.addAttr("name", tdiskname);
        cmdrequest.addAttr("newname", ndiskName);
        // The reply is handed back unchecked; callers inspect the CommandReply for success.
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    /** Deletes a virtual disk.<br>
     * Sends a command to the storage system as specified in the parameters.<br>
     * @param sess The current Login session
     * @param tdiskname  Name of the Virtual Disk to Delete.
     * @return The reply to the command.
     * @see CommandRequest
     * @see Session
     * @see CommandReply  
     */
    public static CommandReply deleteVirtualDisk(Session sess, String tdiskname) {
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("delete");
        cmdrequest.addAttr("name", tdiskname);
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    
    /** Moves a virtual disk to another controller.<br>
     * Sends a command to the storage system as specified in the parameters.<br>
     * @param sess The current Login session
     * @param tdiskname  Name of the Virtual Disk to Move.
     * @param destComp ID of the controller to which the disk will be moved.
     * @return The reply to the command.
     * @see CommandRequest
     * @see Session
     * @see CommandReply  
     */
    public static CommandReply moveVirtualDisk(Session sess, String tdiskname, String destComp) { 
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("move");
        cmdrequest.addAttr("name", tdiskname);
        // The controller id is passed through as given, without any check that it exists.
        cmdrequest.addAttr("destControllerId", destComp);
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    /** Modifies the Write Policy of a Virtual Disk.<br>
     * Sends a command to the storage system as specified in the parameters.<br>
     * @param sess The current Login session
     * @param tdiskname  Name of the Virtual Disk to modify.
     * @param wpolicy  The new write policy.
     * @return The reply to the command.
     * @see CommandRequest 
     * @see Session
     */
    public static CommandReply modifyVirtualDisk(Session sess, String tdiskname, String wpolicy) {
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("modify");
        cmdrequest.addAttr("name", tdiskname);
        // The write policy string is sent as given; its allowed values are decided by the storage
        // system.
        cmdrequest.addAttr("WritePolicy", wpolicy);
        
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    
    /** Creates a new virtual disk.<br/>
     * Sends a command to the storage system as specified in the parameters.<br>
     * Only the name and the policy are sent.
     * @param sess The current Login session
     * @param disk_group_name Name of the Virtual Disk to create.
     * @param policy The policy of the Virtual Disk.
     * @param vdisk_type  unused
     * @param stripe_size unused
     * @return The reply to the command.
     * @see CommandRequest 
     * @see Session
     * @see CommandReply  
     */
    public static CommandReply newVirtualDisk(Session sess, String disk_group_name, String policy, 
            String vdisk_type, String stripe_size) {  
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("create");
        cmdrequest.addAttr("name", disk_group_name);
        // Only name and Policy go into the request, so vdisk_type and stripe_size have no effect
        // on the command.
        cmdrequest.addAttr("Policy", policy);
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    
    public static CommandReply startParityScanVDisk(Session sess, String tDiskName, String fixParity){
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("startParityScan");
        cmdrequest.addAttr("name", tDiskName);
        // FixParity is passed through as a string, so the caller supplies whatever value the
        // storage system expects.
        cmdrequest.addAttr("FixParity", fixParity);
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    
    public static CommandReply stopParityScanVDisk(Session sess, String tDiskName){
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("stopParityScan");
        // This request carries only the name; it needs no extra attribute to stop a running scan.
        cmdrequest.addAttr("name", tDiskName);
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    
    public static CommandReply onlineDiskGroup(Session sess, String tDiskName){
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        // This brings the named disk group online; like the other builders, it returns the raw
        // reply.
        cmdrequest.setActionName("online");
        cmdrequest.addAttr("name", tDiskName);
        return MOFactory.sendCmdRequest(sess, cmdrequest);
    }
    public static CommandReply removeVirtualDisk(String uuid, String volcomp) {
        return(null);
    }
    public static ArrayList getVirtualDisks(String sysName) {
           // The list comes from the shared cache, so the other lookups here see only disks
           // already loaded into it.
           return ObjectCache.getInstance().getChildren(sysName,ManagedType.virtualDiskType);
    }
    public static VirtualDisk getVirtualDisk(String sysName,String key) {
        // The lookup is by system, key and virtualDiskType together, and the result is cast to
        // VirtualDisk.
        return (VirtualDisk)ObjectCache.getInstance().get(sysName,key,ManagedType.virtualDiskType );
    }
    public static VirtualDisk processOneVirtualDisk(String sysname, ObjectState os2) {
        // A missing state gives a warning and null; both event-handler paths and getVDisk pass
        // null straight through to here.
        if (os2==null) {
            Bug.warn("VirtualDiskFactory(processOneVirtualDisk):: No child found");
            return (null);
        }
        String key = null;
        String vkey = null;
        int numAttrs = os2.numAttrs();
        String vdiskid = null;
        String vdiskname = null;
        String capacity = null;
        String vdiskpolicy = null;
        String vdiskstatus = null;
        String assigned_module = null;
        String stripe_size = null;
        String usable_size = null;
        String blocksize = null;
        String raid0elements = null;
        String vdisk_type = null;
        String write_policy = null;
        String numcolumns = null;
        String numDisks = null;
        String raid6_elements = null;
        String raid6_element_size = null;
        String rebuild_priority = null;
        String use_log = null;
        String fix_parity = null;
        String scan_pct = null;
        String rebuild_pct = null;
        String init_pct = null;
        String scan = null;
        String init = null;
        int ii = 0;
        String alerts = null;
        // Each attribute name is normalized through MOFactory.getKey and compared
        // case-insensitively. Unmatched names are ignored, and a repeated name overwrites the
        // earlier value.
        for (ii = 0; ii < numAttrs; ii++) {
            key = os2.getAttrName(ii);
            if (key != null) {
                vkey = MOFactory.getKey(key);
                if (vkey.equalsIgnoreCase("Name")) {
                    vdiskname = os2.getAttrValue(ii);
                    // The reserved free-disk list entry is turned into a null name, so no
                    // VirtualDisk is built for it and the method returns null.
                    if( vdiskname != null && vdiskname.equals("__FREE_DISK_LIST__") ) {
                        vdiskname = null;
                        Bug.warn("VirtualDiskFactory(processOneVirtualDisl):: __FREE_DISK_LIST__ still in volume list");
                    }
                }
                else if (vkey.equalsIgnoreCase("State")) {
                    vdiskstatus = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("TotalSize")) {
                    capacity = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("Policy")) {
                    vdiskpolicy = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("StripeSize")) {
                    stripe_size = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("raid0ElementSize")) {
                    //value ignored
                    os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("numberOfRaid0Elements")) {
                    raid0elements = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("type")) {
                    vdisk_type = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("DiskGroupID")) {
                    vdiskid = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("BlockSize")) {
                    blocksize = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("NumberOfStripeMembers")||vkey.equalsIgnoreCase("NumOfColumns")) {
                    numcolumns = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("NumDisks")) {
                    numDisks = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("operationalState")) {
                    //value ignored
                    os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("AssignedController")) {
                    assigned_module = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("Raid6ElementSize")) {
                    raid6_element_size = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("NumberOfRaid6Elements")) {
                    raid6_elements = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("WritePolicy")) {
                    write_policy = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("RebuildPriority")) {
                    rebuild_priority = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("UseLog")) {
                    use_log = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("FixParity")) {
                    fix_parity = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("ParityScanPercentage")) {
                    scan_pct = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("RebuildPercentage")) {
                    rebuild_pct = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("InitializationPercentage")) {
                    init_pct = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("ParityScan")) {
                    scan = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("rebuilding")) {
                    //value ignored
                    os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("Initialization")) {
                    init = os2.getAttrValue(ii);
                } else if (vkey.equalsIgnoreCase("Alerts")) {
                    alerts = os2.getAttrValue(ii);
                }
                else if (vkey.equalsIgnoreCase("DgUsableSize")) {
                    usable_size = os2.getAttrValue(ii);
                }
            }
            else {
                Bug.warn("VirtaulDiskFactory(processOneVirtualDisk):: No Key provided at index");
            }
        }
        ArrayList disks;

        // For the StripeOfMirrors policy, the extent entries sit one level deeper, under the first
        // child, so that child is scanned instead of os2.
        if ("StripeOfMirrors".equals(vdiskpolicy)) {
            ObjectState child = os2.getChild(0);
            disks = getDisks(child);
        } else {
            disks = getDisks(os2);
        }
        
        // A VirtualDisk is built only when a usable Name attribute was found; otherwise the parsed
        // values are dropped.
        if (vdiskname != null) {
            VirtualDisk vdisk = new VirtualDisk(vdiskid, vdiskname, sysname);
            vdisk.setCapacity(capacity);
            vdisk.setStatus(vdiskstatus);
            vdisk.setStripeSize(stripe_size);
            vdisk.setNumRaid0Elements(raid0elements);
            vdisk.setRaid0ElementSize(stripe_size);
            vdisk.setPolicy(vdiskpolicy);
            vdisk.setVDiskType(vdisk_type);
            vdisk.setAssignedModule(assigned_module);
            vdisk.setNumColumns(numcolumns);
            vdisk.setNumDisks(numDisks);
            vdisk.setBlockSize(blocksize);
            vdisk.setDisks(disks);
            vdisk.setHasAlerts(alerts);
            vdisk.setNumRaid6Elements(raid6_elements);
            vdisk.setRaid6ElementSize(raid6_element_size);
            vdisk.setVDiskWritePolicy(write_policy);
            vdisk.setVDiskRebuildPriority(rebuild_priority);
            vdisk.setVDiskUseLog(use_log);
            vdisk.setVDiskFixParity(fix_parity);
            vdisk.setVDiskUsableSize(usable_size);
            
            // A failed disk (any letter case) has its init and scan states forced to idle. For
            // example, status Failed with ParityScan running at 40 becomes scan idle, and the next
            // step then sets its percent to 0.
            if (vdiskstatus.equalsIgnoreCase("failed")) {
                init = "idle";
                scan = "idle";
            }
            
            // An idle state zeroes its percentage whatever value was reported, so idle never shows
            // partial progress.
            if ("idle".equals(init))
                init_pct = "0";
            if ("idle".equals(scan))
                scan_pct = "0";
            
            vdisk.setVDiskInitState(init);
            vdisk.setVDiskScanState(scan);
            
            // This test is case-sensitive. With status Rebuilding and RebuildPercentage exactly
            // 100.000, the state is complete; with 55.500, it is active and keeps that percent.
            // Any other status gives idle and a percent of 0.
            if (vdiskstatus.equals("Rebuilding")) {
                if (rebuild_pct.equals("100.000")) {
                    vdisk.setVDiskRebuildState("complete");
                } else {
                    vdisk.setVDiskRebuildState("active");
                }
            } else {
                vdisk.setVDiskRebuildState("idle");
                rebuild_pct = "0"; 
            }
            
            vdisk.setVDiskInitPercent(init_pct);
            vdisk.setVDiskScanPercent(scan_pct);
            vdisk.setVDiskRebuildPercent(rebuild_pct);
            
            return (vdisk);
        }
        else {
            return (null);
        }
    }
    /**
     * Returns the raw string values of every Extent attribute found on the direct children, not
     * Disk or Extent objects. A child with several Extent attributes adds several entries, and a
     * name that normalizes to null is logged and skipped.
     */
    public static ArrayList getDisks(ObjectState os2) {
        String key = null;
        String vkey = null;
        ArrayList dl = new ArrayList();
        int num2 = os2.getNumChildren();
        for (int k = 0; k < num2; k++) {
            ObjectState os3 = os2.getChild(k);
            int numAttrs = os3.numAttrs();
            for (int i = 0; i < numAttrs; i++) {
                key = os3.getAttrName(i);
                vkey = MOFactory.getKey(key);
                if (vkey == null) {
                    Bug.warn("processOneVolume: vkey is null");
                } else if (vkey.equalsIgnoreCase("Extent")) {
                    String value = os3.getAttrValue(i);
                    dl.add(value);
                }
            }
        }
        return (dl);
    }

    public static ArrayList getDisks(String sysname,String vdiskname) {
        // The session is looked up by system name and its realm supplies the user role.
        Session sess = SessionManager.getInstance().getSession(sysname);
        CommandReply cr1= null;
        String userRole = sess.getRealm().getUserRoleValue();
        // For the vsadmin role no display command is sent, so cr1 stays null and the method
        // returns null rather than an empty list.
        if (!userRole.equals("vsadmin")) {
            cr1 = callVirtualDiskDisplayVerbose(sess,vdiskname);
        }
        if (cr1 == null) {
            Bug.warn("VirtualDiskFactory(getDisks):: CommandReply is null");
            return (null);
        }
        ObjectState os1 = cr1.getChild(0);
        // A reply with no first child also gives null, so callers must handle both null and an
        // empty list.
        if (os1 == null) {
            return (null);
        }
        int num1 = 0;
        ArrayList dl = new ArrayList();
        num1 = os1.getNumChildren();
        ObjectState os2 = null;
        // The reply shape is guessed from its first entry. If that entry has more than one child,
        // each child of os1 is a group whose children are extents; for example, 2 groups of 3 give
        // up to 6 extents. Otherwise, os1's own children are read as the extents.
        if (num1 > 0 && os1.getChild(0).getNumChildren() > 1) {
            for (int num = 0; num < os1.getNumChildren(); num++) {
                os2 = os1.getChild(num);
                int num2 = os2.getNumChildren();
                ArrayList edl = getExtentList(sysname,os2,num2);
                for (int i = 0; i < edl.size(); i++) {
                    // The cast holds because getExtentList adds only Extent objects.
                    dl.add((Extent) edl.get(i));
                }
            }
        } else {
            ArrayList edl = getExtentList(sysname,os1,num1);
            for (int i = 0; i < edl.size(); i++) {
                dl.add((Extent) edl.get(i));
            }
        }
        return dl;
    }
    /**
     * Reads the first num1 children of os, each describing one extent; the caller supplies the
     * count, normally os.getNumChildren().
     */
    public static ArrayList getExtentList(String sysname,ObjectState os, int num1) {
        ArrayList dl = new ArrayList();
        for (int i = 0; i < num1; i++) {
            ObjectState os2 = os.getChild(i);
            int numAttrs = os2.numAttrs();
            String piece_uuid = null;
            String key = null;
            String vkey = null;
            String stat = null;
            String stripe_member_number = null;
            String raid6_member_number = null;
            String extent_start = null;
            String extent_end = null;
            String size = null;
            String blocksize = null;
            for (int j = 0; j < numAttrs; j++) {
                key = os2.getAttrName(j);
                if (key == null) {
                    Bug.warn("VirtualDiskFactory(getDisks):: No Key provided at index");
                } else {
                    vkey = MOFactory.getKey(key);
                    // A null normalized name would fail here, unlike in getDisks(ObjectState),
                    // which checks for null first.
                    if (vkey.equalsIgnoreCase("Extent")) {
                        piece_uuid = os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("lowBlock")) {
                        extent_start = os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("highBlock")) {
                        extent_end= os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("operationalState")) {
                        //value ignored
                        os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("size")) {
                        size = os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("blockSize")) {
                        blocksize = os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("state")) {
                        stat = os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("StripeMember#")) {
                        stripe_member_number = os2.getAttrValue(j);
                    } else if (vkey.equalsIgnoreCase("Raid6Member#")) {
                        raid6_member_number = os2.getAttrValue(j);
                    }
                }
            } // End numAttrs
            // Children without an Extent attribute are skipped. The extent value becomes both the
            // id and the name of the new Extent, and the other fields may stay null.
            if (piece_uuid != null) {
                Extent piece = new Extent(piece_uuid, piece_uuid, sysname);
                piece.setLowBlock(extent_start);
                piece.setHighBlock(extent_end);
                piece.setSize(size);
                piece.setBlockSize(blocksize);
                piece.setStatus(stat);
                piece.setStripeMemberNumber(stripe_member_number);
                piece.setRAID6MemberNumber(raid6_member_number);
                dl.add(piece);
            }
        } // End piece
        return  dl;
    }
   
    private static CommandReply callVirtualDiskDisplayVerbose(Session sess,String vdiskname) {

        // This builds the verbose display request whose reply getDisks(String,String) parses;
        // "show" set to "gui" selects the reply format it reads.
        CommandRequest cmdrequest = new CommandRequest();
        cmdrequest.setObjectName("DiskGroup");
        cmdrequest.setActionName("display");
        cmdrequest.addAttr("name", vdiskname);
        cmdrequest.addAttr("show", "gui");
        CommandReply cr1 = MOFactory.sendCmdRequest(sess, cmdrequest);
        return cr1;
    }
    public static String getVirtualDiskPolicy(String sysname,String id) {
        boolean found = false;
        ArrayList vdisks = getVirtualDisks(sysname);
        ArrayList disks = null;
        VirtualDisk vdisk = null;
        String policy = null;
        // Scans every cached disk and its disk list in order, comparing each entry's id to id
        // while ignoring case. The first match supplies the policy; when nothing matches, the
        // result is null.
        for (int i = 0; i < vdisks.size(); i++) {
            vdisk = (VirtualDisk)vdisks.get(i);
            disks = vdisk.getDisks();
            for (int j = 0; j < disks.size(); j++) {
                Disk d = (Disk) disks.get(j);
                if (d.getId().equalsIgnoreCase(id)) {
                    policy =vdisk.getPolicy();
                    found = true;
                    break;
                }
            }
            // Stops the outer loop once the inner loop has found the disk, so a later match cannot
            // overwrite the policy.
            if (found) break;
        }
        return policy;
    }
    
    //Finds a cached virtual disk of the system by its name.
    public static VirtualDisk getVDByNameHack(String sysname,String diskname) {
        VirtualDisk vd = null;
        ArrayList vdisks = getVirtualDisks(sysname);
        for (int i = 0; i < vdisks.size(); i++) {
            vd = (VirtualDisk) vdisks.get(i);
            String vname = vd.getName();
            // The name comparison is exact and case-sensitive, and the first cached disk with that
            // name is returned.
            if (vname.equals(diskname)) {
                return (vd);
            }
        }
        return (null);
    }
}
