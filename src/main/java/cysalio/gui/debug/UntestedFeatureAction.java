/*
 * Builds and shows a new UntestedFeatureDialog owned by the given frame, titled from the task
 * resources, each time the action fires; the selection is stored by the action but not passed to
 * the dialog.
 */
package cysalio.gui.debug;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class UntestedFeatureAction extends BaseAction {
    IFrame frame;

    public UntestedFeatureAction(IFrame frame, ISelection selection) {
	super("untestedFeatureAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        putValue("SHORT_DESCRIPTION", task_resource.getText("untestedFeatureAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("untestedFeatureAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent event) {
	UntestedFeatureDialog ufd = 
	    new UntestedFeatureDialog(frame, task_resource.getText("untestedFeatureDialog_TITLE"));
	ufd.setVisible(true);
    }
}
