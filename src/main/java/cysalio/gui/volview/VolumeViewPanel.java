/*
 * Shows the volumes as a column of VolumeBox components and keeps that column in step with volume
 * create, modify and delete events. init must run once after construction: it fills the column,
 * attaches the selection and context mouse handlers and registers with the IEvent singleton, and
 * cleanup undoes that registration. Each box is put into the shared BoxRepository under its volume
 * when added and taken out when removed. This panel also listens to every box so that
 * double-clicks can be relayed. Box widths all come from rescale, which runs after each change to
 * the set of boxes.
 */
package cysalio.gui.volview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxFieldSelectionWatcher;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;
import cysalio.util.compare.SizeCompare;
import cysalio.util.compare.StringCompare;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * Column of one VolumeBox per volume, kept in name, size or policy order and updated from volume
 * events. Double-clicks from the boxes are passed on to this panel's own listeners.
 */
public class VolumeViewPanel extends IPanel
  implements UpdateListener, ExplorerViewDoubleClickListener, EVDoubleClickListenerInterface,
             DoPopup, ICleanup {

  /**
   * Shared with the caller, who can read it through getVolumeList; update adds and removes volumes
   * here as events arrive.
   */
  ArrayList volumeList;
  private BoxRepository repository;
  private ISelection selection;
  /**
   * Only handed on to each new VolumeBox.
   */
  private boolean reflect;
  /**
   * Chooses the comparator and key in addVolume; only "SIZE" and "POLICY" are tested for, and any
   * other value sorts by MOCompare on the volume itself.
   */
  private String sortBy = "NAME";
  /**
   * Divisor given to every box, at least 1 after rescale.
   */
  private int factor = 1;
  /**
   * Listeners of this panel, filled by the add and remove methods and called by doViewDoubleClick.
   */
  private EventListenerList moListenerList = new EventListenerList();

  public VolumeViewPanel(ArrayList volumeList, BoxRepository repository, ISelection selection,
                         boolean reflect) {
    this.volumeList = volumeList;
    this.repository = repository;
    this.selection = selection;
    this.reflect = reflect;
    setBackground(UIManager.getColor("VolumeView.background"));
    setBorder(IBorderFactory.getEmptyBorder(8, 10, 8, 40));
    setLayout(new ColumnLayout(Orientation.LEFT, Orientation.TOP));
  }

  /**
   * Adds the boxes in name order and starts listening to volume events, until cleanup().
   */
  public void init() {
    addVolumes(volumeList, sortBy);
    addMouseListener(new BoxFieldSelectionWatcher(repository, selection));
    addMouseListener(new MOContextHandler());
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);
  }

  public ArrayList getVolumeList() {
    return volumeList;
  }

  /**
   * text is the sort order: "NAME", "SIZE" or "POLICY".
   */
  public void addVolumes(ArrayList volumeList, String text) {
    // The new order decides where each box goes in addVolume; only volumes without a box are
    // inserted, so boxes already shown keep their places.
    sortBy = text;
    for (int i = 0; i < volumeList.size(); i++) {
      addVolume((Volume)volumeList.get(i));
    }
    // rescale runs once after all insertions, so the factor comes from the largest volume of the
    // whole set.
    rescale();
    revalidate();
    repaint();
  }

  /**
   * Inserts the volume's box before the first box that sorts after it; a volume that already
   * has a box is skipped.
   */
  private void addVolume(Volume v) {
    if (getBox(v) != null)
      return;

    VolumeBox box = new VolumeBox(v, repository, selection, reflect);
    // The repository entry and the listener are both undone in removeVolume, which must stay in
    // step with these two lines.
    repository.put(v, box);
    box.addExplorerViewDoubleClickListener(this);

    // The new key and every compared key must be of the kind the comparator expects: the volume
    // itself for MOCompare, getSize() for SizeCompare and the localized policy text for
    // StringCompare.
    Comparator comp = new MOCompare();
    Object key = v;
    if (sortBy.equals("SIZE")) {
      comp = new SizeCompare();
      key = v.getSize();
    }
    else if (sortBy.equals("POLICY")) {
      comp = new StringCompare();
      key = v.getLocalizedPolicy();
    }
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      Volume other = (Volume)((VolumeBox)getComponent(i)).getManagedObject();
      Object otherKey = other;
      if (sortBy.equals("SIZE"))
        otherKey = other.getSize();
      else if (sortBy.equals("POLICY"))
        otherKey = other.getLocalizedPolicy();
      // Strict less-than places a new box after all boxes with an equal key, so ties keep their
      // arrival order; with sizes 10, 20, 20, 30 a new 20 goes in at index 3, before 30.
      if (comp.compare(key, otherKey) < 0) {
        add(box, i);
        return;
      }
    }
    // No box sorts after it, so it goes at the end; this also covers the empty panel.
    add(box);
  }

  /**
   * Removes and cleans up the volume's box. volumeList is left to the caller.
   */
  public void removeVolume(Volume v) {
    VolumeBox box = getBox(v);
    if (box == null)
      return;
    remove(box);
    repository.remove(v);
    box.removeExplorerViewDoubleClickListener(this);
    box.cleanup();
  }

  /**
   * Linear search that matches with equals on the managed objects; the cast assumes every child of
   * this panel is a VolumeBox.
   */
  private VolumeBox getBox(ManagedObject v) {
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      VolumeBox box = (VolumeBox)getComponent(i);
      if (v.equals(box.getManagedObject()))
        return box;
    }
    return null;
  }

  /**
   * Scales every box so that the largest volume is about graphicsDefaultPanelSize pixels wide.
   */
  private void rescale() {
    double max = 0;
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      max = Math.max(max, ((Volume)((VolumeBox)getComponent(i)).getManagedObject()).getSizeValue());
    }
    // The double quotient is truncated: a largest size of 5400 with a preference of 500 gives
    // 10.8, so the factor is 10; sizes below the preference, or an empty panel, give 0, which is
    // raised to 1.
    factor = (int)(max / ICommon.up.getIntPreference("graphicsDefaultPanelSize"));
    if (factor < 1)
      factor = 1;
    for (int i = 0; i < count; i++) {
      ((VolumeBox)getComponent(i)).setFactor(factor);
    }
    // measure again, now that all boxes are in place, so that the names line up
    for (int i = 0; i < count; i++) {
      ((VolumeBox)getComponent(i)).measure();
    }
  }

  public void doPopup(MouseEvent me) {
  }

  // ExplorerViewDoubleClickListener
  public void doViewDoubleClick(ExplorerViewDoubleClickEvent e) {
    // This panel is a listener on every box, so a box double-click arrives here and is passed on
    // unchanged to each listener of the panel.
    Object[] listeners = moListenerList.getListenerList();
    // EventListenerList stores (class, listener) pairs. Stepping back by 2 calls the last-added
    // listener first.
    for (int i = listeners.length-2; i >= 0; i -= 2) {
      if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
        ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(e);
      }
    }
  }

  public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    moListenerList.add(ExplorerViewDoubleClickListener.class, l);
  }

  public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
  }

  // UpdateListener:
  public void update(UpdateEvent e) {
    if (Bug.DEBUGUPDATE) {
      Bug.update("VolumeViewPanel(update):: " + e);
    }
    // The cast relies on the registration being for volumeEvent only.
    Volume v = (Volume)e.getUpdatedObject();
    // Every branch, unknown types included, goes on to the revalidate and repaint at the end.
    switch(e.getUpdateType()) {
    case UpdateEvent.create_t: // added
      addVolume(v);
      // addVolume skips a volume that already has a box, and this check skips one already listed,
      // so a repeated create event adds nothing twice.
      if (!volumeList.contains(v))
        volumeList.add(v);
      // A new volume may be the new largest one, so every width is recomputed.
      rescale();
      break;
    case UpdateEvent.modify_t: // changed
      // A modify keeps the box and its place in the column; the factor is not recomputed here.
      VolumeBox box = getBox(v);
      if (box != null)
        box.changeVolume(v);
      break;
    case UpdateEvent.delete_t: // removed
      // removeVolume does nothing for a volume without a box, and the later rescale lets the
      // remaining boxes widen if the largest one has gone.
      removeVolume(v);
      if (volumeList.contains(v))
        volumeList.remove(v);
      rescale();
      break;
    default:
      if (Bug.DEBUGUPDATE) {
        Bug.update("VolumeViewPanel(update):: unknown event type: " + e.getUpdateType());
      }
    }
    revalidate();
    repaint();
  }

  /**
   * Unregistering stops updates and releases this panel from the IEvent singleton. Boxes are
   * cleaned up but stay in the container.
   */
  public void cleanup() {
    if (Bug.DEBUGCLEANUP) {
      Bug.cleanup(getClass().getName());
    }
    IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      ((VolumeBox)getComponent(i)).cleanup();
    }
  }

}
