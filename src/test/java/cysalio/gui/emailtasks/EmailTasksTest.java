/*
 * Tests the realm's e-mail tasks through their dialogs, checking both the requests recorded by
 * server and the Mail objects the client then lists for the realm. The add and modify panels'
 * fields are set directly on the event thread. tick() marks rows in the check-box tables of the
 * delete and test dialogs, and mail() finds a recipient by address in realm().getMailList().
 */
package cysalio.gui.emailtasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.mail.Mail;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;

import java.awt.Container;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The realm's E-mail submenu: mail server, recipients and the test e-mail (JOBS.md N1-N5). */
class EmailTasksTest {
    /**
     * An instance field, so it is read when JUnit creates each test instance, which happens after
     * up() has started the GUI.
     */
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");

    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    /** The realm's recipient with that address as the client reads it (Mail display), or null. */
    static Mail mail(String address) {
        // Scans the list in order and returns the first recipient whose address matches exactly.
        for (Object o : realm().getMailList()) {
            if (address.equals(((Mail) o).getEmail())) {
                return (Mail) o;
            }
        }
        return null;
    }

    /** Ticks, as a click does, the row of the dialog's check-box table that shows the text. */
    static void tick(Container dialog, String shown) {
        JTable t = component(dialog, JTable.class, 0);
        onEdt(() -> {
            // Column 0 holds the check box, so the text is sought from column 1 on. The matching
            // row is ticked and selected; if no row matches, the test fails instead of pressing OK
            // with nothing chosen.
            for (int i = 0; i < t.getRowCount(); i++) {
                for (int j = 1; j < t.getColumnCount(); j++) {
                    if (shown.equals(String.valueOf(t.getValueAt(i, j)))) {
                        t.setValueAt(Boolean.TRUE, i, 0);
                        t.changeSelection(i, 0, false, false);
                        return;
                    }
                }
            }
            throw new AssertionError("no row " + shown);
        });
    }

    @Test
    void setsUpTheMailServerButNotABadName() {
        popup(realm(), SetupEmailAction.class);
        SetupEmailDialog d = window(SetupEmailDialog.class);
        CutAndPasteTextField relay = component(d, CutAndPasteTextField.class, 0);
        // The relay field opens showing the realm's current relay.
        assertEquals("mail.example.com", relay.getText());
        // A name with an empty label between two dots is refused with the invalid-name message.
        onEdt(() -> relay.setText("smtp..example.org"));
        press(d, OK);
        assertEquals(text("setupEmailDialog_INVALID_NAME_FORMAT_MESSAGE"), answer(OK));
        onEdt(() -> relay.setText("smtp.example.org"));
        press(d, OK);
        waitUntil(() -> "smtp.example.org".equals(realm().getMailRelay()));
        // Exactly one set request has been recorded in all, so the refused relay sent nothing.
        assertEquals(1, server.getRequests().stream().filter(r -> "set".equals(r.getAttrValue("__actionName"))).count());
    }

    @Test
    void addsARecipientOnceTheFormIsRight() {
        popup(realm(), NewEmailAction.class);
        NewEmailDialog d = window(NewEmailDialog.class);
        onEdt(() -> d.addEmailPanel.subscriber_name_TF.setText("Night shift"));
        // A recipient name without an address is refused first, then an address whose domain has
        // no dot; only the third try is sent.
        press(d, OK);
        assertEquals(text("addEmailDialog_ERROR_MISSING_MAIL_MESSAGE"), answer(OK));
        onEdt(() -> d.addEmailPanel.email_name_TF.setText("night@example"));
        press(d, OK);
        assertEquals(text("addEmailDialog_INVALID_NAME_FORMAT_MESSAGE"), answer(OK));
        onEdt(() -> d.addEmailPanel.email_name_TF.setText("night@example.com"));
        choose(d, text("emailSeverity_MINOR_ABOVE_LABEL"));
        press(d, OK);
        waitUntil(() -> mail("night@example.com") != null);
        assertEquals("Night shift", mail("night@example.com").getAlias());
        assertEquals("Minor", mail("night@example.com").getSeverity());
        // The new recipient takes one of the ids addr1 to addr4.
        assertTrue(mail("night@example.com").getId().matches("addr[1-4]"));
    }

    @Test
    void aRecipientAddedAfterTheOemOneGetsAFreeId() {
        popup(realm(), NewEmailAction.class);
        NewEmailDialog d = window(NewEmailDialog.class);
        onEdt(() -> {
            d.addEmailPanel.email_name_TF.setText("vendor@example.com");
            d.addEmailPanel.subscriber_name_TF.setText("Vendor");
            // With the OEM box ticked, the recipient gets the id OEMAddr; Apply keeps the dialog
            // open for the next recipient.
            d.addEmailPanel.oem_CB.setSelected(true);
        });
        press(d, ICommon.resource.getText("apply_BUTTONLABEL"));
        waitUntil(() -> mail("vendor@example.com") != null);
        assertEquals("OEMAddr", mail("vendor@example.com").getId());
        // the OEM box is now disabled; the next recipient takes a free addr id
        onEdt(() -> {
            d.addEmailPanel.email_name_TF.setText("backup@example.com");
            d.addEmailPanel.subscriber_name_TF.setText("Backup");
        });
        press(d, OK);
        waitUntil(() -> "backup@example.com".equals(request("Mail", "add").getAttrValue("email")));
        // The second recipient's add request must carry an addr id, not OEMAddr.
        assertTrue(request("Mail", "add").getAttrValue("id").matches("addr[1-4]"));
    }

    @Test
    void modifiesARecipientsSeverity() {
        popup(realm(), ModifyEmailAction.class);
        ModifyEmailDialog d = window(ModifyEmailDialog.class);
        // Choosing the address loads that recipient, whose severity box must show Critical only
        // before it is changed.
        choose(d, "storage@example.com");
        assertEquals(text("emailSeverity_CRITICAL_ONLY_LABEL"), d.modifyEmailPanel.severity_CB.getSelectedItem());
        choose(d, text("emailSeverity_MAJOR_ABOVE_LABEL"));
        press(d, OK);
        waitUntil(() -> !d.isShowing());
        assertEquals("Major", mail("storage@example.com").getSeverity());
    }

    @Test
    void deletesARecipient() {
        popup(realm(), DeleteEmailAction.class);
        DeleteEmailDialog d = window(DeleteEmailDialog.class);
        tick(d, "ops@example.com");
        press(d, OK);
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        waitUntil(() -> !d.isShowing());
        assertNull(mail("ops@example.com"));
        assertTrue(mail("storage@example.com") != null);
    }

    @Test
    void sendsATestEmail() {
        popup(realm(), TestEmailAction.class);
        TestEmailDialog d = window(TestEmailDialog.class);
        tick(d, "storage@example.com");
        press(d, OK);
        waitUntil(() -> !d.isShowing());
        assertEquals(java.util.List.of("addr2"), server.getTests());
    }
}
