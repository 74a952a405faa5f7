/*
 * Starts the GUI on an iSCSI realm in state MV_UNAVAILABLE whose disk groups have config type
 * UNKNOWN, then checks the start-up in order. The typing dialog must refuse a single selected unit
 * and accept both after a Yes, sending NATIVE and seeing dg1 and dg2 change. Only then does the
 * waiting dialog show, with the main frame still hidden. The frame appears, and the dialog goes,
 * once the realm's state changes to IN_SVC.
 */
package cysalio.gui.main;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;

import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/**
 * Start-up in an iSCSI realm that is not yet in service and has logical units of unknown type:
 * the manager first has them typed, then waits in the start-up dialog until the realm is in
 * service. One sequence, so one test.
 */
class StartupTest {
    @Test
    void typesUnknownLogicalUnitsThenWaitsForTheRealmToComeIntoService() throws Exception {
        Thread gui = startChanged("ISCSI", Map.of(
                "realm", Map.of("InternalState", "MV_UNAVAILABLE"),
                "diskGroup", Map.of("name", "dg1 dg2", "ConfigType", "UNKNOWN")));
        InitialConfigureLogicalUnitDialog dialog = window(InitialConfigureLogicalUnitDialog.class);
        String ok = ICommon.resource.getText("ok_BUTTONLABEL");
        JTable units = component(dialog, JTable.class, 0);
        // One selected row is too few, so OK brings the error message instead of a request.
        onEdt(() -> units.setRowSelectionInterval(1, 1));
        press(dialog, ok);
        assertEquals(text("initialConfigureLogicalUnitDialog_TOO_FEW_ERROR"), answer(ok));
        onEdt(() -> units.setRowSelectionInterval(0, 1));
        press(dialog, ok);
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        assertEquals("NATIVE", request("diskGroup", "set").getAttrValue("configtype"));
        waitUntil(() -> "NATIVE".equals(LogicalUnitFactory.getLogicalUnit(HOST, "dg1").getConfigType())
                && "NATIVE".equals(LogicalUnitFactory.getLogicalUnit(HOST, "dg2").getConfigType()));

        StartupDialog waiting = window(StartupDialog.class);
        String message = MessageFormat.format(text("startupDialog_MV_UNAVAILABLE_MESSAGE"),
                Brander.getInstance().getString("shortProductName"));
        assertEquals(message, component(waiting, JTextArea.class, 0).getText());
        // The main frame must stay hidden while the dialog waits for the realm.
        assertFalse(frame().isShowing());
        server.change("realm", Map.of("InternalState", "IN_SVC"));
        waitUntil(() -> frame().isShowing() && !waiting.isShowing());
        // Joins the thread that startChanged returned, so the test ends only after start-up has
        // run to its end.
        gui.join();
    }
}
