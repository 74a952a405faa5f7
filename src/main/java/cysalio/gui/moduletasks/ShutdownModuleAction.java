/*
 * Opens a ShutdownModuleDialog for the stored selection each time the action fires. The
 * constructor takes the name, tooltip and context help from resource keys, and casts the parent
 * component to IFrame.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *  Shutdown Module
 *  Opens the dialog used to shut down the selected module.
 *
 */
public class ShutdownModuleAction extends BaseAction {

    IFrame parent = null;

    public ShutdownModuleAction(Component parent, ISelection sel) {
        super(parent, "shutdownModuleAction_NAME", sel);
        // The cast throws ClassCastException if the parent component is not an IFrame.
        this.parent = (IFrame) parent;
        selection = sel;

        this.putValue(Action.SHORT_DESCRIPTION, task_resource.getText(
        "shutdownModuleAction_TOOLTIP"));
        this.putValue(Action.LONG_DESCRIPTION, task_resource.getText(
        "shutdownModuleAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e) {
	String title = task_resource.getText("shutdownModuleDialog_TITLE");
	// A fresh dialog is built on every trigger from the stored selection.
	ShutdownModuleDialog dialog = new ShutdownModuleDialog(parent, title, selection);
	dialog.setVisible(true);
    }

    public void cleanup() {
    }

}
