/*
 * Shows a property sheet for a snapshot assigned to an initiator. It combines three presenters:
 * one for the assigned snapshot, one for the parent volume and one for the realm. The status and
 * consistency cells appear only when Version.validateVersion accepts the realm's protocol version
 * against ROLLBACK_VERSION and SNAPSHOT_COMMANDS_VERSION. The constructor caches the presenters
 * and the volume, fills the sheet, places it and registers for assigned-snapshot events. update
 * filters events against the stored assigned snapshot and redraws on modify.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.AssignedSnapshotPresenter;
import cysalio.gui.presenters.RealmPresenter;
import cysalio.gui.presenters.VolumePresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;

public class AssignedSnapshotPropertyPanel extends PropertyPanel implements
		UpdateListener, ICleanup {
	Snapshot snapshot = null;
	AssignedSnapshot asnapshot = null;
	AssignedSnapshotPresenter presenter;
	VolumePresenter vol_presenter;
	RealmPresenter realm_presenter;
	private Volume volume;
	private PropertyTextPane propTextPane;

	public AssignedSnapshotPropertyPanel(AssignedSnapshot asnapshot) {
		// The managed object starts as the underlying Snapshot, and update later replaces it with
		// the AssignedSnapshot.
		super(asnapshot.getSnapshot());
		if (asnapshot == null)
			return;
		snapshot = asnapshot.getSnapshot();
		this.asnapshot = asnapshot;
		// Presenters are looked up once per class and reused by every showContent call.
		presenter = (AssignedSnapshotPresenter) PresenterMap.getInstance().get(
				AssignedSnapshot.class);
		vol_presenter = (VolumePresenter) PresenterMap.getInstance().get(
				Volume.class);
		realm_presenter = (RealmPresenter) PresenterMap.getInstance().get(
				Realm.class);
		// The parent volume comes from the snapshot and feeds the name and block size rows.
		volume = snapshot.getVolume();

		propTextPane = new PropertyTextPane();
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
		// The listener is not scoped to a realm, so it receives every assigned-snapshot event and
		// update filters them.
		IEvent.getInstance().addUpdateListener(this,
				UpdateEvent.assignedSnapshotEvent);
	}

	private void showContent() {
		PropertyTextPane f;
		String value;

		f = propTextPane;

		f.startRow();
		f.addLabel(ICommon.resource
				.getText("assignedSnapshotPropertyPanel_SNAPSHOT_SIZE"));
		// Size and sequence come from the plain snapshot, while the connection flag and session
		// count below come from the assigned snapshot.
		f.addValue(presenter.getSize(snapshot));
		f.addLabel(ICommon.resource.getText("snapshotPropertyPanel_SEQUENCE"));
		f.addValue(presenter.getSequence(snapshot));
		f.endRow();
		f.startRow();
		f.addLabel(ICommon.resource.getText("assignedSnapshotPropertyPanel_CONNECT"));
		// The boolean picks the resource key, and that key is then translated.
		value = ICommon.resource.getText(presenter.getVolumeConnected(asnapshot) ? "yes_VALUE" : "no_VALUE");
		f.addValue(value);
		value = vol_presenter.getName(volume);
		f.addLabel(ICommon.resource.getText("snapshotPropertyPanel_VOLUME_PARENT"));
		f.addValue(value);
		f.endRow();

		f.startRow();

		f.addLabel(ICommon.resource
				.getText("assignedVolumePropertyPanel_SESSION_COUNTER"));
		f.addValue(presenter.getSessionQty(asnapshot).toString());
		f.endRow();

		f.startRow();

		f.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_BLOCKSIZE"));
		f.addValue(vol_presenter.getBlockSize(volume).toString());
		f.addLabel(ICommon.resource.getText("assignedSnapshotPropertyPanel_TIMESTAMP"));
		f.addValue(presenter.getTimestamp(snapshot));
		f.endRow();

		f.startRow();
		// The row is always opened, so on a realm that passes neither version check it ends up
		// with no cells.
		if (Version.validateVersion(snapshot.getRealm().getProtocolVersion(),
				Version.ROLLBACK_VERSION)) {
			f
					.addLabel(ICommon.resource
							.getText("assignedSnapshotPropertyPanel_STATUS"));
			f.addValue(presenter.getStatus(snapshot));
		}

		if (Version.validateVersion(snapshot.getRealm().getProtocolVersion(),
				Version.SNAPSHOT_COMMANDS_VERSION)) {
			f.addLabel(ICommon.resource.getText("snapshotPropertyPanel_CONSISTENCY"));
			f.addValue(presenter.getConsistency(snapshot));
		}
		f.endRow();

		f.startRow();
		value = presenter.getTargetName(snapshot);
		f.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_TARGET"));
		// The target name gets a row of its own.
		f.addValue(value, 4);
		f.endRow();
		f.setHTML();
	}

	/**
	 * A wrong payload type is dropped, with a warning only when Bug.DEBUGWARN is set. Null
	 * payloads and other assigned snapshots are ignored. An event whose assigned snapshot has no
	 * volume is also dropped, and the cached state is kept.
	 */
	public void update(UpdateEvent event) {
		AssignedSnapshot asnapshot = null;
		try {
			asnapshot = (AssignedSnapshot) event.getUpdatedObject();
		} catch (ClassCastException e) {
			if (Bug.DEBUGWARN)
				Bug.warn("SnapshotPropertyPanel: unknown object type in event "
						+ event.getUpdatedObject());
			return;
		}

		if (asnapshot == null)
			return;

		if (!asnapshot.equals(this.asnapshot))
			return;

		Volume volume = asnapshot.getVolume();
		if (volume == null)
			return;

		// The cached fields are refreshed for any update type, but only modify_t redraws, so other
		// events change what the next redraw shows.
		this.asnapshot = asnapshot;
		snapshot = asnapshot.getSnapshot();
		this.volume = volume;

		if (event.getUpdateType() == UpdateEvent.modify_t) {
			setManagedObject(asnapshot);
			showContent();
		}

	}

	public void cleanup() {
		// The name logged is the Snapshot's until a modify event swaps in the AssignedSnapshot.
		Bug.cleanup(this, getManagedObject().getName());
		super.cleanup();
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.assignedSnapshotEvent);
	}
}
