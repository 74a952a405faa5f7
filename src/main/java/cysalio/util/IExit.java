package cysalio.util;

import cysalio.be.Common;
import cysalio.be.command.SessionManager;

public class IExit {
	
	/**
	 * POSIX systems keep only the low 8 bits of an exit status, so -8 is seen as 248.
	 */
	public static int EXIT_SEMAPHORE_DEADLOCK = -8;

    /**
     * Exit with status 0.
     */
    public static void doExit() {
        doExit(0);
    }

	
	/**
	* Save user preferences if flag is set.
	*/
	public static void doExit(int exitcode) {
		
		// close all sessions
		SessionManager.getInstance().closeAllSessions();

		// save preferences
		Boolean saveOnExit = (Boolean) Common.up.getPreference("saveOnExit");
		// Sessions are already closed by this point. The "saveOnExit" preference must hold a
		// Boolean.
		if (saveOnExit.booleanValue()) {
			Common.up.savePreferences();
		}

		// exit
		System.exit(exitcode);
	}
}
