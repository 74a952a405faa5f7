/*
 * Exit codes passed to System.exit by the command-line classes, and the two disconnect modes that
 * CLI.run compares with disconnect_str.
 */
package cysalio.jcli;

public class CLIConstants {

    static final int COMMAND_SUCCESS = 0;
    static final int COMMAND_UNKNOWN = 1;
    static final int COMMAND_FAIL = 2;
    static final int CONNECTION_FAIL = 3;
    static final int INVALID_COMMAND = 4;
    static final int NOT_FOUND = 5;
    static final int COMMUNICATION_PROBLEM = 6;
	
    static final String DISCONNECT_NORMAL = "normal";
    static final String DISCONNECT_ABNORMAL = "abnormal";
}
