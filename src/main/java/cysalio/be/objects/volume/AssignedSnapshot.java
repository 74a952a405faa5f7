/*
 * Represents a snapshot as seen through one assigned initiator, pairing the Snapshot held in
 * ObjectCache (looked up by this object's DNS name and id) with an AssignedInitiator. Access key,
 * access rights and session count are forwarded to that initiator. setAssignedInitiator copies
 * size, status, timestamp and sequence from the cached snapshot, which is why copy and clone call
 * it after super.copy. Alerts are also refreshed from the cached snapshot whenever severity is
 * asked for.
 */
package cysalio.be.objects.volume;

import cysalio.be.generated.ObjectType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.initiator.AssignedInitiator;

import java.util.ArrayList;

public class AssignedSnapshot extends Snapshot {

	private AssignedInitiator assigned_initiator = null;

	private int mo_type = ObjectType.OT_Snapshot;		// MO type
	private String mo_name = null;

	public AssignedSnapshot(String i, String n, String dns, String init_id) {
		super(i, n, dns);
		// The key adds the initiator id as a fifth part, so the same snapshot assigned to two
		// initiators gets two distinct keys.
		setKey(new ManagedKey(dns, n, i, ManagedType.assignedSnapshotType, init_id));
	}
	public Object clone() {
		AssignedInitiator init = getAssignedInitiator();
		AssignedSnapshot s = new AssignedSnapshot
			(this.getId(), this.getName(), this.getDnsName(), init.getId());
		s.copy(this);
		// copy leaves the clone holding this object's initiator reference, so it is replaced here
		// by init.clone(false) and the snapshot-derived fields are applied again.
		AssignedInitiator a = (AssignedInitiator)init.clone(false);
		Snapshot sn = s.getSnapshot();
		s.setAssignedInitiator(sn, a);
		return s;
	}
	public void copy(AssignedSnapshot s) {
		super.copy(s);
		// The cached snapshot is looked up by this object's DNS name and id, not by those of s.
		Snapshot snap = getSnapshot();
		AssignedInitiator init = s.getAssignedInitiator();
		setAssignedInitiator(snap, init);
		// The key is taken from s, so it names s's initiator.
		setKey(s.getKey());
	}
	public void addAssignedSnapshotToList(AssignedSnapshot as) {
		Snapshot snap = getSnapshot();
		snap.addAssignedSnapshot(as);
	}

	public int getType() { return ManagedType.assignedSnapshotType; }

	public String getAssignedSnapshotAccess() {
		return assigned_initiator.getAccessKey();
	}
	public void setAssignedSnapshotAccess(String access) {
		assigned_initiator.setAccess(access);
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
		Snapshot snap = getSnapshot();
		ArrayList list = null;
		if (snap != null) {
			list = snap.getAlerts();
			// Alerts come from the cached snapshot; if it is not cached, the alerts already held
			// are kept.
			setAlerts(list);
		}
		return super.getAlertSeverity();
	}
	public String toString() {
		return name;
	}


	public String getAssignedInitiatorId() {
		return assigned_initiator.getId();
	}

	public String getAssignedSnapshotName() {
		return assigned_initiator.getName();
	}
	/**
	 * The MO name becomes the initiator's name, or "" for a null initiator, and the MO type is set
	 * to OT_Volume on every call; a null snap leaves size, status, timestamp and sequence
	 * unchanged.
	 */
	public void setAssignedInitiator(Snapshot snap, AssignedInitiator a) {
		assigned_initiator = a;
		if (assigned_initiator != null) {
			setMOName(assigned_initiator.getName());
		} else {
			setMOName("");
		}
		setMOType(ObjectType.OT_Volume);
		if (snap == null) return;

		setSize(snap.getSize());
		setStatus(snap.getStatus());
		setTimestamp(snap.getTimestamp());
		setSequence(snap.getSequence());
	}

	public Snapshot getSnapshot() {
		// Fetched from ObjectCache on each call, so the result follows the cache and may be null.
		return (Snapshot) ObjectCache.getInstance().get(dnsname, id, ManagedType.snapshotType);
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

	public String paramString() {
		StringBuffer sbuff = new StringBuffer();
        sbuff.append("[Snapshot:name=");
        sbuff.append(name);
        sbuff.append(";id=");
        sbuff.append(id);
        sbuff.append(";assignedinit=");
        sbuff.append(assigned_initiator.getName());
        sbuff.append(";size=");
        sbuff.append(getSize());
        sbuff.append(";timestamp=");
        sbuff.append(getTimestamp());
        sbuff.append(";sequID=");
        sbuff.append(getSequence());
        sbuff.append(";pool=");
        sbuff.append(getPoolname());
        sbuff.append("]");
        return sbuff.toString();
	}

}
