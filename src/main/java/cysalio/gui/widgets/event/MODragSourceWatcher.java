/*
 * Drag-source listener that finishes a drag started from a DndComponent. When the drop ends, a
 * successful drop removes the dragged element from the source. The cursor is then reset on the
 * nearest enclosing dialog, else the frame, else the component itself. The other drag callbacks do
 * nothing.
 */
package cysalio.gui.widgets.event;

import cysalio.gui.widgets.AbstractDialog;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.DndComponent;
import cysalio.gui.widgets.util.ComponentUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class MODragSourceWatcher implements DragSourceListener {
    DndComponent comp;

    public MODragSourceWatcher(DndComponent comp) {
        this.comp = comp;
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        // Removal depends on the target reporting success, so a rejected or cancelled drop leaves
        // the source intact; paired with MODropTargetWatcher adding the element, the drag acts as
        // a move.
        if (dsde.getDropSuccess()) {
            comp.removeElement();
        }
        // The cursor reset runs whether or not the drop succeeded; a source that is not a
        // Component skips it.
        if (comp instanceof Component) {
            // Restore the default cursor, preferring the dialog parent,
            // then the frame parent, then the component itself.
            AbstractDialog dialogChild = ComponentUtil.getAbstractDialogParent((Component) comp);
            if (dialogChild != null) {
                dialogChild.setDefaultCursor();
            } else {
                AbstractFrame frameChild = ComponentUtil.getAbstractFrameParent((Component) comp);
                if (frameChild != null) {
                    frameChild.setDefaultCursor();
                } else {
                    ((Component) comp).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

            }
        }
    }

    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dsde) {
    }

}
