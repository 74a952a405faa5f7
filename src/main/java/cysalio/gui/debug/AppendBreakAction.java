package cysalio.gui.debug;

import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

/**
 * Appends a breaking line to the debug output console
 */
public class AppendBreakAction extends BaseAction {
    /**
     * Append a breaking line to the debug output console
     *
     * @param sel the current selection
     */
    public AppendBreakAction(ISelection sel) {
        super("appendBreakAction_NAME", sel);
        this.selection = sel;
        // The tooltip and context help are looked up by resource key when the action is built, so
        // changing the text means changing the resource entries.
        putValue("SHORT_DESCRIPTION", task_resource.getText("appendBreakAction_TOOLTIP"));
        String str = task_resource.getText("appendBreakAction_CONTEXT_HELP");
        putValue("LONG_DESCRIPTION", str);
    }

    /**
     * Called when the user clicks on the action component to append a line
     * BREAK to the debug console window
     *
     * @param ev unused
     */
    public void actionPerformed(ActionEvent ev) {
        // The event is ignored. The break line is written only through Bug.
        Bug.appendOutputBreak();
    }

    /**
     * Currently does nothing.
     */
    public void cleanup() {
    }
}
