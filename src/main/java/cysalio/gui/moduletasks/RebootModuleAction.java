/*
 * Menu action that opens the reboot dialog for the selected module. The constructor keeps the
 * parent frame and the selection and sets the tooltip and context-help texts from task_resource.
 * Each actionPerformed builds a new RebootModuleDialog from those values and shows it; the dialog
 * asks for confirmation before anything runs.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class RebootModuleAction extends BaseAction
{
	//--------------------------------------------------------------------------
	// Data Members
	//--------------------------------------------------------------------------
	
	IFrame parent = null;
		
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public RebootModuleAction(Component par, ISelection sel)
	{
		super(par, "rebootModuleAction_NAME", sel);
		// The cast requires par to be an IFrame; any other component makes construction throw
		// ClassCastException.
		parent = (IFrame) par;
		selection = sel;
        
		putValue(SHORT_DESCRIPTION, task_resource.getText("rebootModuleAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("rebootModuleAction_CONTEXT_HELP"));
	}
	
	//--------------------------------------------------------------------------
	// ActionListener Interface
	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{		
		String title=task_resource.getText("rebootModuleDialog_TITLE");
		// A new dialog is built per invocation, so it reads the selection's first element when the
		// action fires.
		RebootModuleDialog rebootDialog = new RebootModuleDialog(parent, title, selection);
		rebootDialog.setVisible(true);
	}
	
	//--------------------------------------------------------------------------
	// Required: BaseAction
	//--------------------------------------------------------------------------
	
	public void cleanup(){}
}
