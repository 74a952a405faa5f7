/*
 * Static helpers look controllers up in the ObjectCache by host and oid, by host alone, or by
 * name. They also turn one event's ObjectState into a new Controller that is not yet cached.
 */
package cysalio.be.objects.controller;

import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.util.Bug;

import java.util.ArrayList;

public class ControllerFactory {
	public static Controller getController(String dnsName, String oid) {
		Controller c = (Controller)ObjectCache.getInstance().get(dnsName, 
									 oid,
									 ManagedType.controllerType);
		return c;
	}

	public static ArrayList getControllers(String dnsName) {
		return ObjectCache.getInstance().getChildren(dnsName, ManagedType.controllerType);
	}
       
	/**
	 * Scans the host's controllers in list order; the first whose name is exactly equal
	 * (case-sensitive) is returned, otherwise null.
	 */
	public static Controller getControllerByNameHack(String dnsName, String nameOfController) {
		ArrayList l = getControllers(dnsName);
		Controller c=null;
		for (int i=0; i<l.size();i++) {
			c=(Controller)l.get(i);
			if (c.getName().equals(nameOfController))
				return c;
		}
		return null;
	}
	
	
	
	public static Controller processOneController(String dnsName, ObjectState os) {
		if (os == null) {
			Bug.warn("ControllerFactory(processOneController):: No child found");
			return null;
		}
		
		int size = os.numAttrs();
		String name = null;
		String oid = null;
		String alertValue=null;
		String module_type=null;

		// Each attribute name is normalized by MOFactory.getKey and compared case-insensitively; a
		// repeated attribute overwrites the earlier value, and unknown ones are ignored.
		for (int i=0;i<size;++i) {
	 		String sKey = os.getAttrName(i);
	 		if (sKey == null) {
	 			Bug.warn("ControllerFactor(processoneController):: No Key provided at index");
	 			continue;
	 	 	}
	 	 	
	 	 	String key = MOFactory.getKey(sKey);
	 	 	
	 	 	if (key.equalsIgnoreCase("Name") == true) {
	 	 		name = os.getAttrValue(i);
	 	 	}
	 	 	else if (key.equalsIgnoreCase("Alerts") == true) {
	 	 		alertValue = os.getAttrValue(i);
	 	 	}
	 	 	else if (key.equalsIgnoreCase("ID") == true) {
	 	 		oid = os.getAttrValue(i);
	 	 	}
		else if (key.equalsIgnoreCase("ControllerType") == true) {
			module_type = os.getAttrValue(i);
		}	
	 	}
	 	Controller c=null;
	 	// Without a Name, no controller is built and null is returned. Oid, type and alert value
	 	// may still be null here, and a null alert value ends with the flag false and the count
	 	// -1.
	 	if (name != null) {
	 		c = new Controller (oid,name,dnsName);
			c.setModuleType(module_type);
			c.setHasAlerts(alertValue);
	 	}	
		return c;
	}
}
