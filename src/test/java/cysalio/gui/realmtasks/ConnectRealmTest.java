/*
 * Tests the File menu's disconnect and login items and the Tools language menu of one running GUI.
 * The first test disconnects the realm and checks the unregister request. It then logs in again
 * through the login dialog, first without a password and then with one, checks that a frame of
 * another realm is still listed, and finally closes the session's socket unexpectedly to check the
 * error report and the reconnect. The second test stores one language choice, declines a second
 * one, and checks that the stored preference is still the first.
 */
package cysalio.gui.realmtasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.command.ObjectState;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.main.ConnectionErrorDialog;
import cysalio.gui.main.LoginDialog;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.util.FrameList;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Disconnecting and connecting the realm, and the display language (Tools > Language). */
class ConnectRealmTest {
    static String YES, NO;

    @BeforeAll
    static void up() throws Exception {
        start(null);
        // The labels are read only after the GUI has started, in the class setup.
        YES = ICommon.resource.getText("yes_BUTTONLABEL");
        NO = ICommon.resource.getText("no_BUTTONLABEL");
    }

    @Test
    void disconnectsTheRealmAndConnectsItAgain() {
        String file = ICommon.resource.getText("fileMenu_NAME");
        Realm realm = select(Realm.class);
        // The client key is read while still connected, so it can be compared with the key in the
        // unregister request.
        String guiKey = session().getClientKey();
        AbstractFrame[] other = new AbstractFrame[1];
        // The one-element array lets the lambda hand out the frame it builds on the event thread;
        // this frame stands for a window of another realm.
        onEdt(() -> other[0] = new AbstractFrame() {
            public String getDnsName() { return "other"; }
        });
        later(menuItem(file, text("disconnectRealmAction_NAME"))::doClick);
        // The confirmation text must name the realm being disconnected, and YES goes ahead.
        assertTrue(answer(YES).contains(realm.getName()));
        waitUntil(() -> !session().isConnected() && !realm.isConnected());
        // The session unregisters from the server before its sockets close.
        assertEquals(guiKey, request("ievent", "unRegister").getAttrValue("guiKey"));

        later(menuItem(file, text("loginAction_NAME"))::doClick);
        LoginDialog login = window(LoginDialog.class);
        // The editable text fields in dialog order are the host, the user and the password, as the
        // indexes below use them.
        List<JTextComponent> fields = components(login, JTextComponent.class, JTextComponent::isEditable);
        assertEquals(HOST, fields.get(0).getText());
        type(fields.get(1), "admin");
        // The last login request is taken before OK, so an identical object afterwards shows that
        // no new login was sent.
        ObjectState lastLogin = request("xxxx", "login");
        press(login, ICommon.resource.getText("ok_BUTTONLABEL"));
        // With the password empty, the dialog shows its no-password label instead of sending a
        // login.
        waitUntil(() -> !components(login, JLabel.class, l -> text("loginDialog_NO_PASSWORD").equals(l.getText())).isEmpty());
        assertSame(lastLogin, request("xxxx", "login"));
        type(fields.get(2), "PASSWORD");
        press(login, ICommon.resource.getText("ok_BUTTONLABEL"));
        waitUntil(() -> !login.isShowing() && session().isConnected() && realm() != null && realm().isConnected());
        // A different object means the second OK did send a login.
        assertNotSame(lastLogin, request("xxxx", "login"));
        // Closing the realm's windows kept another realm's frame listed.
        assertTrue(Collections.list(FrameList.getInstance().keys()).contains(other[0]));
        onEdt(other[0]::dispose);

        // A connection lost after that is still reported to the user.
        session().unexpectedSocketClose();
        waitUntil(ConnectionErrorDialog.getInstance()::isShowing);
        // The error dialog must name the host whose connection was lost.
        assertTrue(answer(UIManager.getString("OptionPane.okButtonText")).contains(HOST));
        waitUntil(() -> realm() != null && realm().isConnected()); // the client reconnects by itself
    }

    @Test
    void languageChoiceIsStoredForTheNextStart() {
        String language = ICommon.resource.getText("localeLanguage_LANGUAGE_LABEL");
        String tools = ICommon.resource.getText("toolsMenu_NAME");
        later(menuItem(tools, language, text("changeLocale_SIMPLIFIED_CHINESE_ACTION"))::doClick);
        assertTrue(answer(YES).contains(ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL")));
        // A YES on the confirmation stores the Simplified Chinese locale as the preference for the
        // next start.
        waitUntil(() -> Locale.CHINA.equals(ICommon.up.getPreference("Gui.locale")));
        later(menuItem(tools, language, text("changeLocale_TRADITIONAL_CHINESE_ACTION"))::doClick);
        answer(NO);
        // Answering NO to the Traditional Chinese choice leaves the stored locale unchanged.
        assertEquals(Locale.CHINA, ICommon.up.getPreference("Gui.locale"));
    }
}
