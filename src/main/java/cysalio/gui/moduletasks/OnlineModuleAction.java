/*
 * Menu action that opens the dialog for bringing the selected module online. The constructor keeps
 * the parent frame and the selection and sets the tooltip and context-help texts from
 * task_resource. Each actionPerformed builds a new OnlineModuleDialog from those values and shows
 * it.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class OnlineModuleAction extends BaseAction
{
	//--------------------------------------------------------------------------
	// Data Members
	//--------------------------------------------------------------------------
	
	IFrame parent = null;
		
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public OnlineModuleAction(Component par, ISelection sel)
	{
		super(par, "onlineModuleAction_NAME", sel);
		// The cast requires par to be an IFrame; any other component makes construction throw
		// ClassCastException.
		parent = (IFrame) par;
		selection = sel;
		putValue(SHORT_DESCRIPTION, task_resource.getText("onlineModuleAction_TOOLTIP"));
		putValue(BaseAction.LONG_DESCRIPTION, task_resource.getText("onlineModuleAction_CONTEXT_HELP"));
	}
	
	//--------------------------------------------------------------------------
	// ActionListener Interface
	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{		
		String title=task_resource.getText("onlineModuleDialog_TITLE");
		// A new dialog is built per invocation, so it reads the selection's first element when the
		// action fires.
		OnlineModuleDialog omd = new OnlineModuleDialog(parent, title, selection);
		omd.setVisible(true);
	}
	
	//--------------------------------------------------------------------------
	// Required: BaseAction
	//--------------------------------------------------------------------------
	
	public void cleanup(){}
}
