/*
 * Runs on its own thread to keep an event connection open for one Session. It tries a TLS socket
 * first and falls back once to a plain socket. It then writes the session's client key and reads
 * incoming text until the session's trailer arrives. A message equal to "guiStr" makes it send a
 * heartbeat command back through the session; any other message has its header and trailer removed
 * by SessionManager, is parsed by CommandUtil and is handed to the EventRouter. End of stream, a
 * failed read or a null reply is reported through session.unexpectedSocketClose(), and
 * closeSocket() stops the loop from another thread.
 */
package cysalio.be.command;

import cysalio.be.Common;
import cysalio.be.objects.EventRouter;
import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class EventSocketClient extends Thread {
	private static IPreferenceManager up = IPreferenceManager.getInstance();

	private String dnsname = null;
	private int server_port = -1;
	/**
	 * Static, so it is read from preferences once, when the class loads; the TLS attempt connects
	 * to this port rather than to the session's event port.
	 */
	private static int ssl_server_port = up.getIntPreference("socketSSLEventPort");
	private static final int BUFSIZE = 512;
	private byte[] readBuf = new byte[BUFSIZE];
	private Socket socket = null;
	/**
	 * Set by closeSocket() and checked by run() before each connection attempt and before each
	 * read.
	 */
	private boolean killSocket = false;
	private Session session;
	private SocketTimer timer = null;
	private static final int secsBtwnConnectAttempts = Common.up.getIntPreference("secsBtwnConnectAttempts");
	private static final int MAX_SOCKET_RETRIES = (IPreferenceManager.getInstance().getIntPreference("numSocketRetries"));
	/**
	 * Static and reassigned by every constructor, so all instances share the one EventRouter
	 * instance.
	 */
	private static EventRouter erouter;
	private String clientkey;
	/**
	 * Limits the plain-socket fallback to one attempt per instance, even though run() can reach
	 * connectWithoutSSL() from two places.
	 */
	private boolean unsecureConnTried = false;
	private boolean connection_secure = false;

	public EventSocketClient(Session session, SocketTimer timer) {

		if (Bug.DEBUGDISCONNECT) {
			Bug.disconnect("EventSocketClient(constr) <" + session.getRealmName() + ">::" + " secsBtwnConnectAttempts: " + secsBtwnConnectAttempts);
		}
		this.session = session;
		this.timer = timer;
		erouter = EventRouter.getInstance();
		dnsname = session.getDnsName();
		clientkey = session.getClientKey();
		server_port = session.getEventPort();
		if (Bug.DEBUGCONNECTION) {
			Bug.connection("EventSocketClient(constr):: server_port: " + server_port);
			Bug.connection("EventSocketClient(constr):: clientkey= " + (clientkey == null ? "null" : "<set>"));
		}

	}

	/**
	 * Sets killSocket before closing, so run() returns instead of connecting again. Closing the
	 * socket makes a read blocked in run() throw, which ends the thread through the session's
	 * unexpected-close path.
	 */
	public void closeSocket() {
		killSocket = true;
		if (Bug.DEBUGDISCONNECT) {
			Bug.disconnect("EventSocketClient(closeSocket) <" + session.getRealmName() + ">::");
		}
		try {
			if (socket != null) {
				if (Bug.DEBUGDISCONNECT) {
					Bug.disconnect("EventSocketClient(closeSocket) <" + session.getRealmName() + ">:: close socket " + socket);
				}
				socket.close();
			} else {
				if (Bug.DEBUGDISCONNECT) {
					Bug.disconnect("EventSocketClient(closeSocket) <" + session.getRealmName() + ">:: socket is null");
				}
			}
		} catch (IOException e) {
			Bug.warn("EventSocketClient(closeSocket) <" + session.getRealmName() + ">: socket: " + socket);
			Bug.stackTrace(e);
		}

	}

	private void connectWithoutSSL() {

		if (unsecureConnTried) {
			return;
		}

		try {
			if (Bug.DEBUGCONNECTION) {
				Bug.connection("EventSocketClient(run) <" + session.getRealmName() + ">:: before attempt to create new unsecure socket "
						+ "for " + dnsname + " at " + server_port);
			}
			// Reached only after the TLS attempt has failed; if this also fails, socket stays null
			// and run() counts it as a failed attempt.
			socket = new Socket(dnsname, server_port);
		} catch (Exception e) {
			if (Bug.DEBUGWARN) {
				Bug.warn("EventSocketClient(run): <" + session.getRealmName() + "> cannot create unsecure socket, exception=" + e.getMessage());
			}
			return;
		} finally {
			// In finally, so the flag is set whether the connect succeeded or threw.
			unsecureConnTried = true;
		}
	}

	public void run() {

		String str = null;
		if (Bug.DEBUGCONNECTION) {
			Bug.connection("EventSocketClient(run) <" + session.getRealmName() + ">:: starting Events Socket");
		}
		// Clears any earlier kill request before the first connection attempt.
		killSocket = false;
		if (Bug.DEBUGCONNECTION) {
			Bug.reconnect("EventSocketClient(run): <" + session.getRealmName() + "> socket: before while socket & killSocket: " + socket
					+ ", killSocket: " + killSocket);
		}
		int nSocketRetries = 0;
		// Only failed connection attempts repeat this loop, because once a socket exists the inner
		// read loop leaves run() only by returning.
		while (socket == null && !killSocket) {

			try {
				Bug.connection("EventSocketClient(run): before new Socket:");
				// a port of -2 marks an invalid event port
				if (server_port == Session.INVALID_PORT) {
					if (Bug.DEBUGWARN) {
						Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">:: have an invalid socket port, returning");
					}
					return;
				}

				try {
					if (Bug.DEBUGCONNECTION) {
						Bug.connection("EventSocketClient(run) <" + session.getRealmName()
								+ ">:: before attempt to create new Secure SSL socket " + "for " + dnsname + " at " + server_port);
					}
					socket = NaiveTrustManager.getSocketFactory().createSocket(dnsname, ssl_server_port); // create SSL/TLS
					connection_secure = true;
				} catch (Exception e) {
					if (Bug.DEBUGWARN) {
						Bug.warn("EventSocketClient(run): <" + session.getRealmName() + "> cannot create socket, exception=" + e.getMessage());
					}
					connectWithoutSSL();
				}
				if (socket == null) {

					if (!unsecureConnTried) {
						connectWithoutSSL();
					}
				}

				if (socket == null) {

					 // Later passes try only TLS, because the plain fallback has already been
					 // used. With MAX_SOCKET_RETRIES at 3, the counter is checked at 0, 1, 2, 3
					 // and then 4, so the thread gives up on the fifth failed pass.
					 if (nSocketRetries++ > MAX_SOCKET_RETRIES) return;
				} else {

					InputStream in = socket.getInputStream();
					OutputStream out = socket.getOutputStream();

					// The client key goes out first, as bytes in the platform default charset; a
					// null key throws here and ends the thread through the generic Exception
					// handler.
					out.write(clientkey.getBytes());

					int bytesRecvd = 0;
					while (true) {

						if (killSocket) {
							if (Bug.DEBUGCONNECTION) {
								Bug.connection("EventSocketClient(run) <" + session.getRealmName() + ">: while(true): killSocket: " + killSocket);
							}
							return;
						}

						for (int i = 0; i < readBuf.length; i++) {
							readBuf[i] = 0;
						}

						// Read in the packet, up to BUFSIZE bytes
						bytesRecvd = in.read(readBuf);
						// -1 means end of stream, that is, the server closed the connection.
						if (bytesRecvd == -1) {
							if (Bug.DEBUGCONNECTION) {
								Bug.connection("EventSocketClient(run) <" + session.getRealmName() + ">: in: bytesRecvd: " + bytesRecvd
										+ ", socket closed: ");

							}
							session.unexpectedSocketClose();
							return;
						}

						if (bytesRecvd > 0) {
							str = null;
							StringBuffer sb = new StringBuffer();
							// Keeps reading and appending until the gathered text ends with the
							// trailer or a single chunk is exactly "guiStr". A -1 from a later
							// read also leaves this loop, with whatever has been gathered so far.
							while (bytesRecvd > 0) {
								str = new String(readBuf, 0, bytesRecvd);

								if (Bug.DEBUGPACKET) {
									Bug.packet("EventSocketClient(run) <" + session.getRealmName() + ">:: (" + str.length() + ") " + str);

								}

								sb.append(str);
								// The "guiStr" test looks at one chunk, so it matches only when
								// that marker arrives alone in a single read.
								if (str.equals("guiStr") || sb.toString().endsWith(SessionManager.SOCKET_TRAILER_STR))
									break;

								// else, re-init the buffer and read again
								for (int i = 0; i < readBuf.length; i++) {
									readBuf[i] = 0;
								}
								bytesRecvd = in.read(readBuf);

							}

							str = sb.toString();
							CommandReply cmdRep = null;
							// The heartbeat marker makes the client ask for server-side events
							// instead of routing the text.
							if (str.equals("guiStr")) {
								if (Bug.DEBUGCONNECTION) {
									Bug.connection("EventSocketClient(run) <" + session.getRealmName() + ">:: Trigger Server-side Events");

								}
								cmdRep = triggerEvents(session);
							} else {
								CommandUtil cu = new CommandUtil();
								// The labelled block lets an empty payload skip routing, which
								// leaves cmdRep null.
								mainloop: {
									str = SessionManager.handleHeaderAndTrailer(str);
									if (str.length() <= 0) {
										break mainloop;
									}
									// Only a non-empty event payload resets the timer.
									if (timer != null)
										timer.reset();
									if (Bug.DEBUGPACKET) {
										Bug.packet("EventSocketCLient(run) <" + session.getRealmName() + ">:: ++++ before call to proc events ++++");
									}
									if (Bug.DEBUGINPUT) {
										Bug.printIServerInput(str);
									}
									cmdRep = erouter.procEvents(session, cu.stringToCmdReply(str));
								}

							}
							// A null reply, whether from the heartbeat, from the router or from an
							// empty payload, is reported as an unexpected close, but the read loop
							// still continues.
							if (cmdRep == null) {

								if (Bug.DEBUGWARN) {
									Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">:: reply is null");

								}
								session.unexpectedSocketClose();

							}

						} else {
							// A read of zero bytes is only logged, and the loop reads again.
							if (Bug.DEBUGWARN) {
								Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">: problem! bytesRecvd: " + bytesRecvd);
							}

						}
					}

				}
			} catch (SecurityException e) {

				if (Bug.DEBUGWARN) {
					Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">:: security error=" + e.getMessage());
				}
				// Every exception path reports the close and ends the thread; none of them tries
				// to connect again.
				session.unexpectedSocketClose();
				return;

			} catch (SocketException e) {

				if (Bug.DEBUGWARN) {
					Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">:: socket error=" + e.getMessage());
				}
				session.unexpectedSocketClose();
				return;

			} catch (IOException e) {

				if (Bug.DEBUGWARN) {
					Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">:: socket=" + socket + " Exception=" + e.getMessage());
				}
				session.unexpectedSocketClose();
				return;
			} catch (Exception e) {
				if (Bug.DEBUGWARN) {
					Bug.warn("EventSocketClient(run) <" + session.getRealmName() + ">:: socket=" + socket + "unrecognized Exception="
							+ e.getMessage() + ", type=" + e.getClass().getName());
				}
				session.unexpectedSocketClose();
				return;
			}
		}

	}

	/**
	 * Sends a "heartbeat" command carrying the client key over the session's command channel and
	 * returns the reply, possibly null, for run() to check.
	 */
	private CommandReply triggerEvents(Session session) {
		CommandRequest cReq = new CommandRequest();
		cReq.setObjectName("yyyy");
		cReq.setActionName("heartbeat");
		cReq.addAttr("guiKey", clientkey);
		CommandReply cRep = session.sendCommand(cReq);
		if (cRep == null) {
			if (Bug.DEBUGWARN) {
				Bug.warn("EventSocketClient(triggerEvents) <" + session.getRealmName() + ">:: CommandReply is null");
			}
		}
		return cRep;
	}
}
