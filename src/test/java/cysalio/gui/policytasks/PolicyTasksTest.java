/*
 * Drives the policy wizards and dialogs of one running GUI and checks the outcome in the realm's
 * policy list and in the requests the client sent. Each test opens a wizard or dialog from the
 * realm's popup menu and steps through it by pressing buttons found by their localized labels. It
 * then waits for the model to show the change. Three static helpers serve the tests: one finds a
 * policy by name, one creates a policy through the model, and one selects a table row by its text.
 * Every test uses a policy name of its own, so what one test creates or changes does not disturb
 * another.
 */
package cysalio.gui.policytasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;

import java.awt.Container;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The policy jobs of the realm's Policy submenu. */
class PolicyTasksTest {
    /**
     * The labels are read from the resource bundle, so the presses find the buttons in whatever
     * language the GUI shows.
     */
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");
    final String YES = ICommon.resource.getText("yes_BUTTONLABEL");
    final String NEXT = ICommon.resource.getText("next_BUTTONLABEL");
    final String FINISH = ICommon.resource.getText("finish_BUTTONLABEL");

    @BeforeAll
    static void up() throws Exception {
        // The GUI starts once for the whole class, so every test shares one realm and sees the
        // policies earlier tests left behind.
        start(null);
    }

    static Policy policy(String name) {
        // Scans the realm's volume policies in order and compares names exactly; every element is
        // cast to Policy, so any other element type would throw ClassCastException.
        for (Object o : realm().getVolumePolicies()) {
            if (((Policy) o).getName().equals(name)) {
                return (Policy) o;
            }
        }
        // A null result is what the tests wait for after a delete or rename, and it stops the
        // waits after a create.
        return null;
    }

    /** A policy of its own for a test, made through the model as the wizard makes it. */
    static void make(String name, String raid) {
        // The model call runs on the event thread; the test that modifies a made policy expects
        // its force-redundant value to read "no" afterwards.
        onEdt(() -> realm().newPolicy(name, raid, null, null, null, null, null, null, null, null, "no"));
        // The new policy does not appear in the list at once, so the helper waits until the lookup
        // finds it before any test uses it.
        waitUntil(() -> policy(name) != null);
    }

    /** Selects the row of the first table below root whose cells show the text. */
    static void select(Container root, String text) {
        // Only the first JTable below root is searched.
        JTable table = component(root, JTable.class, 0);
        onEdt(() -> {
            // Cells are compared through String.valueOf, so an empty cell reads "null". The first
            // matching cell in row-by-row order decides, and only its row is selected.
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    if (text.equals(String.valueOf(table.getValueAt(row, col)))) {
                        table.setRowSelectionInterval(row, row);
                        return;
                    }
                }
            }
            // Raised inside the event-thread block when no cell matches, which fails the calling
            // test.
            throw new AssertionError("no row " + text);
        });
    }

    @Test
    void newPolicyWizardCreatesIt() {
        popup(realm(), NewPolicyAction.class);
        NewPolicyWizard wizard = window(NewPolicyWizard.class);
        // The first NEXT leaves the opening page, and the name field is then the first
        // CutAndPasteTextField of the wizard.
        press(wizard, NEXT);
        type(component(wizard, CutAndPasteTextField.class, 0), "gold");
        press(wizard, NEXT);
        // These two presses go through the pages left at their defaults and reach the summary page
        // before FINISH.
        press(wizard, NEXT);
        press(wizard, FINISH);
        waitUntil(() -> policy("gold") != null);
        // No RAID type was chosen, so the expected RAID1 is the type the wizard starts with.
        assertEquals("RAID1", policy("gold").getVDiskPolicy());
    }

    @Test
    void newPolicyWizardSendsTheRaid0ElementSize() {
        popup(realm(), NewPolicyAction.class);
        NewPolicyWizard wizard = window(NewPolicyWizard.class);
        press(wizard, NEXT);
        type(component(wizard, CutAndPasteTextField.class, 0), "zinc");
        // Choosing RAID0 on the name page is what leads the next page to offer the element sizes.
        choose(wizard, PolicyUtil.TYPE_RAID0.toString());
        press(wizard, NEXT);
        choose(wizard, PolicyUtil.POLICY_128KB.toString());
        press(wizard, NEXT);
        JList<?> summary = component(wizard, JList.class, 0);
        // The summary list is filled after the page appears, so the test waits for at least one
        // line before counting.
        waitUntil(() -> summary.getModel().getSize() > 0);
        assertEquals(4, summary.getModel().getSize()); // RAID0 has no force-redundant line
        press(wizard, FINISH);
        // The 128 KB choice reaches the create request as the plain number 128.
        assertEquals("128", sent("policy", "create", "raid0ElementSize"));
    }

    @Test
    void newPolicyWizardSendsOnlyTheFieldsOfTheRaidTypeChosenLast() {
        popup(realm(), NewPolicyAction.class);
        NewPolicyWizard wizard = window(NewPolicyWizard.class);
        press(wizard, NEXT);
        type(component(wizard, CutAndPasteTextField.class, 0), "lead");
        choose(wizard, PolicyUtil.TYPE_RAID0.toString());
        press(wizard, NEXT);
        // Going back after the RAID0 page has been shown, then choosing RAID6, leaves the RAID0
        // page's values behind in the wizard.
        press(wizard, ICommon.resource.getText("previous_BUTTONLABEL"));
        choose(wizard, PolicyUtil.TYPE_RAID6.toString());
        press(wizard, NEXT);
        press(wizard, NEXT);
        press(wizard, FINISH);
        waitUntil(() -> policy("lead") != null);
        assertEquals("RAID6", policy("lead").getVDiskPolicy());
        // The element size set while RAID0 was chosen must not appear in the create request once
        // RAID6 is the type sent.
        assertFalse(request("policy", "create").hasAttr("raid0ElementSize", 0));
    }

    @Test
    void newPolicyWizardChecksTheName() {
        // The action is built and invoked directly with the frame and the realm's selection,
        // instead of through the popup menu.
        later(() -> new NewPolicyAction(frame(), selection(realm())).actionPerformed(null));
        NewPolicyWizard wizard = window(NewPolicyWizard.class);
        press(wizard, NEXT);
        JTextComponent name = component(wizard, CutAndPasteTextField.class, 0);
        type(name, "x");
        // Typing some text and then clearing it leaves the field empty after an edit, which is the
        // case the first error message covers.
        type(name, "");
        press(wizard, NEXT);
        // The error dialog's text must equal the resource's enter-a-name message, and OK closes
        // it.
        assertEquals(text("newPolicyWizard_ERROR_ENTER_POLICY_NAME"), answer(OK));
        type(name, "a;b");
        press(wizard, NEXT);
        // The expected message is the resource template filled with the invalid-characters
        // preference, so the test follows whatever characters that preference lists.
        assertEquals(MessageFormat.format(text("newPolicyWizard_INVALID_NAME_FORMAT_MESSAGE"),
                ICommon.up.getStringPreference("Policy.invalidNameCharacters")), answer(OK));
        // Both errors leave the wizard open on the name page, so it is closed here so that later
        // tests find only their own windows.
        onEdt(wizard::dispose);
    }

    @Test
    void modifyPolicyWizardChangesIt() {
        make("silver", "RAID1");
        assertEquals("no", policy("silver").getForceRedundant());
        popup(realm(), ModifyPolicyAction.class);
        ModifyPolicyWizard wizard = window(ModifyPolicyWizard.class);
        press(wizard, NEXT);
        // The policy is chosen by name, because other tests may have added rows to the same table.
        select(wizard, "silver");
        press(wizard, NEXT);
        JCheckBox box = component(wizard, JCheckBox.class, 0);
        assertFalse(box.isSelected()); // as stored
        onEdt(() -> box.setSelected(true));
        press(wizard, NEXT);
        press(wizard, FINISH);
        // Success is seen only when the model reports "yes" for the policy.
        waitUntil(() -> "yes".equals(policy("silver").getForceRedundant()));
    }

    @Test
    void modifyPolicyWizardOpensTheHighlightedPolicy() {
        make("tin", "RAID1");
        make("alu", "RAID1"); // made last, shown first
        popup(realm(), ModifyPolicyAction.class);
        ModifyPolicyWizard wizard = window(ModifyPolicyWizard.class);
        press(wizard, NEXT);
        JTable table = component(wizard, JTable.class, 0);
        // The selection is read only once the table is on screen, so the row the wizard highlights
        // on opening is the one recorded.
        waitUntil(table::isShowing);
        // If no row were selected, getSelectedRow would return -1 and getValueAt would throw.
        String shown = String.valueOf(table.getValueAt(table.getSelectedRow(), 0));
        press(wizard, NEXT);
        press(wizard, NEXT);
        JList<?> summary = component(wizard, JList.class, 0);
        waitUntil(summary::isShowing);
        // The first summary line is the name label, a space and the name, and it must name the
        // highlighted policy rather than some other row.
        assertEquals(text("modifyPolicyWizard_POLICY_NAME_LABEL") + " " + shown, summary.getModel().getElementAt(0));
        onEdt(wizard::dispose);
    }

    @Test
    void renamesThePolicyItIsCalledOn() {
        make("copper", "RAID1");
        // The rename is called on the model object itself, without any dialog.
        assertTrue(policy("copper").rename("brass").isSuccessful());
        assertNull(policy("copper"));
        // The policy found under the new name keeps the RAID type it was made with.
        assertEquals("RAID1", policy("brass").getVDiskPolicy());
    }

    @Test
    void deletesAPolicy() {
        make("bronze", "RAID0");
        popup(realm(), DeletePolicyAction.class);
        DeletePolicyDialog dialog = window(DeletePolicyDialog.class);
        JTable table = component(dialog, JTable.class, 0);
        onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 1 holds the policy name and column 0 the delete check box.
                if ("bronze".equals(String.valueOf(table.getValueAt(row, 1)))) {
                    table.setValueAt(Boolean.TRUE, row, 0); // a click checks the box and selects the row
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
        press(dialog, OK);
        // OK asks for confirmation, and YES sends the delete.
        answer(YES);
        waitUntil(() -> policy("bronze") == null);
    }

    @Test
    void setsTheSnapshotPoolPolicy() {
        String before = realm().getSnapshotPoolPolicyName();
        // Whichever of Mirror and Stripe is not current is chosen, so the change can be seen
        // whatever earlier tests or the server set.
        String other = "Mirror".equals(before) ? "Stripe" : "Mirror";
        popup(realm(), ModifySnapshotPoolPolicyAction.class);
        ModifySnapshotPoolPolicyDialog dialog = window(ModifySnapshotPoolPolicyDialog.class);
        select(dialog, other);
        press(dialog, OK);
        waitUntil(() -> other.equals(realm().getSnapshotPoolPolicyName()));
        // The test waits for the dialog to close before opening it again, so the window lookup
        // finds the new dialog.
        waitUntil(() -> !dialog.isShowing());
        // Opened again, the dialog starts on the row of the new policy.
        popup(realm(), ModifySnapshotPoolPolicyAction.class);
        ModifySnapshotPoolPolicyDialog again = window(ModifySnapshotPoolPolicyDialog.class);
        JTable table = component(again, JTable.class, 0);
        // The reopened dialog must preselect the row of the policy just set.
        assertEquals(other, String.valueOf(table.getValueAt(table.getSelectedRow(), 0)));
        onEdt(again::dispose);
    }

    @Test
    void setsTheDefaultPolicy() {
        String before = realm().getDefaultPolicy().getName();
        // The same choice between Mirror and Stripe as for the snapshot pool, based on the current
        // default policy.
        String other = "Mirror".equals(before) ? "Stripe" : "Mirror";
        popup(realm(), SetDefaultPolicyAction.class);
        SetDefaultPolicyDialog dialog = window(SetDefaultPolicyDialog.class);
        select(dialog, other);
        press(dialog, OK);
        waitUntil(() -> other.equals(realm().getDefaultPolicy().getName()));
        waitUntil(() -> !dialog.isShowing());
        // Opened again, the dialog starts on the new default.
        popup(realm(), SetDefaultPolicyAction.class);
        SetDefaultPolicyDialog again = window(SetDefaultPolicyDialog.class);
        JTable table = component(again, JTable.class, 0);
        // The reopened dialog must start with the new default selected.
        assertEquals(other, String.valueOf(table.getValueAt(table.getSelectedRow(), 0)));
        onEdt(again::dispose);
    }
}
