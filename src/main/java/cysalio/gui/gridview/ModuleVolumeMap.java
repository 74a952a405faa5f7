/*
 * Relates a realm's volumes to its modules, with the grid-map superclass filling the grid from
 * VOLUME_CHILDREN and MODULE_CHILDREN. It listens on the realm for volume and module update events
 * from construction until cleanup. Volume rows and module columns get tailored tooltips built with
 * MessageFormat; other cells keep the superclass text.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

/**
 * grid of all volumes and the modules that they are owned by 
 */
public class ModuleVolumeMap extends ManagedObjectGridMap
{
	Realm realm = null;

	public ModuleVolumeMap(Realm realm, ISelection sets)
	{ // volumes horiz, modules vertical 
		super(realm, ManagedChildrenType.VOLUME_CHILDREN, ImageList.VOLUME_SM, realm, ManagedChildrenType.MODULE_CHILDREN, ImageList.MODULE_SM, sets);
		this.realm = realm;
		
		addUpdateListener(UpdateEvent.volumeEvent, realm);
		addUpdateListener(UpdateEvent.moduleEvent, realm);
	}


	/**
	 * Volume tooltip arguments: {0} name, {1} size as a best-size string, {2} health. Volumes
	 * supply getSize where the disk maps use getCapacity.
	 */
	public String getRowToolTipText(int modelRow){	
		ManagedObject mobj = getRowManagedObject(modelRow);
   		if(!(mobj instanceof Volume)){
			return super.getRowToolTipText(modelRow);
   		}
   		Volume volume = (Volume)mobj;
   		
   		String[] args = new String[3];
 		args[0] = volume.getName();
 		args[1] = volume.getSize().getBestSize();
		args[2] = volume.getHealth().toString();
		String tip = MessageFormat.format(ICommon.resource.getText("moduleVolumeMap_VOLUME_TOOLTIP"), args);
		return tip;
 		 		
 	}	

		  
   /**
    * The parameter is a column index. Only Module columns get the
    * name-and-status tooltip.
    */
   public String getColumnToolTipText(int modelCol){	   	
   		ManagedObject mobj = getColumnManagedObject(modelCol);
   		if(!(mobj instanceof Module)){
			return super.getColumnToolTipText(modelCol);
   		}
   		Module module = (Module)mobj;
   		
   		// The module tooltip has only two arguments: {0} name and {1} status string.
   		String[] args = new String[2];
 		args[0] = module.getName();
 		args[1] = module.getStatus();
		String tip = MessageFormat.format(ICommon.resource.getText("moduleVolumeMap_MODULE_TOOLTIP"), args);
		return tip;
 		 		
   }	

	/**
	 * Undoes both constructor registrations on the same realm.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP) Bug.cleanup(getClass().getName());
		
		removeUpdateListener(UpdateEvent.volumeEvent, realm);
		removeUpdateListener(UpdateEvent.moduleEvent, realm);
	}


}
