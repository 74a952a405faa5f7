/*
 * Sets a realm's virtual disks against its volumes, with the grid-map superclass filling the grid
 * from VDISK_CHILDREN and VOLUME_CHILDREN. It subscribes to volume and virtual disk update events
 * on the realm at construction and drops both in cleanup. Virtual disk rows and volume columns get
 * tooltips from MessageFormat patterns in ICommon.resource; other cells use the superclass
 * tooltips.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

/**
 * grid of virtual disks against volumes
 */
public class VolumeDiskGroupMap extends ManagedObjectGridMap
{
	Realm realm = null;

	public VolumeDiskGroupMap(Realm realm, ISelection sets)
	{ // virtual disks (type 2) against volumes (type 5)
		super(realm, ManagedChildrenType.VDISK_CHILDREN, ImageList.VIRTUAL_DISK_SM, realm, ManagedChildrenType.VOLUME_CHILDREN, ImageList.VOLUME_SM, sets);
		this.realm = realm;
		
		addUpdateListener(UpdateEvent.volumeEvent, realm);
		addUpdateListener(UpdateEvent.virtualDiskEvent, realm);

	}


   /**
    * Virtual disk tooltip arguments: {0} name, {1} policy, {2} best-size capacity, {3} assigned
    * module. It uses the same key as DiskGroupDiskMap's column tooltip.
    */
   public String getRowToolTipText(int modelRow){	
		ManagedObject mobj = getRowManagedObject(modelRow);
   		if(!(mobj instanceof VirtualDisk)){
			return super.getRowToolTipText(modelRow);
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
    * The parameter is a column index. Volume tooltips list name, best-fit size,
    * policy, status.
    */
   public String getColumnToolTipText(int modelCol){	   	
   		ManagedObject mobj = getColumnManagedObject(modelCol);
   		if(!(mobj instanceof Volume)){
			return super.getColumnToolTipText(modelCol);
   		}
   		Volume volume = (Volume)mobj;
   		
   		// Argument order follows the key's pattern: {0} name, {1} best-size size, {2} policy, {3}
   		// status.
   		String[] args = new String[4];
 		args[0] = volume.getName();
 		args[1] = volume.getSize().getBestSize();
		args[2] = volume.getPolicy();
		args[3] = volume.getStatus();
		String tip = MessageFormat.format(ICommon.resource.getText("volumeDiskMap_VOLUME_TOOLTIP"), args);
		return tip;
 		 		
   }	

	/**
	 * Removes both listeners registered in the constructor on the same realm.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP) Bug.cleanup(getClass().getName());
		
		removeUpdateListener(UpdateEvent.volumeEvent, realm);
		removeUpdateListener(UpdateEvent.virtualDiskEvent, realm);
	}


}
