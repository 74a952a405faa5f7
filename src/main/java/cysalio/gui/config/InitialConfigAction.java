/*
 * Opens the initial configuration wizard for the current selection. Each action event builds a new
 * InitialConfigWizard from the stored frame and selection, titles it with the realm title and
 * shows it.
 */
package cysalio.gui.config;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class InitialConfigAction extends BaseAction   {
	
    IFrame parent = null;

    public InitialConfigAction(Component guiComp, ISelection selection) {
        this(guiComp, selection, "initialConfigAction_NAME");
    }

    public InitialConfigAction(Component guiComp, ISelection selection, String name) {
        super(guiComp, name, selection);
        // The cast requires guiComp to be an IFrame; any other component makes this constructor
        // throw ClassCastException.
        this.parent = (IFrame)guiComp;
        this.selection = selection;
        putValue(SHORT_DESCRIPTION, task_resource.getText("initialConfigAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("initialConfigAction_CONTEXT_HELP"));
    }



    public void actionPerformed(ActionEvent e) {

        // The wizard takes its realm from the selection's first element, so the selection must not
        // be empty here.
        TaskWizard config = new InitialConfigWizard(parent, selection);
        config.setTitle(getRealmTitle(ICommon.task_resource.getText("initialConfigWizard_TITLE"), selection));
        config.setVisible(true);
    }


    public void cleanup() {
    }



    
}
