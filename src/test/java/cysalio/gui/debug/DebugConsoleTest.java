/*
 * Drives the debug console of the running GUI through its keys and menu items, and checks each
 * item by what it leaves behind: a saved file, the system clipboard, static flags in Bug and
 * cysalio.util.Test, requests recorded by the backend, dialog text or new lines in the console's
 * log. Each test reaches the console through console(), which runs the same action as the toolbar
 * button. dump() and logged() wrap the two common kinds of item: one that opens a text dialog and
 * one that writes to the log. Tests that set static flags clear them in finally blocks, so a
 * failed wait does not leave them set for later tests.
 */
package cysalio.gui.debug;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.objects.ManagedType;
import cysalio.gui.ICommon;
import cysalio.gui.main.DebugAction;
import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.SelectionFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.util.Bug;
import cysalio.util.CLIUtilities;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S1-S9: the debug console and the items of its menus. */
class DebugConsoleTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void up() throws Exception {
        // Starts the GUI once for the whole class, so every test works against the same frame,
        // console and backend data, and what one test changes can still be seen by the next.
        start(null);
    }

    static String ok() {
        // Buttons are pressed by their visible text, so the label is looked up in the resource
        // bundle rather than written as a literal.
        return ICommon.resource.getText("ok_BUTTONLABEL");
    }

    /** Shows the console as the toolbar's Debug Console button does. */
    static DebugConsole console() {
        // The action is run through later() with a null event, as no real event exists here;
        // window() then fetches the console it opened.
        later(() -> new DebugAction(SelectionFrame.getSelection()).actionPerformed(null));
        return window(DebugConsole.class);
    }

    static String log() {
        // The whole log is the text of the console's text area, reached through the static getter
        // so no console instance is needed.
        return ((CutAndPasteTextArea) DebugConsole.getDebugTextArea()).getText();
    }

    static int count(String text, String part) {
        // The limit -1 keeps trailing empty strings, so a part at the very end still counts, and
        // Pattern.quote makes regex characters in part literal. For example, count("a--b--", "--")
        // splits into a, b and an empty string, giving 3 - 1 = 2, where the default limit would
        // give 1. Empty text yields one piece and so 0.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static void key(JTree tree, int code) {
        // Dispatches a KEY_PRESSED with no modifiers and no key char straight to the tree on the
        // event thread, so the tree's key bindings see a press of that key.
        later(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED)));
    }

    /** Clicks the console's menu item and returns the text of the dialog that it opens. */
    static String dump(String item) {
        clickMenu(console(), text(item));
        TextAreaDialog d = window(TextAreaDialog.class);
        String shown = component(d, CutAndPasteTextArea.class, 0).getText();
        press(d, ok());
        // Waiting for the dialog to close keeps the next dump() from finding this same
        // TextAreaDialog through window().
        waitUntil(() -> !d.isShowing());
        return shown;
    }

    /** Clicks the console's menu item and returns what it added to the console's log. */
    static String logged(String item, String part) {
        // Counting before the click means an older copy of the same line cannot satisfy the wait.
        // With one "Java Version: " already logged, before is 1 and the wait needs a second; the
        // returned tail starts at the newest copy.
        int before = count(log(), part);
        clickMenu(console(), text(item));
        waitUntil(() -> count(log(), part) > before);
        return log().substring(log().lastIndexOf(part));
    }

    static String read(File f) {
        try {
            return Files.readString(f.toPath());
        } catch (java.io.IOException e) {
            // Turns an IOException into a test failure, which also lets read() be called inside
            // the lambda given to waitUntil.
            throw new AssertionError(e);
        }
    }

    @Test
    void f9AndTheToolbarButtonToggleTheConsole() {
        JTree tree = frame().getStorageExplorer().getTree();
        // F9 toggles debug mode, so if it is already on, a first press turns it off and the next
        // press is known to turn it on.
        if (ICommon.debug_enabled) {
            key(tree, KeyEvent.VK_F9);
            waitUntil(() -> !ICommon.debug_enabled);
        }
        key(tree, KeyEvent.VK_F9);
        waitUntil(() -> ICommon.debug_enabled);
        DebugConsole c = window(DebugConsole.class);
        String label = text("debugConsoleAction_NAME");
        // The toolbar button is found by the Debug Console action's label and must be showing
        // while debug mode is on.
        waitUntil(() -> !components(frame(), AbstractButton.class, b -> label.equals(b.getText()) && b.isShowing()).isEmpty());
        // The break line the log uses; F5 on the tree must add one more of them.
        String marker = "---------------------------------------------------------------------------";
        int breaks = count(log(), marker);
        key(tree, KeyEvent.VK_F5);
        waitUntil(() -> count(log(), marker) > breaks);
        // The same console window c is shown again by the toolbar button after this close, so
        // closing from its menu does not discard it.
        clickMenu(c, text("simpleCloseAction_NAME"));
        waitUntil(() -> !c.isShowing());
        press(frame(), label);
        waitUntil(c::isShowing);
        // A last F9 turns debug mode off, which both hides the console and removes the toolbar
        // button, as the assertion checks.
        key(tree, KeyEvent.VK_F9);
        waitUntil(() -> !c.isShowing());
        assertTrue(components(frame(), AbstractButton.class, b -> label.equals(b.getText()) && b.isShowing()).isEmpty());
    }

    @Test
    void savesAndAppendsTheLogAndAsksBeforeReplacingAFile() {
        DebugConsole c = console();
        String before = log();
        clickMenu(c, text("debugSaveToFileAction_NAME"));
        // The name is chosen without an extension; the file written gets the one from
        // debug_SAVE_FILE_EXTENSION.
        chooseFile(new File(dir.toFile(), "console"));
        File file = new File(dir.toFile(), "console." + text("debug_SAVE_FILE_EXTENSION"));
        waitUntil(file::exists);
        onEdt(() -> {}); // the file is written in the event that created it
        String saved = read(file);
        // A saved file starts with the BREAK1 header line, followed by the log as it stood before
        // the save.
        assertTrue(saved.startsWith(text("debugSaveToFile_BREAK1")));
        assertTrue(saved.substring(saved.indexOf('\n') + 1).startsWith(before));
        clickMenu(c, text("debugAppendToFileAction_NAME"));
        chooseFile(file);
        // Appending to the same file adds a second header, so the wait is for two headers rather
        // than for any change in size.
        waitUntil(() -> count(read(file), text("debugSaveToFile_BREAK1")) == 2);
        onEdt(() -> {});
        String appended = read(file);
        // Saving again onto an existing file asks first; answering No must leave the appended
        // content untouched.
        clickMenu(c, text("debugSaveToFileAction_NAME"));
        chooseFile(file);
        assertEquals(text("saveDebugMesssages_AS"), answer(ICommon.resource.getText("no_BUTTONLABEL")));
        assertEquals(appended, read(file));
    }

    @Test
    void copiesTheLogAndAppendsABreak() {
        DebugConsole c = console();
        CutAndPasteTextArea area = (CutAndPasteTextArea) DebugConsole.getDebugTextArea();
        // Everything is selected first, so Copy puts the whole log on the clipboard rather than a
        // partial selection.
        onEdt(area::selectAll);
        String selected = area.getSelectedText();
        clickMenu(c, text("copyAction_NAME"));
        waitUntil(() -> selected.equals(clipboard()));
        // Append Break must add another copy of the same dash line that F5 adds.
        logged("appendBreakAction_NAME", "---------------------------------------------------------------------------");
    }

    static String clipboard() {
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            // Any failure, such as no text on the clipboard, gives null, so waitUntil keeps
            // polling instead of stopping on an exception.
            return null;
        }
    }

    @Test
    void setsTheDebugCategoriesAndTheirOutput() {
        clickMenu(console(), text("configureDebugAction_NAME"));
        ConfigureDebugDialog d = window(ConfigureDebugDialog.class);
        try {
            // The console-and-stderr destination must set DEBUGSTDERR and DEBUGLOG together, and
            // the Command box sets DEBUGCOMMAND.
            choose(d, text("configureDebugDialog_WHERE_CONSOLE_STDERR"));
            press(d, text("configureDebugDialog_COMMAND"));
            press(d, ok());
            waitUntil(() -> Bug.DEBUGCOMMAND && Bug.DEBUGSTDERR && Bug.DEBUGLOG);
        } finally {
            Bug.DEBUGCOMMAND = false;
            Bug.DEBUGSTDERR = false;
        }
    }

    @Test
    void setsThePerformanceAndInfoCategories() {
        // The Info box toggles, so its old value is kept both to wait for a change in either
        // direction and to restore it afterward.
        boolean info = Bug.DEBUGINFO;
        clickMenu(console(), text("configureDebugAction_NAME"));
        ConfigureDebugDialog d = window(ConfigureDebugDialog.class);
        try {
            press(d, text("configureDebugDialog_PERFORMANCE"));
            press(d, text("configureDebugDialog_INFO"));
            press(d, ok());
            waitUntil(() -> Bug.DEBUGPERFORMANCE && Bug.DEBUGINFO != info);
        } finally {
            Bug.DEBUGPERFORMANCE = false;
            Bug.DEBUGINFO = info;
        }
    }

    @Test
    void turnsTheBackendGuiDebugOnAndOff() {
        // On the first pass the enable box is pressed before OK, and the recorded gui debug
        // request must carry state on. On the second pass the box is left as the dialog shows it,
        // and the request must carry off.
        for (String state : new String[] {"on", "off"}) {
            clickMenu(console(), text("enableGuiBackendDebugAction_NAME"));
            EnableGuiBackendDebugDialog d = window(EnableGuiBackendDebugDialog.class);
            if (state.equals("on")) {
                press(d, text("enableGuiBackendDebugDialog_ENABLE_CHECKBOX_LABEL"));
            }
            press(d, ok());
            waitUntil(() -> state.equals(request("gui", "debug").getAttrValue("state")));
            // Waiting for the dialog to close keeps the second pass's window() from returning this
            // one.
            waitUntil(() -> !d.isShowing());
        }
    }

    @Test
    void dumpsTheDiagnostics() {
        // Each dump is checked for a value from the backend's data, such as volume vol1 and the
        // admin role; the update listener list only has to be non-empty.
        assertTrue(dump("listObjectCacheAction_NAME").contains("vol1"));
        assertFalse(dump("listUpdateListenerAction_NAME").isEmpty());
        assertTrue(dump("listPreferenceAction_NAME").contains("socketServerPrivatePort"));
        assertTrue(dump("listDefaultPreferenceAction_NAME").contains("defaultVolumePlacement=Auto"));
        assertTrue(dump("listUserRoleAction_NAME").contains("User role: admin"));
        // The log items are checked against live values: the session's HOST, the running JVM's
        // java.version and the realm's protocol version.
        logged("frameInfoAction_NAME", "Dimensions: ");
        assertTrue(logged("sessionStatusAction_NAME", "dnsname:").contains(HOST));
        assertTrue(logged("javaVersionAction_NAME", "Java Version: ").contains(System.getProperty("java.version")));
        assertTrue(logged("guiVersionAction_NAME", "GUI Version: ").contains("backend Protocol: "
                + realm().getProtocolVersion()));
    }

    @Test
    void setsTheTestHooks() {
        clickMenu(console(), text("configureTestAction_NAME"));
        ConfigureTestDialog d = window(ConfigureTestDialog.class);
        try {
            // A console-only destination must set TESTLOG and leave TESTSTDERR off.
            choose(d, text("configureTestDialog_WHERE_CONSOLE"));
            press(d, text("configureTestDialog_COMMAND"));
            press(d, ok());
            waitUntil(() -> cysalio.util.Test.TESTCOMMAND && cysalio.util.Test.TESTLOG && !cysalio.util.Test.TESTSTDERR);
        } finally {
            cysalio.util.Test.TESTCOMMAND = false;
        }
    }

    @Test
    void setsTheObjectTestHook() {
        clickMenu(console(), text("configureTestAction_NAME"));
        ConfigureTestDialog d = window(ConfigureTestDialog.class);
        try {
            press(d, text("configureTestDialog_OBJECT"));
            press(d, ok());
            waitUntil(() -> cysalio.util.Test.TESTOBJECT);
        } finally {
            cysalio.util.Test.TESTOBJECT = false;
        }
    }

    /** Answers the access keyword dialog of the Stor Control Command item. */
    static void keyword(String key) {
        clickMenu(console(), text("storControlCommandAction_NAME"));
        CLIKeywordDialog d = window(CLIKeywordDialog.class);
        type(component(d, JPasswordField.class, 0), key);
        press(d, ok());
    }

    @Test
    void refusesAWrongAccessKeywordAndTakesTheOnesOfTheBrandAndPreferences() {
        // A wrong keyword must bring up the access failure message, answered with OK.
        keyword("wrong");
        assertEquals(text("storControlCommandAction_ACCESS_FAILURE_MESSAGE"), answer(ok()));
        // Both the brand's clientCLIAccessKey and the StorControl.adkpaf38 preference must open
        // the command dialog. Each dialog is cancelled and waited on until it closes, so the next
        // keyword opens a fresh one.
        for (String key : new String[] {ICommon.brander.getString("clientCLIAccessKey"),
                ICommon.up.getStringPreference("StorControl.adkpaf38")}) {
            keyword(key);
            StorControlCommandDialog d = window(StorControlCommandDialog.class);
            press(d, ICommon.resource.getText("cancel_BUTTONLABEL"));
            waitUntil(() -> !d.isShowing());
        }
    }

    @Test
    void sendsARawCommandAndShowsItsReply() {
        keyword(ICommon.brander.getString("clientCLIAccessKey"));
        StorControlCommandDialog d = window(StorControlCommandDialog.class);
        CutAndPasteTextField command = component(d, CutAndPasteTextField.class, 0);
        CutAndPasteTextArea output = component(d, CutAndPasteTextArea.class, 0);
        onEdt(() -> command.setText("volume rename name=vol2 newname=vol2c"));
        press(d, text("storControlCommandDialog_SUBMIT_LABEL"));
        // The output ends with Successful and a newline once the backend's reply to the rename has
        // been shown.
        waitUntil(() -> output.getText().endsWith("Successful\n"));
        assertEquals("vol2c", request("volume", "rename").getAttrValue("newname"));
        // The volume keeps its id vol2 while its name becomes vol2c, so it is still looked up by
        // the old id.
        waitUntil(() -> "vol2c".equals(object(ManagedType.volumeType, "vol2").getName()));
        onEdt(() -> command.setText("volume delete name=nosuch"));
        press(d, text("storControlCommandDialog_SUBMIT_LABEL"));
        // A failing command writes the backend's error reply, with its code and text, into the
        // same output area.
        waitUntil(() -> output.getText().contains("volume(delete): cmdReply error(1): No volume named nosuch"));
        press(d, ICommon.resource.getText("cancel_BUTTONLABEL"));
    }

    @Test
    void parsesQuotedValuesAndTheAttributesAfterThem() {
        // Quotes and parentheses stay in the values, and the space inside the quoted name neither
        // ends that value nor drops the attributes that follow it.
        CommandRequest r = CLIUtilities.parseCLICommandString("volume create name=\"my vol\" size=(10) pool=p1");
        assertEquals("\"my vol\"", r.getAttrValue("name"));
        assertEquals("(10)", r.getAttrValue("size"));
        assertEquals("p1", r.getAttrValue("pool"));
    }

    @Test
    void runsTheGarbageCollector() {
        long before = collections();
        clickMenu(console(), text("garbageCollectorAction_NAME"));
        waitUntil(() -> collections() > before);
    }

    static long collections() {
        // Sums getCollectionCount over every collector bean the JVM reports, so the check works
        // whichever collectors are in use.
        long n = 0;
        for (GarbageCollectorMXBean b : ManagementFactory.getGarbageCollectorMXBeans()) {
            n += b.getCollectionCount();
        }
        return n;
    }
}
