/*
 * Callback receiving the double-click events that StorageBox sends to its registered listeners.
 */
package cysalio.gui.widgets.event;

import java.util.EventListener;

public interface ExplorerViewDoubleClickListener extends EventListener {
    public void doViewDoubleClick(ExplorerViewDoubleClickEvent explorerviewdoubleclickevent);
}
