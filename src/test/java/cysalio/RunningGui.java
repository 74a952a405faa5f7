package cysalio;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ObjectCache;
import cysalio.gui.ICommon;
import cysalio.gui.assign.ConfigureAssignT2T;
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
        changes.forEach(server::change);
        new File(System.getProperty("user.home")).mkdirs();
        new File(System.getProperty("user.home"), ".storstac/preferences").delete();
        SessionManager.getInstance();
        IPreferenceManager.getInstance().setPreference("socketServerPrivatePort", Integer.valueOf(port));
        MainGUI.main(new String[] {"-r", HOST, "-l", login[0], "-p", login[1], "-autologin"});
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

    /** Moves the first unassigned row over, clicks its name, then chooses read-only in its access combo and presses OK. */
    public static void chooseReadOnlyOnSelectedRow(Container dialog) {
        ConfigureAssignT2T t2t = component(dialog, ConfigureAssignT2T.class, 0);
        onEdt(() -> {
            t2t.getLeftTable().setRowSelectionInterval(0, 0);
            t2t.addRows();
            javax.swing.JTable right = t2t.getRightTable();
            right.changeSelection(0, 0, false, false);
            right.editCellAt(0, 1);
            right.changeSelection(0, 1, false, false);
            ((javax.swing.JComboBox) right.getEditorComponent()).setSelectedItem(ICommon.task_resource.getText("volume_READ_ONLY"));
        });
        press(dialog, ICommon.resource.getText("ok_BUTTONLABEL"));
        waitUntil(() -> !dialog.isShowing());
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

    /**
     * Clicks, as a user does, the item of the object's popup menu (built by its presenter, as a
     * right click builds it) whose action is of the class; the item must be there and enabled.
     */
    public static void popup(ManagedObject mo, Class<?> action) {
        javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
        onEdt(() -> {
            cysalio.gui.iswing.IPopupMenu menu = new cysalio.gui.iswing.IPopupMenu();
            cysalio.gui.widgets.PresenterMap.getInstance().get(mo).setMenuItems(frame(), menu, selection(mo));
            item[0] = menuItem(menu, action);
        });
        if (item[0] == null || !item[0].isEnabled()) {
            throw new AssertionError(action.getSimpleName() + (item[0] == null ? " not in" : " disabled in") + " the popup of " + mo);
        }
        later(item[0]::doClick);
    }

    private static javax.swing.JMenuItem menuItem(javax.swing.MenuElement menu, Class<?> action) {
        for (javax.swing.MenuElement e : menu.getSubElements()) {
            if (e instanceof javax.swing.JMenuItem && action.isInstance(((javax.swing.JMenuItem) e).getAction())) {
                return (javax.swing.JMenuItem) e;
            }
            javax.swing.JMenuItem found = menuItem(e, action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String[] login = {"admin", "PASSWORD"};

    /** As start, logged in as another user of the stand-in's data (e.g. vsuser, whose role is vsadmin). */
    public static void startAs(String subsystem, String user, String password) throws Exception {
        login = new String[] {user, password};
        start(subsystem);
    }

    /** Sets the field's text and releases a key in it, as typing does (some dialogs wait for a key). */
    public static void type(javax.swing.text.JTextComponent field, String text) {
        onEdt(() -> {
            field.setText(text);
            field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_A, 'a'));
        });
    }

    /** Selects, on the event thread, the item of that text in the combo box below root that holds it. */
    public static void choose(Container root, String item) {
        onEdt(() -> {
            for (javax.swing.JComboBox<?> c : components(root, javax.swing.JComboBox.class, x -> true)) {
                for (int i = 0; i < c.getItemCount(); i++) {
                    if (item.equals(String.valueOf(c.getItemAt(i)))) {
                        c.setSelectedIndex(i);
                        return;
                    }
                }
            }
            throw new AssertionError("no combo box item " + item);
        });
    }

    /** Clicks, as a user does, the enabled item with that label in a menu below root (e.g. a window's menu bar). */
    public static void clickMenu(Container root, String label) {
        javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
        onEdt(() -> {
            for (javax.swing.JMenu m : components(root, javax.swing.JMenu.class, x -> true)) {
                for (Component c : m.getMenuComponents()) {
                    if (c instanceof javax.swing.JMenuItem && label.equals(((javax.swing.JMenuItem) c).getText())) {
                        item[0] = (javax.swing.JMenuItem) c;
                    }
                }
            }
        });
        if (item[0] == null || !item[0].isEnabled()) {
            throw new AssertionError("no enabled menu item " + label + " in " + root);
        }
        later(item[0]::doClick);
    }

    /** Waits for a showing file chooser, picks the file in it and approves it, as its Save button does. */
    public static void chooseFile(File file) {
        javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (javax.swing.JFileChooser c : components(((JDialog) w).getContentPane(), javax.swing.JFileChooser.class, x -> true)) {
                        chooser[0] = c;
                    }
                }
            }
            return chooser[0] != null;
        });
        onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
    }

    /** Selects in the explorer tree, as a click does, the first node holding an object of the class; returns the object. */
    public static <T> T select(Class<T> type) {
        Object[] found = new Object[1];
        onEdt(() -> {
            javax.swing.JTree tree = frame().getStorageExplorer().getTree();
            java.util.Enumeration<?> e = ((javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
            while (found[0] == null && e.hasMoreElements()) {
                javax.swing.tree.DefaultMutableTreeNode n = (javax.swing.tree.DefaultMutableTreeNode) e.nextElement();
                if (type.isInstance(n.getUserObject())) {
                    found[0] = n.getUserObject();
                    tree.setSelectionPath(new javax.swing.tree.TreePath(n.getPath()));
                }
            }
        });
        if (found[0] == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in the tree");
        }
        return type.cast(found[0]);
    }

    private static java.util.Map<String, java.util.Map<String, String>> changes = java.util.Map.of();

    /**
     * As start, on a thread of its own (the start-up dialogs are modal) and with the stand-in's
     * objects first changed as the device has them at login (object name to the attributes set on
     * it, e.g. a realm not yet in service); returns the thread at once. A main frame that the
     * changes keep hidden ends the thread with a failed wait, which the test's own waits report.
     */
    public static Thread startChanged(String subsystem, java.util.Map<String, java.util.Map<String, String>> change) {
        changes = change;
        Thread t = new Thread(() -> {
            try {
                start(subsystem);
            } catch (Exception | AssertionError e) {
                System.err.println("RunningGui: " + e);
            }
        });
        t.start();
        return t;
    }

    /**
     * The item reached in the main frame's menu bar through the menus of those labels (e.g. "File",
     * "New", "Volume"), as a user opens them; fails when there is none.
     */
    public static javax.swing.JMenuItem menuItem(String... path) {
        javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
        onEdt(() -> {
            javax.swing.MenuElement at = frame().getJMenuBar();
            for (String label : path) {
                javax.swing.MenuElement next = null;
                for (javax.swing.MenuElement e : at.getSubElements()) {
                    for (javax.swing.MenuElement c : e instanceof javax.swing.JPopupMenu ? e.getSubElements() : new javax.swing.MenuElement[] {e}) {
                        if (c instanceof javax.swing.JMenuItem && label.equals(((javax.swing.JMenuItem) c).getText())) {
                            next = c;
                        }
                    }
                }
                at = next;
                if (at == null) {
                    return;
                }
            }
            item[0] = (javax.swing.JMenuItem) at;
        });
        if (item[0] == null) {
            throw new AssertionError("no menu item " + String.join(" > ", path));
        }
        return item[0];
    }

    /**
     * Selects in the explorer tree, as a click does, the node of the object (its category nodes
     * opened on the way); returns the titles of the view's tabs.
     */
    public static List<String> select(ManagedObject mo) {
        List<String> titles = new ArrayList<>();
        onEdt(() -> {
            javax.swing.JTree tree = frame().getStorageExplorer().getTree();
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
            java.util.Enumeration<?> e = ((javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
            while (e.hasMoreElements()) {
                javax.swing.tree.DefaultMutableTreeNode n = (javax.swing.tree.DefaultMutableTreeNode) e.nextElement();
                if (mo.equals(n.getUserObject())) {
                    tree.setSelectionPath(new javax.swing.tree.TreePath(n.getPath()));
                    javax.swing.JTabbedPane tabs = frame().getStorageExplorer().getTabbedPane();
                    for (int t = 0; t < tabs.getTabCount(); t++) {
                        titles.add(tabs.getTitleAt(t));
                    }
                    return;
                }
            }
            throw new AssertionError("no node of " + mo + " in the tree");
        });
        return titles;
    }

    /** Shows the tab of the view with the title, as a click on it does; returns its content once filled. */
    public static Container tab(String title) {
        javax.swing.JTabbedPane tabs = frame().getStorageExplorer().getTabbedPane();
        Container[] shown = new Container[1];
        onEdt(() -> {
            int i = tabs.indexOfTab(title);
            if (i < 0) {
                throw new AssertionError("no tab " + title);
            }
            tabs.setSelectedIndex(i);
            shown[0] = (Container) tabs.getComponentAt(i);
        });
        waitUntil(() -> shown[0].getComponentCount() > 0);
        return (Container) shown[0].getComponent(0);
    }

    /** Double-clicks, as a user does, the point of the component. */
    public static void doubleClick(Component c, int x, int y) {
        later(() -> {
            for (int id : new int[] {java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED}) {
                c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 2, false, java.awt.event.MouseEvent.BUTTON1));
            }
        });
    }

    /** Waits for a request for the object and action that carries the attribute; returns its value in the latest. */
    public static String sent(String objectName, String actionName, String attr) {
        String[] value = new String[1];
        waitUntil(() -> {
            for (ObjectState r : server.getRequests()) {
                if (objectName.equals(r.getAttrValue("__objectName")) && actionName.equals(r.getAttrValue("__actionName"))
                        && r.hasAttr(attr, 0)) {
                    value[0] = r.getAttrValue(attr);
                }
            }
            return value[0] != null;
        });
        return value[0];
    }

    /** Whether a label or text component below root shows the text. */
    public static boolean shows(Container root, String text) {
        return !components(root, Component.class, c -> c instanceof javax.swing.JLabel
                && String.valueOf(((javax.swing.JLabel) c).getText()).contains(text)
                || c instanceof javax.swing.text.JTextComponent
                && ((javax.swing.text.JTextComponent) c).getText().contains(text)).isEmpty();
    }
}
