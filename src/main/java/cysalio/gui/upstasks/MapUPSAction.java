package cysalio.gui.upstasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to map a UPS.
 */
public class MapUPSAction extends BaseAction
{
    IFrame parent = null;

    /**
       Create and return a MapUPS action object.
    */
    public MapUPSAction(Component parent, ISelection selection)
    {
        // The action name key is fixed. Unlike the add and delete actions, there is no constructor
        // that takes another name.
        super(parent, "mapUPSAction_NAME", selection);

        this.selection = selection;
        // The component passed in must be an IFrame, or the cast throws.
        this.parent = (IFrame)parent;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("mapUPSAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("mapUPSAction_CONTEXT_HELP"));
    }

    /**
       Action method which invokes the Map UPS Dialog.
    */
    public void actionPerformed(ActionEvent ev)
    {
        String title = task_resource.getText("mapUPSDialog_TITLE");
        // A new dialog is built on every invocation.
        MapUPSDialog mapDialog = new MapUPSDialog(parent, title, selection);
        mapDialog.setVisible(true);
    }
    
    /**
       Clean up (if needed).
    */
    public void cleanup()
    {
    }

}
