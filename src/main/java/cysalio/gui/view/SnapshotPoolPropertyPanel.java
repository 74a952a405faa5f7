package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.SnapshotPool;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.SnapshotPoolPresenter;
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
 * A snapshot pool property panel provides detailed information about a 
 * SnapshotPool.  It displays its size, status, policy, 
 * the name of its volume and the number of snapshots.
 * @see cysalio.be.objects.volume.SnapshotPool
 */
public class SnapshotPoolPropertyPanel 
extends PropertyPanel implements UpdateListener,ICleanup
{
  private SnapshotPool snapshotpool = null;
  private PropertyTextPane propTextPane;
  private SnapshotPoolPresenter presenter;
  /**
   * Creates a new SnapshotPoolPropertyPanel for the selected 
   * SnapshotPool.  It displays the property info for a snapshot pool.
   * @param sp             - the SnapshotPool 
   *                         whose info is displayed
   */
  public SnapshotPoolPropertyPanel(SnapshotPool sp) 
  {
    // With a null pool the panel stays empty: no presenter, no content, and no listener is
    // registered.
    super(sp);
    if (sp == null) {
      return;
    }

    // The presenter, pool and text pane must all be set before showContent runs, because it reads
    // all three.
    presenter=(SnapshotPoolPresenter)
              PresenterMap.getInstance().get(SnapshotPool.class);

    snapshotpool = sp;
    propTextPane = new PropertyTextPane();
  
    // -- snapshotPool Information --
    Volume vol = sp.getVolume();
    showContent();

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

    place(propTextPane, gbc);
    // Listens for volume events in the volume's realm, so update receives Volume objects rather
    // than pools.
    IEvent.getInstance().addUpdateListener(this, 
                                           UpdateEvent.volumeEvent,
                                           vol.getRealm());
  }

  /**
  * displays the property info for a snapshot pool
  */

  private void showContent() {

    propTextPane.startRow();
    
    propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_SNAPSHOT_SIZE"));
    propTextPane.addValue(presenter.getSize(snapshotpool).getBestSize());

    // Status is shown only for realms whose protocol version passes the rollback version check.
    if (Version.validateVersion(
            snapshotpool.getRealm().getProtocolVersion(),
            Version.ROLLBACK_VERSION)) {
      propTextPane.addLabel(ICommon.resource.getText("snapshotPropertyPanel_STATUS"));
      propTextPane.addValue(presenter.getSnapPoolStatus(snapshotpool));
    }
    propTextPane.endRow();

    propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("snapshotPoolPropertyPanel_SNAPSHOTPOOL_POLICY"));
      propTextPane.addValue(presenter.getPolicy(snapshotpool));
    propTextPane.addLabel(ICommon.resource.getText("snapshotPoolPropertyPanel_VOLUME_NAME"));
    propTextPane.addValue(presenter.getVolume(snapshotpool).getName());
    propTextPane.endRow();

    propTextPane.startRow();
      propTextPane.addLabel(ICommon.resource.getText("snapshotPoolPropertyPanel_SNAPSHOT_QUANTITY"));
      propTextPane.addValue(snapshotpool.getVolume().getSnapQty());
    propTextPane.endRow();  

    // The HTML is built only after all rows have been added.
    propTextPane.setHTML(); 
  }

  /**
   * receives a UpdateEvent containing a Volume and fills 
   * in the info of its SnapshotPool to the property panel.
   * @param e <code>UpdateEvent</code> containing a volume
   */
  public void update(UpdateEvent e) {
    Volume vol = null;

    // try to cast the Object to a volume
    try
      {
      // A non-volume object is logged and ignored; a null object casts without error and is caught
      // by the null check below.
      vol = (Volume) e.getUpdatedObject();
      }
    catch(ClassCastException ec)
      {
      // Do absolutely nothing if we can't cast the Object
      if(Bug.DEBUGWARN) Bug.warn("SnapshotPoolPropertyPanel: unknown object type in event "+e.getUpdatedObject());
      return;
      }

    // Do absolutely nothing if the object is null
    if (vol == null) return;
    // Events for other volumes in the realm are ignored; only this panel's volume replaces the
    // field here, before the update type is checked.
    if (!vol.equals(((SnapshotPool)getManagedObject()).getVolume())) return;
    snapshotpool = vol.getSnapshotPool();
    if (snapshotpool == null) return;

    // do not do anything if the event is not update
    if(e.getUpdateType()==UpdateEvent.modify_t)
      {
      // use setManagedObject to set the object and then fill in the new info
      setManagedObject(snapshotpool);
      showContent();
      }
  }

  /**
   * Cleans up any associated memory.
   */  
  public void cleanup()
  {
  Bug.cleanup(this,getManagedObject().getName());
  super.cleanup();
  IEvent.getInstance().removeUpdateListener(this,UpdateEvent.volumeEvent,
                                             getManagedObject().getRealm());
  }
}
