package cysalio.gui.widgets;

import cysalio.gui.widgets.event.MODragGestureWatcher;
import cysalio.gui.widgets.event.MODragSourceWatcher;
import cysalio.gui.widgets.event.MODropTargetWatcher;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * The DndMOList extends the MOList class and implements the
 * DndComponent .
 * Elements in this List can be dragged and dropped into the same component
 * or/and into another DndComponent
 *
 */
public class DndMOList extends MOList implements DndComponent
{
  DropTarget dropTarget = null;
  DragSource dragSource = null;

  /**
   * The source watcher is created before the constructor body, so the gesture watcher below can
   * take it.
   */
  private MODropTargetWatcher dtWatcher = new MODropTargetWatcher(this);  // Target Watcher

  private MODragGestureWatcher dgWatcher;                                // Gesture Watcher

  private MODragSourceWatcher dsWatcher = new MODragSourceWatcher(this);  // Source Watcher

  public DndMOList(Vector vector)
  {
    super( vector );
    dgWatcher = new MODragGestureWatcher(this,dsWatcher,this);

    dropTarget = new DropTarget(this, dtWatcher);
    dragSource = new DragSource();
    // Only move gestures start a drag, never copy or link.
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, dgWatcher);
  }

  /**
   * Assumes the list model is a DefaultListModel; any other model fails the cast.
   */
  public void addElement(Object newObj)
  {
    ((DefaultListModel)this.getModel()).addElement(newObj);
  }

  public void removeElement()
  {
    ((DefaultListModel)this.getModel()).removeElement(getSelectedValue());
  }

  /**
   * Return the dragged object as Tranferable
   */
  public Transferable getTransferable()
  {
    // The selected value must implement Transferable; with no selection this returns null.
    return (Transferable)getSelectedValue();
  }
}
