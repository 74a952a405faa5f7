/*
 * Action that opens a new ResetAllLogicalUnitsDialog each time it fires, over the stored parent
 * frame and for the current selection. The constructor takes the action name, tooltip and
 * context-help text from task resource keys.
 */
package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public   class  ResetAllLogicalUnitsAction  extends BaseAction {

    IFrame  parent      = null;

    /**
     * Constructor
     */
    public ResetAllLogicalUnitsAction(Component parent,ISelection selection) {
        super(parent,"resetAllLogicalUnitsAction_NAME",selection);
        // The cast requires the parent component to be an IFrame; any other component makes the
        // constructor throw ClassCastException.
        this.parent = (IFrame)parent;
        this.selection = selection;
        // Set Action specific tool tip info
        
        putValue(SHORT_DESCRIPTION,task_resource.getText("resetAllLogicalUnitsAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("resetAllLogicalUnitsAction_CONTEXT_HELP"));
    
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        String title = task_resource.getText("resetAllLogicalUnitsDialog_TITLE");
        ResetAllLogicalUnitsDialog rlu_dialog = new ResetAllLogicalUnitsDialog(parent,title,selection );
        rlu_dialog.setVisible(true);
    }
    
    /**
     * Clean-up and prepare for garbage collection
     */
    @Override
    public void cleanup() {
    }
    
}
