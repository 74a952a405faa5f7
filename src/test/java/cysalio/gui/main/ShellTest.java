/*
 * Drives the running manager through its shell, acting as a user would. Each test opens a window
 * from the login window, a menu item, a key press or a status-bar click, and then checks either
 * what is shown or which requests the server recorded. All tests share one GUI and one connection,
 * started once in up, so a change one test makes carries into the next. The initial configuration
 * test renames the realm, so other tests read the realm's current name instead of a fixed one.
 * Button and menu captions come from the resource bundle, so each lookup matches the label as
 * displayed.
 */
package cysalio.gui.main;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.alert.AlertFactory;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.alerttasks.AlertTally2Dialog;
import cysalio.gui.alerttasks.ClearAlertAction;
import cysalio.gui.alerttasks.ClearAlertDialog;
import cysalio.gui.config.InitialConfigWizard;
import cysalio.gui.preference.PreferenceDialog;
import cysalio.gui.view.MainGUI;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.TaskWizard;
import cysalio.util.IPAddress;
import cysalio.util.Version;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of the application shell: login window, File, Tools, Window and Help menus, status bar. */
class ShellTest {
    /**
     * Captions read once after start-up. Presses and menu paths use them, so they follow the
     * resource texts rather than fixed strings.
     */
    static String OK, NO, CANCEL, NEXT, FILE, TOOLS, HELP;

    @BeforeAll
    static void up() throws Exception {
        // Starts the GUI once for the whole class with no realm kind given. SasTasksTest passes
        // "SAS" here instead.
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        NO = ICommon.resource.getText("no_BUTTONLABEL");
        CANCEL = ICommon.resource.getText("cancel_BUTTONLABEL");
        NEXT = ICommon.resource.getText("next_BUTTONLABEL");
        FILE = ICommon.resource.getText("fileMenu_NAME");
        TOOLS = ICommon.resource.getText("toolsMenu_NAME");
        HELP = ICommon.resource.getText("helpMenu_NAME");
    }

    /**
     * True only when some label under root has exactly this text and is on screen. A label that
     * was shown and then hidden counts as absent.
     */
    static boolean shows(Container root, String text) {
        return !components(root, JLabel.class, l -> text.equals(l.getText()) && l.isShowing()).isEmpty();
    }

    /**
     * Counts the recorded requests made to the same object the login request targets. Comparing
     * this count before and after a press tells whether the client sent a login at all.
     */
    static long logins() {
        return server.getRequests().stream().filter(r -> "xxxx".equals(r.getAttrValue("__objectName"))).count();
    }

    /**
     * A wrong password reaches the server, and the server's rejection is shown. An empty user name
     * is caught by the client, which shows its own status text and sends nothing; the unchanged
     * login count proves this.
     */
    @Test
    void loginWindowShowsTheCodesMessageForAWrongPasswordOrAMissingUser() {
        // As MainGUI.main starts without -autologin: splash screen, then the login window.
        SplashScreen.getInstance().showSplashScreen();
        // LOCALHOST names this machine too, but not as the connected realm "localhost" is named.
        MainGUI.getInstance().showLoginWindow("admin", "wrong", "LOCALHOST");
        ConnectionFrame login = window(ConnectionFrame.class);
        Container splash = SplashScreen.getInstance().getWindow();
        try {
            press(login, OK);
            // Login messages appear on the splash screen's window, not on the login frame, so both
            // checks look there.
            waitUntil(() -> shows(splash, ICommon.error_resource.getText("login_INVALID_USER_PASSWORD")));
            assertEquals("wrong", request("xxxx", "login").getAttrValue("__password"));
            onEdt(() -> login.setUserName(""));
            // Taken after the first failed login, so only a request caused by the second press
            // could change it.
            long logins = logins();
            press(login, OK);
            waitUntil(() -> shows(splash, ICommon.resource.getText("statusUpdate_NO_USER_NAME")));
            assertEquals(logins, logins());
        } finally {
            // Both windows are disposed in finally, even when an assertion fails, so later window
            // lookups do not find them.
            onEdt(login::dispose);
            SplashScreen.getInstance().dispose();
        }
    }

    @Test
    void exitAsksFirstAndNoKeepsTheManagerOpen() {
        // Clicked through later so the test thread stays free to answer the confirmation that the
        // click opens.
        later(menuItem(FILE, text("exitAction_NAME"))::doClick);
        String product = Brander.getInstance().getString("fullProductName");
        // The expected text is the resource pattern with the full product name filled in.
        // Answering No must leave the frame showing and the session connected.
        assertEquals(MessageFormat.format(text("main_frame_CONFIRM_MESSAGE"), product), answer(NO));
        assertTrue(frame().isShowing() && session().isConnected());
    }

    /**
     * With a realm selected, every New shortcut must be enabled. Collecting the enabled keys and
     * comparing the whole list makes a failure name the disabled ones.
     */
    @Test
    void newMenuOffersTheShortcutsOfTheSelectedRealm() {
        select(cysalio.be.objects.realm.Realm.class);
        List<String> items = new ArrayList<>();
        for (String key : new String[] {"VOLUME", "REPLICATION", "DISKGROUP", "ACCOUNT", "UPS", "INITIATOR"}) {
            JMenuItem item = menuItem(FILE, ICommon.resource.getText("newMenu_NAME"), text("newMenu_" + key));
            if (item.isEnabled()) {
                items.add(key);
            }
        }
        assertEquals(List.of("VOLUME", "REPLICATION", "DISKGROUP", "ACCOUNT", "UPS", "INITIATOR"), items);
        // Only the volume shortcut is opened. Its wizard is cancelled, and the test waits until it
        // has gone, so it is not left open for the next test.
        later(menuItem(FILE, ICommon.resource.getText("newMenu_NAME"), text("newMenu_VOLUME"))::doClick);
        TaskWizard wizard = window(TaskWizard.class);
        press(wizard, CANCEL);
        waitUntil(() -> !wizard.isShowing());
    }

    @Test
    void savesTheShownTableAsCsv() throws Exception {
        // Selecting the volume category makes its table the shown one. The file is deleted first,
        // so a file left from an earlier run cannot pass the length check.
        select(VolumeCategory.class);
        File file = new File(System.getProperty("user.home"), "volumes.csv");
        file.delete();
        later(menuItem(FILE, text("saveTableAction_TITLE"))::doClick);
        chooseFile(file);
        // The write may finish after chooseFile returns, so the test waits for a non-empty file
        // before reading it.
        waitUntil(() -> file.length() > 0);
        String csv = Files.readString(file.toPath());
        assertTrue(csv.contains("vol1") && csv.contains("vol2"), csv);
    }

    @Test
    void preferencesDialogStoresTheConnectionSettings() {
        // The stored flag is read first, so the test works whichever way it is set. The test
        // relies on the dialog's first check box being this setting, and expects the opposite
        // value stored after OK.
        boolean before = ICommon.up.getBooleanPreference("enableAutoReconnection");
        later(menuItem(TOOLS, text("preferenceAction_NAME"))::doClick);
        PreferenceDialog dialog = window(PreferenceDialog.class);
        later(component(dialog, JCheckBox.class, 0)::doClick);
        press(dialog, OK);
        waitUntil(() -> !dialog.isShowing());
        assertEquals(!before, ICommon.up.getBooleanPreference("enableAutoReconnection"));
    }

    @Test
    void preferencesDialogOpensWithAnUnlistedStoredBlockSize() {
        // A stored block size of 1000 must still let the dialog open and be cancelled. The test
        // passes as long as window() finds the dialog and it closes.
        ICommon.up.setPreference("defaultVolumeBlockSizeBytes", "1000");
        try {
            later(menuItem(TOOLS, text("preferenceAction_NAME"))::doClick);
            PreferenceDialog dialog = window(PreferenceDialog.class);
            press(dialog, CANCEL);
            waitUntil(() -> !dialog.isShowing());
        } finally {
            // Puts 512 back in finally, so later tests see that value even when the dialog fails
            // to open.
            ICommon.up.setPreference("defaultVolumeBlockSizeBytes", "512");
        }
    }

    @Test
    void initialConfigWizardSummarisesItsPagesAndAppliesThem() {
        select(cysalio.be.objects.realm.RealmCategory.class); // the top node holds no realm to act on
        assertFalse(menuItem(TOOLS, text("initialConfigAction_NAME")).isEnabled());
        select(cysalio.be.objects.realm.Realm.class); // the Tools menu needs a selected realm
        later(menuItem(TOOLS, text("initialConfigAction_NAME"))::doClick);
        InitialConfigWizard wizard = window(InitialConfigWizard.class);
        // The first Next is pressed with no input. The name then goes on the next page, and the
        // address and mask on the page after it, before the summary.
        press(wizard, NEXT);
        type(component(wizard, CutAndPasteTextField.class, 0), "lab9");
        press(wizard, NEXT);
        enter(component(wizard, IPAddressField.class, 0), "10.0.0.5");
        enter(component(wizard, IPAddressField.class, 1), "255.255.255.0");
        press(wizard, NEXT);
        JList<?> summary = component(wizard, JList.class, 0);
        // Three summary rows are awaited, but only the name row and the management address row are
        // compared.
        waitUntil(() -> summary.getModel().getSize() == 3);
        assertEquals(text("realmConfigPage_REALM_NAME_LABEL") + " lab9", summary.getModel().getElementAt(0));
        assertEquals(text("realmConfigPage_MGMT_IP_LABEL") + " 10.0.0.5", summary.getModel().getElementAt(1));
        // A refused rename shows the reply's error as Rename Realm does, and the wizard stays open.
        server.refuseNext("realm", "rename", 1);
        press(wizard, ICommon.resource.getText("finish_BUTTONLABEL"));
        // The error pattern takes the realm's current name and the code 1 that refuseNext was
        // given.
        assertEquals(MessageFormat.format(text("renameRealmDialog_ERROR_FAILED_MESSAGE"), realm().getName(), "1"), answer(OK));
        assertTrue(wizard.isShowing());
        // Changes the device sends meanwhile hold back the rename's event (the stand-in spaces its events).
        for (int i = 0; i < 3; i++)
            server.change("realm", Map.of("ipDomain", "example.com"));
        press(wizard, ICommon.resource.getText("finish_BUTTONLABEL"));
        // The rename carries the name typed earlier. The set request carries both the address and
        // the mask.
        assertEquals("lab9", sent("realm", "rename", "newname"));
        assertEquals("10.0.0.5", sent("realm", "set", "ip"));
        assertEquals("255.255.255.0", request("realm", "set").getAttrValue("mask"));
        // The client drops its session after "realm set ip" and logs in again by itself.
        waitUntil(() -> !wizard.isShowing() && realm() != null && realm().isConnected() && "lab9".equals(realm().getName()));
        // The tree holds one realm node: the reconnected realm's, named as entered.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame().getStorageExplorer().getTree().getModel().getRoot();
        List<ManagedObject> realms = new ArrayList<>();
        // The children are read on the event thread and re-read until one of them is the very
        // object realm() returns now, which only holds after the reconnect.
        waitUntil(() -> {
            realms.clear();
            onEdt(() -> Collections.list(root.children()).forEach(n -> realms.add((ManagedObject) ((DefaultMutableTreeNode) n).getUserObject())));
            return realms.stream().anyMatch(r -> r == realm());
        });
        // Exactly one node, named lab9, shows that no node of the realm as it was before the
        // reconnect remains beside the new one.
        assertEquals(List.of("lab9"), realms.stream().map(ManagedObject::getName).toList());
    }

    /** Enters the address in the field, its last part typed as a user types it. */
    static void enter(IPAddressField field, String address) {
        onEdt(() -> field.setIPAddress(new IPAddress(address)));
        type(component(field, JTextComponent.class, 3), address.substring(address.lastIndexOf('.') + 1));
    }

    @Test
    void helpContentsOpenInAWindowThatTheWindowMenuRestores() {
        later(menuItem(HELP, text("helpContentsAction_NAME"))::doClick);
        waitUntil(() -> HelpFactory.getHelpFrame() != null && HelpFactory.getHelpFrame().isShowing());
        JFrame help = HelpFactory.getHelpFrame();
        // The help frame is iconified, then picked by its title from the Window menu; that pick
        // must return it to normal state.
        onEdt(() -> help.setExtendedState(JFrame.ICONIFIED));
        waitUntil(() -> help.getExtendedState() == JFrame.ICONIFIED);
        later(menuItem(ICommon.resource.getText("windowMenu_NAME"), help.getTitle())::doClick);
        waitUntil(() -> help.getExtendedState() == JFrame.NORMAL);
    }

    @Test
    void shiftF1InTheExplorerTreeClicksHelpContents() {
        JMenuItem item = menuItem(HELP, text("helpContentsAction_NAME"));
        // A listener added to the Help Contents item counts its actions, so exactly one count
        // shows that Shift+F1 on the tree fired that item. The listener is removed afterwards so
        // it counts nothing in other tests, though not in a finally block.
        java.util.concurrent.atomic.AtomicInteger clicks = new java.util.concurrent.atomic.AtomicInteger();
        ActionListener count = e -> clicks.incrementAndGet();
        item.addActionListener(count);
        JTree tree = frame().getStorageExplorer().getTree();
        later(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
        waitUntil(() -> clicks.get() == 1);
        item.removeActionListener(count);
    }

    @Test
    void shiftF10InTheExplorerTreeWithNoNodeSelectedIsIgnored() {
        JTree tree = frame().getStorageExplorer().getTree();
        // Runs wholly on the event thread: the selection is saved and cleared, Shift+F10 is
        // dispatched, and the selection is restored. The test passes if the key press throws
        // nothing with no node selected.
        onEdt(() -> {
            javax.swing.tree.TreePath selected = tree.getSelectionPath();
            tree.clearSelection();
            tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED));
            tree.setSelectionPath(selected);
        });
    }

    @Test
    void aboutShowsTheVersionAndBuild() {
        // The About item's label carries the full product name, so it is formatted the same way to
        // find the item.
        later(menuItem(HELP, MessageFormat.format(text("helpAboutAction_NAME"),
                Brander.getInstance().getString("fullProductName")))::doClick);
        AboutDialog about = window(AboutDialog.class);
        String expected = "Version " + Version.getVersion();
        // Some text component of the dialog must contain "Version " followed by
        // Version.getVersion().
        assertFalse(components(about, JTextComponent.class, t -> t.getText().contains(expected)).isEmpty());
        press(about, ICommon.resource.getText("close_BUTTONLABEL"));
    }

    @Test
    void alertTallyCountsTheAlertsOfTheRealm() {
        // The first status-bar label with an icon is taken as the alert cell. It gets a single
        // click at (2,2), with click count 1 and no modifiers.
        JLabel alertCell = components(frame().getStatusBar(), JLabel.class, l -> l.getIcon() != null).get(0);
        later(() -> alertCell.dispatchEvent(new MouseEvent(alertCell, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 2, 2, 1, false)));
        AlertTally2Dialog tally = window(AlertTally2Dialog.class);
        JTable table = component(tally, JTable.class, 0);
        // One row, the realm's as connected now (the initial configuration test renames it).
        assertEquals(1, table.getRowCount());
        assertEquals(realm().getName(), table.getValueAt(0, 0));
        // Column 3 must equal the realm's alert count and column 1 must be positive. Column 2 is
        // the cleared count read just below.
        assertEquals(realm().getAlerts().size(), table.getValueAt(0, 3));
        assertTrue((Integer) table.getValueAt(0, 1) > 0);
        // An alert cleared while it is open is counted under Cleared.
        int cleared = (Integer) table.getValueAt(0, 2);
        // Finds the alert owned by d4 among all alerts of HOST. get() fails the test if there is
        // none.
        Alert d4 = (Alert) AlertFactory.getAllAlerts(HOST).stream().filter(a -> "d4".equals(((Alert) a).getOwnerId())).findFirst().get();
        popup(d4, ClearAlertAction.class);
        press(window(ClearAlertDialog.class), OK);
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        // The open tally must refresh itself, its Cleared cell rising by exactly one.
        waitUntil(() -> (Integer) table.getValueAt(0, 2) == cleared + 1);
        press(tally, ICommon.resource.getText("close_BUTTONLABEL"));
    }

    @Test
    void textFieldPopupCutsCopiesPastesClearsAndSelectsAll() {
        // The field lives in its own visible frame so its popup has a showing parent. Copy, clear
        // and paste prove the clipboard round trip; cut and paste prove that cut both removes and
        // copies.
        CutAndPasteTextField field = new CutAndPasteTextField("abc", 10);
        JFrame host = new JFrame();
        onEdt(() -> {
            host.add(field);
            host.pack();
            host.setVisible(true);
        });
        try {
            later(popupItem(field, "selectAllAction_NAME")::doClick);
            waitUntil(() -> "abc".equals(field.getSelectedText()));
            later(popupItem(field, "copyAction_NAME")::doClick);
            later(popupItem(field, "clearAction_NAME")::doClick);
            waitUntil(() -> field.getText().isEmpty());
            later(popupItem(field, "pasteAction_NAME")::doClick);
            waitUntil(() -> field.getText().equals("abc"));
            later(popupItem(field, "selectAllAction_NAME")::doClick);
            waitUntil(() -> "abc".equals(field.getSelectedText()));
            later(popupItem(field, "cutAction_NAME")::doClick);
            waitUntil(() -> field.getText().isEmpty());
            later(popupItem(field, "pasteAction_NAME")::doClick);
            waitUntil(() -> field.getText().equals("abc"));
        } finally {
            // Disposed in finally so the extra frame never outlives the test.
            onEdt(host::dispose);
        }
    }

    /** Right-clicks the field, as a user does, and returns the item of the action named by the key. */
    static JMenuItem popupItem(CutAndPasteTextField field, String key) {
        // A right-button press at (5,5), marked as a popup trigger, is handed to doPopup just as a
        // right-click would deliver it.
        onEdt(() -> field.doPopup(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        JMenuItem[] item = new JMenuItem[1];
        waitUntil(() -> {
            // The popup can sit in any window, so every window is searched for a showing menu
            // holding an item with the key's text. If several match, the last one found is kept.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                for (JPopupMenu menu : components(w, JPopupMenu.class, JPopupMenu::isShowing)) {
                    for (JMenuItem i : components(menu, JMenuItem.class, i -> text(key).equals(i.getText()))) {
                        item[0] = i;
                    }
                }
            }
            return item[0] != null;
        });
        return item[0];
    }
}
