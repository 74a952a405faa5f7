/*
 * Runs the enclosure popup jobs (rename, change comment, delete, properties) in the running GUI
 * and checks their validation messages, the commands the server records and the model afterwards.
 * All tests share the GUI that up() starts once, and the enclosure helpers open a job's dialog
 * from the object's popup menu and find its editable text field. Deleting ENC2 is expected to send
 * slot and disk commands for its contents, and then to lower the realm's enclosure and disk
 * counts. The volume-map test briefly removes a role from the shared session and always puts it
 * back.
 */
package cysalio.gui.enclosuretasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.ValueLabelTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Enclosure jobs (D1-D4) in the running GUI against the stand-in's DE realm. */
class EnclosureTasksTest {
    static String OK;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
    }

    static Enclosure enclosure(String id) {
        // A null result means the enclosure has left the model, which the delete test awaits.
        return (Enclosure) object(16, id);
    }

    /**
     * Picks the dialog's type from its class, so each test works with the concrete dialog's type
     * without a cast.
     */
    static <T extends TaskDialog> T open(String id, Class<?> action, Class<T> dialog) {
        popup(enclosure(id), action);
        return window(dialog);
    }

    static CutAndPasteTextField input(TaskDialog dialog) {
        // Takes the first CutAndPasteTextField that is not a ValueLabelTextField, skipping the
        // fields that only show values.
        return components(dialog, CutAndPasteTextField.class, f -> !(f instanceof ValueLabelTextField)).get(0);
    }

    @Test
    void renamesAnEnclosureAndKeepsItsDisksAndSlots() {
        RenameEnclosureDialog dialog = open("ENC1", RenameEnclosureAction.class, RenameEnclosureDialog.class);
        // The text is set directly on the event thread rather than typed, and the empty text must
        // bring up the missing-name message.
        onEdt(() -> input(dialog).setText(""));
        press(dialog, OK);
        assertEquals(text("renameEnclosureDialog_ERROR_MISSING_NAME_MESSAGE"), answer(OK));
        onEdt(() -> input(dialog).setText("Shelf1"));
        press(dialog, OK);
        assertEquals("Shelf1", request("enclosure", "rename").getAttrValue("newname"));
        waitUntil(() -> "Shelf1".equals(enclosure("ENC1").getName()));
        // The numbers of both kinds of children, 4 and 5, must survive the rename, so renaming
        // does not rebuild the enclosure without its contents.
        assertEquals(4, enclosure("ENC1").getChildren(1).size());
        assertEquals(5, enclosure("ENC1").getChildren(15).size());
    }

    @Test
    void changesAnEnclosureComment() {
        ChangeEnclosureCommentDialog dialog = open("ENC1", ChangeCommentEnclosureAction.class,
                ChangeEnclosureCommentDialog.class);
        onEdt(() -> input(dialog).setText("rack (A)"));
        press(dialog, OK);
        // A comment containing parentheses is refused with a message and nothing is changed; the
        // same text without them is accepted next.
        assertEquals(text("changeEnclosureCommentDialog_ERROR_PARENTHESIS"), answer(OK));
        onEdt(() -> input(dialog).setText("rack A"));
        press(dialog, OK);
        waitUntil(() -> "rack A".equals(enclosure("ENC1").getComment()));
        assertEquals(4, enclosure("ENC1").getChildren(1).size());
    }

    @Test
    void deletesAnEnclosureWithItsSlotsAndDisks() {
        // Counts before the delete, for the drop by one in each that is awaited at the end.
        int enclosures = realm().getNumEnclosures(), disks = realm().getNumDisks();
        select(enclosure("ENC2"));
        tab(ICommon.resource.getText("tab_DISKS")); // its disk table takes the tree's selection as the disks go
        DeleteEnclosureDialog dialog = open("ENC2", DeleteEnclosureAction.class, DeleteEnclosureDialog.class);
        press(dialog, OK);
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        // The delete goes through the enclosure's contents: its slot S6 and disk d5 are taken
        // offline, and d5 is deleted.
        assertEquals("S6", request("slot", "offline").getAttrValue("name"));
        assertEquals("d5", request("disk", "offline").getAttrValue("name"));
        assertEquals("d5", request("disk", "delete").getAttrValue("name"));
        waitUntil(() -> enclosure("ENC2") == null);
        // The disk is gone from the disk factory as well as from the model's enclosure lookup.
        assertNull(DiskFactory.getDisk(HOST, "d5"));
        waitUntil(() -> realm().getNumEnclosures() == enclosures - 1 && realm().getNumDisks() == disks - 1);
        // the view leaves the deleted enclosure for the Enclosures category
        waitUntil(() -> frame().getStorageExplorer().getTabbedPane().indexOfTab(ICommon.resource.getText("tab_ENCLOSURES")) >= 0);
    }

    /** The enclosures' volume map tab asks for the volume and enclosure commands, not the disk group ones. */
    @Test
    void volumeMapTabNeedsNoDiskGroupCommand() {
        // The session is shared with every other test, so the finally block adds the role back
        // even if the assertion fails.
        session().getRoleList().remove("diskGroupDisplay"); // a role without it
        try {
            select(realm());
            // The tab titles shown for the selected enclosure category must include the volume
            // map's.
            assertTrue(select(select(EnclosureCategory.class)).contains(ICommon.resource.getText("tab_ENCLOSURE_VOLUME_MAP")));
        } finally {
            session().getRoleList().add("diskGroupDisplay");
        }
    }

    @Test
    void showsEnclosureProperties() {
        popup(enclosure("ENC1"), EnclosurePropertiesAction.class);
        PropertyDialog dialog = window(PropertyDialog.class);
        // The dialog has to show the enclosure's serial number text.
        assertTrue(shows(dialog, "SN-E1"));
        press(dialog, OK);
    }
}
