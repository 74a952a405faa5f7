/*
 * Action that opens a new SetLogicalUnitDialog for the current selection each time it fires, with
 * the frame passed in as parent. The constructor takes the action name, tooltip and context-help
 * text from task resource keys and keeps the parent as an IFrame.
 */
package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class  SetLogicalUnitAction extends BaseAction {

    IFrame  parent      = null;

    /**
     * Constructor
     */
    public SetLogicalUnitAction(Component parent,ISelection selection) {
        super(parent,"setLogicalUnitAction_NAME",selection);
        // The cast throws ClassCastException if the component is not an IFrame.
        this.parent = (IFrame)parent;
        this.selection = selection;
        // Set Action specific tool tip info
        
        putValue(SHORT_DESCRIPTION,task_resource.getText("setLogicalUnitAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("setLogicalUnitAction_CONTEXT_HELP"));
    
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        String title = task_resource.getText("setLogicalUnitDialog_TITLE");
        SetLogicalUnitDialog sde_dialog = new SetLogicalUnitDialog(parent,title,selection );
        sde_dialog.setVisible(true);
    }

    /**
     * Cleanup if necessary, used to stop listening to model elements
     */
    @Override
    public void cleanup() {
    }

}
