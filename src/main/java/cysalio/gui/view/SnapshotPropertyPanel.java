package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.SnapshotPresenter;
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

/**
 * A snapshot property panel provides detailed information about a snapshot.
 * It displays the size, status, time stamp and sequence of the snapshot,
 * its parent volume, snapshot pool and target.
 */
public class SnapshotPropertyPanel 
extends PropertyPanel implements UpdateListener,ICleanup
{
  /**
  * snapshot info
  */
  private Snapshot snapshot = null;
  /**
  * volume info
  */
  private Volume volume;
  /**
  * property text pane for display of snapshot info
  */
  private PropertyTextPane propTextPane;

  /**
   * Presenters are looked up as fields are initialised, so they exist before the constructor calls
   * showContent.
   */
  private SnapshotPresenter presenter = (SnapshotPresenter)
                 PresenterMap.getInstance().get(Snapshot.class);

  private VolumePresenter vol_presenter = (VolumePresenter)
                 PresenterMap.getInstance().get(Volume.class);
  /**
   * Creates a new SnapshotPropertyPanel for the selected snapshot.  
   * It displays the property info for a snapshot.
   * @param snapshot    the <code>Snapshot</code> whose info is displayed
   *
   */
  public SnapshotPropertyPanel(Snapshot snapshot) 
  {
    super(snapshot);
    // With a null snapshot the panel stays empty: no content is built and no listener is
    // registered.
    if (snapshot == null) {
      return;
    }

    this.snapshot = snapshot;

    // The cached volume supplies block size, parent name, pool name and realm in showContent.
    volume = snapshot.getVolume();

    propTextPane = new PropertyTextPane(); 

    // -- Snapshot Information --
    showContent();

    int i = 0;
    int y = 0;

    // Receives every snapshot event; update ignores those for other snapshots.
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.snapshotEvent);
  }

  /** Fills in the info for the snapshot and its volume parent
  */
  private void showContent() {
    propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_SNAPSHOT_SIZE"));
      propTextPane.addValue(presenter.getSize(snapshot).getBestSize());

     if (Version.validateVersion(
            presenter.getRealm(snapshot).getProtocolVersion(),
            Version.ROLLBACK_VERSION)) {
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_STATUS"));
      propTextPane.addValue(presenter.getStatus(snapshot));
    }
    propTextPane.endRow();

    propTextPane.startRow();
    propTextPane.addLabel(ICommon.resource.
                      getText("volumePropertyPanel_VOLUME_ANYSESSIONOPEN"));
    propTextPane.addValue(presenter.getAnySessionOpenDisplay(snapshot));
    // Consistency is shown only for realms passing the snapshot-commands check.
    if (Version.validateVersion(
            snapshot.getRealm().getProtocolVersion(),
            Version.SNAPSHOT_COMMANDS_VERSION)) {
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_CONSISTENCY"));
      propTextPane.addValue(presenter.getConsistency(snapshot));
    }

    propTextPane.endRow();

    propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_TIMESTAMP"));
      propTextPane.addValue(presenter.getTimestamp(snapshot));
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_SEQUENCE"));
      propTextPane.addValue((presenter.getSequence(snapshot)).toString());
    propTextPane.endRow();

    propTextPane.startRow();
    propTextPane.addLabel(ICommon.resource.
                          getText("volumePropertyPanel_VOLUME_BLOCKSIZE"));
    propTextPane.addValue((volume.getBlockSize()).toString());
    propTextPane.endRow();

    propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_VOLUME_PARENT"));
      propTextPane.addValue(vol_presenter.getName(volume));
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_POOLNAME"));
      propTextPane.addValue(vol_presenter.getSnapshotPool(volume) );
    propTextPane.endRow();

    propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("volumePropertyPanel_VOLUME_TARGET"));
      propTextPane.addValue(presenter.getTargetName(snapshot),
                            3);
    propTextPane.endRow();

    // The SCSI ID row is added only for realms passing the eight-byte SCSI ID check.
    if (Version.validateVersion(volume.getRealm().getProtocolVersion(), 
                                Version.EIGHT_BYTE_SCSI_ID_VERSION)) {
      propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_SNAPSHOT_SCSI_ID"));
      propTextPane.addValue(snapshot.getScsiID());
      propTextPane.endRow();
    }

    propTextPane.setHTML();

    // ---- Place all elements in the pane ----
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridheight =1;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;

    // Each showContent call places a pane, so update removes the previous pane before calling it
    // again.
    place(propTextPane, gbc);
  }

  /**
   * receives an <code>UpdateEvent</code> to fill 
   * in the info to the property panel.
   * @param e   the <code>UpdateEvent</code> containing the snapshot
   */
  public void update(UpdateEvent e) {
    Snapshot snap = null;

    // try to cast the Object to a snapshot
    try
      {
      snap = (Snapshot) e.getUpdatedObject();
      }
    catch(ClassCastException ec)
      {
      // Do absolutely nothing if we can't cast the Object
      if(Bug.DEBUGWARN) Bug.warn("SnapshotPropertyPanel: unknown object type in event "+e.getUpdatedObject());
      return;
      }

    // Only events whose snapshot equals the shown one are handled.
    if (!snap.equals(snapshot)) return;
   
    // Only update type 1 rebuilds the display; other types are ignored.
    if(e.getUpdateType()==UpdateEvent.modify_t) {
      // use setManagedObject to set the object and then fill in the new info
      setManagedObject(snap);
      // Snapshot and volume are refreshed first, because showContent reads both.
      snapshot = snap;
      volume = snapshot.getVolume();
      // The old pane is detached so that the panel holds a single text pane after the rebuild.
      propTextPane.getParent().remove(propTextPane);
      propTextPane = new PropertyTextPane();
      showContent();
      // Re-lays out the panel so that the replaced pane is shown.
      validate();
    }
  }
  /**
   * cleans up memory from the SnapshotPropertyPanel
   *
   */
  public void cleanup()
  {
  Bug.cleanup(this,getManagedObject().getName());
  super.cleanup();
  // Removes the snapshot-event listener added in the constructor.
  IEvent.getInstance().removeUpdateListener(this, UpdateEvent.snapshotEvent);
  }


}
