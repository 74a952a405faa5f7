package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * ResetLogicalUnitAction resets a logical unit.  It displays the reset logical unit dialog.
 */
public class  ResetLogicalUnitAction  extends BaseAction {

    IFrame  parent      = null;
    

    /**
     * Constructor
     */
    public ResetLogicalUnitAction (Component parent,ISelection selection) {
        super(parent,"resetLogicalUnitAction_NAME",selection);
        this.parent = (IFrame)parent;
        this.selection = selection;
        // Set Action specific tool tip info
        
        putValue(SHORT_DESCRIPTION,task_resource.getText("resetLogicalUnitAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("resetLogicalUnitAction_CONTEXT_HELP"));
    
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        
        String title = task_resource.getText("resetLogicalUnitDialog_TITLE");
        ResetLogicalUnitDialog rlu_dialog = new ResetLogicalUnitDialog(parent,title,selection );
            rlu_dialog.setVisible(true);
    }
    
    /**
     * Clean-up and prepare for garbage collection
     */
    @Override
    public void cleanup() {
    }
    
}
