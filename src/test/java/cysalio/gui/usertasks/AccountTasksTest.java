/*
 * Drives the realm's account actions: adding through a wizard, changing the logged-in user's
 * password, modifying an account and removing one. Each test feeds the wizard or dialog fields,
 * then checks the client-side refusals, the server's refusals shown through the error resource and
 * the model read through user(). The password test also checks that the session's own password
 * follows the change. The tests work on separate accounts, except that the removal test also
 * checks that an account the modify test uses is left in place.
 */
package cysalio.gui.usertasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.user.User;
import cysalio.gui.ICommon;

import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The realm's Accounts submenu: add, change password, modify and remove (JOBS.md M1-M4). */
class AccountTasksTest {
    final String OK = ICommon.resource.getText("ok_BUTTONLABEL");
    final String NEXT = ICommon.resource.getText("next_BUTTONLABEL");

    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    /** The realm's account as the client reads it (user display), or null. */
    static User user(String name) {
        for (Object o : realm().getUsers()) {
            if (((User) o).getName().equals(name)) {
                return (User) o;
            }
        }
        return null;
    }

    @Test
    void addsAnAccountAndRejectsBadPasswordsAndTakenNames() {
        popup(realm(), AddAccountAction.class);
        AddUserWizard w = window(AddUserWizard.class);
        press(w, NEXT);
        onEdt(() -> w.panel_1.user_name_TF.setText("carol"));
        // The role is chosen by its localized label on the first page.
        choose(w, ICommon.resource.getText("guest"));
        press(w, NEXT);
        onEdt(() -> {
            w.panel_2.default_passwd_TF.setText("carol123");
            // The confirmation differs from the password by one character, so the wizard stops on
            // this page with a confirm error.
            w.panel_2.confirm_passwd_TF.setText("carol12");
        });
        press(w, NEXT);
        assertEquals(text("addUserWizard_ERROR_PASSWORD_CONFIRM"), answer(OK));
        onEdt(() -> w.panel_2.confirm_passwd_TF.setText("carol123"));
        press(w, NEXT);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> user("carol") != null && !w.isShowing());
        assertEquals("guest", user("carol").getRole());
        // The new account holds the role and password exactly as entered.
        assertEquals("carol123", user("carol").getPassword());

        // The same name again: the server refuses it (771, name in use) and the wizard says so.
        popup(realm(), AddAccountAction.class);
        AddUserWizard again = window(AddUserWizard.class);
        press(again, NEXT);
        onEdt(() -> again.panel_1.user_name_TF.setText("carol"));
        // The role is left at its default, since only the name matters for this refusal.
        press(again, NEXT);
        onEdt(() -> {
            again.panel_2.default_passwd_TF.setText("other123");
            again.panel_2.confirm_passwd_TF.setText("other123");
        });
        press(again, NEXT);
        press(again, ICommon.resource.getText("finish_BUTTONLABEL"));
        assertEquals(MessageFormat.format(ICommon.error_resource.getText("user_ALREADY_EXISTS"), "carol", "Realm1"), answer(OK));
        // After the refusal the wizard is cancelled, and the first account's password must be
        // unchanged by the failed attempt.
        press(again, ICommon.resource.getText("cancel_BUTTONLABEL"));
        assertEquals("carol123", user("carol").getPassword());
    }

    @Test
    void changesTheLoggedInUsersPassword() {
        popup(realm(), ChangePasswordAction.class);
        ChangePasswordDialog d = window(ChangePasswordDialog.class);
        onEdt(() -> {
            d.userPanel.current_passwd_f.setText("PASSWORD");
            d.userPanel.new_passwd_f.setText("secret99");
            // Mismatched new and confirm fields are caught in the client, so the stored password
            // stays as it was.
            d.userPanel.confirm_passwd_f.setText("secret98");
        });
        press(d, OK);
        assertEquals(text("changePasswordDialog_ERROR_PASSWORD_CONFIRM"), answer(OK));
        assertEquals("PASSWORD", user("admin").getPassword());
        onEdt(() -> {
            // A wrong current password passes the client checks and is refused by the server. The
            // message is formatted with the user and the code.
            d.userPanel.current_passwd_f.setText("WRONG99");
            d.userPanel.new_passwd_f.setText("secret99");
            d.userPanel.confirm_passwd_f.setText("secret99");
        });
        press(d, OK);
        assertEquals(MessageFormat.format(ICommon.error_resource.getText("user_CURRENT_PASSWORD_MISMATCH"), "admin", "772"),
                answer(OK));
        assertEquals("PASSWORD", user("admin").getPassword());
        onEdt(() -> {
            d.userPanel.current_passwd_f.setText("PASSWORD");
            d.userPanel.new_passwd_f.setText("secret99");
            d.userPanel.confirm_passwd_f.setText("secret99");
        });
        press(d, OK);
        // A valid change closes the dialog with no message box.
        waitUntil(() -> !d.isShowing());
        assertEquals("PASSWORD", request("user", "password").getAttrValue("oldPassword"));
        assertEquals("secret99", user("admin").getPassword());
        // The session's stored password changes along with the account's.
        assertEquals("secret99", new String(session().getPassword()));
    }

    @Test
    void modifiesARoleButNotAnUnchangedAccount() {
        popup(realm(), ModifyAccountAction.class);
        ModifyUserWizard w = window(ModifyUserWizard.class);
        press(w, NEXT);
        onEdt(() -> w.panel_1.user_name_CB.setSelectedItem("slate"));
        press(w, NEXT);
        // Going on without any change brings the nothing-changed message, formatted with the
        // account name.
        press(w, NEXT);
        assertEquals(MessageFormat.format(text("modifyUserWizard_NOTHING_CHANGED_MESSAGE"), "slate"), answer(OK));
        // Only a password: the summary's role line says the role is not set.
        onEdt(() -> {
            w.panel_2.new_passwd_f.setText("slate123");
            w.panel_2.confirm_passwd_f.setText("slate123");
        });
        press(w, NEXT);
        // Element 1 of the summary list is the role line.
        JList<?> summary = component(w.summaryPage, JList.class, 0);
        waitUntil(summary::isShowing);
        assertEquals(text("modifyUserWizard_NEW_ROLE_LABEL") + " Not set", summary.getModel().getElementAt(1));
        // Going back, clearing the password and going back once more leaves only a role change to
        // make.
        press(w, ICommon.resource.getText("previous_BUTTONLABEL"));
        onEdt(() -> {
            w.panel_2.new_passwd_f.setText("");
            w.panel_2.confirm_passwd_f.setText("");
        });
        press(w, ICommon.resource.getText("previous_BUTTONLABEL"));
        choose(w, ICommon.resource.getText("admin"));
        press(w, NEXT);
        press(w, NEXT);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> "admin".equals(user("slate").getRole()));
    }

    @Test
    void removesAnAccountOfTheOnesThatMayGo() {
        popup(realm(), RemoveAccountAction.class);
        DeleteUserDialog d = window(DeleteUserDialog.class);
        JTable t = component(d, JTable.class, 0);
        // Stays -1 if the account is not listed; the loop also asserts on every row that the
        // administrator is never offered.
        int row = -1;
        for (int i = 0; i < t.getRowCount(); i++) {
            assertFalse("admin".equals(String.valueOf(t.getValueAt(i, 1))), "the administrator is offered");
            row = "vsuser".equals(String.valueOf(t.getValueAt(i, 1))) ? i : row;
        }
        // Pressing OK with nothing checked is refused in the client.
        press(d, OK);
        assertEquals(text("deleteUserDialog_MISSING_USER_MESSAGE"), answer(OK));
        // Copied into a final local so the lambda can use it.
        int vsuser = row;
        onEdt(() -> {
            // The row is both checked and selected so that the dialog sees the choice however it
            // reads it.
            t.setValueAt(Boolean.TRUE, vsuser, 0);
            t.changeSelection(vsuser, 0, false, false);
        });
        press(d, OK);
        answer(ICommon.resource.getText("yes_BUTTONLABEL"));
        waitUntil(() -> !d.isShowing());
        assertEquals("vsuser", request("user", "delete").getAttrValue("name"));
        // Only the chosen account is gone; the other account is still there.
        assertTrue(user("vsuser") == null && user("slate") != null);
    }
}
