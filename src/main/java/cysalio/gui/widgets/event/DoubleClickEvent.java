/*
 * Event for a double click that carries only its source object.
 */
package cysalio.gui.widgets.event;

import java.util.EventObject;

public class DoubleClickEvent extends EventObject {

    public DoubleClickEvent(Object source) {
        super(source);
    }
}
