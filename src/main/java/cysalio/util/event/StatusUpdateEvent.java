/*
 * Carries a status message and an int state from the constants below. One constructor builds the
 * message with MessageFormat, filling its placeholders from msg_parms; the other takes an already
 * localized message as is.
 */
package cysalio.util.event;

import java.text.MessageFormat;
import java.util.EventObject;

public class StatusUpdateEvent extends EventObject {

public static int CONNECTING		= 0;
public static int CONNECTED		= 1;
public static int UPDATING		= 3;
public static int DISCONNECTING	= 4;
public static int UPDATING_COMPLETE = 5;
public static int CONNECTION_FAILED = 6;
public static int REGISTRATION_FAILED = 7;
private String localized_status;
private int state;

public StatusUpdateEvent(Object source, int state, String msg, String[] msg_parms) {
	super(source);
	// For example the pattern Connecting to {0} with parameters {"host1"} yields Connecting to
	// host1; a malformed pattern makes MessageFormat throw IllegalArgumentException.
	localized_status = MessageFormat.format(msg, msg_parms);
	this.state = state;
}


public StatusUpdateEvent(Object source, int state, String localized_msg) {
	super(source);
	localized_status = localized_msg;
	this.state = state;
}

public String getLocalizedStatus() {
	return localized_status;
}


public int getState() {
	return state;
}

public String toString() {
	StringBuffer sb = new StringBuffer();
	
	sb.append("[StatusUpdatedEvent:");
	sb.append("message=");
	sb.append(localized_status);
	sb.append(";state=");
	sb.append(state);
	sb.append("]");
	
	return sb.toString();
}


}
