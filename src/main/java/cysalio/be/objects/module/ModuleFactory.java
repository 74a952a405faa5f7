/*
 * Turns backend ObjectState replies into Module and FreeModule objects, reads modules from the
 * shared ObjectCache, and sends "Controller" commands for one system. Every command method first
 * gets the session for dnsName from SessionManager, then fills a CommandRequest and returns the
 * reply from MOFactory.sendCmdRequest unchanged. processOneModule is the shared parser: it gathers
 * attributes by key, builds the Module, links its controller and builds its interfaces from the
 * same ObjectState. The cache getters return whatever ObjectCache holds for moduleType under
 * dnsName.
 */
package cysalio.be.objects.module;

import cysalio.be.command.CommandReply;
import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.controller.ControllerFactory;
import cysalio.be.objects.networkinterface.InterfaceFactory;

public class ModuleFactory
{
	/**
	 * Sends display with show=freelist and builds one FreeModule per reply child. A null reply
	 * gives an empty list with a warning.
	 */
	public static java.util.ArrayList processFreelist(java.lang.String dnsName)
        {
         	java.util.ArrayList modules = new java.util.ArrayList();
           	CommandReply rep = displayFreelist(dnsName);

           	if( rep == null)
            {
                cysalio.util.Bug.warn("ModuleFactory(processFreelist):: Command reply is null");
                return modules;
            }

            int num = rep.getNumChildren();
            for (int i = 0; i < num; i++)
            {
                ObjectState child = rep.getChild(i);

                int numAttrs = child.numAttrs();

                java.lang.String lId = null;
                java.lang.String lIPAddress = null;
                java.lang.String lSoftwareVersion = null;

		for (int j = 0; j < numAttrs; j++)
		{
			   String attrName = child.getAttrName(j);

			   // Attributes without a name are logged and skipped, so the rest of the child is
			   // still read.
			   if( attrName == null )
			   {
				cysalio.util.Bug.warn("ModuleFactory(processFreelist): No Key provided at index");
				continue;
			   }

    			   String key = MOFactory.getKey(attrName);

                	// A repeated key keeps its last value, and keys other than these three are
                	// ignored.
                	if (key.equalsIgnoreCase("ControllerID")) lId = child.getAttrValue(j);
                   else if (key.equalsIgnoreCase("IpAddress")) lIPAddress = child.getAttrValue(j);
                   else if (key.equalsIgnoreCase("SoftwareVersion")) lSoftwareVersion = child.getAttrValue(j);
                }

                // The ControllerID value is used as both id and name, and the dnsName is null. A
                // child with no ControllerID still yields a FreeModule whose id is null.
                FreeModule lModule = new FreeModule(lId, lId, null );

                lModule.setSoftwareVersion(lSoftwareVersion);
                lModule.setIPAddress(lIPAddress);

                modules.add(lModule);

            }

            return modules;
        }

	   public static Module getModule(java.lang.String dnsName, java.lang.String id)
	   {
	        // Reads only the cache; no command is sent. An unknown id returns null after a
	        // warning.
	        Module module = (Module)cysalio.be.objects.ObjectCache.getInstance().get(dnsName, id, ManagedType.moduleType);
	         if (module == null)
	             cysalio.util.Bug.warn("ModuleFactory: getModule: module is null:");
	        return module;
	    }

public static java.util.ArrayList getModules(java.lang.String dnsName)
    {
    	// The list comes straight from ObjectCache.getChildren; getUpModules iterates it and
    	// ModuleCategory counts it.
    	return  cysalio.be.objects.ObjectCache.getInstance().getChildren(dnsName, ManagedType.moduleType);
    }


public static java.util.ArrayList getUpModules(java.lang.String dnsName)
     {
     	java.util.ArrayList cacheModules = ModuleFactory.getModules(dnsName);
	java.util.ArrayList modules = new java.util.ArrayList();

	for (int i = 0; i < cacheModules.size() ; i++)
	{
		Module module = (Module)cacheModules.get(i);

       		cysalio.util.Health health = module.getHealth();

    		// A module is kept only when its health is HEALTHY or DEGRADED; null health and every
    		// other value drop it. For example, 3 cached modules with health HEALTHY, null and
    		// DEGRADED give a list of 2.
    		if (health!=  null && (health == cysalio.util.Health.HEALTHY || health == cysalio.util.Health.DEGRADED))
    			modules.add(module);
	 }

	return modules;
 } 

   public static Module processOneModule(java.lang.String dnsName, cysalio.be.command.ObjectState childOS)
    {
       	if (childOS == null)
	{

            cysalio.util.Bug.warn("ModuleFactory(proecessOneModule):: No child found");
            return null;
        }

        int numAttrs = childOS.numAttrs();

        java.lang.String lId = null;
    	java.lang.String lName = null;
    	java.lang.String lIPAddress = null;
    	java.lang.String lStatus = null;
    	java.lang.String lBlinking = null;
	java.lang.String lRealmName = null;
    	java.lang.String lControllerId = null;
    	java.lang.String lHasAlerts = null;
    	java.lang.String lPrimary = null;
	java.lang.String lSlotId = null;
    	java.lang.String lControllerType = null;
        java.lang.String lSerialNumber = null;
        java.lang.String lSnapMemoryFree = null;
	java.lang.String lSnapMemoryTotal = null;
        java.lang.String lSnapDiskFree = null;
	java.lang.String lSnapDiskTotal = null;
    	java.lang.String lSoftwareVersion = null;
	java.lang.String lHWPartName = null;
	java.lang.String lModel = null;
	java.lang.String lHWPartNumber = null;
    	// VolumeID is the one key that may repeat and accumulate: each occurrence is appended, and
    	// the list is empty, never null, when none is present.
    	java.util.ArrayList lVolumeId = new java.util.ArrayList();
        java.lang.String lFETeamingStatus = null;
        java.lang.String lNumberofInterfaces = null;

	for (int j = 0; j < numAttrs; j++)
	{
			   String attrName = childOS.getAttrName(j);

			   if( attrName == null )
			   {
				cysalio.util.Bug.warn("ModuleFactory(processOneModule): No Key provided at index");
				continue;
			   }

    			   String key = MOFactory.getKey(attrName);

                	// Keys come from MOFactory.getKey and match ignoring case. Apart from
                	// VolumeID, a repeated key overwrites the earlier value, and unknown keys are
                	// ignored.
                	if (key.equalsIgnoreCase("ID")) lId  = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("VolumeID")) lVolumeId.add(childOS.getAttrValue(j));
                        else if (key.equalsIgnoreCase("Name"))  lName  = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("SoftwareVersion")) lSoftwareVersion = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("Primary")) lPrimary = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("FETeamingStatus")) lFETeamingStatus = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("Alerts")) lHasAlerts = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("SerialNumber")) lSerialNumber = childOS.getAttrValue(j);

                        else if (key.equalsIgnoreCase("IpAddress")) lIPAddress = childOS.getAttrValue(j);

			else if (key.equalsIgnoreCase("Realm")) lRealmName = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("NumberOfInterfaces")) lNumberofInterfaces = childOS.getAttrValue(j);

                        else if (key.equalsIgnoreCase("State")) lStatus = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("Locate")) lBlinking  = childOS.getAttrValue(j);
                        else if (key.equalsIgnoreCase("ControllerID")) lControllerId = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("SlotId")) lSlotId = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("Model")) lModel = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("HW-Part-Name")) lHWPartName = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("HW-Part#")) lHWPartNumber = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("ControllerType")) lControllerType = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("SnapshotDiskTotal")) lSnapDiskTotal = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("SnapshotDiskFree")) lSnapDiskFree = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("SnapshotMemoryTotal")) lSnapMemoryTotal = childOS.getAttrValue(j);
			else if (key.equalsIgnoreCase("SnapshotMemoryFree")) lSnapMemoryFree = childOS.getAttrValue(j);
                }
 
                // Without an ID no Module is built, and null is returned.
                if( lId != null  )
		{
		    Module module = new Module( lId, lName, dnsName  );
		    module.setVolumeList(lVolumeId);
		    module.setRealmName(lRealmName);
	        if (lIPAddress != null)
	        {
				// An exception from setIPAddress is logged, and the module is still completed and
				// returned.
				try 
				{
					module.setIPAddress(lIPAddress);
				} catch (Exception e)
				{
					cysalio.util.Bug.warn("Exception ip address incorrect format: " + lIPAddress);
				}
	        }
		else
		    cysalio.util.Bug.warn("IP address for " + lName + " is null");
		    module.setStatus(lStatus);
		    module.setBlinking(lBlinking);
		    module.setPrimary(lPrimary);
		    module.setSerialNumber(lSerialNumber);
                    module.setSoftwareVersion(lSoftwareVersion);
		    module.setHasAlerts(lHasAlerts);
		    module.setModuleType(lControllerType);
			module.setNumInterfaces(lNumberofInterfaces);
		    module.setHWPartName(lHWPartName);
		    module.setHWPartNumber(lHWPartNumber);
		    module.setSnapMemoryFree(lSnapMemoryFree);
    		    module.setFETeamingStatus(lFETeamingStatus);
		    module.setSnapMemoryTotal(lSnapMemoryTotal);
		    module.setSnapDiskFree(lSnapDiskFree);
		    module.setSnapDiskTotal(lSnapDiskTotal);
		    // The SlotId attribute is stored as the module's position.
		    module.setPosition(lSlotId);
		    module.setModel(lModel);

                    // "--" counts as no controller, which leaves the controller unset. Otherwise
                    // the value is tried as a controller id, then as a controller name, and the
                    // result may still be null.
                    if (lControllerId != null && !lControllerId.equals("--"))
                    {
                        Controller controller = ControllerFactory.getController(dnsName, lControllerId);
			if (controller == null)
				controller = ControllerFactory.getControllerByNameHack(dnsName, lControllerId);
                        module.setController(controller);
                    }	

		    // Interfaces are parsed from the same ObjectState, with this module passed as their
		    // owner, and attached before the module is returned.
		    java.util.ArrayList interfaceList = InterfaceFactory.processAllInterfaces(dnsName, module, childOS);
		    module.setInterfaceList(interfaceList);
    		    return module;
		}
		else
			return null;

	}

         
        // look up a cached module by its name

        public static Module getModuleIdByNameHack(String dnsName, String name)
        {
	   	 // Compares names exactly, case included, and returns the first cached Module whose name
	   	 // matches, or null. name must not be null.
	   	 java.util.ArrayList modules = ModuleFactory.getModules(dnsName);

       		Module myModule = null;
       		Module module = null;

       		for (int i = 0 ; i < modules.size() ; i++)
       		{
          			myModule  = (Module)modules.get(i);

           			if (name.equals(myModule.getName() ))
           			{
               				module = myModule;
               				break;
           			}
       		}
       		
       		return module;
        }


   /**
    * The module is named by its current name on a Controller rename request; newname carries the
    * replacement.
    */
   public static CommandReply renameModule(String dnsName, String name, String newName)
   {
        cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

       	cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

        // this is a controller command
        cmdreq.setObjectName("Controller");
        cmdreq.setActionName("rename");
        cmdreq.addAttr("name", name);

        cmdreq.addAttr("newname", newName);

        return MOFactory.sendCmdRequest(session, cmdreq);
  }


   /**
    * Private; used only by processFreelist, which parses its children.
    */
   private static CommandReply displayFreelist(String dnsName)
    {
        cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

        cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

        // this is a controller command
        cmdreq.setObjectName("Controller");
        cmdreq.setActionName("display");
        	cmdreq.addAttr("show", "freelist");

        return MOFactory.sendCmdRequest(session, cmdreq);
    }

      /**
       * Brings the named controller online; online, offline, delete, reboot and shutdown differ
       * only in the action name, and each takes the controller name.
       */
      public static CommandReply online(String dnsName, String controller_name)
        {
            cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

            cmdreq.setObjectName("Controller");
            cmdreq.setActionName("online");
            cmdreq.addAttr("name", controller_name);

            return MOFactory.sendCmdRequest(session, cmdreq);
        }


    public static CommandReply offline(String dnsName, String controller_name)
        {
            cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

            cmdreq.setObjectName("Controller");
            cmdreq.setActionName("offline");
            cmdreq.addAttr("name", controller_name);

            return MOFactory.sendCmdRequest(session, cmdreq);
        }


    public static CommandReply remove(String dnsName, String controller_name)
        {
           cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

            // this is a controller command
            cmdreq.setObjectName("Controller");
            // The action sent is "delete", although the method is called remove.
            cmdreq.setActionName("delete");
            cmdreq.addAttr("name", controller_name);

            return MOFactory.sendCmdRequest(session, cmdreq);
        }


    public static CommandReply reboot(String dnsName, String controller_name)
        {
            cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);
            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

            // this is a controller command
            cmdreq.setObjectName("Controller");
            cmdreq.setActionName("reboot");
            cmdreq.addAttr("name", controller_name);

            return MOFactory.sendCmdRequest(session, cmdreq);
        }


    public static CommandReply shutdown(String dnsName, String controller_name)
        {
            cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

            // this is a controller command
            cmdreq.setObjectName("Controller");
            cmdreq.setActionName("shutdown");
            cmdreq.addAttr("name", controller_name);

            return MOFactory.sendCmdRequest(session, cmdreq);
        } 

 public static CommandReply blink(String dnsName, String controller_name, boolean yes_blink)
        {
            cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();
            cmdreq.setObjectName("Controller");
            cmdreq.setActionName("locate");
            cmdreq.addAttr("name", controller_name);

            // The flag becomes the Blinking attribute, "enabled" for true and "disabled" for
            // false, on a locate request.
            if (yes_blink)
                cmdreq.addAttr("Blinking", "enabled");
            else
                cmdreq.addAttr("Blinking", "disabled");

            return MOFactory.sendCmdRequest(session, cmdreq);
        }

   /**
    * Deannex and annex send the module name as the Controller name attribute, with the action set
    * to "deannex" or "annex".
    */
   public static CommandReply deannex(String dnsName, String module_name)
   {
	cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

       	cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

        // this is a controller command
        cmdreq.setObjectName("Controller");
        cmdreq.setActionName("deannex");
        cmdreq.addAttr("name", module_name);

        return MOFactory.sendCmdRequest(session, cmdreq);
  }


   public static CommandReply annex(String dnsName, String module_name)
   {
	cysalio.be.command.Session session = cysalio.be.command.SessionManager.getInstance().getSession(dnsName);

            cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

        // this is a controller command
        cmdreq.setObjectName("Controller");
        cmdreq.setActionName("annex");
        cmdreq.addAttr("name", module_name);


        return MOFactory.sendCmdRequest(session, cmdreq);
  }

}
