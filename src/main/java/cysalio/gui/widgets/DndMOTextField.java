package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.event.MODragGestureWatcher;
import cysalio.gui.widgets.event.MODragSourceWatcher;
import cysalio.gui.widgets.event.MODropTargetWatcher;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;

/**
 * The DndMOTextField extends the MOTextField class and implements the
 * DndComponent . Using the Drag and Drop package the dradable element this component
 * supports is ManagedObject .
 * The element in this field can be dragged and dropped into the same component
 * or/and into another DndComponent
 *
 */

public class DndMOTextField extends MOTextField implements DndComponent
{
  DropTarget dropTarget = null;
  DragSource dragSource = null;

  private MODropTargetWatcher dtWatcher;                            //Target Watcher

  private MODragGestureWatcher dgWatcher;                            //Gesture Watcher

  private MODragSourceWatcher dsWatcher;                             //Source Watcher

  public DndMOTextField()
  {
    super();
    build();
  }

  public DndMOTextField(int columns )
  { super(columns);
    build();
  }

  public DndMOTextField(ManagedObject obj)
  { super(obj);
    build();
  }

  public DndMOTextField(ManagedObject obj, int columns )
  {  super(obj);
    build();
  }

  /**
   * Intalize the Gesture and Target Watchers
   */
  private void build()
  {
    dtWatcher = new MODropTargetWatcher(this);
    dsWatcher = new MODragSourceWatcher(this);
    dgWatcher = new MODragGestureWatcher(this,dsWatcher,this);

    dropTarget = new DropTarget(this,dtWatcher);
    dragSource = new DragSource();
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, dgWatcher);
    // The value changes only through drag and drop, so paste, cut and clear are turned off.
    enablePaste(false);
    enableCut(false);
    enableClear(false);

  }

  /**
   * Return the dragged object as Tranferable
   */
  public Transferable getTransferable()
  {
    // Null after removeElement, or if no object was ever set.
    return mo;
  }

  public void addElement(Object newObj)
  {
    // The dropped object must be a ManagedObject, or the cast fails.
    setText((ManagedObject)(newObj));
  }

  public void removeElement()
  {
    // Clears both the shown text and the object, so a moved value leaves nothing behind in the
    // source field.
    setText("");
    mo=null;
  }
}
