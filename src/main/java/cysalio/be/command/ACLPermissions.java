package cysalio.be.command;

import cysalio.util.Bug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ACLPermissions implements Serializable {

    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
     */
    private static final ACLPermissions instance = new ACLPermissions();

    private ACLPermissions() {
    }

    public static ACLPermissions getInstance() {
        return instance;
    }

    private void debugPrintSession(Session session) {
        // Returns before touching the session when ACL debugging is off.
        if (!Bug.DEBUGACL) return;
        if (session != null) {
            ArrayList rolel = session.getRoleList();
            Bug.acl("Commands for user: " + session.getUserName());
            Bug.acl("With Role: " + session.getUserRole());
            Iterator it = rolel.iterator();
            while (it.hasNext()) {
                String command = it.next().toString();
                Bug.acl(command);
            }
        }
    }


    /*
     * hasPermission: commandId and sessionName -> boolean
     * 
     * Takes an ACLCommandIds commandId and sessionName (see
     * ACLCommandIds and ACLCommandStrings).
     *
     * This method is an attempt at making ACL calls less "backend"
     * knowledge dependent.  Instead of specifying the command string,
     * which is prone to error and ever changing, developers can
     * choose the constant in ACLCommandStrings that best matches the
     * command they wish to verify a user permission for.
     *
     * @param commandId          the commandId from which a command is resolved
     *                              by querying ACLCommandStrings
     * @param sessionName        name of session to get permissions for
     * @return boolean           true if user has all permissions for this
     *                              session, else false, also returns false
     *                              if the commandId can not be resolved.
     */
    public boolean hasPermission(Integer commandId, String sessionName) {
        // If getCommandStrings gives null, the list overload returns false.
        return hasPermission(
               ACLCommandStrings.getInstance().getCommandStrings(commandId), sessionName);
    }


    /*
     * hasPermission: commandList and sessionName -> boolean
     * 
     * Takes a list of command strings and a session name and returns
     * true only if all command strings are proper commands for user
     * logged in to a session with sessionName.
     *
     * @param commandList        a list of type string specifying
     *                              commands to test permission for.
     * @param sessionName        name of session to get permissions for
     * @return boolean           true if user has all permissions for this
     *                              session, else false.
     */
    public boolean hasPermission(List commandList, String sessionName) {
        // Starts as false, so an empty commandList never enters the loop and yields false, not
        // true.
        boolean hasPermission = false;
        Session session  = null;

        // A null name or a null list is refused before any session lookup.
        if (sessionName == null || commandList == null) return false;

        SessionManager smanager = SessionManager.getInstance();
        session = smanager.getSession(sessionName);

        // if session is null hasPermission is set to false;
        if (session != null) {

            ArrayList availableCommands = session.getRoleList();
            // A session with no role list grants nothing.
            if (availableCommands == null) {
                if (Bug.DEBUGWARN)
                    Bug.warn("ACLPermissions: hasPermission: availableCommands: " + availableCommands);
                return false;
                }

                Iterator it = commandList.iterator();

                // Every command's toString() must be in the role list. The first miss sets false
                // and stops, so true means all of them matched.
                while (it.hasNext()) {
                    String command = it.next().toString();
                    if (!availableCommands.contains(command)) {
                        if (Bug.DEBUGACL) {
                            Bug.acl(this, "Permission test for command: [" + command + "] " + 
                                        "failed because it is not returned by a \"user role\" command.");
                        }
                        hasPermission = false;
                        break; // don't bother looking for any more...
                    } else {
                        hasPermission = true;
                    }
                }

            }
            // Also false when no session exists under sessionName.
            return hasPermission;
    }


}
