package cysalio.gui.widgets;

import java.awt.datatransfer.Transferable;

/**
 * the DndComponent interface must be implemented by all
 * components the need to support DragAnd Drop operation
 * the methods suggested :
 * 1. addElement = should be called by the DropTarget Watcher  in order to add the dragable object onto the target
 * 2. removeElement =should be called by the DragSource Watcher in order to removed the dragable object onto the target
 * 3. getTransferable =return the dragable object (make this component the source of the Drag operation
 */

public interface DndComponent
{
   /**
    * Called on the drop target with the dropped object.
    */
   public abstract void addElement(Object sd);
   /**
    * Called on the drag source to take away the element that was moved.
    */
   public abstract void removeElement();
   public abstract Transferable getTransferable();
}
