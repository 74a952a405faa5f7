package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Provides a New Logical Unit Action.
 * @see NewLogicalUnitDialog
 * @see cysalio.gui.widgets.actions.BaseAction
 *
 */
public class NewLogicalUnitAction extends BaseAction {
    IFrame parent = null;

    /**
    * Constructs a NewLogicalUnitAction with the specified properties.
    * @param comp is the Component that launches the NewLogicalUnitDialog.
    * @param selection is the Selection used on the NewLogicalUnitDialog.
    * @see cysalio.util.ISelection
    */
    public NewLogicalUnitAction(Component comp, ISelection selection, String key) {
        super(comp, key, selection);
        // comp must be an IFrame. Any other Component makes this cast throw when the action is
        // built, not when it is invoked.
        parent = (IFrame)comp;

        this.selection = selection;
        putValue(SHORT_DESCRIPTION, task_resource.getText("newLogicalUnitAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("newLogicalUnitAction_CONTEXT_HELP"));
    }
    
    /**
     * Creates and displays the Dialog for creating a New Logical Unit.
     * @param e is the ActionEvent.
     */
    public void actionPerformed(ActionEvent e) {
        String title = task_resource.getText("newLogicalUnitDialog_TITLE");
        // Each invocation builds a new dialog from the selection captured when the action was
        // constructed.
        new NewLogicalUnitDialog(parent, title, selection).setVisible(true);
    }

    /**
     * Used to clean up this Action's state when it is no longer needed.
     */
    public void cleanup() {
        // do nothing.
    }
}
