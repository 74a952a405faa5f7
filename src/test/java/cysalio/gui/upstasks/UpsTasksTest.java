/*
 * Drives the add, map and delete actions on a realm's UPS entries and checks both the commands
 * sent and the UPS connections the cache ends up with. The tests reach into dialog fields such as
 * upsPanel and theMap directly instead of finding them by class. The map test presses cells by
 * sending synthetic mouse events, so the dialog's own mouse handling toggles the links.
 */
package cysalio.gui.upstasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cysalio.be.objects.ups.UPS;
import cysalio.be.objects.ups.UPSConnection;
import cysalio.be.objects.ups.UPSFactory;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rows of the realm's UPS tab: add, map to equipment and delete (JOBS.md O1-O3). */
class UpsTasksTest {
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");

    @BeforeAll
    static void up() throws Exception {
        start(null);
        // The realm's UPSes reach the cache after the realm itself.
        waitUntil(() -> ups("UPS1") != null && ups("UPS2") != null);
    }

    /**
     * Returns null while the UPS is not in the client's cache for HOST.
     */
    static UPS ups(String id) {
        return UPSFactory.getUPS(HOST, id);
    }

    /** The UPS's connections as "socket>equipment-plug". */
    static List<String> plugs(UPS u) {
        List<String> out = new ArrayList<>();
        for (Object o : u.getAllUPSConnections()) {
            UPSConnection c = (UPSConnection) o;
            out.add(c.getSocket() + ">" + c.getmoId() + "-" + c.getPlug());
        }
        return out;
    }

    @Test
    void addsAUpsButNotABadOrTakenName() {
        // The popup is opened on an existing UPS, but the dialog adds a new one.
        popup(ups("UPS1"), AddUPSAction.class);
        AddUPSDialog d = window(AddUPSDialog.class);
        CutAndPasteTextField name = d.upsPanel.ups_name_TF;
        onEdt(() -> name.setText("UPS 3"));
        press(d, OK);
        // A name with a space is refused in the client. The message is formatted with the
        // preference that lists the invalid characters.
        assertEquals(MessageFormat.format(text("addUPSDialog_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("UPS.invalidNameCharacters")), answer(OK));
        onEdt(() -> name.setText("UPS1"));
        press(d, OK);
        // A name already in use passes the client check and is refused by the server.
        assertEquals(MessageFormat.format(ICommon.error_resource.getText("ups_ALREADY_EXISTS"), "UPS1", "Realm1"), answer(OK));
        onEdt(() -> name.setText("UPS3"));
        press(d, OK);
        waitUntil(() -> ups("UPS3") != null);
        // The new UPS's assigned module must be the ControllerID the dialog sent.
        assertEquals(request("ups", "create").getAttrValue("ControllerID"), ups("UPS3").getAssignedModule());
    }

    @Test
    void mapsSocketsToEquipment() {
        assertEquals(List.of("1>CH1-1"), plugs(ups("UPS1")));
        popup(ups("UPS1"), MapUPSAction.class);
        MapUPSDialog d = window(MapUPSDialog.class);
        // Selects the UPS whose map is shown.
        choose(d, "UPS1");
        onEdt(() -> {
            // Pressing a cell toggles the link, so pressing the existing socket 1 to CH1-1 link
            // removes it, while sockets 2 and 3 gain links. That is why the result below has only
            // sockets 2 and 3 and an unplug command for socket 1.
            click(d, "UPS1-2", "CH1-2");
            click(d, "UPS1-1", "CH1-1");
            click(d, "UPS1-3", "ENC1-1");
        });
        press(d, OK);
        waitUntil(() -> plugs(ups("UPS1")).equals(List.of("2>CH1-2", "3>ENC1-1")));
        assertEquals("1", request("ups", "unplug").getAttrValue("Socket"));
    }

    /** Presses the mouse on the map's cell of the UPS socket and equipment plug, as a user does. */
    static void click(MapUPSDialog d, String socket, String plug) {
        // row_hashtable maps a socket's row label to that row's cells. The press lands at the
        // centre of the cell whose column is the plug; if no cell matches, nothing is sent.
        // Callers run this on the event thread.
        for (Object o : (ArrayList<?>) d.theMap.row_hashtable.get(socket)) {
            MapUPSDialog.MapRectangle r = (MapUPSDialog.MapRectangle) o;
            if (r.getColumnName().equals(plug)) {
                Rectangle at = r.getRectangle();
                d.theMap.dispatchEvent(new MouseEvent(d.theMap, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                        at.x + at.width / 2, at.y + at.height / 2, 1, false, MouseEvent.BUTTON1));
            }
        }
    }

    @Test
    void deletesAUps() {
        popup(ups("UPS2"), DeleteUPSAction.class);
        DeleteUPSDialog d = window(DeleteUPSDialog.class);
        // The title carries the UPS and the realm it belongs to.
        assertEquals(text("deleteUPSDialog_TITLE") + " - UPS2@" + realm().getName(), d.getTitle());
        press(d, OK);
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        waitUntil(() -> ups("UPS2") == null);
        assertEquals("UPS2", request("ups", "delete").getAttrValue("upsId"));
    }
}
