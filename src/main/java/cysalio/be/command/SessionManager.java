/*
 * Keeps one process-wide table of Session objects keyed by DNS name, plus a count of live
 * connections, and tells registered listeners when realms connect or disconnect. getInstance
 * builds the single instance on first use, and its constructor creates the table and settles
 * connection preferences. openSession stores a session and raises the count only when connect
 * succeeds. closeSession lowers the count only for a session that was connected, and closed
 * sessions stay in the table. Realm and status events reach listeners synchronously through one
 * EventListenerList.
 */
package cysalio.be.command;

import cysalio.be.Common;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;
import cysalio.util.event.RealmConnectionEvent;
import cysalio.util.event.RealmConnectionListener;
import cysalio.util.event.StatusUpdateEvent;
import cysalio.util.event.StatusUpdateListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

/**
 * This class instantiates and then stores a list of all 
 * pointers to Session objects. 
 */
public class SessionManager
{
	/**
	 * all_connections is static but is created only in the private constructor, which getInstance
	 * runs once.
	 */
	private static SessionManager manager = null;
	private static Hashtable all_connections = null;
	
	private EventListenerList listenerList;
    
    /**
     * singleConnection is refreshed from preferences on each supportsMultipleConnection call,
     * while maxConnections is read only in the constructor.
     */
    private static boolean singleConnection;
    private static int maxConnections;
    
    /**
     * Framing markers that handleHeaderAndTrailer strips from message text.
     */
    public static final String SOCKET_HEADER_STR = "<Gx>";
    public static final String SOCKET_TRAILER_STR = "</Gx>";
    /**
     * Public and static, so the whole program shares one count; in this class it changes only
     * through addConnection and removeConnection.
     */
    public static int numConnections = 0;
	
    /**
     * getInstance
     *
     * Instantiates a SessionManager (if needed) and returns it.
     *
     * @return instance of SessionManager
     */
    public static SessionManager getInstance()
	{
		// The first call runs the private constructor, which builds the table and loads connection
		// preferences; later calls return the same instance.
		if ( manager == null )
		    manager = new SessionManager();

		return manager;
    }
    
    
    public boolean supportsMultipleConnection()
	{
    	// When single-connection mode is off, another connection is allowed only while the count
    	// is below the maximum: with a maximum of 3, two connections give true and three give
    	// false.
    	singleConnection = IPreferenceManager.getInstance().getBooleanPreference("singleConnection");
	    if(singleConnection)
	    	return false;
	    return (!singleConnection && (numConnections < maxConnections));
	}
    
    private void addConnection() {
		numConnections++;
	}

	private void removeConnection() {
		numConnections--;
	}
    
    public static boolean hasConnections()
	{
	    return numConnections > 0;
	}
    
    int getNumberConnections()
    {
    	return numConnections;
    }
    
    /**
     * getSession
     *
     * Given a dns name this will return the Session object related
     * to that dns name.
     *
     * @param dnsName dns name
     * @return the active session object from the SessionManager
     */
    public Session getSession(String dnsName)
	{
	    return (Session) all_connections.get( dnsName );
    }
    
    public Enumeration getSessions()
	{
    	return all_connections.elements();
    }
    
	/**
	 * Returns only the names whose sessions report themselves connected; closed sessions stay in
	 * the table and are skipped here.
	 */
	public ArrayList getConnectedDnsNames() {
	    ArrayList a = new ArrayList();
	
	    for (Enumeration e = all_connections.keys(); e.hasMoreElements();) {
			// get the session
			String key = (String) e.nextElement();
			Session session = (Session) all_connections.get(key);
			if (session.isConnected()) {
				a.add(key);
			}
	    }
	    return a;
	}
    
	/**
     * connect
     *
     * Creates and connects a new Session object. Returns null if a
     * connected Session for the dns name already exists or the
     * connection fails.
     *
     * @param dnsName dns name of realm to connect to
     * @param userName name of the user to log in as
     * @param password password for the connection
     * @return a pointer to the Session
     */
	public Session openSession(String dnsName, String userName, char[] password) throws IOException
	{
	    Session session;

		//if already exists
	    if ( all_connections.containsKey( dnsName ) )
		{
	    	session = (Session) all_connections.get(dnsName);
			all_connections.remove(session);
	    	if ( session.isConnected() )
			{
	    		String attach[] = {dnsName};
	    		String msg = Common.resource.getText( "splash_ALREADY_CONNECTED" );
			    fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, msg, attach);
			    return null;
			}

			session = null;
		}
		
		// An invalid new session returns null before the table or the count is touched.
		session = new Session( dnsName, userName, password);
		
		if ( !session.isValid() )
			return null;

		// The session enters the table before connect, so a failed connect leaves it stored but
		// not counted, and null is returned.
		all_connections.put(session.getDnsName(), session);
		
		// Only a successful connect raises the count and fires a CONNECTED realm event.
		if (session.connect()) {
			addConnection();
			fireRealmConnectionEvent( RealmFactory.getRealm(dnsName), dnsName, session, true, RealmConnectionEvent.CONNECTED);
            return( session );
		}
		else {
			Bug.warn("SessionManager(openSession):: newly open session, not connected");
			return null;
		}
	}

   /**
    *  Will close all the sessions in the manager hashmap... sessions
    *  with and without connection established
    */
	public void closeAllSessions()
	{
	    Bug.disconnect("SM(closeAllSessions):: using default realm event type of DISCONNECTED");
		closeAllSessions(RealmConnectionEvent.DISCONNECTED);
	}
	
	/**
	 * Disconnects every stored session, connected or not, passing eventType on; a failure is only
	 * logged and the loop goes on. The table and the count are left as they are, and this method
	 * fires no realm event itself.
	 */
	public void closeAllSessions(int eventType) 
	{
		Session sn;

	    for ( Enumeration e = all_connections.elements(); e.hasMoreElements(); ) 
		{
	    	sn = (Session) e.nextElement();
	    	try 
			{
	    		sn.disconnect(eventType);
	    	} 
			catch ( Exception ex) 
			{
	    		if ( Bug.DEBUGSESSION )
				    Bug.session( "ConnectMgr(closeAllSessions):: couldn't close session " + sn );
				if ( Bug.DEBUGWARN )
				    Bug.warn("ConnectMgr(closeAllSessions):: couldn't close session " + sn );
	    	}
		}
	}

    /**
     * closes a session closeSession.
     *
     * @param dnsName dnsName to close session for
     */
	public void closeSession(String dnsName) 
	{
	    Bug.disconnect("SM(closeSession):: using default realm event type of DISCONNECTED");
	    closeSession(dnsName, RealmConnectionEvent.DISCONNECTED);
	}
	
	public void closeSession(String dnsName, int eventType) 
	{
		Realm realm;
		
		if ( Bug.DEBUGDISCONNECT )
	    	Bug.disconnect("SessionMgr(closeSession):: dnsname=" + dnsName);

	    // An unknown name does nothing. The session stays in the table; the count drops only if it was connected.
	    if ( all_connections.containsKey( dnsName ) ) 
		{
			Session session = (Session) all_connections.get(dnsName);
			// The realm is looked up and isConnected is sampled before disconnecting, so the count
			// drops only for a session that was live.
			realm = RealmFactory.getRealm(dnsName);
			
			if ( Bug.DEBUGDISCONNECT )
				Bug.disconnect( "SessionMgr(closeSession):: before Session.closeConnection()" );

			boolean wasConnected = session.isConnected();
			session.disconnect( eventType );
			if ( wasConnected )
				removeConnection();

			// Listeners are told of the close even when the session had not been connected.
			fireRealmConnectionEvent( realm, dnsName, session, false, eventType);
		}
	}

	/**
	 * Alternate signature - caller passes in the Session
	 * instead of calling getSession
	 */
    public void closeSession(Session session) {
        Bug.disconnect("SM(closeSession):: using default realm event type of DISCONNECTED");
        closeSession(session, RealmConnectionEvent.DISCONNECTED);
    }
    
    /**
     * Same steps as the name-based form, keyed by the session's own name; a session that is not in
     * the table is only warned about.
     */
    public void closeSession(Session session, int eventType) 
	{
		Realm realm;
		
		if ( Bug.DEBUGDISCONNECT )
	    	Bug.disconnect("SessionMgr(closeSession):: dnsname=" + session.getDnsName());

	    if ( all_connections.containsKey( session.getDnsName() ) ) 
		{
			realm = RealmFactory.getRealm(session.getDnsName());
			boolean wasConnected = session.isConnected();
			session.disconnect( eventType );
			if ( wasConnected )
				removeConnection();
			
			if ( session != null )
			    fireRealmConnectionEvent( realm, session.getDnsName(), session, false, eventType);
			else
			    fireRealmConnectionEvent( realm, null, session, false, eventType);
		}
		else {
			if ( Bug.DEBUGWARN )
		    	Bug.warn("SessionMgr(closeSession) attempting to close a session " 
		    			+ session.getDnsName()
		    			+ " which isn't in the managers hashtable");
		}
	}

    /**
     * handleHeaderAndTrailer.
     *
     * @param message
     * @return a String with header and trailer removed
     */
    static String handleHeaderAndTrailer(String message)
	{
		// Keeps the text after the first <Gx> and before the last </Gx>. A missing header means
		// starting at 0, and a missing trailer means ending at the length. So xx<Gx>abc</Gx>yy
		// gives abc, and plain abc comes back unchanged. If the last </Gx> starts before the first
		// <Gx> ends, substring throws.
		int headerStart = message.indexOf( SOCKET_HEADER_STR );
		int trailerEnd = -1;

		headerStart = (headerStart == -1) ? 0 : headerStart+SOCKET_HEADER_STR.length();

		trailerEnd  =  message.lastIndexOf( SOCKET_TRAILER_STR);
		trailerEnd  =  (trailerEnd == -1) ? message.length() : trailerEnd;

		return (message.substring( headerStart, trailerEnd ));
    }


    /**
     * SessionManager class.
     *
     * Private constructor. Used only by the Singleton getInstance method.
     */
    private SessionManager()
	{
	    all_connections = new Hashtable(89);
		listenerList = new EventListenerList();
		
		System.currentTimeMillis();
		
 		// The five connection preferences are read before Connection.properties is loaded and
 		// written back afterwards, so the values held beforehand override the file's. If
 		// numConnectAttempts cannot be read, both numeric settings keep 10 and 30; if only
 		// autoDisconnectMinutes fails, it keeps 30.
 		boolean defaultSingleConnection = IPreferenceManager.getInstance().getBooleanPreference("singleConnection");
 		boolean defaultAutoReConnection = IPreferenceManager.getInstance().getBooleanPreference("enableAutoReconnection");
 		boolean defaultAutoDisconnection = IPreferenceManager.getInstance().getBooleanPreference("enableAutoDisconnection");
 		int defaultNumberAttempts = 10;
 		int autoDisconnectMinutes = 30;
 		try {
	 		defaultNumberAttempts = IPreferenceManager.getInstance().getIntPreference("numConnectAttempts");
	 		autoDisconnectMinutes = IPreferenceManager.getInstance().getIntPreference("autoDisconnectMinutes");	   
	 	} 
		catch(Exception e) {}
	 	
 		// The resource is opened twice, once to load as properties and once as defaults, because
 		// each load reads its stream through.
 		InputStream in = getClass().getResourceAsStream("Connection.properties");
 		IPreferenceManager.getInstance().loadPropertiesFile(in);

 		InputStream inDefaults = getClass().getResourceAsStream("Connection.properties");
 		IPreferenceManager.getInstance().loadDefaultProperties(inDefaults);
		
		IPreferenceManager.getInstance().setPreference("singleConnection", new Boolean(defaultSingleConnection));
		IPreferenceManager.getInstance().setPreference("enableAutoReconnection", new Boolean(defaultAutoReConnection));
		IPreferenceManager.getInstance().setPreference("enableAutoDisconnection", new Boolean(defaultAutoDisconnection));
		IPreferenceManager.getInstance().setPreference("numConnectAttempts", new Integer(defaultNumberAttempts));
		IPreferenceManager.getInstance().setPreference("autoDisconnectMinutes", new Integer(autoDisconnectMinutes));
	    
	 	try {
		    // A failure here leaves maxConnections at its previous value, which on first
		    // construction is 0.
		    singleConnection = IPreferenceManager.getInstance().getBooleanPreference("singleConnection");
		    maxConnections = IPreferenceManager.getInstance().getIntPreference("maximumRealmConnections");
	 	} 
		catch (Exception e) {
		    Bug.stackTrace(e);
		}
	 	
		if(Bug.DEBUGINFO){
	 	Bug.info("Allow Multiple Connection: "+(!singleConnection));
	 	Bug.info("Maximum Allowed Connection: "+maxConnections);
	}
    }
	
	/**
	 * Registration is synchronized; the fire methods iterate the array EventListenerList hands
	 * out, which add and remove replace rather than edit.
	 */
	public synchronized void addRealmConnectionListener( RealmConnectionListener listener )
	{
    	listenerList.add(RealmConnectionListener.class, listener);
	}

	public synchronized void removeRealmConnectionListener( RealmConnectionListener listener )
	{
    	listenerList.remove(RealmConnectionListener.class, listener);
	}

    void fireRealmConnectionEvent( Realm realm, String dnsName, Session session, boolean isConnected, int eventType )
    {
	  if ( (Bug.DEBUGCONNECTION) && ( isConnected ) )
	      Bug.connection( "SessionMgr(fireRealmConnectionEvent):: " 
			      + realm + ", " + isConnected );

	  if ( (Bug.DEBUGDISCONNECT) && ( !isConnected ) )
	      Bug.disconnect( "SessionMgr(fireRealmConnectionEvent):: " 
			      + realm + ", " + isConnected );

	  fireRealmConnectionEvent( new RealmConnectionEvent(this, realm, dnsName, session, isConnected, eventType) );
	}

    /**
     * Takes the DNS name from the session, so session must not be null.
     */
    void fireRealmConnectionEvent( Realm realm, Session session, boolean isConnected, int eventType)
	{
	  if ( (Bug.DEBUGCONNECTION) && ( isConnected ) )
	      Bug.connection( "SessionMgr(fireRealmConnectionEvent):: " 
			      + realm + ", " + isConnected );

	  if ( (Bug.DEBUGDISCONNECT) && ( !isConnected ) )
	      Bug.disconnect( "SessionMgr(fireRealmConnectionEvent):: " 
			      + realm + ", " + isConnected );

	  fireRealmConnectionEvent( new RealmConnectionEvent(this, realm, session.getDnsName(), session, isConnected, eventType) );
	}

    /**
     * Walks the listener array backwards in class and listener pairs, so the most recently added
     * realm listener is told first, and status listeners in the same list are skipped by the class
     * check.
     */
    void fireRealmConnectionEvent( RealmConnectionEvent realmConnectionEvent )
	{
	    if ( realmConnectionEvent == null )
		return;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2)
		{
      		if (listeners[i] == RealmConnectionListener.class) 
			{
    	  		((RealmConnectionListener)listeners[i+1]).realmConnectionChanged(realmConnectionEvent);
      		}
    	}
    }


    /**
     * StatusUpdateEvent firing utility. 
     *
     * This is a convenience method available to all listeners
     *
     */
    public void fireStatusUpdateEvent(int majorCode, String msg)
	{
		// Each status form notifies only StatusUpdateListener entries, newest first, on the
		// calling thread.
		StatusUpdateEvent statusEvent = new StatusUpdateEvent(this, majorCode, msg);
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length-2; i>=0; i-=2)
		{
      		if (listeners[i] == StatusUpdateListener.class) 
      			((StatusUpdateListener)listeners[i+1]).updateStatus(statusEvent);
    	}
    }

    /**
     * StatusUpdateEvent firing utility. 
     *
     * This is a convenience method available to all listeners
     *
     */
    public void fireStatusUpdateEvent(int majorCode, String msg, String attachMessage[])
	{
		// attachMessage travels with the event; openSession uses it to carry the DNS name.
		StatusUpdateEvent statusEvent = new StatusUpdateEvent(this, majorCode, msg, attachMessage);
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length-2; i>=0; i-=2)
		{
      		if (listeners[i] == StatusUpdateListener.class) 
      			((StatusUpdateListener)listeners[i+1]).updateStatus(statusEvent);
    	}
    }

    public void fireStatusUpdateEvent(StatusUpdateEvent statusEvent)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length-2; i>=0; i-=2)
		{
      		if (listeners[i] == StatusUpdateListener.class) 
      			((StatusUpdateListener)listeners[i+1]).updateStatus(statusEvent);
    	}
    }

	public synchronized void addStatusUpdateListener( StatusUpdateListener listener )
	{
        if(Bug.DEBUGINITHANG) Bug.inithang("AddStatusUpdateListener to session manager ");
    	listenerList.add(StatusUpdateListener.class, listener);
	}

	public synchronized void removeStatusUpdateListener( StatusUpdateListener listener )
	{
    	listenerList.remove(StatusUpdateListener.class, listener);
	}
	
	public String displaySessionState() {
		Session session;
		// Concatenates each stored session's paramString in Hashtable enumeration order, which is
		// not defined.
		Enumeration e = all_connections.elements();
		StringBuffer buf = new StringBuffer();
		
		while (e.hasMoreElements()) {
			session = ((Session) e.nextElement());
			buf.append(session.paramString());
		}
		return buf.toString();
	}
}
