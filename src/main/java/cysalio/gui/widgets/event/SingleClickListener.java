/*
 * Callback interface through which listeners receive a SingleClickEvent.
 */
package cysalio.gui.widgets.event;

import java.util.EventListener;

public interface SingleClickListener extends EventListener {
    void doSingleClick(SingleClickEvent event);
}
