/*
 * Modal login dialog that collects a realm address, user name and password through a
 * LoginDialogContentPanel and opens a realm session. OK runs doTask, which clears the message and
 * calls finishWork. doWork validates the fields, checks whether the typed address matches an
 * interface of a realm that is already connected, and otherwise calls LoginUtil.connectToRealm.
 * The dialog listens to SessionManager status updates and shows failures as warnings and other
 * states as information. When exit_on_close is set, closing the window ends the application.
 */
package cysalio.gui.main;

import cysalio.be.Common;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IExit;
import cysalio.util.IStringUtil;
import cysalio.util.event.StatusUpdateEvent;
import cysalio.util.event.StatusUpdateListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.JComponent;

public class LoginDialog extends TaskDialog implements WindowListener, StatusUpdateListener 
{

	LoginDialogContentPanel dcp;
	boolean exit_on_close = false;
	private String dnsname = null;

	public LoginDialog(IFrame frame, boolean exit_on_close) 
	{
		super(frame, tres.getText("loginDialog_TITLE"), true, true);
		
		Bug.connection("LoginDialog(constr):: top");

		this.exit_on_close = exit_on_close;
		dcp = new LoginDialogContentPanel();
		this.setContentPanel(dcp);
		hideApply();
		// The window-closing handler that exits the application is only installed when
		// exit_on_close is true.
		if (exit_on_close) {
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					IExit.doExit();
				}
			});
		}
		rawpack();
		this.setResizable(false);
		this.setCancelEnabled(true);
		// Registering here lets updateStatus show session messages, including the
		// already-connected event that doWork fires.
		SessionManager.getInstance().addStatusUpdateListener(this);
		this.setInformationMessage(tres.getText("loginDialog_INFO_MESSAGE"));
	}
	
	public void enableDisableComponents(boolean enabled) 
	{
		this.setOkEnabled(enabled);
	}
	
	public void setUserName(String username) 
	{
		dcp.setUserName(username);
	}

	public String getUserName() 
	{
		return dcp.getUserName();
	}

	public char[] getPassword() 
	{
		return dcp.getPassword();
	}

	/**
	 * This always strips white spaces.
	 */
	public String getDnsName() 
	{
		return IStringUtil.stripWhitespace(dcp.getDnsName());
	}

	public void setPassword(String password) 
	{
		dcp.setPassword(password);
	}

	/**
	 * The char array is turned into a String because the content panel only accepts a String.
	 */
	public void setPassword(char[] password) 
	{
		dcp.setPassword(new String(password));
	}

	public void setRealmName(String dnsname) 
	{
		if (dnsname != null)
			dcp.setRealmName(dnsname);
	}

	/**
	 * With exit_on_close false and a name present, only that realm's session is closed and the
	 * dialog then cancels normally. Otherwise the dialog is hidden and System.exit ends the JVM,
	 * so super.cancelAction is not reached.
	 */
	public void cancelAction(ActionEvent e) 
	{
		if (!exit_on_close && getDnsName() != null)
			SessionManager.getInstance().closeSession(getDnsName());
		else {
			setVisible(false);
			System.exit(0);
		}
		super.cancelAction(e);
	}

	public boolean doTask() 
	{
		Bug.connection("LoginDialog(doTask):: just return finishwork");
		clearMessage();
		return finishWork();
	}

	public Boolean doWork() 
	{
		Bug.connection("LoginDialog(doWork):: ");

		boolean realm_section_connected = false;
		Session session = null;
		// The stripped name is kept in the field because connectToRealm further down uses
		// this.dnsname.
		dnsname = dcp.getDnsName();

		String username = dcp.getUserName();
		String password = new String(dcp.getPassword());

		dnsname = IStringUtil.stripWhitespace(dnsname);

		// Fields are checked in order: realm address, then user name, then password. The first
		// empty one gets a warning and focus, OK is re-enabled and FALSE is returned. A null value
		// passes these checks.
		if (dnsname != null && dnsname.length() == 0) {
			Component c = dcp.sd_t.getEditor().getEditorComponent();
			this.setWarningMessage(ICommon.task_resource
					.getText("loginDialog_NO_REALM_ADDRESS"));

			if (c instanceof JComponent) {
				((JComponent) c).requestFocus();
			}
			this.setDefaultCursor();
			this.setOkEnabled(true);
			return IConstants.FALSE;
		}
		else if (username != null && username.length() == 0) {
			dcp.username_t.requestFocus();
			this.setWarningMessage(ICommon.task_resource
					.getText("loginDialog_NO_USER_NAME"));
			this.setDefaultCursor();
			this.setOkEnabled(true);
			return IConstants.FALSE;
		}
		else if (password != null && password.length() == 0) {
			dcp.passwd_t.requestFocus();
			this.setWarningMessage(ICommon.task_resource
					.getText("loginDialog_NO_PASSWORD"));
			this.setDefaultCursor();
			this.setOkEnabled(true);
			return IConstants.FALSE;
		}

		Bug.connection("LoginDialog(doWork):: before setVisible(false)");
		// OK is disabled and a wait cursor shown during the duplicate check and the connection, so
		// the request cannot be submitted twice.
		this.setOkEnabled(false);
		this.setWaitCursor();

		// Runs only when sessions already exist. For every connected realm, each module and each
		// of its interfaces, the typed name is resolved and compared with the interface IP. An
		// unknown host fails the whole attempt with a warning.
		if (SessionManager.getInstance().getSessions().hasMoreElements()) {

			SessionManager sm = SessionManager.getInstance();
			ArrayList dnsnames = sm.getConnectedDnsNames();
			for (int i = 0; i < dnsnames.size(); i++) {

				ArrayList module_alist = ModuleFactory.getModules(dnsnames
						.get(i).toString());
				for (int j = 0; j < module_alist.size(); j++) {
					Module module = (Module) module_alist.get(j);
					Interface iface = null;
					for (int k = 0; k < module.getInterfaceList().size(); k++) {
						iface = (Interface) module.getInterfaceList().get(k);
						InetAddress inet_addr = null;

						try {
							Bug.cjt("getDNSName:: |" + getDnsName() + "|");
							inet_addr = InetAddress.getByName(getDnsName());
						} catch (UnknownHostException uhe) {
							if (Bug.DEBUGWARN)
								Bug.warn("UnknownHostException, returning false");
							setWarningMessage(ICommon.task_resource
									.getText("loginDialog_UNKNOWN_HOST"));
							setDefaultCursor();
							setOkEnabled(true);
							return IConstants.FALSE;
						}
						String realmAddress = inet_addr.getHostAddress();
						if (iface.getIPAddress().toString().equals(realmAddress)) {
							/**
							 * The realm is already connected; report it when
							 * this dialog can display messages.
							 */
							if (this instanceof MessageDisplay) {
								LoginDialog dialog = this;

								String[] args = { getDnsName() };
								String message = Common.resource
										.getText("splash_ALREADY_CONNECTED");

								sm.fireStatusUpdateEvent(
										StatusUpdateEvent.CONNECTION_FAILED,
										message, args);

								realm_section_connected = true;
							}
							// The break leaves only the interface loop; the module and realm loops
							// keep going.
							break;
						}
					}
				}
			}
		}
		// The connection uses the stripped field value but reads the user name and password from
		// the panel again.
		if (realm_section_connected == false) {
			session = LoginUtil.connectToRealm(this.dnsname, dcp.getUserName(),
					dcp.getPassword());
		}
		this.setDefaultCursor();
		this.setOkEnabled(true);
		// True only when a new session was opened. An already-connected realm leaves session null,
		// so the result is false.
		return new Boolean(session != null);
	}

	public void helpAction(ActionEvent e) 
	{
		displayHelp("connect");
	}

	public void updateStatus(StatusUpdateEvent sue) 
	{
		if (sue.getState() == StatusUpdateEvent.CONNECTION_FAILED)
			this.setWarningMessage(sue.getLocalizedStatus());
		else
			this.setInformationMessage(sue.getLocalizedStatus());
	}
}
