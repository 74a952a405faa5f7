/*
 * Runs the module and interface jobs through the running GUI. Each test opens an action from a
 * module's or the realm's popup, drives its dialog, and checks the request the server recorded and
 * the module's state as the client updates it. All tests share one GUI, so changes such as
 * renaming SP1 persist. Modules are therefore looked up by id, and the reboot test reads the name
 * the module has now.
 */
package cysalio.gui.moduletasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.gui.ICommon;
import cysalio.gui.realmtasks.AnnexModuleAction;
import cysalio.gui.realmtasks.AnnexModuleDialog;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.TaskDialog;

import java.text.MessageFormat;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Module and interface jobs (C1-C10) in the running GUI against the stand-in's DE realm. */
class ModuleTasksTest {
    static String OK, YES;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
    }

    /**
     * Looked up afresh on each call, so waits see the factory's current object and a removed
     * module reads as null.
     */
    static Module module(String id) {
        return ModuleFactory.getModule(HOST, id);
    }

    /**
     * Opens the action from the module's popup and returns the dialog of the given type that
     * window() finds.
     */
    static <T extends TaskDialog> T open(String module, Class<?> action, Class<T> dialog) {
        popup(module(module), action);
        return window(dialog);
    }

    @Test
    void renamesAModule() {
        RenameModuleDialog dialog = open("SP1", RenameModuleAction.class, RenameModuleDialog.class);
        CutAndPasteTextField field = components(dialog, CutAndPasteTextField.class, CutAndPasteTextField::isEditable).get(0);
        // A name containing '/' must be rejected with the message listing the invalid characters
        // from the preference. The dialog stays open for the second try.
        onEdt(() -> field.setText("bad/name"));
        press(dialog, OK);
        assertEquals(MessageFormat.format(text("renameModuleDialog_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("Module.invalidNameCharacters")), answer(OK));
        onEdt(() -> field.setText("Front"));
        press(dialog, OK);
        assertEquals("Front", request("Controller", "rename").getAttrValue("newname"));
        waitUntil(() -> "Front".equals(module("SP1").getName()));
    }

    @Test
    void blinksAModuleOnAndOff() {
        // The same action turns blinking on and then off, and the locate request checked must
        // carry "disabled".
        popup(module("SP1"), BlinkModuleAction.class);
        waitUntil(() -> module("SP1").isBlinking());
        popup(module("SP1"), BlinkModuleAction.class);
        waitUntil(() -> !module("SP1").isBlinking());
        assertEquals("disabled", request("Controller", "locate").getAttrValue("Blinking"));
    }

    @Test
    void enablesThenDisablesFrontEndTeaming() {
        press(open("SP1", EnableFrontendTeamModuleAction.class, EnableFrontendTeamModuleDialog.class), OK);
        // Enabling the team sends its members as one space-separated list.
        assertEquals("eth2 eth5", sent("interface", "enableTeam", "members"));
        waitUntil(() -> module("SP1").isFETeamingEnabled());
        press(open("SP1", DisableFrontendTeamModuleAction.class, DisableFrontendTeamModuleDialog.class), OK);
        waitUntil(() -> !module("SP1").isFETeamingEnabled());
    }

    @Test
    void annexesThenDeannexesAFreeModule() {
        // The module count is taken first, so the annex can be checked as one more and the deannex
        // as back to the start.
        int modules = realm().getNumModules();
        popup(realm(), AnnexModuleAction.class);
        AnnexModuleDialog annex = window(AnnexModuleDialog.class);
        onEdt(() -> component(annex, JTable.class, 0).setRowSelectionInterval(0, 0));
        press(annex, OK);
        waitUntil(() -> module("SP9") != null && realm().getNumModules() == modules + 1);
        DeannexModuleDialog dialog = open("SP9", DeannexModuleAction.class, DeannexModuleDialog.class);
        press(dialog, OK);
        answer(YES);
        assertEquals("SP9", request("Controller", "deannex").getAttrValue("name"));
        waitUntil(() -> module("SP9") == null && realm().getNumModules() == modules);
        // After the deannex, SP9 must be first in the free list.
        assertEquals("SP9", ((Module) ModuleFactory.processFreelist(HOST).get(0)).getId());
    }

    @Test
    void rebootsAModuleAfterConfirming() {
        // Answering No must send nothing, as the unchanged request count shows. The dialog stays
        // open and is then cancelled.
        int before = server.getRequests().size();
        RebootModuleDialog dialog = open("SP1", RebootModuleAction.class, RebootModuleDialog.class);
        press(dialog, OK);
        answer(ICommon.resource.getText("no_BUTTONLABEL"));
        assertEquals(before, server.getRequests().size());
        press(dialog, ICommon.resource.getText("cancel_BUTTONLABEL"));
        press(open("SP1", RebootModuleAction.class, RebootModuleDialog.class), OK);
        answer(YES);
        // The reboot names the module by whatever name it has now, which the rename test can
        // change.
        assertEquals(module("SP1").getName(), request("Controller", "reboot").getAttrValue("name"));
    }

    @Test
    void shutsAModuleDown() {
        ShutdownModuleDialog dialog = open("SP2", ShutdownModuleAction.class, ShutdownModuleDialog.class);
        press(dialog, OK);
        answer(YES);
        waitUntil(() -> module("SP2").isShutdown());
    }

    @Test
    void showsModuleProperties() {
        popup(module("SP1"), ModulePropertiesAction.class);
        PropertyDialog dialog = window(PropertyDialog.class);
        // The properties must show SN-SP1 as a label's text.
        assertTrue(shows(dialog, "SN-SP1"));
        press(dialog, OK);
    }
}
