/*
 * Plain mutable holder pairing a user name and role with a public checked flag.
 */
package cysalio.gui.usertasks;

public class UserData {
	public String userName;
	public String userRole;
	public boolean checked;

	public UserData(String userName, String userRole, boolean checked) {
		this.userName = userName;
		this.userRole = userRole;
		this.checked = checked;
	}
}
