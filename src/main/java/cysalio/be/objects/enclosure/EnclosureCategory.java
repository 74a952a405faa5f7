package cysalio.be.objects.enclosure;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

public class EnclosureCategory extends ManagedCategory 
{
	/**
	 * Shared by all instances. It is filled from Common.resource by the first constructor call and
	 * never reset.
	 */
	private static IResource resource = null;
	private int totalenclosures;
	
    /**
     * Constructor for EnclosureCategory
     */

	public EnclosureCategory(String dnsName_)
	{
		super(dnsName_);
		totalenclosures = 0;

		if (resource == null)
		{
			resource = Common.resource;
		}

		// The name and the ID are both the localized label, so every category instance has the
		// same ID.
		name = resource.getText("ENCLOSURE_CATEGORY");
		id = name;
	}
	
	/**
	 * Indicates whether there is an alert for the category
	 *
	 * @return boolean
	 */

	public boolean hasAlert()
	{
		return false;
	}

	/**
	 * Returns the total number of enclosures
	 *
	 * @return String
	 */

	public String getTotalEnclosures()
	{
		return Integer.toString(totalenclosures);
	}
	
	/**
	 * Return the type of object that this is.
	 *
	 * @return int
	 */

	public int getType()
	{
		return ManagedType.enclosureCatType;
	}

	/**
	 * getChildren method.
	 * @param dnsName A name of a DNS.
	 * @return ArrayList The enclosures owned by this category.
	 */
	 
	public ArrayList getChildren(String dnsName_)
	{
		ArrayList childList;

		childList = EnclosureFactory.getDiskEnclosures(dnsName_);
		
		// Resets the count to the cache's real number. addEnclosure and removeEnclosure only
		// adjust it by one from here, and it can drop below zero.
		totalenclosures = childList.size();
		return childList;
	}
	
	public void addEnclosure(Enclosure enclosure)
	{
		totalenclosures++;
	}
	
	public void removeEnclosure(Enclosure enclosure)
	{
		totalenclosures--;
	}
}
