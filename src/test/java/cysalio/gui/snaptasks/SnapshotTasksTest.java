/*
 * Drives the snapshot dialogs and wizards that the popup menus of volumes, snapshots and the
 * volume category open. Each test checks the requests the client sent and the snapshots the model
 * shows afterwards. Tests that change or remove a snapshot first make one of their own with fresh,
 * which sends a create command for vol2 straight through the session. The snapshot snap1 is only
 * read, or used as a name already in use. One test calls SnapshotFactory directly on an object
 * state built by hand, without the GUI.
 */
package cysalio.gui.snaptasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.ICommon;
import cysalio.gui.voltasks.ConfigureAssignDialog;
import cysalio.gui.voltasks.DeleteSnapshotsDialog;
import cysalio.gui.voltasks.RollbackVolumeSnapshotAction;
import cysalio.gui.voltasks.RollbackVolumeSnapshotDialog;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.Table2Table;

import java.text.MessageFormat;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The snapshot jobs, reached from the popup menus of volumes, snapshots and the volume category. */
class SnapshotTasksTest {
    static String OK, YES;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
    }

    static Volume volume(String name) {
        // Looks the volume up by managed type and key; the cast assumes a Volume comes back.
        return (Volume) object(ManagedType.volumeType, name);
    }

    static Snapshot snap(String name) {
        // Returns null when no snapshot has that key, which the tests wait on for creation and
        // deletion.
        return (Snapshot) object(ManagedType.snapshotType, name);
    }

    /** A snapshot of the tests' own, made on the stand-in as another client would make it. */
    static Snapshot fresh(String name) {
        // The command names the new snapshot and takes vol2 as its source, so every fresh snapshot
        // belongs to vol2.
        CommandRequest r = new CommandRequest();
        r.setObjectName("snapshot");
        r.setActionName("create");
        r.addAttr("name", name);
        r.addAttr("snapshotSource", "vol2");
        // The command is sent through MOFactory with the session, not through a dialog, so its
        // success is checked on the spot.
        assertTrue(MOFactory.sendCmdRequest(session(), r).isSuccessful());
        // The model learns of the snapshot later, so the helper waits before returning it.
        waitUntil(() -> snap(name) != null);
        return snap(name);
    }

    /** Selects the table row that shows the object (or its name) in its first column. */
    static void pick(JTable table, Object row) {
        onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                Object v = table.getValueAt(r, 0);
                // A row matches either by identity or by equal string forms, so a managed object
                // and its name both work.
                if (v == row || String.valueOf(v).equals(String.valueOf(row))) {
                    // Rows are added to the existing selection and every matching row is added, so
                    // several calls select several rows together.
                    table.addRowSelectionInterval(r, r);
                }
            }
        });
    }

    @Test
    void snapshotsAVolume() {
        int snapshots = realm().getNumSnapshots();
        popup(volume("vol2"), AddSnapshotAction.class);
        AddSnapshotDialog d = window(AddSnapshotDialog.class);
        // The name field is set on the event thread before OK.
        onEdt(() -> component(d, CutAndPasteTextField.class, 0).setText("snapa"));
        choose(d, SnapshotUtil.CONSISTENCY_VSS.getDisplay());
        press(d, OK);
        // The create request must name vol2 as the snapshot's source.
        assertEquals("vol2", request("snapshot", "create").getAttrValue("snapshotSource"));
        // Three things are waited for together: the new snapshot appears, it belongs to vol2, and
        // the realm's snapshot count has risen by exactly one.
        waitUntil(() -> snap("snapa") != null && snap("snapa").getVolume() == volume("vol2")
                && realm().getNumSnapshots() == snapshots + 1);
        // The VSS choice must reach the model as the consistency value VSS.
        assertEquals("VSS", snap("snapa").getConsistency());
    }

    @Test
    void aSnapshotNameInUseIsRefusedWithTheCodesMessage() {
        popup(volume("vol2"), AddSnapshotAction.class);
        AddSnapshotDialog d = window(AddSnapshotDialog.class);
        onEdt(() -> component(d, CutAndPasteTextField.class, 0).setText("snap1"));
        press(d, OK);
        // The expected text is the error resource's already-exists template filled with the
        // snapshot name, the realm name and the code shown; OK closes it.
        assertEquals(MessageFormat.format(ICommon.error_resource.getText("snapshot_ALREADY_EXISTS"), "snap1", "Realm1", "260"),
                answer(OK));
        // The add dialog stays open after the refusal, so the test closes it.
        onEdt(d::dispose);
    }

    @Test
    void snapshotsSeveralVolumesConsistently() {
        popup(select(VolumeCategory.class), MultiSnapshotAction.class);
        MultiSnapshotWizard w = window(MultiSnapshotWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        press(w, next);
        JTable table = component(w, JTable.class, 0);
        // Both picks add to one selection, so vol1 and mvol are snapshotted in one job.
        pick(table, volume("vol1"));
        pick(table, volume("mvol"));
        press(w, next);
        // Only the name field on the current page is showing, so the first showing
        // CutAndPasteTextField is the name prefix field.
        onEdt(() -> components(w, CutAndPasteTextField.class, c -> c.isShowing()).get(0).setText("nightly"));
        press(w, next);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        // Each volume's snapshot is named with the prefix, a dash and the volume's name.
        waitUntil(() -> snap("nightly-vol1") != null && snap("nightly-mvol") != null);
        assertEquals(volume("mvol"), snap("nightly-mvol").getVolume());
    }

    @Test
    void deletesSnapshotsOfAVolume() {
        fresh("snapd");
        popup(volume("vol2"), DeleteSnapshotsAction.class);
        DeleteSnapshotsDialog d = window(DeleteSnapshotsDialog.class);
        JTable table = component(d, JTable.class, 0);
        onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                // Column 1 holds the snapshot name and column 0 its delete check box;
                // changeSelection also selects the row, as a click would.
                if ("snapd".equals(String.valueOf(table.getValueAt(r, 1)))) {
                    table.setValueAt(Boolean.TRUE, r, 0);
                    table.changeSelection(r, 0, false, false);
                }
            }
        });
        press(d, OK);
        answer(YES);
        waitUntil(() -> snap("snapd") == null);
    }

    @Test
    void rollsBackAVolumeToASnapshot() {
        fresh("snapv");
        popup(volume("vol2"), RollbackVolumeSnapshotAction.class);
        RollbackVolumeSnapshotDialog d = window(RollbackVolumeSnapshotDialog.class);
        // The snapshot object itself is picked, so the match is by identity or by its string form.
        pick(component(d, JTable.class, 0), snap("snapv"));
        press(d, OK);
        answer(YES);
        waitUntil(() -> "snapv".equals(request("volume", "rollback").getAttrValue("snapshot")));
        // The rollback request names the volume under "name" and the snapshot under "snapshot".
        assertEquals("vol2", request("volume", "rollback").getAttrValue("name"));
    }

    @Test
    void renamesASnapshot() {
        Snapshot s = fresh("snapr");
        popup(s, RenameSnapshotAction.class);
        RenameSnapshotDialog d = window(RenameSnapshotDialog.class);
        onEdt(() -> component(d, CutAndPasteTextField.class, 0).setText("snapr2"));
        press(d, OK);
        // The lookup still uses the old key and returns the object now named snapr2, so the rename
        // does not change the key the objects are found by.
        waitUntil(() -> "snapr2".equals(snap("snapr").getName()));
    }

    /** A snapshot whose id is not its first attribute still gets the target name of its target child. */
    @Test
    void readsTheTargetOfASnapshotWhateverItsAttributeOrder() {
        // The name attribute comes before the id attribute, and the target is a child node rather
        // than an attribute.
        ObjectState node = new ObjectState(ObjectType.OT_Snapshot);
        node.addAttr("SnapshotName", "snapt");
        node.addAttr("SnapshotVolumeID", "snapt");
        node.addAttr("Size", "1GB");
        ObjectState target = new ObjectState(ObjectType.OT_ISCSI_Target);
        target.addAttr("TargetName", "iqn.2009-01.com.example.snapt");
        node.addChild(target);
        // The target name must be read from the child whatever the attribute order is.
        assertEquals("iqn.2009-01.com.example.snapt", SnapshotFactory.processOneSnapshot(HOST, node, null).getTargetName());
    }

    @Test
    void assignsAndUnassignsASnapshot() {
        Snapshot s = fresh("snapas");
        // The initiator is looked up by its id, not by its short name.
        Initiator host1 = (Initiator) object(ManagedType.initiatorType, "iqn.2009-01.com.example.host1");
        popup(s, ConfigureSnapshotAction.class);
        ConfigureAssignDialog d = window(ConfigureAssignDialog.class);
        Table2Table t = component(d, Table2Table.class, 0);
        pick(t.getLeftTable(), host1);
        // addRows moves the rows picked in the left table to the right one, which lists the
        // snapshot's assigned initiators.
        onEdt(t::addRows);
        press(d, OK);
        assertEquals(host1.getId(), request("snapshot", "assign").getAttrValue("initiatorname"));
        // The test waits for the assignment and for the dialog to close before it opens the dialog
        // a second time.
        waitUntil(() -> snap("snapas").getAssignedInitiators().size() == 1 && !d.isShowing());
        popup(snap("snapas"), ConfigureSnapshotAction.class);
        ConfigureAssignDialog d2 = window(ConfigureAssignDialog.class);
        Table2Table t2 = component(d2, Table2Table.class, 0);
        // Emptying the right table on OK removes every assignment of the snapshot.
        onEdt(t2::removeAllRows);
        press(d2, OK);
        waitUntil(() -> snap("snapas").getAssignedInitiators().isEmpty());
    }

    @Test
    void takesASnapshotOfflineAndOnline() {
        Snapshot s = fresh("snapo");
        popup(s, OfflineSnapshotAction.class);
        press(window(OfflineSnapshotDialog.class), OK);
        // Taking a snapshot offline asks for confirmation; bringing it online below does not.
        answer(YES);
        waitUntil(() -> !snap("snapo").isOnline());
        popup(snap("snapo"), OnlineSnapshotAction.class);
        press(window(OnlineSnapshotDialog.class), OK);
        waitUntil(() -> snap("snapo").isOnline());
    }

    @Test
    void rollsBackToThisSnapshot() {
        Snapshot s = fresh("snapb");
        popup(s, RollbackSnapshotAction.class);
        press(window(RollbackSnapshotDialog.class), OK);
        answer(YES);
        // A rollback started from the snapshot's own menu sends the same volume rollback request
        // as the volume's menu.
        waitUntil(() -> "snapb".equals(request("volume", "rollback").getAttrValue("snapshot")));
    }

    @Test
    void deletesASnapshot() {
        Snapshot s = fresh("snapx");
        popup(s, DeleteSnapshotAction.class);
        press(window(DeleteSnapshotDialog.class), OK);
        answer(YES);
        // The deleted snapshot must also be gone from vol2's snapshot list, not just from the
        // lookup.
        waitUntil(() -> snap("snapx") == null && !volume("vol2").getSnapshotList().contains(s));
    }

    @Test
    void showsTheSnapshotProperties() {
        popup(snap("snap1"), SnapshotPropertiesAction.class);
        SnapshotPropertiesDialog d = window(SnapshotPropertiesDialog.class);
        // All text component and label texts of the dialog are joined, so the check does not
        // depend on which widget shows which value.
        String shown = components(d, javax.swing.text.JTextComponent.class, c -> true).stream()
                .map(javax.swing.text.JTextComponent::getText).reduce("", (x, y) -> x + y)
                + components(d, javax.swing.JLabel.class, c -> true).stream()
                .map(javax.swing.JLabel::getText).reduce("", (x, y) -> x + y);
        // The joined text serves as the failure message.
        assertTrue(shown.contains("snap1") && shown.contains("vol1"), shown);
        onEdt(d::dispose);
    }
}
