/*
 * Sets a realm's initiators against its snapshots, with the grid-map superclass filling the grid
 * from INITIATOR_CHILDREN and SNAP_CHILDREN. It listens on the realm for initiator and snapshot
 * update events until cleanup. Snapshot columns get a custom tooltip, other tooltips come from the
 * superclass, and sameManagedObject is overridden to match an assigned initiator with its
 * underlying initiator.
 */
package cysalio.gui.gridview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.gridmap.ManagedObjectGridMap;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.text.MessageFormat;

/**
 * grid of initiators against snapshots
 * 
 */
public class SnapshotInitiatorMap extends ManagedObjectGridMap
{
	Realm realm = null;

	public SnapshotInitiatorMap(Realm realm, ISelection sets)
	{ // initiators (type 7) against snapshots (type 13)
		super(realm, ManagedChildrenType.INITIATOR_CHILDREN, ImageList.INITIATOR_SM, realm, ManagedChildrenType.SNAP_CHILDREN, ImageList.SNAPSHOT_SM, sets);
		this.realm = realm;
		
		addUpdateListener(UpdateEvent.initiatorEvent, realm);
		addUpdateListener(UpdateEvent.snapshotEvent, realm);

	}


   /**
    * Snapshot tooltip arguments: {0} name, {1} size as a best-size string, {2} status.
    */
   public String getColumnToolTipText(int modelCol){	   	
   		ManagedObject mobj = getColumnManagedObject(modelCol);
   		if(!(mobj instanceof Snapshot)){
			return super.getColumnToolTipText(modelCol);
   		}
   		Snapshot snapshot = (Snapshot)mobj;
   		
   		String[] args = new String[3];
 		args[0] = snapshot.getName();
 		args[1] = snapshot.getSize().getBestSize();
		args[2] = snapshot.getStatus();
		String tip = MessageFormat.format(ICommon.resource.getText("snapshotInitiatorMap_SNAPSHOT_TOOLTIP"), args);
		return tip;
 		 		
   }	

	/**
	 * Only the first argument is unwrapped. The result is true when it is an AssignedInitiator
	 * whose initiator equals the second; two equal plain objects, or a null initiator, give false.
	 */
	public boolean sameManagedObject(ManagedObject one, ManagedObject two){
		// the Initiator is taken out of the AssignedInitiator
		Initiator init = null;
		if(one instanceof AssignedInitiator){
			AssignedInitiator assignedInitiator = (AssignedInitiator)one;
			init = assignedInitiator.getInitiator();
		}
		if(init != null && init.equals(two))
			return true;
		return false;
	}

	/**
	 * Removes the snapshot and initiator listeners added in the constructor.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP) Bug.cleanup(getClass().getName());

		removeUpdateListener(UpdateEvent.snapshotEvent, realm);
		removeUpdateListener(UpdateEvent.initiatorEvent, realm);
	}


}
