package cysalio.be.objects.disk;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISize;

/**
The Disk object class.
**/
public class Disk extends ManagedObject
{
    /**
     * Every disk starts with zero capacity. Both setCapacity overloads write into this same ISize
     * through setSize and never replace it, so the object returned by getCapacity follows later
     * assignments.
     */
    private ISize capacity = new ISize(0.0);
    private String model;
    private String fwVersion;
    private IPAddress ipAddress = new IPAddress("0.0.0.0");
    private boolean has_alert = false;
    /**
     * -1 marks an alert count that was never set or did not parse; see setHasAlerts(String).
     */
    private int alert_qty = -1;
    /**
     * A slot ID of "----" means the disk has no slot. copy(Disk) then marks it pulled, and the
     * enclosure and position getters return "" without a slot lookup.
     */
    private String slotid = "";
    private String assignedmodule = "";
    private Boolean spin = IConstants.TRUE;
    private Boolean blink = IConstants.FALSE;
    private Boolean pulled = IConstants.FALSE;
    private String position = "";
    private boolean emptySlot = false;
    private Boolean isUsedByManagementVolume = IConstants.FALSE;
    /**
     * Slot cache, filled by copy(Slot) or on demand by the enclosure and position getters.
     * copy(Disk) clears it so the next get reloads it from SlotFactory.
     */
    private Slot slot = null;
    /**
     * When non-null, getEnclosureName returns this name without consulting the slot.
     */
    private String enclosureName = null;
    private String erasingState = null;
    private String erasingPercent = null;

    /**
        Constructor.
        This is the only constructor supported.
     */
    public Disk(String id, String name, String dnsName)
    {
	super(id, name, dnsName);
    }

    /**
        Assigns all the data values of a given Disk object to
        this one.
        @param diskobj Source Disk object.
     */
    public void copy(Disk diskobj)
    {
	super.copy(diskobj);
	setStatus(diskobj.getStatus());
        setAlertQuantity(diskobj.getAlertQuantity());
	setAssignedModule(diskobj.getAssignedModule());
	// Passed as text, so "true" maps back to TRUE and anything else to FALSE.
	setBlinking(diskobj.getBlinking().toString());
	setCapacity(diskobj.getCapacity());
	setFirmwareVersion(diskobj.getFirmwareVersion());
	setHasAlert(diskobj.hasAlert());
	setIPAddress(diskobj.getIPAddress());
	setModel(diskobj.getModel());
	setSpinning(diskobj.getSpinning());
	setStatus(diskobj.getStatus());
	setSlotId(diskobj.getSlotId());
	setEmptySlot(diskobj.isPulled());
	setManagementVolumeDisk(diskobj.getManagementVolumeDisk());
        // Pulled is worked out from the copied slot ID, not taken from the source disk. "----"
        // means no slot, so the disk counts as pulled.
        if(getSlotId().equals("----"))
            setPulled(IConstants.TRUE);
        else
            setPulled(IConstants.FALSE);
        slot = null; // reset so the next get causes a reload.
	setErasingState(diskobj.getErasingState());
	setErasingPercent(diskobj.getErasingPercent());
    }

    public void copy(Slot slotobj)
    {
        // Keeping the slot lets the enclosure getters reuse it instead of querying SlotFactory.
        // slotobj must not be null.
        slot = slotobj; // store the slot object in case we need it later
        setPulled(slotobj.getDiskPulled());
        setSpinning(slotobj.getSpinning());
        setBlinking(slotobj.getBlinking());
        setDiskPosition(slotobj.getPosition());
    }

    /**
        Returns true if "this" disk and the given disk have the same ID,
        otherwise it returns false.
        @param diskobj The disk to be compared with this disk.
	@return True if the passed-in disk has the same ID, false if it doesn't.
     */
    public boolean equals(Disk diskobj)
    {
	// Disks match on ID alone, even if other fields differ. This overload takes a Disk, so it is
	// only chosen when the argument's static type is Disk.
	if(diskobj == null)
	    return false;
	if(getId().equals(diskobj.getId()))
	    return true;
	else
	    return false;
    }

    /**
        Returns true if alerts exist, false otherwise.
        Has no logic, can not fail.
        @return True if alerts exist, false otherwise.
     */ 
    public boolean hasAlert()
    {
	return has_alert;
    }

    /**
        Sets a flag specifying the existence of alerts.
        Has no logic, can not fail.
        @param hasAlert 'True' to set alerts to true, 'false' to set alerts to false.
     */
    public void setHasAlert(boolean hasAlert)
    {
	has_alert = hasAlert;
    }

    /**
        Gets the number of alerts from this disk.
        @return The number of alerts.
     */
    public int getAlertQuantity()
    {
        return alert_qty;
    }

    /**
        Sets the number of alerts.
        Has no logic, can not fail.
        @param quantity The number of alerts
     */
    public void setAlertQuantity(int quantity)
    {
        alert_qty = quantity;
    }

    /**
        Returns a Health object representing the health of this disk.
        Disk status "Healthy" maps to Health.HEALTHY.
        Disk status "Offline" or "Offlining" maps to Health.OFFLINE.
        Disk status "Degraded" maps to Health.DEGRADED.
        Disk status "Failed" maps to Health.FAILED.
        Other disk status values map to Health.UNKNOWN.
        @return A Health object representing the health of this disk.
     */
    public Health getHealth()
    {
        // Status matching here ignores case, unlike isOnline, which compares exactly.
        if(status == null)
        {
            if(Bug.DEBUGWARN)
		Bug.warn("Disk status is null for disk "+this);
            return Health.UNKNOWN;
        }
	else if(status.equalsIgnoreCase("Healthy"))
	    return Health.HEALTHY;
        else if(status.equalsIgnoreCase("Offline") || status.equalsIgnoreCase("Offlining"))
            return Health.OFFLINE;
	else if(status.equalsIgnoreCase("Degraded"))
	    return Health.DEGRADED;
	else if(status.equalsIgnoreCase("failed"))
	    return Health.FAILED;
	else
        {
            if(Bug.DEBUGWARN)
		Bug.warn("Disk "+this+" health is "+status+", reported as UNKNOWN");
	    return Health.UNKNOWN;
        }
    }

    /**
        Returns the type of this object.
        @return The disk object type (11).
     */
    public int getType()
    {
	// 11 is also the type key DiskEventHandler uses to look disks up in the object cache outside
	// ISCSI realms.
	return ManagedType.diskType;
    }

    /**
        Returns a String containing information about the object formatted
        in a certain way. The core information exists in paramString().
	@return The String containing the information.
     */
    public String toString()
    {
	// Returns only the name; paramString gives the full field dump.
	return name;
    }

    /**
	Returns the object's core data in parameterized format, where each
	field is identified by a label.
	The format is: [<object type>:<member>=<value>;<member>=<value>;...]
        @return The object's data in the format above.
     */
    public String paramString()
    {
        StringBuffer strbuf = new StringBuffer();
        
        strbuf.append("[Disk:name=");
        strbuf.append(name);
        strbuf.append(";id=");
        strbuf.append(id);
        strbuf.append(";capacity=");
        strbuf.append(getCapacity());
        strbuf.append(";enclosure=");
        strbuf.append(getEnclosureName());
        strbuf.append(";ipaddress=");
        strbuf.append(getIPAddress());
        strbuf.append(";fwversion=");
        strbuf.append(getFirmwareVersion());
        strbuf.append(";model=");
        strbuf.append(getModel());
        strbuf.append(";slotid=");
        strbuf.append(getSlotId());
        strbuf.append(";blink=");
        strbuf.append(getBlinking());
        strbuf.append(";pulled=");
        strbuf.append(getPulled());
        strbuf.append(";spin=");
        strbuf.append(getSpinning());
        strbuf.append(";assignedModule=");
        strbuf.append(getAssignedModule());
	strbuf.append(";alerts=");
	strbuf.append(hasAlert());

	strbuf.append(";erasingState+=");
	strbuf.append(getErasingState());

        strbuf.append("]");
	
	return strbuf.toString();
    }

    /**
	Sets the capacity from a String containing a number with a multiplier
	designator, e.g. "800 GB".
        @param cap A String containing the capacity (e.g. "800GB").
	@throws NumberFormatException If there is a problem with the passed-in string.
     */
    public void setCapacity(String cap) throws NumberFormatException
    {
        // Parses into the existing ISize in place, so earlier getCapacity results also see the new
        // size.
        capacity.setSize(cap);
    }

    /**
        Sets the capacity from an ISize object.
        Has no logic, can not fail.
        @param cap The capacity to assign.
     */
    public void setCapacity(ISize cap)
    {
        capacity.setSize(cap);
    }

    /**
	Returns the disk's capacity field.
	Has no logic, can not fail.
        @return An ISize object.
     */
    public ISize getCapacity()
    {
        return capacity;
    }

    /**
        Returns the numerical capacity of the disk.
         This is NOT a String representation of the number,
         it IS the number.
         @return A double containing the size of the disk.
     */
    public double getCapacityValue()
    {
        return capacity.getSizeValue();
    }
    
    /**
	Sets the number of alerts specified by a String.
	Positive values set hasAlert to "true", other values
	set hasAlert to "false".
	Sets the alert quantity value to the integer value of the string
	or "-1" if the string does not parse to an integer.
        @param a String containing an integer representing the number of alerts.
     */
    public void setHasAlerts(String a)
    {
        try
        {
            // Example: "3" gives alert_qty 3 and has_alert true. "0" or "-2" keep the number but
            // clear has_alert. "abc" or null throw NumberFormatException and fall to the catch,
            // giving -1 and false.
            alert_qty = Integer.parseInt(a);
        	if(alert_qty > 0)
	            has_alert = true;
        	else
        	    has_alert = false;
        }
        catch(Exception ex)
        {
            if(Bug.DEBUGWARN)
            	Bug.warn("Disk(" + getName() + ") alerts value did not parse to an integer, alerts set to FALSE.");
            has_alert = false;
            alert_qty = -1;
        }
    }

    /**
	Sets the alerts to true or false.
	Has no logic, can not fail.
        @param a Boolean value to set the field to.
     */
    public void setHasAlerts(boolean a)
    {
	// Only the flag changes; alert_qty keeps its previous value.
	has_alert = a;
    }

    /**
	Assigns the IP address from a String containing an IP address
	such as "192.168.5.6".
	@param ipaddr A String containing the IP address.
     */
    public void setIPAddress(String ipaddr)
    {
        ipAddress = IPAddress.getIPAddressFromString(ipaddr);
    }

    /**
	Assigns the IP address from an IPAddress object.
        @param ipaddr An IPAddress object to be assigned to this disk's IPaddress attribute.
     */
    public void setIPAddress(IPAddress ipaddr)
    {
        ipAddress.setIPAddress(ipaddr);
    }

    /**
        Returns an IPAddress object containing the IP address for the controller this disk is attached to.
        @return An IPAddress object. The string value is "0.0.0.0" until an address is assigned.
     */
    public IPAddress getIPAddress()
    {
        return ipAddress;
    }

    /**
	Assigns the firmware version from a String.
	Has no logic, can not fail.
	@param fw A String containing the firmware version.
     */
    public void setFirmwareVersion(String fw)
    {
        fwVersion = fw;
    }

    /**
	Returns the firmware version.
        @return A String containing the firmware version.
     */
    public String getFirmwareVersion()
    {
        // A null version reads back as "", so callers and paramString need no null check.
        if(fwVersion == null)
	    return "";
	else
            return fwVersion;
    }

    /**
	Sets the model member String.
	Has no logic, can not fail.
        @param model A String containing the model.
     */
    public void setModel(String model)
    {
        this.model = model;
    }

    /**
	Returns the model member's String value.
        @return A String containing the model.
     */
    public String getModel()
    {
        // A null model reads back as "".
        if(model == null)
	    return "";
	else
            return model;
    }

    /**
	Sets the slot ID member String.
	Has no logic, can not fail.
        @param slot A String containing the slot ID.
     */
    public void setSlotId(String slot)
    {
        slotid = slot;
    }

    /**
	Returns the value of the slot ID as a String.
        @return A String containing the slot ID.
     */
    public String getSlotId()
    {
        // A null slot ID is turned into "" in the field itself, so copy(Disk) can call equals on
        // the result.
        if(slotid == null)
            slotid = "";
        return slotid;
    }

    /**
	Sets the blinking member Boolean to the value specified by the String.
	If the value of the string is not "Yes" or "True" (case-insensitive) the member is set to Boolean false.
        @param value Yes or No String.
     */
    public void setBlinking(String value)
    {
        // Accepts "yes" or "true" in any case, while the pulled, spinning and management-volume
        // setters accept only "yes". Null gives FALSE.
        if("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value))
	    blink = IConstants.TRUE;
	else
	    blink = IConstants.FALSE;
    }

    /**
	Sets the blinking member Boolean to the value specified by the Boolean.
	Has no logic, can not fail.
        @param blinking Boolean value.
     */
    public void setBlinking(Boolean blinking)
    {
        blink = blinking;
    }

    /**
	Returns the value of the blinking flag.
        @return A Boolean of the blinking flag.
     */
    public Boolean getBlinking()
    {
        return blink;
    }

    /**
        Returns the value of the blinking flag.
        @return A boolean of the blinking flag.
     */
    public boolean isBlinking()
    {
        // blink must not be null here; setBlinking(Boolean) stores its argument unchecked.
        return blink.booleanValue();
    }
    
    /**
	Returns the value of the Management Volume disk flag.
        @return A Boolean of the Management Volume disk flag.
     */
    public Boolean getManagementVolumeDisk()
    {
        return isUsedByManagementVolume;
    }

    /**
	Sets the Management Volume disk flag.
        @param flag A Boolean of the Management Volume disk flag.
     */
    public void setManagementVolumeDisk(Boolean flag)
    {
        isUsedByManagementVolume = flag;
    }
      
    /**
        Sets the UsedByManagementVolume member Boolean to the value specified by the String.
        If the value of the string is not "Yes" (case-insensitive) the member is set to Boolean false.
        @param value Yes or No String.
     */
    public void setManagementVolumeDisk(String value)
    {
        // Only "yes", in any case, counts; "true", null and anything else give FALSE.
        if("yes".equalsIgnoreCase(value))
            isUsedByManagementVolume = IConstants.TRUE;
        else
            isUsedByManagementVolume = IConstants.FALSE;
    }
    
    /**
        Returns the boolean value of the Used By Management Volume flag.
         @return A boolean of the Management Volume flag.
     */
    public boolean isManagementVolumeDisk()
    {
        return isUsedByManagementVolume.booleanValue();
    }

    /**
	Sets the pulled member Boolean to the value specified by the String.
	If the value of the string is not "Yes" (case-insensitive) the member is set to Boolean false.
        @param value Yes or No String.
     */
    public void setPulled(String value)
    {
        // Only "yes", in any case, counts; "true", null and anything else give FALSE.
        if("yes".equalsIgnoreCase(value))
	    pulled = IConstants.TRUE;
	else
	    pulled = IConstants.FALSE;
    }

    /**
	Sets the pulled member Boolean to the value specified by the Boolean.
	Has no logic, can not fail.
        @param value Boolean value.
     */
    public void setPulled(Boolean value)
    {
        pulled = value;
    }

    /**
	Returns the value of the pulled flag.
        @return A Boolean of the pulled flag.
     */
    public Boolean getPulled()
    {
        return pulled;
    }

    /**
        Returns the value of the pulled flag.
        @return A boolean of the pulled flag.
     */
    public boolean isPulled()
    {
        return pulled.booleanValue();
    }
    
    /**
	Sets the spin member Boolean to the value specified by the String.
	If the value of the string is not "Yes" (case-insensitive) the member is set to Boolean false.
        @param value Yes or No String.
     */
    public void setSpinning(String value)
    {
        // Only "yes", in any case, counts; "true", null and anything else give FALSE.
        if("yes".equalsIgnoreCase(value))
	    spin = IConstants.TRUE;
	else
	    spin = IConstants.FALSE;
    }

    /**
	Sets the spin member Boolean to the value specified by the Boolean.
	Has no logic, can not fail.
        @param value Boolean value.
     */
    public void setSpinning(Boolean value)
    {
        spin = value;
    }

    /**
	Returns the value of the spinning flag.
        @return A Boolean of the spinning flag.
     */
    public Boolean getSpinning()
    {
        return spin;
    }

    /**
        Returns the value of the spinning flag.
        @return A boolean of the spinning flag.
     */
    public boolean isSpinning()
    {
        return spin.booleanValue();
    }
    
    /**
	Sets the assigned module String.
	Value is the ID of the module to which this disk is assigned.
	@param module A String containing the module ID.
    */
    public void setAssignedModule(String module)
    {
        assignedmodule = module;
    }

    /**
	Returns the assigned module value (as a String).
        @return A String containing the assigned module ID.
    */
    public String getAssignedModule()
    {
        if(assignedmodule == null)
	    assignedmodule = "";
	return assignedmodule;
    }
    
    /**
	Returns a String containing the enclosure name the disk is in. If no
	enclosure name is set and no slot can be found, returns "".
        @return A String containing the name of the enclosure.
     */
    public String getEnclosureName()
    {
        // Lookup order is the explicit name, then the cached slot, then a SlotFactory query by
        // slot ID. A null or "----" slot ID, or no slot found, gives "".
        if(enclosureName != null)
            return enclosureName;
        if(slot == null)
        {
            if(slotid == null || slotid.equals("----"))
                return "";
            // The fetched slot is cached, so later enclosure and position calls skip the query
            // until copy(Disk) clears it.
            slot = SlotFactory.getSlot(getSession(), slotid);
        }
        if(slot == null)
            return "";
        return slot.getEnclosureName();
    }

    public void setEnclosureName(String enclName)
    {
        enclosureName = enclName;
    }
        
    /**
	Returns a String containing the enclosure ID the disk is in. If no
	slot can be found for the disk, returns "".
        @return A String containing the id of the enclosure, "" if there is no slot.
     */
    public String getEnclosureId()
    {    
        // Same slot lookup as getEnclosureName, but without an explicit name override.
        if(slot == null)
        {
            if(slotid == null || slotid.equals("----"))
                return "";
            slot = SlotFactory.getSlot(getSession(), slotid);
        }
        if(slot == null)
            return "";
        return slot.getEnclosureId();
    }
    
    /**
        Returns the disk position as a String, loading it from the slot if not set.
        @return A String containing the disk position.
     */
    public String getDiskPosition()
    {
        // The slot is consulted only when position is null. The initial "" is returned as is.
        if(position == null)
        {
            if(slot == null)
            {
                if(slotid == null || slotid.equals("----"))
                    return "";
                slot = SlotFactory.getSlot(getSession(), slotid);
            }
            if(slot == null)
                return "";
            // Caches the slot's position. If the slot gives null, the next call asks again.
            position = slot.getPosition();
        }
        return position;
    }

    /**
        Sets the disk position from a String.
        Has no logic, can not fail.
        @param position A String containing the disk position.
     */
    public void setDiskPosition(String position)
    {
        this.position = position;
    }

    /**
        Returns the empty slot flag.
        @return True if the slot is empty.
     */
    public boolean isEmptySlot()
    {
        return emptySlot;
    }

    /**
        Sets the empty slot flag.
        Has no logic, can not fail.
        @param value The empty slot flag.
     */
    public void setEmptySlot(boolean value)
    {
        emptySlot = value;
    }

    public boolean isOnline()
    {
        // A null status counts as offline. Any other status except exactly "Offline" or
        // "Offlining", including "Failed", counts as online.
        if(status == null)
        {
            if(Bug.DEBUGWARN)
                Bug.warn("Disk(isOnline):: Disk status for disk "+this+" is null");
            return false;
        }
        if(status.equals("Offline") || status.equals("Offlining"))
            return false;
        else
            return true;
    }

    public String getErasingState()
    {
        // Known states come back as localized text from Common.resource. Any other value,
        // including null, is returned unchanged.
        if("Erasing".equalsIgnoreCase(erasingState))
            return Common.resource.getText("disk_state_erasing_VALUE");
        else if("NotErased".equalsIgnoreCase(erasingState))
            return Common.resource.getText("disk_state_noterased_VALUE");
        else if("Completed".equalsIgnoreCase(erasingState))
            return Common.resource.getText("disk_state_completed_VALUE");
        else if("Suspended".equalsIgnoreCase(erasingState))
            return Common.resource.getText("disk_state_suspended_VALUE");
        else
            return erasingState;
    }

    public void setErasingState(String state)
    {
        erasingState = state;
    }

    public boolean isErasing()
    {
        boolean e = false;
        // Tests the stored state, not the localized text that getErasingState returns.
        if("Erasing".equalsIgnoreCase(erasingState))
            e = true;
        return e;
    }

    public String getErasingPercent()
    {
        return erasingPercent;
    }

    public void setErasingPercent(String percent)
    {
        erasingPercent = percent;
    }

    public CommandReply rename(String newname)
    {
	return DiskFactory.renameDisk(getSession(), getName(), newname);
    }

    public CommandReply blink(boolean onoff)
    {
        // SAS realms address the disk by name; all others address it by slot ID.
        if(getSession().getRealm().isCysalioSAS())
            return DiskFactory.blinkDisk(getSession(), getName(), onoff);
        else
            return DiskFactory.blinkDisk(getSession(), getSlotId(), onoff);
    }

    public CommandReply online()
    {
        return DiskFactory.onlineDisk(getSession(), getName());
    }

    public CommandReply offline(boolean force)
    {
        return DiskFactory.offlineDisk(getSession(), getName(), force);
    }

    public CommandReply delete()
    {
        return DiskFactory.deleteDisk(getSession(), getName());
    }

    public CommandReply reset()
    {
        return DiskFactory.resetDisk(getSession(), getName());
    }

    public CommandReply stopErasing()
    {
        return DiskFactory.stopErasing(getSession(), getName());
    }

    public CommandReply startErasing()
    {
        return DiskFactory.startErasing(getSession(), getName());
    }

}
