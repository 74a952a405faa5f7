/*
 * Action that opens ModifyUserWizard for the current selection, with tooltip and context help text
 * taken from the task resources.
 */
package cysalio.gui.usertasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * ModifyAccountAction defines an action that invokes the modify user wizard when activated
 */
public class ModifyAccountAction extends BaseAction
{	
	IFrame parent = null;
	
	public ModifyAccountAction(Component parent, ISelection selection)
	{
		super(parent, "modifyAccountAction_NAME", selection);
		this.selection = selection;
		// parent must be an IFrame; any other Component makes this cast throw ClassCastException.
		this.parent = (IFrame)parent;
		
		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("modifyAccountAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("modifyAccountAction_CONTEXT_HELP"));
	}
	public void cleanup()
	{
		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Each activation builds a new wizard, titles it through getRealmTitle from the dialog
		// title text and the selection, and shows it.
		ModifyUserWizard mdw = new ModifyUserWizard(parent, selection);
		
		mdw.setTitle(getRealmTitle(ICommon.task_resource.getText("modifyAccountDialog_TITLE"), selection));
		
		mdw.setVisible(true);
	}


}
