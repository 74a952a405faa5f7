/*
 * Lays out the three login inputs in rows 0 to 2 with fixed sizes: an editable combo of realm
 * addresses seeded from the "realmList" preference, a user name field and a password field.
 * LoginDialog reads and writes the inputs through this panel's getters and setters.
 * itemStateChanged adds a typed address to the combo when it is not in the stored list.
 * setRealmName selects an entry that equals a name either as text or by its resolved IP address.
 */
package cysalio.gui.main;

import cysalio.be.command.SessionManager;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LoginDialogContentPanel extends DialogContentPanel implements
		ItemListener {

	private Dimension fieldsSize = new Dimension(150, 25);
	private Dimension comboSize = new Dimension(250, 30);
	IComboBox sd_t;
	ITextField username_t;
	IPasswordField passwd_t;

	public LoginDialogContentPanel() {
		super();

		Bug.connection("LoginDialogContentPanel(constr):: top");

		int row = 0;
		int col = 0;

		ILabel sd_l = new ILabel(tres.getText("loginDialog_DNSNAME_LABEL"));

		ArrayList default_alist = ICommon.up
				.getArrayListPreference("realmList");

		SessionManager.getInstance().getConnectedDnsNames();

		// The preference list itself is kept, not a copy. The field initializer at its declaration
		// runs before this constructor body, so this assignment stays in place for
		// itemStateChanged.
		cloned_alist = default_alist;

		if (cloned_alist != null) {
			sd_t = new IComboBox(cloned_alist);
		} else
			sd_t = new IComboBox();
		sd_t.setEditable(true);
		sd_t.addItemListener(this);
		this.placeComponentCaption(sd_l, sd_t, col, row++, 1, 1);

		ILabel username_l = new ILabel(
				tres.getText("loginDialog_USERNAME_LABEL"));
		username_t = new ITextField(10);
		
		this.placeComponentCaption(username_l, username_t, col, row++, 1, 1);

		ILabel passwd_l = new ILabel(
				tres.getText("loginDialog_PASSWORD_LABEL"));
		passwd_t = new IPasswordField(10);

		this.placeComponentCaption(passwd_l, passwd_t, col, row++, 1, 1);
		
		sd_t.setPreferredSize(comboSize);
		sd_t.setMinimumSize(comboSize);
		username_t.setPreferredSize(fieldsSize);
		username_t.setMinimumSize(fieldsSize);
		passwd_t.setPreferredSize(fieldsSize);
		passwd_t.setMinimumSize(fieldsSize);
	}

	/**
	 * Just try to ask the OS for the hostname. Return the original array list
	 * if there is a problem.
	 */
	public ArrayList getRealmDnsNames(ArrayList alist) {
		// Each entry is resolved to a host name in order. On the first unknown host the input list
		// is returned as it is. The return in finally gives the same list on both paths.
		ArrayList cloned_alist = new ArrayList();

		try {
			for (int i = 0; i < alist.size(); i++)
				cloned_alist.add(InetAddress.getByName(alist.get(i).toString())
						.getHostName());
			return cloned_alist;
		} catch (UnknownHostException uhe) {
			cloned_alist = alist;
			if (Bug.DEBUGWARN)
				Bug.warn("UnknownHostException");
			Bug
					.warn("LoginDialogContentPanel(getRealmDnsNames)::");
			Bug.stackTrace(uhe);
		} finally {
			return cloned_alist;
		}
	}

	/**
	 * Selects the list entry that matches the given name or its resolved
	 * address.
	 */
	public void setRealmName(String realm_name) {
		if (realm_name == null)
			return;

		InetAddress inet_addr = null;
		String default_addrstring = null;

		int len = sd_t.getItemCount();

		for (int i = 0; i < len; i++) {
			// Entries are cast to String, so the combo must hold strings only.
			default_addrstring = (String) sd_t.getItemAt(i);

			inet_addr = null;
			try {
				inet_addr = InetAddress.getByName(realm_name);
			} catch (UnknownHostException uhe) {
				if (Bug.DEBUGWARN)
					Bug.warn("UnknownHostException");
				Bug
						.stackTrace(uhe);
			}

			String host_addr = inet_addr != null ? inet_addr.getHostAddress() : null;

			if (realm_name.equals(default_addrstring)) {
				sd_t.setSelectedIndex(i);
				return;
			} else if (host_addr != null && host_addr.equals(default_addrstring)) {
				sd_t.setSelectedIndex(i);
				return;
			}
		}
	}

	public String getUserName() {
		return username_t.getText();
	}

	public void setUserName(String username) {
		if (username == null)
			username = "";
		username_t.setText(username);
	}

	public char[] getPassword() {
		return passwd_t.getPassword();
	}

	public void setPassword(String password) {
		if (password == null)
			password = "";
		passwd_t.setText(password);
	}

	public String getDnsName() {
		// Reads the editor text rather than the selected item, so text the user has typed but not
		// committed is returned.
		String s = sd_t.getEditor().getItem().toString();
		return s;
	}

	ArrayList cloned_alist = null;

	public void itemStateChanged(ItemEvent ie) {
		int index = sd_t.getSelectedIndex();
		// Index -1 means the editor text is not a list item, that is, a newly typed address. It is
		// stripped of whitespace and added unless the stored preference list already contains it.
		// The check is against that list, not the combo's current items.
		if (index == -1) {
			String dns_name = sd_t.getEditor().getItem().toString();
			dns_name = IStringUtil.stripWhitespace(dns_name);

			if (cloned_alist == null || !cloned_alist.contains(dns_name))
				sd_t.addItem(dns_name);
		}
	}
}
