/*
 * Builds Interface objects from ObjectState trees returned by a managed system and sends interface
 * commands back to it. processAllInterfaces walks a module's child states and produces one
 * Interface per IP entry, while processOneInterface reads a single flat event state and attaches
 * the module found in the ObjectCache through the id prefix from getModuleID. Attribute names are
 * mapped to keys by MOFactory.getKey and compared case-insensitively; keys not listed are ignored.
 * Each command method builds a CommandRequest for object "interface" and sends it on the session
 * for the given DNS name.
 */
package cysalio.be.objects.networkinterface;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.module.Module;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class
InterfaceFactory
{
    /**
     * Looks the interface up in the shared cache by DNS name and name, returning null after a
     * warning when it is absent.
     */
    public static Interface
    getInterface(String dns,String name)
    {
	ObjectCache ms = ObjectCache.getInstance();
	Interface ni = (Interface)ms.get(dns,name,ManagedType.interfaceType);
	if(ni == null)
	    Bug.warn("InterfaceFactory: getInterface: netinterface is null:");
	return ni;
    }
        
    /**
     * Returns a raw ArrayList of Interface, empty when os is null or has no interface children.
     * Only OT_Interface children are read; each one's attributes are gathered first and then
     * applied to every OT_IpInterface grandchild, so an interface with two IP entries yields two
     * objects sharing the same id but named by their IP entry ids.
     */
    public static ArrayList
    processAllInterfaces(
	String dns, Module module, ObjectState os)
    {
        ArrayList interfaces = new ArrayList();

        if( os == null) // There are no interfaces.
            return(interfaces);

        int k = 0;
        int m = os.getNumChildren();
	StringBuffer sb = new StringBuffer();

        for (int z = 0; z< m; z++)
        {
            ObjectState os2 = os.getChild(z);
	    // k lives outside the loops, so it must be reset here or the next child's attribute loop
	    // would start where the previous one stopped.
	    k = 0;
            if (os2 == null)
                continue;
            if (os2.getType() ==  ObjectType.OT_Interface)
            {
                String key = null;
                String name = null;
                String value = null;
		String state = null; 
		String mac = null; 
		String health = null;
		String contname = null;
	        String teamname = null;
	        String members = null;
	        String mtu = null;
		String speed = null;
		String alerts = null; 
		String id = null;
	        String fixedgw = null;
	        String probedgw = null;
	        String dhcp = null;
	        String sasaddr = null;
	        String type = null;
                int num = os2.numAttrs();
                // Values apply only to this child; a key that appears twice keeps its last value.
                for (; k< num; k++)
                {
                    name = os2.getAttrName(k);
                    key = MOFactory.getKey(name);
		    if (key == null) {
                	Bug.warn("getInterfaces: No Key provided at");
		    } else if (key.equalsIgnoreCase("type")) {
                        value = os2.getAttrValue(k);
			type = value;
		    } else if (key.equalsIgnoreCase("State")) {
                        value = os2.getAttrValue(k);
			state = value;
		    } else if (key.equalsIgnoreCase("MAC")) {
			value = os2.getAttrValue(k);
			mac = value;
		    } else if (key.equalsIgnoreCase("Health")) {
			value = os2.getAttrValue(k);
			health = value;
		    } else if (key.equalsIgnoreCase("Parent_ControllerID")) {
			value = os2.getAttrValue(k);
			contname = value;
		    } else if (key.equalsIgnoreCase("MTU")) {
			value = os2.getAttrValue(k);
			mtu = value;
		    } else if(key.equalsIgnoreCase("TeamName")) {
			value = os2.getAttrValue(k);
			teamname = value;
		    } else if (key.equalsIgnoreCase("Members")) {
			value = os2.getAttrValue(k);
			members = value;
		    } else if (key.equalsIgnoreCase("Speed")) {
			value = os2.getAttrValue(k);
			speed = value;
		    } else if (key.equalsIgnoreCase("Alerts")) {
			value = os2.getAttrValue(k);
			alerts = value;
		    } else if (key.equalsIgnoreCase("FixedGateway")) {
			value = os2.getAttrValue(k);
			fixedgw = value;
		    } else if (key.equalsIgnoreCase("ProbedGateway")) {
			value = os2.getAttrValue(k);
			probedgw = value;
		    } else if (key.equalsIgnoreCase("DHCP")) {
			value = os2.getAttrValue(k);
			dhcp = value;
		    } else if (key.equalsIgnoreCase("ID")) {
			value = os2.getAttrValue(k);
			id = value;
		    } else if (key.equalsIgnoreCase("SasAddress")) {
			value = os2.getAttrValue(k);
			sasaddr = value;
		    } 
                }   
		String name2 = null;
		String value2 = null;
		int num2 = 0;
		// key is reused for the IP-level attributes, so it is cleared before the grandchild loop.
		key = null;
		int m2 = os2.getNumChildren();
		for(int z2 = 0; z2< m2; z2++)
		{
		    ObjectState os3 = os2.getChild(z2);
		    if (os3 == null)
			continue;
		    if (os3.getType() ==  ObjectType.OT_IpInterface)
		    {
			num2 = os3.numAttrs();
			String ipid = null;
			String ipaddr = null;
			String mask = null;
			for (int k2 = 0; k2< num2; k2++)
			{
			    name2 = os3.getAttrName(k2);
			    key = MOFactory.getKey(name2);
			    if (key == null) {
				Bug.warn("getInterfaces: No Key provided at");
			    } else if (key.equalsIgnoreCase("ID")) {
				value2 = os3.getAttrValue(k2);
				ipid = value2;
			    } else if (key.equalsIgnoreCase("IP")) {
				value2 = os3.getAttrValue(k2);
				ipaddr = value2;
			    } else if (key.equalsIgnoreCase("MASK")) {
				mask = os3.getAttrValue(k2);
		            }
			}			
			// Each object takes the parent interface's id as its id and the IP entry's id as its
			// name; the module comes from the caller, not a cache lookup.
			Interface it = new Interface(id, ipid,dns);
			it.setModule(module);
			it.setMTU(mtu);
			it.setSpeed(speed);
			it.setMacAddress(mac);
			it.setAlerts(alerts);
			it.setStatus(state);
			it.setIPAddress(ipaddr);
			it.setNetmask(mask);
			it.setTeamName(teamname);
			it.setTeamMembers(members);
			it.setFixedGateway(fixedgw);
			it.setProbedGateway(probedgw);
			it.setDHCP(dhcp);
			it.setIType(type);
			it.setSASAddress(sasaddr);
			interfaces.add(it);
		    }
		}
		
            }
        }
        return(interfaces);
    }
    
    /**
     * Returns null when os is null or has no ID attribute; otherwise fields come from the flat
     * attribute list, absent ones stay null, and the module is resolved last.
     */
    public static Interface
    processOneInterface(String dns,ObjectState os)
    {
	if (os == null) {
            Bug.warn("InterfaceFactory(proecessOneInterface):: No child found"); 
            return (null);
        }
	
	int num = os.numAttrs();
	int itr = 0;
	
	String key = null;
	
	// -- Attributes for the interface.
	String name = null;
	String id = null;
	String ip = null;
	String status = null;
	String realm_name = null;
	     String contname = null;
	String alerts = null;
	
	String MTU = null;
	String netmask = null;
	String speed = null;
	
	String teamname = null;
	String members = null;
	
	String fixedgw = null;
	String probedgw = null;
	String dhcp = null;
	String sasaddr = null;
	String type = null;
	
	Module module = null;
	
	
	// -- Gather the interface level information.
	for (; itr< num; itr++)
	{
	    
	    String attrName = os.getAttrName(itr);
	    // A null attribute name is skipped with a warning instead of being passed to
	    // MOFactory.getKey.
	    if (attrName == null) {
		Bug.warn("InterfaceFactory(processOneInterface): No Key provided at index");
	    } else {
		key = MOFactory.getKey(attrName);
	    
		if (key == null) {
		    Bug.warn("InterfaceFactory(processOneInterface): No Key provided at index");
		} else if (key.equalsIgnoreCase("ID")) {
		    id = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("Name")) {
		    name = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("type")) {
		    type = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("Alerts")) {
		    alerts = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("IP")) {
		    ip = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("State")) {
		    status = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("MTU")) {
		    MTU = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("MASK")) {
		    netmask = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("Speed")) {
		    speed = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("Parent_ControllerID")) {
		    contname = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("TeamName")) {
		    teamname = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("Members")) {
		    members = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("FixedGateway")) {
		    fixedgw = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("ProbedGateway")) {
		    probedgw = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("DHCP")) {
		    dhcp = os.getAttrValue(itr);
		} else if (key.equalsIgnoreCase("SasAddress")) {
		    sasaddr = os.getAttrValue(itr);
		}
	    } 
	} 
	
	// The ID is needed both as the cache key and to derive the module id, so a state without one
	// produces no interface.
	if (id != null) {
	    // -- Create the interface has a child of the module.
	    Interface it = new Interface(id, name,dns);
	    it.setRealmName (realm_name);
	    it.setIPAddress(ip);
	    it.setStatus(status);
	    // Alerts text is parsed into a count and flag; see setHasAlerts for how bad values are
	    // handled.
	    it.setHasAlerts(alerts);
	    it.setMTU(MTU);
	    it.setSpeed(speed);
	    it.setNetmask(netmask);
	    it.setTeamName(teamname);
	    it.setTeamMembers(members);
	    it.setFixedGateway(fixedgw);
	    it.setProbedGateway(probedgw);
	    it.setDHCP(dhcp);
	    it.setIType(type);
	    it.setSASAddress(sasaddr);
	    
	    // -- Now assign the module 
	    String module_id = getModuleID (id);
	    // The cache result is assigned unchecked, so a module not yet cached for this DNS name can
	    // leave the interface without one.
	    if (module_id != null) {
		module = (Module)ObjectCache.getInstance().get (dns, module_id, ManagedType.moduleType);
		it.setModule (module);
	    } 
	    else
	      Bug.warn("InterfaceFactory(processOneInterface): moduleID is null.");
	   
	    return(it);
	}
	return(null);
    }

     /**
      * Returns the text before the first dot, so "4.2" gives "4" and an id without dots comes back
      * whole. An id made only of dots has no token, and nextToken throws NoSuchElementException.
      */
     static String
     getModuleID (String id)
    {
	StringTokenizer st=new StringTokenizer(id, ".");
	String moduleID = st.nextToken();
	return(moduleID);
    }

    /**
     * Asks the system to set the MTU of the named interface on the given controller and returns
     * the reply from MOFactory.sendCmdRequest; the cached Interface is not changed here.
     */
    public static CommandReply
    setMTU (String dnsName, String ifacename, String controller, String mtu)
    {
        Session s = SessionManager.getInstance().getSession(dnsName);
        CommandRequest cr = new CommandRequest();
        cr.setObjectName("interface");
        cr.setActionName("set");
        cr.addAttr("name",ifacename);
        cr.addAttr("Controller",controller);
        cr.addAttr("mtu",mtu);
        return MOFactory.sendCmdRequest(s,cr);
    }

    /**
     * Requests teaming for the named interface with the given member list; disableTeam sends the
     * same shape of request without members.
     */
    public static CommandReply
    enableTeam (String dnsName, String ifacename, String controller, String members)
    {
        Session s = SessionManager.getInstance().getSession(dnsName);
        CommandRequest cr = new CommandRequest();
        cr.setObjectName("interface");
        cr.setActionName("enableTeam");
        cr.addAttr("name",ifacename);
        cr.addAttr("Controller",controller);
        cr.addAttr("members",members);
        return MOFactory.sendCmdRequest(s,cr);
    }
    
    
    public static CommandReply
    disableTeam (String dnsName, String ifacename, String controller)
    {
        Session s = SessionManager.getInstance().getSession(dnsName);
        CommandRequest cr = new CommandRequest();
        cr.setObjectName("interface");
        cr.setActionName("disableTeam");
        cr.addAttr("name",ifacename);
        cr.addAttr("Controller",controller);
        return MOFactory.sendCmdRequest(s,cr);
    }
}
