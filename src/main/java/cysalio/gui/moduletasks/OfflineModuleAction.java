/*
 * Menu action that opens the dialog for taking the selected module offline. The constructor keeps
 * the parent frame and the selection and sets the tooltip and context-help texts from
 * task_resource. Each actionPerformed builds a new OfflineModuleDialog from those values and shows
 * it.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class OfflineModuleAction extends BaseAction
{
	//--------------------------------------------------------------------------
	// Data Members
	//--------------------------------------------------------------------------
	
	IFrame parent = null;
		
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public OfflineModuleAction(Component par, ISelection sel)
	{
		super(par, "offlineModuleAction_NAME", sel);
		// The cast requires par to be an IFrame; any other component makes construction throw
		// ClassCastException.
		parent = (IFrame) par;
		selection = sel;
		putValue(SHORT_DESCRIPTION, task_resource.getText("offlineModuleAction_TOOLTIP"));
		putValue(BaseAction.LONG_DESCRIPTION, task_resource.getText("offlineModuleAction_CONTEXT_HELP"));
	}
	
	//--------------------------------------------------------------------------
	// ActionListener Interface
	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{		
		String title=task_resource.getText("offlineModuleDialog_TITLE");
		// A new dialog is built per invocation, so it reads the selection's first element when the
		// action fires.
		OfflineModuleDialog omd = new OfflineModuleDialog(parent, title, selection);
		omd.setVisible(true);
	}
	
	//--------------------------------------------------------------------------
	// Required: BaseAction
	//--------------------------------------------------------------------------
	
	public void cleanup(){}
}
