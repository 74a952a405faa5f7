/*
 * Drop-target listener that lets a DndComponent receive managed objects by drag and drop. Drops
 * offering the managed-object flavor are accepted as moves and passed to the component's
 * addElement. Other flavors, and objects that a DndManagedObjectTable already contains, are
 * rejected. Transfer failures are logged and the drop is rejected.
 */
package cysalio.gui.widgets.event;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.DndComponent;
import cysalio.gui.widgets.table.DndManagedObjectTable;
import cysalio.util.Bug;
import cysalio.util.IDataFlavor;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

public class MODropTargetWatcher implements DropTargetListener {

    protected DndComponent comp;

    /**
     * Move is the one action accepted; the same mask is passed to both acceptDrag and acceptDrop.
     */
    protected int acceptableActions = DnDConstants.ACTION_MOVE;

    public MODropTargetWatcher(DndComponent comp) {
        this.comp = comp;
    }

    public void dragEnter(DropTargetDragEvent event) {
        // every drag is accepted
        event.acceptDrag(acceptableActions);
    }

    public void dragExit(DropTargetEvent event) {
    }

    public void dragOver(DropTargetDragEvent event) {
    }

    public void drop(DropTargetDropEvent event) {
        try {
            // Test for drop flavor.
            // get transferable from event

            Transferable tr = event.getTransferable();

            // accept ManagedObject drops not already in the table

            if (tr.isDataFlavorSupported(IDataFlavor.ManagedObjectFlavor)) {
                ManagedObject mo = (ManagedObject) tr.getTransferData(IDataFlavor.ManagedObjectFlavor);
                // The duplicate check applies to tables alone; any other DndComponent accepts the
                // same object again.
                if (comp instanceof DndManagedObjectTable) {
                    if (((DndManagedObjectTable) comp).contains(mo)) {
                        event.rejectDrop();
                        return;
                    }
                }
                // Accept first, then add, then report completion, so the source's dragDropEnd sees
                // success and removes its own copy.
                event.acceptDrop(acceptableActions);
                comp.addElement(mo);
                event.getDropTargetContext().dropComplete(true);

            } else {
                // for now, reject the drop
                event.rejectDrop();
                return;
            }
        } catch (IOException ioe) {
            // Both failures arise before addElement is reached, so the target component is left
            // unchanged.
            Bug.stackTrace(ioe);
            // reject the drop.
            event.rejectDrop();
        } catch (UnsupportedFlavorException ufe) {
            Bug.stackTrace(ufe);
            event.rejectDrop();
        }
    }

    public void dropActionChanged(DropTargetDragEvent event) {
    }

    private boolean isDragOk(DropTargetDragEvent event) {
        boolean ok = false;

        // check flavor
        if (isDragFlavorSupported(event))
            ok = true;
        else
            ok = false;

        // check source actions
        if ((event.getSourceActions() & acceptableActions) == 0)
            ok = false;
        else
            ok = true;
        return ok;
    }

    /**
     * Applies the same managed-object flavor test to a drag in progress that drop applies to the
     * final transfer.
     */
    public boolean isDragFlavorSupported(DropTargetDragEvent event) {
        if (event.isDataFlavorSupported(IDataFlavor.ManagedObjectFlavor))
            return true;
        else
            return false;
    }
}
