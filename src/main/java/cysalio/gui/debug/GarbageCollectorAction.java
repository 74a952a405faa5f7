/*
 * Debug-menu action that requests a garbage collection through System.gc. It is built without a
 * selection and keeps no state.
 */
package cysalio.gui.debug;

import cysalio.gui.widgets.actions.BaseAction;

import java.awt.event.ActionEvent;

/** An action that garbage collects.
 *  (<code>java.lang.System.gc()</code> method)
 */

public class GarbageCollectorAction extends BaseAction {

    public GarbageCollectorAction() {
        super("garbageCollectorAction_NAME");
        this.putValue(SHORT_DESCRIPTION, task_resource.getText("garbageCollectorAction_TOOLTIP"));
        this.putValue(LONG_DESCRIPTION, task_resource.getText("garbageCollectorAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent ev) {
        // The JVM treats this only as a request, so memory is not sure to be reclaimed when the
        // call returns.
        System.gc();
    }
}
