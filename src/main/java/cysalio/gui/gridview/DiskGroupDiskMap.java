/*
 * Lays a realm's disks against its virtual disks, with the grid-map superclass filling the grid
 * from DISK_CHILDREN and VDISK_CHILDREN. The constructor registers for disk and virtual disk
 * update events on the realm, and cleanup removes the same two registrations. The tooltip
 * overrides give disks and virtual disks their own text and hand every other object back to the
 * superclass.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

/**
 * grid for seeing all V disks assigned to a disk
 */
public class DiskGroupDiskMap extends ManagedObjectGridMap
{
	Realm realm = null;

	public DiskGroupDiskMap(Realm realm, ISelection sets)
	{ // disks (type 1) against virtual disks (type 2)
		super(realm, ManagedChildrenType.DISK_CHILDREN, ImageList.DISK_SM, realm, ManagedChildrenType.VDISK_CHILDREN, ImageList.VIRTUAL_DISK_SM, sets);
		this.realm = realm;
		
		// Listening for both event types lets changes on either side of the grid reach it.
		addUpdateListener(UpdateEvent.virtualDiskEvent, realm);
		addUpdateListener(UpdateEvent.diskEvent, realm);
	}
	
	/**
	 * Disk tooltip arguments: {0} name, {1} enclosure name, {2} capacity as a best-size string,
	 * {3} health.
	 */
	public String getRowToolTipText(int modelRow){	
		ManagedObject mobj = getRowManagedObject(modelRow);
   		if(!(mobj instanceof Disk)){
			return super.getRowToolTipText(modelRow);
   		}
   		Disk disk = (Disk)mobj;
   		
   		String[] args = new String[4];
 		args[0] = disk.getName();
 		args[1] = disk.getEnclosureName();
 		args[2] = disk.getCapacity().getBestSize();
		args[3] = disk.getHealth().toString();
		String tip = MessageFormat.format(ICommon.resource.getText("volumeDiskMap_DISK_TOOLTIP"), args);
		return tip;
 		 		
 		}		


   /**
    * The virtual disk tooltip fills name, policy, best-size capacity and assigned module; it
    * shares its resource key with VolumeDiskGroupMap's row tooltip.
    */
   public String getColumnToolTipText(int modelCol){	   	
   		ManagedObject mobj = getColumnManagedObject(modelCol);
   		if(!(mobj instanceof VirtualDisk)){
			return super.getColumnToolTipText(modelCol);
   		}
   		VirtualDisk vdisk = (VirtualDisk)mobj;
   		
   		String[] args = new String[4];
 		args[0] = vdisk.getName();
 		args[1] = vdisk.getPolicy();
 		args[2] = vdisk.getCapacity().getBestSize();
		args[3] = vdisk.getAssignedModule();
		String tip = MessageFormat.format(ICommon.resource.getText("volumeVirtualDiskMap_TOOLTIP_TEXT"), args);
		return tip;
	}	

	/**
	 * Removes the two listeners added in the constructor, using the same event types and realm.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP) Bug.cleanup(getClass().getName());
		
		removeUpdateListener(UpdateEvent.virtualDiskEvent, realm);
		removeUpdateListener(UpdateEvent.diskEvent, realm);
	}


}
