/*
 * Exercises the initiator jobs reached from the popups of initiators, the initiator category, the
 * realm and assigned-initiator rows: add with CHAP, input checks, alias and CHAP key changes,
 * assigning volumes and snapshots, unassigning and removal. Most tests first create their own
 * initiator through the realm model, so that their changes do not meet those of other tests in the
 * one GUI that up() starts. Checks read the requests the server recorded and the initiator's
 * assignment lists, awaiting model changes with waitUntil. Popup menus are built and read on the
 * event thread, and results leave that thread through one-element arrays.
 */
package cysalio.gui.initiatortasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.be.objects.initiator.InitiatorFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.assign.ConfigureAssignT2T;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.table.DndManagedObjectTable;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The initiator jobs of the Initiator, Initiator category and assigned-initiator popups. */
class InitiatorTasksTest {
    /**
     * Instance fields read the button labels for each test from the resources.
     */
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");
    final String YES = ICommon.resource.getText("yes_BUTTONLABEL");

    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    static Initiator initiator(String name) {
        return InitiatorFactory.getInitiator(HOST, name);
    }

    /** An initiator of its own for a test, made through the model as the add dialog makes it. */
    static Initiator make(String name) {
        // Added on the event thread through the realm model; the caller gets the initiator the
        // factory then finds by name.
        onEdt(() -> realm().addInitiator(name, name, false, null));
        waitUntil(() -> initiator(name) != null);
        return initiator(name);
    }

    static Volume volume(String name) {
        return (Volume) object(cysalio.be.objects.ManagedType.volumeType, name);
    }

    static boolean assigned(Initiator i, ManagedObject mo) {
        // Each entry holds either a volume or a snapshot; whichever is set is compared with the
        // object by name, and false comes back when none matches.
        ArrayList list = i.getAssignedInitiatorList();
        for (Object o : list) {
            AssignedInitiator a = (AssignedInitiator) o;
            ManagedObject v = a.getAssignedVolume() != null ? a.getAssignedVolume() : a.getAssignedSnapshot();
            if (v != null && v.getName().equals(mo.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The text of the item of the object's popup menu whose action is of the class. */
    static String label(ManagedObject mo, Class<?> action) {
        // A one-element array carries the label out of the event-thread lambda; when several items
        // match, the last one wins, and null means none matched.
        String[] text = new String[1];
        onEdt(() -> {
            IPopupMenu menu = new IPopupMenu();
            // Builds the popup for that object's selection as a right click would, without showing
            // it.
            PresenterMap.getInstance().get(mo).setMenuItems(frame(), menu, selection(mo));
            for (Component c : menu.getComponents()) {
                if (c instanceof JMenuItem && action.isInstance(((JMenuItem) c).getAction())) {
                    text[0] = ((JMenuItem) c).getText();
                }
            }
        });
        return text[0];
    }

    @Test
    void addsAnInitiatorWithChap() {
        popup(new InitiatorCategory(HOST), AddInitiatorAction.class);
        AddInitiatorDialog dialog = window(AddInitiatorDialog.class);
        type(component(dialog, CutAndPasteTextField.class, 0), "iqn.2009-01.com.example.added");
        type(component(dialog, CutAndPasteTextField.class, 1), "DbHost");
        // The second radio button turns CHAP on, which needs the key typed twice with matching
        // values.
        onEdt(() -> component(dialog, JRadioButton.class, 1).doClick());
        type(component(dialog, JPasswordField.class, 0), "secretkey1234");
        type(component(dialog, JPasswordField.class, 1), "secretkey1234");
        press(dialog, OK);
        answer(YES); // the alias is sent in lower case
        waitUntil(() -> initiator("iqn.2009-01.com.example.added") != null);
        // The alias typed as DbHost is sent as dbhost.
        assertEquals("dbhost", request("initiator", "create").getAttrValue("alias"));
        assertTrue(initiator("iqn.2009-01.com.example.added").isChapAuthenticated());
    }

    @Test
    void addChecksTheInputAndShowsTheServersRefusal() {
        // Starts the add job for the realm's selection through later, so this thread is free to
        // find and drive the dialog that the action opens.
        later(() -> new AddInitiatorAction(frame(), selection(realm())).actionPerformed(null));
        AddInitiatorDialog dialog = window(AddInitiatorDialog.class);
        JTextComponent name = component(dialog, CutAndPasteTextField.class, 0);
        type(name, "");
        press(dialog, OK);
        assertEquals(text("addNVRDialog_ERROR_MISSING_NAME_MESSAGE"), answer(OK));
        type(name, "iqn.2009-01.com.example.host1");
        onEdt(() -> component(dialog, JRadioButton.class, 1).doClick());
        // Two different keys, each too short, trip the confirmation check first; once they match,
        // the length check reports its bounds, 12 and 16.
        type(component(dialog, JPasswordField.class, 0), "short");
        type(component(dialog, JPasswordField.class, 1), "other");
        press(dialog, OK);
        assertEquals(text("addInitiatorDialog_INVALID_CHAP_CONFIRMATION"), answer(OK));
        type(component(dialog, JPasswordField.class, 1), "short");
        press(dialog, OK);
        assertEquals(MessageFormat.format(text("addInitiatorDialog_INVALID_CHAP_LENGTH"), "12", "16"), answer(OK));
        // Turning CHAP off drops the key checks, so the name reaches the server, whose refusal is
        // shown.
        onEdt(() -> component(dialog, JRadioButton.class, 0).doClick());
        press(dialog, OK);
        String shown = answer(OK); // host1 is there already
        assertTrue(shown.contains("iqn.2009-01.com.example.host1"), shown);
        onEdt(dialog::dispose);
    }

    @Test
    void changesTheAlias() {
        Initiator i = make("iqn.2009-01.com.example.alias");
        popup(i, ModifyInitiatorAliasAction.class);
        ModifyInitiatorAliasDialog dialog = window(ModifyInitiatorAliasDialog.class);
        // The alias field is the third CutAndPasteTextField of the dialog.
        JTextComponent alias = component(dialog, CutAndPasteTextField.class, 2);
        type(alias, "");
        press(dialog, OK);
        assertEquals(text("modifyInitiatorAliasDialog_ERROR_MISSING_ALIAS_MESSAGE"), answer(OK));
        type(alias, "lab-host");
        press(dialog, OK);
        waitUntil(() -> "lab-host".equals(i.getAlias()));
    }

    @Test
    void changesTheChapKey() {
        Initiator i = make("iqn.2009-01.com.example.chap");
        popup(i, ModifyChapKeyAction.class);
        ModifyChapKeyDialog dialog = window(ModifyChapKeyDialog.class);
        onEdt(() -> component(dialog, JRadioButton.class, 1).doClick());
        type(component(dialog, JPasswordField.class, 0), "newsecret12345");
        type(component(dialog, JPasswordField.class, 1), "newsecret12345");
        press(dialog, OK);
        // The new key is sent with the modify command, and the initiator then reports CHAP as on.
        assertEquals("newsecret12345", request("initiator", "modify").getAttrValue("key"));
        waitUntil(i::isChapAuthenticated);
    }

    @Test
    void assignsAVolume() {
        Initiator i = make("iqn.2009-01.com.example.assignvol");
        popup(i, ConfigureAssignVolumeAction.class);
        ConfigureAssignVolumeDialog dialog = window(ConfigureAssignVolumeDialog.class);
        ConfigureAssignT2T t2t = component(dialog, ConfigureAssignT2T.class, 0);
        onEdt(() -> {
            DndManagedObjectTable left = t2t.getLeftTable();
            // The row is found by the text of its first column; addRows then moves the selected
            // left rows to the right table.
            for (int row = 0; row < left.getRowCount(); row++) {
                if ("vol2".equals(String.valueOf(left.getValueAt(row, 0)))) {
                    left.setRowSelectionInterval(row, row);
                }
            }
            t2t.addRows();
        });
        press(dialog, OK);
        waitUntil(() -> assigned(i, volume("vol2")));
    }

    /** A row selected first (a click on its name) keeps the access then chosen in its combo. */
    @Test
    void keepsTheAccessChosenOnTheSelectedRow() {
        Initiator i = make("iqn.2009-01.com.example.keepaccess");
        popup(i, ConfigureAssignVolumeAction.class);
        chooseReadOnlyOnSelectedRow(window(ConfigureAssignVolumeDialog.class));
        popup(i, ConfigureAssignSnapshotAction.class);
        chooseReadOnlyOnSelectedRow(window(ConfigureAssignSnapshotDialog.class));
        for (String object : new String[] {"volume", "snapshot"}) {
            // Both dialogs have to send a request for their object type naming this initiator with
            // readonly access; each type is awaited in turn.
            waitUntil(() -> server.getRequests().stream().anyMatch(r -> object.equals(r.getAttrValue("__objectName"))
                    && i.getName().equals(r.getAttrValue("initiatorname")) && "readonly".equals(r.getAttrValue("access"))));
        }
    }

    @Test
    void assignsASnapshot() {
        Initiator i = make("iqn.2009-01.com.example.assignsnap");
        popup(i, ConfigureAssignSnapshotAction.class);
        ConfigureAssignSnapshotDialog dialog = window(ConfigureAssignSnapshotDialog.class);
        ConfigureAssignT2T t2t = component(dialog, ConfigureAssignT2T.class, 0);
        // The access combo shows localized labels, while the command carries readonly.
        String readOnly = ICommon.task_resource.getText("volume_READ_ONLY");
        // A one-element array carries cell values out of the event-thread lambdas.
        Object[] access = new Object[1];
        // The snapshot just moved to the right shows the access chosen for it
        onEdt(() -> {
            // The first left row is moved right, so it becomes row 0 of the right table, whose
            // column 1 holds the access.
            t2t.getLeftTable().setRowSelectionInterval(0, 0);
            t2t.addRows();
            javax.swing.JTable moved = t2t.getRightTable();
            moved.editCellAt(0, 1); // as a click: the editor starts, then the row is selected
            moved.changeSelection(0, 1, false, false);
            ((javax.swing.JComboBox) moved.getEditorComponent()).setSelectedItem(readOnly);
            access[0] = moved.getValueAt(0, 1);
        });
        assertEquals(readOnly, access[0]);
        press(dialog, OK);
        // The snapshot is assigned under its name snap1, with the access chosen in the combo.
        assertEquals("snap1", request("snapshot", "assign").getAttrValue("name"));
        assertEquals("readonly", request("snapshot", "assign").getAttrValue("access"));
        waitUntil(() -> i.getAssignedSnapshotList().size() == 1);
        // Opened again, the dialog shows the assignment's access in its access column
        popup(i, ConfigureAssignSnapshotAction.class);
        // A fresh dialog reads the assignment back, so the access shown comes from the stored
        // assignment and not from the earlier dialog's edit.
        ConfigureAssignSnapshotDialog again = window(ConfigureAssignSnapshotDialog.class);
        javax.swing.JTable right = component(again, ConfigureAssignT2T.class, 0).getRightTable();
        onEdt(() -> access[0] = right.getValueAt(0, 1));
        assertEquals(readOnly, access[0]);
        onEdt(again::dispose);
    }

    @Test
    void removesAnInitiator() {
        Initiator i = make("iqn.2009-01.com.example.gone");
        popup(i, RemoveInitiatorAction.class);
        press(window(RemoveInitiatorDialog.class), OK);
        answer(YES);
        waitUntil(() -> initiator("iqn.2009-01.com.example.gone") == null);
    }

    @Test
    void unassignsAnInitiatorFromAVolume() {
        Initiator i = make("iqn.2009-01.com.example.unassign");
        Volume vol = volume("vol2");
        // Assigned through the volume model with ReadWrite access, without the dialog, to set up
        // the row to unassign.
        onEdt(() -> vol.assign(i.getId(), "ReadWrite", false));
        waitUntil(() -> assigned(i, vol));
        AssignedInitiator a = null;
        // Finds the volume's assigned-initiator row for this initiator by name.
        for (Object o : vol.getAssignedInitiators()) {
            if (((AssignedInitiator) o).getName().equals(i.getName())) {
                a = (AssignedInitiator) o;
            }
        }
        // The row's modify item reads as the initiator's own.
        assertEquals(label(i, ModifyInitiatorAliasAction.class), label(a, ModifyInitiatorAliasAction.class));
        popup(a, UnassignAssignedInitiatorAction.class);
        UnassignAssignedInitiatorDialog first = window(UnassignAssignedInitiatorDialog.class);
        press(first, OK);
        // The dialog closes once the unassign has taken effect.
        waitUntil(() -> !assigned(i, vol) && !first.isShowing());
        // From a row of an initiator's Snapshots tab, which then drops the row
        Initiator host2 = initiator("iqn.2009-01.com.example.host2");
        select(host2);
        // The host2 initiator's Snapshots tab is opened and its table kept before the unassign, so
        // the table's own row drop can be awaited.
        javax.swing.JTable snapshots = component(tab(ICommon.resource.getText("tab_INITIATOR_SNAPSHOTS")), javax.swing.JTable.class, 0);
        popup((ManagedObject) host2.getAssignedSnapshotList().get(0), UnassignAssignedInitiatorAction.class);
        press(window(UnassignAssignedInitiatorDialog.class), OK);
        waitUntil(() -> host2.getAssignedSnapshotList().isEmpty());
        // The table must still be showing, and empty, not replaced.
        waitUntil(() -> snapshots.isShowing() && snapshots.getRowCount() == 0);
    }

    @Test
    void showsTheProperties() {
        Initiator i = make("iqn.2009-01.com.example.props");
        popup(i, InitiatorPropertiesAction.class);
        InitiatorPropertiesDialog dialog = window(InitiatorPropertiesDialog.class);
        // The properties pane must include the initiator's name.
        String shown = component(dialog, cysalio.gui.widgets.PropertyTextPane.class, 0).getText();
        assertTrue(shown.contains("iqn.2009-01.com.example.props"), shown);
        onEdt(dialog::dispose);
    }
}
