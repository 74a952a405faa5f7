package cysalio.be.command;

import cysalio.be.Common;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.be.objects.user.UserFactory;
import cysalio.brand.Brander;
import cysalio.util.Bug;
import cysalio.util.IPAddress;
import cysalio.util.IPreferenceManager;
import cysalio.util.Version;
import cysalio.util.event.RealmConnectionEvent;
import cysalio.util.event.RealmStateChangedEvent;
import cysalio.util.event.RealmStateChangedListener;
import cysalio.util.event.StatusUpdateEvent;
import cysalio.util.event.StatusUpdateListener;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 *  Establishes and defines a session to the session manager.
 * It has a realmname, a dnsname, and an ipaddress all referring
 * to the backend that this session belongs to.  These three
 * attributes are used to refer to the backend by the passed to
 * the manager as well as passed by the manager. The session has
 * a command socket for sending cmds and a event socket for receiving
 * and processing/firing events. The session registers its key with
 * the slate. It has the role, role list, and the user name.
 */

public class Session implements Serializable {
    static int SOCKET_OPEN_FAILED = -301;
    static int SOCKET_COULDNT_WRITE = -302;
    static int SOCKET_IO_EXCEPTION = -303;
    static int SOCKET_KEEP_ALIVE_FAILED = -304;
    static int SOCKET_SET_TIMEOUT_FAILED = -305;
    static int SOCKET_THREAD_INTERRUPT = -306;
    static int LOGIN_NAME_OR_PASSWD = -307;
    static int LOGIN_COMMAND_REPLY_NULL = -308;

    private int error = -1;
    private static SessionManager session_manager = SessionManager.getInstance();
    static final int SOCKET_TIMEOUT_MS = 150000; // 2.5 min
    static final int POLL_TIMEOUT_MS = 300000;  // 5 min
    static final int SOCKET_TIMEOUT_INC = 100;
    static final int INVALID_PORT = -2;  // any valid port number will never be -2
    static final int STATE_CONNECTED = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_DISCONNECTING = 2;
    static final int STATE_DISCONNECTED = 3;

    public int session_state = STATE_DISCONNECTED;  //state following the new algorithm
    private String be_version = null;         //backend version
    private CommandUtil cmdutil = null;
    private CommandSocketClient command_socket = null;
    private EventSocketClient event_socket = null;
    /**
     * Held per Session; each connect sets it from its own slate's answer.
     */
    private int event_port = INVALID_PORT;
    private GSemaphore one_command_at_a_time_semaphore = new GSemaphore(1L);
    private String realm_address;  //The name assigned to the network address
    private String user;           // user's name
    private char[] password;
    private InetAddress inetaddress = null;
    private IPAddress ipaddress = null;
    private String dnsname = null;
    private String realmname;
    private String realm_state = "UNKNOWN";
    private String role;           // the role description
    private ArrayList role_list;    //The list of role(s)
    private boolean registered = false;
    private boolean unregistering = false;  // while disconnect unregisters, still connected
    private boolean command_connected = false;
    private boolean event_connected = false;
    private EventListenerList listenerList;
    private String client_key;
    private SocketTimer timer;
    private int retries = 0;
    private static Brander brander = null;
    private boolean secureConnection = false;


       /**
        *
        * @param realm_address  The eighter an hostname or an ipaddress of the socket server
        * @param user          The user's name (not the role)
        * @param password      The password for authorization
        * possibly ensure 3 params are valid*/
    public Session(String realm_address,  String user,  char[] password) {
        this.realm_address = realm_address;
        this.user = user;  //current user's name
        this.password = password;
        configureIpAddress();
        this.listenerList = new EventListenerList();
        // One Brander instance is shared by all sessions and is fetched on first construction.
        if (brander == null)
            brander = Brander.getInstance();
    }


    /**
     * False when the address could not be resolved at construction or through changeIP.
     */
    boolean isValid() {
      if (inetaddress == null)
          return false;
      else
          return true;
    }

    void setBackendVersion(String be_version) {
        this.be_version = be_version;
    }


    /**
     * Returns the backend version number, used to determine supported commands/windows
     * @return The backend version number, used to determine supported commands/windows
     */

    public String getBackendVersion() {
        // "0" until a login reply has set the version.
        if(be_version == null)
            return "0";
        else
            return be_version;
    }

    /* Returns true if this session has been registered with the backend. */
    public boolean isRegistered() {
        return registered;
    }

    /* Returns true is the commad socket is connected */
    boolean isCommandConnected() {
        return command_connected;
    }

    /* Returns true is the event socket is connected */
    boolean isEventConnected() {
        return event_connected;
    }

    public Realm getRealm() {
        return RealmFactory.getRealm(dnsname);
    }

    public String getRealmName() {
        return realmname;
    }

    public void setRealmName(String realmname ) {
        this.realmname = realmname;
    }

    public String getClientKey() {
        return client_key;
    }

    /**
     * Only the seven listed state names are stored; any other value leaves realm_state as it was,
     * so no event fires and the IN_SVC check below sees no change.
     */
    public void setRealmState(String realm_state) {
        String previous_state = this.realm_state;
        if(previous_state==realm_state) return;

        if(realm_state.equals("IN_SVC") ||  realm_state.equals("REALM_UNDEFINED") ||
                realm_state.equals("DB_UNAVAILABLE") || realm_state.equals("MV_UNAVAILABLE") ||
                realm_state.equals("TERMINATING") || realm_state.equals("NOT_READY") || realm_state.equals("INITIALIZING")) {
            this.realm_state = realm_state;
        }
        if(Bug.DEBUGINITHANG) Bug.inithang( "setRealmState: "+previous_state+ ", new="+this.realm_state);

        // fire only in different state
        if(!previous_state.equals(this.realm_state)) {
            Bug.inithang("Fire a realm state changed event");
            fireRealmStateChangedEvent(previous_state, this.realm_state);
        }

        // if state was IN_SVC, I need to close the session
        // the connection will initiate an auto reconnect
        if ("IN_SVC".equals(previous_state) && !"IN_SVC".equals(this.realm_state)) {
            if (Bug.DEBUGWARN) Bug.warn("Session(setRealmState) <"+ getRealmName() +">:: state was IN_SVC and now is "+realm_state+", need to disconnect");
            unexpectedSocketClose();
        }
    }


    public String getRealmState() {
        return realm_state;
    }

    public String getUserName() { return user; }

    public String getUserRole() { return role; }


    public ArrayList getRoleList() { return role_list; }

    public char[] getPassword() {    return password; }

    public void setPassword(char[] password) {
        this.password = password;
    }

    public void unexpectedSocketClose() {
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unexpectedSocketClose) <"+ getRealmName() +">:: top, session_state="+ session_state);
        boolean was_connected = false;
        // Read before closeSession, so the reconnect decision reflects the state at the moment the
        // socket dropped rather than whatever closing leaves behind.
        if (session_state == STATE_CONNECTED ) was_connected = true;
        // Returning here keeps a second close, or a close during an explicit disconnect, from
        // closing twice or starting another reconnector.
        if (session_state == STATE_DISCONNECTING || session_state == STATE_DISCONNECTED || unregistering) {
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unexpectedSocketClose) <"+ getRealmName() +">:: session already disconnecting, return");
            return;
        }
        if (session_state == STATE_CONNECTING && Bug.DEBUGDISCONNECT) Bug.connection("Session(unexepectedSocketClose) <"+ getRealmName() +">:: SESSION IS CONNECTING");

        // close the session, then possibly start an autoreconnector
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unexpectedSocketClose) <"+ getRealmName() +">:: close the session");
        SessionManager.getInstance().closeSession(this,RealmConnectionEvent.UNEXPECTED_DISCONNECT);


        //only want to start reconnector if was fully conencted (session_state is STATE_CONNECTED meaning register succeeded
        if (was_connected) {
            // disconnect sets command_socket to null, so a fresh client is built for the
            // reconnector to probe with.
            if (command_socket == null) {
                command_socket = new CommandSocketClient(this, timer);
            }

            if(Common.up.getBooleanPreference("enableAutoReconnection")) {
              AutoReconnector reconnector = new AutoReconnector(this, command_socket);
              Thread thread = new Thread(reconnector);
              if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unexpectedSocketClose) <"+ getRealmName() +">:: start auto-reconnect");
              if (Bug.DEBUGCONNECTION) Bug.connection("Session(unexpectedSocketClose) <"+ getRealmName() +">:: start auto-reconnect");
              thread.start();
            }
        }
        else {
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Sesison(unexpectedSocketClose):: Session not fully established, AutoReconnector not started, session_state="+ session_state);
        }
    }



    public void changeIP(String ipaddress) {
        try {
            // On failure dnsname falls back to realm_address rather than the address passed in.
            // The ipaddress field is not updated on either path.
            inetaddress = InetAddress.getByName(ipaddress);
            dnsname = inetaddress.getHostName();
        } catch (UnknownHostException ex) {
            Bug.warn("Session(configureIpAddress):: cannot get hostname from IPaddress " + realm_address);
            Bug.stackTrace(ex);
            dnsname = realm_address;
            inetaddress = null;
        }
    }


    /**
     * Resolves the given address and fires a realm connection event
     * (not connected) for the realm found under that hostname.
     */

    public void disconnectAndReconnect(String ipaddress, String reconnect_username) {
        try {
            String hostname = InetAddress.getByName(ipaddress).getHostName();
            Realm realm = RealmFactory.getRealm(hostname);
            session_manager.fireRealmConnectionEvent(realm, hostname, this, false, RealmConnectionEvent.CONNECTED );
            if (Bug.DEBUGDISCONNECT) Bug.disconnect( "Session(disconnect) <"+ getRealmName() +">:: end");
        } catch (UnknownHostException ex) {
            Bug.warn("Session(configureIpAddress):: cannot get hostname from IPaddress " + ipaddress );
            Bug.stackTrace(ex);
            dnsname = realm_address;
            inetaddress = null;
        }
    }


    // start socket to backend server
    // check the reply, if not successful, close the socket
    // register with the backend server
    // start the event listen socket.

    public synchronized boolean connect() {
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++ start of connect() process, session_state="+ session_state);
        // Reset so a code left over from an earlier attempt is never reported. If sendLogin fails
        // before any reply arrives, the else branch reports this -1.
        error = -1;

        // create a unique key for this Gui
        // attach it to the login session
        // and use it to Unregister
        client_key = new Long(System.currentTimeMillis()).toString();
        Realm realm = RealmFactory.getRealm(dnsname);
        timer = new SocketTimer(this);

        if (!openCommandClient()) {
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect) <"+ getRealmName() +">:: open command client failed");
            if (Bug.DEBUGWARN) Bug.warn("failed to open command socket for " + getRealmName()  );
            String args[] = { getDnsName() };
            String msg = Common.resource.getText("statusUpdate_CONNECTION_FAILED");
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, msg, args);
            return false;
        }

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++command client now open, session_state="+ session_state);

        // Seconds to milliseconds, for example 20 becomes 20000.
        int login_timeout = Common.up.getIntPreference("loginTimeoutSeconds")*1000;

        // sendLogin leaves session_state at STATE_CONNECTED on success. register and
        // processEventPort refuse to run in DISCONNECTING or DISCONNECTED, so they depend on that.
        if (!sendLogin(login_timeout)){
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect) <"+ getRealmName() +">:: sendlogin failed, error="+error+", session_state="+ session_state);
            // Each known backend error number is mapped to its own message key; any other value
            // falls through to the generic LOGIN_FAILED text with the number shown.
            if (error == 0) {  //login failed
               fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, Common.error_resource.getText("login_INVALID_USER_PASSWORD"), null);
            }
            else if (error == 794) {
                if (realm != null && realm.getProtocolVersion() != null) {
                    String args[] = { realm.getProtocolVersion(), Version.getProtocolVersion() };
                    fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, Common.error_resource.getText("login_INVALID_VERSION"), args);
                }
                else {
                    // blank strings instead of the word "null"
                    String args[] = { "", "" };
                    fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, Common.error_resource.getText("login_INVALID_VERSION2"), args);
                }
            }

            else if (error == 807) {
               int numConns = Common.up.getIntPreference("maxClientConnections");
               String msg = null;
               String args[] = { new Integer(numConns).toString() };
               if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())){
                   msg = MessageFormat.format(Common.error_resource.getText("login_MAX_CONNECTIONS_EXCEEDED_GUI_ONLY"), args);
               }
               else {
                   msg = MessageFormat.format(Common.error_resource.getText("login_MAX_CONNECTIONS_EXCEEDED"), args);
               }
               // The message is already formatted with the connection count, so no args are
               // passed.
               fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED,msg, null);
            }
            else if (error == 815) {
               fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, Common.error_resource.getText("login_INSUFFICIENT_MEMORY"), null);
            } else if (error == -5555555) {
               fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, Common.error_resource.getText("login_SYSTEM_NOT_READY"), null);
            } else if (error == LOGIN_COMMAND_REPLY_NULL) {
              if (Bug.DEBUGWARN) Bug.warn("connect() error: " + error + " command reply is null, realm " + getRealmName());
              String args[] = { getDnsName() };
              // since the reply is null, handle connection issue
              String msg = Common.resource.getText("statusUpdate_LOGIN_REPLY_NULL");
              fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, msg, args);
            }
            else {
                if (Bug.DEBUGWARN) Bug.warn("connect() error: " + error + " no message provided, realm " + getRealmName());
                String args[] = { getDnsName(), String.valueOf(error) };
                String msg = Common.resource.getText("statusUpdate_LOGIN_FAILED");
                fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, msg, args);
            }

            // Every failure after the command socket has opened goes through closeSession, so no
            // half-open session is left behind.
            SessionManager.getInstance().closeSession(this) ;
            return false;
        }

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++login successful, session_state="+ session_state);
        String args[] = { getDnsName() };
        String msg = Common.resource.getText("statusUpdate_LOGIN_SUCCESSFUL");
        fireStatusUpdateEvent(StatusUpdateEvent.CONNECTING, msg, args);
         // get user role
        CommandReply reply = UserFactory.getUserRole(this);
        if (!reply.isSuccessful()) {
            // 1536 is reported as system not ready; processEventPortReply treats the same number
            // as realm state NOT_READY.
            if (reply.getErrorNumber() == 1536) {
                msg = Common.resource.getText("statusUpdate_SYSTEM_NOT_READY");
                fireStatusUpdateEvent(StatusUpdateEvent.REGISTRATION_FAILED, msg);
            }
            else {
                String args2[] = { user };
                msg = Common.resource.getText("statusUpdate_USER_ROLE_ACL_FAILED");
                fireStatusUpdateEvent(StatusUpdateEvent.REGISTRATION_FAILED, msg, args2);
            }
            SessionManager.getInstance().closeSession(this);
            return false;
        }

        Bug.inithang("Session(connect):: after user role retrieved");
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++user's role retrieved, session_state="+ session_state);

        // extract role from role reply
        role = UserFactory.processUserRole(reply);
        if (Bug.DEBUGINITHANG) Bug.inithang("Session(connect) <"+ getRealmName() +">:: after process user role: " + role);

        // get user role list
        reply = UserFactory.userRole(this);
        if ( reply == null ||  !reply.isSuccessful()) {
            String args2[] = { user };
            msg = Common.resource.getText("statusUpdate_USER_ROLE_ACL_FAILED");
            fireStatusUpdateEvent(StatusUpdateEvent.REGISTRATION_FAILED, msg, args2);
            SessionManager.getInstance().closeSession(this);
            return false;
        }

        Bug.connection("Session(connect):: ++user role list retrieved");

        role_list = UserFactory.processUserCommandList(reply);
        if (Bug.DEBUGINFO) {
            Bug.info("\tUser Role: " + role+"\n\tAvaliable Commands: "+role_list.size());
        }
        Bug.inithang("Session(connect):: after get role list");
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect) <"+ getRealmName() +">:: role list size=" + role_list.size());

        // The order matters: the slate must know the guiKey through register before it is asked
        // for the event port, and the event socket is opened only after that.
        boolean b = register();  // actually register session with event manager (slate) enables the event socket
        if (b == false) {
            msg = Common.resource.getText("statusUpdate_REGISTRATION_FAILED");
            // args still holds the dnsname set up after login.
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTING, msg, args);
            SessionManager.getInstance().closeSession(this);
            return false;
        }

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++registration complete, session_state="+ session_state);
        event_port = processEventPort();
        if (event_port == INVALID_PORT) {
            msg = Common.resource.getText("statusUpdate_REGISTRATION_FAILED");
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTING, msg, args);
            SessionManager.getInstance().closeSession(this);
            return false;
        }
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++event port retrieved, session_state="+ session_state);
        event_socket = new EventSocketClient(this, timer);
        if (event_socket == null) {
            return false;
        }

        try {
            // Set before start so the flag is already true once the event thread is running.
            event_connected = true;
            event_socket.start(); // start calls run (), so we go to EventClient
        } catch (Exception ex) {
            if (Bug.DEBUGWARN) Bug.warn("Session(connect) <"+ getRealmName() +">:: exception");
            Bug.stackTrace(ex);
            SessionManager.getInstance().closeSession(this);
            return false;
        }

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++event socket created, session_state="+ session_state);
        // Set only after the event socket has started; unexpectedSocketClose starts a reconnector
        // only from this state.
        session_state = STATE_CONNECTED;  /* exit connect() */

        // Each connect builds a new timer, which is started only once the session is fully
        // connected.
        if(timer != null) timer.start();
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect):: ++timer started, session_state="+ session_state);
        Bug.connection("Session(connect):: ++realm retrieved");
        session_manager.fireRealmConnectionEvent(realm, dnsname, this, true, RealmConnectionEvent.CONNECTED );
        msg = Common.resource.getText("statusUpdate_CONNECTION_SUCCESSFUL");
        fireStatusUpdateEvent(StatusUpdateEvent.CONNECTING, msg, args);

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(connect) <"+ getRealmName() +">:: session has connected");

        // AutoDisconnecter is a single shared instance, and it is started again on every
        // successful connect.
        if(Common.up.getBooleanPreference("showAutoDisconnection")) {
            // initialze AutoDisconnecter if not initialized (singleton)
            AutoDisconnecter ad = AutoDisconnecter.getInstance();
            // start AutoDisconnecter timer
            ad.start();
        }
        return true;
    }


    /**
     *  Retrieve the event port number for creating the event socket
     */
    int getEventPort() { return this.event_port; }

    /**
     *   Sends a login command to the backend server via the socket
     *   client given. This overlaods the one below to accept a timeout
     *   value as input.  This version uses the auto-reconnect login
     *   timeout preference as its timeout.
     */
    public synchronized boolean sendLogin() {
        // The no-argument form uses the auto-reconnect timeout preference, while connect passes
        // loginTimeoutSeconds. Seconds become milliseconds, so 30 gives 30000.
        int timeout = Common.up.getIntPreference("autoReconnectLoginTimeoutSeconds")*1000;
        return sendLogin(timeout);
    }
    /**
     * This method literally just creates a request and sends it.
     * Failure means that we have a serious issue with the proposed
     * existing session.... etc. so bail...
     * @param timeout The number of milliseconds to wait for the connection to complete.
     */

    public synchronized boolean sendLogin(int timeout) {
        // CONNECTING from here on, so an unexpected close during login shuts the session without
        // starting a reconnector.
        session_state = STATE_CONNECTING;
        CommandReply cmdreply = new CommandReply();

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: login to system, timeout: " + timeout);
        CommandRequest cmdreq =  new CommandRequest();
        cmdreq.setObjectName("xxxx");
        cmdreq.setActionName("login");
        cmdreq.setPassword(new String(password));
        cmdreq.setUserName(user);
        cmdreq.setInitiator("User");
        Realm realm = getRealm();
        if(realm!= null) {
            // The client type is sent only when the realm's protocol version passes validation
            // against ISERVER_VERSION.
            if(Version.validateVersion(realm.getProtocolVersion(), Version.ISERVER_VERSION)) {
                cmdreq.setClientType("StorControlGui");
            }
        }
        else {
            Bug.warn("realm is null client type not added to command");
        }
        cmdreq.addAttr("StorControlVersion", Version.getProtocolVersion());
        cmdreq.addAttr("guiKey", getClientKey());
        if (Bug.DEBUGSESSION) Bug.session("Session(sendLogin) <"+ getRealmName() +">:: name set to " + user);

        // error is not set on this path, so connect reports whatever value it had before.
        if(!isCommandClientOpen()) {
            cmdreply.setFailure();
            cmdreply.setErrorMessage("Unable to connect to server " + dnsname);
            if (Bug.DEBUGWARN) Bug.warn("Session(sendLogin) <"+ getRealmName() +">:: Unable to connect to server " + dnsname);
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: client not open, connection failed, return");
            session_state = STATE_DISCONNECTED;
            return false;
        }

        // this is actually constructed before connect, so this create won't be executed
        if (command_socket == null) {
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: create csSockentClient, SHOULDN't GET HERE");
            command_socket = new CommandSocketClient(this, timer);
        }
        else {
            Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: command socket exists");
        }

        // Marks the command side connected whenever a client object exists, before any reply has
        // arrived.
        if (command_socket != null)
            command_connected = true;

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: session isn't connected, but socket is now open");

        if (cmdutil == null) cmdutil = new CommandUtil();
        Bug.connection("-------- ------------------ --------");
        Bug.connection("-------- Login Using Socket --------");
        Bug.connection("-------- ------------------ --------");
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: before send command request to socket");
        // This call blocks for up to timeout milliseconds and can return null.
        CommandReply reply = command_socket.sendCommandRequest(cmdreq, timeout);
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: AFTER send command request to socket");

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: before waiting on cmdReply or timeout::");
        CommandReply cmdReply = reply;

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: AFTER while waiting on cmdReply or timeout: cmdReply="+cmdReply+"\n "+
                        "SOCKET_TIMEOUT_MS="+SOCKET_TIMEOUT_MS+"\n\tcommand_connected="+ command_connected);
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) before get version from command reply: reply="+ reply);


        // this can be null, exit if necessary
        if (cmdReply == null) {
            Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: CommandSocketClient issue, return false");
            session_state = STATE_DISCONNECTED;
            // Lets connect show the reply-null message instead of the generic failure.
            error = LOGIN_COMMAND_REPLY_NULL;
            return false;
        }

        if(!cmdReply.isSuccessful()) {
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: send command request failed with "+cmdReply.getErrorNumber());
            // Copies the backend's error number so connect can choose the user message.
            error = cmdReply.getErrorNumber();
            session_state = STATE_DISCONNECTED;
            return false;
        }

        be_version = cmdReply.getAttrValue("StorControlVersion");
        // An empty version attribute falls back to Version.BE_VERSION; register relies on
        // be_version to decide which attributes to send.
        if (be_version.length() <= 0)
            be_version = Version.BE_VERSION;
        if (Bug.DEBUGINFO) {
            Bug.info("Protocal Version: "+be_version);
        }
        if (cmdReply == null) Bug.connection("Session(sendLogin) <"+ getRealmName() +">:: cmdReply is null at end");
        session_state = STATE_CONNECTED;  /* exit sendLogin() */
        return true;
    }
    /**
     * Sends a command request over the command socket, one command
     * at a time. Returns null if the session is disconnecting or
     * disconnected, and a failure reply if the command socket is
     * not open.
     */

        public CommandReply sendCommand(CommandRequest req) {

        Bug.connection("Session(sendCommand):: top");
        // Returns null rather than a failure reply, so callers must handle a null result while a
        // disconnect is in progress.
        if (session_state == STATE_DISCONNECTING || session_state == STATE_DISCONNECTED) {
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(sendCommand) <"+ getRealmName() +">:: session is disconnecting, cannot send command" );
            return null;
        }

        try {
            // The semaphore has a single permit, so only one request is on the command socket at a
            // time.
            one_command_at_a_time_semaphore.acquire();
        } catch (Exception ex) {
            Bug.stackTrace(ex);
        }

        req.setUserName(user);
        req.setInitiator("User");
        String guiid = getClientKey();
        if (guiid == null) {
            // Before the first connect there is no client key, so an empty guiid is sent.
            req.addAttr( "guiid", "");
        }
        else {
            req.addAttr("guiid", guiid);
        }

        if (Bug.DEBUGSESSION) Bug.session("Session(sendCommand) <"+ getRealmName() +">:: user name set to " + user);
        if (Bug.DEBUGCONNECTION) Bug.connection("sendCommand("+getRealm()+"): " + MOFactory.commandToString(req) + ", realm "+getRealmName());

        /* Set a default timeout that any MV action should be able to complete within.
         * For a performance display it often takes longer, so give it a bit more time */
        int t_o=SOCKET_TIMEOUT_MS;
        if(req.getObjectName().equals("performance") && req.getActionName().equals("display"))
            t_o=POLL_TIMEOUT_MS;


        CommandReply cmdReply = new CommandReply();
        if(!isCommandClientOpen()) {
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendCommand) <"+ getRealmName() +">:: connection isn't open");
            cmdReply.setFailure();
            String args[] = {dnsname};
            cmdReply.setErrorMessage(MessageFormat.format(Common.resource.getText("login_CONNECTION_SERVER_FAILED"), args));
            // Every early return has to release the permit, or the next sendCommand would block
            // forever.
            cmdReply.setErrorNumber(-281);
            if (Bug.DEBUGWARN) Bug.warn("CommandSesion(sendCommand) <"+ getRealmName() +">:: Unable to connect to server " + dnsname);
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendCommand) <"+ getRealmName() +">:: return error -281");
            one_command_at_a_time_semaphore.release();
            return cmdReply;
        }

        if (cmdutil == null) cmdutil = new CommandUtil();

        if (Bug.DEBUGCONNECTION) Bug.connection("Session(sendCommand) <"+ getRealmName() +":: using socket"  );
        if (command_socket == null)
            command_socket = new CommandSocketClient(this, timer);
        CommandReply reply = command_socket.sendCommandRequest(req);
        one_command_at_a_time_semaphore.release();
        return reply;

    }
    /*
     * @param str    The XML version of the CommandReply
     * @return cmdreply
     *
     * Generate a CommandReply from the XML in the input
     * */
    CommandReply commandCompleted(String str) {
        // cmdutil is created lazily by sendLogin or sendCommand; this needs one of them to have
        // run first.
        return cmdutil.stringToCmdReply(str);
    }



    public String getDnsName() {
        return dnsname;
    }


    public ArrayList getRoleCommandList() {
        return role_list;
    }

    public synchronized void disconnect() {
        disconnect(RealmConnectionEvent.DISCONNECTED);
    }


    public synchronized void disconnect(int reason) {
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(disconnect) <"+ getRealmName() +">:: top");

        if (session_state == STATE_DISCONNECTING || session_state == STATE_DISCONNECTED || unregistering) {
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(disconnect) <"+ getRealmName() +">:: session already disconnecting, return");
            return;
        }

        if (session_state == STATE_CONNECTING && Bug.DEBUGCONNECTION)  Bug.connection("Attempting to disconnect "+ getRealmName() +" when session is in CONNECTING state");

        // before closing sockets unregister session or slate will never know if
        // connections getting closed. It is sent while still connected (and before the timer the
        // command socket resets is cancelled); meanwhile a nested disconnect or
        // unexpectedSocketClose returns at once.
        unregistering = true;
        unregister();
        unregistering = false;
        // Set before any cleanup, so a nested disconnect or unexpectedSocketClose returns at once.
        session_state = STATE_DISCONNECTING;
        timer.cancel();
        timer = null;
        // Frees the permit, when a command holds it, so a thread waiting in sendCommand is not
        // left blocked after the sockets close; a free permit is not added to.
        synchronized (one_command_at_a_time_semaphore) {
            if (one_command_at_a_time_semaphore.initial_permites < 1)
                one_command_at_a_time_semaphore.release();
        }
        if (event_socket != null) {
            event_connected = false;
            event_socket.closeSocket();
            event_socket = null;
        }
        if (command_socket != null) {
            command_connected = false;
            command_socket.closeSocket();
            command_socket = null;
        }

        // Set to DISCONNECTED before the event fires, so listeners already see isConnected() as
        // false.
        session_state = STATE_DISCONNECTED;
        Realm realm = RealmFactory.getRealm(dnsname);
        session_manager.fireRealmConnectionEvent(realm, dnsname, this, false, reason);
        if (Bug.DEBUGDISCONNECT) Bug.disconnect( "Session(disconnect) <"+ getRealmName() +">:: end");
    }

    public boolean isConnected() {
        return session_state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return (session_state == STATE_CONNECTING);
    }
    /**
     * This method gets the server's port number for event information
     * by sending a getEventPort request to the slate.
     * Returns INVALID_PORT if the session is disconnecting or the
     * request fails.
     */
    private int processEventPort() {
        int port = INVALID_PORT;

        if (session_state == STATE_DISCONNECTING || session_state == STATE_DISCONNECTED) {
            return port;
        }

        CommandRequest cmdreq = new CommandRequest();

        cmdreq.setObjectName("ievent");
        cmdreq.setActionName("getEventPort");
        Bug.inithang("Session(getEventPort):: send command request to slate");
        CommandReply cmdreply =  MOFactory.sendInternalCmdRequest(this, cmdreq);
        Bug.inithang("Session(getEventPort):: get command reply from slate");

        port = processEventPortReply(cmdreply);
        return port;
    }

    /**
     * Expects the first reply attribute to map through MOFactory.getKey to "eventPort", matched
     * case-insensitively. Any other key, or a missing value, yields INVALID_PORT.
     */
    private int processEventPortReply(CommandReply cmdreply) {

        int port = INVALID_PORT;

        if (cmdreply == null) {
            Bug.warn("Session(getEventPort) <"+ getRealmName() +":: CommandReply is null, returning INVALID_PORT");
            return port;
        }

        if (!cmdreply.isSuccessful()) {
            Bug.warn("Session(getEventPort) <"+ getRealmName() +">:: failed");
            if (cmdreply.getErrorNumber() == 1536 ) {
                setRealmState("NOT_READY");
                Bug.warn("REALMSTATE is NOT READY");
            }
            return port;
        }

        String key = cmdreply.getAttrName(0);
        key = MOFactory.getKey(key);
        if (key == null) {
          if (Bug.DEBUGWARN) Bug.warn("Session(getEventPort) <"+ getRealmName() +">:: No Key provided at index: key: " + key + ", returning INVALID_PORT");
          return port;
        }

        String str_port = null;

        if (key.equalsIgnoreCase("eventPort"))
          str_port = cmdreply.getAttrValue(0);

        if (str_port != null ) {
            try {
                // A non-numeric value throws NumberFormatException, which is an
                // IllegalArgumentException, so it ends up as INVALID_PORT.
                port = Integer.parseInt(str_port);
            } catch (IllegalArgumentException ex ) {
                Bug.stackTrace(ex);
                return port;
            }
        }

        if (Bug.DEBUGINITHANG) Bug.inithang("Session(getEventPort):: PORT is " + port);
        return port;

    }

    /**
     * Registers the session with the backend server via the slate.
     * Even though the event socket is available, still need to register.
     * Earlier create the session, login to the session, then register,
     * then get the event port. This puts the session onto the event
     * manager's event distribution list. When we disconnect, we unregister
     * from the slate as well.
     */
    private boolean register() {
        // Registering is idempotent; a second call sends nothing.
        if (registered) {
            if (Bug.DEBUGWARN)
                Bug.warn("realm " + getRealmName() + " already registered");
            return true;
        }

        if (session_state == STATE_DISCONNECTING || session_state == STATE_DISCONNECTED) {
            return false;
        }

        int eventPacketSize = Common.up.getIntPreference("serverEventPacketSize");
        CommandRequest cmdreq = new CommandRequest();
        cmdreq.setObjectName("ievent");
        cmdreq.setActionName("register");

        String guiid = getClientKey();
        cmdreq.addAttr( "guiKey", guiid );

        // The version attribute is added only when be_version supports the static socket protocol.
        if (Version.isStaticSocketProtocolSupported(be_version)) {
            cmdreq.addAttr("StorControlVersion", Version.getProtocolVersion() );
        }
        cmdreq.addAttr("eventPacketSize", new Integer(eventPacketSize).toString() );
        Bug.inithang("Session(register):: send command request to slate");
        CommandReply cmdreply = MOFactory.sendInternalCmdRequest(this, cmdreq);
        /* Catch this to see if registration succeeded this time... */
        Bug.inithang("Session(register):: get command reply from slate");
        if (cmdreply == null) {
            if (Bug.DEBUGWARN) Bug.warn("Session(register) <"+ getRealmName() +">:: CommandReply is null");
            registered = false;
            return false;
        }
        if (!cmdreply.isSuccessful()) {
            if (Bug.DEBUGWARN) Bug.warn("Session(register) <"+ getRealmName() +">:: CommandReply is not successfull");
            if (Bug.DEBUGWARN) Bug.warn("Session(register):: " + cmdreply.getErrorMsg() );
            registered = false;
            return false;
        }
        // registered becomes true only after a successful reply; both failure paths leave it
        // false.
        registered = true;
        return true;
    }

    /**
     * Unregisters form the server (slate) using the client key.
     * Returns true if already unregistered, if the socket is closing,
     * or if the unregister request succeeded.
     */
    private boolean unregister() {
        if (!registered) {
            if (Bug.DEBUGWARN) Bug.warn("Session(unregister) <"+ getRealmName() +">:: already unregistered");
            return true;
        }
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unregister) <"+ getRealmName() +">:: ");
        // command_socket must be non-null here; disconnect calls this before it clears the socket.
        if (command_socket.isClosing()) {
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unregister) <"+ getRealmName() +">:: socket is closing, no need to unregister");
            // This path leaves registered true. Every path below clears it, even when the request
            // fails.
            return true;
        }
        CommandRequest cmdreq = new CommandRequest();
        cmdreq.setObjectName("ievent");
        cmdreq.setActionName("unRegister");
        cmdreq.addAttr("guiKey", getClientKey());
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unregister) <"+ getRealmName() +">:: before send unregister command to slate" );
        CommandReply  reply = MOFactory.sendInternalCmdRequest(this, cmdreq);
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unregister) <"+ getRealmName() +">:: after send unregister command to slate" );
        if (reply == null) {   // when backend goes down fast when command connected, can be a null reply
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unregister) <"+ getRealmName() +">:: unregister reply is null, set registered to false");
            registered = false;
            return false;
        }
        else if (!reply.isSuccessful()) {
            registered = false;
            return false;
        }
        else {
            if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(unregister) <"+ getRealmName() +">:: return true reply");
            registered = false;
            return true;
        }
    }

    /**
     * Some of the objects that are being created to determine the
     * status of the plumbing live here. They all wind up having
     * an ipadress for the slate with an associated port on which the
     * server is listening.
     */

    private void configureIpAddress() {
        // configure the int address
        // "String dnsname" string which is the hostname or the ip address
        try {
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(configureIpAddress) <"+ getRealmName() +">:: before INETADDRESS.getByName() ");
            // Called from the constructor, so this DNS lookup blocks the caller. getRealmName() is
            // still null at this point.
            inetaddress=InetAddress.getByName(realm_address);
            dnsname = inetaddress.getHostName();
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(configureIpAddress <"+ getRealmName() +">):: after INETADDRESS.getByName() ");
            String ip_string = inetaddress.getHostAddress();
            ipaddress = new IPAddress(ip_string);
        } catch (UnknownHostException ex) {
            Bug.warn("Session(configureIpAddress):: cannot get hostname from IPaddress " + realm_address);
            Bug.stackTrace(ex);
            dnsname = realm_address;
            inetaddress = null;
            String args[] = {dnsname};
            String msg = Common.resource.getText("splash_ADDRESS_RESOLVE_FAILED");
            // Sent through SessionManager, not listenerList, which the constructor has not created
            // yet.
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, msg, args);
        } catch (IllegalArgumentException ex) {
            // inetaddress keeps whatever was assigned before the exception, so isValid may still
            // return true.
            ipaddress = new IPAddress("0.0.0.0");
            String args[] = {realm_address};
            String msg = Common.resource.getText("splash_ADDRESS_RESOLVE_FAILED");
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, msg, args);
        }
    }

    private boolean openCommandClient(){
        if (Bug.DEBUGCONNECTION) Bug.connection("Session(open <"+ getRealmName() +">):: " );
        // A client that is already open is reused; only the new timer from this connect is handed
        // to it.
        if(isCommandClientOpen()) {
            command_socket.setTimer(timer);
            return true;
        }

        if (command_socket == null) {
            command_socket = new CommandSocketClient(this, timer);
        }

        // Success means openSocket returned a socket.
        return command_socket.openSocket() != null;
    }

    private boolean isCommandClientOpen() {
        if (command_socket == null) {
            if (Bug.DEBUGCONNECTION) Bug.connection("Session(isCommandClientOpen <"+ getRealmName() +">):: create noew socket");
            return false;
        }

        return command_socket.isOpen();
    }

    public String paramString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\ndnsname:\t\t" + this.dnsname);
        sb.append("\nrealmname:\t\t" + this.realmname);
        sb.append("\nipaddress:\t\t" + this.ipaddress);
        sb.append("\nsession_state:\t\t" + this.session_state);
        sb.append("\nuser:\t\t" + this.user);
        sb.append("\nbe_version:\t\t" + this.be_version);
        sb.append("\nrole:\t\t" + this.role);
        sb.append("\ncommand_connected:\t" + this.command_connected);
        if(this.command_socket != null)
            sb.append("\ncommand_port:\t\t" + this.command_socket.getPort());
        sb.append("\nevent_connected:\t" + this.event_connected);
        sb.append("\nevent_port:\t\t" + this.event_port);
        sb.append("\nregistered:\t\t" + this.registered);
        sb.append("\nclient_key:\t\t" + this.client_key);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Notifies the registered realm state changed listeners.
     * @param oldState the previous realm state
     * @param newState the new realm state
     */
    private void fireRealmStateChangedEvent(String oldState, String newState) {
        RealmStateChangedEvent rscEvent = new RealmStateChangedEvent(this, oldState, newState, this);
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores class and listener pairs in one array, so the loop steps by two
        // from the end, and the most recently added listener is called first.
        for(int i = listeners.length-2; i >= 0; i -=2) {
          if(listeners[i] == RealmStateChangedListener.class) {
                ((RealmStateChangedListener)listeners[i+1]).realmStateChanged(rscEvent);
            }
        }
    }

    /**
     * Registers a realm state changed listener.
     * @param l is the RealmStateChangedListener.
     */
    public synchronized void addRealmStateChangedListener(RealmStateChangedListener l) {
        if (Bug.DEBUGINITHANG) Bug.inithang("AddRealmStateChangedListener to session " + getDnsName());
        listenerList.add(RealmStateChangedListener.class, l);
    }

    /**
     * Remove a realm state changed listener.
     * @param l is the RealmStateChangedListener to remove.
     */
    public synchronized void removeRealmStateChangedListener(RealmStateChangedListener l) {
        listenerList.remove(RealmStateChangedListener.class, l);
    }


    /**
     * Method to fire the status update event
     * @param statusType   event status type
     * @param msg          generic message
     */
    public void fireStatusUpdateEvent(int statusType, String msg ) {
      StatusUpdateEvent statusUpdateEvent = new StatusUpdateEvent(this, statusType, msg);
      SessionManager.getInstance().fireStatusUpdateEvent(statusUpdateEvent);
    }

    /**
     * Method to fire the status update event
     * @param statusType  event status type
     * @param msg         generic message
     * @param args        parms to plug into generic message to create particualar message for listener
     */


    public void fireStatusUpdateEvent(int statusType, String msg, String[] args ) {
      StatusUpdateEvent statusUpdateEvent = new StatusUpdateEvent(this, statusType, msg, args);
      SessionManager.getInstance().fireStatusUpdateEvent(statusUpdateEvent);

    }

    /**
     * Registers a status update listener.
     * @param l is the StatusUpdateListener.
     */
    public synchronized void addStatusUpdateListener(StatusUpdateListener l) {
        if (Bug.DEBUGINITHANG) Bug.inithang("AddStatusUpdateListener to session " + getDnsName());
        listenerList.add(StatusUpdateListener.class, l);
    }

    /**
     * Remove a Status Update listener.
     * @param l is the StatusUpdateListener to remove.
     */
    public synchronized void removeStatusUpdateListener(StatusUpdateListener l) {
        listenerList.remove(StatusUpdateListener.class, l);
    }

    @Override
    public void finalize() {
        // Sockets are closed without unregistering from the slate.
        if (Bug.DEBUGDISCONNECT) Bug.disconnect("Session(finalize) <"+ getRealmName() +">:: close socket");
        if (command_socket != null) {
            command_connected = false;
            command_socket.closeSocket();
            command_socket = null;
        }

        if (event_socket != null) {
            event_connected = false;
            event_socket.closeSocket();
            event_socket = null;
        }
    }

    public void setSecureConnection (boolean secure)  {
        this.secureConnection = secure;
    }

    public boolean isConnectionSecure()  {
        return this.secureConnection;
    }


    /**
     * retries is a field of the enclosing Session and is reset at the start of each run, so every
     * reconnector gets the full number of attempts.
     */
    class AutoReconnector implements Runnable {
        private int numConnectAttempts = Common.up.getIntPreference("numConnectAttempts");
            private int secsBtwnConnectAttempts = Common.up.getIntPreference("secsBtwnConnectAttempts");
            Session session;
            CommandSocketClient command_socket;
            int millisec;
            public AutoReconnector(Session session, CommandSocketClient command_socket) {
                this.session = session;
                this.command_socket = command_socket;
                millisec = secsBtwnConnectAttempts * 1000;
            }
            public void run() {
                if (Bug.DEBUGCONNECTION) Bug.connection("AUTO-RECONNECTOR RUN <"+ session.getRealmName() +">: "+Thread.currentThread());
                //  if preferences changed, then want to make sure I am up to date
                numConnectAttempts = IPreferenceManager.getInstance().getIntPreference("numConnectAttempts");
                retries = 0;
                Socket socket = null;
                // Stops once a probe socket opens, the attempts run out, or another path has
                // already started or finished a connect.
                while (socket == null && retries < numConnectAttempts && !session.isConnecting() && !session.isConnected()) {
                    if (Bug.DEBUGCONNECTION) Bug.connection("AutoReconnector(run) <"+ session.getRealmName() +">:: socket still null");
                    socket = command_socket.openSocket();
                    try {
                        Thread.yield();
                        // The sleep also runs after a successful open. With
                        // secsBtwnConnectAttempts 10 it waits 10000 ms, and then another 5000 ms
                        // after closing the probe.
                        Thread.sleep(millisec);

                    } catch (Exception ex) {
                    }
                    if (Bug.DEBUGCONNECTION) Bug.connection("auto-reconnect attempt: " + retries + " complete");
                    retries++;
                }
                if (socket != null) {
                    if (Bug.DEBUGCONNECTION) Bug.connection("Session(AutoReconnect) <"+ session.getRealmName() +">:: do reconnection: "+Thread.currentThread());
                    // The probe socket only proves the server is reachable; it is closed and
                    // connect() opens its own through openCommandClient.
                    command_socket.closeSocket();
                    Bug.sleep(millisec/2);
                    connect();
                    if(session != null && session.isConnected()) {
                        Realm realm = session.getRealm();
                        if(realm != null) {
                            realm.setConnected(true);
                        }
                    }
                }
                else {
                    if (command_socket != null) command_socket.closeSocket();
                    // This clears only the reconnector's own reference; the Session field keeps
                    // its client.
                    command_socket = null;
                }
            }
        }

}
