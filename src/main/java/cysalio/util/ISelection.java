package cysalio.util;

import cysalio.be.objects.ManagedObject;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 * Maintains a collection of objects currently selected in the UI.
 */

public class ISelection implements Transferable {
  private SelectionArrayList selectionList;
  private EventListenerList listenerList;
  private boolean notification_on = true;


  /**
   * Empty constructor
   */
  public ISelection() {
    // No listeners are registered yet, so every event fired before the first
    // addSelectionChangedListener call goes unheard.
    listenerList = new EventListenerList();
    selectionList = new SelectionArrayList();
  }

  /**
   * Add the ManagedObject to the selection list
   * and fire a selection changed event.
   *
   * @param mo - the managed object selected.
   */
  public synchronized void addSelection(ManagedObject mo) {
    if (mo == null)
      return;

    selectionList.add(mo);
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(add) mo=: " + mo.toString());

    // event type 1: add
    selectionChanged(SelectionEvent.ADDED);
  }

  /**
   * Add list to the selection list and fire a selection changed event.
   *
   * @param list - the List of ManagedObjects to add to the selection.
   */
  public synchronized void addSelection(ArrayList list) {
    // A null or empty list is ignored. Nothing is added and no event fires.
    if (list == null || list.size() <= 0)
      return;

    selectionList.addAll(list);
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(add) list=: " + list);

    // event type 1: add
    selectionChanged(SelectionEvent.ADDED);
  }

  /**
   * Set the ManagedObject as current selection
   * and fire a selection changed event.
   *
   * @param mo - the managed object selected.
   */
  public synchronized void setSelection(ManagedObject mo) {
    if (mo == null)
      return;

    selectionList.set(mo);
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(setSelection) mo=: " + mo);
    // event type 3: set
    this.selectionChanged(SelectionEvent.SET);
  }


  /**
   * Set the list as current selection.
   * Perform a removeAll() to clear the list, and
   * then add the new list to the selection.
   *
   * @param list - the List of ManagedObjects to add to the selection.
   */
  public synchronized void setSelection(ArrayList list) {
    // A null or empty list leaves the current selection untouched and fires no event. Use
    // clearSelection() to empty it.
    if (list == null || list.size() <= 0)
      return;

    // Clearing first makes the list replace the selection rather than extend it. Both steps run
    // under this lock, so no other synchronized caller sees the empty state in between.
    selectionList.removeAll();
    selectionList.addAll(list);
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(set) list=: " + list);
    // event type 3: set
    selectionChanged(SelectionEvent.SET);
  }

  /**
   * Remove the managed object at index.
   *
   * @param index
   */
  public synchronized void removeSelection(int index) {
    int c = selectionList.size();
    // An out-of-range index is ignored and fires no event.
    if (index >= 0 && index < c) {
      if (Bug.DEBUGSELECTION)
        Bug.selection("ISelection(remove) =i: " + index + "=" + selectionList.get(index));
      selectionList.remove(index);
      // event type 2: remove
      selectionChanged(SelectionEvent.REMOVED);
    }
  }

  /**
   * Remove a selected managed object.
   *
   * @param mo
   */
  public synchronized void removeSelection(ManagedObject mo) {
    if (mo == null)
      return;

    int c = selectionList.size();
    // Only the first element equal to mo is removed, so a duplicate entry stays selected.
    for (int i = 0; i < c; i++) {
      if (mo.equals(selectionList.get(i))) {
        selectionList.remove(i);
        break;
      }
    }

    // The remove event fires even when mo was not in the selection.
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(remove) mo=: " + mo);
    // event type 2: remove
    selectionChanged(SelectionEvent.REMOVED);
  }

  /**
   * Clear the selection list, notify any tools we are done.
   */
  public synchronized void clearSelection() {
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(clear) list=: " + selectionList);
    // The clear event fires even when the selection was already empty.
    selectionList.removeAll();
    // event type 0: clear
    selectionChanged(SelectionEvent.CLEARED);
  }

  public synchronized int size() {
    return selectionList.size();
  }

  public synchronized boolean isEmpty() {
    return selectionList.isEmpty();
  }

  /**
   * An out-of-range index returns null instead of throwing. get(int) behaves the same way.
   */
  public synchronized ManagedObject elementAt(int i) {
    if (i >= 0 && i <= selectionList.size() - 1)
      return (ManagedObject)selectionList.get(i);
    return null;
  }

  public synchronized ManagedObject get(int i) {
    if (i >= 0 && i <= selectionList.size() - 1)
      return (ManagedObject)selectionList.get(i);
    return null;
  }

  public synchronized boolean contains(ManagedObject obj) {
    return selectionList.contains(obj);
  }

  public synchronized ArrayList getSelection() {
    return (ArrayList)selectionList.clone();
  }

  public synchronized Object[] getSelectionArray() {
    return selectionList.toArray();
  }

  /**
   * Fire selection changed event.
   */
  public void selectionChanged(int type) {
    // While notification is off, changes still apply but no events fire. Turning it back on does
    // not replay the events that were missed.
    if (!notification_on)
      return;

    SelectionEvent ev = new SelectionEvent(this, this, type);
    if (Bug.DEBUGSELECTION)
      Bug.selection("ISelection(fire): " + ev.typeToString() + " " + this);
    // fireSelectionChangedEvent is synchronized on this object, so listeners run while the lock is
    // held. A listener may call back in on the same thread, but other threads block until every
    // listener returns.
    fireSelectionChangedEvent(ev);
  }

  public void enableNotification(boolean set) {
    notification_on = set;
  }

  /**
   * Add selection changed listener to notification list.
   *
   * @param selectionChangedListener
   */
  public synchronized void addSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
    listenerList.add(SelectionChangedListener.class, selectionChangedListener);
  }

  /**
   * Remove selection changed listener from notification list.
   *
   * @param selectionChangedListener
   */
  public synchronized void removeSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
    listenerList.remove(SelectionChangedListener.class, selectionChangedListener);
  }

  /**
   * Fire selection changed, locate all listeners and notify.
   *
   * @param ev
   */
  public synchronized void fireSelectionChangedEvent(SelectionEvent ev) {
    if (ev == null)
      return;

    // getListenerList() holds class/listener pairs. The instanceof test skips the class entries,
    // and the forward walk notifies listeners in the order they were added.
    Object[] listeners = listenerList.getListenerList();
    for (int i=0;i < listeners.length;i++) {
      if (listeners[i] instanceof SelectionChangedListener) {
        ((SelectionChangedListener)listeners[i]).selectionChanged(ev);
      }
    }
  }

  public Object getTransferData(DataFlavor f) {
    // Flavors are compared by identity, so only the IDataFlavor.ISelectionFlavor instance itself
    // matches. An equal but separate DataFlavor gets null.
    if (f == IDataFlavor.ISelectionFlavor) {
      // The receiver gets this selection object itself, so later changes to it are visible through
      // the transfer.
      return this;
    }
    return null;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {
      IDataFlavor.ISelectionFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor f) {
    if (f == IDataFlavor.ISelectionFlavor) {
      return true;
    }
    return false;
  }

  /**
   * Override toString() method to get selection info.
   *
   * @return
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    int count = 0;
    // toString is not synchronized, and size and each element are read under separate locks. A
    // concurrent removal can therefore make elementAt return null, which is printed as "null".
    int size = size();
    buf.append("[");
    buf.append(this.getClass().getName());
    buf.append(":");
    for (int idx = 0; idx < size; idx++) {
      ManagedObject mo = elementAt(idx);
      String val = null;
      if (mo == null)
        val = "null";
      else
        val = mo.getName();


      buf.append(idx);
      buf.append("=");
      buf.append(val);
      // Entries are grouped five per line: a comma after each of the first four, a newline after
      // the fifth. Seven entries give "[cysalio.util.ISelection:0=a,1=b,2=c,3=d,4=e\n5=f,6=g,]".
      if (count < 4) {
        buf.append(",");
        count++;
      } else {
        buf.append("\n");
        count = 0;
      }

    }
    buf.append("]");
    return buf.toString();
  }

}
