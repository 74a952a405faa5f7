/*
 * Callback through which listeners react to a Box's selection change.
 */
package cysalio.gui.widgets.event;

import java.util.EventListener;

public interface ExplorerCoordinationListener extends EventListener {
    public void coordinate(ExplorerCoordinationEvent event);
}
