/*
 * Models a volume snapshot as a Volume subtype. It adds a sequence number, pool name, timestamp,
 * consistency kind, parent volume and a list of AssignedSnapshot mappings to initiators. The
 * mapping list feeds getAssignedInitiators, getReadWriteInitiators and the initiator branch of
 * getChildren; clone gives the copy fresh clones of each mapping, while copy gives it a new list
 * holding the same mapping objects. Management commands check the realm's protocol version against
 * SNAPSHOT_COMMANDS_VERSION: when it validates they go through SnapshotFactory by the snapshot's
 * own name, otherwise they fall back to Volume behaviour or to VolumeFactory calls that also take
 * the parent volume's name.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.brand.Brander;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.Version;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class Snapshot extends Volume {
    ArrayList alist = new ArrayList();
    /**
     * Starts at -1, and setSequence(String) resets it to -1 when its input cannot be parsed, so -1
     * marks an unknown sequence.
     */
    private Integer seqID = new Integer(-1);
    private String poolname = null;
    private Date timestamp = null;
    private String consistency = null;
    /**
     * Parent volume, set through setVolume; delete on older protocols and rollback both read its
     * name, and isParentVolumeTarget treats null as not a target.
     */
    private Volume volume = null;

    /**
     * One AssignedSnapshot per initiator mapping; addAssignedSnapshot skips entries equal to one
     * already present, and getAssignedSnapshotList returns a shallow copy of this list.
     */
    private ArrayList assignedSnapshotList = new ArrayList();

    private ManagedKey volumeManagedKey = null;
  
    private String snapshot_pattern = Common.resource.getText("datetime_TIMEZONE_PATTERN");

    /**
     * Shared by all instances and fetched by the first constructor call that finds it null;
     * getTimestampString reads its brand key.
     */
    private static Brander brander = null;
    
    public Snapshot(String id, String name, String dns_name) {
        super(id, name, dns_name);
        if(brander == null)
            brander = Brander.getInstance();
    }
    
    /**
     * Builds a Snapshot with the same id, name and DNS name and copies the other fields through
     * copy. It then replaces the copied mapping list with a clone of each AssignedSnapshot, so the
     * new object's mappings are separate objects from this one's.
     */
    public Object clone() {
        Snapshot snapshot = new Snapshot(getId(), getName(), getDnsName());
        
        snapshot.copy(this);
        ArrayList alist = new ArrayList();
        int i = 0;
        AssignedSnapshot tmpValue = null;
        if(assignedSnapshotList.size()>0)
            for(; i<assignedSnapshotList.size(); i++) {
                tmpValue = (AssignedSnapshot) ((AssignedSnapshot) assignedSnapshotList.get(i)).clone();
                alist.add(tmpValue);
            }
        
        snapshot.setAssignedSnapshotList(alist);
        return snapshot;
    }
    
    /**
     * Copies Volume fields through super.copy, then the snapshot fields. The mapping list arrives
     * as a shallow copy holding the same AssignedSnapshot objects, and the parent volume and its
     * key are not copied.
     */
    public void copy(Snapshot snapshot) {
        super.copy(snapshot);
        setSequence(snapshot.getSequence());
        setPoolname(snapshot.getPoolname());
        setAssignedSnapshotList(snapshot.getAssignedSnapshotList());
        setStatus(snapshot.getStatus());
        setTimestamp(snapshot.getTimestamp());
        setConsistency(snapshot.getConsistency());
    }
    
    /**
     * Overloads rather than overrides Object.equals, so it applies only where the argument's
     * static type is Snapshot. Two snapshots match when name, id and DNS name are all equal, and
     * this object's three values must be non-null.
     */
    public boolean equals(Snapshot snapshot) {
        if(snapshot == null)
            return false;
        
        if(!(snapshot instanceof ManagedObject))
            return false;

        if(getName().equals(snapshot.getName()) && getId().equals(snapshot.getId()) && 
                                  getDnsName().equals(snapshot.getDnsName())) {
            return true;
        }
        else
            return false;
    }
    
    public int getType() {
        return ManagedType.snapshotType;
    }
    
   /**
	*	Sets the key of the Volume that this Snapshot was created from.
	*/	
    public void setVolumeManagedKey(ManagedKey key) {
        volumeManagedKey = key;
    }

   /**
	*	Gets the key of the Volume that this Snapshot was created from.
	*/	    
    public ManagedKey getVolumeManagedKey() {
        return volumeManagedKey;
    }
    
    /**
     * A status of RollbackSource, compared ignoring case, counts as healthy; a null status gives
     * UNKNOWN, and any other value defers to the Volume rule.
     */
    public Health getHealth() {
        if(status == null) {
            if (Bug.DEBUGWARN)
                Bug.warn("Volume status field was null, cannot determine health of "+this);
                
            return Health.UNKNOWN;
        }
    
        if(status.equalsIgnoreCase("RollbackSource"))
            return Health.HEALTHY;
        
      	return super.getHealth();
    }
        
    public boolean isRollback() {
        if(status.equalsIgnoreCase("RollbackSource"))
            return true;
        else
            return false;
    }
    
    /**
     * True only when a parent volume is set and that volume reports itself as a replication
     * target.
     */
    public boolean isParentVolumeTarget() {
        if(volume == null)
            return false;
        
        if(volume.isReplicationTarget())
            return true;
        else
            return false;
    }
    
    public void setTimestamp(Date time) {
        timestamp = time;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Normally formats as day name, day, month, year, time and zone name in the realm's time zone.
     * When the brand key equals one OEM key, ignoring case, it uses the numeric yyyy-MM-dd
     * HH:mm:ss pattern instead; that formatter gets no time zone of its own, so it uses the JVM
     * default.
     */
    public String getTimestampString() {
        String timestamp_string = "";
		DateFormat simple_date_format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
		simple_date_format.setTimeZone(TimeZone.getTimeZone(getRealm().getTimeZone()));
		DateFormat simple_date_format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	
		
		if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()))
			timestamp_string = simple_date_format1.format(timestamp);
		else
			timestamp_string = simple_date_format.format(timestamp);

		return timestamp_string;
	}

    public void setVolume(Volume vol) {
        volume = vol;
    }

    public Volume getVolume() {
        return volume;
    }
    
    public void setPoolname(String poolName) {
        poolname = poolName;
    }

    public String getPoolname() {
        return poolname;
    }

    /**
     * A null value is stored as iSCSI, so isConsistencyVSS can read the field after any call to
     * this setter. Any value other than iSCSI or VSS is kept but logged as unknown.
     */
    public void setConsistency(String value) {
        this.consistency = value;
        
        if(consistency == null) {
            consistency = "iSCSI";
            if(Bug.DEBUGDEBUG)
                Bug.debug("Consistency String is null for snapshot " + getName());
        }
        else if(!consistency.equalsIgnoreCase("iSCSI") && !consistency.equalsIgnoreCase("VSS")) {
                if(Bug.DEBUGWARN)
                    Bug.warn("Consistency value for snapshot " + getName() + " is an unknown value: " + consistency);
        }           
    }
    
    public String getConsistency() {
        return consistency;
    }
    
    public boolean isConsistencyVSS() {
        if(consistency.equalsIgnoreCase("VSS"))
            return true;
        else
            return false;
    }
    
    /**
     * Full rollback is allowed for every consistency kind except VSS.
     */
    public boolean isRollbackFullValid() {
        if(isConsistencyVSS())
            return false;

        return true;
    }
    
    /**
     * Parses a decimal string, so "12" gives 12. Null or non-numeric input is caught and logged
     * with the previous value, and the sequence is reset to -1.
     */
    public void setSequence(String seq) {
        try {
           seqID = new Integer(seq);
        } catch(Exception e) {
           if(Bug.DEBUGWARN)
               Bug.warn("Snapshot:: " + e.getClass().getName() + ": Error when setting sequence id(" + seqID + ")");
           seqID = new Integer(-1);
        }
    }

    public void setSequence(Integer i) {
        seqID = i;
    }

    public Integer getSequence() {
        return seqID;
    }
    
    public String toString() {
        return name;
    }
    
  	/**
  	 * Keeps the initiator of each mapping whose access key, looked up through
  	 * getInitiatorAccessKey, equals ReadWrite ignoring case. Unlike getAssignedInitiators, it does
  	 * not drop duplicate initiators.
  	 */
  	public ArrayList getReadWriteInitiators() {
  		ArrayList mappings = new ArrayList();

  		for(int index = 0; index<assignedSnapshotList.size(); index++) {
  			AssignedSnapshot asnapshot = (AssignedSnapshot)assignedSnapshotList.get(index);
  			AssignedInitiator initiator = asnapshot.getAssignedInitiator();
  			AssignedSnapshot as = asnapshot;
  			if(as != null) {
  				initiator = asnapshot.getAssignedInitiator();
					
					if(initiator != null) {
						if(getInitiatorAccessKey(asnapshot.getAssignedInitiator()).equalsIgnoreCase("ReadWrite")) {
							mappings.add(initiator);
						}				
					} 					
  			}		
  		} 		
  		return mappings;
  	} 

  	public ArrayList getAssignedSnapshotList() {
        return (ArrayList)assignedSnapshotList.clone();
    }
    
    public void setAssignedSnapshotList(ArrayList list) {
        assignedSnapshotList = list;
    }
    
    /**
     * Membership uses the list's equals-based contains, so an entry equal to one already present
     * is not added a second time.
     */
    public void addAssignedSnapshot(AssignedSnapshot asnapshot) {
        if(!assignedSnapshotList.contains(asnapshot)) {
            assignedSnapshotList.add(asnapshot);           
        }
    }
    
    public void removeAssignedSnapshot(AssignedSnapshot as) {
        if(assignedSnapshotList.contains(as)) {
            assignedSnapshotList.remove(as);           
        }
    }

    /**
     * Collects the non-null initiator of each mapping in list order, keeping only the first of any
     * equal initiators.
     */
    public ArrayList getAssignedInitiators() {
        ArrayList list = new ArrayList();
        
        AssignedInitiator ainitiator;
        
        for(int i=0; i<assignedSnapshotList.size(); i++) {
            ainitiator = ((AssignedSnapshot)assignedSnapshotList.get(i)).getAssignedInitiator();
            
            if(ainitiator != null)
                if(!list.contains(ainitiator))
                    list.add(ainitiator);
        }
        
        return list;
    }

    /**
     * Both initiator child kinds resolve to the assigned initiators, and the extent kinds come
     * from Volume; any other kind returns null, which callers must handle.
     */
    public ArrayList getChildren(int type) {
        switch(type) {
            case ManagedChildrenType.INITIATOR_CHILDREN:
            case ManagedChildrenType.ASSIGNED_INITIATOR_CHILDREN:
                return getAssignedInitiators();

            case ManagedChildrenType.DISK_EXTENT_CHILDREN:
                return super.getDiskExtents();

            case ManagedChildrenType.VDISK_EXTENT_CHILDREN:
                return super.getVirtualDiskExtents();

            default:
                return null;
        }
    }
     
    /**
     * Builds a one-line debug description; the timestamp must be set first, because toString is
     * called on it.
     */
    public String paramString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[Snapshot:name=");
        buf.append(name);
        buf.append(";id=");
        buf.append(id);
        buf.append(";size=");
        buf.append(getSize());
        buf.append(";timestamp=");
        buf.append(getTimestamp().toString());
        buf.append(";sequID=");
        buf.append(getSequence());
        buf.append(";pool=");
        buf.append(getPoolname());
        buf.append("]");
        
        return buf.toString();
    }
    
    /**
     * With the newer protocol, the call goes through the four-argument form with a null LU number
     * and so reaches SnapshotFactory; with an older protocol the Volume implementation runs.
     */
    public CommandReply assign(String initiator, String access, boolean force) {
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION))
 		    return assign(initiator, access, null, force);
 		 else
 		    return super.assign(initiator, access, force);
 	}  
 			
    /**
     * Snapshot commands address the snapshot by its name within the session; older protocols fall
     * back to Volume.assign.
     */
    public CommandReply assign(String initiator, String access, String lu_number, boolean force) {
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION))
    		return SnapshotFactory.assignSnapshot(getSession(), getName(), initiator, access, lu_number, force);
    	else
    	    return super.assign(initiator, access, lu_number, force);
    }  
    
    public CommandReply unassign(String initiatorName) {
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {                       
    		return SnapshotFactory.unassignSnapshot(getSession(), getName(), initiatorName);
    	} else {
    	    return super.unassign(initiatorName);
    	}        
    }   
    
    /**
     * Older protocols delete through VolumeFactory by parent volume name and snapshot name, so the
     * parent volume must be set on that path.
     */
    public CommandReply delete() {
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {
        	return SnapshotFactory.deleteSnapshot(getSession(), getName());
        } else { 
        	return VolumeFactory.deleteSnapshot(getSession(), getVolume().getName(), getName());
        }
    }
        
    public CommandReply offline() {
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {
            return SnapshotFactory.offline(getSession(), getName());  
        } else { 
            return super.offline();
        }
    }        
    
    public CommandReply online() {
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {
        	return SnapshotFactory.online(getSession(), getName());   
        } else { 
            return super.online();
        }	  
    }     
    
    public CommandReply rename(String name) { 
        if(Version.validateVersion(getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {  
            return SnapshotFactory.renameSnapshot(getSession(), getName(), name);
        } else { 
        	return super.rename(name);
        }	      
    }
        
    /**
     * Always goes through VolumeFactory, whatever the protocol version, and needs the parent
     * volume to be set; rollbackType is passed on unchanged.
     */
    public CommandReply rollback(String rollbackType) {
        return VolumeFactory.rollbackSnapshot(getSession(), getVolume().getName(), getName(), rollbackType);
    }        
}
