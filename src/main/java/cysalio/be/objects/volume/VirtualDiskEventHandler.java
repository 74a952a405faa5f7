/*
 * Reacts to storage-system events that create, modify or delete a virtual disk. Each handler
 * parses the event's ObjectState through VirtualDiskFactory, updates the object_cache it inherits
 * from AbstractEventHandler, and publishes UpdateEvents through ievent. Create and delete send
 * each update twice: once plain and once scoped to the disk's realm. One eagerly built instance is
 * shared through getInstance.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class VirtualDiskEventHandler extends AbstractEventHandler {
    /**
     * Built when the class loads; the private constructor means getInstance is the only way to
     * reach it.
     */
    private static final VirtualDiskEventHandler handler = new VirtualDiskEventHandler();
    private VirtualDiskEventHandler() {
    }
    public static VirtualDiskEventHandler getInstance() {
        return handler;
    }
    public void handleCreateEvent(Session session,ObjectState oneChild) {
        String sysname = session.getDnsName();
        Bug.event("HandleVirtualDiskCreateEvent:");
        // The disk state may sit one or two levels below oneChild; getVDisk returns null when none
        // is found, which leads to the warning branch.
        VirtualDisk vdisk = getVDisk(sysname, oneChild);
        if (vdisk != null) {
            object_cache.add(vdisk);
            ievent.sendUpdate(vdisk,UpdateEvent.create_t,UpdateEvent.virtualDiskEvent);
            Realm realm = vdisk.getRealm();
            // The same create update is sent again with the realm, so both plain and realm-scoped
            // listeners get it.
            ievent.sendUpdate(vdisk,UpdateEvent.create_t,UpdateEvent.virtualDiskEvent,realm);
        }
        else {
            if (Bug.DEBUGWARN) {
                Bug.warn("VirtualDiskEventHandler(Create):: ObjectState does not contain virtual disk."); 
            }    
        } 
    }
    public void handleModifyEvent(Session session, ObjectState oneChild) {
        String sysname = session.getDnsName();
        Bug.event("HandleVirtualDiskModifyEvent");
        // For a modify, the disk state is expected directly as the first child instead of being
        // searched for as in create.
        ObjectState os2 = oneChild.getChild(0);
        VirtualDisk newVdisk = VirtualDiskFactory.processOneVirtualDisk(sysname,os2);
        // The freshly parsed disk supplies the key; the cached object is then updated in place
        // through copy, so any holder of that cached reference sees the new values.
        VirtualDisk oldVdisk = (VirtualDisk)object_cache.get(newVdisk.getKey());
        if (oldVdisk != null) {
            oldVdisk.copy(newVdisk);
            ievent.sendUpdate(oldVdisk, UpdateEvent.modify_t, UpdateEvent.virtualDiskEvent); 
            ArrayList oldExtents = oldVdisk.getDiskExtents();
            // The old extents are announced as deleted and dropped from the cache before the new
            // disk's extents are added and announced as created.
            String msg = "handleVirtualDiskModifyEvent:: remove original vdisk extents";
            ievent.sendUpdate(oldExtents,UpdateEvent.delete_t,UpdateEvent.virtualDiskExtentEvent,oldVdisk,msg);
            object_cache.remove(oldExtents);
            ArrayList extents =  newVdisk.getDiskExtents();
            object_cache.add(extents);
            String msg2 = "handleVirtualDiskModifyEvent:: create original vdisk extents";
            ievent.sendUpdate(extents,UpdateEvent.create_t,UpdateEvent.virtualDiskExtentEvent,newVdisk,msg2);
            // Every disk of the system whose isOnline is false is announced as deleted under this
            // disk, before the disk's own disks are announced as created.
            ArrayList alldisks = DiskFactory.getDisks(sysname);
            ArrayList offline = new ArrayList();
            for (int i = 0; i < alldisks.size(); i++) {
                Disk disk = (Disk) alldisks.get(i);
                if (disk.isOnline() == false) {
                    offline.add(disk);
                }
            }
            
            if (offline.size() > 0) {
                String msg3 = "handleVirtualDiskModifyEvent:: remove offline disks";
                ievent.sendUpdate(offline,UpdateEvent.delete_t,UpdateEvent.diskEvent,newVdisk,msg3);
            }
            
            String msg4 ="handleVirtualDiskModifyEvent:: create original disks";
            ievent.sendUpdate(newVdisk.getDisks(),UpdateEvent.create_t,UpdateEvent.diskEvent,newVdisk,msg4);
            // The last update carries the disk list under the virtual-disk event type, marking
            // this disk as modified.
            ievent.sendUpdate(newVdisk.getDisks(),UpdateEvent.modify_t,UpdateEvent.virtualDiskEvent,newVdisk);
        }
        else {
            if (Bug.DEBUGWARN)   {
                Bug.warn("IEvent(handleVirtualDiskModifyEvent): VirtualDisk name is null "); 
            }
        }
    }
    public void handleDeleteEvent(Session session,ObjectState oneChild) {
        String sysname = session.getDnsName();
        // The disk name is read from attribute index 1 and later matched by exact name against the
        // cached disks.
        String diskGroupName = oneChild.getAttrValue(1);
        if (Bug.DEBUGEVENT) {
            Bug.event("HandleVirtualDiskDeleteEvent "+diskGroupName);
        }
        VirtualDisk del_vdisk = VirtualDiskFactory.getVDByNameHack(sysname, diskGroupName);
        if (del_vdisk != null) {
            Realm realm = del_vdisk.getRealm();
            // Both delete updates go out while the disk is still cached; it is removed from the
            // cache only afterwards.
            ievent.sendUpdate(del_vdisk,UpdateEvent.delete_t,UpdateEvent.virtualDiskEvent);
            ievent.sendUpdate(del_vdisk,UpdateEvent.delete_t,UpdateEvent.virtualDiskEvent,realm);
            object_cache.remove(del_vdisk);
        }
    }
    // Searches the children and grandchildren for the first virtual disk state (type 24)
    public VirtualDisk getVDisk(String sysname, ObjectState os) {
        int k = 0;
        boolean found = false;
        ObjectState vdiskState = null;
        // For each child, the child itself is tested first and then its own children, and the
        // outer loop stops at the first match. If nothing matches, vdiskState stays null, and
        // processOneVirtualDisk logs a warning and returns null.
        for (k=0; k < os.getNumChildren();k++) {
            ObjectState os2 = os.getChild(k);
            if (os2.getType() == ObjectType.OT_Logical) {
                found = true;
                vdiskState = os2;
                break;
            }
            else {
                for (int i = 0; i < os2.getNumChildren();i++) {
                    ObjectState os3 = os2.getChild(i);
                    if (os3.getType() == ObjectType.OT_Logical) {
                        found = true;
                        vdiskState = os3;
                        break;
                    }
                }
            }
            if (found)
                break;
        }
        VirtualDisk vd = VirtualDiskFactory.processOneVirtualDisk(sysname,vdiskState);
        return vd;
    }
}
