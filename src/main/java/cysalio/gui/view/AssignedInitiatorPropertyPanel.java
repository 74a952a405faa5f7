/*
 * Shows a property sheet for an assigned initiator: access rights, the volume or snapshot it is
 * assigned to, connection state, source type, session count, initiator id and authentication. The
 * constructor fills the sheet through showContent and only then registers for assigned-initiator
 * events keyed by the vol field, which showContent sets. update redraws the sheet on a modify
 * event for the same managed object. cleanup removes the listener using the same event kind and
 * vol.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.AssignedInitiatorPresenter;
import cysalio.gui.presenters.SnapshotPresenter;
import cysalio.gui.presenters.VolumePresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.util.ArrayList;

public class AssignedInitiatorPropertyPanel extends PropertyPanel implements
		UpdateListener {

	private ISelection selection;
	private AssignedInitiator assigned_initiator;
	private PropertyTextPane propTextPane;
	private ArrayList row;
	private Volume vol;

	/**
	 * The field initializer runs before the constructor body, so the presenter is ready when
	 * showContent is called.
	 */
	AssignedInitiatorPresenter presenter = (AssignedInitiatorPresenter) PresenterMap
			.getInstance().get(AssignedInitiator.class);

	public AssignedInitiatorPropertyPanel(
			AssignedInitiator assigned_initiator, ISelection selection) {
		super(assigned_initiator);

		this.selection = selection;
		this.assigned_initiator = assigned_initiator;
		propTextPane = new PropertyTextPane();
		// showContent must run before registration because it sets vol, the key passed to
		// addUpdateListener.
		showContent();

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		place(propTextPane, c);
		// vol is null when the initiator is assigned to a snapshot, and cleanup passes the same
		// field on removal.
		IEvent.getInstance().addUpdateListener(this,
				UpdateEvent.assignedInitiatorEvent, vol);
	}

	private void showContent() {
		PropertyTextPane f;
		String value;

		f = propTextPane;

		f.startRow();
		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_ACCESS"));
		f.addValue(presenter.getAccessRights(assigned_initiator));
		// The name stays empty when neither a volume nor a snapshot is assigned, so that cell
		// shows blank after the warning.
		String snapshotOrVolumeName = "";

		vol = assigned_initiator.getAssignedVolume();
		AssignedSnapshot snap = assigned_initiator.getAssignedSnapshot();
		// The volume takes precedence, and the snapshot name is used only when no volume is
		// assigned.
		if (vol != null)
			snapshotOrVolumeName = ((VolumePresenter) PresenterMap.getInstance()
					.get(Volume.class)).getName(vol);
		else if (snap != null)
			snapshotOrVolumeName = ((SnapshotPresenter) PresenterMap.getInstance()
					.get(Snapshot.class)).getName(snap);
		else
			Bug.warn("AssignedInitiatorPropertyPanel: volume is null and snapshot is null too!");
		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_ASSIGNED_VOLUME"));
		f.addValue(snapshotOrVolumeName);
		f.endRow();

		f.startRow();

		boolean connected = assigned_initiator.getVolumeConnected();
		value = null;
		// The connection flag is shown as the localized yes or no text.
		if (connected)
			value = ICommon.resource.getText("yes_VALUE");
		else
			value = ICommon.resource.getText("no_VALUE");

		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_CONNECT"));
		f.addValue(value);
		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_SOURCE_TYPE"));
		f.addValue(presenter.getMOType(assigned_initiator));
		f.endRow();

		f.startRow();

		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_SESSION_COUNTER"));
		// The session count object is shown through its toString.
		f.addValue(assigned_initiator.getSessionQty().toString());
		f.endRow();

		f.startRow();

		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_INITIATOR_NAME"));
		f.addValue(presenter.getId(assigned_initiator));
		f.addLabel(ICommon.resource.getText("assignedInitiatorPropertyPanel_INITIATOR_AUTHENTICATION"));
		f.addValue(presenter.getAuthentication(assigned_initiator));
		f.endRow();
		f.setHTML();
	}

	/**
	 * A non-AssignedInitiator payload is dropped, with a warning only when Bug.DEBUGWARN is set.
	 * Events for other initiators fail the equals check, and only modify_t triggers a redraw.
	 */
	public void update(UpdateEvent event) {
		AssignedInitiator u_assigned_initiator = null;
		try {
			u_assigned_initiator = (AssignedInitiator) event.getUpdatedObject();
			assigned_initiator = u_assigned_initiator;
		} catch (ClassCastException e) {
			if (Bug.DEBUGWARN)
				Bug.warn("AssignedInitiatorPropertyPanel: unknown object type in event "
						+ event.getUpdatedObject());
			return;
		}

		if (!this.getManagedObject().equals(u_assigned_initiator))
			return;

		if (event.getUpdateType() == UpdateEvent.modify_t) {
			// The redraw re-reads the assigned volume or snapshot, so vol follows the latest
			// assignment.
			showContent();
			setManagedObject(assigned_initiator);
		}

	}

	/**
	 * The listener is removed with the current value of vol, the same field used as the
	 * registration key.
	 */
	public void cleanup() {
		Bug.cleanup(this, getManagedObject().getName());
		super.cleanup();
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.assignedInitiatorEvent, vol);
	}
}
