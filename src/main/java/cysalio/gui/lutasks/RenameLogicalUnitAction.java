package cysalio.gui.lutasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * RenameLogicalUnitAction renames a logical unit.
 * It displays the rename logical unit dialog window.
 */
public class  RenameLogicalUnitAction extends BaseAction {

    IFrame  parent      = null;
 
    
    /**
     * Constructor
     */
    public RenameLogicalUnitAction(Component parent,ISelection selection) {
        // The action's label comes from the "renameLogicalUnitAction_NAME" resource key, and the
        // selection is handed on unchanged to each dialog this action opens.
        super(parent,"renameLogicalUnitAction_NAME",selection);
        this.selection = selection;
        // The parent must be an IFrame. Any other Component throws ClassCastException here, when
        // the action is built, not later when it fires.
        this.parent = (IFrame)parent;
        // Set Action specific tool tip info
        
        putValue(SHORT_DESCRIPTION,task_resource.getText("renameLogicalUnitAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("renameLogicalUnitAction_CONTEXT_HELP"));
    
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        String title = task_resource.getText("renameLogicalUnitDialog_TITLE");
        // A new dialog is built on every invocation, so it reads the selection as it stands at
        // that moment.
        RenameLogicalUnitDialog dialog = new RenameLogicalUnitDialog(parent,title,selection);
        dialog.setVisible(true);
    }

    /**
     * Cleanup if necessary, used to stop listening to model elements
     */
    @Override
    public void cleanup() {
    }
}
