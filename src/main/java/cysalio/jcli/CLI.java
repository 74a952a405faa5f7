/*
 * Runs one command over a session. The constructor initializes Common, parses the command string
 * into request and opens a session, exiting with CONNECTION_FAIL on a null session or an
 * exception. run() sends request through MOFactory.sendCmdRequest, turns the reply into an exit
 * code, prints longer successful output and may close the session. It then stores the reply and
 * code in fields, and main and sendCommand set request before calling run.
 */
package cysalio.jcli;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.MOFactory;
import cysalio.util.CLIBug;
import cysalio.util.CLIUtilities;

public class CLI{

    SessionManager manager;
    public Session session;
    String realm = null;
    public CommandRequest request;
    public CommandReply cmdreply = null;
    int exitcode = CLIConstants.COMMAND_SUCCESS;
    /**
     * Static, so shared by all instances; while it equals DISCONNECT_NORMAL, ignoring case, every
     * run closes the realm's session after the reply.
     */
    static String disconnect_str = CLIConstants.DISCONNECT_NORMAL;
	
	public static void main(String[] args) {
        CLI cli;
        // The host, login and password are the cysalio.host, cysalio.login and cysalio.password
        // system properties, with the device's own address and its built-in account as defaults.
        cli = new CLI(System.getProperty("cysalio.host", "10.120.0.27"), System.getProperty("cysalio.login", "admin"),
                System.getProperty("cysalio.password", "PASSWORD"), "");
        System.out.println("Cli is " +cli);
        System.out.println("CLI is connected? " +cli.session.isConnected());
        cli.request = CLIUtilities.parseCLICommandString("alert display");
		cli.run();
        
        
        System.exit(cli.exitcode);
	}

    /**
     * Works on the CLI passed in, not on this one, and returns the first output string of its
     * reply; when run got no reply, cmdreply is null and the return line throws
     * NullPointerException.
     */
    public String sendCommand(CLI cli, String commandStr){
        cli.request = CLIUtilities.parseCLICommandString(commandStr);
		cli.run();
        return cli.cmdreply.commandLineOutString(0);
    }

    public CLI(String arealm, String aloginid, String apasswd, String commandStr) {
        this.realm = arealm;
		Common.initialize();
		manager = SessionManager.getInstance();	
        
        // This uses the CLIUtilities to parse the command string
        request = CLIUtilities.parseCLICommandString(commandStr);
		char[] pw;
		if (apasswd == null) {
			pw = new char[0];
		} else {
			pw = apasswd.toCharArray();
		}
		try{
			session = manager.openSession(this.realm, aloginid, pw);
			if (session == null)
				System.exit(CLIConstants.CONNECTION_FAIL);
		}catch (Exception e){
			CLIBug.stackTrace(e);                        
            System.exit(CLIConstants.CONNECTION_FAIL);
        }			
    }

    public void run() {
        // These locals shadow the fields of the same name and are copied into them only at the
        // end, so the fields keep the previous run's values until then.
        CommandReply cmdreply = null;
        int exitcode = CLIConstants.COMMAND_SUCCESS;
        cmdreply = MOFactory.sendCmdRequest(session, request);
 		if (cmdreply == null) {
			CLIBug.regress("Communication problem");
			exitcode = CLIConstants.COMMUNICATION_PROBLEM;
		} else if (!cmdreply.isSuccessful()) {
			int errNumber = cmdreply.getErrorNumber();
			String errMessage = cmdreply.getErrorMsg();
            CLIBug.warn("Failed(" +errNumber +") "+errMessage);
			exitcode = errNumber;
		} else {
			// Only output longer than 10 characters is printed; a 10-character reply is kept in
			// cmdreply but not shown.
			if (cmdreply.commandLineOutString(0).length() > 10)
                System.out.println(cmdreply.commandLineOutString(0));
		}
        if(disconnect_str.equalsIgnoreCase(CLIConstants.DISCONNECT_NORMAL)){
            try{
                manager.closeSession(realm);
            }catch (Exception e){
                CLIBug.warn("Couldn't close session");
            }
        }
        this.cmdreply = cmdreply;
        this.exitcode = exitcode;
    }
}
