/*
 * Callback interface through which listeners receive a DoubleClickEvent.
 */
package cysalio.gui.widgets.event;

import java.util.EventListener;

public interface DoubleClickListener extends EventListener {
    void doDoubleClick(DoubleClickEvent event);
}
