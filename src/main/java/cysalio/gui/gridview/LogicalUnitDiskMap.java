/*
 * Pairs a realm's disks with its logical units, with the grid-map superclass filling the grid from
 * DISK_CHILDREN and LOGICAL_UNIT_CHILDREN. Construction registers for disk and logical unit update
 * events on the realm, and cleanup removes both. Rows holding a LogicalUnit and columns holding a
 * Disk get custom tooltips; anything else falls back to the superclass text.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

/**
 * list of disks with list of LUs below 
 * 
 */
public class LogicalUnitDiskMap extends ManagedObjectGridMap
{
	Realm realm = null;

	public LogicalUnitDiskMap(Realm realm, ISelection sets)
	{ // disks (type 1) against logical units (type 21)
		super(realm, ManagedChildrenType.DISK_CHILDREN, ImageList.DISK_SM, realm, ManagedChildrenType.LOGICAL_UNIT_CHILDREN, ImageList.LOGICAL_UNIT_SM, sets);
		this.realm = realm;
		
		addUpdateListener(UpdateEvent.diskEvent, realm);
		addUpdateListener(UpdateEvent.logicalUnitEvent, realm);
	}
		
	/**
	 * Logical unit tooltip arguments: {0} name, {1} enclosure name, {2} best-size capacity, {3}
	 * health.
	 */
	public String getRowToolTipText(int modelRow){	
		ManagedObject mobj = getRowManagedObject(modelRow);
   		if(!(mobj instanceof LogicalUnit)){
			return super.getRowToolTipText(modelRow);
   		}
   		LogicalUnit lu = (LogicalUnit)mobj;
   		
   		String[] args = new String[4];
 		args[0] = lu.getName();
 		args[1] = lu.getEnclosureName();
 		args[2] = lu.getCapacity().getBestSize();
		args[3] = lu.getHealth().toString();
		String tip = MessageFormat.format(ICommon.resource.getText("LogicalUnitDiskMap_LU_TOOLTIP"), args);
		return tip;
 		 		
 	}		


	/**
	 * Uses the same four fields as the row tooltip, read from the disk, but formatted with the
	 * disk's own resource key.
	 */
	public String getColumnToolTipText(int modelCol){	
		ManagedObject mobj = getColumnManagedObject(modelCol);
		if(!(mobj instanceof Disk)){
			return super.getColumnToolTipText(modelCol);
		}
   		Disk disk = (Disk)mobj;
   		String[] args = new String[4];
 		args[0] = disk.getName();
 		args[1] = disk.getEnclosureName();
 		args[2] = disk.getCapacity().getBestSize();
		args[3] = disk.getHealth().toString();
		String tip = MessageFormat.format(ICommon.resource.getText("LogicalUnitDiskMap_DISK_TOOLTIP"), args);
		return tip;
	}	

	/**
	 * Removal order differs from registration order, but each listener added in the constructor is
	 * removed once.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP) Bug.cleanup(getClass().getName());
		
		removeUpdateListener(UpdateEvent.logicalUnitEvent, realm);
		removeUpdateListener(UpdateEvent.diskEvent, realm);
	}


}
