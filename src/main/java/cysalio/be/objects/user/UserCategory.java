package cysalio.be.objects.user;

import cysalio.be.Common;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

/**
* This object is used to contain all Users for a given Appliance.
**/
public class UserCategory extends ManagedCategory {

	private static IResource resource = null;
	private int totalusers = 0;

	/**
	* The <code>UserCategory</code> constructor.  Must send along the DNS name to identify the Appliance
	* that this User is located on.
	*/
	public UserCategory(String dnsname) {
		super(dnsname);
		// The resource is static and taken from Common.resource by the first constructor only;
		// later instances reuse it.
		if (resource == null) {
			resource = Common.resource;
		}

		// The name and id are both the localized category text, so the id depends on the active
		// resource bundle.
		name = resource.getText("USER_CATEGORY");
		id = name;
	}

	/**
	* Does this category have any alerts associated with it
	* @return <code>FALSE</code>
	*/
	public boolean hasAlert() {
		return false;
	}

	/**
	* Get the total users
	* @return <code>String</code> The total number of users being held in this category
	*/
	public String getTotalUsers() {
		return Integer.toString(totalusers);
	}

	/**
	* Cysalio Type.  Return the User category type
	* @return 108
	*/
	public int getType() { 
		return ManagedType.userCatType; 
	}

	/**
	* Get an <code>ArrayList</code> of all children for this category based on the DNS string given and 
	* the currently logged in <code>SessionManager</code>.
	* @param dnsname The DNS string identifing the Appliance to get all the Users for
	* @return <code>ArrayList</code> of all children(Users) associated with this Appliance
	*/
	public ArrayList getChildren(String dnsname) {
		SessionManager sm = SessionManager.getInstance();
		Session session = sm.getSession(dnsname);

		ArrayList userlist = UserFactory.getUsers(session);
		// The count is updated only here, so getTotalUsers returns "0" until getChildren has run
		// at least once.
		totalusers = userlist.size();

		return userlist;
	}
}
