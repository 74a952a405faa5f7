/*
 * Base for command-line tools that need a logged-in session. The constructor stores realm, login
 * id and password, initializes ICommon, and opens a session through the shared SessionManager. It
 * exits with CONNECTION_FAIL when no session comes back or opening throws. Subclasses supply
 * run(), and close() ends the realm's session and exits with COMMAND_SUCCESS.
 */
package cysalio.jcli;

import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.gui.ICommon;
import cysalio.util.Bug;
import cysalio.util.NVPair;

public abstract class AbstractCLI {

    SessionManager manager;
    Session session;
    protected String realm = null;
    protected String loginid = null;
    protected String passwd = null;
    

	/**
	 * Accepts only the option names f, l and p, storing the value in realm, loginid or passwd and
	 * returning true; any other name changes nothing and returns false.
	 */
	protected boolean parseConnectionArgs(NVPair nvp) {
		boolean validArg = false;
		if (nvp.getName().equals("f")) {
			realm = (String)nvp.getValue();
			validArg = true;
		} else if (nvp.getName().equals("l")) {
			loginid = (String)nvp.getValue();
			validArg = true;
		} else if (nvp.getName().equals("p")) {
			passwd = (String)nvp.getValue();
			validArg = true;
		}
		return validArg;
	}
	
    public abstract void run();

	
	public AbstractCLI(String arealm, String aloginid, String apasswd) {
        this.realm = arealm;
		this.loginid = aloginid;
		this.passwd = apasswd;
		ICommon.initialize();
		manager = SessionManager.getInstance();		
		char[] pw;
		if (apasswd == null) {
			pw = new char[0];
		} else {
			pw = apasswd.toCharArray();
		}
		try{
			session = manager.openSession(this.realm, this.loginid, pw);
			if (session == null)
				System.exit(CLIConstants.CONNECTION_FAIL);
		}catch (Exception e){
			Bug.stackTrace(e);                        
            System.exit(CLIConstants.CONNECTION_FAIL);
        }			
    }
    
	
	
		
    public void close() {
        try{
            manager.closeSession(realm);
        }catch (Exception e){
            System.out.println("Couldn't close session");
		}
        // The process exits here even when closing the session threw.
        System.exit(CLIConstants.COMMAND_SUCCESS);
    }
}
