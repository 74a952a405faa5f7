/*
 * Stand-in for the storage system's management server, the device that the GUI
 * (cysalio.gui.view.MainGUI), the CLI (cysalio.jcli.CLI) and the test programs talk to. It is not a
 * rebuild of the device: it speaks the text socket protocol of cysalio.be.command on loopback,
 * holds one realm's objects in memory (read from realm.txt beside this class), carries out each
 * command on them generically by object and action, and pushes the matching events.
 *
 *   java standin.ManagementServer [-port N] [-subsystem DE|ISCSI|SAS] [-data FILE] [-state S]
 *
 * The port defaults to the project's socketServerPrivatePort preference; the SSL ports are never
 * opened, so clients fall back to plain sockets. The event port is picked by the system. -state
 * starts the realm in another internal state than the data file's (e.g. MV_UNAVAILABLE: the GUI
 * then waits for the realm to come into service).
 */
package standin;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandUtil;
import cysalio.be.command.ObjectState;
import cysalio.be.command.SessionManager;
import cysalio.util.IPreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

public final class ManagementServer {
    public static final String DEFAULT_DATA = "stubs/standin/realm.txt";
    private static final String END = "__object:0=end;";
    /** Pause between two event messages, so that the client reads them one at a time. */
    private static final int EVENT_GAP_MS = 100;

    private final Model model;
    private final int port;
    private final CommandUtil wire = new CommandUtil();
    private final List<ObjectState> requests = new CopyOnWriteArrayList<>();
    private final List<BlockingQueue<String>> listeners = new CopyOnWriteArrayList<>();
    private final List<Socket> open = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> refusals = new ConcurrentHashMap<>();
    private ServerSocket commands;
    private ServerSocket events;

    /** A server for the realm in the data file, with the given disk subsystem (null keeps the file's). */
    public ManagementServer(int port, String dataFile, String subsystem) throws IOException {
        this.port = port;
        this.model = new Model(Path.of(dataFile), subsystem);
    }

    public ManagementServer start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        commands = new ServerSocket(port, 50, loopback);
        events = new ServerSocket(0, 50, loopback);
        thread(() -> accept(commands, this::serveCommands));
        thread(() -> accept(events, this::serveEvents));
        return this;
    }

    public void stop() {
        for (ServerSocket s : new ServerSocket[] { commands, events })
            close(s);
        for (Socket s : open)
            close(s);
    }

    public int getPort() {
        return commands.getLocalPort();
    }

    public int getEventPort() {
        return events.getLocalPort();
    }

    /** Every request received so far, oldest first. */
    public List<ObjectState> getRequests() {
        return new ArrayList<>(requests);
    }

    public ObjectState lastRequest() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    /**
     * A change the device makes by itself, with no request (such as the realm coming into
     * service): the attributes are set as a set command of that object sets them, and the events
     * are pushed.
     */
    public void change(String object, Map<String, String> attrs) {
        synchronized (model) {
            broadcast(model.handle(object, "set", new LinkedHashMap<>(attrs)).events());
        }
    }

    /** Has the next request of the object and action refused with the error number, as the device refuses one. */
    public void refuseNext(String object, String action, int number) {
        refusals.put(object + " " + action, number);
    }

    /** The names of the objects whose test (such as a mail test) was asked for. */
    public List<String> getTests() {
        synchronized (model) {
            return new ArrayList<>(model.tests);
        }
    }

    // ---------------------------------------------------------------- sockets

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        t.start();
    }

    private void accept(ServerSocket server, Consumer<Socket> serve) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                thread(() -> serve.accept(s));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null)
                c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Reads requests one after the other; the first end of object ends a request. */
    private void serveCommands(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder buf = new StringBuilder();
            byte[] b = new byte[4096];
            while (true) {
                int end;
                while ((end = buf.indexOf(END)) < 0) {
                    int n = in.read(b);
                    if (n < 0)
                        return;
                    buf.append(new String(b, 0, n, StandardCharsets.UTF_8));
                }
                String text = buf.substring(0, end + END.length());
                buf.delete(0, end + END.length());
                ObjectState request = wire.stringToCmdReply(text);
                requests.add(request);
                Model.Result result;
                synchronized (model) {
                    result = handle(request);
                    if (!result.events().isEmpty())
                        broadcast(result.events());
                }
                out.write(("<Gx>" + wire.cmdReplyToString(result.reply()) + "</Gx>").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            open.remove(socket);
        }
    }

    /** The client first writes its key; from then on it only reads events. */
    private void serveEvents(Socket socket) {
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        try (socket) {
            if (socket.getInputStream().read(new byte[64]) < 0)
                return;
            synchronized (model) {
                queue.add(message(model.snapshot()));
                listeners.add(queue);
            }
            OutputStream out = socket.getOutputStream();
            while (true) {
                out.write(queue.take().getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(EVENT_GAP_MS);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        } finally {
            listeners.remove(queue);
            open.remove(socket);
        }
    }

    private void broadcast(List<ObjectState> list) {
        String m = message(list);
        for (BlockingQueue<String> q : listeners)
            q.add(m);
    }

    /** Many events travel in one message, as children of one reply. */
    private String message(List<ObjectState> list) {
        CommandReply r = new CommandReply();
        for (ObjectState e : list) {
            e.setParent(r);
            r.addChild(e);
        }
        return "<Gx>" + wire.cmdReplyToString(r) + "</Gx>";
    }

    // ---------------------------------------------------------------- requests

    private Model.Result handle(ObjectState request) {
        Integer refused = refusals.remove(request.getAttrValue("__objectName") + " " + request.getAttrValue("__actionName"));
        if (refused != null)
            return new Model.Result(Model.failure(refused, "Refused"), List.of());
        try {
            return handleRequest(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Model.Result(Model.failure("The stand-in failed on this request: " + e), List.of());
        }
    }

    private Model.Result handleRequest(ObjectState request) {
        String object = request.getAttrValue("__objectName");
        String action = request.getAttrValue("__actionName");
        Map<String, String> args = new LinkedHashMap<>();
        for (int i = 0; i < request.numAttrs(); i++) {
            String name = request.getAttrName(i);
            if (!name.startsWith("__") && !name.equals("guiid"))
                args.put(name, request.getAttrValue(i));
        }
        CommandReply reply = new CommandReply();
        switch (object) {
        case "xxxx":
            if (model.login(request.getAttrValue("__userName"), request.getAttrValue("__password")) == null) {
                reply.setErrorNumber(0);
                reply.setErrorMessage("Invalid user name or password");
            } else {
                reply.addAttr("StorControlVersion", model.settings.get("version"));
            }
            break;
        case "ievent":
            if (action.equals("getEventPort"))
                reply.addAttr("eventPort", String.valueOf(getEventPort()));
            break;
        case "yyyy":
        case "gui":
            break;
        case "performance":
            if (action.equals("getPollingInterval"))
                reply.addAttr("interval", model.settings.get("interval"));
            else if (action.equals("display"))
                reply = model.performance(args);
            break;
        default:
            return model.handle(object, action, args);
        }
        return new Model.Result(reply, List.of());
    }

    public static void main(String[] args) throws Exception {
        Integer port = null;
        String subsystem = null;
        String data = DEFAULT_DATA;
        String state = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("-port"))
                port = Integer.valueOf(args[i + 1]);
            else if (args[i].equals("-subsystem"))
                subsystem = args[i + 1];
            else if (args[i].equals("-data"))
                data = args[i + 1];
            else if (args[i].equals("-state"))
                state = args[i + 1];
        }
        if (port == null) {
            // The session manager loads the connection preferences, where the port is.
            SessionManager.getInstance();
            port = IPreferenceManager.getInstance().getIntPreference("socketServerPrivatePort");
        }
        ManagementServer server = new ManagementServer(port, data, subsystem).start();
        if (state != null)
            server.change("realm", Map.of("InternalState", state));
        System.out.println("standin: management server on port " + server.getPort() + ", events on port "
                + server.getEventPort() + ", disk subsystem " + server.model.settings.get("subsystem"));
        Thread.currentThread().join();
    }
}
