/*
 * Describes a change in a realm connection: the realm, its Session, a connected flag and an int
 * type such as CONNECTED or TIMED_OUT. Constructors take the DNS name from the realm, as an
 * explicit argument alongside a realm, or explicitly without one; getDnsName prefers that stored
 * name, then the session's, then the realm's, and returns null when none is available.
 */
package cysalio.util.event;

import cysalio.be.command.Session;
import cysalio.be.objects.realm.Realm;

import java.util.EventObject;

public class RealmConnectionEvent extends EventObject {

public static int CONNECTED = 0;
public static int DISCONNECTED = 1;
public static int TIMED_OUT = 2;
public static int UNEXPECTED_DISCONNECT = 3;
public static int UNKNOWN = -1;

private Realm realm = null;
private String dnsname = null;
private Session session = null;

private boolean connected;
/**
 * Every constructor overwrites this UNKNOWN default with its type argument.
 */
private int type = UNKNOWN; 


public RealmConnectionEvent(Object source, Realm ra, Session sess, boolean conn, int type) {
	super(source);
	realm = ra;
	session = sess;
	connected = conn;
	// With a null realm dnsname stays null, so getDnsName falls back to the session.
	if (realm != null)
		dnsname = ra.getDnsName();
	this.type = type;
}


public RealmConnectionEvent(Object source, Realm ra, String dnsname, Session sess, boolean conn, int type) {
	super(source);
	realm = ra;
	session = sess;
	connected = conn;
	this.dnsname = dnsname;
	this.type = type;
}


public RealmConnectionEvent(Object source, String dnsname, Session sess, boolean conn, int type) {
	super(source);
	session = sess;
	connected = conn;
	this.dnsname = dnsname;
	this.type = type;
}


public Realm getRealm() {
	return realm;
}

public Session getSession() {
	return session;
}

public String getDnsName() {
	if (dnsname != null)
		return dnsname;

	if (session != null)
		return session.getDnsName();

	if (realm != null)
		return realm.getDnsName();

	return null;
}

public boolean getConnected() {
	return connected;
}

public int getType() {
	return type;
}

/**
 * Leaves out the DNS name and the session.
 */
public String toString() {
	StringBuffer sb = new StringBuffer();
	
	sb.append("[");
	sb.append(this.getClass().getName());
	sb.append(":source=");
	sb.append(source);
	sb.append(";realm=");
	sb.append(realm);
	sb.append(":connected=");
	sb.append(connected);
	sb.append(":type=");
	sb.append(type);

	sb.append("]");

	return sb.toString();	
}

public String paramString() {
	return toString();
}


}
