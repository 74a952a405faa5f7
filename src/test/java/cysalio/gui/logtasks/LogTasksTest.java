/*
 * Tests the event log window opened from the realm popup, and what its menus reach: paging, the
 * filter dialog, purging by date, CSV export through the wizard, saving the table and the About
 * help. open() waits for the first rows, messages() reads column 6 of every table on the event
 * thread, and closeLogWindow disposes each log window after each test, so the next test's window()
 * finds a new one. Date and time panels are set through their hour, minute and second combos,
 * which are found as combos of at least 24 items that start with 00. Exported files are written
 * under fresh temporary directories and read back line by line.
 */
package cysalio.gui.logtasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.gui.ICommon;
import cysalio.gui.logtasks.dump.ExportLogWizard;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The event log window (Realm popup and Tools›View Log) and what its menus reach: paging,
 * filter, purge, export, save and About (JOBS.md Q1-Q5). The stand-in holds two log records of
 * 2024 and two of today.
 */
class LogTasksTest {
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");
    final String NEXT = ICommon.resource.getText("next_BUTTONLABEL");

    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    @AfterEach
    void closeLogWindow() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof LogDisplayWindow) {
                    w.dispose();
                }
            }
        });
    }

    static LogDisplayWindow open() {
        popup(realm(), ViewLogAction.class);
        LogDisplayWindow w = window(LogDisplayWindow.class);
        // Records load after the window opens, so callers get a window with rows.
        waitUntil(() -> !messages(w).isEmpty());
        return w;
    }

    /** The messages of the log window's rows, top down. */
    static List<String> messages(LogDisplayWindow w) {
        List<String> out = new ArrayList<>();
        onEdt(() -> {
            for (JTable t : components(w, JTable.class, x -> true)) {
                for (int i = 0; i < t.getRowCount(); i++) {
                    // Column 6 holds the message; each value goes through String.valueOf, so a
                    // null cell reads as "null".
                    out.add(String.valueOf(t.getValueAt(i, 6)));
                }
            }
        });
        return out;
    }

    /** Sets the hour, minute and second of the dialog's date and time panel to 00:00:00. */
    static void midnight(java.awt.Container d) {
        onEdt(() -> {
            // Index 0 of each of these combos is 00, giving 00:00:00 for the day chosen in the
            // panel.
            List<JComboBox> c = components(d, JComboBox.class, x -> x.getItemCount() >= 24 && "00".equals(x.getItemAt(0)));
            c.forEach(x -> x.setSelectedIndex(0));
        });
    }

    @Test
    void showsTheLatestFirstAndPages() {
        LogDisplayWindow w = open();
        assertEquals("Snapshot snap1 taken", messages(w).get(0));
        // The first load asks for descending order, so the newest record, the snapshot, is the top
        // row.
        assertEquals("descend", request("log", "display").getAttrValue("sort"));
        // With every record on the first page, there is nothing to the right.
        assertFalse(w.right_arr_btn.isEnabled());
        int all = messages(w).size();
        // The total field counts all records, and it stays the same when the page size shrinks.
        assertEquals(String.valueOf(all), w.indicationPanel.total_record_v.getText());
        // Pages of one record, so that the stand-in's few records span pages; the filter reloads.
        onEdt(() -> w.chunk_CB.addItem("1"));
        // The added page size only takes effect through the filter's reload, which is why the
        // filter dialog is opened and confirmed next.
        choose(w, "1");
        clickMenu(w, text("log_MENUITEM_FILTER_NAME"));
        press(window(LogFilterExpertDialog.class), OK);
        waitUntil(() -> messages(w).size() == 1 && w.right_arr_btn.isEnabled());
        assertEquals(String.valueOf(all), w.indicationPanel.total_record_v.getText());
        later(w.right_arr_btn::doClick);
        // The position reads first--last, counting from one: with pages of one record, one step
        // right shows 2--2, and its request asks for startat 1, counting from zero.
        waitUntil(() -> "2--2".equals(w.currentAt_TF.getText()));
        assertEquals("Disk d4 is slow", messages(w).get(0));
        assertEquals("1", request("log", "display").getAttrValue("startat"));
        later(w.right2_arr_btn::doClick);
        // The double arrow jumps to the last page, all--all, where the right arrow is disabled.
        waitUntil(() -> (all + "--" + all).equals(w.currentAt_TF.getText()) && !w.right_arr_btn.isEnabled());
        // Pages as large as the start: the left arrow goes back to the first record, and no further.
        onEdt(() -> w.chunk_CB.addItem(String.valueOf(all)));
        choose(w, String.valueOf(all));
        // With pages as large as all the records, the left arrow from the last record, start
        // all−1, goes back to start 0 rather than below it, so the window shows all records again
        // and disables the left arrow.
        later(w.left_arr_btn::doClick);
        waitUntil(() -> messages(w).size() == all);
        assertEquals("0", request("log", "display").getAttrValue("startat"));
        assertFalse(w.left_arr_btn.isEnabled());
        assertEquals("Snapshot snap1 taken", messages(w).get(0));
    }

    /** A reset window shows the records that the filter loads next. */
    @Test
    void aResetWindowShowsTheReloadedRecords() {
        LogDisplayWindow w = open();
        // Resets on the event thread, then reloads through the filter; the table's scroller has to
        // be showing again afterwards.
        onEdt(w::resetWindow);
        clickMenu(w, text("log_MENUITEM_FILTER_NAME"));
        press(window(LogFilterExpertDialog.class), OK);
        waitUntil(() -> !messages(w).isEmpty() && w.tableScroller.isShowing());
    }

    @Test
    void filtersBySeverityTypeAndDate() {
        LogDisplayWindow w = open();
        clickMenu(w, text("log_MENUITEM_FILTER_NAME"));
        LogFilterExpertDialog d = window(LogFilterExpertDialog.class);
        choose(d, text("log_SEVERITY_MINOR_LABEL"));
        press(d, OK);
        // The Minor severity leaves only the disk warning, and the request carries Minor.
        waitUntil(() -> messages(w).equals(List.of("Disk d4 is slow")));
        assertEquals("Minor", request("log", "display").getAttrValue("severity"));

        clickMenu(w, text("log_MENUITEM_FILTER_NAME"));
        waitUntil(d::isShowing);
        choose(d, text("log_LOG_TYPE_ERROR_LABEL"));
        press(d, OK);
        // The Error type matches no records, which brings up the no-records message.
        assertEquals(text("logViewLog_NO_RECORDS_MESSAGE"), answer(OK));
        choose(d, text("log_LOG_TYPE_EVENT_LABEL"));
        // Shows the from-date panel, which midnight then sets to the start of the current day, so
        // only the snapshot event of that day remains.
        press(d, text("log_VIEW_AFTER_LABEL"));
        midnight(d);
        press(d, OK);
        waitUntil(() -> messages(w).equals(List.of("Snapshot snap1 taken")));
        assertEquals("Event", request("log", "display").getAttrValue("logType"));
    }

    @Test
    void purgesTheRecordsBeforeADate() {
        LogDisplayWindow w = open();
        // After the last second of today: nothing goes.
        clickMenu(w, text("purgeLogAction_NAME"));
        PurgeLogDialog a = window(PurgeLogDialog.class);
        press(a, text("log_VIEW_AFTER_LABEL"));
        // Sets every hour, minute and second combo to its last item, giving 23:59:59: nothing is
        // later, so nothing is purged.
        onEdt(() -> components(a, JComboBox.class, x -> x.getItemCount() >= 24 && "00".equals(x.getItemAt(0)))
                .forEach(x -> x.setSelectedIndex(x.getItemCount() - 1)));
        press(a, OK);
        waitUntil(() -> !a.isShowing());
        assertTrue(String.valueOf(request("log", "purge").getAttrValue("after")).endsWith(":23:59:59"));
        clickMenu(w, text("purgeLogAction_NAME"));
        PurgeLogDialog d = window(PurgeLogDialog.class);
        midnight(d);
        press(d, OK);
        waitUntil(() -> !d.isShowing());
        // The second purge takes everything before the start of the current day, leaving exactly
        // the two newest records.
        assertTrue(request("log", "purge").getAttrValue("before").endsWith(":00:00:00"));
        waitUntil(() -> messages(w).equals(List.of("Snapshot snap1 taken", "Disk d4 is slow")));
    }

    @Test
    void exportsTheFilteredLogToAFile() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        LogDisplayWindow w = open();
        clickMenu(w, text("exportLogAction_NAME"));
        ExportLogWizard x = window(ExportLogWizard.class);
        // Pages: the first NEXT leaves the opening page, severity is chosen on the second, and the
        // third NEXT without a file name is refused with the missing-name message.
        press(x, NEXT);
        choose(x, text("log_SEVERITY_MINOR_LABEL"));
        press(x, NEXT);
        press(x, NEXT);
        assertEquals(text("exportLogWizard_MISSING_NAME_MESSAGE"), answer(OK));
        press(x, text("exportLogWizardPage3_BROWSE_NAME_LABEL"));
        // A name chosen without an extension gives minor.csv, the file read below.
        chooseFile(new File(dir, "minor"));
        press(x, NEXT);
        List<Object> summary = new ArrayList<>();
        // The summary list of the last page is read once it shows, and none of its entries may be
        // null.
        waitUntil(() -> !components(x, JList.class, JList::isShowing).isEmpty());
        onEdt(() -> {
            JList<?> l = components(x, JList.class, JList::isShowing).get(0);
            for (int i = 0; i < l.getModel().getSize(); i++) {
                summary.add(l.getModel().getElementAt(i));
            }
        });
        assertFalse(summary.contains(null), summary.toString());
        press(x, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> !x.isShowing());
        // The export's request carries a before bound in the form
        // year-month-day:hour:minute:second.
        assertTrue(request("log", "display").getAttrValue("before").matches("\\d{4}-\\d\\d-\\d\\d:\\d\\d:\\d\\d:\\d\\d.*"));
        List<String> lines = Files.readAllLines(new File(dir, "minor.csv").toPath());
        // A header line plus the one Minor record. The header and the record must split into the
        // same number of quoted fields.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).startsWith("\"" + text("exportLogWizardFileHeader_TIME_LABEL") + "\",\""));
        assertTrue(lines.get(1).endsWith("\",\"Minor\",\"Disk\",\"d4\",\"Disk d4 is slow\""));
        assertEquals(lines.get(0).split("\",\"").length, lines.get(1).split("\",\"").length);
    }

    @Test
    void exportsTheOldestFirstInChunks() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        LogDisplayWindow w = open();
        List<String> oldestFirst = messages(w);
        Collections.reverse(oldestFirst);
        clickMenu(w, text("exportLogAction_NAME"));
        ExportLogWizard x = window(ExportLogWizard.class);
        press(x, NEXT);
        press(x, NEXT);
        // Chunks of one record, so that the stand-in's few records span chunks.
        onEdt(() -> components(x, JComboBox.class, c -> "800".equals(c.getSelectedItem())).get(0).addItem("1"));
        choose(x, "1");
        press(x, text("exportLogWizardPage3_RECORD_ORDER_FROM_OLD_LABEL"));
        press(x, text("exportLogWizardPage3_BROWSE_NAME_LABEL"));
        chooseFile(new File(dir, "old"));
        press(x, NEXT);
        press(x, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> !x.isShowing());
        List<String> lines = Files.readAllLines(new File(dir, "old.csv").toPath());
        assertTrue(lines.get(0).startsWith("\"" + text("exportLogWizardFileHeader_TIME_LABEL") + "\",\""));
        List<String> exported = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            // Takes the last quoted field, the message: it starts three characters after the last
            // "," separator and drops the closing quote, so "…","Disk d4 is slow" yields Disk d4
            // is slow.
            exported.add(line.substring(line.lastIndexOf("\",\"") + 3, line.length() - 1));
        }
        // Oldest first must give the window's newest-first order reversed.
        assertEquals(oldestFirst, exported);
    }

    @Test
    void reportsAnExportThatCouldNotBeWritten() throws Exception {
        LogDisplayWindow w = open();
        clickMenu(w, text("exportLogAction_NAME"));
        ExportLogWizard x = window(ExportLogWizard.class);
        press(x, NEXT);
        press(x, NEXT);
        press(x, text("exportLogWizardPage3_BROWSE_NAME_LABEL"));
        // The chooser turns the name into /dev/full.csv, which is set back to /dev/full so that
        // the write goes to the device itself.
        chooseFile(new File("/dev/full"));
        // A device that is always full, as a full disk: every write to it fails.
        onEdt(() -> components(x, JTextField.class, f -> f.getText().equals("/dev/full.csv")).get(0).setText("/dev/full"));
        press(x, NEXT);
        press(x, ICommon.resource.getText("finish_BUTTONLABEL"));
        // The finish brings up a question that is answered with Yes; only then is the write
        // attempted, and its failure is reported naming the path.
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        assertEquals(MessageFormat.format(ICommon.resource.getText("saveTableAs_FILE_WRITE_ERROR"), "/dev/full"), answer(OK));
        onEdt(x::dispose);
    }

    @Test
    void asksBeforeOverwritingTheSavedTable() throws Exception {
        File saved = new File(Files.createTempDirectory("log").toFile(), "table.csv");
        Files.writeString(saved.toPath(), "kept");
        clickMenu(open(), text("SAVE_TABLE_AS"));
        // The chooser runs on its own thread, because choosing the file of an existing table
        // brings up the overwrite question, which this thread answers with Cancel.
        new Thread(() -> chooseFile(new File(saved.getParent(), "table"))).start();
        answer(ICommon.resource.getText("cancel_BUTTONLABEL"));
        // After the cancel, the earlier file content must be left as it was.
        assertEquals("kept", Files.readString(saved.toPath()));
    }

    @Test
    void savesTheTableAndShowsAbout() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        LogDisplayWindow w = open();
        List<String> shown = messages(w);
        clickMenu(w, text("SAVE_TABLE_AS"));
        chooseFile(new File(dir, "table"));
        File saved = new File(dir, "table.csv");
        // The save writes table.csv; the wait ends once the file has content.
        waitUntil(() -> saved.length() > 0);
        String csv = Files.readString(saved.toPath());
        shown.forEach(m -> assertTrue(csv.contains("\"" + m + "\""), m));

        clickMenu(w, text("log_MENUITEM_ABOUT_NAME"));
        waitUntil(() -> {
            for (Window h : Window.getWindows()) {
                // About is counted as shown once any showing frame's title ends with Help.
                if (h.isShowing() && h instanceof Frame && ((Frame) h).getTitle().endsWith("Help")) {
                    return true;
                }
            }
            return false;
        });
    }
}
