/*
 * Holds the attributes of one virtual disk and runs operations on it. String setters parse reply
 * text, mapping null or "N/A" to zero and, for the counts and element sizes, unparseable text to
 * -1 with a debug warning. Several getters turn stored state words into localized text from
 * Common.resource. Disks and extents are not kept from parsing but fetched through
 * VirtualDiskFactory by DNS name and disk name on each call. Every operation is passed to
 * VirtualDiskFactory with the session and the current name.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.ISize;

import java.util.ArrayList;

public class VirtualDisk extends ManagedObject {

	// state
	private boolean has_alert = false;
	/**
	 * Size fields stay null until set, and the *Value getters dereference them directly, so each
	 * needs its setter called first.
	 */
	private ISize capacity;
	private String vdisk_type;
	private ISize stripesize;
	private String policy;
	private Integer numdisks;
	private Integer numcolumns;
	private String assignedmodule;
	private ISize blocksize;
	/**
	 * RAID element counts and sizes hold 0 for null or "N/A" input and -1 when the text did not
	 * parse.
	 */
	private Integer num_raid0_elements;
	private Integer num_raid6_elements = null;
	private Integer raid0_element_size;
	private Integer raid6_element_size = null;

    // new VDisk Info
    private String writePolicy = null;
    /**
     * These strings hold raw reply values; the getters for use-log, fix-parity and the three
     * states translate them on read.
     */
    private String rebuildPriority = null;
    private String useLog = null;
    private String fixParity = null;
    private String scanPercent = null;
    private String rebuildPercent = null;
    private String initPercent = null;
    private String scanState = null;
    private String rebuildState = null;
    private String initState = null;
    private ISize usableSize = null;

    /**
     * Last extent list fetched by getDiskExtents; callers receive clones of it.
     */
    private ArrayList extentList = null;
    private ArrayList disks = new ArrayList();

	/**
	 * Only id, name and DNS name are set; every other attribute keeps its field default until a
	 * setter or copy fills it.
	 */
	public VirtualDisk(String id, String name, String dns) {
		super(id, name, dns);

	}
	/**
	 * Copies each attribute through the typed setters, so ISize and Integer objects end up shared
	 * with the source rather than reparsed. setDisks receives a list that getDisks fetches fresh
	 * for the source's DNS name and name, so copying performs a factory lookup.
	 */
	public void copy(VirtualDisk vdisk) {
		super.copy(vdisk);
		setCapacity(vdisk.getCapacity());
		setBlockSize(vdisk.getBlockSize());
		setStripeSize(vdisk.getStripeSize());
		setAssignedModule(vdisk.getAssignedModule());
		setStatus(vdisk.getStatus());
		setNumDisks(vdisk.getNumDisks());
		setNumColumns(vdisk.getNumColumns());
		setNumRaid0Elements(vdisk.getNumRaid0Elements());
		setRaid0ElementSize(vdisk.getRaid0ElementSize());
		setVDiskType(vdisk.getVDiskType());
		setPolicy(vdisk.getPolicy());
		setHasAlerts(vdisk.hasAlert());
		setDisks(vdisk.getDisks());
		setNumRaid6Elements(vdisk.getNumRaid6Elements());
		setRaid6ElementSize(vdisk.getRaid6ElementSize());
        setVDiskWritePolicy(vdisk.getVDiskWritePolicy());
        setVDiskRebuildPriority(vdisk.getVDiskRebuildPriority());
        setVDiskUseLog(vdisk.getVDiskUseLog());
        setVDiskFixParity(vdisk.getVDiskFixParity());
        setVDiskScanPercent(vdisk.getVDiskScanPercent());
        setVDiskRebuildPercent(vdisk.getVDiskRebuildPercent());
        setVDiskInitPercent(vdisk.getVDiskInitPercent());
        setVDiskScanState(vdisk.getVDiskScanState());
        setVDiskRebuildState(vdisk.getVDiskRebuildState());
        setVDiskInitState(vdisk.getVDiskInitState());
        setVDiskUsableSize(vdisk.getVDiskUsableSize());

	}
	/**
	 * DISK_EXTENT_CHILDREN returns the extents and DISK_CHILDREN the disks, each fetched anew; any
	 * other type returns null.
	 */
	public ArrayList getChildren(int type) {
		ArrayList results = null;
		switch (type) {
			case ManagedChildrenType.DISK_EXTENT_CHILDREN :
				results = getDiskExtents();
				break;
			case ManagedChildrenType.DISK_CHILDREN :
				results = getDisks();
				break;
			default :
				results = null;
				break;
		}
		return results;
	}

	public boolean equals(VirtualDisk vdisk) {
		// Two disks count as equal when their names match, whatever their other attributes, and a
		// null argument gives false. The parameter type is VirtualDisk, so this overload is picked
		// only when the argument's static type is VirtualDisk.
		if (vdisk == null) {
			return false;
		}
		if (getName().equals(vdisk.getName())) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see cysalio.be.objects.ManagedObject#hasAlert()
	 */
	public boolean hasAlert() {
		return has_alert;
	}

	/* (non-Javadoc)
	 * @see cysalio.be.objects.ManagedObject#getHealth()
	 */
	public Health getHealth() {
		// Maps status words without regard to case: Offline to OFFLINE, Healthy to HEALTHY,
		// Degraded, sync or Rebuilding to DEGRADED, Full, failed or Detached to FAILED, anything
		// else to UNKNOWN; e.g. "REBUILDING" gives DEGRADED. Status must be non-null before this
		// is called.
		Health health = Health.UNKNOWN;
		if (this.status.equalsIgnoreCase("Offline")) {
			health = Health.OFFLINE;
		} else if (this.status.equalsIgnoreCase("Healthy")) {
			health = Health.HEALTHY;
		} else if (this.status.equalsIgnoreCase("Degraded") | this.status.equalsIgnoreCase("sync") | this.status.equalsIgnoreCase("Rebuilding")) {
			health = Health.DEGRADED;
		} else if (this.status.equalsIgnoreCase("Full") | this.status.equalsIgnoreCase("failed") | this.status.equalsIgnoreCase("Detached")) {
			health = Health.FAILED;
		}
		return health;
	}

	public int getType() {
		return ManagedType.virtualDiskType;
	}

	public String toString() {
		// Only the name is shown, so lists display disks by name.
		return this.name;
	}

	/* (non-Javadoc)
	 * @see cysalio.be.objects.ManagedObject#paramString()
	 */
	public String paramString() {
		// Builds a one-line debug form, [VirtualDisk:name=...;id=...;...], with each listed field
		// followed by a semicolon except the last.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[VirtualDisk:");
		buffer.append("name=");
		buffer.append(name);
		buffer.append(";");
		buffer.append("id=");
		buffer.append(id);
		buffer.append(";");
		buffer.append("capacity=");
		buffer.append(getCapacity());
		buffer.append(";");
		buffer.append("status=");
		buffer.append(getStatus());
		buffer.append(";");
		buffer.append("stripe_size=");
		buffer.append(getStripeSize());
		buffer.append(";");
		buffer.append("policy=");
		buffer.append(getPolicy());
		buffer.append(";");
		buffer.append("type=");
		buffer.append(getVDiskType());
		buffer.append(";");
		buffer.append("numdisks=");
		buffer.append(getNumDisks());
		buffer.append(";");
		buffer.append("numcolumns=");
		buffer.append(getNumColumns());
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Text is parsed by ISize, while the ISize overload stores the given object itself.
	 */
	void setCapacity(String string) throws NumberFormatException {
		capacity = new ISize(string);
	}

	void setCapacity(ISize size) {
		capacity = size;
	}

	public ISize getCapacity() {
		return capacity;
	}

	public double getCapacityValue() {
		return capacity.getSizeValue();
	}

	public void setBlockSize(String string) throws NumberFormatException {
		blocksize = new ISize(string);
	}

	public void setBlockSize(ISize bsize) {
		blocksize = bsize;
	}

	public ISize getBlockSize() {
		return blocksize;
	}

	public double getBlockSizeValue() {
		return blocksize.getSizeValue();
	}
	public void setStripeSize(String string) throws NumberFormatException {
		// "N/A" and null both give a zero stripe size; other text is parsed by ISize.
		if ("N/A".equals(string)) {
			stripesize = new ISize(0);
		} else if (string == null) {
			stripesize = new ISize(0);
		} else {
			stripesize = new ISize(string);
		}
	}

	public void setStripeSize(ISize size) {
		stripesize = size;
		
	}
	public ISize getStripeSize() {
		// An unset stripe size reads as a zero ISize here, whereas getStripeSizeValue uses the
		// field directly.
		if (stripesize == null) {
			return new ISize(0);
		} else {
			return stripesize;
		}
	}

	public double getStripeSizeValue() {
		return stripesize.getSizeValue();
	}

	void setHasAlerts(String alert) {
		try {
			// Any count above zero means the disk has alerts, e.g. "3" gives true and "0" false.
			// Null or non-numeric text is caught, warned about in debug mode and taken as false.
			Integer value = Integer.valueOf(alert);
			if (value.intValue() > 0) {
				has_alert = true;
			} else {
				has_alert = false;
			}
		} catch (Exception e) {
			if (Bug.DEBUGWARN) {
			    Bug.warn("VirtualDisk alerts value for " + this.getName() + " did not parse to an integer, alerts set to false.");
            }
			has_alert = false;
		}
	}

	/**
	 * Stores the flag as given; copy uses this overload.
	 */
	void setHasAlerts(boolean value) {
		has_alert = value;
	}

	void setPolicy(String string) {
		policy = string;
	}

	public String getPolicy() {
		// Null is reported as an empty string, so callers can show it without a check;
		// getVDiskType and getAssignedModule do the same.
		if (policy == null) {
			return "";
		}
		return policy;
	}

	void setVDiskType(String string) {
		vdisk_type = string;
	}

	public String getVDiskType() {
		if (vdisk_type == null) {
			return "";
		}
		return vdisk_type;
	}

    public void setNumColumns(String string) {
        // Null and "N/A" both give 0, and parsed text is kept, e.g. "4" gives 4. Text that fails
        // to parse, e.g. "x", gives -1 after a debug warning, so -1 marks an unreadable value
        // rather than a real column count.
        if (string == null) {
            numcolumns = new Integer("0");
        } else if ("N/A".equals(string)) {
			numcolumns = new Integer("0");
		} else {
            try {
			    numcolumns = new Integer(string);
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
					Bug.warn("VirtualDisk:: " + e.getClass().getName() + ": Error when setting number of columns (" + string + ")");
                }
                numcolumns = new Integer("-1");
            }
		}
	}

	public void setNumColumns(Integer cols) {
		numcolumns = cols;
	}

	public Integer getNumColumns() {
		return numcolumns;
	}

    public void setNumDisks(String string) {
		// Same mapping as setNumColumns: 0 for null or "N/A", -1 for unparseable text.
		if (string == null) {
			numdisks = new Integer("0");
		} else if ("N/A".equals(string)) {
			numdisks = new Integer("0");
		} else {
            try {
			numdisks = new Integer(string);
            } catch (Exception e) {
				if (Bug.DEBUGWARN) {
					Bug.warn("VirtualDisk:: " + e.getClass().getName() + ": Error when setting number of disks (" + string + ")");
                }
                numdisks = new Integer("-1");
            }
		}
	}

	public void setNumDisks(Integer disks) {
		numdisks = disks;
	}

	public Integer getNumDisks() {
		return numdisks;
	}

	public void setAssignedModule(String string) {
		assignedmodule = string;
	}
	public String getAssignedModule() {
		if (assignedmodule == null) {
			return "";
		}
		return assignedmodule;
	}

	public void setDisks(ArrayList disks) {
		this.disks = disks;
	}
		
	public ArrayList getDisks() {
		// Fetches the extents anew on each call, refreshing extentList, and lets VolumeFactory
		// derive the disk list from them.
		extentList = getDiskExtents();
		
		return VolumeFactory.getDisksFromExtentList(extentList);
			
	}

	public ArrayList getDiskExtents() {
		// Looks up extents by this disk's DNS name and name. Null passes through; otherwise a
		// shallow clone is returned, so callers can add or remove entries without changing
		// extentList.
		extentList = VirtualDiskFactory.getDisks(getDnsName(), getName());
        if (extentList == null) {
            return null;
        }
        return (ArrayList)(extentList.clone());
	}

	public Integer getNumRaid0Elements() {
		return num_raid0_elements;
	}

	public void setNumRaid0Elements(Integer num) {
		num_raid0_elements = num;
	}

    public void setNumRaid0Elements(String string) {
        // Null and "N/A" give 0 and parse failures -1, as for the column count.
        if (string == null) {
            num_raid0_elements = new Integer(0);
        } else if ("N/A".equals(string)) {
			num_raid0_elements = new Integer("0");
		} else {
            try {
			    num_raid0_elements = new Integer(string);
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
					Bug.warn("VirtualDisk:: " + e.getClass().getName() + ": Error when setting number of RAID0 elements (" + string + ")");
                }
                num_raid0_elements = new Integer("-1");
            }
		}
    }

	public Integer getRaid0ElementSize() {
		return raid0_element_size;
	}

	public void setRaid0ElementSize(Integer size) {
		raid0_element_size = size;
	}

	public void setRaid0ElementSize(String string) throws NumberFormatException {
		if ("N/A".equals(string)) {
			raid0_element_size = new Integer("0");
		} else if (string == null) {
			raid0_element_size = new Integer("0");
		} else {
            // Parse failures are caught and stored as -1, so this parse does not raise the
            // declared NumberFormatException.
            try {
			raid0_element_size = new Integer(string);
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
					Bug.warn("VirtualDisk:: " + e.getClass().getName() + ": Error when setting RAID0 element size (" + string + ")");
                }
                raid0_element_size = new Integer("-1");
            }
		}
	}

	public Integer getNumRaid6Elements() {
		return num_raid6_elements;
	}

	public void setNumRaid6Elements(Integer num) {
		num_raid6_elements = num;
	}

    public void setNumRaid6Elements(String string) {
        if (string == null) {
            // Null and "N/A" give 0 and parse failures -1, as for the RAID0 count.
            num_raid6_elements = new Integer(0);
        } else if ("N/A".equals(string)) {
			num_raid6_elements = new Integer("0");
		} else {
            try {
                num_raid6_elements = new Integer(string);
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
					Bug.warn("VirtualDisk:: " + e.getClass().getName() + ": Error when setting number of RAID6 elements (" + string + ")");
                }
                num_raid6_elements = new Integer("-1");
            }
		}
    }

	public Integer getRaid6ElementSize() {
		return raid6_element_size;
	}

	public void setRaid6ElementSize(Integer size) {
		raid6_element_size = size;
	}

	public void setRaid6ElementSize(String string) throws NumberFormatException {
		if ("N/A".equals(string)) {
			raid6_element_size = new Integer("0");
		} else if (string == null) {
			raid6_element_size = new Integer("0");
		} else {
            try {
			raid6_element_size = new Integer(string);
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
					Bug.warn("VirtualDisk:: " + e.getClass().getName() + ": Error when setting RAID6 element size (" + string + ")");
                }
                raid6_element_size = new Integer("-1");
            }
		}
	}
	
    public String getVDiskWritePolicy() {
        return writePolicy;
    }

    public void setVDiskWritePolicy(String writePolicy) {
        this.writePolicy = writePolicy;
    }

    public String getVDiskRebuildPriority() {
        return rebuildPriority;
    }

    public void setVDiskRebuildPriority(String rebuildPriority) {
        this.rebuildPriority = rebuildPriority;
    }

    public String getVDiskUseLog() {
        // Null stays null; "yes" in any case gives the localized yes text, and any other value the
        // localized no text.
        if(useLog != null) {
            if("yes".equalsIgnoreCase(useLog))
                return Common.resource.getText("yes_VALUE");
            else
                return Common.resource.getText("no_VALUE");
        }
        return useLog;
    }

    public void setVDiskUseLog(String useLog) {
        this.useLog = useLog;
    }

    public String getVDiskFixParity() {
        // Same translation as getVDiskUseLog.
        if(fixParity != null) {
            if("yes".equalsIgnoreCase(fixParity))
                return Common.resource.getText("yes_VALUE");
            else
                return Common.resource.getText("no_VALUE");
        }
        return fixParity;
    }

    public void setVDiskFixParity(String fixParity) {
        this.fixParity = fixParity;
    }

    public String getVDiskScanPercent() {
        return scanPercent;
    }

    public void setVDiskScanPercent(String scanPercent) {
        this.scanPercent = scanPercent;
    }

    public String getVDiskRebuildPercent() {
        return rebuildPercent;
    }

    public void setVDiskRebuildPercent(String rebuildPercent) {
        this.rebuildPercent = rebuildPercent;
    }

    public String getVDiskInitPercent() {
        return initPercent;
    }

    public void setVDiskInitPercent(String initPercent) {
        this.initPercent = initPercent;
    }

    public String getVDiskScanState() {
        // The words idle, started, complete, suspended, paused and active, in any case, become
        // localized text; any other value, null included, is returned unchanged.
        if("idle".equalsIgnoreCase(scanState))
            return Common.resource.getText("diskgroup_state_idle_VALUE");
        else if("started".equalsIgnoreCase(scanState))
            return Common.resource.getText("diskgroup_state_started_VALUE");
        else if("complete".equalsIgnoreCase(scanState))
            return Common.resource.getText("diskgroup_state_complete_VALUE");
        else if("suspended".equalsIgnoreCase(scanState))
            return Common.resource.getText("diskgroup_state_suspended_VALUE");
        else if("paused".equalsIgnoreCase(scanState))
            return Common.resource.getText("diskgroup_state_paused_VALUE");
            else if("active".equalsIgnoreCase(scanState))
                return Common.resource.getText("diskgroup_state_active_VALUE");
        return scanState;
    }

    public void setVDiskScanState(String scanState) {
        this.scanState = scanState;
    }

    public void setVDiskRebuildState(String rebuildState) {
        this.rebuildState = rebuildState;
    }

    public String getVDiskRebuildState() {
        // Only active, complete and idle are translated here; other rebuild states, such as
        // started or paused, come back as stored.
        if("active".equalsIgnoreCase(rebuildState))
            return Common.resource.getText("diskgroup_state_active_VALUE");
        else if("complete".equalsIgnoreCase(rebuildState))
            return Common.resource.getText("diskgroup_state_complete_VALUE");
        else if("idle".equalsIgnoreCase(rebuildState))
            return Common.resource.getText("diskgroup_state_idle_VALUE");
        return rebuildState;
    }

    public String getVDiskInitState() {
        // Translates the same six words as getVDiskScanState.
        if("idle".equalsIgnoreCase(initState))
            return Common.resource.getText("diskgroup_state_idle_VALUE");
        else if("started".equalsIgnoreCase(initState))
            return Common.resource.getText("diskgroup_state_started_VALUE");
        else if("complete".equalsIgnoreCase(initState))
            return Common.resource.getText("diskgroup_state_complete_VALUE");
        else if("suspended".equalsIgnoreCase(initState))
            return Common.resource.getText("diskgroup_state_suspended_VALUE");
        else if("paused".equalsIgnoreCase(initState))
            return Common.resource.getText("diskgroup_state_paused_VALUE");
        else if("active".equalsIgnoreCase(initState))
            return Common.resource.getText("diskgroup_state_active_VALUE");
        return initState;
    }

    public void setVDiskInitState(String initState) {
        this.initState = initState;
    }

    public ISize getVDiskUsableSize() {
        return usableSize;
    }

    public void setVDiskUsableSize(ISize usableSize) {
        this.usableSize = usableSize;
    }

    public void setVDiskUsableSize(String size) {
        // Text goes straight to ISize with no null or "N/A" mapping.
        this.usableSize = new ISize(size);
    }

    public double getVDiskUsableSizeValue() {
        return usableSize.getSizeValue();
    }
    
    public String getNumOfRebuildMembers() {
        // Counts extents whose status is Rebuilding in any case, e.g. three extents with one
        // rebuilding give "1". It expects getDiskExtents to return a list.
        ArrayList extentList = getDiskExtents();
        int rebuilding_members_count = 0;
        for(int idx  = 0; idx < extentList.size(); idx++) {
            Extent extent = (Extent)extentList.get(idx);
		if ("Rebuilding".equalsIgnoreCase(extent.getStatus())){
		    rebuilding_members_count++;
            }
        }
        return String.valueOf(rebuilding_members_count);
    }

	public CommandReply delete() {
		return VirtualDiskFactory.deleteVirtualDisk(getSession(), getName());
	}
	public CommandReply rename(String nname) {
		// Operations identify the disk by its current name, so rename passes the old name first
		// and the new one second.
		return VirtualDiskFactory.renameVirtualDisk(getSession(), getName(), nname);
	}
	public CommandReply move(String towhat) {
		return VirtualDiskFactory.moveVirtualDisk(getSession(), getName(), towhat);
	}
	public CommandReply modify(String options) {
		// The options string is passed to VirtualDiskFactory unchanged, as in startParityScan.
		return VirtualDiskFactory.modifyVirtualDisk(getSession(), getName(), options);
	}

	public CommandReply startParityScan(String options) {
		return VirtualDiskFactory.startParityScanVDisk(getSession(), getName(), options);
	}

	public CommandReply stopParityScan() {
		return VirtualDiskFactory.stopParityScanVDisk(getSession(), getName());
	}

	public CommandReply online() {
		// Bringing the disk online goes through VirtualDiskFactory.onlineDiskGroup with this
		// disk's name.
		return VirtualDiskFactory.onlineDiskGroup(getSession(), getName());
	}
}
