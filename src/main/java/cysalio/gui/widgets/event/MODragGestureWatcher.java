package cysalio.gui.widgets.event;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.DndComponent;
import cysalio.gui.widgets.PresenterMap;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class MODragGestureWatcher implements DragGestureListener {

    Component component;

    DndComponent comp;

    DragSourceListener dsl;

    public MODragGestureWatcher(DndComponent comp, DragSourceListener dsl, Component component) {
        this.component = component;
        this.comp = comp;
        this.dsl = dsl;
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        // A null transferable means nothing is draggable, so no drag starts.
        Transferable tf = comp.getTransferable();
        if (tf != null) {

            Component theComponent = dge.getComponent();
            if (theComponent instanceof JTable) {
                JTable table = (JTable) dge.getComponent();
                // Both are -1 when no cell is being edited.
                int row = table.getEditingRow();
                int col = table.getEditingColumn();
                // dragging out of an in-progress edit might cause problems
                if (row > -1 && col > -1) {
                    // The cast assumes the table uses DefaultCellEditor. Dragging out of a text or
                    // combo box edit is refused so the edit keeps the mouse.
                    DefaultCellEditor editor = (DefaultCellEditor) table.getCellEditor(row, col);
                    // abort dragging out of the middle of a combobox or text cell edit
                    if (editor.getComponent() instanceof JComboBox
                            || editor.getComponent() instanceof JTextField) {
                        return;
                    }
                }
            } else if (theComponent instanceof JTextField) {
            }

            // ManagedObject entities are dragged with a cursor showing their icon.
            if (tf instanceof ManagedObject) {
                AbstractPresenter presenter = PresenterMap.getInstance().get((ManagedObject) tf);
                // The cursor is built from the small icon with its hotspot at (4, 8) inside the
                // image.
                Cursor MOCursor = component.getToolkit().createCustomCursor(
                        presenter.getSmallIcon((ManagedObject) tf, component).getImage(), new Point(4, 8), "MO");
                // Start the drag with a custom cursor.
                dge.getDragSource().startDrag(dge, MOCursor, tf, dsl);
            } else
            // otherwise, treat it in the traditional manner..
            {
                // Start the drag with a material that will cause you to
                // "delete" the object being dragged ( MOVE )
                dge.getDragSource().startDrag(dge, DragSource.DefaultMoveDrop, tf, dsl);
            }
        }
    }
}
