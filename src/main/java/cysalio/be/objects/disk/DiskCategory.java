package cysalio.be.objects.disk;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

/**
 * Disk category node in the MO tree. Its name and ID are both the localized "DISK_CATEGORY" text.
 */
public class DiskCategory extends ManagedCategory
{
    static private IResource resource = null;
    private int totaldisks = 0;

    /**
        Constructor.
        This is the only constructor supported.
     */
    public DiskCategory(String category_name)
    {
	super(category_name);
	// The resource is static and read from Common.resource once. category_name only reaches the
	// superclass; name and id are overwritten below.
	if(resource == null)
		resource = Common.resource;
	name = resource.getText("DISK_CATEGORY");
	id = name;
    }

    public boolean hasAlert()
    {
	return false;
    }

    /**
        Returns the total disks in this category as a String.
        @return A String representing the number of disks in this category.
     */
    public String getTotalDisks()
    {
	return Integer.toString(totaldisks);
    }
    
    /**
        Returns the type of this object.
        DiskCategory objects return 100.
        @return The type of this object.
     */
    public int getType()
    {
	return ManagedType.diskCatType;
    }

    /**
	Returns the ArrayList of objects that are the children of this object
	in the MO tree, which are the disks of this category.
        @return An ArrayList of disk objects that are the children of this object.
     */
    public ArrayList getChildren(String dnsname)
    {
        return getDisks(dnsname);
    }

    /**
        Returns a list of disks in the form of an ArrayList.
	Calls DiskFactory.getDisks().
        @param ip The name of the IP address or host name the disks are attached to.
        @return An ArrayList of disk objects that belong to this category.
     */
    public ArrayList getDisks(String ip)
    {
        ArrayList list = DiskFactory.getDisks(ip);
	// Each fetch resets the count to the list size. addDisk and removeDisk only adjust the counter
	// between fetches and never touch a list.
	totaldisks = list.size();
        return list;
    }

    public void addDisk(Disk newdisk)
    {
	totaldisks++;
    }

    public void removeDisk(Disk olddisk)
    {
	totaldisks--;
    }

}
