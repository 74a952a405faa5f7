/*
 * Runs the command-line and demo programs end to end against a management server started once for
 * the class on a free port, checking what each prints, writes to files or shows on screen. Window
 * lookups, clicks, waits and event-thread calls come from the statically imported RunningGui
 * helpers, while printed captures console output. Each test disposes the frame it opened or
 * deletes the files it wrote, and the session to HOST is closed after every test.
 */
import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;
import cysalio.gui.main.HelpProcessor;
import cysalio.gui.preference.PreferenceEditor;
import cysalio.gui.sysview.ControllerBox;
import cysalio.gui.sysview.EnclosureBox;
import cysalio.gui.sysview.SysTest;
import cysalio.gui.volview.VViewTest;
import cysalio.gui.volview.VolumeBox;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.gridmap.BaseGridMap;
import cysalio.gui.widgets.gridmap.GridMapTest;
import cysalio.jcli.CLI;
import cysalio.util.DiffResourceFile;
import cysalio.util.IPAddress;
import cysalio.util.IPreferenceManager;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ManagementServer;

/**
 * The programs with a main (MainGUI aside, which every GUI test runs), each doing what its main
 * sets out, against the management server stand-in; none reaches a System.exit.
 */
class ProgramsTest {
    @BeforeAll
    static void up() throws Exception {
        ICommon.initialize();
        int port;
        // Binding port 0 makes the system choose a free port; its number is read and the socket is
        // closed again so that the server can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ManagementServer(port, ManagementServer.DEFAULT_DATA, null).start();
        // The port is stored under the socketServerPrivatePort preference, so code that reads that
        // preference reaches the server started just above.
        IPreferenceManager.getInstance().setPreference("socketServerPrivatePort", Integer.valueOf(port));
        System.setProperty("cysalio.host", HOST);
    }

    /** The programs leave their session open; the next one logs in again. */
    @AfterEach
    void logOut() {
        SessionManager.getInstance().closeSession(HOST);
    }

    /** What the code prints on standard output and standard error. */
    static String printed(Runnable code) {
        // The original streams are saved first so that finally can restore them even when the code
        // throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // One autoflushing stream takes both outputs, so the result interleaves them in the order
        // they were written.
        PrintStream p = new PrintStream(buf, true);
        System.setOut(p);
        System.setErr(p);
        try {
            code.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Decoded with the platform default charset, the same one the PrintStream used to encode
        // it.
        return buf.toString();
    }

    static Frame frameTitled(String title) {
        // A one-element array lets the lambda set the result, since locals a lambda captures must
        // be effectively final.
        Frame[] found = new Frame[1];
        waitUntil(() -> {
            for (Frame f : Frame.getFrames()) {
                // A frame counts only once it is showing; if several match, the last one in
                // getFrames is kept.
                if (title.equals(f.getTitle()) && f.isShowing()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    void cliSendsItsCommandAndPrintsTheReply() {
        CLI cli = new CLI(HOST, "admin", "PASSWORD", "");
        // The reply is printed during sendCommand, so the capture holds it.
        String printed = printed(() -> cli.sendCommand(cli, "alert display"));
        request("alert", "display");
        // The reply must name both alert types and the text of the disk alert in the server's
        // default data.
        assertTrue(printed.contains("DISK_SLOW") && printed.contains("REALM_IS_UP"), printed);
        assertTrue(printed.contains("Disk d4 is slow"), printed);
        // After the command the CLI's session must no longer be connected.
        assertFalse(cli.session.isConnected());
    }

    @Test
    void helpProcessorReplacesTheBrandTags() throws Exception {
        File in = new File(System.getProperty("user.home"), "help-in");
        File out = new File(System.getProperty("user.home"), "help-out");
        in.mkdirs();
        // The page holds one known tag, one unknown tag and a braced word that is not a tag; only
        // the known tag is to be replaced.
        Files.writeString(new File(in, "page.htm").toPath(), "<h1>{helpFullProductName}</h1>{helpNoSuchTag} {x}");
        HelpProcessor.main(new String[] {"-srcfile", "page.htm", "-srcpath", in.getPath(), "-targetpath", out.getPath()});
        String product = cysalio.brand.Brander.getInstance().getString("helpFullProductName");
        // Expected output: the product name from the Brander in place of the known tag, and
        // everything else unchanged.
        assertEquals("<h1>" + product + "</h1>{helpNoSuchTag} {x}", Files.readString(new File(out, "page.htm").toPath()));
    }

    @Test
    void helpProcessorKeepsTheTextAfterAnUnclosedBrace() throws Exception {
        File in = new File(System.getProperty("user.home"), "help-in");
        File out = new File(System.getProperty("user.home"), "help-out");
        in.mkdirs();
        // An opening brace with no closing one follows the tag; the text after it must come
        // through untouched.
        Files.writeString(new File(in, "brace.htm").toPath(), "<p>{helpFullProductName} { see below</p>");
        HelpProcessor.main(new String[] {"-srcfile", "brace.htm", "-srcpath", in.getPath(), "-targetpath", out.getPath()});
        String product = cysalio.brand.Brander.getInstance().getString("helpFullProductName");
        assertEquals("<p>" + product + " { see below</p>", Files.readString(new File(out, "brace.htm").toPath()));
    }

    @Test
    void preferenceEditorChangesAPreference() {
        // main returns once the editor is shown, so the test then finds the frame by its title and
        // drives it.
        PreferenceEditor.main(new String[0]);
        Frame editor = frameTitled("StorControl Saved Preferences Editor");
        try {
            JTable table = component(editor, JTable.class, 0);
            int row = 0;
            // Walks down column 0 until the key turns up; a missing key would run past the last
            // row and throw.
            while (!"Controller.maxModuleQuantity".equals(table.getValueAt(row, 0))) {
                row++;
            }
            Rectangle cell = table.getCellRect(row, 0, true);
            // A synthetic MOUSE_CLICKED event with a click count of 2, dispatched on the event
            // thread 2 pixels inside the cell, acts as the double-click that opens the edit
            // dialog.
            later(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false)));
            JDialog edit = window(JDialog.class);
            onEdt(() -> {
                // The last text field in the dialog is the one given the new value.
                java.util.List<CutAndPasteTextField> fields = components(edit, CutAndPasteTextField.class, f -> true);
                fields.get(fields.size() - 1).setText("7");
            });
            press(edit, ICommon.resource.getText("ok_BUTTONLABEL"));
            // Waits until the preference reads back as the Integer 7, which shows the text was
            // saved and turned into a number.
            waitUntil(() -> Integer.valueOf(7).equals(ICommon.up.getPreference("Controller.maxModuleQuantity")));
        } finally {
            // The editor is disposed even when a step fails, so it does not stay open for later
            // tests.
            onEdt(editor::dispose);
        }
    }

    @Test
    void resourceDiffWritesTheKeyListsOfEachBundle() throws Exception {
        // The default locale is saved and put back afterwards, because the run can change it.
        Locale before = Locale.getDefault();
        try {
            DiffResourceFile.main(new String[] {"CN"});
            for (String bundle : new String[] {"IResourceBundle", "TaskResourceBundle", "ErrorResourceBundle", "AlertResourceBundle"}) {
                for (String list : new String[] {"_added", "_delete"}) {
                    // Each bundle yields two files in the working directory, named from the
                    // country argument, the bundle and the _added or _delete suffix.
                    File f = new File("CN_" + bundle + list);
                    // No Chinese bundle is shipped: it falls back to the English one, so no key differs.
                    assertEquals(0, f.length(), f.getName());
                    // Deleting each file also checks that it was written.
                    assertTrue(f.delete(), f.getName());
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void sysTestShowsTheEnclosuresOfTheRealm() {
        SysTest.main(new String[] {"-f", HOST, "-l", "admin", "-p", "PASSWORD"});
        Frame view = frameTitled("Sys Test");
        // At least one enclosure box and one controller box must be in the frame as soon as it
        // shows.
        assertFalse(components(view, EnclosureBox.class, b -> true).isEmpty());
        assertFalse(components(view, ControllerBox.class, b -> true).isEmpty());
        onEdt(view::dispose);
    }

    @Test
    void vviewTestShowsTheVolumesOfTheRealm() {
        VViewTest.main(new String[] {"-f", HOST, "-l", "admin", "-p", "PASSWORD"});
        Frame view = frameTitled("TEST");
        // The volume boxes can appear after the frame shows, so the test waits until there is one
        // box for each volume that VolumeFactory reports for HOST.
        waitUntil(() -> components(view, VolumeBox.class, b -> true).size() == VolumeFactory.getVolumes(HOST).size());
        onEdt(view::dispose);
    }

    @Test
    void gridMapTestShowsItsDemoMap() {
        GridMapTest.main(new String[0]);
        Frame demo = frameTitled("GridMap Test");
        BaseGridMap map = component(demo, BaseGridMap.class, 0);
        // The indices are zero-based, so index 4 is the fifth row and index 3 the fourth column.
        assertEquals("VeryLongRow5", map.getRowToolTipText(4));
        assertEquals("VeryLongColumn4", map.getColumnToolTipText(3));
        onEdt(demo::dispose);
    }

    @Test
    void ipAddressFieldDemoChecksTheEntry() {
        IPAddressField.main(new String[0]);
        // The demo frame is found through its showing IPAddressField rather than through a title.
        IPAddressField field = waitForField();
        Frame demo = (Frame) SwingUtilities.getWindowAncestor(field);
        onEdt(() -> field.setIPAddress(new IPAddress("10.1.2.3")));
        JButton check = components(demo, JButton.class, b -> "Is Entry Valid?".equals(b.getText())).get(0);
        // The click runs on the event thread inside printed, so the demo's answer is captured.
        String printed = printed(() -> onEdt(check::doClick));
        assertTrue(printed.contains("IsEntryValid? true"), printed);
        onEdt(demo::dispose);
    }

    static IPAddressField waitForField() {
        IPAddressField[] found = new IPAddressField[1];
        waitUntil(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && !components(f, IPAddressField.class, x -> true).isEmpty()) {
                    found[0] = components(f, IPAddressField.class, x -> true).get(0);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    void moTestPrintsTheCategoriesAndTheirObjects() {
        // MOTest does its work in its constructor, so creating it is the whole run.
        String printed = printed(MOTest::new);
        for (String name : new String[] {"d1", "d4", "vol1", "vol2", "mvol", "SP1", "SP2"}) {
            // Each name must stand on a line of its own, so a name that only occurs inside a
            // longer line does not count.
            assertTrue(printed.contains("\n" + name + "\n"), name + " in " + printed);
        }
    }

    @Test
    void prefTestSavesAndReloadsAPreference() throws Exception {
        // PrefTest writes the preferences file under the home directory, and the test reads it
        // back as a serialized Hashtable.
        printed(PrefTest::new);
        File saved = new File(System.getProperty("user.home"), ".storstac/preferences");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
            assertEquals("string changed", ((Hashtable<?, ?>) in.readObject()).get("testPreference"));
        }
    }

    @Test
    void selectionTestAddsAndRemovesTheObjects() {
        String printed = printed(SelectionTest::new);
        // The expected sizes come from the factories for HOST rather than fixed numbers, so they
        // follow the server's data.
        int disks = DiskFactory.getDisks(HOST).size(), volumes = VolumeFactory.getVolumes(HOST).size();
        assertTrue(printed.contains("Selection Size is: " + disks) && printed.contains("Selection Size is: " + volumes)
                && printed.contains("Selection Size is: " + ModuleFactory.getModules(HOST).size()), printed);
        // A REMOVED event must be printed too, showing that objects were also taken out of the
        // selection.
        assertTrue(printed.contains("type=REMOVED"), printed);
    }

    @Test
    void utilTestPrintsResourcesRoundTripsAStreamAndParsesSizes() {
        String printed = printed(() -> UtilTest.main(new String[0]));
        // Removes the temporary file the utility run leaves in the working directory.
        new File("t.tmp").delete();
        // The OK button label must appear at the end of a line.
        assertTrue(printed.contains(ICommon.resource.getText("ok_BUTTONLABEL") + "\n"), printed);
        assertTrue(printed.contains("i= 12345") && printed.contains("today= Today"), printed);
        // Both an unknown unit and an empty string must be reported as not a size.
        assertTrue(printed.contains("\"mb\" string not a size") && printed.contains("\"\" string not a size"), printed);
    }
}
