/*
 * Drives the client's replication popup actions, wizard and dialogs end to end through the shared
 * RunningGui helpers. Each test opens an action, fills Swing components on the event thread with
 * onEdt, presses buttons by their localized label and reads or dismisses message boxes with
 * answer. It then polls the client's model with waitUntil until the server's reply or event has
 * been applied. Every test that changes a replication first builds its own with make, so the tests
 * share only the running GUI and not each other's objects. request(object, action) checks the
 * attributes the GUI put into the command it sent.
 */
package cysalio.gui.repltasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.ManagedType;
import cysalio.be.objects.replication.Replication;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.be.objects.replication.ReplicationFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.IPAddress;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The replication jobs of the Replication popup and the Replication category. */
class ReplicationTasksTest {
    /**
     * Button labels come from the resource bundle because press and answer find buttons by their
     * shown text.
     */
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");
    final String YES = ICommon.resource.getText("yes_BUTTONLABEL");
    final String NEXT = ICommon.resource.getText("next_BUTTONLABEL");

    /**
     * The GUI is started once for the whole class, so every test must close or finish the windows
     * it opens or they stay up for the next test.
     */
    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    static Replication replication(String name) {
        // Returns null until the client's cache holds a replication of that name, which is why
        // callers poll it with waitUntil rather than read it once.
        return ReplicationFactory.getReplicationByName(HOST, name);
    }

    /** A replication of its own for a test, made through the model as the wizard makes it. */
    static Replication make(String name) {
        // The model call runs on the event thread as GUI code would. The target name carries the
        // replication's own name so each one is distinct. The source volume and remote IP are
        // fixed, and the IP and properties tests rely on those fixed values.
        onEdt(() -> realm().newReplication(name, "vol2", "iqn.2009-01.com.example.t." + name, "127.0.0.8", "Mirror", "auto", "1GB"));
        waitUntil(() -> replication(name) != null);
        return replication(name);
    }

    @Test
    void newReplicationWizardCreatesIt() {
        // The count is taken before the wizard runs so the later check can expect exactly one
        // more.
        int count = realm().getNumReplications();
        popup(new ReplicationCategory(HOST), NewReplicationAction.class);
        NewReplicationWizard wizard = window(NewReplicationWizard.class);
        // Each NEXT moves one page. The CutAndPasteTextField indexes count such fields across the
        // whole wizard, so index 0 is the name field and index 1 is the target-name field of a
        // later page.
        press(wizard, NEXT);
        onEdt(() -> component(wizard, CutAndPasteTextField.class, 0).setText("repnew"));
        press(wizard, NEXT);
        press(wizard, NEXT); // the source page starts on the first volume that can be replicated
        onEdt(() -> {
            component(wizard, CutAndPasteTextField.class, 1).setText("iqn.2009-01.com.example.far.vol9");
            component(wizard, IPAddressField.class, 0).setIPAddress(IPAddress.getIPAddressFromString("127.0.0.7"));
        });
        press(wizard, NEXT);
        press(wizard, NEXT);
        press(wizard, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> replication("repnew") != null);
        // The typed address must reach the create command, which shows that the IPAddressField
        // value was read rather than a default.
        assertEquals("127.0.0.7", request("replication", "create").getAttrValue("remoteTargetIP"));
        assertEquals("iqn.2009-01.com.example.far.vol9", replication("repnew").getTargetVolumeName());
        // The count can lag behind the lookup by name, so it is polled separately.
        waitUntil(() -> realm().getNumReplications() == count + 1);
        // Its source is a replication source now: the wizard no longer offers it, and asked for
        // on it, New Replication says so.
        Volume source = (Volume) object(ManagedType.volumeType, request("replication", "create").getAttrValue("source"));
        waitUntil(source::isReplicationSource);
        assertFalse(realm().getVolumesForReplication().contains(source));
        // later runs the action without waiting, because it opens a modal message box that would
        // otherwise block the test thread. answer then reads that box and closes it.
        later(() -> new NewReplicationAction(frame(), selection(source)).actionPerformed(null));
        assertEquals(text("newReplicationWizard_VOLUME_A_REPL"), answer(OK));
    }

    @Test
    void wizardChecksTheNameAndTheTarget() {
        later(() -> new NewReplicationAction(frame(), selection(realm())).actionPerformed(null));
        NewReplicationWizard wizard = window(NewReplicationWizard.class);
        press(wizard, NEXT);
        CutAndPasteTextField name = component(wizard, CutAndPasteTextField.class, 0);
        // Setting the text and clearing it again leaves the field edited but empty, so the
        // empty-name check must fire even though the field was changed.
        onEdt(() -> { // typed, then taken away again
            name.setText("x");
            name.setText("");
        });
        press(wizard, NEXT);
        assertEquals(text("newReplicationWizard_MISSING_REPL_NAME_MESSAGE"), answer(OK));
        // A name with a dot passes the empty check but fails the format check, so a different
        // message is shown.
        onEdt(() -> name.setText("a.b"));
        press(wizard, NEXT);
        assertEquals(text("newReplicationWizard_INVALID_REPL_NAME_FORMAT_MESSAGE"), answer(OK));
        onEdt(() -> name.setText("repchk"));
        press(wizard, NEXT);
        press(wizard, NEXT);
        // A target name with no IP address gets as far as the IP check, which is the one under
        // test here.
        onEdt(() -> component(wizard, CutAndPasteTextField.class, 1).setText("iqn.x"));
        press(wizard, NEXT);
        assertEquals(text("newReplicationWizard_MISSING_TARGET_IP"), answer(OK));
        // The wizard is left mid-way, so it has to be disposed or it stays open in the shared GUI.
        onEdt(wizard::dispose);
    }

    @Test
    void renamesAndChecksTheName() {
        Replication r = make("repren");
        popup(r, RenameReplicationAction.class);
        RenameReplicationDialog dialog = window(RenameReplicationDialog.class);
        JTextComponent field = component(dialog, JTextComponent.class, 0);
        // An empty new name is refused in the dialog before anything is sent.
        onEdt(() -> field.setText(""));
        press(dialog, OK);
        assertEquals(text("renameReplicationDialog_MISSING_REPL_NAME_MESSAGE"), answer(OK));
        onEdt(() -> field.setText("Repx"));
        press(dialog, OK);
        // A mixed-case name brings a confirm box; the request then carries the name folded to
        // lower case.
        answer(YES); // the name is sent in lower case
        assertEquals("repx", request("replication", "rename").getAttrValue("newname"));
        // The same object r is polled, so the rename is expected to update it in place.
        waitUntil(() -> "repx".equals(r.getName()));
    }

    @Test
    void changesTheRemoteTargetIp() {
        Replication r = make("repip");
        popup(r, ModifyReplicationTargetIPAction.class);
        ModifyReplicationTargetIPDialog dialog = window(ModifyReplicationTargetIPDialog.class);
        IPAddressField field = component(dialog, IPAddressField.class, 0);
        // Setting the address with a fourth octet of 0 and then typing 8 into the fourth field
        // (component index 3) gives exactly the address make used. The dialog therefore reports
        // the same IP.
        onEdt(() -> field.setIPAddress(IPAddress.getIPAddressFromString("127.0.0.0")));
        type(component(field, JTextField.class, 3), "8");
        press(dialog, OK);
        assertEquals(text("modifyReplicationTargetIPDialog_SAME_IP_MESSAGE"), answer(OK));
        type(component(field, JTextField.class, 3), ""); // partly filled
        press(dialog, OK);
        assertEquals(text("modifyReplicationTargetIPDialog_INVALID_IP_FORMAT"), answer(OK));
        // Typing 10 makes a complete address different from the old one, so the dialog sends it
        // without a message box and the model takes the new value.
        type(component(field, JTextField.class, 3), "10");
        press(dialog, OK);
        waitUntil(() -> "127.0.0.10".equals(r.getRemoteTargetIPValue()));
    }

    @Test
    void pausesAndResumesTheTransfer() {
        Replication r = make("reppause");
        popup(r, PauseReplicationAction.class);
        press(window(PauseReplicationDialog.class), OK);
        // Pausing needs a YES confirmation; resuming below does not.
        answer(YES);
        waitUntil(r::isPaused);
        popup(r, ResumeReplicationAction.class);
        press(window(ResumeReplicationDialog.class), OK);
        waitUntil(() -> !r.isPaused());
    }

    @Test
    void startsWithFullSyncAndStops() {
        Replication r = make("repstart");
        // A replication made by make starts out not started, so the state change below can be
        // seen.
        assertFalse(r.isStartedState());
        popup(r, StartReplicationAction.class);
        StartReplicationDialog start = window(StartReplicationDialog.class);
        // Checkbox 0 is the full-sync option; selecting it must turn into initialFullSync=yes in
        // the startLogging command.
        onEdt(() -> component(start, JCheckBox.class, 0).setSelected(true));
        press(start, OK);
        answer(YES);
        assertEquals("yes", request("replication", "startLogging").getAttrValue("initialFullSync"));
        waitUntil(r::isStartedState);
        popup(r, StopReplicationAction.class);
        press(window(StopReplicationDialog.class), OK);
        answer(YES);
        waitUntil(() -> !r.isStartedState());
    }

    @Test
    void deletesAndShowsTheServersRefusal() {
        Replication r = make("repdel");
        popup(r, DeleteReplicationAction.class);
        DeleteReplicationDialog first = window(DeleteReplicationDialog.class);
        press(first, OK);
        answer(YES);
        // The delete event may come before the dialog's worker has the reply and closes it.
        waitUntil(() -> replication("repdel") == null && !first.isShowing());
        // Deleting it once more: the server no longer knows it and says so.
        later(() -> new DeleteReplicationAction(frame(), selection(r)).actionPerformed(null));
        // The action works on the old r object, which still holds the deleted replication's name,
        // so a second delete command is sent.
        press(window(DeleteReplicationDialog.class), OK);
        answer(YES);
        // The third box is the server's refusal, and its text must name the replication.
        String shown = answer(OK);
        assertTrue(shown.contains("repdel"), shown);
    }

    @Test
    void showsTheProperties() {
        Replication r = make("repprop");
        popup(r, ReplicationPropertiesAction.class);
        ReplicationPropertiesDialog dialog = window(ReplicationPropertiesDialog.class);
        String shown = component(dialog, PropertyTextPane.class, 0).getText();
        // The shown properties must include the source volume and remote IP that make gave this
        // replication.
        assertTrue(shown.contains("vol2") && shown.contains("127.0.0.8"), shown);
        onEdt(dialog::dispose);
    }
}
