package cysalio.be.objects.user;

import cysalio.be.Common;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Health;

/**
* The <code>User</code> class is the object representation of an Appliance User
**/
public class User extends ManagedObject {

	/**
	* The role that this User is assigned
	**/
    private String role;

	/**
	* The <code>User</code> constructor.  Must pass the Id, Name and DNS string
	*/
    public User(String i, String n, String dnsname) { 
		// The id and DNS name are passed to ManagedObject unchanged, and the role starts unset, so
		// getRole returns "" until setRole is called.
		super(i, n, dnsname);
	}

	/**
	* Copys the contents of <code>importUser</code> into this <code>User</code> object
	* @param importUser <code>User</code> The User to copy from
	*/
	public void copy(User importUser) {
		// The base fields are copied first, then the role and password. Both are read through
		// their getters, so a null in the source becomes "" here.
		super.copy(importUser);
		setRole(importUser.getRole());
		setPassword(importUser.getPassword());
	}

	/**
	* Always return <code>FALSE</code>
	* @return <code>boolean</code> FALSE
	*/
	public boolean hasAlert() {
		return false;
	}

	/**
	* Return the status <code>Health.HEALTHY</code>
	* @return <code>Health</code> <code>Health.HEALTHY</code>
	*/
	public Health getHealth() {
		return Health.HEALTHY;
	}

	/**
	* Cysalio Type.  Return the User type
	* @return 18
	*/
	public int getType() { 
		return ManagedType.userType; 
	}

	/**
	* Output the User name
	* @return <code>String</code>
	*/
	public String toString() {
		return name;
	}
	/**
	* ManagedObject implementation.  Display User Ojbect paramString
	*/
	public String paramString() {
		StringBuffer sbuff = new StringBuffer();
        sbuff.append("[User:name=");
        sbuff.append(name);
        sbuff.append(";id=");
        sbuff.append(id);
		sbuff.append(";role=");
		sbuff.append(role);
		sbuff.append(";passwd=");
		// The password is always written as "****" so this string never shows the real value.
		sbuff.append("****");
        sbuff.append("]");
        return sbuff.toString();
	}

	/**
	* Set the Role for this User
	* @param role <code>String</code>
	*/
	void setRole(String role) {
		this.role = role;
	}

	/**
	* Get the Role assigned to the User
	* @return <code>String</code> the User's role
	*/
	public String getRole() {
		// A null role is returned as "" so callers never see null.
		if (role == null) {
			return "";
		}
		return role;
	}

	/**
	* Get the localized descriptive text for the User Role
	* @return <code>String</code> User Role text
	*/
	public String getLocalizedRole() {
		// Only admin, guest and vsadmin (in any letter case) are looked up in the resource bundle.
		// Any other role is returned as stored, and null gives "".
		if (role == null) {
			return "";
		} else if (role.equalsIgnoreCase("admin")) {
			return Common.resource.getText("admin");
		} else if (role.equalsIgnoreCase("guest")) {
			return Common.resource.getText("guest");
		} else if (role.equalsIgnoreCase("vsadmin")) {
			return Common.resource.getText("vsadmin");
		}
		return role;
	}

	/**
	* Set the password that will be used by the User
	* @param passwd <code>String</code> User Password
	*/
	void setPassword(String passwd) {
        this.passwd = passwd;
	}

	/**
	* Get the password this User
	* @return <code>String</code> User Password
	*/
	public String getPassword() {
		// A null password is returned as "" so callers never see null.
		if (passwd == null) {
			return "";
		}
		return passwd;
	}

	private String passwd;
}
