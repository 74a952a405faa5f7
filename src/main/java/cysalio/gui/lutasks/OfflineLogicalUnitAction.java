package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Provides an Offline Logical Unit Action.
 * @see OfflineLogicalUnitDialog
 * @see cysalio.gui.widgets.actions.BaseAction
 * 
 */
public class OfflineLogicalUnitAction extends BaseAction {
    IFrame parent = null;

    /**
    * Constructs an OfflineLogicalUnitAction with the specified properties.
    * @param comp is the Component that launches the OfflineLogicalUnitDialog.
    * @param selection is the Selection used on the OfflineLogicalUnitDialog.
    * @see cysalio.util.ISelection
    */
    public OfflineLogicalUnitAction(Component comp, ISelection selection) {
        // The name resource key is fixed here, whereas NewLogicalUnitAction receives its key as a
        // parameter.
        super(comp, "offlineLogicalUnitAction_NAME", selection);
        // comp must be an IFrame. Any other Component makes this cast throw when the action is
        // built.
        parent = (IFrame)comp;

        this.selection = selection;
        putValue(SHORT_DESCRIPTION, task_resource.getText("offlineLogicalUnitAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("offlineLogicalUnitAction_CONTEXT_HELP"));
    }
    
    /**
     * Creates and displays the Dialog for bringing a LogicalUnit offline.
     * @param e is the ActionEvent.
     */
    public void actionPerformed(ActionEvent e) {
        String title = task_resource.getText("offlineLogicalUnitDialog_TITLE");
        // Each invocation builds a new dialog from the selection captured when the action was
        // constructed.
        new OfflineLogicalUnitDialog(parent, title, selection).setVisible(true);
    }

    /**
     * Used to clean up this Action's state when it is no longer needed.
     */
    public void cleanup() {
        // do nothing.
    }
}
