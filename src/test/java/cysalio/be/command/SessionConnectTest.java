/*
 * Tests of session handling against an in-process ManagementServer, started once on a free port
 * before all tests and stopped after them. The port is stored as a preference before any session
 * opens, so the sessions opened here connect to that server. The tests cover a login followed by a
 * display command, failed logins and the connection count, a session closed when its realm leaves
 * service, concurrent commands after repeated reconnects, and concurrent resets of one
 * SocketTimer. Tests that change server or preference state set it back in finally blocks, since
 * all tests share one server and one session manager.
 */
package cysalio.be.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.Common;
import cysalio.be.objects.EventRouter;
import cysalio.be.objects.MOFactory;
import cysalio.util.IPreferenceManager;
import cysalio.util.event.StatusUpdateListener;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ManagementServer;

/**
 * Connects through the session manager to the management server stand-in, run in-process.
 */
class SessionConnectTest {
    private static ManagementServer server;

    @BeforeAll
    static void startStandIn() throws Exception {
        Common.initialize();
        SessionManager.getInstance();
        int port;
        // Port 0 makes the system pick a free port; the socket is closed at the end of the try so
        // the server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Read by the command socket client when it is first used.
        IPreferenceManager.getInstance().setPreference("socketServerPrivatePort", Integer.valueOf(port));
        // A null subsystem is passed here, as RunningGui.start passes it when no subsystem is
        // given.
        server = new ManagementServer(port, ManagementServer.DEFAULT_DATA, null).start();
    }

    @AfterAll
    static void stopStandIn() {
        server.stop();
    }

    @Test
    void loginThenDisplay() throws Exception {
        // openSession returns the open session here and null when the login fails, as the
        // wrong-password tests check.
        Session session = SessionManager.getInstance().openSession("localhost", "admin", "PASSWORD".toCharArray());
        assertNotNull(session);
        assertTrue(session.isConnected());
        assertEquals("admin", session.getUserRole());

        CommandRequest request = new CommandRequest();
        request.setObjectName("volume");
        request.setActionName("display");
        request.addAttr("name", "vol2");
        // The first child of the reply holds the displayed volume's attributes, so vol2 is
        // expected to report 200GB.
        CommandReply reply = MOFactory.sendCmdRequest(session, request);
        assertTrue(reply.isSuccessful());
        assertEquals("200GB", reply.getChild(0).getAttrValue("totalSize"));
        assertEquals("vol2", server.lastRequest().getAttrValue("name"));
        // Closed here so the session does not stay open for the following tests.
        SessionManager.getInstance().closeSession(session);
    }

    @Test
    void wrongPasswordFails() throws Exception {
        List<String> messages = new ArrayList<>();
        // Collects the localized text of every status update the manager sends while the failing
        // login runs.
        StatusUpdateListener listener = e -> messages.add(e.getLocalizedStatus());
        SessionManager.getInstance().addStatusUpdateListener(listener);
        assertNull(SessionManager.getInstance().openSession("localhost", "admin", "wrong".toCharArray()));
        SessionManager.getInstance().removeStatusUpdateListener(listener);
        assertTrue(messages.contains(Common.error_resource.getText("login_INVALID_USER_PASSWORD")));
    }

    @Test
    void failedLoginLeavesTheConnectionCount() throws Exception {
        // numConnections is a static count on the manager, so a failed login must leave it as it
        // was before.
        int before = SessionManager.numConnections;
        assertNull(SessionManager.getInstance().openSession("localhost", "admin", "wrong".toCharArray()));
        assertEquals(before, SessionManager.numConnections);
    }

    @Test
    void realmLeavingServiceClosesTheSession() throws Exception {
        // With auto-reconnection off, the disconnect caused by the realm's state change stays
        // visible instead of being undone by a reconnect.
        IPreferenceManager.getInstance().setPreference("enableAutoReconnection", Boolean.FALSE);
        // Lets realm change events from the server reach the session.
        EventRouter.getInstance().readyForEvents(true);
        Session session = SessionManager.getInstance().openSession("localhost", "admin", "PASSWORD".toCharArray());
        try {
            server.change("realm", Map.of("InternalState", "IN_SVC"));
            server.change("realm", Map.of("InternalState", "IN_SVC"));
            // Polls up to 100 times 50 ms, about 5 s, until the session sees the realm in service;
            // the extra 500 ms then shows that an in-service state does not close the session.
            for (int i = 0; i < 100 && !"IN_SVC".equals(session.getRealmState()); i++) Thread.sleep(50);
            Thread.sleep(500);
            assertTrue(session.isConnected());
            server.change("realm", Map.of("InternalState", "MV_UNAVAILABLE"));
            // Polls for up to about 5 s until the MV_UNAVAILABLE state has closed the session.
            for (int i = 0; i < 100 && session.isConnected(); i++) Thread.sleep(50);
            assertFalse(session.isConnected());
        } finally {
            // Restores the realm's state and the preference so later tests start from in-service
            // and auto-reconnecting.
            server.change("realm", Map.of("InternalState", "IN_SVC"));
            SessionManager.getInstance().closeSession(session);
            IPreferenceManager.getInstance().setPreference("enableAutoReconnection", Boolean.TRUE);
        }
    }

    /** After a disconnect and a reconnect of the session (as its reconnector does), commands still run one at a time. */
    @Test
    void commandsRunOneAtATimeAfterReconnecting() throws Exception {
        Session session = SessionManager.getInstance().openSession("localhost", "admin", "PASSWORD".toCharArray());
        try {
            // Three disconnect and connect cycles, each of which must succeed before the commands
            // run.
            for (int i = 0; i < 3; i++) {
                session.disconnect();
                Thread.sleep(500); // the old sockets' threads end, as before the reconnector's attempt
                assertTrue(session.connect());
            }
            Callable<Boolean> displays = () -> {
                for (int i = 0; i < 300; i++) {
                    // Even steps ask for vol1 and expect 100GB, odd steps vol2 and 200GB; at i =
                    // 3, for example, vol2 must answer 200GB, so a reply meant for the other
                    // thread shows up as a wrong size.
                    String name = i % 2 == 0 ? "vol1" : "vol2", size = i % 2 == 0 ? "100GB" : "200GB";
                    CommandRequest request = new CommandRequest();
                    request.setObjectName("volume");
                    request.setActionName("display");
                    request.addAttr("name", name);
                    CommandReply reply = session.sendCommand(request);
                    if (reply == null || reply.getChild(0) == null || !size.equals(reply.getChild(0).getAttrValue("totalSize"))) return false;
                }
                return true;
            };
            ExecutorService pool = Executors.newFixedThreadPool(2);
            try {
                // invokeAll waits for both tasks; get returns each task's result, which must be
                // true.
                for (Future<Boolean> done : pool.invokeAll(List.of(displays, displays))) assertTrue(done.get());
            } finally {
                pool.shutdown();
            }
        } finally {
            SessionManager.getInstance().closeSession(session);
        }
    }

    @Test
    void heartbeatResetFromBothSocketThreads() throws Exception {
        // The command and the event socket threads both reset the one timer.
        SocketTimer timer = new SocketTimer(null);
        timer.start();
        Callable<Void> resets = () -> {
            // The test passes when neither thread throws; get rethrows a task's exception wrapped
            // in an ExecutionException.
            for (int i = 0; i < 100000; i++) timer.reset();
            return null;
        };
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            for (Future<Void> done : pool.invokeAll(List.of(resets, resets))) done.get();
        } finally {
            pool.shutdown();
            // Cancelled in finally so the timer does not keep running after the test.
            timer.cancel();
        }
    }
}
