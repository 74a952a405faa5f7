/*
 * Action that opens the snapshot-assignment configuration dialog for the current selection. The
 * constructor sets its name, tooltip and context-help text from task resources, and each
 * invocation builds and shows a new dialog.
 */
package cysalio.gui.initiatortasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ConfigureAssignSnapshotAction extends BaseAction
{

    IFrame parent = null;

    public ConfigureAssignSnapshotAction(Component component, ISelection selection)
    {
        super(component, "configureSnapshotAssignAction_NAME", selection);

        // The component must be an IFrame, because it becomes the dialog's parent.
        parent = (IFrame) component;
        this.selection = selection;
        putValue(SHORT_DESCRIPTION, task_resource.getText("configureSnapshotAssignAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("configureSnapshotAssignAction_CONTEXT_HELP"));

    }

    public void actionPerformed(ActionEvent ae)
    {

        String title = ICommon.task_resource.getText("configureSnapshotAssignDialog_TITLE");

        // A new dialog is created on every invocation, with no reuse between calls.
        ConfigureAssignSnapshotDialog d = new ConfigureAssignSnapshotDialog(parent, title, selection);
        d.setVisible(true);
    }

    public void cleanup()
    {
    }
}
