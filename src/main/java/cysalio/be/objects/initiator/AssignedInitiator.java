package cysalio.be.objects.initiator;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.util.Bug;

/**
 * This class represents an iSCSI Initiator, which has been assigned
 * to a Volume or a Snapshot. There are extra attributes that belongs
 * to the association between a Volume and an Initiator.
 */

public class AssignedInitiator extends Initiator {

	private AssignedVolume assigned_volume = null;
	private AssignedSnapshot assigned_snapshot = null;
	
	private String session_state = null;
	private int mo_type = 18;
	
	//	Used to see the type and the name of the object
	private String mo_name = null;
		
	/**
	 * Constructor for the object. Takes the DNS name of
	 * the device, the Name of the iSCSI Initiator, the
	 * iSCSI ID of the Initiator and the ID of the Volume
	 * or Snapshot the Initiator belongs to.
	 * 
	 * @param dnsname The DNS name of the device
	 * @param name The name of the Initiator
	 * @param id The iSCSI ID of the Initiator
	 * @param mo_id The ID of the object where you assigned this
	 */
	public AssignedInitiator(String dnsname, String name, String id, String mo_id) {
		// The key is built from the constructor arguments, so mo_id here is the raw id passed in,
		// not one derived from any assignment set later.
		super(id, name, dnsname);
		setKey(new ManagedKey(dnsname, name, id, ManagedType.assignedInitiatorType, mo_id));
	}

	public Object clone() {
		return clone(true);
	}
	
	/**
	 * Passing false shares the AssignedVolume and AssignedSnapshot objects with this instance;
	 * passing true gives the copy its own clones of them.
	 */
	public Object clone(boolean deep) {
		// mo_id stays null when neither a volume nor a snapshot is assigned; a volume assignment
		// takes priority over a snapshot one.
		String mo_id = null;
		if (assigned_volume != null)
			mo_id = assigned_volume.getVolume().getId();
		else
			if (assigned_snapshot != null)
				mo_id = assigned_snapshot.getSnapshot().getId();
		AssignedInitiator clone = new AssignedInitiator(getDnsName(), getName(), getId(), mo_id);
		// copy() runs before the deep branch so that the references it copies over are then
		// replaced by clones, not the other way round.
		clone.copy(this);
		if (deep) {
			if (assigned_volume != null)
				clone.setAssignedVolume((AssignedVolume)assigned_volume.clone());
			if (assigned_snapshot != null)
				clone.setAssignedSnapshot((AssignedSnapshot)assigned_snapshot.clone());
		}
		return clone;
	}
	
	public void copy(AssignedInitiator cpy) {
		super.copy(cpy);
		setAssignedVolume(cpy.getAssignedVolume());
		setAssignedSnapshot(cpy.getAssignedSnapshot());
		// Only the assignment references and the connected flag are copied here; session_state,
		// mo_type and mo_name keep their defaults on the copy.
		setVolumeConnected(cpy.getVolumeConnected());
	}
	
	
	/**
	 * Sets the session state of the NAS deivice to the give value
	 * 
	 * @param state The session state of the NAS device
	 */
	public void setSessionState(String state) {
		session_state = state;
	}
	
	/**
	 * Returns the session state of the NAS deivice
	 * 
	 * @return The session state of the NAS device
	 */
	public String getSessionState() {
		return session_state;
	}
	
	/**
	 * Returns the boolean value whether the session between the
	 * NAS device and the iSCSI Target Controller of the device
	 * is open or not.
	 * 
	 * @return A boolean whether the session is open or not
	 */
	public Boolean isOpenSession() {
		Boolean ret = null;
		// The warning is only logged; a null state still falls through and yields false.
		if (session_state == null) {
			if (Bug.DEBUGWARN)
				Bug.warn("AssignedInitiator(isOpenSession):: session is null for "+getName());
		}
		// Comparing from the literal keeps a null session_state from throwing, and the match
		// ignores case.
		if ("SessionOpened".equalsIgnoreCase(session_state))
			ret = new Boolean(true);
		else
			ret = new Boolean(false);
		return (ret);
	}
	
	/**
	 * Returns the assigned initiator type as the type
	 * of the object.
	 */
	public int getType() {
		// Fixed type for this class; it matches the type passed to ManagedKey in the constructor.
		return (ManagedType.assignedInitiatorType);
	}
	
	/**
	 * Returns the non-assigned version of an initiator: the Initiator.
	 * 
	 * @return The Initiator representation of this object.
	 */
	public Initiator getInitiator() {
		// This reads from the shared ObjectCache under this device and id, so it returns whatever
		// is cached there rather than anything held by this object.
		return((Initiator)ObjectCache.getInstance().get(getDnsName(), getId(), ManagedType.initiatorType));
	}
	
	/**
	 * Sets the type of the object to tmo_type, which can assume either
	 * the volume type or the snapshot type
	 * 
	 * @param tmo_type The type of the object it is assigned to
	 */
	public void setMOType(int tmo_type) {
		mo_type = tmo_type;
	}
	
	/**
	 * Returns the type of the object, which is the volume type or
	 * the snapshot type
	 * 
	 * @return the int type of the object this belongs to
	 */
	public int getMOType() {
		// Besides returning the type, this refreshes mo_name and mo_type from the current
		// assignment, and a volume wins over a snapshot. With neither assigned, the name is
		// cleared to "" and mo_type keeps its last value, which starts as 18.
		if (assigned_volume != null) {
			setMOName(assigned_volume.getName());
			setMOType(18);
		}
		else 
			if (assigned_snapshot != null) {
				setMOName(assigned_snapshot.getName());
				setMOType(15);
			}
			else
				setMOName("");
		return (mo_type);
	}
	
	/**
	 * Returns the String representation of the object this
	 * initiator is connected to, which can be either Volume
	 * or Snapshot
	 * 
	 * @return The String representation of the object this is connected to
	 */
	public String getMOTypeString() {
		String s = null;
		
		// Any initiator without an assigned volume is labelled as a snapshot, including one with
		// no assignment at all.
		if (assigned_volume != null)
			s = Common.task_resource.getText("initiator_OBJECT_TYPE_VOLUME");
		else
			s = Common.task_resource.getText("initiator_OBJECT_TYPE_SNAPSHOT");
		return(s);
	}
	
	/**
	 * Set the name of the moname
	 * 
	 * @param moname The name of the object
	 */
	public void setMOName(String moname) {
		mo_name = moname;
	}
	
	/**
	 * Returns the name of the object
	 * 
	 * @return The name of the object
	 */
	public String getMOName() {
		// A volume takes priority; with no volume, the snapshot is read directly.
		if (assigned_volume != null)
			return(assigned_volume.getName());
		if (assigned_snapshot != null)
			return(assigned_snapshot.getName());
		return(mo_name);
	}
	
	/**
	 * Returns the name of the Object as String
	 * 
	 * @return The name of the object
	 */
	public String toString() {
		return (getName());
	}
	

	/**
	 * Returns a multiple attributes of the object as String
	 * using the format name-value.
	 * 
	 * @return Key-value representation of the attributes of the object as String
	 */
	public String paramString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("[AssignedInitiator:name=");
		sb.append(name);
		
		sb.append(";id=");
		sb.append(id);
		
		sb.append(";access=");
		sb.append(getAccessRights());
		
		sb.append(";access_value=");
		sb.append(getAccessValue());
		
		sb.append(";connected=");
		sb.append(getVolumeConnected());

		sb.append(";mo_name=");
		// Same precedence as getMOType(); "(null)" is printed only when neither is assigned.
		if (assigned_volume != null)
			sb.append(getAssignedVolumeName());
		else
			if (assigned_snapshot != null)
				sb.append(getAssignedSnapshotName());
			else
				sb.append("(null)");
		
		sb.append("]");
		return(sb.toString());
	}

	/**
	 * Returns the Volume the Initiator is connected to. None
	 * if it is not connected to any Volume
	 * 
	 * @return  The Volume that this is connected to
	 */
	public Volume getVolume() {
		if (assigned_volume == null)
			return(null);
		// The Volume is looked up again through VolumeFactory by id, so the result reflects the
		// factory's current copy rather than the one held in assigned_volume.
		return(VolumeFactory.getVolume(getDnsName(), assigned_volume.getId()));
	}
	
	/**
	 * Returns the Snapshot the Initiator is connected to. None
	 * if it is not connected to any Snapshot
	 * 
	 * @return The Snapshot that this is connected to
	 */
	public Snapshot getSnapshot() {
		if (assigned_snapshot == null)
			return(null);
		return(SnapshotFactory.getSnapshot(getDnsName(), assigned_snapshot.getId()));
	}

	 /**
	  * Returns the Assigned Volume that this is connected to.
	  * null if not connected to a Volume.
	  * 
	  * @return The assigned Volume that this is connected to
	  */
	public AssignedVolume getAssignedVolume() {
		return assigned_volume;
	}
		

	/**
	 * Sets the assigned Volume this Initiator is connected to.
	 * The object tmo is an AssignedVolume, which can be gotten
	 * from the Volume that is going to be applied to.
	 * 
	 * @param tmo The Assigned Volume to set this connected to
	 */
	public void setAssignedVolume(AssignedVolume tmo) {
		assigned_volume = tmo;
	}
	
	 /**
	  * Returns the Assigned Snapshot that this is connected to.
	  * null if not connected to a Snapshot.
	  * 
	  * @return The assigned Snapshot that this is connected to
	  */
	public AssignedSnapshot getAssignedSnapshot() {
		return assigned_snapshot;
	}
		

	/**
	 * Sets the assigned Snapshot this Initiator is connected to.
	 * The object tmo is an Snapshot, which can be gotten
	 * from the Volume that is going to be applied to.
	 * 
	 * @param tmo The Snapsot Volume to set this connected to
	 */
	public void setAssignedSnapshot(AssignedSnapshot tmo) {
		assigned_snapshot = tmo;
	}
	
	/**
	 * Returns the ID of the assigned Volume to which this is connected to
	 * 
	 * @return The ID of the assigned Volume that this is connected to.
	 */
	public String getAssignedVolumeId() {
		return assigned_volume.getId();
	}
	
	/**
	 * Returns the Name of the assigned Volume to which this is connected to
	 * 
	 * @return The Name of the assigned Volume that this is connected to.
	 */
	public String getAssignedVolumeName() {
		return assigned_volume.getName();
	}

	/**
	 * Returns the ID of the assigned Snapshot to which this is connected to
	 * 
	 * @return The ID of the assigned Snapshot that this is connected to.
	 */
	public String getAssignedSnapshotId() {
		return assigned_snapshot.getId();
	}
		
	/**
	 * Returns the Name of the assigned Snapshot to which this is connected to
	 * 
	 * @return The Name of the assigned Snapshot that this is connected to.
	 */
	public String getAssignedSnapshotName() {
		return assigned_snapshot.getName();
	}
		

	/**
	 * Sets the Volume that this is connected to. Needs to update
	 * other information like type and name of the Volume
	 * 
	 * @param v The Volume that this is connected to
	 */
	public void setVolume(Volume v) {
		// A null volume clears the name, and since null is never an instance of Snapshot it also
		// sets the volume type 18.
		if (v != null)
			setMOName(v.getName());
		else
			setMOName("");
		if (v instanceof Snapshot)
			setMOType(15);
		else
			setMOType(18);
	}

	public ManagedKey getKey() {
		String mo_id = null;
		// mo_id is worked out on every call but only used the first time, because the key is
		// cached in managedKey once it has been built.
		if (assigned_volume != null)
			mo_id = assigned_volume.getId();
		else
			if (assigned_snapshot != null)
				mo_id = assigned_snapshot.getId();
		if (managedKey == null)
			managedKey = new ManagedKey(dnsname, name, id, getType(), mo_id);
		return (managedKey);
	}

	/**
	 * Unnassigns the current Initiator from the given
	 * Volume that it is connected to.
	 * 
	 * @param volume The name of the Volume to unbind this from
	 */
	public CommandReply unnassign(String volume) {
		return(VolumeFactory.unassignVolume(getSession(), volume, getName()));
	}

	/**
	 * Unnassigns the current Initiator from the current
	 * Snapshot that it is connected to, modulo the name
	 * of the Snapshot
	 */
	public CommandReply unassignSnapshot() {
		// The snapshot is unassigned through the volume call, identified only by its name.
		return(VolumeFactory.unassignVolume(getSession(), getAssignedSnapshotName(), getName()));
	}

}
