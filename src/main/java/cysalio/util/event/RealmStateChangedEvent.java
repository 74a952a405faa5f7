/*
 * Carries a realm state transition as old and new state strings plus the Session involved, all set
 * in the constructor.
 */
package cysalio.util.event;

import cysalio.be.command.Session;

import java.util.EventObject;

public class RealmStateChangedEvent extends EventObject {


String state;
String old_state;

Session session;

/**
 * The old state comes before the new one in the argument list.
 */
public RealmStateChangedEvent(Object source, String old_state, String state, Session sess) {
	super(source);
	this.state = state;
	this.old_state = old_state;
	session = sess;
}


public String getState() {
	return state;
}

public String getOldState() {
	return old_state;
}


public Session getSession() {
	return session;
}


/**
 * Prints only the source and new state; the old state and session are left out.
 */
public String toString() {
	StringBuffer sb = new StringBuffer();
	
	sb.append("[");
	sb.append(this.getClass().getName());
	sb.append(":source=");
	sb.append(source);
	sb.append(";state=");
	sb.append(state);

	sb.append("]");

	return sb.toString();	
}


}
