/*
 * Shows one CapacityGraphPanel per volume that has capacity data, stacked in a column and kept in
 * order by name or by size. The constructor builds the panels from the given list and then
 * subscribes to volume update events. update sends create, modify and delete events to addVolume,
 * changeVolume and removeVolume, which keep the child components, sortedList and the shared
 * volumeList in step. Double-click events received here are fired again to listeners registered on
 * this panel, and cleanup ends the event subscription and cleans up the children.
 */
package cysalio.gui.volview.graphs;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.compare.MOCompare;
import cysalio.util.compare.SizeCompare;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class VolumeCapacityGraphPanel extends IPanel
  implements ComponentListener, UpdateListener,
             ExplorerViewDoubleClickListener, EVDoubleClickListenerInterface,
             DoPopup, ICleanup {

  /**
   * The caller's list itself, not a copy: update and changeVolume add volumes to it and remove
   * them from it in place. addVolume may later point this field at sortedList once both hold the
   * same number of entries.
   */
  ArrayList volumeList;
  /**
   * Managed objects of the child panels in display order, rebuilt by every successful addVolume
   * call. addVolume also uses it to skip a volume that is already listed, and addVolumes empties
   * it when a batch is done.
   */
  private ArrayList sortedList = new ArrayList();
  /**
   * Last sort key passed to addVolume, either "NAME" or "SIZE"; volumes added later through update
   * or changeVolume are placed with it.
   */
  private String sortBy = "NAME";
  private EventListenerList moListenerList;
  /**
   * Reused buffer for the debug warning in changeVolume, cleared before each use.
   */
  private StringBuffer sb = new StringBuffer();
  Color background;

  public VolumeCapacityGraphPanel(ArrayList volumeList) {

    this.volumeList = volumeList;
    background = UIManager.getColor("VolumeView.background");
    setBackground(background);
    setBorder(IBorderFactory.getEmptyBorder(8, 10, 8, 40));
    setLayout(new ColumnLayout(Orientation.LEFT, Orientation.TOP));
    // The child panels are built before the subscription to volume events at the end of the
    // constructor, so update cannot be called on an empty column from that subscription.
    addVolumes(volumeList, sortBy);
    moListenerList = new EventListenerList();
    addComponentListener(this);
    addMouseListener(new MOContextHandler());
    // Subscribes to volume events only; cleanup removes this same registration.
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);
  }

  /**
   * Places each volume with addVolume, which inserts it by key, so the order of the input list
   * does not decide the column order. Layout and repaint then run once for the whole batch.
   */
  public void addVolumes(ArrayList volumeList, String text) {

    for (int i = 0; i < volumeList.size(); i++) {
      addVolume((Volume)volumeList.get(i), text);
    }
    sortedList = new ArrayList();
    invalidate();
    doLayout();
    repaint();
  }

  /**
   * Inserts a panel for v at its sorted position. Nothing happens when v is already in sortedList
   * or has no capacity data.
   */
  public synchronized void addVolume(Volume v, String text) {

    if (!sortedList.contains(v) && v.getCapacityDataList() != null) {
      CapacityGraphPanel cgp = new CapacityGraphPanel(v);

      int count = getComponentCount();
      // Insertion by name: the panel goes before the first existing panel whose volume MOCompare
      // ranks after v, otherwise at the end. Example: the column holds A and C and v is B;
      // compare(B, A) is not negative but compare(B, C) is, so the panel lands at index 1, giving
      // A, B, C.
      if (text.equals("NAME")) {

        sortBy = text;
        boolean added = false;
        MOCompare comp = new MOCompare();
        for (int i = 0; i < count; i++) {
          if (comp.compare(v, ((CapacityGraphPanel)getComponent(i)).getManagedObject()) < 0) {
            addImpl(cgp, null, i);
            added = true;
            break;
          }
        }
        if (!added) {
          add(cgp);
        }
      }
      else if (text.equals("SIZE")) {
        sortBy = text;
        boolean added = false;
        MOCompare comp = new MOCompare();
        for (int i = 0; i < count; i++) {
          CapacityGraphPanel capp = ((CapacityGraphPanel)getComponent(i));
          SizeCompare sc = new SizeCompare();
          if (sc.compare(v.getSize(), ((Volume)capp.getManagedObject()).getSize()) < 0) {
            addImpl(cgp, null, i);
            added = true;
            break;
          }
        }
        if (!added)
          add(cgp);
      }
      // The column now holds count + 1 panels, so the bound includes count to reach the new one.
      // Each managed object is removed and appended again, which leaves sortedList in the same
      // order as the components.
      for (int i = 0 ; i <= count; i++) {
        if (sortedList.contains(((CapacityGraphPanel)getComponent(i)).getManagedObject())) {
          sortedList.remove(((CapacityGraphPanel)getComponent(i)).getManagedObject());
        }
        sortedList.add(((CapacityGraphPanel)getComponent(i)).getManagedObject());
      }
      // Once every volume in volumeList has a panel, the field is pointed at the ordered list.
      if (sortedList.size() == volumeList.size())
        volumeList = sortedList;

      cgp.updateUI();
    }
  }

  /**
   * Finds the first panel whose volume equals v, then takes it out of the column and takes v out
   * of sortedList before cleaning the panel up. volumeList is left for the caller to update.
   */
  public void removeVolume(Volume v) {
    CapacityGraphPanel toRemove = null;
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      CapacityGraphPanel cgp = (CapacityGraphPanel)getComponent(i);
      if (v.equals(cgp.volume)) {
        toRemove = cgp;
        break;
      }
    }
    if (toRemove != null)
      remove(toRemove);
    if (sortedList.contains(v))
      sortedList.remove(v);
    // instanceof is false for null, so cleanup is skipped when no panel matched.
    if (toRemove instanceof ICleanup) {
      ((ICleanup)toRemove).cleanup();
    }
  }

  /**
   * Brings the column in line with v's current capacity data. A shown volume that has lost its
   * data is removed from the column and from volumeList; a volume without a panel that has data is
   * added using the current sortBy.
   */
  public void changeVolume(Volume v) {

    CapacityGraphPanel toChange = null;
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      CapacityGraphPanel cgp = (CapacityGraphPanel)getComponent(i);
      if (v.equals(cgp.volume)) {
        toChange = cgp;
        if (v.getCapacityDataList() == null) {
          removeVolume(v);
          if (volumeList.contains(v))
            volumeList.remove(v);
        }
        break;
      }
    }

    // No panel matched: v is added if it has data, and a debug warning is logged either way. This
    // path returns without invalidating; update lays the panel out after calling here.
    if (toChange == null) {
      if (v != null && v.getCapacityDataList() != null) {
        addVolume(v, sortBy);
        if (!volumeList.contains(v)) {
          volumeList.add(v);
        }
      }
      if(Bug.DEBUGWARN) {
        sb.setLength(0);
        sb.append("(change) graphPanel ").append(v.getName());
        sb.append(" was expected, but wasn't in container");
        Bug.warn(sb.toString());
      }
      return;
    }
    invalidate();
    repaint();
  }

  /**
   * Calls refreshGraph on every child, so every child must be a CapacityGraphPanel or the cast
   * throws.
   */
  public void refreshGraphs() {
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      ((CapacityGraphPanel)getComponent(i)).refreshGraph();
    }
  }

  public void doPopup(MouseEvent me) {
  }

  /**
   * Repaints on every resize; the other component callbacks do nothing.
   */
  public void componentResized(ComponentEvent ce) {
    repaint();
  }

  public void componentHidden(ComponentEvent ce) {}

  public void componentMoved(ComponentEvent ce) {}

  public void componentShown(ComponentEvent ce) {}

  // ExplorerViewDoubleClickListener
  public void doViewDoubleClick(ExplorerViewDoubleClickEvent e) {
    // Passes the received event on, unchanged, to the listeners registered on this panel.
    fireExplorerViewDoubleClickEvent(e);
  }

  public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    moListenerList.add(ExplorerViewDoubleClickListener.class, l);
  }

  public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
  }

  public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent event) {
    // EventListenerList returns alternating class and listener entries. Stepping back by two from
    // the end visits each listener, the last one registered first.
    Object[] listeners = moListenerList.getListenerList();
    for (int i = listeners.length-2; i >= 0; i -= 2) {
      if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
        ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
      }
    }
  }

  public void fireExplorerViewDoubleClickEvent(ManagedObject mo) {
    Object[] listeners = moListenerList.getListenerList();
    // One event with this panel as its source is built and shared by all listeners.
    ExplorerViewDoubleClickEvent event = new ExplorerViewDoubleClickEvent(this, mo);
    for (int i = listeners.length-2; i >= 0; i -= 2) {
      if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
        ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
      }
    }
  }

  public void fireExplorerViewDoubleClickEvent(ManagedObject mo,  ManagedPath mp) {
    Object[] listeners = moListenerList.getListenerList();
    ExplorerViewDoubleClickEvent event = new ExplorerViewDoubleClickEvent(this, mo, mp);
    for (int i = listeners.length-2; i >= 0; i -= 2) {
      if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
        ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
      }
    }
  }

  // UpdateListener:
  public void update(UpdateEvent e) {

    if (Bug.DEBUGUPDATE) {
      Bug.update("VolumeViewPanel(update):: " + e);
    }
    // Only volume events are subscribed to, so the updated object is cast to Volume.
    Volume v = (Volume)e.getUpdatedObject();
    switch(e.getUpdateType()) {
    case UpdateEvent.create_t: // added
      if (Bug.DEBUGUPDATE) {
        Bug.update("VolumeViewPanel: v: " + v);
      }
      addVolume(v, sortBy);
      // addVolume does not touch volumeList, so the new volume is appended here unless it is
      // already present.
      if (!volumeList.contains(v))
        volumeList.add(v);

      break;
    case UpdateEvent.modify_t: // changed
      changeVolume(v);
      break;
    case UpdateEvent.delete_t: // removed
      // removeVolume also leaves volumeList alone, so the volume is dropped from it here.
      removeVolume(v);
      if (volumeList.contains(v)) {
        volumeList.remove(v);
      }
      break;
    default:
      if (Bug.DEBUGUPDATE) {
        Bug.update("VolumeViewPanel(update):: unknown event type: " + e.getUpdateType());
      }
    }
    // Runs after every event type, unknown ones included, so the column is always laid out again
    // and repainted.
    invalidate();
    validate();
    doLayout();
    repaint();
  }

  /**
   * After the look and feel is reset on this panel, each child is repainted as well.
   */
  public void updateUI() {
    super.updateUI();
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      getComponent(i).repaint();
    }
  }

  /**
   * Removes the update subscription made in the constructor and cleans up each child that
   * implements ICleanup; the children stay in the container.
   */
  public void cleanup() {
    if (Bug.DEBUGCLEANUP) {
      Bug.cleanup(getClass().getName());
    }
    IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      Component c = getComponent(i);
      if (c instanceof ICleanup) {
        ((ICleanup)c).cleanup();
      }
    }
  }

}
