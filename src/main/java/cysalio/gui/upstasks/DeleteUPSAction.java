package cysalio.gui.upstasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to remove a UPS.
 */
public class DeleteUPSAction extends BaseAction
{
    IFrame parent = null;
    String ups_name;
    String dnsname = null;

    /**
       Create and return a DeleteUPS action object
    */
    public DeleteUPSAction(Component parent, ISelection selection)
    {
        // This is the default resource key for the action name. Other actions pass their own key
        // to the second constructor.
        this(parent, selection, "deleteUPSAction_NAME");
    }
    
    /**
       Construct a DeleteUPS action with the given name.
       This is used by other actions which want to mimic
       the delete UPS behaviour.

       @param name The name of the new action.
    */
    public DeleteUPSAction(Component comp, ISelection selection, String name)
    {
        super(comp, name, selection);

        // The component passed in must be an IFrame. Any other type throws ClassCastException
        // here.
        this.parent = (IFrame)comp;
        this.selection = selection;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("deleteUPSAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("deleteUPSAction_CONTEXT_HELP"));
    }

    /**
       Action method which invokes the Delete UPS Dialog.
    */
    public void actionPerformed(ActionEvent ev)
    {
        String title = task_resource.getText("deleteUPSDialog_TITLE");
        // A new dialog is built on each invocation, so it shows the UPS currently selected.
        DeleteUPSDialog deleteDialog = new DeleteUPSDialog(parent, title, selection);
        deleteDialog.setVisible(true);
    }
    
    /**
       Clean up (if needed).
    */
    public void cleanup()
    {
    }
}
