/*
 * Drives the running GUI's disk popup jobs (rename, offline and online, blink, delete, reset,
 * erase, properties) and the Disk View's sorting, and checks both the commands the server records
 * and the disk model that follows. Every test shares the one GUI that up() starts, so what one
 * test leaves behind, such as an offline or renamed disk, is seen by the others; the sorting test
 * puts d3 back online when it ends. Helpers look disks up through object(), change state by
 * sending commands straight through MOFactory, count recorded requests, and read menus and the
 * Disk View's box order on the event thread. Model changes are awaited with waitUntil rather than
 * asserted at once.
 */
package cysalio.gui.disktasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.diskview.DiskBox;
import cysalio.gui.diskview.DiskViewTabPanel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.ViewPanel;

import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DiskTasksTest {
    /**
     * Button labels read from the GUI's resources once the GUI is up, so that press and answer can
     * find buttons by their shown text.
     */
    static String OK, YES;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
    }

    /**
     * Yields null once the disk has left the model, which the delete test waits for.
     */
    static Disk disk(String id) {
        return (Disk) object(ManagedType.diskType, id);
    }

    static Enclosure enc1() {
        return (Enclosure) object(ManagedType.enclosureType, "ENC1");
    }

    /** Sends a disk command as another client of the stand-in would. */
    static void send(String action, String disk) {
        // Bypasses the GUI: the request names the object and action and carries the disk's name,
        // and the assertion fails the calling test at once if the server refuses it.
        CommandRequest r = new CommandRequest();
        r.setObjectName("disk");
        r.setActionName(action);
        r.addAttr("name", disk);
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
    }

    static long count(String object, String action) {
        // Counts every request the server has recorded whose __objectName and __actionName
        // attributes match, so a caller can compare totals before and after a step to prove that
        // nothing was sent.
        return server.getRequests().stream().filter(r -> object.equals(r.getAttrValue("__objectName"))
                && action.equals(r.getAttrValue("__actionName"))).count();
    }

    @Test
    void renamesADisk() {
        popup(disk("d1"), RenameDiskAction.class);
        RenameDiskDialog d = window(RenameDiskDialog.class);
        type(component(d, CutAndPasteTextField.class, 0), "data1");
        press(d, OK);
        assertEquals("data1", request("disk", "rename").getAttrValue("newname"));
        waitUntil(() -> "data1".equals(disk("d1").getName()));
    }

    @Test
    void renameRejectsAnEmptySameOrBadNameAndSendsNothing() {
        // Taken first, so the final comparison shows that none of the three rejected names, nor
        // the cancel, reached the server.
        long before = count("disk", "rename");
        popup(disk("d2"), RenameDiskAction.class);
        RenameDiskDialog d = window(RenameDiskDialog.class);
        CutAndPasteTextField field = component(d, CutAndPasteTextField.class, 0);
        type(field, "");
        press(d, OK);
        assertEquals(text("renameDiskDialog_ERROR_MISSING_NAME_MESSAGE"), answer(OK));
        type(field, "d2");
        press(d, OK);
        // The same-name check compares against the disk's current name d2, so the message is
        // formatted with it.
        assertEquals(MessageFormat.format(text("renameDiskDialog_ERROR_SAME_NAME_MESSAGE"), "d2"), answer(OK));
        type(field, "d#2");
        press(d, OK);
        assertEquals(MessageFormat.format(text("renameDiskDialog_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("Disk.invalidNameCharacters")), answer(OK));
        press(d, ICommon.resource.getText("cancel_BUTTONLABEL"));
        assertEquals(before, count("disk", "rename"));
    }

    @Test
    void takesADiskOfflineAndOnline() {
        popup(disk("d3"), OfflineDiskAction.class);
        press(window(OfflineDiskDialog.class), OK);
        // Going offline takes two answers: Yes to the confirmation naming the disk, then OK to the
        // blink warning.
        assertEquals(MessageFormat.format(text("offlineDiskDialog_GENERAL_CONFIRM"), "d3"), answer(YES));
        assertEquals(text("offlineDiskDialog_BLINK_WARNING"), answer(OK));
        waitUntil(() -> !disk("d3").isOnline());
        popup(disk("d3"), OnlineDiskAction.class);
        press(window(OnlineDiskDialog.class), OK);
        waitUntil(() -> disk("d3").isOnline());
    }

    @Test
    void blinksADiskOnAndOff() {
        popup(disk("d2"), BlinkDiskAction.class);
        // The blink command is addressed to the disk's slot, S2, not to the disk d2 itself.
        assertEquals("S2", request("slot", "blink").getAttrValue("name"));
        waitUntil(() -> disk("d2").isBlinking());
        // The same action again turns blinking off, so it toggles.
        popup(disk("d2"), BlinkDiskAction.class);
        waitUntil(() -> !disk("d2").isBlinking());
    }

    @Test
    void deletesAnOfflineDisk() {
        // Taken offline directly through the server, so the GUI's delete job sees an offline disk.
        send("offline", "d4");
        waitUntil(() -> !disk("d4").isOnline());
        // The enclosure's disk count before the delete, for the count one lower that is awaited
        // afterwards.
        int disks = enc1().getDisks();
        // The disk category is selected and its Disk View opened before the delete, so that the
        // open view's reaction to the removal can be checked.
        select(DiskCategory.class);
        DiskViewTabPanel view = diskView();
        popup(disk("d4"), DeleteDiskAction.class);
        press(window(DeleteDiskDialog.class), OK);
        assertEquals(MessageFormat.format(text("deleteDiskDialog_CONFIRM_MESSAGE"), "d4"), answer(YES));
        assertEquals("d4", request("disk", "delete").getAttrValue("name"));
        waitUntil(() -> disk("d4") == null);
        // its enclosure's disk count (the Enclosures table's Disks) follows without a reconnect
        waitUntil(() -> enc1().getDisks() == disks - 1);
        // the open Disk View drops the deleted disk's box (it used to rebuild it and fail)
        waitUntil(() -> order(view).stream().noneMatch(d -> d.getId().equals("d4")) && order(view).size() > 2);
    }

    @Test
    void resetsADisk() {
        popup(disk("d2"), ResetDiskAction.class);
        ResetDiskDialog d = window(ResetDiskDialog.class);
        press(d, OK);
        assertEquals(MessageFormat.format(text("resetDiskDialog_CONFIRM_MESSAGE"), "d2"), answer(YES));
        assertEquals("d2", request("disk", "reset").getAttrValue("name"));
        // After the reset is confirmed and sent, the reset dialog has to close by itself.
        waitUntil(() -> !d.isShowing());
    }

    @Test
    void startsAndStopsErasingADisk() {
        popup(disk("d3"), StartDiskErasingAction.class);
        press(window(StartDiskErasingDialog.class), OK);
        // Each erasing job asks for a Yes after OK; that message's text is not checked here.
        answer(YES);
        waitUntil(() -> disk("d3").isErasing());
        popup(disk("d3"), StopDiskErasingAction.class);
        press(window(StopDiskErasingDialog.class), OK);
        answer(YES);
        waitUntil(() -> !disk("d3").isErasing());
    }

    @Test
    void showsTheDiskProperties() {
        popup(disk("d3"), DiskPropertiesAction.class);
        DiskPropertiesDialog d = window(DiskPropertiesDialog.class);
        String shown = component(d, JEditorPane.class, 0).getText();
        // The properties pane must show both the drive's model string and its slot name; the whole
        // text is the failure message.
        assertTrue(shown.contains("ST3300") && shown.contains("S3"), shown);
        onEdt(d::dispose);
    }

    @Test
    void sortsTheDiskViewByHealthEnclosureAndName() {
        // An offline d3 is the one disk whose health differs, so the health sort must put it
        // first; the last line brings it back online for the other tests.
        send("offline", "d3");
        waitUntil(() -> !disk("d3").isOnline());
        DiskCategory category = select(DiskCategory.class);
        DiskViewTabPanel view = diskView();
        Comparator<Disk> byName = Comparator.comparing(Disk::getName);
        sort(category, "sortDiskAction_SORT_BY_HEALTH_NAME");
        // The size check keeps an empty or half-built view from passing.
        waitUntil(() -> order(view).size() > 2 && order(view).get(0).getId().equals("d3"));
        sort(category, "sortDiskAction_SORT_BY_ENCLOSURE_NAME");
        // Enclosure order breaks ties by name, so disks of one enclosure appear in name order.
        waitUntil(() -> sorted(order(view), Comparator.comparing(Disk::getEnclosureName).thenComparing(byName)));
        // Sorting by health again between the two name-based sorts makes d3 lead again, so the
        // sorted() check that d3 is not first proves that the next sort really reordered the view.
        sort(category, "sortDiskAction_SORT_BY_HEALTH_NAME");
        waitUntil(() -> order(view).get(0).getId().equals("d3"));
        sort(category, "sortDiskAction_SORT_BY_NAME_NAME");
        waitUntil(() -> sorted(order(view), byName));
        send("online", "d3");
    }

    /** A menu built before a popup is updated for a new selection through its own items. */
    @Test
    void updatesTheMenuItIsGivenForANewSelection() {
        // Two separate menus, one per selection, for checking that updating one menu leaves the
        // other alone.
        cysalio.gui.iswing.IMenu bar = new cysalio.gui.iswing.IMenu("Disk");
        cysalio.gui.iswing.IPopupMenu popup = new cysalio.gui.iswing.IPopupMenu();
        cysalio.gui.presenters.DiskPresenter p = (cysalio.gui.presenters.DiskPresenter) PresenterMap.getInstance().get(disk("d1"));
        onEdt(() -> {
            p.setMenuItems(frame(), bar, selection(disk("d1")));
            p.setMenuItems(frame(), popup, selection(disk("d2")));
            // Only the bar is updated, for a selection of two disks, which leaves its Rename item
            // disabled; the popup keeps the state set for d2 alone, enabled.
            p.setMenuItemsEnabled(bar, selection(disk("d1"), disk("d2")));
        });
        assertEquals(List.of(false, true), List.of(renameEnabled(bar), renameEnabled(popup)));
    }

    static boolean renameEnabled(MenuElement menu) {
        // Searches depth-first. It returns at the first item whose action is a RenameDiskAction,
        // or with the result of the first element that has children, and throws if the top level
        // has neither.
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && ((JMenuItem) e).getAction() instanceof RenameDiskAction) {
                return ((JMenuItem) e).isEnabled();
            }
            if (e.getSubElements().length > 0) {
                return renameEnabled(e);
            }
        }
        throw new AssertionError("no Rename item");
    }

    /** Shows the Disk View tab of the selected node, as a click on it does; its panel. */
    static DiskViewTabPanel diskView() {
        // The tab is selected by its localized title on the event thread; the panel is then
        // awaited, because the tab's contents can appear after the selection.
        JTabbedPane tabs = frame().getTabbedPane();
        onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab(ICommon.resource.getText("tab_DISK_VIEW"))));
        waitUntil(() -> !components((Container) tabs.getSelectedComponent(), ViewPanel.class, v -> true).isEmpty());
        return (DiskViewTabPanel) component((Container) tabs.getSelectedComponent(), ViewPanel.class, 0).getContent();
    }

    static boolean sorted(List<Disk> disks, Comparator<Disk> order) {
        // Sorts a copy with the comparator and requires it to equal the shown order. It also
        // requires that d3 is not first, which tells a resorted view from the health order, where
        // offline d3 leads.
        List<Disk> s = new ArrayList<>(disks);
        s.sort(order);
        return s.equals(disks) && !disks.get(0).getId().equals("d3");
    }

    /** Clicks the Sort Disks item of that name in the disk category's popup menu. */
    static void sort(DiskCategory category, String key) {
        onEdt(() -> {
            // A fresh popup menu is filled by the category's presenter for the category's
            // selection, as the GUI does before showing it, and the named sort item is then
            // clicked within the same event-thread task.
            cysalio.gui.iswing.IPopupMenu menu = new cysalio.gui.iswing.IPopupMenu();
            PresenterMap.getInstance().get(category).setMenuItems(frame(), menu, selection(category));
            click(menu, text(key));
        });
    }

    static void click(MenuElement menu, String label) {
        // Walks every element depth-first and clicks each SortDiskAction item whose text equals
        // the label; it also descends into clicked items, which have no children.
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && ((JMenuItem) e).getAction() instanceof SortDiskAction
                    && label.equals(((JMenuItem) e).getText())) {
                ((JMenuItem) e).doClick();
            }
            click(e, label);
        }
    }

    static List<Disk> order(DiskViewTabPanel view) {
        // The boxes are read on the event thread, where the view changes them, and their disks are
        // collected in the order the view holds them.
        List<Disk> disks = new ArrayList<>();
        onEdt(() -> {
            for (DiskBox b : view.getDiskBoxes()) {
                disks.add(b.getDisk());
            }
        });
        return disks;
    }
}
