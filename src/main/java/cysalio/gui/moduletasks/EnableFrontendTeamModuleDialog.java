/*
 * Task dialog that enables front-end teaming on the module taken from the first selection element.
 * The constructor fills the description area and installs a TeamInterfacePanel. When the task
 * runs, doWork calls the module's enableFrontendTeaming between beforeTask and afterTask. It then
 * maps the reply to a Boolean result and shows an error dialog for a missing or unsuccessful
 * reply.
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

public class EnableFrontendTeamModuleDialog extends TaskDialog
{
	//--------------------------------------------------------------------------
	// Data Members 
	//--------------------------------------------------------------------------
	
	TeamInterfacePanel teamPanel = null;
	Module module;
	
	//--------------------------------------------------------------------------
	// Constructors 
	//--------------------------------------------------------------------------
	
	public EnableFrontendTeamModuleDialog(IFrame parent, String title, ISelection sel)
	{
		super(parent, title, (ISystemUtil.getInstance()).isModal(), false, sel);
		// Only the first selected element is used, and it must be a Module or the cast throws.
		module = (Module) sel.elementAt(0);
		showDescriptionArea(true);
        
		String description = tres.getText("enableFrontendTeamModuleDialog_DESCRIPTION");
		setDescription(ImageList.MODULE_LG, description);
        
		hideApply();
        
		teamPanel = new TeamInterfacePanel(module);
		setContentPanel(teamPanel);
		pack();
	}
	
	//--------------------------------------------------------------------------
	// Required: TaskDialog
	//--------------------------------------------------------------------------
	
	protected Boolean doWork()
	{
     
		// The name used in messages is the text currently in the panel's field.
		String module_name = teamPanel.getModuleName();
        
		String[] args = {module_name};
        
		beforeTask();
		// beforeTask and afterTask bracket the blocking command call so the dialog's task state is
		// set around it.
		CommandReply reply=module.enableFrontendTeaming();
		afterTask();
        
		String message=null;
        
		// A null reply is reported as a communication failure; args puts the module name in {0}.
		if (reply==null) 
        {
			message=MessageFormat.format(tres.getText("enableFrontendTeamModuleDialog_ERROR_COMMUNICATION_MESSAGE"), args);
			displayErrorMessage(message,tres.getText("enableFrontendTeamModuleDialog_ERROR_TITLE"));
			return IConstants.FALSE; 
        }
		else if (!reply.isSuccessful()) 
		{
			int error_number = reply.getErrorNumber();
			// {0} is the module name and {1} the error number as text; for example, error 4869
			// becomes the string "4869".
			String[] msg_args={module_name, String.valueOf(error_number)};
            
			// Error 4869 takes its text from eres under module_TEAMING_ENABLE_ERROR, and every
			// other error number uses the dialog's generic failure text.
			if (error_number == 4869) 
			{
				message = MessageFormat.format(eres.getText("module_TEAMING_ENABLE_ERROR"), msg_args);
			}
			else 
			{
				message = MessageFormat.format(tres.getText("enableFrontendTeamModuleDialog_ERROR_FAILED_MESSAGE"),msg_args);
			}
			displayErrorMessage(message,tres.getText("enableFrontendTeamModuleDialog_ERROR_TITLE"));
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
		displayHelp("enable_teaming");
	}
}
