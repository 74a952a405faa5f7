package cysalio.be.objects.user;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.util.Bug;

import java.util.ArrayList;

/**
* The <code>UserFactory</code> is meant as a factory class to create, delete and modify 
* <code>User<code> objects.  All class and methods in this source file are static and do not need
* to be instantiated.
**/
public class UserFactory {

	/**
	* Returns all known users current configured in the Appliance.
	* @param session The current <code>Session</code> that is bound to this Appliance
	* @return <code>ArrayList</code> array of <code>User</code> objects
	*/
    public static ArrayList getUsers(Session session) {
        // Builds a User for each child of the 'user display' reply.
        if (Bug.DEBUGDEBUG)
            Bug.debug("UserFactory(getUsers):: session is " + session);
        CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("display");
		CommandReply resp = MOFactory.sendCmdRequest(session, req, false);
        ArrayList userspool = new ArrayList();
        // A null reply gives an empty list, never null.
        if (resp == null) {
            Bug.warn("UserFactory(getUsers):: CommandReply is null");
            return userspool;
        }
        int sz = resp.getNumChildren();
		ObjectState child;
		User user;
        for (int idx = 0; idx < sz; idx++) {
            resp.getAttrName(idx);
			child = resp.getChild(idx);
			// Children without a name or a role give null from processOneUser and are left out, so
			// the list can be shorter than the reply.
			user = processOneUser(session.getDnsName(), child);
			if (user != null) {
				userspool.add(user);
			}
        }
        return userspool;
    }

	/**
	* Get a <code>User</code> object using the name provided and the <code>Session</code>
	* to define the Appliance to use.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @param name The User name to lookup on the Appliance
	* @return <code>User</code> Object that represents an Appliance User 
	*/
    public static User getUser(Session session, String name) {
        
        // Looks up one user by name.
        CommandRequest req = new CommandRequest();
        req.setObjectName("user");
        req.setActionName("display");
        req.addAttr("name", name);
        if (Bug.DEBUGCOMMAND)
            Bug.command("user password command sent");

        // This uses sendInternalCmdRequest, unlike getUsers.
        CommandReply resp = MOFactory.sendInternalCmdRequest(session, req);
        new ArrayList();
        // A null reply gives null, not an empty User.
        if (resp == null) {
            Bug.warn("UserFactory(getUser):: CommandReply is null");
            return null;
        }

        // Only the first child is read. The result is null if that child is missing or lacks a
        // name or a role.
        ObjectState child = resp.getChild(0);
        User user = processOneUser(session.getDnsName(), child);
        
        return user;
    }
		
	/**
	* This method is only intended to be used when retreiving a full list of Users
	* from the Appliance, no need to call this method directly.
	* @param dnsname Dns representation of the Appliance currently being queried.
	* @param child ObjectState of a single child of the User.
	* @return <code>User</code> An Appliance User
	*/
	public static User processOneUser(String dnsname, ObjectState child) {
        // Collects name, password, role and id from one reply child, in any order.
        String key;
		User user = null;
        String name = null;
        String passwd = null;
        String id = null;
        String role = null;

        if (child == null) {
			Bug.warn("UserFactory(processOneUser):: No child found");
			return null;
		}
		
		int sz2 = child.numAttrs();
		for (int n = 0; n < sz2; n++) {
			key = child.getAttrName(n);
			// Attributes with a null name are skipped.
			if (key == null) {
				Bug.warn("UserFactory(processOneUser):: User: No Key provided at index");
				continue;
			}
			// Names go through MOFactory.getKey before the case-insensitive match. If an attribute
			// repeats, the last value wins.
			key = MOFactory.getKey(key);

			if (key.equalsIgnoreCase("Name"))
				name = child.getAttrValue(n);
			else if (key.equalsIgnoreCase("password"))
				passwd = child.getAttrValue(n);
			else if (key.equalsIgnoreCase("role"))
				role = child.getAttrValue(n);
			else if (key.equalsIgnoreCase("Id"))
				id = child.getAttrValue(n);
        }

        // A User is built only when both name and role are present. The id and password may still
        // be null; getPassword then returns "".
        if (name != null && role != null) {
            user = new User(id, name, dnsname);
            user.setRole(role);
			user.setPassword(passwd);
		}
        return user;
    }

	/**
	* Delete a specific User from the Appliance.  Sends a 'delete' command using
	* the username provided.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @param name The User name to delete
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply deleteUser(Session session, String name) {
		// The reply is returned unchecked; a null or failed reply is left to the caller.
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("delete");
        req.addAttr("name", name);
		CommandReply delcmd = MOFactory.sendCmdRequest(session, req);
		return delcmd;
	}

	/**
	* Change the User password 
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @param name The User name to change the password on
	* @param newPasswd The new password to be assigned to the User.
	* @param oldPasswd The old password.  This is used to authenticate the user
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply changePassword(Session session, String name, String newPasswd, String oldPasswd) {
		// The old password is sent alongside the new one so the appliance can authenticate the
		// change.
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("password");
        req.addAttr("name", name);
		req.addAttr("oldPassword", oldPasswd);
		req.addAttr("password", newPasswd);
		CommandReply delcmd = MOFactory.sendCmdRequest(session,req);
		return delcmd;
	}

	/**
	* Change the Role on the User
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @param name The User name to change the role on
	* @param role The role that will be assigned to the User name
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply modifyUser(Session session, String name, String role) {
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("modify");
        req.addAttr("name", name);
		req.addAttr("role", role);
		CommandReply delcmd = MOFactory.sendCmdRequest(session,req);
		return delcmd;
	}

	/**
	* Create a new User on the Appliance.  Once this command returns and has been verified a subsequent
	* <code>getUsers</code> can be called to refresh the User Table.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @param name The new User name
	* @param pass The password associated with the new User name
	* @param role The role that the User will have
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply newUser(Session session, String name, String pass, String role) {
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("create");
        req.addAttr("name", name);
		req.addAttr("role", role);
		req.addAttr("password", pass);
		CommandReply delcmd = MOFactory.sendCmdRequest(session,req);
		return delcmd;
	}

	/**
	* Returns an <code>ArrayList</code> for all of the User Roles on the Appliance.
	* This method will return the localized descriptive text for each role.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @return <code>ArrayList</code> All of the User Roles.
	*/
	public static ArrayList getLocalizedUserRoles(Session session) {
		ArrayList roles = userRoles(session);
		ArrayList localrole = new ArrayList();
		for (int n = 0;  n < roles.size(); n++) {
			// Each role name is used as the resource key, so the result has the same length and
			// order as userRoles.
			localrole.add(Common.resource.getText((String)roles.get(n)));
		}

		return localrole;
	}

	/**
	* Returns an <code>ArrayList</code> for all of the User Roles on the Appliance
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @return <code>ArrayList</code> All of the User Roles.
	*/
	public static ArrayList userRoles(Session session) {
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("role");
		CommandReply delcmd = MOFactory.sendCmdRequest(session,req);
		ObjectState util_os;

		ArrayList roles = new ArrayList();
		// A null reply gives an empty list, never null.
		if (delcmd == null) {
			Bug.warn("Userfactory(userRoles):: CommandReply is null");
			return roles;
		}
		int sz = delcmd.getNumChildren();
		for (int jj = 0; jj < sz; jj++) {
			delcmd.getAttrName(jj);
			util_os = delcmd.getChild(jj);
			// Null children are skipped, so the list can be shorter than the child count.
			if (util_os == null) {
				Bug.warn("Userfactory(userRoles):: No child found");
				continue;
			}
			String key;
			int sz2 = util_os.numAttrs();
			for (int k = 0; k < sz2; k++) {
				// Here the name goes through MOFactory.getKey before the null check, unlike
				// processOneUser.
				key = MOFactory.getKey(util_os.getAttrName(k));
				if (key == null) {
					Bug.warn("Userfactory(userRoles):: No Key provided at index");
					continue;
				}
				// Only the first Name attribute of each child is added; the break skips the rest.
				if (key.equalsIgnoreCase("Name")) {
					roles.add(util_os.getAttrValue(k));
					break;
				}
			}
		}
		return roles;
	}

	/**
	* Returns the User role that is currently being assigned to a known User.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @param name The name of the User
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply getUserRole(Session session, String name) {
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("display");
		req.addAttr("name", name);
		return MOFactory.sendCmdRequest(session, req, false);
	}

	/**
	* Returns the User role that is currently being assigned to the User identified in the current
	* <code>Session</code>.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply getUserRole(Session session) {
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("display");
		req.addAttr("name", session.getUserName());
		return MOFactory.sendCmdRequest(session, req, false);
	}

	/**
	* Process the <code>CommandReply</code> that was generated when calling <code>getUserRole</code>.
	* @param resp The <code>CommandReply</code> that was generated from <code>getUserRole</code>
	* @return <code>String</code> representation of the User Role currently set to the User
	*/
	public static String processUserRole(CommandReply resp) {
        String key, role = null;

		ObjectState o_state;
		// Returns null both for a null reply and when no role attribute is found.
		if (resp == null) {
			Bug.warn("UserFactory(processUserRole):: CommandReply is null");
			return null;
		}
		
        int sz2 = resp.getNumChildren();
		for (int poolidx = 0; poolidx < sz2; poolidx++) {
			o_state = resp.getChild(poolidx);
            int sz3 = o_state.numAttrs();
		    for (int k  = 0; k < sz3; k++) {
				key = o_state.getAttrName(k);
				if (key == null) {
					Bug.warn("UserFactory(processUserRole):: User: No Key provided at index");
					continue;
				}
				
				// Attribute names are compared as returned, without MOFactory.getKey. If several
				// children carry a role, the last one wins.
				if (key.equalsIgnoreCase("role")) {
					role = o_state.getAttrValue(k);
				}
			}
		}
        return role;
    }

	/**
	* Send a 'role' request for the User Role identified by the current <code>Session</code>.
	* The reply can be passed to <code>processUserCommandList</code>.
	* @param session The current <code>Session</code> that is binded to a specific Appliance
	* @return <code>CommandReply</code>, this must be checked for success
	*/
	public static CommandReply userRole(Session session) {
		CommandRequest req = new CommandRequest();
		req.setObjectName("user");
		req.setActionName("role");
		// The session's role, not its user name, is sent as the "name" attribute. The request is
		// sent by DNS name rather than by session.
		req.addAttr("name", session.getUserRole());

		CommandReply cmdreply = MOFactory.sendCmdRequest(session.getDnsName(), req, false);
		return cmdreply;
    }

	/**
	* Get the command list for this User specific to the User Role being used.
	* @param resp The <code>CommandReply</code> generated when calling <code>userRole</code>
	* @return <code>ArrayList</code> command list for this User and an Interpreter 
	*/
	public static ArrayList processUserCommandList(CommandReply resp) {
		ArrayList commandlist = new ArrayList();
        String key;

		ObjectState o_state;
		// A null reply gives null here, whereas a reply with no Tasks gives an empty list.
		if (resp == null) {
			Bug.warn("UserFactory(processUserCommandList):: CommandReply is null");
			return null;
		}
		
        int sz2 = resp.getNumChildren();
		for (int poolidx = 0; poolidx < sz2; poolidx++) {
			o_state = resp.getChild(poolidx);
            int sz3 = o_state.numAttrs();
		    for (int k  = 0; k < sz3; k++) {
				key = o_state.getAttrName(k);
				if (key == null) {
					Bug.warn("UserFactory(processUserCommandList):: No Key provided at index");
					continue;
				}
				// Every Tasks attribute of every child is collected, in reply order.
				if (key.equalsIgnoreCase("Tasks")) {
					commandlist.add(o_state.getAttrValue(k));
				}
			}
		}
		if (Bug.DEBUGINITHANG) {
			Bug.inithang("UserFactory(processUserCommandList):: return command list w/ " + commandlist.size()
				+ " commands");
		}
		return commandlist;
	}

}
