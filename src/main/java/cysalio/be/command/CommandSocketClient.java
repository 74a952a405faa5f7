/*
 * Sends one serialized command request at a time to a server over a single socket, and turns the
 * framed text reply into a CommandReply through the Session. openSocket first tries an SSL
 * connection on the SSL port. Once per open, it also tries a plain socket on the other port, and
 * it repeats this up to the configured retry count while reporting each attempt as a status
 * update. sendCommandRequest opens the socket on demand and writes the text built by CommandUtil.
 * It then reads 512-byte chunks until the gathered text ends with the SessionManager trailer,
 * strips the header and trailer, and hands the result to session.commandCompleted. Any failure
 * marks the client as closing, calls session.unexpectedSocketClose and returns a failure reply
 * that carries a Session error number. The retry count and read timeout are static fields, so the
 * switch to the direct-socket values after the first successful reply applies to every instance.
 */
package cysalio.be.command;

import cysalio.be.Common;
import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;
import cysalio.util.event.StatusUpdateEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class CommandSocketClient extends Thread {
    /**
     * A single preference manager shared by all instances; the static port and retry settings
     * below are read from it once, when the class is loaded.
     */
    private static IPreferenceManager up = IPreferenceManager.getInstance();

    /**
     * A shared serializer that turns each CommandRequest into the text written to the socket.
     */
    private static CommandUtil cmdutil = new CommandUtil();

    /**
     * The plain port, used by the fallback connect and reported by getPort whenever the last
     * connection was not SSL.
     */
    private static int server_port = up.getIntPreference("socketServerPrivatePort");

    private static int ssl_server_port =
        up.getIntPreference("socketSSLServerPrivatePort");

    /**
     * This one count bounds both the connect attempts in openSocket and the timed-out reads in
     * sendCommandRequest. After the first successful reply it is overwritten with
     * SOCKET_READ_RETRIES_DIRECT_SOCKET, and because it is static the change reaches every
     * instance.
     */
    private static int MAX_SOCKET_READ_RETRIES =
        up.getIntPreference("numSocketRetries");

    /**
     * The read timeout in milliseconds (10000, so 10 s) applied before reading a reply. After the
     * first successful reply it is replaced by SOCKET_READ_TIMEOUT_DIRECT_SOCKET.
     */
    private static int SOCKET_READ_TIMEOUT = 10000;
    /**
     * This default is overwritten from preferences by every constructor call.
     */
    private static int SOCKET_READ_RETRIES_DIRECT_SOCKET = 1;

    /**
     * 240000 ms is 4 minutes. Like the retry count above, this default is replaced from
     * preferences by each constructor.
     */
    private static int SOCKET_READ_TIMEOUT_DIRECT_SOCKET = 240000;

    private static final int BUFSIZE = 512;

    /**
     * One buffer per instance, reused for every read of a reply; only the first size bytes
     * returned by each read are turned into text.
     */
    private byte readBuf[] = new byte[BUFSIZE];

    /**
     * A null value means no connection is held. sendCommandRequest opens a new socket whenever it
     * finds null here.
     */
    private Socket socket = null;
    private Session session = null;
    /**
     * May be null, in which case no reset is done before a write.
     */
    private SocketTimer timer = null;

    /**
     * Set on every failure path and on the no-reply request path, and exposed through isClosing.
     */
    private boolean socket_closing = false;
    /**
     * Limits the plain-socket fallback to a single attempt per openSocket call; openSocket clears
     * it before its retry loop.
     */
    private boolean unsecureConnTried = false;
    /**
     * Set when an SSL socket is created, and used by getPort to choose between the SSL and the
     * plain port.
     */
    private boolean connection_secure = false;

    /**
     * Each new instance overwrites the shared static direct-socket timeout and retry settings with
     * the current preference values.
     */
    public CommandSocketClient(Session s, SocketTimer t) {
        session = s;
        this.timer = t;

        SOCKET_READ_TIMEOUT_DIRECT_SOCKET =
            up.getIntPreference("socketReadTimoutDirectSocketCommunication");
        SOCKET_READ_RETRIES_DIRECT_SOCKET =
            up.getIntPreference("socketReadRetriesDirectSocketCommunication");
    }

    /**
     * Only checks that a socket object is held; it does not test whether the remote end is still
     * connected.
     */
    boolean isOpen() {
        if (socket != null)
            return true;
        else
            return false;
    }

    /**
     * Reports the port that matches the last SSL outcome recorded in connection_secure.
     */
    int getPort() {
        if (connection_secure)
            return ssl_server_port;
        else
            return server_port;
    }

    void setTimer(SocketTimer t) {
        timer = t;
    }

    /**
     * This method is used to make the best effort try to connect without SSL if
     * we already failed secure socket attempts and were unable to get a
     * connection. We only want to attempt this once.
     */
    private void connectWithoutSSL() {
        if (unsecureConnTried) {
            return;
        }

        /*
         * If we get to here we are OK and just trying to create the unsecure
         * socket as a fall back. No need to try this multiple times.
         */
        try {
            if (Bug.DEBUGCONNECTION) {
                Bug.connection(
                    "CmdSocketClient(run) <"
                        + session.getRealmName()
                        + ">"
                        + ":: before attempt to create"
                        + " new unsecure socket for "
                        + session.getDnsName()
                        + " at "
                        + server_port);
            }

            // Connects to the same host on the plain port; if this throws, socket stays null and
            // the caller sees no connection.
            socket = new Socket(session.getDnsName(), server_port);
        } catch (Exception e) {
            if (Bug.DEBUGWARN) {
                Bug.warn(
                    "CmdSocketClient(run): <"
                        + session.getRealmName()
                        + "> "
                        + "cannot create unsecure socket, "
                        + "exception="
                        + e.getMessage());
            }

            /*
             * If we were unable to open socket, there is really nothing we can
             * do, just return.
             */
            return;
        } finally {
            // Runs on both success and failure, so the fallback is never repeated within the same
            // openSocket call.
            unsecureConnTried = true;
        }
    }

    /**
     * Returns the connected socket, or null when every attempt fails. If a socket is already held,
     * the loop is skipped and that socket is returned unchanged.
     */
    public Socket openSocket() {
        if (Bug.DEBUGCONNECTION) {
            Bug.connection(
                "CmdSocketClient(openSocket) <"
                    + session.getRealmName()
                    + ">"
                    + ":: top "
                    + Thread.currentThread());
        }

        if (Bug.DEBUGCONNECTION) {
            Bug.connection(
                "CommandSocketCLient(openSocket)"
                    + ":: number of socket retries: "
                    + MAX_SOCKET_READ_RETRIES);
        }

        /*
         * Attempt to connect to server up to MAX_SOCKET_READ_RETRIES times.
         * The unsecure fall back is tried once per open.
         */
        unsecureConnTried = false;
        int num_socket_retries = 0;
        // The post-increment makes the counter count attempts from 1. With MAX_SOCKET_READ_RETRIES
        // = 3, for example, the loop runs with counts 1, 2 and 3 and stops after the third
        // attempt; with 0 or less, no attempt is made at all.
        while (socket == null && num_socket_retries++ < MAX_SOCKET_READ_RETRIES) {
            // report the connection attempt as a status update
            String arguments[] = new String[3];
            // The three status arguments are the attempt number, the total number of attempts and
            // the target host name.
            arguments[0] = (new Integer(num_socket_retries)).toString();
            arguments[1] = (new Integer(MAX_SOCKET_READ_RETRIES)).toString();
            arguments[2] = session.getDnsName();
            String msg =
                Common.resource.getText("statusUpdate_ATTEMPTING_TO_CONNECT");
            session.fireStatusUpdateEvent(
                StatusUpdateEvent.CONNECTING,
                msg,
                arguments);

            try {
                /*
                 * First try to create an SSL connection.
                 */
                if (Bug.DEBUGCONNECTION) {
                    Bug.connection(
                        "CmdSocketClient(run) <"
                            + session.getRealmName()
                            + ">"
                            + ":: before attempt to create"
                            + " new Secure SSL socket for "
                            + session.getDnsName()
                            + " at "
                            + ssl_server_port);
                }

                // The SSL socket comes from the socket factory supplied by NaiveTrustManager and
                // is opened on the SSL port; an exception here sends control to the plain
                // fallback.
                socket =
                    NaiveTrustManager.getSocketFactory().createSocket(
                        session.getDnsName(),
                        ssl_server_port);
                // The secure flag is recorded both locally, for getPort, and on the session.
                connection_secure = true;
                session.setSecureConnection(true);

                if (Bug.DEBUGCONNECTION) {
                    Bug.connection(
                        "CmdSocketClient(run) <"
                            + session.getRealmName()
                            + ">"
                            + ":: after creating a Secure SSL socket connection "
                            + "for "
                            + session.getDnsName()
                            + " at "
                            + ssl_server_port);
                }

            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
                    Bug.warn(
                        "CmdSocketClient(run): <"
                            + session.getRealmName()
                            + "> cannot create socket, "
                            + "exception="
                            + e.getMessage());
                }

                /* The SSL socket connection failed, so make the best
                 * effort to connect without SSL.  This is only tried once.
                 */
                connectWithoutSSL();
            }

            /*
             * If there is still no socket and the unsecure connection
             * has not been tried yet, try it now.
             */
            if ((socket == null) && (!unsecureConnTried)) {
                connectWithoutSSL();
            }
        }

        if (Bug.DEBUGCONNECTION) {
            Bug.connection(
                "CmdSocketClient(opentSocket) <"
                    + session.getRealmName()
                    + ">"
                    + ":: returning socket: "
                    + socket);
        }
        // Null here means that neither the SSL attempts nor the single plain attempt produced a
        // connection.
        return socket;
    }

    /**
     * Close errors are only logged. The field always ends as null, so the next sendCommandRequest
     * opens a fresh connection.
     */
    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                if (Bug.DEBUGWARN) {
                    Bug.warn(
                        "CmdSocketClient(closeSocket) "
                            + "<"
                            + session.getRealmName()
                            + "> - Cannot close socket: "
                            + e.getMessage());
                }
            }
            if (Bug.DEBUGDISCONNECT) {
                Bug.disconnect(
                    "CmdSocketClient(closeSocket) "
                        + "<"
                        + session.getRealmName()
                        + ">"
                        + ":: socket closed.");
            }
            socket = null;
        }

        if (Bug.DEBUGDISCONNECT) {
            Bug.disconnect(
                "CmdSocketClient(closeSocket) "
                    + "<"
                    + session.getRealmName()
                    + ">"
                    + ":: socket is now null");
        }
    }

    /**
     * This API will send a command buffer over a socket and populate the
     * CommandReply with the appropriate return values.
     */
    public CommandReply sendCommandRequest(CommandRequest cr) {
        // Passes 0 as the request timeout, which Socket.setSoTimeout treats as an infinite
        // timeout.
        return sendCommandRequest(cr, 0);
    }

    /**
     * This API will send a command buffer over a socket and populate the
     * CommandReply with the appropriate return values.
     */
    public CommandReply sendCommandRequest(CommandRequest cr, int requestTimeout) {
        // The request is serialized before any socket work; the same text is searched further down
        // to decide whether a reply is expected at all.
        String buf = cmdutil.cmdRequestToString(cr);

        String tmp = null;

        if (socket == null) {
            // Opens the connection lazily. If that fails, the method returns a SOCKET_OPEN_FAILED
            // reply without calling session.unexpectedSocketClose.
            socket = openSocket();

            if (socket == null) {
                if (Bug.DEBUGCONNECTION) {
                    Bug.connection(
                        "CmdSocketClient(sendCommandRequest) <"
                            + session.getRealmName()
                            + ">:: failed to create socket");
                }

                CommandReply cr2 = new CommandReply();
                cr2.setFailure();
                cr2.setErrorNumber(Session.SOCKET_OPEN_FAILED);
                cr2.setErrorMessage("Failed to open socket");
                return cr2;
            }
        }

        InputStream in = null;

        /*
         * reset the timer before blocking write
         */
        if (timer != null) {
            timer.reset();
        }

        /*
         * Send request to gateway server
         */
        try {
            in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();

            out.flush();

            if (Bug.DEBUGCONNECTION) {
                Bug.connection(
                    "CmdSocketClient(sendCommandRequest) <"
                        + session.getRealmName()
                        + ">:: before write request"
                        + " to socket output stream");
            }

            // SO_TIMEOUT limits blocking reads, not writes. This value is replaced by
            // SOCKET_READ_TIMEOUT before the reply is read.
            socket.setSoTimeout(requestTimeout);

            // String.getBytes() encodes the request with the platform default charset.
            out.write(buf.getBytes());
        } catch (SocketException se) {
            // SocketException is a subclass of IOException, so this handler must come first to
            // report SOCKET_COULDNT_WRITE separately from the general SOCKET_IO_EXCEPTION case.
            socket_closing = true;

            Bug.disconnect(
                "CmdSocketClient(sendCommandRequest) "
                    + "<"
                    + session.getRealmName()
                    + ">"
                    + ":: SocketException");

            CommandReply cr2 = new CommandReply();
            cr2.setFailure();
            cr2.setErrorNumber(Session.SOCKET_COULDNT_WRITE);
            cr2.setErrorMessage(se.getMessage());

            if (Bug.DEBUGWARN) {
                Bug.warn(
                    "CmdSocketClient(sendCommandRequest)"
                        + ":: set socket timeout: error="
                        + se.getMessage());
            }

            Bug.stackTrace(se);

            // The session is told about the loss of the connection, but the socket field itself is
            // left as it is here.
            session.unexpectedSocketClose();

            return cr2;
        } catch (IOException ex) {
            socket_closing = true;

            if (Bug.DEBUGDISCONNECT) {
                Bug.disconnect(
                    "CmdSocketClient(sendCommandRequest) <"
                        + session.getRealmName()
                        + ">"
                        + ":: IOException");
            }

            if (Bug.DEBUGWARN) {
                Bug.warn(
                    "CmdSocketClient(sendCommandRequest) <"
                        + session.getRealm()
                        + ">:: socket: "
                        + socket
                        + "\nError="
                        + ex.getMessage());
            }

            Bug.stackTrace(ex);

            CommandReply cr2 = new CommandReply();
            cr2.setFailure();
            cr2.setErrorNumber(Session.SOCKET_IO_EXCEPTION);
            cr2.setErrorMessage(ex.getMessage());

            session.unexpectedSocketClose();

            return cr2;
        }

        if (Bug.DEBUGCONNECTION) {
            Bug.connection(
                "CmdSocketClient(sendCommandRequest) <"
                    + session.getRealmName()
                    + ">:: after write, "
                    + "COMMAND SENT");
        }

        /*
         * A realm set request carrying an ip attribute does not wait
         * for a reply: close the socket and return an empty reply.
         */
        String index = "__objectName:0=realm; __actionName:0=set; ip:0=";
        // This only matches when the three attributes appear in exactly this order, with the
        // single-space separators that cmdRequestToString writes. For example, "
        // __objectName:0=realm; __actionName:0=set; ip:0=..." matches, while a different attribute
        // order does not.
        int location = buf.indexOf(index);

        if (location != -1) {
            socket_closing = true;
            session.unexpectedSocketClose();
            // A default CommandReply is returned without reading anything from the socket.
            return new CommandReply();
        }

        int bytesSent = 0;

        // The buffer is cleared before reading; only the byte count returned by each read decides
        // which bytes are used.
        for (int j = 0; j < readBuf.length; j++) {
            readBuf[j] = 0;
        }

        /*
         * Read reply from server
         */
        try {
            // This is 10000 ms before the first successful reply and the direct-socket timeout
            // afterwards.
            socket.setSoTimeout(SOCKET_READ_TIMEOUT);
        } catch (SocketException se) {
            socket_closing = true;

            if (Bug.DEBUGDISCONNECT) {
                Bug.disconnect(
                    "CmdSocketClient(sendCommandRequest)"
                        + " <"
                        + session.getRealmName()
                        + ">"
                        + ":: SocketException 2");
            }

            if (Bug.DEBUGWARN) {
                Bug.warn(
                    "CmdSocketClient(sendCommandRequest)"
                        + " <"
                        + session.getRealmName()
                        + ">"
                        + ":: set socket timeout: error="
                        + se.getMessage());
            }

            Bug.stackTrace(se);

            CommandReply cr2 = new CommandReply();
            cr2.setFailure();
            cr2.setErrorNumber(Session.SOCKET_SET_TIMEOUT_FAILED);
            cr2.setErrorMessage(se.getMessage());

            session.unexpectedSocketClose();

            return cr2;
        }

        // Counts read timeouts. If, for example, the limit is 3 and every read times out, the loop
        // ends after three attempts and the method returns null.
        int socket_timeout_retries = 0;
        boolean finished = false;
        StringBuffer replyBuffer = new StringBuffer();

        /*
         * Read the reply, retrying on read timeouts.
         */
        while (!finished && (socket_timeout_retries < MAX_SOCKET_READ_RETRIES)) {
            try {
                if (Bug.DEBUGCONNECTION) {
                    Bug.connection(
                        "CmdSocketClient(sendCommandRequest)"
                            + " <"
                            + session.getRealmName()
                            + ">:: before read"
                            + " from socket input stream");
                }

                // Blocks for up to SO_TIMEOUT. A timeout throws SocketTimeoutException, a subclass
                // of InterruptedIOException, which the first handler below treats as a retry.
                int size = in.read(readBuf);

                if (Bug.DEBUGCONNECTION) {
                    Bug.connection(
                        "CmdSocketClient(sendCommandRequest)"
                            + " <"
                            + session.getRealmName()
                            + ">:: after read from socket input stream: "
                            + "bytes="
                            + size);
                }

                /*
                 * End of stream: the connection was closed.
                 */
                if (size <= -1) {
                    Bug.connection(
                        "CmdSocketClient(sendCommandRequest)"
                            + " <"
                            + session.getRealmName()
                            + ">:: bytesRecvd <= 1");

                    // Processing still continues after end of stream: the chunk loop is skipped
                    // and whatever is already buffered, which is empty on a first read, is passed
                    // on for parsing.
                    socket_closing = true;
                    session.unexpectedSocketClose();
                }

                tmp = null;

                // Appends chunk after chunk until the trailer is seen (the break below) or a read
                // returns -1.
                while (size > 0) {
                    tmp = new String(readBuf, 0, size);

                    if (Bug.DEBUGPACKET) {
                        Bug.packet(
                            "CmdSocketClient(sendCommandRequest)"
                                + " <"
                                + session.getRealmName()
                                + ">"
                                + ":: loop top: tmpStr = "
                                + tmp);
                    }

                    replyBuffer.append(tmp);

                    // The whole accumulated text is checked rather than just the newest chunk, so
                    // a trailer that is split across two reads is still detected.
                    boolean endFound =
                        replyBuffer.toString().endsWith(SessionManager.SOCKET_TRAILER_STR);

                    if (!endFound) {
                        for (int j = 0; j < readBuf.length; j++) {
                            readBuf[j] = 0;
                        }

                        if (Bug.DEBUGPACKET) {
                            Bug.packet(
                                "CmdSocketClient(sendCommandRequest)"
                                    + " <"
                                    + session.getRealmName()
                                    + ">"
                                    + " :: loop: before in.read(), length = "
                                    + readBuf.length);
                        }

                        // A timeout during this inner read also reaches the InterruptedIOException
                        // handler. replyBuffer lives outside the retry loop, so the chunks already
                        // received are kept for the next attempt.
                        size = in.read(readBuf);

                        if (Bug.DEBUGPACKET) {
                            Bug.packet(
                                "CmdSocketClient(sendCommandRequest)"
                                    + " <"
                                    + session.getRealmName()
                                    + ">"
                                    + ":: loop bottom: bytes recieved="
                                    + size);
                        }
                    } else {
                        if (Bug.DEBUGPACKET) {
                            Bug.packet(
                                "CmdSocketClient(sendCommandRequest)"
                                    + " <"
                                    + session.getRealmName()
                                    + ">"
                                    + ":: loop: ends with socket trailer, break");
                            Bug.packet(
                                "CmdSocketClient(sendCommandRequest)"
                                    + ":: loop: ends: size="
                                    + size);
                        }

                        break;
                    }
                }

                /*
                 * remove the header and trailer
                 */
                String handledBufs = null;
                handledBufs = replyBuffer.toString();

                // SessionManager strips the framing, and the inner text is what the session turns
                // into a CommandReply.
                handledBufs = SessionManager.handleHeaderAndTrailer(handledBufs);

                CommandReply cr2 = session.commandCompleted(handledBufs);

                finished = true;

                // From this point on, every later request on every instance uses the direct-socket
                // retry count and timeout.
                MAX_SOCKET_READ_RETRIES = SOCKET_READ_RETRIES_DIRECT_SOCKET;
                SOCKET_READ_TIMEOUT = SOCKET_READ_TIMEOUT_DIRECT_SOCKET;

                if (Bug.DEBUGCONNECTION) {
                    Bug.connection(
                        "CmdSocketClient(sendCommandRequest)"
                            + " <"
                            + session.getRealmName()
                            + ">:: return local command reply, success");
                }

                return cr2;
            } catch (InterruptedIOException iioe) {
                /*
                 * Read timed out; count the retry and try again.
                 */
                if (Bug.DEBUGDISCONNECT) {
                    Bug.disconnect(
                        "CmdSocketClient(sendCommandRequest)"
                            + " <"
                            + session.getRealmName()
                            + ">"
                            + ":: InterruptedIOException");
                }

                if (Bug.DEBUGWARN) {
                    Bug.warn(
                        "CmdSocketClient(sendCommandRequest)"
                            + " <"
                            + session.getRealmName()
                            + ">"
                            + ":: InterruptedIOException socket timeout... "
                            + " error = "
                            + iioe.getMessage());
                }

                // The retry counter is bumped and the thread yields before the next read attempt.
                socket_timeout_retries++;
                Thread.yield();
            } catch (IOException e) {
                // Any non-timeout read error ends the request at once with a SOCKET_IO_EXCEPTION
                // reply.
                socket_closing = true;

                if (Bug.DEBUGDISCONNECT) {
                    Bug.disconnect(
                        "CmdSocketClient(sendCommandRequest) <"
                            + session.getRealmName()
                            + ">"
                            + ":: IOException 2");
                }

                if (Bug.DEBUGWARN) {
                    Bug.warn(
                        "CmdSocketClient(sendCommandRequest) <"
                            + session.getRealmName()
                            + ">"
                            + ":: exception: socket closed: "
                            + socket
                            + "\nError="
                            + e.getMessage());
                }

                boolean all = true;

                CommandReply cr2 = new CommandReply();
                cr2.setFailure();
                cr2.setErrorNumber(Session.SOCKET_IO_EXCEPTION);
                cr2.setErrorMessage(e.getMessage());

                session.unexpectedSocketClose();

                return cr2;
            }
        }

        // This point is reached only after every read attempt timed out. Unlike the other failure
        // paths, it returns null instead of a failure reply, so callers must handle null.
        socket_closing = true;

        if (Bug.DEBUGWARN) {
            Bug.warn(
                "CmdSocketClient(sendCommand) <"
                    + session.getRealmName()
                    + ">:: command reply is null");
        }

        session.unexpectedSocketClose();

        return null;
    }

    /**
     * Becomes true after any failure path or after a request that expects no reply.
     */
    boolean isClosing() {
        return socket_closing;
    }
}
