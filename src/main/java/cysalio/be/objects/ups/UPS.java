package cysalio.be.objects.ups;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;

import java.util.ArrayList;

/** The UPS class represents a UPS object.
 * 
 */
public class UPS extends ManagedObject
{
	private String admin = null;
	private String assigned_module = null;
	private String model_num = null;
	private String time_remain = null;
	private String battery_rep_date = null;
	private String temperature = null;
	private String serial_num = null;
	private String alert_state = null;
	private String firmware_version = null;
	private String vendor_name = null;

	/**
	 * Holds only UPSConnection instances, because the lookup and removal methods cast every
	 * element to UPSConnection.
	 */
	private ArrayList connectionList = new ArrayList();
    
	public UPS(String id, String dnsName) {
		super(id, id, dnsName);
	}

    /**
     * Copy a UPS object's fields to this existing UPS object.
     * This method only copies certain fields, and will ignore all 
     * other fields, such as contained MO objects (e.g. plug list).
     * Copies include:
     *    assigned module         temperature
     *    admin status            battery replace date
     *    alert state             vendor name
     *    firmware version        serial number
     *    time remain
     */
    public void copy(UPS a) 
    {
    	// Runs the ManagedObject copy first, then the listed fields. model_num and connectionList
    	// are not copied, so connections must be replaced separately with updateAllUPSConnections.
    	super.copy(a);
        setSerialNumber(a.getSerialNumber());
        setAdminStatus(a.getAdminStatus());
        setTimeRemain(a.getTimeRemain());
        setBatteryReplaceDate(a.getBatteryReplaceDate());
        setAssignedModule(a.getAssignedModule());
        setTemperature(a.getTemperature());
        setAlertState(a.getAlertState());
        setFirmwareVersion(a.getFirmwareVersion());
        setVendorName(a.getVendorName());
    }
    
    public boolean hasAlert() {
    	return false;
    }
    
    /**
     * UPSFactory queries ObjectCache with the same value 21, so the two must stay in step.
     */
    public int getType()
    { return ManagedType.upsType; }
    
    /**
     * Set the UPS Identifier.
     * @param  id  The UPS ID for this UPS.
     */
    public void setId(String id)
    { this.id = id; }

    /** @return The UPS ID of this UPS. */
    public String getId()
    { return this.id; }


    /**
     * Set the UPS Serial Number.
     * @param  serial_num  The UPS Serial Number for this UPS.
     */
    public void setSerialNumber(String serial_num)
    { this.serial_num = serial_num; }

    /** @return The UPS Serial Number of this UPS. */
    public String getSerialNumber()
    { return this.serial_num; }

    /**
     * Set the admin status.
     * @param admin  the administrative status
     */
    public void setAdminStatus(String admin) 
    { this.admin = admin; }

    /** @return administrative status */
    public String getAdminStatus()
    { return admin; }

    /** set the time remaining.
     * @param time_remain  the time remaining
     */
    public void setTimeRemain(String time_remain)
    { this.time_remain = time_remain; }

    /** @return time remaining */
    public String getTimeRemain()
    { return time_remain; }

    /** set the battery replace date */
    public void setBatteryReplaceDate(String battery_rep_date)
    { this.battery_rep_date = battery_rep_date; }

    /** @return the battery replacement date */
    public String getBatteryReplaceDate()
    { return battery_rep_date; }

    /**
     * @param assigned_module  the assigned module
     */
    public void setAssignedModule(String assigned_module)
    { this.assigned_module = assigned_module; }

    /** @return the assigned module*/
    public String getAssignedModule()
    { return this.assigned_module; }

    /**
     * @param temperature  the temperature
     */
    public void setTemperature(String temperature)
    { this.temperature = temperature; }

    /** @return the temperature */
    public String getTemperature()
    { return temperature; }

    /** @return the alert state */
    public String getAlertState()
    { return alert_state; }

    /** set the alert state */
    public void setAlertState(String alert_state)
    { this.alert_state = alert_state; }

    /** @return the firmware version */
    public String getFirmwareVersion()
    { return this.firmware_version; }

    /** set the firmware version */
    public void setFirmwareVersion(String firmware_version)
    { this.firmware_version = firmware_version; }

    /** @return the vendor name */
    public String getVendorName()
    { return vendor_name; }

    /** set the vendor name */
    public void setVendorName(String vendor_name)
    { this.vendor_name = vendor_name; }
	
	public ArrayList getChildren(int child_type) {
		return null;
	}

	
    /**
     * Find a UPS Connection object in this UPS using the socket id.
     * @param socket_id    The socket id.
     * @return The UPS Connection instance found.
     */
    public UPSConnection getUPSConnection (String socket_id) {
        UPSConnection ups_conn = null;
        // This is a linear scan, and the first connection whose socket equals socket_id wins.
        // Every stored connection needs a non-null socket. processUPSConnections only adds
        // connections that have one.
        for (int i = 0; i < connectionList.size(); ++i) {
            ups_conn = (UPSConnection) connectionList.get(i);
            if (ups_conn.getSocket().equals(socket_id))
                return ups_conn;
        }
        // Returns null when no socket matches, including when the list is empty.
        return null;
    }

    /**
     * Get a list of all UPS Connection object in this UPS
     * Return a clone ArrayList containing all UPS Connection instances in this UPS.
     */
    public ArrayList getAllUPSConnections() {
        // This is a shallow copy. Callers may change the returned list without affecting this UPS,
        // but the UPSConnection elements are shared.
        return (ArrayList) connectionList.clone();
    }

    /** Add a UPS Connection to this UPS.
     * @param ups_conn  the UPS Connection to add to this UPS. */
    public void addUPSConnection(UPSConnection ups_conn) {
    	connectionList.add(ups_conn);
    }

    /**
     * Update the list of connections in this UPS.
     * @param new_list The new list of UPS Connection objects.
     */
    public void updateAllUPSConnections(ArrayList new_list) {
    	// Replaces the contents in place. new_list must be non-null and must not be this UPS's own
    	// list, because clear() would empty it before addAll reads it. A list from
    	// getAllUPSConnections() is a separate copy.
    	connectionList.clear();
    	connectionList.addAll(new_list);
    }

    
    /**
     * Remove a UPS Connection from this UPS.
     */
    public void removeConnection(UPSConnection ups_conn)
    {
        UPSConnection c = null;
        boolean found = false;
        // Matches by socket only and removes just the first match. The found flag ends the loop
        // right after remove(), so the shifted indexes are never read. Nothing changes if no
        // socket matches.
        for (int i = 0; (i < connectionList.size()) && !found; i++)
        {
            c = (UPSConnection) connectionList.get(i);
            if (c.getSocket().equals(ups_conn.getSocket()))
            {
            	connectionList.remove(i);
                found = true;
            } 
        }
    }

    public String toString() { 
		// Returns only the id. paramString gives the detailed form.
		return id; 
	}

	public String paramString() {
		// Fields that were never set print as "null". Admin status, alert state, firmware, vendor
		// and model are not included.
		StringBuffer out = new StringBuffer();
		out.append("[UPS:");
		out.append("id=");
		out.append(id);
		out.append(";assigned module=");
		out.append(assigned_module);
		out.append(";timeremain=");
		out.append(time_remain);
		out.append(";battery date=");
		out.append(battery_rep_date);
		out.append(";temperature =");
		out.append(temperature);
		out.append(";serial #=");
		out.append(serial_num);
		out.append("]");
		return out.toString();
	}

}
