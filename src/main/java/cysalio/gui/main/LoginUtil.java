/*
 * Opens a realm session through SessionManager while showing progress on the splash screen. On
 * success it updates the main frame's status icons and moves the address to the front of the
 * stored realm list. The method returns null when opening throws or yields no session, and in
 * those cases neither icons nor preferences change.
 */
package cysalio.gui.main;

import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.util.Bug;

import java.text.MessageFormat;
import java.util.ArrayList;

public class LoginUtil {

	private static MainFrame mf = MainFrame.getInstance();

	public static Session connectToRealm(Session session) {
		return connectToRealm(session.getDnsName(), session.getUserName(),
				session.getPassword());
	}

	public static Session connectToRealm(String realmAddress,
			String username, char[] password) {
		Session session = null;
		Object[] args = { realmAddress };
		String message = MessageFormat.format(ICommon.resource
				.getText("splash_CONNECTING_REALM"), args);
		SplashScreen.getInstance().setMessage(message);

		if (Bug.DEBUGCONNECTION)
			Bug.connection(
					"Login(connectToRealm):: before set staus icon, dnsname is "
							+ realmAddress);

		try {
			SplashScreen.getInstance().setWaitCursor();

			session = SessionManager.getInstance().openSession(realmAddress,
					username, password);
		} catch (Exception e) {
			Bug.warn("Login(connectToRealm):: opensession exception");
			Bug.stackTrace(e);
			Object[] args1 = { realmAddress };
			String failedFmt = ICommon.resource.getText("splash_CONNECTING_REALM_FAILED");
			String failed = MessageFormat.format(failedFmt, args1);
			SplashScreen.getInstance().setMessage(failed);
			SplashScreen.getInstance().setDefaultCursor();
			return null;
		}

		if (session == null) {
			Bug
					.warn("Login(connectToRealm):: couldn't resolve realm address or user name or password");
			return null;
		}

		message = MessageFormat.format(ICommon.resource
				.getText("splash_CONNECTING_REALM"), args);
		SplashScreen.getInstance().setMessage(message);

		// The status cell first gets CON_REALM_SM, and only when the status bar is on. A connected
		// session then sets REALM_SM without that check, plus the SSL icon for a secure
		// connection.
		if (MainFrame.getInstance().isStatusBarOn()) {
			MainFrame.getInstance().setStatusIcon(
					MainFrame.CONNECTION_STATUS_CELL, ImageList.CON_REALM_SM);
		}

		if (session != null) {
			if (session.isConnected()) {
				Realm r = session.getRealm();
				if (r != null)
					r.setConnected(true);
				if (session.isConnectionSecure())
					MainFrame.getInstance().setStatusIcon(
							MainFrame.CONNECTION_SSL_CELL, ImageList.REALM_SSL_SM);
				MainFrame.getInstance().setStatusIcon(
						MainFrame.CONNECTION_STATUS_CELL, ImageList.REALM_SM);
			}
		}

		LoginUtil.setRealmListPreference(realmAddress);

		if (Bug.DEBUGCONNECTION)
			Bug.connection("Login(connectToRealm):: end return true");
		return session;
	}

	/*
	 * Puts the realm address at the front of the stored realm list. The
	 * preferences are saved when the address is newly added.
	 */
	public static void setRealmListPreference(String ipaddr) {
		ArrayList al = ICommon.up
				.getArrayListPreference("realmList");

		if (al == null) {
			al = new ArrayList();
			al.add(ipaddr);
			ICommon.up.setPreference("realmList", al);
			ICommon.up.savePreferences();
		} else {
			// For example, with [a, b, c], address c gives [c, a, b] by reordering the list object
			// in place, without setPreference or savePreferences. A new address d gives [d, a, b,
			// c] and is saved. An address already at index 0 changes nothing.
			int i = al.indexOf(ipaddr);
			if (i == -1) {
				al.add(0, ipaddr);
				ICommon.up.setPreference("realmList", al);
				ICommon.up.savePreferences();
			} else if (i > 0) {
				al.remove(ipaddr);
				al.add(0, ipaddr);
			}
		}
	}
}
