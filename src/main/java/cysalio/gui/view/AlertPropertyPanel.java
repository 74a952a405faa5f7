/*
 * Shows a property sheet for one alert and keeps it current through alert update events for that
 * alert's realm. The constructor builds a PropertyTextPane, fills it in showContent from
 * AlertPresenter strings, places it in the grid and then registers as a listener. update redraws
 * when a modify event arrives for the same alert. cleanup removes the listener using the same
 * event kind and the alert's realm.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.alert.Alert;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.AlertPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

public class AlertPropertyPanel extends PropertyPanel implements UpdateListener {

	private Alert alert = null;
	private PropertyTextPane propTextPane;
	private AlertPresenter presenter;

	public AlertPropertyPanel(Alert alert) {
		super(alert);
		// The presenter is looked up before the null check, so it is set even for a null alert; in
		// that case the panel stays empty and no listener is registered.
		presenter = (AlertPresenter) PresenterMap.getInstance().get(Alert.class);
		if (alert == null)
			return;
		this.alert = alert;
		propTextPane = new PropertyTextPane();
		showContent();
		// A fixed preferred size gives the dialog's pack a concrete 650 by 200 target for the text
		// pane.
		propTextPane.setPreferredSize(new Dimension(650, 200));
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		// Full weights with fill BOTH let the pane take all extra space when the dialog is
		// resized.
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		place(propTextPane, c);
		// Registration is scoped to this alert's realm, so cleanup must pass the same realm to
		// remove it.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.alertEvent, alert.getRealm());
	}

	/**
	 * Rows are written in display order: each startRow/endRow pair is one row of label/value
	 * cells, and setHTML at the end renders what was added.
	 */
	public void showContent() {
		PropertyTextPane f;
		String value;
		f = propTextPane;
		f.startRow();
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_DESCRIPTION"));
		value = presenter.getDescription(alert);
		f.addValue(value, 3);
		f.endRow();
		f.addEmptyRow();
		f.startRow();
		String ownerName = alert.getSourceName();
		// The managed object's name is read even when the source name exists, so getManagedObject
		// must not return null here.
		String secondOwnerName = alert.getManagedObject().getName();
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_OWNER_ID"));
		// The managed object's name is used only when the alert has no source name.
		if (ownerName != null) {
			f.addValue(ownerName);
		} else
			f.addValue(secondOwnerName);
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_OWNER_TYPE"));
		f.addValue(presenter.getOwnerType(alert));
		f.endRow();
		f.startRow();
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_ALERT_TYPE"));
		f.addValue(presenter.getAlertType(alert));
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_ALERT_AUTOCLEAR"));
		f.addValue(presenter.getAutoClearString(alert));
		f.endRow();
		f.startRow();
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_TIMESTAMP"));
		f.addValue(presenter.getTimestamp(alert));
		String ackString = presenter.getAcknowledged(alert);
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_ACKNOWLEDGED"));
		f.addValue(ackString);
		f.endRow();
		f.addEmptyRow();
		f.startRow();
		// Details are fetched here but placed on their own row below the label row.
		value = presenter.getDetails(alert);
		f.addLabel(ICommon.resource.getText("alertPropertyPanel_DETAILS"));
		f.endRow();
		f.startRow();
		f.addValue(value, 4);
		f.endRow();
		f.setHTML();
	}

	/**
	 * A non-Alert payload is dropped, with a warning only when Bug.DEBUGWARN is set. Events for
	 * other alerts fail the equals check against the managed object, and only modify_t triggers a
	 * redraw.
	 */
	public void update(UpdateEvent event) {
		Alert u_alert = null;
		try {
			u_alert = (Alert) event.getUpdatedObject();
		} catch (ClassCastException e) {
			if (Bug.DEBUGWARN)
				Bug.warn("AlertPropertyPanel: unknown object type in event " + event.getUpdatedObject());
			return;
		}
		if (!this.getManagedObject().equals(u_alert))
			return;
		if (event.getUpdateType() == UpdateEvent.modify_t) {
			// Both the managed object and the local field take the new instance, so later
			// comparisons and cleanup use it.
			setManagedObject(u_alert);
			alert = u_alert;
			showContent();
		}
	}

	public void cleanup() {
		// The managed object's name is logged before super.cleanup runs, and then the realm-scoped
		// listener is removed.
		Bug.cleanup(this, getManagedObject().getName());
		super.cleanup();
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.alertEvent, alert.getRealm());
	}
}
