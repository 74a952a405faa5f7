package cysalio.gui.usertasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.user.User;
import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

import java.util.ArrayList;

public class UserUtil {

	/*
	 * This function will interpret the user role which can be a name or a command from the realm object It will strip
	 * all spaces from a realm role
	 */
	static String getUserRoleCommandString(String userRole) {
		// Both sides are stripped of spaces, so a role with stray spaces still matches the
		// localized guest or admin text.
		String role = IStringUtil.stripSpaces(userRole);
		String adminRole = IStringUtil.stripSpaces(ICommon.resource.getText("admin"));

		String trole = null;
		if (role.equals(IStringUtil.stripSpaces(ICommon.resource.getText("guest")))) {
			trole = "guest";
		} else if (role.equals(adminRole)) {
			trole = "admin";
		} else {
			// Any other role passes through as a command with its spaces removed.
			trole = role;
		}
		return trole;
	}

	/*
	 * This function will interpret the user role which can be a role command, to get the string representation of the
	 * role
	 */
	static String getUserRoleDisplayString(String role) {
		// role must not be null, since equals is called on it. Empty and unknown roles are
		// returned unchanged, and only the "admin" and "guest" commands map to localized text.
		if (role.equals("")) {
			return role;
		} else if (role.equals("admin")) {
			return ICommon.resource.getText("admin");
		} else if (role.equals("guest")) {
			return ICommon.resource.getText("guest");
		} else {
			return role;
		}
	}

	/**
	 * Validates a username: ASCII only, no whitespace
	 * 
	 * @param user
	 * @return true if the name is valid
	 */
	public static boolean isUserNameValid(String user) {
		if (IStringUtil.isAscii(user) && (!IStringUtil.containsWhitespace(user)))
			return true;
		else
			return false;
	}

	/**
	 * Validates a user password: ASCII only, no whitespace
	 * 
	 * @param pw
	 * @return true if the password is valid
	 */

	public static boolean isUserPasswordValid(String pw) {
		if (IStringUtil.isAscii(pw) && (!IStringUtil.containsWhitespace(pw)))
			return true;
		else
			return false;
	}

	/**
	 * Validates a password length against the configured minimum and maximum
	 * 
	 * @param pw
	 * @return true if the length is within bounds
	 */

	public static boolean isPasswordValidLength(String pw) {

		// Both bounds are inclusive: with a minimum of 6 and a maximum of 12, lengths 6 through 12
		// pass and 5 or 13 fail.
		int minPW = ICommon.up.getIntPreference("User.minPasswordLength");
		int maxPW = ICommon.up.getIntPreference("User.maxPasswordLength");
		int pwLength = pw.length();
		if (pwLength < minPW)
			return false;
		if (pwLength > maxPW)
			return false;
		return true;
	}

	/**
	 * The same inclusive bounds as the String form, applied to the array length.
	 */
	public static boolean isPasswordValidLength(char pw[]) {

		int minPW = ICommon.up.getIntPreference("User.minPasswordLength");
		int maxPW = ICommon.up.getIntPreference("User.maxPasswordLength");
		int pwLength = pw.length;
		if (pwLength < minPW)
			return false;
		if (pwLength > maxPW)
			return false;
		return true;
	}

	/**
	 * userList must hold only User objects. The kept users stay in their original order in a new
	 * list.
	 */
	public static ArrayList filterUserListForDelete(Realm realm, ArrayList userList) {
		ArrayList l = new ArrayList();
		// The configured admin name and the realm's own user name are never offered for deletion.
		String restrictedName1 = ICommon.up.getStringPreference("StorControl.adminName");
		String restrictedName2 = realm.getUserName();
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			String name = user.getName();
			if (name.equals(restrictedName1) || name.equals(restrictedName2))
				continue;
			l.add(user);
		}
		return l;
	}

}
