/*
 * Task dialog that brings the first selected module online. The constructor fills the description
 * area and installs an OnlineModulePanel showing the module name. doWork calls the module's online
 * command between beforeTask and afterTask and returns TRUE only for a successful reply. For a
 * null or unsuccessful reply it shows an error dialog and returns FALSE.
 */
package cysalio.gui.moduletasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.module.Module;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class OnlineModuleDialog extends TaskDialog
{
	//--------------------------------------------------------------------------
	// Data Members 
	//--------------------------------------------------------------------------
	
	OnlineModulePanel onlinePanel = null;
	Module module;
	
	//--------------------------------------------------------------------------
	// Constructors 
	//--------------------------------------------------------------------------
	
	public OnlineModuleDialog(IFrame parent, String title, ISelection sel)
	{
		super(parent, title, (ISystemUtil.getInstance()).isModal(), false, sel);
		// The first selection element must be a Module, or the cast throws.
		module = (Module) sel.elementAt(0);
		showDescriptionArea(true);
        
		String description = tres.getText("onlineModuleDialog_DESCRIPTION");
		setDescription(ImageList.MODULE_LG, description);
        
		hideApply();
        
		onlinePanel = new OnlineModulePanel(module);
		setContentPanel(onlinePanel);
		pack();
	}
	
	//--------------------------------------------------------------------------
	// Required: TaskDialog
	//--------------------------------------------------------------------------
	
	protected Boolean doWork()
	{
     
		// The name in every message comes from the panel's text field.
		String module_name = onlinePanel.getModuleName();
        
		String[] args = {module_name};
        
		beforeTask();
		// The blocking online call is bracketed by beforeTask and afterTask so the dialog's task
		// state surrounds it.
		CommandReply reply=module.online();
		afterTask();
        
		String message=null;
        
		// A null reply is treated as a communication failure, with the module name as {0}.
		if (reply==null) 
        {
			message=MessageFormat.format(tres.getText("onlineModuleDialog_ERROR_COMMUNICATION_MESSAGE"), args);
			displayErrorMessage(message,tres.getText("onlineModuleDialog_ERROR_TITLE"));
			return IConstants.FALSE; 
        }
		else if (!reply.isSuccessful()) 
		{
			int error_number = reply.getErrorNumber();
			// {0} is the module name and {1} the error number as text, for example "279".
			String[] msg_args={module_name, String.valueOf(error_number)};
            
			// Error 279 takes its text from eres under module_OPEN_SESSION, and any other number
			// uses the dialog's generic failure text.
			if (error_number == 279) 
			{
				message = MessageFormat.format(eres.getText("module_OPEN_SESSION"), msg_args);
			}
			else 
			{
				message = MessageFormat.format(tres.getText("onlineModuleDialog_ERROR_FAILED_MESSAGE"),msg_args);
			}
			displayErrorMessage(message,tres.getText("onlineModuleDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}
        
		return IConstants.TRUE;
	}
    
	//--------------------------------------------------------------------------
	// TaskDialog
	//--------------------------------------------------------------------------
	public void enableDisableComponents(boolean b){}
    
	public void helpAction(ActionEvent e)
	{
		displayHelp("bring_controllers_online");
	}
}
