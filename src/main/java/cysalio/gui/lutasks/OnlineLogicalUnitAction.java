package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Provides an Online Logical Unit Action.
 * @see OnlineLogicalUnitDialog
 * @see cysalio.gui.widgets.actions.BaseAction
 * 
 */
public class OnlineLogicalUnitAction extends BaseAction {
    IFrame parent = null;

    /**
    * Constructs an OnlineLogicalUnitAction with the specified properties.
    * @param comp is the Component that launches the OnlineLogicalUnitDialog.
    * @param selection is the Selection used on the OnlineLogicalUnitDialog.
    * @see cysalio.util.ISelection
    */
    public OnlineLogicalUnitAction(Component comp, ISelection selection) {
        
        // The name resource key is fixed here, whereas NewLogicalUnitAction receives its key as a
        // parameter.
        super(comp, "onlineLogicalUnitAction_NAME", selection);
        // comp must be an IFrame. Any other Component makes this cast throw when the action is
        // built.
        parent = (IFrame)comp;

        this.selection = selection;
        putValue(SHORT_DESCRIPTION, task_resource.getText("onlineLogicalUnitAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("onlineLogicalUnitAction_CONTEXT_HELP"));
    }
    
    /**
     * Creates and displays the Dialog for bringing a Logical Unit online.
     * @param e is the ActionEvent.
     */
    public void actionPerformed(ActionEvent e) {
        String title = task_resource.getText("onlineLogicalUnitDialog_TITLE");
        // Each invocation builds a new dialog from the selection captured when the action was
        // constructed.
        new OnlineLogicalUnitDialog(parent, title, selection).setVisible(true);
    }

    /**
     * Used to clean up this Action's state when it is no longer needed.
     */
    public void cleanup() {
        // do nothing.
    }
}
