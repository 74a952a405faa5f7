/*
 * Runs the realm jobs from the realm popup and the Tools menu in the GUI that up() starts once.
 * Each test opens a dialog, fills its fields found by class and index, and presses buttons by
 * label. It then checks the request sent or waits for the realm model to change. Refusal tests
 * count the server's requests or search them, to prove that nothing was sent. An AWT listener
 * installed before start records tab changes made off the event thread, and the network test
 * asserts that none happened.
 */
package cysalio.gui.realmtasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.ObjectState;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.gui.netwtasks.SetInterfaceMTUAction;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.IPAddress;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Realm jobs (B1-B13) in the running GUI against the stand-in's DE realm. */
class RealmTasksTest {
    static String OK, YES;

    /** Tabs of the views added or removed off the event thread, from the start-up on. */
    static final List<String> offEventThread = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    @BeforeAll
    static void up() throws Exception {
        // Installed before start(null) so changes made during start-up are caught as well.
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            // Records only events from a JTabbedPane that arrive off the event dispatch thread,
            // with the event text and the thread name for the failure message.
            if (e.getSource() instanceof javax.swing.JTabbedPane && !javax.swing.SwingUtilities.isEventDispatchThread()) {
                offEventThread.add(e.paramString() + " on " + Thread.currentThread().getName());
            }
        }, java.awt.AWTEvent.CONTAINER_EVENT_MASK);
        start(null);
        OK = ICommon.resource.getText("ok_BUTTONLABEL");
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
    }

    /**
     * Opens the action from the realm's popup and returns the window of the expected dialog class.
     */
    static <T extends TaskDialog> T open(Class<?> action, Class<T> dialog) {
        popup(realm(), action);
        return window(dialog);
    }

    static void pick(IComboBox box, Object item) {
        onEdt(() -> box.setSelectedItem(item));
    }

    @Test
    void renamesTheRealm() {
        RenameRealmDialog dialog = open(RenameRealmAction.class, RenameRealmDialog.class);
        CutAndPasteTextField field = component(dialog, CutAndPasteTextField.class, 0);
        onEdt(() -> field.setText("Lab7"));
        press(dialog, OK);
        // The new name travels as the newname attribute of realm rename.
        assertEquals("Lab7", request("realm", "rename").getAttrValue("newname"));
        // Both the realm and module SP1 must report the new name.
        waitUntil(() -> "Lab7".equals(realm().getName()) && "Lab7".equals(ModuleFactory.getModule(HOST, "SP1").getRealmName()));
    }

    @Test
    void renameRefusesAnEmptyOrBadNameWithoutSending() {
        // Request count before the dialog opens, compared with the count after the cancel.
        int sent = server.getRequests().size();
        RenameRealmDialog dialog = open(RenameRealmAction.class, RenameRealmDialog.class);
        CutAndPasteTextField field = component(dialog, CutAndPasteTextField.class, 0);
        onEdt(() -> field.setText(""));
        press(dialog, OK);
        assertEquals(text("renameRealmDialog_ERROR_MISSING_NAME_MESSAGE"), answer(OK));
        onEdt(() -> field.setText("two words"));
        press(dialog, OK);
        assertEquals(MessageFormat.format(text("renameRealmDialog_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("Realm.invalidNameCharacters")), answer(OK));
        // After the bad-name message the field is left empty.
        assertEquals("", field.getText());
        press(dialog, ICommon.resource.getText("cancel_BUTTONLABEL"));
        assertEquals(sent, server.getRequests().size());
    }

    @Test
    void setsTheNetworkSettings() {
        SetNetworkIpDialog dialog = open(SetNetworkIpAction.class, SetNetworkIpDialog.class);
        onEdt(() -> {
            // Index 3 is the field the realm reports back through getDnsIP1.
            component(dialog, IPAddressField.class, 3).setIPAddress(new IPAddress("127.0.0.63"));
            // Matching the exact class skips subclasses of CutAndPasteTextField, so the first
            // plain field is the domain.
            components(dialog, CutAndPasteTextField.class, f -> f.getClass() == CutAndPasteTextField.class).get(0)
                    .setText("lab.example.com");
        });
        press(dialog, OK);
        // The client drops its session after "realm set ip" and logs in again by itself.
        waitUntil(() -> server.getRequests().stream().anyMatch(r -> r.hasAttr("ip", 0)));
        waitUntil(() -> realm() != null && realm().isConnected() && "lab.example.com".equals(realm().getIPDomain())
                && "127.0.0.63".equals(realm().getDnsIP1().toString()));
        // The tree lost its selection with the session; the user picks the realm again.
        waitUntil(() -> {
            try {
                select(realm());
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // the lost and the new session's views change on the event thread, as its events do
        assertEquals(List.of(), offEventThread);
    }

    @Test
    void setsTheTimeAndTimeSource() {
        SetSystemParamsDialog dialog = open(SetSystemParamsAction.class, SetSystemParamsDialog.class);
        // Index 1 is the time source; index 0 holds the date compared below.
        CutAndPasteTextField source = component(dialog, CutAndPasteTextField.class, 1);
        onEdt(() -> source.setText("ntp"));
        press(dialog, OK);
        // "ntp" is refused with a message that names the realm.
        assertEquals(MessageFormat.format(text("setSystemParamsDialog_INVALID_TIMESOURCE_FORMAT"), realm().getName()),
                answer(OK));
        // "03" in the first combo becomes the hour that the timestamp check finds as " 03:".
        pick(component(dialog, IComboBox.class, 0), "03");
        pick(component(dialog, IComboBox.class, 3), "Europe/Paris");
        onEdt(() -> source.setText("192.0.2.7"));
        press(dialog, OK);
        waitUntil(() -> "192.0.2.7".equals(realm().getTimesource()) && "Europe/Paris".equals(realm().getTimezone()));
        assertEquals(component(dialog, CutAndPasteTextField.class, 0).getText(), realm().getDate());
        assertTrue(realm().getTimestamp().contains(" 03:"), "the realm's clock was set");
    }

    @Test
    void setsTheDateAlone() {
        SetSystemParamsDialog dialog = open(SetSystemParamsAction.class, SetSystemParamsDialog.class);
        // Yesterday as LocalDate.toString gives it, for example 2-digit month and day with dashes.
        String date = java.time.LocalDate.now().minusDays(1).toString();
        type(component(dialog, CutAndPasteTextField.class, 0), date);
        press(dialog, OK);
        waitUntil(() -> date.equals(realm().getDate()));
    }

    @Test
    void setsTheInitRebuildSpeed() {
        SetInitRebuildSpeedDialog dialog = open(SetInitRebuildSpeedAction.class, SetInitRebuildSpeedDialog.class);
        // The combo offers the label text itself, and the realm reports the same text back.
        pick(component(dialog, IComboBox.class, 0), text("setInitRebuildSpeedPanel_FAST_LABEL"));
        press(dialog, OK);
        waitUntil(() -> text("setInitRebuildSpeedPanel_FAST_LABEL").equals(realm().getInitRebuildSpeed()));
    }

    @Test
    void setsTheTwoDiskFaultTolerantDefault() {
        SetTwoDiskFaultTolerantDialog dialog = open(SetTwoDiskFaultTolerantAction.class,
                SetTwoDiskFaultTolerantDialog.class);
        IComboBox box = component(dialog, IComboBox.class, 0);
        // The initial choice matches the stored value, ignoring case.
        assertTrue(realm().getTwoDiskFaultTolerant().equalsIgnoreCase(box.getSelectedItem().toString()));
        pick(box, text("setTwoDiskFaultTolerantPanel_DFT_PREFERRED"));
        press(dialog, OK);
        waitUntil(() -> text("setTwoDiskFaultTolerantPanel_DFT_PREFERRED").equals(realm().getTwoDiskFaultTolerant()));
    }

    @Test
    void setsTheNumberOfSpareDisksWithinTheLimit() {
        DiskSparingDialog dialog = open(DiskSparingAction.class, DiskSparingDialog.class);
        NumTextField field = component(dialog, NumTextField.class, 0);
        // One above the preference must be refused.
        int max = ICommon.up.getIntPreference("Disk.maxSpares");
        onEdt(() -> field.setText(String.valueOf(max + 1)));
        press(dialog, OK);
        // max is passed as a String so MessageFormat prints its plain digits rather than a grouped
        // number such as 1,000.
        assertEquals(MessageFormat.format(text("diskSparingDialog_ERROR_MAX_SPARE_EXCEEDED"), String.valueOf(max)),
                answer(OK));
        onEdt(() -> field.setText(""));
        press(dialog, OK);
        // An emptied field gives its own message, whose key starts with a capital D.
        assertEquals(text("DiskSparingDialog_ERROR_MISSING_DISKS_MESSAGE"), answer(OK));
        onEdt(() -> field.setText("1"));
        press(dialog, OK);
        waitUntil(() -> realm().getRequestedSpareDisks() == 1);
    }

    @Test
    void shutsTheRealmDownAfterConfirming() {
        ShutdownRealmDialog dialog = open(ShutdownRealmAction.class, ShutdownRealmDialog.class);
        press(dialog, OK);
        assertEquals(MessageFormat.format(text("shutdownRealmDialog_CONFIRM_MESSAGE"), realm().getName()), answer(YES));
        // Looks up the shutdown request after the Yes; the returned state is not used.
        request("realm", "shutdown");
        waitUntil(() -> "Shutdown".equals(realm().getStatus()));
    }

    @Test
    void annexesAFreeModule() {
        AnnexModuleDialog dialog = open(AnnexModuleAction.class, AnnexModuleDialog.class);
        JTable table = component(dialog, JTable.class, 0);
        // Selects the first free module, which the request shows as SP9.
        onEdt(() -> table.setRowSelectionInterval(0, 0));
        press(dialog, OK);
        assertEquals("SP9", request("Controller", "annex").getAttrValue("name"));
        waitUntil(() -> ModuleFactory.getModule(HOST, "SP9") != null);
        // After the annex the free list is empty, so SP9 was the only free module.
        assertTrue(ModuleFactory.processFreelist(HOST).isEmpty());
    }

    @Test
    void upgradesAModulesSoftware() {
        later(menuItem(ICommon.resource.getText("toolsMenu_NAME"), text("softwareUpgradeAction_NAME"))::doClick);
        SoftwareUpgradeWizard wizard = window(SoftwareUpgradeWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        press(wizard, next);
        press(wizard, next);
        // The first radio button chooses a download by file name, typed into the next field.
        onEdt(() -> component(wizard, IRadioButton.class, 0).doClick());
        onEdt(() -> component(wizard, CutAndPasteTextField.class, 0).setText("storage-2.5.0.pkg"));
        press(wizard, next);
        press(wizard, next);
        press(wizard, ICommon.resource.getText("finish_BUTTONLABEL"));
        answer(YES);
        // The finish asks twice, and both questions are answered Yes.
        answer(YES);
        ObjectState download = request("software", "download");
        assertEquals("storage-2.5.0.pkg", download.getAttrValue("source"));
        // Install and reboot go to the same controller as the download.
        assertEquals(download.getAttrValue("Controller"), request("software", "install").getAttrValue("Controller"));
        assertEquals(download.getAttrValue("Controller"), request("Controller", "reboot").getAttrValue("name"));
        // The realm records the package as the existing install file of that controller.
        assertEquals("storage-2.5.0.pkg", realm().getExistingInstallFileName(download.getAttrValue("Controller")));
    }

    @Test
    void summarizesAnExistingImageWithoutUserOrPassword() {
        later(menuItem(ICommon.resource.getText("toolsMenu_NAME"), text("softwareUpgradeAction_NAME"))::doClick);
        SoftwareUpgradeWizard wizard = window(SoftwareUpgradeWizard.class);
        // Four Next presses with no choice reach the summary, which then describes the existing
        // image.
        for (int i = 0; i < 4; i++) {
            press(wizard, ICommon.resource.getText("next_BUTTONLABEL"));
        }
        // The list inside the summary page, not any other list in the wizard.
        JList<?> summary = component(component(wizard, WizardSummaryPage.class, 0), JList.class, 0);
        waitUntil(summary::isShowing);
        List<Object> lines = new java.util.ArrayList<>();
        // The lines are copied on the event thread and checked afterwards on the test thread.
        onEdt(() -> {
            for (int i = 0; i < summary.getModel().getSize(); i++) {
                lines.add(summary.getModel().getElementAt(i));
            }
        });
        assertTrue(String.valueOf(lines.get(1)).startsWith(text("softwareDownloadPanel_EXISTING")));
        // The absent user and password must leave no null line; the message shows all lines if one
        // does.
        assertFalse(lines.contains(null), lines.toString());
        press(wizard, ICommon.resource.getText("cancel_BUTTONLABEL"));
    }

    @Test
    void showsTheRealmProperties() {
        popup(realm(), RealmPropertiesAction.class);
        PropertyDialog dialog = window(PropertyDialog.class);
        assertTrue(shows(dialog, realm().getRealmID()));
        press(dialog, OK);
    }

    @Test
    void setsTheRealmInitiatorChapSecret() {
        ModifyRealmInitiatorChapKeyDialog dialog = open(ModifyRealmInitiatorChapKeyAction.class,
                ModifyRealmInitiatorChapKeyDialog.class);
        onEdt(() -> {
            // The second radio button turns CHAP on, and the two secrets differ in their last
            // digit at first.
            component(dialog, IRadioButton.class, 1).doClick();
            component(dialog, IPasswordField.class, 0).setText("secret12345678");
            component(dialog, IPasswordField.class, 1).setText("secret12345679");
        });
        press(dialog, OK);
        answer(OK);
        // The mismatch is refused before any request with a key attribute is sent.
        assertTrue(server.getRequests().stream().noneMatch(r -> r.hasAttr("key", 0)));
        onEdt(() -> component(dialog, IPasswordField.class, 1).setText("secret12345678"));
        press(dialog, OK);
        // With matching secrets, the set request carries initiatorAuthentication CHAP.
        assertEquals("CHAP", sent("realm", "set", "initiatorAuthentication"));
        waitUntil(() -> realm().isRealmInitiatorChapAuthenticated() && !dialog.isShowing());
    }

    @Test
    void listsTheRealmInitiators() {
        popup(realm(), RealmInitiatorDisplayAction.class);
        RealmInitiatorDisplayDialog dialog = window(RealmInitiatorDisplayDialog.class);
        JTable table = component(dialog, ManagedObjectTablePanel.class, 0).getTable();
        assertFalse(realm().getRealmInitiators().isEmpty());
        // One table row for each realm initiator.
        assertEquals(realm().getRealmInitiators().size(), table.getRowCount());
    }

    @Test
    void setsTheFrontEndMtuOnEveryModule() {
        popup(realm(), SetInterfaceMTUAction.class);
        // Found as a plain TaskDialog, since the dialog's own class is not named here.
        TaskDialog dialog = window(TaskDialog.class);
        press(dialog, OK);
        // Pressing OK as the dialog opens sets eth2 to 9000 on both modules and leaves eth3 at
        // 1500.
        waitUntil(() -> "9000".equals(mtu("SP1", "eth2")) && "9000".equals(mtu("SP2", "eth2")));
        assertEquals("1500", mtu("SP1", "eth3"));
    }

    static String mtu(String module, String name) {
        // Linear search by interface name; null when the module has no such interface.
        for (Object o : ModuleFactory.getModule(HOST, module).getInterfaceList())
            if (((Interface) o).getName().equals(name))
                return ((Interface) o).getMTU();
        return null;
    }

    @Test
    void aLockedRealmOffersNoDiskSparing() {
        // The realm's state is changed on the server side to Locked.
        server.change("realm", java.util.Map.of("State", "Locked"));
        try {
            waitUntil(() -> realm().isLocked());
            // Opening the action must fail with a message saying it is disabled.
            AssertionError e = assertThrows(AssertionError.class, () -> popup(realm(), DiskSparingAction.class));
            assertTrue(e.getMessage().contains("disabled"), e.getMessage());
        } finally {
            // Restores Healthy even when the checks fail, so that the tests after it find the
            // realm unlocked.
            server.change("realm", java.util.Map.of("State", "Healthy"));
            waitUntil(() -> !realm().isLocked());
        }
    }
}
