/*
 * Preference tab for automatic reconnection and, optionally, automatic disconnection. Controls
 * start from the live preference manager, and each user change is written at once into the shared
 * pref_copy table. AbstractPreferenceDialog.doTask applies that table and then calls
 * applyPreferences. The disconnect row is built only when "showAutoDisconnection" is true, and
 * showad guards every later use of those controls, which stay null otherwise. applyPreferences
 * starts or stops the AutoDisconnecter singleton to match the check box.
 */
package cysalio.gui.preference;

import cysalio.be.command.AutoDisconnecter;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class ConnectionPreferencePanel extends PreferenceContentPanel implements
		ActionListener {

	IResource res = ICommon.task_resource;
	ICheckBox auto_reconnect_cb;
	ICheckBox auto_disconnect_cb;
	IComboBox retry_attempts_cb;
	ILabel retry_attempts_l;
	ILabel disconnect_count_l;
	IComboBox disconnect_count_cb;
	NumTextField retry_count_tf;
	Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
	Insets insets2 = InsetsFactory.getInsets(0, 22, 0, 0);
	Hashtable pref_copy;
	/**
	 * Read once in the constructor. When false, auto_disconnect_cb, disconnect_count_cb and
	 * disconnect_count_l are never created.
	 */
	boolean showad;

	public ConnectionPreferencePanel(Hashtable pref_copy) {
		super(pref_copy);
		this.pref_copy = pref_copy;

		showad = ICommon.up.getBooleanPreference("showAutoDisconnection");
		final int gx = 0;
		int gy = 0;
		final boolean ar = ICommon.up.getBooleanPreference(
			"enableAutoReconnection");
		// gridwidth 2 makes each check box span the caption and combo columns. The same object is
		// reused for the disconnect check box with only gridx and gridy changed.
		IGridBagConstraints CB = new IGridBagConstraints();
		CB.gridx = gx;
		CB.gridy = gy;
		CB.anchor = GridBagConstraints.WEST;
		CB.fill = GridBagConstraints.NONE;
		CB.insets = insets;
		CB.gridwidth = 2;

		// Reads the same key as ar, so the check box's initial state and the enabling of the retry
		// row agree.
		final boolean reconnect = ICommon.up.getBooleanPreference(
			"enableAutoReconnection");
		auto_reconnect_cb = new ICheckBox(
				res.getText("connectionPreferencePanel_AUTO_RECONNECT"), ar);
		auto_reconnect_cb.setSelected(reconnect);
		auto_reconnect_cb.addActionListener(this);
		placeComponent(auto_reconnect_cb, CB);

		gy++;
		// Fixed choices for the number of connect attempts, from 5 to 200.
		final Integer param[] = { new Integer(5), new Integer(10),
				new Integer(25), new Integer(50), new Integer(100),
				new Integer(200) };

		retry_attempts_l = new ILabel(
				res.getText("connectionPreferencePanel_CONNECT_ATTEMPTS"));
		retry_attempts_cb = new IComboBox(param);
		// When reconnection is off, the retry row is shown disabled and is enabled again from
		// actionPerformed.
		if (!reconnect) {
			retry_attempts_l.setEnabled(reconnect);
			retry_attempts_cb.setEnabled(reconnect);
		}
		retry_attempts_cb.addActionListener(this);
		int connectionAttempts = ICommon.up.getIntPreference(
			"numConnectAttempts");
		retry_attempts_cb.setSelectedItem(new Integer(connectionAttempts));
        placeComponentCaption(
        	retry_attempts_l, retry_attempts_cb, gx, gy, 1, 1, insets2);

		if (showad) {
			gy++;
			int sx = 0;

			final boolean ad = ICommon.up.getBooleanPreference(
				"enableAutoDisconnection");
			auto_disconnect_cb = new ICheckBox(
				res.getText("connectionPreferencePanel_AUTO_DISCONNECT"), ad);

			auto_disconnect_cb.setSelected(ad);
			auto_disconnect_cb.addActionListener(this);
			CB.gridx = sx;
			CB.gridy = gy;
			placeComponent(auto_disconnect_cb, CB);

			// Auto-disconnect choices in minutes, from 15 up to 480.
			final Integer param2[] = { new Integer(15), new Integer(30),
					 new Integer(60), new Integer(120), new Integer(180), 
					 new Integer(240), new Integer(480)
				};

			disconnect_count_cb = new IComboBox(param2);
			disconnect_count_cb.addActionListener(this);
			int autoDisconnectMinutes = ICommon.up.getIntPreference(
				"autoDisconnectMinutes");
			disconnect_count_cb.setSelectedItem(
				new Integer(autoDisconnectMinutes));

			disconnect_count_l = new ILabel(
				res.getText("connectionPreferencePanel_AUTO_DISCONNECT_TIME"));
			if (!ad) {
				disconnect_count_l.setEnabled(ad);
				disconnect_count_cb.setEnabled(ad);
			}

			// gy is advanced again so the minutes row sits below its check box. With showad the
			// rows are: 0 reconnect, 1 retries, 2 disconnect check box, 3 minutes.
			gy++;
			placeComponentCaption(
				disconnect_count_l, disconnect_count_cb, sx, gy, 1, 1, insets2);
		}
	}

	/**
	 * Each source writes exactly one key into pref_copy. The two check boxes also enable or
	 * disable their dependent caption and combo box.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		Integer val;
		if (source == auto_reconnect_cb) {
			retry_attempts_cb.setEnabled(auto_reconnect_cb.isSelected());
			retry_attempts_l.setEnabled(auto_reconnect_cb.isSelected());

			pref_copy.put("enableAutoReconnection",
							new Boolean(auto_reconnect_cb.isSelected()));

		} else if (source == retry_attempts_cb) {
			val = (Integer) retry_attempts_cb.getSelectedItem();
			pref_copy.put("numConnectAttempts", val);

		} else if (source == disconnect_count_cb) {
			val = (Integer) disconnect_count_cb.getSelectedItem();
			pref_copy.put("autoDisconnectMinutes", val);

		} else if (source == auto_disconnect_cb) {
			disconnect_count_cb.setEnabled(auto_disconnect_cb.isSelected());
			disconnect_count_l.setEnabled(auto_disconnect_cb.isSelected());
			pref_copy.put("enableAutoDisconnection",
							new Boolean(auto_disconnect_cb.isSelected()));
		}
	}

	/**
	 * Writes default values only into pref_copy; the controls on screen are not reset here. The
	 * disconnect keys are restored only when that row exists.
	 */
	public void doRestore() {
		pref_copy.put("enableAutoReconnection",
			ICommon.up.getDefault("enableAutoReconnection"));
		pref_copy.put("numConnectAttempts",
			ICommon.up.getDefault("numConnectAttempts"));
		if (showad) {
			pref_copy.put("enableAutoDisconnection",
				ICommon.up.getDefault("enableAutoDisconnection"));
			pref_copy.put("autoDisconnectMinutes",
				ICommon.up.getDefault("autoDisconnectMinutes"));
		}
	}

	/**
	 * Reads the controls rather than pref_copy. start is called only when the disconnecter is not
	 * running and end only when it is, so pressing OK again does not start it twice. setMinutes is
	 * applied whether disconnection is on or off.
	 */
	public void applyPreferences() {
		if (showad) {
			// Disconnector. Are we already disconnecting?
			AutoDisconnecter ad = AutoDisconnecter.getInstance();
			boolean isRunning = ad.isRunning();
			boolean userWantsRunning = auto_disconnect_cb.isSelected();

			if (isRunning && !userWantsRunning) {
				ad.end();
			} else if (!isRunning && userWantsRunning) {
				ad.start();
			}
			ad.setMinutes(((Integer)disconnect_count_cb.getSelectedItem()));
		}
	}
}
