/*
 * Runs the SAS-only jobs on a GUI started with "SAS": rebooting the realm after a confirmation,
 * and deleting a module while a second delete dialog for the same module is still open.
 */
package cysalio.gui.moduletasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cysalio.be.objects.module.ModuleFactory;
import cysalio.gui.ICommon;
import cysalio.gui.realmtasks.RebootRealmAction;
import cysalio.gui.realmtasks.RebootRealmDialog;

import java.awt.Window;
import java.text.MessageFormat;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SAS-only realm and module jobs (B8, C8) against the stand-in's SAS realm. */
class SasTasksTest {
    static String OK, YES;

    @BeforeAll
    static void up() throws Exception {
        start("SAS");
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
    }

    @Test
    void rebootsTheRealmAfterConfirming() {
        popup(realm(), RebootRealmAction.class);
        press(window(RebootRealmDialog.class), OK);
        answer(YES);
        request("realm", "reboot");
    }

    @Test
    void deletesAModuleAndReportsAModuleAlreadyGone() {
        popup(ModuleFactory.getModule(HOST, "SP2"), DeleteModuleAction.class);
        // The first dialog is left open while a second delete action for SP2 runs, so this first
        // dialog goes stale.
        DeleteModuleDialog stale = window(DeleteModuleDialog.class);
        later(() -> new DeleteModuleAction(frame(), selection(ModuleFactory.getModule(HOST, "SP2"))).actionPerformed(null));
        Window[] fresh = new Window[1];
        // The new dialog is the showing DeleteModuleDialog that is not the stale one.
        waitUntil(() -> (fresh[0] = Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof DeleteModuleDialog && w.isShowing() && w != stale).findFirst().orElse(null)) != null);
        press(fresh[0], OK);
        assertEquals("SP2", request("Controller", "delete").getAttrValue("name"));
        waitUntil(() -> ModuleFactory.getModule(HOST, "SP2") == null);
        // Confirming the stale dialog after SP2 is gone must report failure, with SP2 and code 1
        // in the message.
        press(stale, OK);
        assertEquals(MessageFormat.format(text("deleteModuleDialog_ERROR_FAILED_MESSAGE"), "SP2", "1"), answer(OK));
    }
}
