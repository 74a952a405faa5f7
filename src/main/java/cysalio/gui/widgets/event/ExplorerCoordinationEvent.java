/*
 * Event carrying an array of selected objects; StorageBox fills it with its whole current
 * selection after each selection change.
 */
package cysalio.gui.widgets.event;

import java.util.EventObject;

public class ExplorerCoordinationEvent extends EventObject {

    private Object[] change;

    public ExplorerCoordinationEvent(Object source, Object[] selection_change) {
        super(source);
        change = selection_change;
    }

    public Object[] getSelectionChange() {
        return change;
    }
}
