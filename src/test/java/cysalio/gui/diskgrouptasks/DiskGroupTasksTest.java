/*
 * Tests the disk group tasks of the running GUI. Each test opens a task from a tree node's popup,
 * drives its dialog or wizard by button labels, and checks both the request sent and the group as
 * the client later reads it. The label fields are filled once in up() after start(null). send()
 * changes a group from outside the dialogs, to set up a state such as Offline before a task is
 * tried.
 */
package cysalio.gui.diskgrouptasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;

import java.text.MessageFormat;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DiskGroupTasksTest {
    static String OK, YES, NO, NEXT;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
        NO = ICommon.resource.getText("no_BUTTONLABEL");
        NEXT = ICommon.resource.getText("next_BUTTONLABEL");
    }

    static VirtualDisk group(String id) {
        // Returns null when no group has that id, which the delete test waits for.
        return (VirtualDisk) object(ManagedType.virtualDiskType, id);
    }

    /** Sends a disk group command as another client of the stand-in would. */
    static void send(String action, String name) {
        CommandRequest r = new CommandRequest();
        r.setObjectName("DiskGroup");
        r.setActionName(action);
        r.addAttr("name", name);
        // The reply must be successful, so a failed setup stops the test here rather than in a
        // later wait.
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
    }

    /** Opens the New Disk Group wizard from the category's popup and types the name on page 1. */
    static NewDiskGroupWizard wizard(String name) {
        popup(select(VirtualDiskCategory.class), NewDiskGroupAction.class);
        NewDiskGroupWizard w = window(NewDiskGroupWizard.class);
        press(w, NEXT);
        type(component(w, CutAndPasteTextField.class, 0), name);
        return w;
    }

    @Test
    void createsADiskGroupWithTheChosenPolicy() {
        NewDiskGroupWizard w = wizard("dgnew");
        // The policy is picked on the same page as the name; two more Next presses then reach
        // Finish.
        choose(w, ICommon.resource.getText("policy_STRIPE"));
        press(w, NEXT);
        press(w, NEXT);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> "dgnew".equals(request("DiskGroup", "create").getAttrValue("name")));
        assertEquals("Stripe", request("DiskGroup", "create").getAttrValue("Policy"));
        // The null check is needed because the new group may not be listed yet when polling
        // starts.
        waitUntil(() -> group("dgnew") != null && "Stripe".equals(group("dgnew").getPolicy()));
    }

    @Test
    void wizardChecksTheNameAndReportsAFailedCreate() throws Exception {
        NewDiskGroupWizard w = wizard("dg#1");
        press(w, NEXT);
        // dg#1 is refused with the invalid-characters message, formatted with the
        // VirtualDisk.invalidCharacters preference.
        assertEquals(MessageFormat.format(text("newDiskGroupWizard_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("VirtualDisk.invalidCharacters")), answer(OK));
        type(component(w, CutAndPasteTextField.class, 0), "DG1");
        press(w, NEXT);
        // DG1 brings a warning that it would become dg1; answering No keeps DG1, and the next Next
        // raises another question, answered Yes.
        assertEquals(MessageFormat.format(text("newDiskGroupWizard_WARNING_TO_LOWERCASE"), "DG1", "dg1"), answer(NO));
        press(w, NEXT);
        answer(YES);
        press(w, NEXT);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        // Creating DG1 must fail. Parsing the shown error with its own pattern yields the message
        // arguments, the first of which is the group name. The wizard stays open for another try.
        assertEquals("DG1", new MessageFormat(text("newDiskGroupWizard_ERROR_FAILED_MESSAGE")).parse(answer(OK))[0]);
        assertTrue(w.isShowing());
        press(w, ICommon.resource.getText("cancel_BUTTONLABEL"));
    }

    @Test
    void renamesADiskGroup() {
        popup(group("dg2"), RenameDiskGroupAction.class);
        RenameDiskGroupDialog d = window(RenameDiskGroupDialog.class);
        type(component(d, CutAndPasteTextField.class, 0), "data2");
        press(d, OK);
        assertEquals("data2", request("DiskGroup", "rename").getAttrValue("newname"));
        waitUntil(() -> "data2".equals(group("dg2").getName()));
    }

    @Test
    void bringsADiskGroupOnline() {
        // The group is taken offline as another client would, so the Online task has something to
        // change.
        send("offline", "dg1");
        waitUntil(() -> "Offline".equals(group("dg1").getStatus()));
        popup(group("dg1"), OnlineDiskGroupAction.class);
        press(window(OnlineDiskGroupDialog.class), OK);
        waitUntil(() -> "Healthy".equals(group("dg1").getStatus()));
    }

    @Test
    void deletesADiskGroup() {
        // The group to delete is created from outside first, so it exists only for this test.
        send("create", "dgold");
        waitUntil(() -> group("dgold") != null);
        popup(group("dgold"), DeleteDiskGroupAction.class);
        press(window(DeleteDiskGroupDialog.class), OK);
        assertEquals(MessageFormat.format(text("deleteDiskGroupDialog_CONFIRM_MESSAGE"), "dgold"), answer(YES));
        waitUntil(() -> group("dgold") == null);
    }

    @Test
    void startsAndStopsAParityScan() {
        popup(group("dg3"), StartParityScanDGAction.class);
        press(window(StartParityScanDGDialog.class), OK);
        answer(YES);
        // After the Yes answer, the start request still carries FixParity=no.
        assertEquals("no", request("DiskGroup", "startParityScan").getAttrValue("FixParity"));
        // The scan state leaves Idle once the scan runs and returns to Idle after the stop.
        waitUntil(() -> !group("dg3").getVDiskScanState().equalsIgnoreCase("Idle"));
        popup(group("dg3"), StopParityScanDGAction.class);
        press(window(StopParityScanDGDialog.class), OK);
        answer(YES);
        waitUntil(() -> group("dg3").getVDiskScanState().equalsIgnoreCase("Idle"));
    }

    @Test
    void showsTheDiskGroupProperties() {
        popup(group("dg3"), DiskGroupPropertiesAction.class);
        DiskGroupPropertiesDialog d = window(DiskGroupPropertiesDialog.class);
        String shown = component(d, JEditorPane.class, 0).getText();
        assertTrue(shown.contains("RAID5"), shown);
        // The properties dialog is disposed on the event thread, since no button is pressed to
        // close it.
        onEdt(d::dispose);
    }
}
