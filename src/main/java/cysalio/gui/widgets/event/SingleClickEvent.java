/*
 * Event for a single click that carries only its source object.
 */
package cysalio.gui.widgets.event;

import java.util.EventObject;

public class SingleClickEvent extends EventObject {

    public SingleClickEvent(Object source) {
        super(source);
    }
}
