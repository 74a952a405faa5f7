package cysalio.gui.upstasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to add a UPS.
 */
public class AddUPSAction extends BaseAction
{
    IFrame parent = null;

    /**
       Create and return an AddUPS action object
    */
    public AddUPSAction(Component parent, ISelection selection) {
        // This is the default resource key for the action name. Actions that mimic this one pass
        // their own key to the second constructor.
        this(parent, selection, "addUPSAction_NAME");
    }
    
    /**
       Construct an AddUPS action with the given name.
       This is used by other actions which want to mimic
       the add UPS behaviour.

       @param name The name of the new action.
    */
    public AddUPSAction(Component comp, ISelection selection, String name)
    {

        super(comp, name, selection);

        // The component passed in must be an IFrame. Any other type throws ClassCastException
        // here, after the superclass has already been constructed.
        this.parent = (IFrame)comp;
        this.selection = selection;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("addUPSAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("addUPSAction_CONTEXT_HELP"));
    }

    /**
       Action method which invokes the Add UPS Dialog.
    */
    public void actionPerformed(ActionEvent ev)
    {
        String title = task_resource.getText("addUPSDialog_TITLE");
        // A new dialog is built on every invocation, so it always reflects the current selection
        // and module list.
        AddUPSDialog addDialog = new AddUPSDialog(parent, title, selection);
        addDialog.setVisible(true);
    }
    
    /**
       Clean up (if needed).
    */
    public void cleanup()
    {
    }


}
