/*
 * Holds the state of one module slot as a device reports it, and exposes that state to callers.
 * String setters parse raw reply values and fall back to defaults such as -1, LEFT or FALSE when a
 * value is missing or malformed, while typed overloads and copy() take values from another Module.
 * Health and availability come from the inherited status string, and a null controller marks the
 * slot as empty or pulled. Hardware-model predicates compare the part number, and sometimes the
 * part name, against fixed strings. Action methods change no fields here; they pass the module's
 * DNS name and name to ModuleFactory or InterfaceFactory and return the CommandReply.
 */
package cysalio.be.objects.module;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.be.objects.networkinterface.InterfaceFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISize;

import java.util.ArrayList;

/**
 * Stores the Module information.
 * 
 */
public class Module extends ManagedObject
{
	/**
	 * Slot codes stored in position; setPosition(String) maps the text "2" to RIGHT and everything
	 * else to LEFT.
	 */
	public static int LEFT = 1;
	public static int RIGHT = 2;
	
	/**
	 * Localized texts looked up once from Common.resource when the class is first loaded.
	 */
	protected static String no_VALUE  = Common.resource.getText("no_VALUE");
	protected static String yes_VALUE = Common.resource.getText("yes_VALUE");

	private IPAddress ipAddress  = new IPAddress("0.0.0.0");
	private String    realm_name;
	private boolean   has_alert = false;
	private String    software_version;
	private Controller controller = null;
	private boolean   primary = true;
	/**
	 * -1 means no alert count is known, including when the reply value failed to parse.
	 */
	private int       alert_qty = -1;
	private String    serial_number;
	private String    model;
	private String    moduletype;
	private String    hw_part_name;
	private String    hw_part_num;
	/**
	 * Holds the shared IConstants instances; getBlinking compares against IConstants.FALSE by
	 * identity.
	 */
	private Boolean   blink = IConstants.FALSE;
	private Boolean   fe_status = IConstants.FALSE;
	/**
	 * -1 means unknown; supportsFETeaming treats it like any count of four or fewer.
	 */
	private int       interface_qty = -1;
	/**
	 * These four sizes keep their own ISize objects for the module's lifetime; setters only change
	 * their contents.
	 */
	private ISize     snap_memory_free = new ISize(0.0);
	private ISize     snap_memory_total = new ISize(0.0);
	private ISize     snap_disk_free = new ISize(0.0);
	private ISize     snap_disk_total = new ISize(0.0);
	private boolean   empty_slot = false;
	/**
	 * Holds volume names as Strings, which getVolumeChildren resolves to Volume objects; stays
	 * null until setVolumeList is called.
	 */
	private ArrayList volume_list;
	private ArrayList interfaceList = new ArrayList();
    private int position = LEFT;

	
	/**
	 * Constructor
	 */	
	public Module(String id, String name, String dnsName)
	{
		super(id, name, dnsName);
	}


	/**
	 * Sets the module's information to the contents of m.
	 * @param m The module which to copy.
	 */
	public void copy(Module m)
	{	
		// The status copied below is the inherited field used by getHealth and the
		// isOnline/isAvailable checks.
		super.copy(m);
		setRealmName(m.getRealmName());
		setModuleType(m.getModuleType());
		setHWPartName(m.getHWPartName());
		setHWPartNumber(m.getHWPartNumber());
		// Writes into this module's own IPAddress object rather than sharing m's field reference.
		setIPAddress(m.getIPAddress());
		setStatus(m.getStatus());
		setHasAlerts(m.hasAlert());
		setBlinking(m.isBlinking());
		setAlertQuantity(m.getAlertQuantity());
		setSoftwareVersion(m.getSoftwareVersion());
		setSerialNumber(m.getSerialNumber());
		// Shares the same Controller reference as m.
		setController(m.getController());
		setFETeamingStatus(m.getFETeamingStatus());
		setNumInterfaces(m.getNumInterfaces());
		// The empty flag comes from the controller just copied, so setController must run first; a
		// module with no controller becomes an empty slot even if m was not marked empty.
		if (controller == null) {
			setEmptySlot(true);
		} else {
			setEmptySlot(false);
		}
		
		// m.getPosition() returns an int, so this resolves to the private int overload and copies
		// RIGHT or LEFT without parsing.
		setPosition(m.getPosition());
		setModel(m.getModel());
        setPrimary(m.getPrimary());

		setSnapMemoryFree(m.getSnapMemoryFree());
		setSnapMemoryTotal(m.getSnapMemoryTotal());
		setSnapDiskFree(m.getSnapDiskFree());
		setSnapDiskTotal(m.getSnapDiskTotal());
		
		// getInterfaceList returns a shallow clone, so later adds on either module do not change
		// the other's list, though both lists refer to the same Interface objects.
		setInterfaceList(m.getInterfaceList());
	}

	/**
	 * Compare to see if the module id is the same as this one's id.
	 */
	public boolean equals(Module compare)
	{
		if (compare == null) {
			return false;
		}
		if (this.getId().equals(compare.getId())) {
			return true;
		} else {
			return false;
		}
	}
    
	public boolean hasAlert()
	{
		return has_alert;
	}


	/**
	 * Retreives the Module health.
	 * 
	 * @return the health of the module
	 */
	public Health getHealth()
	{

		// Empty slots report null, so callers must allow a null Health.
		if( isEmptySlot() )
		{
			return null;  
		}
		else
		{
			if( status == null )
			{
				Bug.warn("Enclosure status is null");
				return Health.UNKNOWN;
			}
			else if( status.equalsIgnoreCase("Healthy") )
			{
				return Health.HEALTHY;
			}
			else if( status.equalsIgnoreCase("Offline") )
			{
				return Health.OFFLINE;
			}
			else if( status.equalsIgnoreCase("Degraded") )
			{
				return Health.DEGRADED;
			}
			else if( status.equalsIgnoreCase("failed") ||
					 status.equalsIgnoreCase("Terminated") ||
					 status.equalsIgnoreCase("TERMINATING") ||
					 status.equalsIgnoreCase("ShuttingDown") ||
					 status.equalsIgnoreCase("Shutdown") )
			{
				return Health.FAILED;
			}
			else
			{
				if( Bug.DEBUGWARN ) {
					Bug.warn("Module " + this + " health is " + status + ", reported as UNKNOWN");
				}
				return Health.UNKNOWN;
			}
		}
	}
	
	public void setInterfaceList( ArrayList list )
	{
	  // Stores the caller's list itself, so later changes through that list show up here; a null
	  // list would make addInterface and getInterfaceList throw.
	  interfaceList = list;
	}
	
	public void addInterface( Interface inter )
	{
	  // Removing an equal entry first keeps the list free of duplicates and moves a re-added
	  // interface to the end, so the latest object replaces the earlier one.
	  if( interfaceList.contains(inter) )
	  {
	    interfaceList.remove(inter);
	  }
	  interfaceList.add(inter);
	}
	
	public ArrayList getInterfaceList()
	{
	  // A shallow copy, so callers can reorder or modify the returned list without touching the
	  // module's own list.
	  return (ArrayList)interfaceList.clone();
	}
	
	
	public boolean isFailed()
	{
		// an empty slot has no health
		if (Health.FAILED.equals(getHealth()) )
		{
			return true; 
		}
		return false;
	}

	
	public int getType()
	{
		return ManagedType.moduleType;
	}

	public ArrayList getChildren(int children_type)
	{
		// Only volume children are supported; every other child type returns null rather than an
		// empty list.
		switch (children_type)
		{
			case ManagedChildrenType.VOLUME_CHILDREN:
				return getVolumeChildren();
		}
		return null;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return name;
	}

	/**
	 * @see cysalio.be.objects.ManagedObject#paramString()
	 */
	public String paramString()
	{
		StringBuffer string = new StringBuffer();
		string.append("[Module:name=" + name);
		string.append(";id=" + id);
		string.append(";ip=" + ipAddress);
		string.append(";realm=" + realm_name);
		// A volume list that was never set prints as "null".
		string.append(";volumes=" + volume_list);
		string.append(";empty_slot=" + empty_slot);
		string.append(";controller=" + getControllerName());
		string.append(";status=" + status);
		string.append(";blink=" + getBlinking());
		string.append(";snap_memory_free=" + snap_memory_free);
		string.append(";snap_memory_total=" + snap_memory_total);
		string.append(";snap_disk_free=" + snap_disk_free);
		string.append(";snap_disk_total=" + snap_disk_total);
        string.append("]");
		return string.toString();
	}

	/**
	 * Set whether this module is an empty slot.
	 * 
	 * @param empty_slot	Pass true if the slot is empty.
	 */
	public void setEmptySlot(boolean empty_slot)
	{
		this.empty_slot = empty_slot;
	}


	/**
	 * @return Returns true if the slot is empty.
	 */
	public boolean isEmptySlot()
	{
		return empty_slot;
	}


	/**
	 * @return the realm to which this module belongs.
	 */
	public String getRealmName()
	{
		// Unset text fields here and in the getters below read as an empty string, so callers
		// never get null.
		if (realm_name == null) {
			return "";
		} else {
			return realm_name;
		}
	}
	
	public void setRealmName(String realm_name)
	{
		this.realm_name = realm_name;
	}
	
    public String getModel()
    {
            if (model == null)
            {
                    return "";
            }
            return model;
    }
    
    void setModel(String model)
    {
            this.model = model;
    }

        
    public String getModuleType()
    {
            if (moduletype == null)
            {
                    return "";
            }
            return moduletype;
    }
    
    void setModuleType(String moduletype)
    {
            this.moduletype = moduletype;
    }

        
    /**
	 * @deprecated
     */
    public String getHWPartName()
    {
            if (hw_part_name == null)
            {
                    return "";
            }
            return hw_part_name;
    }
    
    void setHWPartName(String hw_part_name)
    {
        // Logged only when the module-type debug flag is on; the value is stored either way.
        if (Bug.DEBUGMODULETYPE) Bug.moduletype("HW-Part-Name(deprecated):: " + hw_part_name);
        
        this.hw_part_name = hw_part_name;
    }
    
    public String getHWPartNumber()
    {
    	if (Bug.DEBUGMODULETYPE) Bug.moduletype("HW-Part#:: " + hw_part_num);
            if (hw_part_num == null)
            {
                    return "";
            }
            return hw_part_num;
    }
    
    void setHWPartNumber(String hw_part_num)
    {
            this.hw_part_num = hw_part_num;
    }

    public boolean isIA32()
    {
        if (moduletype == null)
        {
            return false;
        }

        // Matches "X86_SP" ignoring case; a null module type is never a match.
        if (moduletype.equalsIgnoreCase("X86_SP"))
        {
            return true;
        }
        else
        {
            return false;
        }

    }        
        
    public boolean isX86()
    {
        if (moduletype == null)
        {
            return false;
        }

        // Matches "RUDI_SP" ignoring case.
        if (moduletype.equalsIgnoreCase("RUDI_SP"))
        {
            return true;
        }
        else
        {
            return false;
        }

    }
        
    // Falls back to the hw part name when no part number is known.
    public boolean isFlintstone()
    {
    	// With no part number the part name decides: an exact "SC5100" or "scm" ignoring case, or
    	// any name containing "SC5100" as typed, for example "XSC5100" returns true.
    	if (hw_part_num == null) {
    		if (hw_part_name == null) {
    			return false;
    		} else {
    			Bug.warn("isFlintstone - using hw-part-name");
    			if (Bug.DEBUGMODULETYPE) Bug.moduletype("isFlintstone - using hw-part-name: " + hw_part_name);
    			if (hw_part_name.equalsIgnoreCase("SC5100") ||
    					hw_part_name.equalsIgnoreCase("scm") ||
    					hw_part_name.indexOf("SC5100") >= 0)
    			{
    				return true;
    			}
    			return false;
    		}
    	}
    	
        // With a part number present, a part name containing "SC5100" still matches even when the
        // number does not.
        if (hw_part_num.equalsIgnoreCase("73-0100-03") || 
        		hw_part_num.equalsIgnoreCase("scm") ||
				(hw_part_name != null && hw_part_name.indexOf("SC5100") >= 0))
        {
            return true;
        }
        else
        {
        	if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isFlintstone):: failed, not a flintstone, hw_part_num=" + hw_part_num);
            return false;
        }
            
    }
    
	// Falls back to the hw part name when no usable part number is known.
    public boolean isRudi()
    {
    	// The value "900000" is handled like a missing part number and triggers the part-name
    	// check first.
    	if (hw_part_num == null ||
    			hw_part_num.equalsIgnoreCase("900000")) { 
    		if (hw_part_name == null) {
	    		return false;
		  	} else {
		  		Bug.warn("isRudi - using hw-part-name");
		  		if (Bug.DEBUGMODULETYPE) Bug.moduletype("isRudi - using hw-part-name: " + hw_part_name);
		  		// A part name of "SC5500" returns true; otherwise a null part number stops here,
		  		// while "900000" falls through to the part-number test below, which it fails.
		  		if (hw_part_name.equalsIgnoreCase("SC5500") ) {
		  		    return true;
	    		}
		  		if (hw_part_num == null) {
		  			return false;
		  		}
	    	}
        }
    	
        // Only the two listed part numbers match; with part number "900000" and a null part name
        // the method already returned false above.
        if (hw_part_num.equalsIgnoreCase("2301-100") ||
        		hw_part_num.equalsIgnoreCase("2301-110"))
        {
            return true;
        }
        else
        {
        	if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isRudi):: failed, not a rudi, hw_part_num=" + hw_part_num);
            return false;
        }
            
    }


    public boolean isRosie()
    {
        // Decided by part name alone; the part number is ignored.
        if (hw_part_name == null)
        {
            return false;
        }

        if (hw_part_name.equalsIgnoreCase("SC8500"))
        {
        	return true;
        }
        else
        {
            return false;
        }

    }       

    public boolean isX336()
    {
        if (hw_part_name == null)
        {
            return false;
        }

        // Exact match on "x336" ignoring case.
        if (hw_part_name.equalsIgnoreCase("x336"))
        {
        	return true;
        }
        else
        {
            return false;
        }

    }       

    public boolean isBaker()
    {
        // A null part number returns false before the part-name alternatives in this and the
        // following checks are tested, so a matching name alone never succeeds.
        if (hw_part_num == null)
        {
            // This and the success message are logged whatever the debug flag is; only the
            // mismatch message is guarded by DEBUGMODULETYPE.
            Bug.moduletype("Module(isBaker):: part_num is null");
			return false;
        }
            
        if (hw_part_num.equalsIgnoreCase("2403-100") ||
        		hw_part_num.equalsIgnoreCase("2401-100") ||
        		hw_part_num.equalsIgnoreCase("2405-100"))
        {
        	Bug.moduletype("Module(isBaker):: we have a baker");
            return true;
        }
        else
        {
        	if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isBaker):: failed, not a baker, hw_part_num=" + hw_part_num);
            return false;
        }
            
    }

    public boolean isRanier()
    {
        if (hw_part_num == null)
        {
            Bug.moduletype("Module(isRanier):: part_num is null");
			return false;
        }
            
        // Accepts a part number of "pe2950" ignoring case, in addition to the numeric part number.
        if (hw_part_num.equalsIgnoreCase("2402-100") ||
            hw_part_num.equalsIgnoreCase("pe2950"))
        {
        	Bug.moduletype("Module(isRanier):: we have a ranier");
            return true;
        }
        else
        {
        	if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isRanier):: failed, not a ranier, hw_part_num=" + hw_part_num);
            return false;
        }
            
    }

    public boolean isX335Fela()
    {
        if (hw_part_num == null)
        {
            Bug.moduletype("Module(isX335Fela):: part_num is null");
			return false;
        }
            
        if (hw_part_num.equalsIgnoreCase("x335fela"))
        {
        	Bug.moduletype("Module(X335Fela):: we have a x335fela");
            return true;
        }
        else
        {
        	if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(X335Fela):: failed, not a x335fela, hw_part_num=" + hw_part_num);
            return false;
        }
            
    }



    public boolean isShasta()
    {
        if (hw_part_num == null)
        {
            Bug.moduletype("Module(isShasta):: part_num is null");
			return false;
        }
            
        // The part-name alternative compares the constant against hw_part_name, so a null part
        // name is a non-match rather than an error.
        if (hw_part_num.equalsIgnoreCase("2404-100") ||
        		"pe1950".equalsIgnoreCase(hw_part_name))
        {
            Bug.moduletype("Module(isShasta):: we have a shasta");
			return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isShasta):: failed, not a shasta, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }
    
    public boolean isM4()
    {
        if (hw_part_num == null)
        {
            Bug.moduletype("Module(isM4):: part_num is null");
			return false;
        }
            
        // A part name of "5015B" also satisfies isM4_FR, so both predicates answer true for such a
        // module.
        if (hw_part_num.equalsIgnoreCase("2506-100") ||
        		hw_part_num.equalsIgnoreCase("2508-100") ||
        		"5015B".equalsIgnoreCase(hw_part_name))
        {
            Bug.moduletype("Module(isM4):: we have a M4");
			return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isM4):: failed, not a M4, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }
    
    public boolean isM4_FR()
    {
        if (hw_part_num == null)
        {
            Bug.moduletype("Module(isM4_FR):: part_num is null");
			return false;
        }
            
        if (hw_part_num.equalsIgnoreCase("2504-100") ||
        		hw_part_num.equalsIgnoreCase("2509-100") ||
        		"5015B".equalsIgnoreCase(hw_part_name))
        {
            Bug.moduletype("Module(isM4_FR):: we have a M4_FR");
			return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isM4_FR):: failed, not a M4_FR, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }    

    public boolean isEB2()
    {
        if (hw_part_num == null)
        {
        	Bug.moduletype("Module(isEB2):: part_num is null");
            return false;
        }
            
        // A part name of "6025" also satisfies isVA300, so both predicates answer true for it.
        if (hw_part_num.equalsIgnoreCase("2502-100") ||
        		hw_part_num.equalsIgnoreCase("2510-100") ||
        		"6025".equalsIgnoreCase(hw_part_name))
        {
            Bug.moduletype("Module(isEB2):: we have a EB2");
			return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isEB2):: failed, not a EB2, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }   
    
    public boolean isVA100()
    {
        if (hw_part_num == null)
        {
        	Bug.moduletype("Module(isVA100):: part_num is null");
            return false;
        }
            
        // Matches the exact name "5015"; "5015B" is not a match here.
        if (hw_part_num.equalsIgnoreCase("2505-100") ||
        		 "5015".equalsIgnoreCase(hw_part_name) )
        {
            Bug.moduletype("Module(isVA100):: we have a VA100");
			return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isVA100):: failed, not a VA100, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }
    public boolean isVA100TR()
    {
        if (hw_part_num == null)
        {
        	Bug.moduletype("Module(isVA100TR):: part_num is null");
            return false;
        }
            
        if (hw_part_num.equalsIgnoreCase("2507-100") ||
        		 "SC733".equalsIgnoreCase(hw_part_name) )
        {
        	Bug.moduletype("Module(isVA100TR):: we have a VA100TR");
            return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isVA100TR):: failed, not a VA100TR, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }
    public boolean isVA200()
    {
        if (hw_part_num == null)
        {
        	Bug.moduletype("Module(isVA200):: part_num is null");
            return false;
        }
            
        if (hw_part_num.equalsIgnoreCase("2503-100") ||
        		 "6015C".equalsIgnoreCase(hw_part_name) )
        {
        	Bug.moduletype("Module(isVA200):: we have a VA200");
            return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isVA200):: failed, not a VA200, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }
    public boolean isVA300()
    {
        if (hw_part_num == null)
        {
        	Bug.moduletype("Module(isVA300):: part_num is null");
            return false;
        }
            
        if (hw_part_num.equalsIgnoreCase("2501-100") ||
        		 "6025".equalsIgnoreCase(hw_part_name) )
        {
        	Bug.moduletype("Module(isVA300):: we have a VA300");
            return true;
        }
        else
        {
            if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isVA300):: failed, not a VA300, hw_part_num=" + hw_part_num);
			return false;
        }
            
    }

    public boolean isBachelor()
    {
    	// Same layout as isRudi: "900000" or a null part number sends the decision to the part
    	// name, where "pe850" matches.
    	if (hw_part_num == null ||
    			hw_part_num.equalsIgnoreCase("900000") ) {
    		
        	if (hw_part_name == null) {
	    		return false;
		  	} else {
		  		Bug.warn("isBachelor - using hw-part-name");
		  		if (Bug.DEBUGMODULETYPE) Bug.moduletype("isBachelor - using hw-part-name: " + hw_part_name);
		  		if (hw_part_name.equalsIgnoreCase("pe850")) {
		  		    return true;
	    		}
		  		// A null part number ends here; "900000" goes on to the part-number test, which it
		  		// fails.
		  		if (hw_part_num == null) {
		  			return false;
		  		}
	    	}
        }
    	
        if (hw_part_num.equalsIgnoreCase("2401-110"))
        {
            return true;
        }
        else
        {
        	if (Bug.DEBUGMODULETYPE) Bug.moduletype("Module(isBachelor):: failed, not a bachelor, hw_part_num=" + hw_part_num);
            return false;
        }
            
    }

    public String getSerialNumber()
	{
		if (serial_number == null) {
			return "";
		} else {
			return serial_number;
		}
	}
	
	void setSerialNumber(String serial_number)
	{
		this.serial_number = serial_number;
	}
	
	public IPAddress getIPAddress()
	{
		return ipAddress;
	}
	
	void setIPAddress(String address)
	{
		// Updates the existing IPAddress in place rather than replacing the field.
		ipAddress.setIPAddress(address);
	}
	
	void setIPAddress(IPAddress address)
	{
		ipAddress.setIPAddress(address);
	}
	
	public void setBlinking(Boolean blinking)
	{
		this.blink = blinking;
	}	

	public void setBlinking(String blinking)
	{
		// Only "yes" or "true" ignoring case set blinking; null, empty or any other text such as
		// "on" give FALSE.
		if ("yes".equalsIgnoreCase(blinking) ||
			"true".equalsIgnoreCase(blinking)) 
		{
			this.blink = IConstants.TRUE;
		} else {
			this.blink = IConstants.FALSE;
		}
	}
	
	public void setBlinking(boolean blinking)
	{
		if (blinking) {
			this.blink = IConstants.TRUE;
		} else {
			this.blink = IConstants.FALSE;
		}
	}

	public Boolean getBlinking() {
		// Identity comparison: only the IConstants.FALSE instance yields FALSE, and every other
		// value, null included, yields TRUE.
		if (blink == IConstants.FALSE) {
			return IConstants.FALSE;
		} else {
			return IConstants.TRUE;
		}
	}

	public boolean isBlinking()
	{
		// Auto-unboxes blink, so this throws NullPointerException if setBlinking(Boolean) stored
		// null.
		return this.blink;
	}
	
	public ArrayList getVolumeList()
	{
		// The empty list returned for an unset value is not stored, so items added to it are lost;
		// when a list is set, callers get the stored list itself.
		if (volume_list == null) {
			return new ArrayList();
		}
		return volume_list;
	}

	void setVolumeList(ArrayList volume_list)
	{
		this.volume_list = volume_list;
	}


	private ArrayList getVolumeChildren()
	{
		ArrayList children = new ArrayList();
		if (volume_list == null) {
			return children;
		}
	
		for (int i = 0 ; i < volume_list.size() ; i++)
		{
			// Each entry must be a String name; any other element type throws ClassCastException.
			String volume_name = (String)volume_list.get(i);
			// Looks the volume up by this module's DNS name and the volume name; names with no
			// match return null and are skipped, so the result can be shorter than volume_list.
			Volume volume = VolumeFactory.getVolumeByNameHack(getDnsName(), volume_name);	    
	    
			if (volume != null) {
				children.add(volume);
			}
		}
		return children;
	}


	public int getAlertQuantity()
	{
		return alert_qty;
	}

	void setHasAlerts(String stringAlert)
	{
		try
		{
			// For example "3" gives quantity 3 with alerts, "0" or "-2" give that quantity without
			// alerts, and null or "abc" fail to parse and land in the catch.
			int numAlert = Integer.parseInt(stringAlert);
			alert_qty = numAlert;
			if (numAlert > 0)
			{
				has_alert = true;
			}
			else
			{
				has_alert = false;
			}
		}
		catch (Exception e)
		{
			if (Bug.DEBUGWARN) {
				Bug.warn("Module alert value for "+getName()+" did not parse to an integer, alerts set to false.");
			}
			// A failed parse resets both fields, so the count never keeps a stale value.
			has_alert = false;
			alert_qty = -1;
		}
	}

	/**
	 * Private typed overloads used by copy to transfer the flag and count exactly, without
	 * parsing.
	 */
	private void setHasAlerts(boolean has_alert)
	{
		this.has_alert = has_alert;
	}
	private void setAlertQuantity(int quantity)
	{
		this.alert_qty = quantity;
	}


	public String getSoftwareVersion()
	{
		if (software_version == null)
		{
			return "";
		} else {
			return software_version;
		}
	}

	void setSoftwareVersion(String software_version)
	{
		this.software_version = software_version;
	}


	public String getControllerName()
	{
		// An empty string stands for no controller, matching the empty-slot and pulled rules.
		if (controller == null) {
			return "";
		}
		return controller.getName();
	}

	
	public Controller getController()
	{
		return controller;
	}
	
	void setController(Controller controller)
	{
		this.controller = controller;
	}



	//
	// Reports if this module is pulled from the enclosure.
	// 
	public boolean isPulled()
	{
		// Uses the same test as copy's empty-slot rule: a null controller.
		if (controller == null) {
			return true;
		} else {
			return false;
		}
	}
	

    public void setPosition(String positionString)
    {
		int reti = LEFT;
        
        // Null, unparsable and out-of-range text all end as LEFT; for example "2" gives RIGHT,
        // while "1", "3" or " 2" with a space give LEFT.
        if (positionString == null) {
        	position = reti;
        	return;
        }
		
        
        try
        {
            // Throws NumberFormatException for text that is not a plain integer; reti is still
            // LEFT when the catch runs.
            reti = (new Integer(positionString)).intValue();
        }
        catch (Exception e)
        {
            if (Bug.DEBUGWARN)
            {
                Bug.warn("Module:: " + e.getClass().getName() + ": Error when setting module position (" + reti + ")");
            }

            position = reti;
            return;
        }
		
		// Compares with the literal 2 rather than RIGHT, so reassigning the public non-final RIGHT
		// field would change the stored codes but not this test.
		if (reti == 2) {
			position = RIGHT;
		} else {
			position = LEFT;
		}

        return;

    }

        
	private void setPosition(int position)
	{
		this.position = position;
	}

	
	public String getPositionString()
	{
		// Any value other than RIGHT, LEFT included, shows as the first slot text;
		// getLocalizedPosition gives the same result.
		if (position == RIGHT) {
			return Common.resource.getText("module_SLOT_2");
		} else {
			return Common.resource.getText("module_SLOT_1");
		}
	}


    public int getPosition()
    {
        return position;
    }

    
	public String getLocalizedPosition()
	{
		if (position == RIGHT) {
			return Common.resource.getText("module_SLOT_2");
		} else {
			return Common.resource.getText("module_SLOT_1");
		}
	}


    /**
	 * Sets the Frontend Teaming status.  Used mainly when retrieving the information from device.
	 */
	public void setFETeamingStatus(String status)
	{
		if (status == null || status.equals("")) {
			this.fe_status = IConstants.FALSE;
			return;
		}
		
		// Only "yes" ignoring case enables teaming; unlike setBlinking, "true" gives FALSE.
		if (status.equalsIgnoreCase("yes")) {
			this.fe_status = IConstants.TRUE;
		} else {
			this.fe_status = IConstants.FALSE;
		}
	}

	   /**
	    * Sets the Frontend Teaming status.  Used mainly when duplicating the module
	    */
		public void setFETeamingStatus(Boolean state)
		{
			// Stores the given object as is, so a null here makes isFETeamingEnabled throw.
			this.fe_status = state;
		}

	/**
	 * Returns the Frontend Teaming status.
	 */
	public Boolean getFETeamingStatus() {
		return this.fe_status;
	}

	  /**
	    * Returns true if Frontend Teaming is enabled; otherwise false.
	    */
		public boolean isFETeamingEnabled() {
			// Uses equals, so any Boolean holding true counts, not only the IConstants.TRUE
			// instance.
			if (fe_status.equals(IConstants.TRUE)) {
				return true;
			}
			return false;
		}
	
	
	/**
	 * Frontend teaming is supported when the module has more than
	 * four interfaces.
	 */
	public boolean supportsFETeaming()
	{
		// For example five interfaces give true, while four or the unknown value -1 give false.
		if (interface_qty > 4) {
			return true;
		}
		return false;
	}		


	public void setNumInterfaces(String num_interfaces) {
		// Null and unparsable text both give -1, the unknown count.
		if (num_interfaces == null) {
			this.interface_qty = -1;
			return;
		}
		
		try
		{
			this.interface_qty = Integer.parseInt(num_interfaces);
		}
		catch (Exception e)
		{
			if (Bug.DEBUGWARN) {
				Bug.warn("(Module):: Module interface qty value(" + num_interfaces + ")"+
							" for "+getName()+" did not parse to an integer.");
			}
			this.interface_qty = -1;
		}
	}

	public void setNumInterfaces(int num_interfaces) {
		this.interface_qty = num_interfaces;
	}

	public int getNumInterfaces() {
		return interface_qty;
	}


	public ISize getSnapMemoryFree()
	{
		return snap_memory_free;
	}
	
	public void setSnapMemoryFree(ISize size)
	{
		// Copies the size into this module's own ISize object; the getters return that live
		// object, so a caller who changes it changes the module.
		snap_memory_free.setSize(size);
	}
	
	public void setSnapMemoryFree(String size)
	{
		// Null gives -1, "N/A" ignoring case gives 0, and a value that setSize rejects with an
		// exception gives -1; the three setters below follow the same rules.
		if( size == null )
		{
			snap_memory_free.setSize(-1);
		}
		else if( "N/A".equalsIgnoreCase(size) )
		{
			snap_memory_free.setSize(0);
		}
		else
		{		
			try
			{
				snap_memory_free.setSize(size);
			}
			catch(Exception e)
			{
				if( Bug.DEBUGWARN )
				{
					Bug.warn("Module:: "+e.getClass().getName()+": Error when setting snap memory free ("+size+")");
				}
				
				snap_memory_free.setSize(-1);
			}
		}
		
		return;
	}
	
	
	public ISize getSnapMemoryTotal()
	{
		return snap_memory_total;
	}
	
	public void setSnapMemoryTotal(ISize size)
	{
		snap_memory_total.setSize(size);
	}
	
	public void setSnapMemoryTotal(String size)
	{
		if( size == null )
		{
			snap_memory_total.setSize(-1);
		}
		else if( "N/A".equalsIgnoreCase(size) )
		{
			snap_memory_total.setSize(0);
		}
		else
		{		
			try
			{
				snap_memory_total.setSize(size);
			}
			catch(Exception e)
			{
				if( Bug.DEBUGWARN )
				{
					Bug.warn("Module:: "+e.getClass().getName()+": Error when setting snap memory total ("+size+")");
				}
				
				snap_memory_total.setSize(-1);
			}
		}
		
		return;
	}
	
	
	public ISize getSnapDiskTotal()
	{
		return snap_disk_total;
	}
	
	public void setSnapDiskTotal(ISize size)
	{
		snap_disk_total.setSize(size);
	}
	
	public void setSnapDiskTotal(String size)
	{
		if( size == null )
		{
			snap_disk_total.setSize(-1);
		}
		else if( "N/A".equalsIgnoreCase(size) )
		{
			snap_disk_total.setSize(0);
		}
		else
		{		
			try
			{
				snap_disk_total.setSize(size);
			}
			catch(Exception e)
			{
				if( Bug.DEBUGWARN )
				{
					Bug.warn("Module:: "+e.getClass().getName()+": Error when setting snap disk total ("+size+")");
				}
				
				snap_disk_total.setSize(-1);
			}
		}
		
		return;
	}
	
	
	public ISize getSnapDiskFree()
	{
		return snap_disk_free;
	}
	
	public void setSnapDiskFree(ISize size)
	{
		snap_disk_free.setSize(size);
	}
	
	public void setSnapDiskFree(String size)
	{
		if( size == null )
		{
			snap_disk_free.setSize(-1);
		}
		else if( "N/A".equalsIgnoreCase(size) )
		{
			snap_disk_free.setSize(0);
		}
		else
		{		
			try
			{
				snap_disk_free.setSize(size);
			}
			catch(Exception e)
			{
				if( Bug.DEBUGWARN )
				{
					Bug.warn("Module:: "+e.getClass().getName()+": Error when setting snap disk free ("+size+")");
				}
				
				snap_disk_free.setSize(-1);
			}
		}
		
		return;
	}

	


	public boolean isOnline()
	{
		// Only the exact status "AS_IS" ignoring case counts as online; statuses such as "Healthy"
		// give false here.
		if (status != null && status.equalsIgnoreCase("AS_IS")) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public boolean isOffline()
	{
	    // Matches "AS_OOS_ADM" only, so a status of "Offline", which getHealth maps to OFFLINE,
	    // gives false here.
	    if (status != null && status.equalsIgnoreCase("AS_OOS_ADM")) {
	        return true;
	    }
	    else {
	        return false;
	    }
	}


	public boolean isShutdown()
	{
		if (status != null && 
			(status.equalsIgnoreCase("Shutdown") ||
			status.equalsIgnoreCase("ShuttingDown"))) 
		{
			return true;
		} else {
			return false;
		}
	}
	
	
	public boolean isAvailable()
	{
		if (isShutdown()) {
			return false;
		}
		
		// A null status and any status outside the four listed, for example "Degraded" or
		// "Terminated", count as available, even though getHealth reports "Terminated" as FAILED.
		if (status != null && 
			(status.equalsIgnoreCase("failed") ||
			 status.equalsIgnoreCase("Offline")))
		{
			return false;
		} else {
			return true;
		}
		
	}

	
	public boolean isPrimary()
	{
		return primary;
	}
	
	public Boolean getPrimary()
	{
		// Wraps the primitive in a new Boolean, matching the Boolean type that copy passes to the
		// private setter.
		return new Boolean(primary);
	}	
		
	void setPrimary(String primary)
	{
		// Reads the first character only, so "Yes" and "Y" give true and "No" gives false; an
		// empty string throws StringIndexOutOfBoundsException and null throws
		// NullPointerException.
		char letter = primary.charAt(0);
		if (letter == 'Y' || letter == 'y') {
			this.primary = true;
		} else {
			this.primary = false;
		}
	}

	private void setPrimary(Boolean primary)
	{
		// Auto-unboxes, so a null argument throws NullPointerException.
		this.primary = primary.booleanValue();
	}
	

	/**
	 * Like the other actions below, this forwards the module's DNS name and name to ModuleFactory
	 * and returns its reply; no field changes here, so local state such as blink stays as it is
	 * until new data is set.
	 */
	public CommandReply annex()
	{
		return ModuleFactory.annex(getDnsName(),getName());
	}

	
	public CommandReply blink(boolean blink)
	{
		return ModuleFactory.blink(getDnsName(),getName(),blink);
	}
	
	
	public CommandReply deannex()
	{
		return ModuleFactory.deannex(getDnsName(),getName());
	}


	public CommandReply online()
	{
		return ModuleFactory.online(getDnsName(),getName());
	}
	
	
	public CommandReply offline()
	{
		return ModuleFactory.offline(getDnsName(),getName());
	}
	
	
	public CommandReply remove()
	{
		return ModuleFactory.remove(getDnsName(),getName());
	}
	
	
	public CommandReply shutdown()
	{
		return ModuleFactory.shutdown(getDnsName(),getName());
	}
	
	
	public CommandReply reboot()
	{
		return ModuleFactory.reboot(getDnsName(),getName());
	}
	    
	
	public CommandReply rename(String new_name)
	{
		// Passes the current name and the new name; this object's name field is not updated here.
		return ModuleFactory.renameModule(getDnsName(), getName(), new_name);
	}
	

	/** 
	 * Set the MTU for an interface. 
	 * @param interface_name The name of the interface. 
	 * @param mtu The MTU value.
	 */
	public CommandReply setMTU(String interface_name, String mtu)
	{
		// The module name comes after the interface name in InterfaceFactory's argument order.
		return InterfaceFactory.setMTU(getDnsName(), interface_name, getName(), mtu);
	}


	/**
	 * Enable frontend teaming
	 */
	public CommandReply enableFrontendTeaming()
	{
		// Team name "team1" and the interfaces "eth2 eth5" are fixed, whatever interfaceList
		// holds.
		return InterfaceFactory.enableTeam(getDnsName(), "team1", getName(), "eth2 eth5");
	}
	
		
	/**
	 * Disable frontend teaming
	 */
	public CommandReply disableFrontendTeaming()
	{
		// Uses the same fixed team name as enableFrontendTeaming, so the two must stay in step.
		return InterfaceFactory.disableTeam(getDnsName(), "team1", getName());
	}
	    
}// class Module
