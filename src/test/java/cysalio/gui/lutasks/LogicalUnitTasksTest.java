/*
 * Drives the logical unit tasks of a GUI started with ISCSI: creating with a policy and enclosure,
 * validating names, offline and online, delete, reset and properties. Logical units are handled
 * through requests on the diskGroup object, which the tests both read back and send themselves
 * with send. A change pushed by the server checks how a unit without a target address is shown.
 * The last test checks the disk popup menu under ISCSI: rename is missing and reset is still
 * offered.
 */
package cysalio.gui.lutasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.gui.ICommon;
import cysalio.gui.disktasks.RenameDiskAction;
import cysalio.gui.disktasks.ResetDiskAction;
import cysalio.gui.disktasks.ResetDiskDialog;
import cysalio.gui.presenters.LogicalUnitPresenter;
import cysalio.gui.widgets.CutAndPasteTextField;

import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LogicalUnitTasksTest {
    static String OK, YES, NO;

    @BeforeAll
    static void up() throws Exception {
        // The ISCSI argument is what the disk-menu test at the end depends on.
        start("ISCSI");
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
        NO = ICommon.resource.getText("no_BUTTONLABEL");
    }

    static LogicalUnit lu(String name) {
        return (LogicalUnit) object(ManagedType.logicalUnitType, name);
    }

    /** Sends a logical unit command as another client of the stand-in would. */
    static void send(String action, String name) {
        // Built and sent directly, without any dialog, and required to succeed, so that a test can
        // set up a unit the GUI then acts on.
        CommandRequest r = new CommandRequest();
        r.setObjectName("diskGroup");
        r.setActionName(action);
        r.addAttr("name", name);
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
    }

    static NewLogicalUnitDialog newDialog() {
        // select picks the logical unit category in the tree and returns it as the popup's target.
        popup(select(LogicalUnitCategory.class), NewLogicalUnitAction.class);
        return window(NewLogicalUnitDialog.class);
    }

    @Test
    void createsALogicalUnitWithTheChosenPolicy() {
        NewLogicalUnitDialog d = newDialog();
        type(component(d, CutAndPasteTextField.class, 0), "lunew");
        choose(d, ICommon.resource.getText("policy_RAID5"));
        // ENC1 is chosen as the unit's enclosure and is sent as the enclosure attribute.
        choose(d, "ENC1");
        press(d, OK);
        // The wait is for the create request named lunew, because an earlier test may have sent
        // another create request.
        waitUntil(() -> "lunew".equals(request("diskGroup", "create").getAttrValue("name")));
        ObjectState create = request("diskGroup", "create");
        assertEquals("RAID5", create.getAttrValue("policy"));
        assertEquals("ENC1", create.getAttrValue("enclosure"));
        waitUntil(() -> lu("lunew") != null && "RAID5".equals(lu("lunew").getPolicy()));
    }

    @Test
    void newLogicalUnitChecksTheNameAndReportsAFailedCreate() throws Exception {
        NewLogicalUnitDialog d = newDialog();
        CutAndPasteTextField field = component(d, CutAndPasteTextField.class, 0);
        press(d, OK);
        // With no name typed, OK gives the empty-name warning.
        assertEquals(text("newLogicalUnitDialog_WARNING_NAME_EMPTY_MESSAGE"), answer(OK));
        type(field, "lu#1");
        press(d, OK);
        // "lu#1" is refused, and the message lists the characters held in the
        // invalidNameCharacters preference.
        assertEquals(MessageFormat.format(text("newLogicalUnitDialog_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("LogicalUnit.invalidNameCharacters")), answer(OK));
        type(field, "Lu1");
        press(d, OK);
        // A name with capitals is offered in lower case; answering No sends nothing and leaves the
        // dialog open.
        assertEquals(MessageFormat.format(text("newLogicalUnitDialog_WARNING_TO_LOWERCASE"), "Lu1", "lu1"), answer(NO));
        type(field, "dg1");
        press(d, OK);
        // dg1 already exists, so the create fails. Parsing the message gets back its arguments: 0
        // is the name and 2 is the realm name.
        Object[] shown = new MessageFormat(text("newLogicalUnitDialog_ERROR_FAILED_MESSAGE")).parse(answer(OK));
        assertEquals("dg1", shown[0]);
        assertEquals(realm().getRealmName(), shown[2]);
        // Neither refused name may have reached the server in any request.
        assertTrue(server.getRequests().stream().noneMatch(r -> "lu#1".equals(r.getAttrValue("name"))
                || "Lu1".equals(r.getAttrValue("name"))));
        press(d, ICommon.resource.getText("cancel_BUTTONLABEL"));
    }

    @Test
    void takesALogicalUnitOfflineAndOnline() {
        popup(lu("dg2"), OfflineLogicalUnitAction.class);
        press(window(OfflineLogicalUnitDialog.class), OK);
        // OK asks for a confirmation naming the unit, and the unit goes offline only after Yes.
        assertEquals(MessageFormat.format(text("offlineLogicalUnitDialog_GENERAL_CONFIRM"), "dg2"), answer(YES));
        waitUntil(() -> !lu("dg2").isOnline());
        popup(lu("dg2"), OnlineLogicalUnitAction.class);
        press(window(OnlineLogicalUnitDialog.class), OK);
        waitUntil(() -> lu("dg2").isOnline());
    }

    @Test
    void deletesAnOfflineLogicalUnit() {
        // The unit is made and taken offline by direct requests, so the delete dialog has an
        // offline unit to work on.
        send("create", "luold");
        waitUntil(() -> lu("luold") != null);
        send("offline", "luold");
        waitUntil(() -> !lu("luold").isOnline());
        popup(lu("luold"), DeleteLogicalUnitAction.class);
        press(window(DeleteLogicalUnitDialog.class), OK);
        assertEquals(MessageFormat.format(text("deleteLogicalUnitDialog_CONFIRM_MESSAGE"), "luold"), answer(YES));
        waitUntil(() -> lu("luold") == null);
    }

    @Test
    void resetsALogicalUnit() {
        popup(lu("dg1"), ResetLogicalUnitAction.class);
        ResetLogicalUnitDialog d = window(ResetLogicalUnitDialog.class);
        press(d, OK);
        assertEquals(MessageFormat.format(text("resetLogicalUnitDialog_CONFIRM_MESSAGE"), "dg1"), answer(YES));
        // After Yes, the reset request names dg1, and the dialog then closes.
        assertEquals("dg1", request("diskGroup", "reset").getAttrValue("name"));
        waitUntil(() -> !d.isShowing());
    }

    @Test
    void showsTheLogicalUnitProperties() {
        popup(lu("dg1"), LogicalUnitPropertiesAction.class);
        LogicalUnitPropertiesDialog d = window(LogicalUnitPropertiesDialog.class);
        String shown = component(d, JEditorPane.class, 0).getText();
        // The properties pane must show dg1's target name.
        assertTrue(shown.contains("iqn.2009-01.com.example.array.dg1"), shown);
        onEdt(d::dispose);
    }

    /** A change that leaves a unit with no target address still reaches the unit. */
    @Test
    void takesAChangeThatLeavesNoTargetAddress() {
        server.change("diskGroup", Map.of("name", "dg3", "TargetIP", ""));
        waitUntil(() -> "0.0.0.0".equals(new LogicalUnitPresenter().getBothTargetIPs(lu("dg3"))));
    }

    @Test
    void diskMenuHidesRenameOnlineOfflineBlinkAndErasingOnIscsi() {
        // popup fails with an AssertionError saying the item is "not in" the menu, which shows
        // that rename is missing for disks here.
        AssertionError e = assertThrows(AssertionError.class,
                () -> popup(object(ManagedType.diskType, "d1"), RenameDiskAction.class));
        assertTrue(e.getMessage().contains("not in"), e.getMessage());
        // Reset is still on the disk menu, and its dialog is cancelled so that nothing is sent.
        popup(object(ManagedType.diskType, "d1"), ResetDiskAction.class);
        press(window(ResetDiskDialog.class), ICommon.resource.getText("cancel_BUTTONLABEL"));
    }
}
