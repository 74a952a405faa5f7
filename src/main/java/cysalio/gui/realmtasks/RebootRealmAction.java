/*
 * Action that opens the reboot dialog for the current selection. The constructor sets the name,
 * tooltip and context help keys from the task resource. Each activation builds a new
 * RebootRealmDialog with the translated title and shows it.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import javax.swing.Action;

public class RebootRealmAction extends BaseAction
{

    IFrame parent = null;

    public RebootRealmAction(java.awt.Component target, ISelection selection)
    {
    	super(target, "rebootRealmAction_NAME", selection);
		// The target must be an IFrame, because the dialog needs a frame as parent; any other
		// component throws here.
		this.parent = (IFrame)target;
    	this.selection = selection;

    	putValue(Action.SHORT_DESCRIPTION, this.task_resource.getText("rebootRealmAction_TOOLTIP"));
    	putValue(Action.LONG_DESCRIPTION,this.task_resource
    			.getText("rebootRealmAction_CONTEXT_HELP"));
    }


    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        String task_title = task_resource.getText("rebootRealmDialog_TITLE");
        RebootRealmDialog dialog = new RebootRealmDialog(this.parent, task_title,
                                                         selection);
        dialog.setVisible(true);

    }

    public void cleanup()
    {}
}
