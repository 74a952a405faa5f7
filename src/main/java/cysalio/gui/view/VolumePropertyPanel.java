/*
 * Builds the property sheet page for one volume. It has a text pane of label and value rows,
 * filled from the volume through its presenter, and a VolumeBox graphic beside it. The constructor
 * fills the pane first, then builds the box and puts it in a repository that it shares with a
 * mouse watcher feeding the selection, then subscribes to volume update events for the volume's
 * realm. A modify event for the same volume swaps in the new object, rebuilds the pane from
 * scratch and points the box at it. Resize and show events rescale the box to the panel width, and
 * cleanup removes the subscription and releases the box.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeReplicationType;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.VolumePresenter;
import cysalio.gui.presenters.VolumeReplicationTypeIconMapper;
import cysalio.gui.volview.VolumeBox;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.gui.widgets.boxview.BoxFieldSelectionWatcher;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.ImageIcon;

/**
 * VolumePropertyPanel. This is the property sheet page for a volume.
 * Displays general volume properties and volume graphic.
 ***********************************************************************/
public class VolumePropertyPanel extends PropertyPanel
       implements ComponentListener, UpdateListener {

    /**
     * The same selection object is handed to the box and to the mouse watcher, so both work on one
     * selection state.
     */
    private ISelection selection;
    private VolumeBox box;
    /**
     * Replaced on every modify event, so later rebuilds, rescaling and cleanup all use the latest
     * volume object.
     */
    private Volume volume;
    /**
     * Maps each volume to its box; the box and the BoxFieldSelectionWatcher are given this same
     * instance.
     */
    private BoxRepository repository = new BoxRepository();

    /**
     * Looked up by Volume.class and cast. Field initializers run before the constructor body, so
     * the presenter is ready when showContent runs.
     */
    private VolumePresenter presenter =
            (VolumePresenter) PresenterMap.getInstance().get(Volume.class);

    /**
     * Holds the label returned by placeGraphicalComponent that wraps the volume graphic.
     */
    private ILabel lbl_vol_graphic;

    /**
     * A fresh instance is made on each modify event; showContent always fills whichever pane this
     * field holds at that moment.
     */
    private PropertyTextPane propTextPane;

    /**
     * Constructor.
     ***********************************************************************/
    public VolumePropertyPanel(Volume volume, ISelection selection) {
	// The volume is passed up as the managed object; update later replaces it through
	// setManagedObject.
	super(volume);
	this.volume = volume;
	this.selection = selection;

        // The pane must exist before showContent, which fills it and places it at grid cell (0,0).
        propTextPane = new PropertyTextPane();
        showContent();

	// The graphic goes at row 0, column 1, to the right of the text pane.
	int gridx = 0;
	int gridy = 0;
	box = new VolumeBox(volume, repository, selection, true);
	repository.put(volume, box);
	// The size value is cast to int and then divided by 300 using integer division. For example,
	// 6000 gives a factor of 20, and any size below 300 gives 0. The resize handlers later
	// recompute this factor from the real panel width.
	box.setFactor((int) volume.getSize().getSizeValue() / 300);
	box.setShowSelectionHighlight(false);
	lbl_vol_graphic = placeGraphicalComponent("", box, gridy, gridx+1);

	// Mouse clicks on the panel are resolved through the repository and written into the shared
	// selection.
	addMouseListener(new BoxFieldSelectionWatcher(repository, selection));

	// Register this panel with the event handler, to get volume updates
	IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent,
						volume.getRealm());
    }


    /**
     * Two row layouts are chosen by the realm's user role. Both are followed by the rate rows, the
     * capacity rows and a layout heading, and then the pane is turned into HTML and placed.
     */
    private void showContent() {

	// Read once up front and used only in the full layout branch.
	int mirrorqty = volume.getMirrorQty();
	int snapqty = volume.getSnapQty();
        // Both strings stay empty unless the realm's protocol version passes the replication
        // check.
        String replicationValue = "";
        String replicationTitle = "";
	
	// Only query for the Replication information if the Protocol
	// Version supports it
	if (Version.validateVersion(volume.getRealm().getProtocolVersion(),
	    Version.REPLICATION_1_VERSION))	{
	    // Only the full layout uses these strings, and it gates them behind the same version test.
	    replicationValue = presenter.getReplicationSourceTarget(volume);
            replicationTitle = ICommon.resource.getText("volumePropertyPanel_VOLUME_SOURCE_TARGET");
	}
        Realm realm = volume.getRealm();

        // The vsadmin role gets the reduced layout. A null realm or any other role falls into the
        // full layout in the else branch.
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            // VSAdmins need to see less information
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_SIZE"));
            propTextPane.addValue(presenter.getBestSize(volume));
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_STATUS"));
            propTextPane.addValue(presenter.getStatus(volume));
            propTextPane.endRow();

	    // Only shown for realms supporting the VA_R6 protocol version
            if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION)) {
	        // This row appears only when the protocol supports it and the volume actually has a
	        // two-disk fault tolerance value.
	        if (volume.getTwoDiskFaultTolerant() != null) {
            		propTextPane.startRow();
            		propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_TWO_DISK_FAULT_TOLERANT"));
            		propTextPane.addValue(presenter.getTwoDiskFaultTolerant(volume));
            		propTextPane.endRow();
                }
            }

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_EXPECTED_LOAD"));
            propTextPane.addValue(presenter.getLoad(volume).toString());
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_ACTUAL_LOAD"));
            propTextPane.addValue(presenter.getActivity(volume).toString());
            propTextPane.endRow();

            propTextPane.startRow();
            // The test is reference equality with Boolean.TRUE, so it matches only that exact
            // Boolean instance. In this layout, overprovision shares a row with assigned modules.
            if (presenter.isVSOptimized(volume) == Boolean.TRUE) {
                propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_OVERPROVISION"));
                propTextPane.addValue(presenter.getOverprovisionPercent(volume).toString());
            }
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_ASSIGNED_MODULES"));
            propTextPane.addValue(presenter.getAssignedModule(volume));
            propTextPane.endRow();
        } else {
            propTextPane.startRow();
            // The full layout starts with the same size and status row as the reduced one.
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_SIZE"));
            propTextPane.addValue(presenter.getBestSize(volume));
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_STATUS"));
            propTextPane.addValue(presenter.getStatus(volume));
            propTextPane.endRow();

            propTextPane.startRow();
	    // Do not display the Mirror Quantity for CysalioSAS realms
	    if (!realm.isCysalioSAS()) {
                // The mirror quantity is left out for CysalioSAS realms, so this row can hold only
                // the policy pair.
                propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_MIRROR_QTY"));
                propTextPane.addValue(String.valueOf(mirrorqty));
	    }
	    propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_POLICY"));
	    propTextPane.addValue(volume.getLocalizedPolicy());
            propTextPane.endRow();
	    
	    // Only shown for realms supporting the VA_R6 protocol version
            if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION)) {
	        if (volume.getTwoDiskFaultTolerant() != null) {
                    propTextPane.startRow();
                    propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_TWO_DISK_FAULT_TOLERANT"));
                    propTextPane.addValue(presenter.getTwoDiskFaultTolerant(volume));
                    propTextPane.endRow();
                }
            }

            propTextPane.startRow();
	    // Do not display the Snapshot Quantity for H3C, cysalioSAS
	    if (ICommon.up.getBooleanPreference("showSnapshots") && 
		!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()) && !realm.isCysalioSAS()) {
                // Shown only when the showSnapshots preference is on, the brand key is not H3C
                // (compared ignoring case), and the realm is not CysalioSAS. The target pair is
                // always added to this row.
                propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_SNAPSHOT_QTY"));
                propTextPane.addValue(String.valueOf(snapqty));
	    }
	    propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_TARGET"));
	    propTextPane.addValue(presenter.getTargetName(volume));
            propTextPane.endRow();
	    
            propTextPane.startRow();
	    // The block size and session-open pairs always appear together in one row in the full
	    // layout.
	    propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_BLOCKSIZE"));
	    propTextPane.addValue(presenter.getBlockSize(volume));
	    propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_ANYSESSIONOPEN"));
	    propTextPane.addValue(presenter.getAnySessionOpenDisplay(volume));
            propTextPane.endRow();

            // Here overprovision gets a row of its own, unlike the reduced layout.
            if (presenter.isVSOptimized(volume) == Boolean.TRUE) {
                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_OVERPROVISION").toString());
                propTextPane.addValue(presenter.getOverprovisionPercent(volume));
                propTextPane.endRow();
            }
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_EXPECTED_LOAD").toString());
            propTextPane.addValue(presenter.getLoad(volume));
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_ACTUAL_LOAD"));
            propTextPane.addValue(presenter.getActivity(volume).toString());
            propTextPane.endRow();

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_ASSIGNED_MODULES"));
            propTextPane.addValue(presenter.getAssignedModule(volume));
            // Do not display the Replication information for H3C
            if (Version.validateVersion(volume.getRealm().getProtocolVersion(),
                                Version.REPLICATION_1_VERSION) && (!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()))) {
	            // Added only when the version check that filled these strings at the top passes
	            // and the brand is not H3C. They sit in the same row as assigned modules.
	            propTextPane.addLabel(replicationTitle);
	            propTextPane.addValue(replicationValue);
	    	    }
	    propTextPane.endRow();

	    if (Version.validateVersion(volume.getRealm().getProtocolVersion(), 
		Version.EIGHT_BYTE_SCSI_ID_VERSION)) {
                // The SCSI ID row appears only when the protocol version supports eight-byte SCSI
                // IDs.
                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_SCSI_ID"));
		String scsiID = volume.getScsiID();
                propTextPane.addValue(scsiID);
                propTextPane.endRow();
	    }
	}
	
        // A blank row separates the general properties from the rate block.
        propTextPane.addEmptyRow();

        // Each rate row is gated on its interval value being non-null; the paired threshold is
        // shown in the same row.
        if (volume.getLowIntvlRate() != null) {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_RATE_LOW_INTERVAL").toString());
            propTextPane.addValue(presenter.getLowIntvlRate(volume).toString());
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_RATE_LOW_THRESHOLD"));
            propTextPane.addValue(presenter.getLowThresRate(volume).toString());
            propTextPane.endRow();
        }
        if (volume.getHighIntvlRate() != null) {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_RATE_HIGH_INTERVAL").toString());
            propTextPane.addValue(presenter.getHighIntvlRate(volume).toString());
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_RATE_HIGH_THRESHOLD"));
            propTextPane.addValue(presenter.getHighThresRate(volume).toString());
            propTextPane.endRow();
        }
        // The last-rate timestamp gets its own row, only when one is set.
        if (volume.getLastRateTimestamp() != null) {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_RATE_LAST_TIMESTAMP"));
            propTextPane.addValue(presenter.getLastRateTimestamp(volume));
            propTextPane.endRow();
        }
        propTextPane.addEmptyRow();

        // The capacity block follows the same pattern as the rate block: interval and threshold
        // pairs, then a timestamp.
        if (volume.getLowIntvlCapacity() != null) {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_CAPACITY_LOW_INTERVAL").toString());
            propTextPane.addValue(presenter.getLowIntvlCapacity(volume).toString());
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_CAPACITY_LOW_THRESHOLD"));
            propTextPane.addValue(presenter.getLowThresCapacity(volume).toString());
            propTextPane.endRow();
        }
        if (volume.getHighIntvlCapacity() != null) {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_CAPACITY_HIGH_INTERVAL").toString());
            propTextPane.addValue(presenter.getHighIntvlCapacity(volume).toString());
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_CAPACITY_HIGH_THRESHOLD"));
            propTextPane.addValue(presenter.getHighThresCapacity(volume).toString());
            propTextPane.endRow();
        }
        if (volume.getLastCapacityTimestamp() != null) {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_CAPACITY_LAST_TIMESTAMP"));
            propTextPane.addValue(presenter.getLastCapacityTimestamp(volume));
            propTextPane.endRow();
        }

        propTextPane.addEmptyRow();
        propTextPane.startRow();
        // A heading row with no value, placed above the space where the volume graphic is shown.
        propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_LAYOUT"));
        propTextPane.endRow();

        // Called after all rows have been added and before the pane is placed.
        propTextPane.setHTML();
        // The pane takes cell (0,0) with full weight in both directions and fills both ways, so it
        // grows with the panel.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        place(propTextPane,gbc);
    }

    /**
     * Implement this method of interface UpdateListener
     ***********************************************************************/
    @Override
    public void update(UpdateEvent event) {
	Volume vol;
	// Events are matched with equals against the current volume; events for any other object are
	// ignored.
	if (this.volume.equals(event.getUpdatedObject())) {
            switch(event.getUpdateType()) {
            case UpdateEvent.create_t: // create
		if(Bug.DEBUGUPDATE)
		    Bug.update("VolumePropPanel: update: create: " +
			       event.toString());
		break;
            case UpdateEvent.modify_t: // modify
		if(Bug.DEBUGUPDATE)
		    Bug.update("VolumePropPanel: update: modify: " +
			       event.toString());
                // The field and the managed object are replaced before the rebuild, so showContent
                // reads the new volume.
                vol = (Volume)event.getUpdatedObject();
                this.volume = vol;
                setManagedObject(vol);
                // The old pane is detached from its parent first; otherwise the rebuild would
                // place a second pane beside the stale one.
                propTextPane.getParent().remove(propTextPane);
                propTextPane = new PropertyTextPane();
                showContent();
		// The graphic is pointed at the new volume, and updateUI refreshes the panel's look.
		box.changeVolume(vol);
		this.updateUI();
		break;
            // Create and delete events are only logged; the panel does not change.
            case UpdateEvent.delete_t: // delete
		if(Bug.DEBUGUPDATE)
		    Bug.update("VolumePropPanel: update: delete: " +
			       event.toString());
		break;
            default:
		// Any other update type is only reported as a warning when debug warnings are on.
		if(Bug.DEBUGWARN)
		    Bug.warn("VolumePropertyPanel(update): unknown event type: " +
		    event.getUpdateType());
            }
        }
    }


    // ComponentListener
    //////////////////////////////////////////////////////////////////////////
    public void componentHidden(ComponentEvent e) { }
    /**
     * Moves need no rescaling; only resize and show events change the factor.
     */
    public void componentMoved(ComponentEvent e) { }
    public void componentResized(ComponentEvent e) {
	// The usable width is the panel width minus 25 pixels. The factor is the size value divided by
	// that width, so a size value of 10000 on a 525-pixel panel gives 10000 / 500 = 20. Skipping
	// widths of zero or less avoids dividing by zero.
	int width = this.getSize().width-25;
	if(width > 0) {
	    box.setFactor((int) volume.getSize().getSizeValue() / width);
	    box.invalidate();
	}
    }
    /**
     * Uses the same scaling as a resize, so the graphic fits when the panel first becomes visible.
     */
    public void componentShown(ComponentEvent e) {
	int width = this.getSize().width-25;
	if(width > 0) {
	    box.setFactor((int) volume.getSize().getSizeValue() / width);
	    box.invalidate();
	}
    }
    //////////////////////////////////////////////////////////////////////////


    @Override
    public void cleanup() {
	// The debug trace uses the managed object's name, which after a modify is the latest volume.
	if(Bug.DEBUGCLEANUP) {
	    Bug.cleanup(this, getManagedObject().getName());
	}
	super.cleanup();
	// Unsubscribes with the same event type and the realm that was used to register, taken from
	// the current volume.
	IEvent.getInstance().removeUpdateListener(this,
					UpdateEvent.volumeEvent,
					volume.getRealm());
	// The box is released last, after the panel has stopped receiving updates that could call
	// changeVolume on it.
	box.cleanup();
    }

        /**
     * Gets icon from VolumeReplicationTypeIconMapper
     */
    private ImageIcon getVolumeReplicationTypeIcon(VolumeReplicationType volumeReplicationType) {
        // Delegates to the shared VolumeReplicationTypeIconMapper instance to get the icon for the
        // given replication type.
        return VolumeReplicationTypeIconMapper.getInstance().getIcon(volumeReplicationType);
    }

} // class VolumePropertyPanel
