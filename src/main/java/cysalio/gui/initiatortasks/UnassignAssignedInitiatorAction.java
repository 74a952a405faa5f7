package cysalio.gui.initiatortasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *  Unassign Initiator Action.
 */
public class UnassignAssignedInitiatorAction extends BaseAction
{
    IFrame  parent                     = null;
    
    /**
     * Constructor.
     * @param  a_parent - the parent Frame.
     * @param  current_selection - the list of the currently selected OM nodes.
     * @param  include_vols_and_snaps - not used.
     */
    public UnassignAssignedInitiatorAction(Component a_parent, ISelection current_selection, boolean include_vols_and_snaps)
    {
        // The resource key is passed as the action name. The tooltip and help text below are
        // looked up with keys that share its prefix.
        super(a_parent, "unassignAssignedInitiatorAction_NAME", current_selection);
        this.selection = current_selection;
        // a_parent must be an IFrame, or this cast throws ClassCastException.
        this.parent = (IFrame)a_parent;

        String tooltip = task_resource.getText("unassignAssignedInitiatorAction_TOOLTIP");
        // SHORT_DESCRIPTION is shown by Swing as the tooltip. LONG_DESCRIPTION holds the longer
        // context help.
        this.putValue(Action.SHORT_DESCRIPTION, tooltip);
        String context_help = task_resource.getText("unassignAssignedInitiatorAction_CONTEXT_HELP");
        this.putValue(Action.LONG_DESCRIPTION, context_help);
    }

    
    /**
     * Display the UnassignAssignedInitiatorDialog screen.
     * @param event - event that launched this Action
     */
    public void actionPerformed(ActionEvent event)
    {
        //Set the title of the dialog box.
        String title = ICommon.task_resource.getText("unassignAssignedInitiatorDialog_TITLE");

        // Each invocation builds a new dialog from the selection field.
        UnassignAssignedInitiatorDialog dialog = new UnassignAssignedInitiatorDialog(parent, title, selection);
        dialog.setVisible(true);

    }


    /**
     * Method to clean up instance variables on destruction.
     */
    public void cleanup()
    {
    }

}
