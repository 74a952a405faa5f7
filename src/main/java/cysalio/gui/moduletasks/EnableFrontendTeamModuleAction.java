/*
 * Menu action that opens the dialog for enabling front-end teaming on a selected module. The
 * constructor keeps the parent frame and the selection and sets the tooltip and context-help texts
 * from task_resource. Each actionPerformed builds a new EnableFrontendTeamModuleDialog from those
 * two values and shows it.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class EnableFrontendTeamModuleAction extends BaseAction
{
	//--------------------------------------------------------------------------
	// Data Members
	//--------------------------------------------------------------------------
	
	IFrame parent = null;
		
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public EnableFrontendTeamModuleAction(Component par, ISelection sel)
	{
		super(par, "enableFrontendTeamModuleAction_NAME", sel);
		// The cast requires par to be an IFrame; any other component makes construction throw
		// ClassCastException.
		parent = (IFrame) par;
		selection = sel;
		putValue(SHORT_DESCRIPTION, task_resource.getText("enableFrontendTeamModuleAction_TOOLTIP"));
		putValue(BaseAction.LONG_DESCRIPTION, task_resource.getText("enableFrontendTeamModuleAction_CONTEXT_HELP"));
	}
	
	//--------------------------------------------------------------------------
	// ActionListener Interface
	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{		
		String title=task_resource.getText("enableFrontendTeamModuleDialog_TITLE");
		// A new dialog is built on every invocation, so its constructor reads the first element of
		// the selection at the time the action fires.
		EnableFrontendTeamModuleDialog etmd = new EnableFrontendTeamModuleDialog(parent, title, selection);
		etmd.setVisible(true);
	}
	
	//--------------------------------------------------------------------------
	// Required: BaseAction
	//--------------------------------------------------------------------------
	
	public void cleanup(){}
}
