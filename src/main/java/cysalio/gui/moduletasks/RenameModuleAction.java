/*
 * Menu action that opens the rename dialog for the selected module. The constructor keeps the
 * selection and the parent frame and sets the tooltip and context-help texts from task_resource.
 * Each actionPerformed builds a new RenameModuleDialog from those values and shows it.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class RenameModuleAction extends BaseAction
{
	//--------------------------------------------------------------------------
	// Data Members
	//--------------------------------------------------------------------------
	
	IFrame parent = null;
		
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public RenameModuleAction(Component par, ISelection sel)
	{
		super(par, "renameModuleAction_NAME", sel);
		selection = sel;						  
		// The cast requires par to be an IFrame; any other component makes construction throw
		// ClassCastException.
		parent = (IFrame) par;
		putValue(SHORT_DESCRIPTION, task_resource.getText("renameModuleAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("renameModuleAction_CONTEXT_HELP"));
	}	

	//--------------------------------------------------------------------------
	// ActionListener Interface
	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{
		String title=task_resource.getText("renameModuleDialog_TITLE");
		// A new dialog is built per invocation and given the selection as it is when the action
		// fires.
		RenameModuleDialog rmd = new RenameModuleDialog(parent, title, selection);	
		rmd.setVisible(true);
	}
	
	//--------------------------------------------------------------------------
	// Required: BaseAction
	//--------------------------------------------------------------------------
	
	public void cleanup(){}
}
