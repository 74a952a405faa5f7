/*
 * GUI tests of acknowledging and clearing alerts, run against the whole program started once per
 * test class by RunningGui.start. Each test works as a user does, through popup menu items,
 * dialogs, message boxes and the status bar, then checks the requests the server received or the
 * alerts in the object cache. All tests share one GUI and server, so an alert that one test
 * acknowledges or clears stays that way for the tests after it.
 */
package cysalio.gui.alerttasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.alert.AlertFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.main.MainFrame;
import cysalio.gui.presenters.AlertPresenter;
import cysalio.util.event.UpdateEvent;

import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rows of the Alerts tabs: acknowledge and clear (JOBS.md P1-P2). */
class AlertTasksTest {
    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    /** The cached alert of the object, or null. */
    static Alert alert(String ownerId) {
        // Returns the first cached alert of the host whose owner id matches; the null result is
        // what the clear test waits for.
        for (Object o : AlertFactory.getAllAlerts(HOST)) {
            if (((Alert) o).getOwnerId().equals(ownerId)) {
                return (Alert) o;
            }
        }
        return null;
    }

    @Test
    void acknowledgesAnAlertOnce() {
        Alert a = alert("vol1");
        popup(a, AcknowledgeAlertAction.class);
        waitUntil(a::isAcknowledged);
        // The id of the latest ack request received for the Alert object identifies vol1's alert.
        assertEquals("1001:Volume:vol1", request("Alert", "ack").getAttrValue("id"));
        // Once acknowledged, the Acknowledge item is missing or disabled, so popup fails with an
        // AssertionError.
        assertThrows(AssertionError.class, () -> popup(a, AcknowledgeAlertAction.class));
    }

    /** In the Alerts tables the owner's name stands under the Owner Name header. */
    @Test
    void ownerNameColumnHoldsTheName() {
        AlertPresenter p = new AlertPresenter();
        ArrayList header = new ArrayList(p.getHeaderRow(null));
        ArrayList row = p.getRow(alert("vol1")); // its cell 0, the alert, is the severity column
        // The position of the owner's name in the row selects the header of the same column.
        assertEquals("Alert Owner Name", header.get(row.indexOf("vol1")));
    }

    @Test
    void clearsAnAlertButNotOneThatClearsItself() {
        // The Realm1 alert offers no enabled Clear item, so popup fails.
        assertThrows(AssertionError.class, () -> popup(alert("Realm1"), ClearAlertAction.class));
        popup(alert("d4"), ClearAlertAction.class);
        ClearAlertDialog d = window(ClearAlertDialog.class);
        press(d, ICommon.resource.getText("ok_BUTTONLABEL"));
        // The confirmation box shows the confirm message with the owner name filled in, and
        // answering Yes sends the clear.
        assertEquals(MessageFormat.format(text("clearAlertDialog_CONFIRM_MESSAGE"), "d4"),
                answer(ICommon.resource.getText("yes_BUTTONLABEL")));
        waitUntil(() -> alert("d4") == null);
    }

    /** A change of an alert that nobody acknowledged leaves it without an acknowledgement date. */
    @Test
    void aChangedAlertStaysUnacknowledged() {
        Alert a = alert("Realm1");
        // Only the description changes on the server; the cached alert picks it up, and its
        // acknowledgement string must stay empty.
        server.change("Alert", Map.of("id", "1003:System:Realm1", "Description", "Realm1 is up again"));
        waitUntil(() -> "Realm1 is up again".equals(a.getDescription()));
        assertEquals("", a.getAcknowledgedString());
    }

    /** A realm that goes while the tally shows it takes its row, and that row's selection, along. */
    @Test
    void tallyDropsTheRowOfARealmThatGoes() {
        // Of the status bar labels that also listen to the mouse, the one at ALERT_STATUS_CELL
        // opens the tally dialog when clicked.
        JLabel cell = components(frame().getStatusBar(), JLabel.class, c -> c instanceof java.awt.event.MouseListener)
                .get(MainFrame.ALERT_STATUS_CELL);
        later(() -> cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        JTable t = component(window(AlertTally2Dialog.class), JTable.class, 0);
        Realm other = new Realm("R2", "Realm2", "otherhost");
        other.setConnected(true);
        // A create event for a second, connected realm adds a row to the tally, so row 1 exists to
        // be selected.
        onEdt(() -> Alert2Dispatcher.getInstance().update(new UpdateEvent(this, other, UpdateEvent.create_t, UpdateEvent.realmEvent)));
        onEdt(() -> t.setRowSelectionInterval(1, 1));
        // The delete event for that realm must remove its row and clear the selection, leaving one
        // row and a selected row of -1.
        onEdt(() -> Alert2Dispatcher.getInstance().update(new UpdateEvent(this, other, UpdateEvent.delete_t, UpdateEvent.realmEvent)));
        assertEquals(1, t.getRowCount());
        assertEquals(-1, t.getSelectedRow());
    }
}
