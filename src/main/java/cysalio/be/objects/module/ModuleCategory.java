/*
 * Groups the modules of one system and keeps a count of them. getModules refreshes the count from
 * the object cache, and addModule and removeModule adjust it between refreshes.
 */
package cysalio.be.objects.module;

import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;

/**
 *	Category grouping the modules of a system; its name comes from the
 *	resource text "MODULE_CATEGORY".
 */
public class ModuleCategory extends ManagedCategory
{
    /**
     * Shared by every instance and taken from Common.resource the first time a category is built.
     */
    private static cysalio.util.IResource resource = null;

	/**
	 * Holds the cache size from the last getModules call, shifted by one for each addModule or
	 * removeModule call since then.
	 */
	private int totalmodules=0;

	public ModuleCategory(String dnsName)
	{
		super(dnsName);

        	if (resource == null)
            		resource = cysalio.be.Common.resource;

		name = resource.getText("MODULE_CATEGORY");
		 // The id equals the localized name, so it depends on the resource text.
		 id = name;
	}

	public boolean hasAlert() { return false; }

	public int getType()
	{
		return ManagedType.moduleCatType;
	}

	public String getTotalModules()
	{
		return Integer.toString(totalmodules);
	}

    	public int getTotalModulesValue()
	{
		return totalmodules;
	}

	public java.util.ArrayList getChildren(String dnsName)
	{
		return getModules(dnsName);
	}

	public java.util.ArrayList getModules(String dnsName)
	{
        	// get modules now
        	java.util.ArrayList modules = ModuleFactory.getModules(dnsName);
        	totalmodules = modules.size();
        	return modules;
	}

	public void addModule()
	{
		++totalmodules;
	}

	public void removeModule()
	{
		--totalmodules;
	}
}
