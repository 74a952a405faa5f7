/*
 * Represents a volume as seen through one assigned initiator, pairing the Volume held in
 * ObjectCache (looked up by this object's DNS name and id) with an AssignedInitiator. Access, mode
 * and session count are forwarded to the initiator, while snapshot list, alerts and, as a
 * fallback, mirror count come from the cached volume. setAssignedInitiator copies size, status and
 * policy from that volume, so copy and clone call it after super.copy. The managed key includes
 * the initiator id, so one volume assigned to several initiators yields distinct keys.
 */
package cysalio.be.objects.volume;

import cysalio.be.generated.ObjectType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.initiator.AssignedInitiator;

import java.util.ArrayList;

public class AssignedVolume extends Volume {

	private AssignedInitiator assigned_initiator = null;
	private String connected = null;
	private String access = null;

	private int mo_type = ObjectType.OT_Volume;		// MO type
	private String mo_name = null;

	public AssignedVolume(String i, String n, String dns, String init_id) {
		super(i, n, dns);
		// The initiator id is the fifth key part that separates assignments of the same volume.
		setKey(new ManagedKey(dns, n, i, ManagedType.assignedVolumeType, init_id));
	}
	public void copy(AssignedVolume v) {
		// After super.copy, the initiator reference of v is shared and the volume fields are
		// refreshed from the cache.
		super.copy(v);
		Volume vol = getVolume();
		AssignedInitiator a = v.getAssignedInitiator();
		setAssignedInitiator(vol, a);
		// The key is taken from v, so it names v's initiator.
		setKey(v.getKey());
	}
	public Object clone() {
		Volume volume = getVolume();
		AssignedInitiator init = getAssignedInitiator();
		AssignedVolume v = new AssignedVolume
			(this.getId(), this.getName(), this.getDnsName(), init.getId());
		// copy leaves the clone holding this object's initiator, which is then replaced by
		// init.clone(false) before the volume fields are applied again.
		v.copy(this);
		AssignedInitiator a = (AssignedInitiator)init.clone(false);
		Volume vol = v.getVolume();
		v.setAssignedInitiator(vol, a);
		return v;
	}
	public void addAssignedVolumeToList(AssignedVolume av) {
		// The assignment is registered on the cached volume, not on this object.
		Volume vol = getVolume();
		vol.addAssignedVolume(av);
	}

	public int getType() { return ManagedType.assignedVolumeType; }

	public String getAssignedVolumeSessionState() {
		return null;
	}
	public void setAssignedVolumeSessionState(String connected) {
	}

	public void setAccessByValue(String access) {
		assigned_initiator.setAccessByValue(access);
	}
	public String getAccessKey() {
		return assigned_initiator.getAccessKey();
	}
	public String getAccessRights() {
		return assigned_initiator.getAccessRights();
	}
	public Integer getSessionQty() {
		return assigned_initiator.getSessionQty();
	}

	public String getMode() {
		return assigned_initiator.getMode();
	}
	public void setMode(String mode) {
		assigned_initiator.setMode(mode);
	}
	public ArrayList getSnapshotList() {
		Volume vol = getVolume();
		// The snapshot list belongs to the cached volume.
		return vol.getSnapshotList();
	}

	public void setMOType(int t) {
		mo_type = t;
	}
	public String getMOTypeString() {
		return null;
	}
	public int getMOType() {
		return mo_type;
	}
	public void setMOName(String n) {
		mo_name = n;
	}
	public String getMOName() {
		return mo_name;
	}

	public int getAlertSeverity() {
		Volume volume = getVolume();
		ArrayList list = null;
		if (volume != null) {
			list = volume.getAlerts();
			// Alerts come from the cached volume; if it is not cached, the alerts already held are
			// kept.
			setAlerts(list);
		}
		return super.getAlertSeverity();
	}
	public String toString() {
		return name;
	}

	public String paramString() {
		StringBuffer sbuff = new StringBuffer();
        sbuff.append("[AssignedInitiator:name=");
        sbuff.append(name);
        sbuff.append(";id=");
        sbuff.append(id);
        sbuff.append(";access=");
        // Each initiator-dependent field prints "(null)" when no initiator is set.
        sbuff.append(assigned_initiator != null ? getAccessRights() : "(null)");
        sbuff.append(";connected=");
        sbuff.append(assigned_initiator != null ? String.valueOf(assigned_initiator.isOpenSession()) : "(null)");
        sbuff.append(";volname=");
		if (assigned_initiator != null) {
			sbuff.append(getAssignedVolumeName());
		} else {
			sbuff.append("(null)");
		}
        sbuff.append("]");
        return sbuff.toString();
	}


	public String getAssignedInitiatorId() {
		return assigned_initiator.getId();
	}

	public String getAssignedVolumeName() {
		return assigned_initiator.getName();
	}
	/**
	 * The MO name becomes the initiator's name, or "" for null, and the MO type is set to
	 * OT_Volume; a null vol leaves size, status and policy unchanged.
	 */
	public void setAssignedInitiator(Volume vol, AssignedInitiator a) {
		assigned_initiator = a;
		if (assigned_initiator != null) {
			setMOName(assigned_initiator.getName());
		} else {
			setMOName("");
		}
		setMOType(ObjectType.OT_Volume);
		if (vol == null) return;

		setSize(vol.getSize());
		setStatus(vol.getStatus());
		setPolicy(vol.getPolicy());
	}

	public Volume getVolume() {
		return (Volume) ObjectCache.getInstance().get(dnsname, id, ManagedType.volumeType);
	}

	public AssignedInitiator getAssignedInitiator() {
		return assigned_initiator;
	}
	public ManagedKey getKey() {
		// A key is built only when none is held.
		if (managedKey == null) {
			managedKey = new ManagedKey(dnsname, name, id, getType(), assigned_initiator.getId());
		}
		return managedKey;
	}

	public Integer getMirrorQty() {
		// For example, an own count of 2 is returned as is, while null or 0 falls through to the
		// cached volume's count.
		Integer mirror = super.getMirrorQty();
		if (mirror != null && !mirror.equals(new Integer(0))) {
			return mirror;
		}
		
		// No mirrors at this level, check the Volume object
		Volume v = getVolume();
		return v.getMirrorQty();
	}

}
