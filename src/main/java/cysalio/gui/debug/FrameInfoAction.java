/*
 * Debug action that writes the main window's size, extended state and maximized bounds to the
 * debug log through Bug.info, as one entry with tab-indented lines.
 */
package cysalio.gui.debug;

import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

public class FrameInfoAction extends BaseAction {

    public FrameInfoAction(ISelection selection) {
        super("frameInfoAction_NAME", selection);
        this.selection = selection;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("frameInfoAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("frameInfoAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent ev) {
        StringBuffer sb = new StringBuffer();

        // get MainFrame's size.
        MainFrame mframe = MainFrame.getInstance();
        sb.append("\tDimensions: ").append(mframe.getSize());
        sb.append("\n\t");
        // The extended state is appended as its raw int value.
        sb.append("State: ").append(mframe.getExtendedState());
        sb.append("\n\t");
        // StringBuffer.append(Object) writes "null" when no maximized bounds are set.
        sb.append("Maximize bounds: ").append(mframe.getMaximizedBounds());

        // print that puppy out.
        Bug.info(sb.toString());
    }
}
