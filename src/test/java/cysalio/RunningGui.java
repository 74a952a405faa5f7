package cysalio;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ObjectCache;
import cysalio.gui.main.MainFrame;
import cysalio.gui.view.MainGUI;
import cysalio.util.IPreferenceManager;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.ManagementServer;

/**
 * The program as a user runs it, for the job tests: the management server stand-in on a free port
 * and MainGUI logged in to it as admin with -autologin, once per test JVM (surefire gives each
 * test class its own). Helpers find the model's objects, open dialogs the way the menus do, press
 * their buttons and answer message boxes.
 */
public final class RunningGui {
    public static final String HOST = "localhost";
    public static ManagementServer server;
    private static final long WAIT_MS = 20000;

    private RunningGui() {
    }

    /** Starts the stand-in (null subsystem: the data file's default, DE) and the GUI. */
    public static synchronized void start(String subsystem) throws Exception {
        if (server != null) {
            return;
        }
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ManagementServer(port, ManagementServer.DEFAULT_DATA, subsystem).start();
        new File(System.getProperty("user.home")).mkdirs();
        new File(System.getProperty("user.home"), ".storstac/preferences").delete();
        SessionManager.getInstance();
        IPreferenceManager.getInstance().setPreference("socketServerPrivatePort", Integer.valueOf(port));
        MainGUI.main(new String[] {"-r", HOST, "-l", "admin", "-p", "PASSWORD", "-autologin"});
        waitUntil(() -> MainFrame.getInstance().isShowing() && realm() != null);
    }

    public static Session session() {
        return SessionManager.getInstance().getSession(HOST);
    }

    public static MainFrame frame() {
        return MainFrame.getInstance();
    }

    public static cysalio.be.objects.realm.Realm realm() {
        ArrayList realms = ObjectCache.getInstance().getRealmMOs();
        return realms.isEmpty() ? null : (cysalio.be.objects.realm.Realm) realms.get(0);
    }

    /** The cached object of a ManagedType by name (null when there is none). */
    public static ManagedObject object(int type, String name) {
        return ObjectCache.getInstance().get(HOST, name, type);
    }

    public static ISelection selection(ManagedObject... objects) {
        ISelection sel = new ISelection();
        for (ManagedObject o : objects) {
            sel.addSelection(o);
        }
        return sel;
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            sleep(50);
        }
    }

    /** Runs the code on the event thread without waiting, as a menu click does. */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Runs the code on the event thread and waits for it. */
    public static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a showing window of the class and returns it. */
    public static <T extends Window> T window(Class<T> type) {
        List<T> found = new ArrayList<>();
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.add(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The n-th component of the class below root, in depth-first order. */
    public static <T extends Component> T component(Container root, Class<T> type, int n) {
        List<T> all = components(root, type, c -> true);
        if (all.size() <= n) {
            throw new AssertionError("no " + type.getSimpleName() + " #" + n + " in " + root);
        }
        return all.get(n);
    }

    public static <T extends Component> List<T> components(Container root, Class<T> type, Predicate<T> p) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && p.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(components((Container) c, type, p));
            }
        }
        return found;
    }

    /** Clicks the showing, enabled button with the text (e.g. the OK label) on the event thread. */
    public static void press(Container root, String text) {
        waitUntil(() -> !components(root, AbstractButton.class,
                b -> text.equals(b.getText()) && b.isShowing() && b.isEnabled()).isEmpty());
        AbstractButton b = components(root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing()).get(0);
        later(b::doClick);
    }

    /**
     * Waits for a message box, presses the button with the label and returns the message shown.
     */
    public static String answer(String label) {
        JOptionPane[] pane = new JOptionPane[1];
        JDialog box = null;
        long end = System.currentTimeMillis() + WAIT_MS;
        while (box == null) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<JOptionPane> panes = components(((JDialog) w).getContentPane(), JOptionPane.class, x -> true);
                    if (!panes.isEmpty()) {
                        box = (JDialog) w;
                        pane[0] = panes.get(0);
                    }
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no message box");
            }
            sleep(50);
        }
        String message = String.valueOf(pane[0].getMessage());
        press(box, label);
        JDialog shown = box;
        waitUntil(() -> !shown.isShowing());
        return message;
    }

    /** Waits until the stand-in has received a request for the object and action; returns it. */
    public static ObjectState request(String objectName, String actionName) {
        ObjectState[] found = new ObjectState[1];
        waitUntil(() -> {
            List<ObjectState> requests = server.getRequests();
            for (int i = requests.size() - 1; i >= 0; i--) {
                ObjectState r = requests.get(i);
                if (objectName.equals(r.getAttrValue("__objectName")) && actionName.equals(r.getAttrValue("__actionName"))) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String text(String key) {
        return cysalio.gui.ICommon.task_resource.getText(key);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
