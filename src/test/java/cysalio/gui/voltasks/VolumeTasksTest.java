/*
 * Drives the running GUI through each volume task from start to finish. A test opens the task from
 * a volume's popup menu or the realm's, fills the dialog or wizard on the event thread, and
 * presses its buttons by their label. It then checks the request the server got and waits until
 * the volume model shows the change. The GUI is started once for the whole class, so all tests
 * share its objects: many work on their own volume made by fresh, and others change the shared
 * vol1 and vol2 in place.
 */
package cysalio.gui.voltasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.presenters.VolumePresenter;
import cysalio.gui.volview.VolumeBox;
import cysalio.gui.volview.VolumeViewPanel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.Table2Table;
import cysalio.util.ISize;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.MenuElement;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The volume jobs of a DE realm, each reached from the volume's popup menu (or File > New). */
class VolumeTasksTest {
    /**
     * Button labels read from the resource bundle after the GUI is up, and passed as the button
     * text to press and answer.
     */
    static String OK, YES;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
    }

    /**
     * Null while no volume of that name is known, which lets the waitUntil loops poll for a volume
     * to appear or disappear.
     */
    static Volume volume(String name) {
        return (Volume) object(ManagedType.volumeType, name);
    }

    /** A volume of the tests' own, made on the stand-in as another client would make it. */
    static Volume fresh(String name, String... attrs) {
        CommandRequest r = new CommandRequest();
        r.setObjectName("volume");
        r.setActionName("create");
        r.addAttr("name", name);
        // Extra attributes come as name, value pairs, e.g. ("size", "3PB") adds size=3PB; an odd
        // count makes attrs[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attrs.length; i += 2) {
            r.addAttr(attrs[i], attrs[i + 1]);
        }
        // The request goes through the session, not through the GUI, and must succeed or the test
        // fails here.
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
        // The GUI's model learns of the new volume later, so the lookup is retried until it finds
        // it before the volume is returned.
        waitUntil(() -> volume(name) != null);
        return volume(name);
    }

    /** The showing component of the type (the current page of a wizard). */
    static <T extends Component> T shown(Container root, Class<T> type) {
        // get(0) throws IndexOutOfBoundsException when nothing of the type is showing, so a page
        // that may not be up yet is waited for first, as the summary list is.
        return components(root, type, c -> c.isShowing()).get(0);
    }

    static void pick(JTable table, Object row) {
        for (int r = 0; r < table.getRowCount(); r++) {
            // Rows match by identity on column 0, so row must be the very object the table holds;
            // when several match the last one stays selected, and when none match the selection is
            // left unchanged.
            if (table.getValueAt(r, 0) == row) {
                table.setRowSelectionInterval(r, r);
            }
        }
    }

    static Initiator initiator(String alias) {
        // The alias is appended to a fixed prefix to form the initiator's full name.
        return (Initiator) object(ManagedType.initiatorType, "iqn.2009-01.com.example." + alias);
    }

    /** How many requests of the object and action the stand-in has had. */
    static long sent(String object, String action) {
        // Counts the logged requests whose __objectName and __actionName attributes equal the
        // arguments; tests take the count before and after to show that rejected input sent
        // nothing.
        return server.getRequests().stream().filter(r -> object.equals(r.getAttrValue("__objectName"))
                && action.equals(r.getAttrValue("__actionName"))).count();
    }

    @Test
    void renamesAVolume() {
        Volume v = volume("vol2");
        popup(v, RenameVolumeAction.class);
        RenameVolumeDialog d = window(RenameVolumeDialog.class);
        onEdt(() -> component(d, CutAndPasteTextField.class, 0).setText("data2"));
        press(d, OK);
        assertEquals("data2", request("volume", "rename").getAttrValue("newname"));
        // The newname attribute is checked at once, but the model's update is awaited, and either
        // the same object renamed or a lookup under data2 ends the wait.
        waitUntil(() -> "data2".equals(v.getName()) || volume("data2") != null);
    }

    @Test
    void takesAVolumeOfflineAndOnline() {
        Volume v = volume("vol1");
        popup(v, OfflineVolumeAction.class);
        press(window(OfflineVolumeDialog.class), OK);
        // Going offline asks a second question, answered here with Yes; going online below needs
        // no such answer.
        answer(YES);
        waitUntil(() -> volume("vol1").isOffline());
        popup(volume("vol1"), OnlineVolumeAction.class);
        press(window(OnlineVolumeDialog.class), OK);
        waitUntil(() -> volume("vol1").isOnline());
    }

    @Test
    void resizesAVolumeByTheAddedSize() {
        Volume v = fresh("grow1");
        // Taken before the dialog opens, as the base the added size is measured from.
        double before = v.getSizeValue();
        popup(v, ResizeVolumeAction.class);
        ResizeVolumeDialog d = window(ResizeVolumeDialog.class);
        choose(d, text("resizeVolume_ADD_TO"));
        onEdt(() -> component(d, NumTextField.class, 0).setText("10"));
        press(d, OK);
        // Add to grows by the entered amount: with 10 entered the size must reach before + 10 ×
        // 1024 × 1024, i.e. before + 10,485,760 in the units getSizeValue reports.
        waitUntil(() -> volume("grow1").getSizeValue() == before + 10 * 1024 * 1024);
    }

    @Test
    void modifiesTheLoadOfAVolume() {
        popup(volume("vol1"), ModifyVolumeLoadAction.class);
        ModifyVolumeLoadDialog d = window(ModifyVolumeLoadDialog.class);
        onEdt(() -> component(d, NumTextField.class, 0).setText("50"));
        press(d, OK);
        // The load is kept as a string, so "50" is compared as text.
        waitUntil(() -> "50".equals(volume("vol1").getLoad()));
    }

    @Test
    void deletesAVolume() {
        popup(fresh("gone1"), DeleteVolumeAction.class);
        press(window(DeleteVolumeDialog.class), OK);
        // Deleting also asks for confirmation; gone1 is the test's own volume, so the shared ones
        // stay.
        answer(YES);
        waitUntil(() -> volume("gone1") == null);
    }

    @Test
    void setsARateNotification() {
        popup(volume("vol1"), NotifyVolumeAction.class);
        NotifyVolumeDialog d = window(NotifyVolumeDialog.class);
        onEdt(() -> component(d, NumTextField.class, 0).setText("20"));
        // Field 0 holds the low threshold rate and field 1 the low interval rate, as the wait
        // below checks with 20 and 30.
        onEdt(() -> component(d, NumTextField.class, 1).setText("30"));
        press(d, OK);
        ObjectState r = request("volume", "notify");
        assertEquals("Rate", r.getAttrValue("type"));
        // Waiting for the dialog to close as well keeps the next window lookup from finding the
        // old dialog.
        waitUntil(() -> "20".equals(volume("vol1").getLowThresRate()) && "30".equals(volume("vol1").getLowIntvlRate())
                && !d.isShowing());
        popup(volume("vol1"), NotifyVolumeAction.class);
        NotifyVolumeDialog c = window(NotifyVolumeDialog.class);
        // The capacity type and high threshold switch the fields, so 2 with 12, in GB, must be
        // shown by the presenter as 2.00 GB.
        choose(c, text("notifyVolumePanel_TYPE_CAPACITY"));
        choose(c, text("notifyVolumePanel_HIGH_THRSH_LABEL"));
        onEdt(() -> component(c, NumTextField.class, 0).setText("2"));
        onEdt(() -> component(c, NumTextField.class, 1).setText("12"));
        choose(c, ICommon.resource.getText("GB_SIZE_LABEL"));
        press(c, OK);
        waitUntil(() -> "2.00 GB".equals(new VolumePresenter().getHighThresCapacity(volume("vol1"))));
    }

    /** A stored capacity threshold under 1 GB (kept in MB) opens converted to GB, under the GB label. */
    @Test
    void aCapacityThresholdUnderOneGbOpensInGb() {
        Volume v = fresh("thr1");
        // Stores a capacity threshold of 512MB without the dialog; the volume then reports it as
        // "512".
        assertTrue(VolumeFactory.notify(session(), "thr1", "Capacity", "1", "512MB", null, "yes").isSuccessful());
        waitUntil(() -> "512".equals(volume("thr1").getHighThresCapacity()));
        popup(v, NotifyVolumeAction.class);
        NotifyVolumeDialog c = window(NotifyVolumeDialog.class);
        choose(c, text("notifyVolumePanel_TYPE_CAPACITY"));
        choose(c, text("notifyVolumePanel_HIGH_THRSH_LABEL"));
        // 512 MB / 1024 = 0.5, so the field must open showing 0.5 under the GB label.
        assertEquals("0.5", component(c, NumTextField.class, 0).getText());
        // Cancel closes the dialog without sending a notify.
        press(c, ICommon.resource.getText("cancel_BUTTONLABEL"));
    }

    @Test
    void aRefusedLoadChangeShowsTheCodesMessage() {
        popup(fresh("lost1"), ModifyVolumeLoadAction.class);
        ModifyVolumeLoadDialog d = window(ModifyVolumeLoadDialog.class);
        // The volume is deleted behind the open dialog, so the load change it then submits is
        // refused.
        CommandRequest r = new CommandRequest();
        r.setObjectName("volume");
        r.setActionName("delete");
        r.addAttr("name", "lost1");
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
        onEdt(() -> component(d, NumTextField.class, 0).setText("50"));
        press(d, OK);
        // The message that answer dismisses must be the failure text formatted with the name lost1
        // and the code "1".
        assertEquals(MessageFormat.format(text("modifyVolumeLoadDialog_ERROR_FAILED_MESSAGE"), "lost1", "1"), answer(OK));
        onEdt(d::dispose);
    }

    @Test
    void assignsAndUnassignsAnInitiator() {
        Volume v = fresh("shared1");
        Initiator host2 = initiator("host2");
        popup(v, ConfigureAssignAction.class);
        ConfigureAssignDialog d = window(ConfigureAssignDialog.class);
        Table2Table t = component(d, Table2Table.class, 0);
        // Selection and move run together on the event thread: host2 is picked in the left table
        // and moved to the right.
        onEdt(() -> { pick(t.getLeftTable(), host2); t.addRows(); });
        press(d, OK);
        waitUntil(() -> volume("shared1").getAssignedInitiators().size() == 1 && !d.isShowing());
        popup(volume("shared1"), ConfigureAssignAction.class);
        ConfigureAssignDialog d2 = window(ConfigureAssignDialog.class);
        Table2Table t2 = component(d2, Table2Table.class, 0);
        // The one assigned initiator is row 0 of the right table; removing it must send an
        // unassign naming host2's id.
        onEdt(() -> { t2.getRightTable().setRowSelectionInterval(0, 0); t2.removeRows(); });
        press(d2, OK);
        assertEquals(host2.getId(), request("volume", "unassign").getAttrValue("initiatorname"));
        waitUntil(() -> volume("shared1").getAssignedInitiators().isEmpty());
    }

    /** A row selected first (a click on its name) keeps the access then chosen in its combo. */
    @Test
    void keepsTheAccessChosenOnTheSelectedRow() {
        Volume v = fresh("access1");
        popup(v, ConfigureAssignAction.class);
        chooseReadOnlyOnSelectedRow(window(ConfigureAssignDialog.class));
        // The assign request must carry readonly, the access chosen in that row's combo.
        assertEquals("readonly", request("volume", "assign").getAttrValue("access"));
    }

    @Test
    void addsBreaksAndRemovesMirrors() {
        // NumberOfClones 1 starts the mirror count at 1; adding 2 makes 3, breaking one off as
        // split1 makes 2, and removing one makes 1.
        fresh("mirrored1", "NumberOfClones", "1");
        popup(volume("mirrored1"), AddMirrorAction.class);
        AddMirrorDialog a = window(AddMirrorDialog.class);
        onEdt(() -> component(a, NumTextField.class, 0).setText("2"));
        press(a, OK);
        waitUntil(() -> volume("mirrored1").getMirrorQty() == 3);
        popup(volume("mirrored1"), BreakMirrorAction.class);
        BreakMirrorDialog b = window(BreakMirrorDialog.class);
        onEdt(() -> component(b, CutAndPasteTextField.class, 1).setText("split1")); // 0 shows the volume name
        press(b, OK);
        waitUntil(() -> volume("mirrored1").getMirrorQty() == 2 && volume("split1") != null);
        popup(volume("mirrored1"), DeleteMirrorAction.class);
        press(window(DeleteMirrorDialog.class), OK);
        // Removing a mirror asks for confirmation, answered with Yes.
        answer(YES);
        waitUntil(() -> volume("mirrored1").getMirrorQty() == 1);
    }

    @Test
    void marksAVolumeAsReplicaAndPromotesIt() {
        fresh("replica1");
        popup(volume("replica1"), MarkReplicaAction.class);
        press(window(MarkReplicaDialog.class), OK);
        // Marking makes the volume a replication target; promoting must then leave it no
        // replication member at all.
        waitUntil(() -> volume("replica1").isReplicationTarget());
        popup(volume("replica1"), PromoteReplicaAction.class);
        press(window(PromoteReplicaDialog.class), OK);
        waitUntil(() -> !volume("replica1").isReplicationMember());
    }

    @Test
    void createsAVolumeWithTheWizard() {
        popup(realm(), NewVolumeAction.class);
        NewVolumeWizard w = window(NewVolumeWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        // The first Next leaves the opening page; name and size go on the page shown next, 5
        // giving 5 × 1024 × 1024 = 5,242,880.
        press(w, next);
        onEdt(() -> shown(w, CutAndPasteTextField.class).setText("made1"));
        onEdt(() -> shown(w, NumTextField.class).setText("5"));
        press(w, next);
        choose(w, text("volume_FIT_PLACEMENT"));
        press(w, next);
        press(w, next);
        // The summary list appears only after the page changes, so it is awaited before shown,
        // whose get(0) would throw.
        waitUntil(() -> !components(w, JList.class, c -> c.isShowing()).isEmpty());
        ListModel<?> rows = shown(w, JList.class).getModel();
        List<Object> summary = new ArrayList<>();
        // The list model is copied on the event thread; each row is a label, a space and a value,
        // and the assertion also rejects any null row, printing the list when it fails.
        onEdt(() -> { for (int r = 0; r < rows.getSize(); r++) summary.add(rows.getElementAt(r)); });
        assertTrue(summary.contains(text("newVolumeWizardPage1_VOLUME_PLACEMENT_LABEL") + " " + text("volume_FIT_PLACEMENT"))
                && summary.contains(text("newVolumeWizardPage2_VOLUME_INITIALIZE_LABEL") + " " + text("newVolumeWizard_INITIALIZED_VALUE"))
                && !summary.contains(null), summary.toString());
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> volume("made1") != null);
        assertEquals(5.0 * 1024 * 1024, volume("made1").getSizeValue());
        ObjectState r = request("volume", "create");
        assertEquals("made1", r.getAttrValue("name"));
        // Fit placement with the default initialize choice must send a dataState ending in clear
        // and an empty ExpansionName.
        assertTrue(r.getAttrValue("dataState").endsWith("clear") && r.getAttrValue("ExpansionName").isEmpty());
    }

    @Test
    void clonesAVolumeWithItsInitiators() {
        // Cloning opens the same wizard; only the name is changed, so the copy must keep vol1's
        // size and its one assigned initiator.
        popup(volume("vol1"), CloneVolumeAction.class);
        NewVolumeWizard w = window(NewVolumeWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        press(w, next);
        onEdt(() -> shown(w, CutAndPasteTextField.class).setText("copy1"));
        press(w, next);
        press(w, next);
        press(w, next);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> volume("copy1") != null && volume("copy1").getAssignedInitiators().size() == 1 && !w.isShowing());
        assertEquals(volume("vol1").getSizeValue(), volume("copy1").getSizeValue());
    }

    @Test
    void showsTheVolumeProperties() {
        popup(volume("vol1"), VolumePropertiesAction.class);
        VolumePropertiesDialog d = window(VolumePropertiesDialog.class);
        // The text of every text component and every label is joined into one string, so vol1 and
        // its 100.00 GB size are found wherever the dialog shows them.
        String shown = components(d, JTextComponent.class, c -> true).stream().map(JTextComponent::getText)
                .reduce("", (x, y) -> x + y) + components(d, JLabel.class, c -> true).stream().map(JLabel::getText)
                .reduce("", (x, y) -> x + y);
        assertTrue(shown.contains("vol1") && shown.contains("100.00 GB"), shown);
        onEdt(d::dispose);
    }

    @Test
    void showsAVolumeOfThreePetabytesWhole() {
        // 3 PB is shown in terabytes: 3 × 1024 = 3072, with two decimals.
        assertEquals("3072.00 TB", new VolumePresenter().getBestSize(fresh("big1", "size", "3PB")));
    }

    @Test
    void sortsTheVolumeViewBySize() {
        fresh("zsmall", "size", "1GB"); // last by name, first by size
        VolumeCategory category = select(VolumeCategory.class);
        JTabbedPane tabs = frame().getTabbedPane();
        // The volume view tab exists only once the category is selected, so it is awaited before
        // it is chosen.
        waitUntil(() -> tabs.indexOfTab(ICommon.resource.getText("tab_VOLUME_VIEW")) >= 0);
        onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab(ICommon.resource.getText("tab_VOLUME_VIEW"))));
        waitUntil(() -> !components(frame(), VolumeViewPanel.class, c -> c.isShowing()).isEmpty());
        VolumeViewPanel panel = components(frame(), VolumeViewPanel.class, c -> c.isShowing()).get(0);
        // A one-element array lets the event-thread lambda hand back the item it finds.
        JMenuItem[] bySize = new JMenuItem[1];
        onEdt(() -> {
            IPopupMenu menu = new IPopupMenu();
            // The category's popup is built through its presenter, and its submenus are searched
            // for the sort-by-size item by its text.
            PresenterMap.getInstance().get(category).setMenuItems(frame(), menu, selection(category));
            for (MenuElement sub : menu.getSubElements()) {
                if (sub instanceof JMenu) {
                    for (Component item : ((JMenu) sub).getMenuComponents()) {
                        if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text("sortVolumeAction_SORT_BY_SIZE_NAME"))) {
                            bySize[0] = (JMenuItem) item;
                        }
                    }
                }
            }
        });
        // If no item matched, bySize[0] is null and the method reference throws
        // NullPointerException.
        onEdt(bySize[0]::doClick);
        // Sorted by size, the first box in the panel must hold zsmall, which sorts last by name.
        waitUntil(() -> ((VolumeBox) panel.getComponent(0)).getManagedObject() == volume("zsmall"));
    }

    @Test
    void theNewVolumeWizardRejectsBadInputAndShowsTheServersRefusal() {
        // The create count before any input, compared after both rejections below.
        long creates = sent("volume", "create");
        popup(realm(), NewVolumeAction.class);
        NewVolumeWizard w = window(NewVolumeWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        press(w, next);
        onEdt(() -> shown(w, CutAndPasteTextField.class).setText("bad/name"));
        onEdt(() -> shown(w, NumTextField.class).setText("1"));
        press(w, next);
        // A name with a character listed in the Volume.invalidCharacters preference is refused
        // with a message naming that list.
        assertEquals(MessageFormat.format(text("newVolumeWizard_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("Volume.invalidCharacters")), answer(OK));
        // vol1 passes the name check here; with MB chosen, the 1 still in the size field is below
        // the minimum that the message formats from ISize(2048).
        onEdt(() -> shown(w, CutAndPasteTextField.class).setText("vol1"));
        choose(w, ICommon.resource.getText("MB_SIZE_LABEL"));
        press(w, next);
        assertEquals(MessageFormat.format(text("newVolumeWizard_VOLUME_SIZE_TOO_SMALL"), new ISize(2048).getBestSize()), answer(OK));
        // Neither rejection may have sent a create.
        assertEquals(creates, sent("volume", "create"));
        onEdt(() -> shown(w, NumTextField.class).setText("5"));
        press(w, next);
        press(w, next);
        press(w, next);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        // With size 5 the wizard finishes, and the server refuses the duplicate vol1; the message
        // is formatted with the name and the code "260".
        assertEquals(MessageFormat.format(ICommon.error_resource.getText("volume_EXISTS"), "vol1", "260"), answer(OK));
        onEdt(w::dispose);
    }

    @Test
    void renameAndNotifyRejectBadInput() {
        long renames = sent("volume", "rename");
        popup(volume("vol1"), RenameVolumeAction.class);
        RenameVolumeDialog d = window(RenameVolumeDialog.class);
        onEdt(() -> component(d, CutAndPasteTextField.class, 0).setText("bad/name"));
        press(d, OK);
        assertEquals(MessageFormat.format(text("renameVolumeDialog_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("Volume.invalidCharacters")), answer(OK));
        onEdt(d::dispose);
        // The bad name was refused in the dialog, so the rename count is unchanged.
        assertEquals(renames, sent("volume", "rename"));
        long notifies = sent("volume", "notify");
        popup(volume("vol1"), NotifyVolumeAction.class);
        NotifyVolumeDialog n = window(NotifyVolumeDialog.class);
        // An empty threshold with an interval of 30 must be refused with the no-threshold message
        // before any notify is sent.
        onEdt(() -> component(n, NumTextField.class, 0).setText(""));
        onEdt(() -> component(n, NumTextField.class, 1).setText("30"));
        press(n, OK);
        assertEquals(MessageFormat.format(text("notifyVolumeDialog_NO_THRESHOLD_MESSAGE"), "vol1"), answer(OK));
        onEdt(n::dispose);
        assertEquals(notifies, sent("volume", "notify"));
    }
}
