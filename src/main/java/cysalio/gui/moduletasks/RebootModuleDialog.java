/*
 * Task dialog that reboots the first selected module after the user confirms. The constructor
 * installs a RebootModulePanel and fixes the dialog's size. doWork first shows a confirmation
 * whose text depends on whether the module is primary, and stops on some answers. Otherwise it
 * runs the reboot command between beforeTask and afterTask and turns a null or unsuccessful reply
 * into an error dialog and a FALSE result.
 */
package cysalio.gui.moduletasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.module.Module;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RebootModuleDialog extends TaskDialog
{
	//--------------------------------------------------------------------------
	// Data Members 
	//--------------------------------------------------------------------------
	
	private RebootModulePanel rebootPanel = null;
	private Module module;
	
	//--------------------------------------------------------------------------
	// Constructors 
	//--------------------------------------------------------------------------
	
	public RebootModuleDialog(IFrame parent, String title, ISelection sel)
	{
		super(parent, title, (ISystemUtil.getInstance()).isModal(), false, sel);
		// The first selection element must be a Module, or the cast throws.
		module = (Module) sel.elementAt(0);
		showDescriptionArea(true);
        
		String description = tres.getText("rebootModuleDialog_DESCRIPTION");
		setDescription(ImageList.MODULE_LG, description);
        
		hideApply();
        
		rebootPanel = new RebootModulePanel(module);
		setContentPanel(rebootPanel);
        
		pack();
		// Called after pack so the packed size stays the final size.
		setResizable(false);
	}
    
	//--------------------------------------------------------------------------
	// Required: TaskDialog
	//--------------------------------------------------------------------------
	
	protected Boolean doWork()
	{
     
		String module_name = rebootPanel.getModuleName();
		// The primary flag is read from the module, not from the panel, and it chooses the
		// confirmation text.
		boolean is_primary = module.isPrimary();
        
		// Confirm with user before proceeding.
		String[] args = {module_name};
		String message = null;
		// A primary module gets its own confirmation text, and both texts take the module name as
		// {0}.
		if (is_primary) 
        {
			message = MessageFormat.format(tres.getText("rebootModuleDialog_CONFIRM_PRIMARY_MESSAGE"), args);
        }
		else 
        {
			message = MessageFormat.format(tres.getText("rebootModuleDialog_CONFIRM_MESSAGE"), args);
        }
        
		String title = tres.getText("rebootModuleDialog_CONFIRM_TITLE");
		// The confirmation is shown before the command and decides whether the reboot runs at all.
		int answer=displayConfirmMessage(message, title, false);
        
		okToEscape = false;
        
		// NO and CLOSED end with FALSE and CANCEL with TRUE, all without rebooting; any other
		// answer falls through to the reboot.
		switch(answer)
		{
		case MessageDialogFactory.NO:
		case MessageDialogFactory.CLOSED:
			return IConstants.FALSE;
		case MessageDialogFactory.CANCEL: 
			return IConstants.TRUE;
		}
        
		beforeTask();
		// The blocking reboot call is bracketed by beforeTask and afterTask so the dialog's task
		// state surrounds it.
		CommandReply reply=module.reboot();
		afterTask();
        
		// A null reply is reported as a communication failure, formatted with args so {0} is the
		// module name.
		if (reply==null) 
        {
			String[] msg_args2={module_name};
                
			message=MessageFormat.format(tres.getText("rebootModuleDialog_ERROR_COMMUNICATION_MESSAGE"), args);
			displayErrorMessage(message,tres.getText("rebootModuleDialog_ERROR_TITLE"));
			return IConstants.FALSE;
        }
		else if (!reply.isSuccessful()) 
		{
			int error_number = reply.getErrorNumber();
			String error_number_string = String.valueOf(error_number);
			// {0} is the module name and {1} the error number as text, for example "520".
			String[] msg_args={module_name, error_number_string};
            
			// Error 520 takes its text from eres under module_NOT_FOUND, and any other number uses
			// the dialog's generic failure text.
			if (error_number == 520) 
			{
				message = MessageFormat.format(eres.getText("module_NOT_FOUND"), msg_args);
			}
			else 
			{
				message = MessageFormat.format(tres.getText("rebootModuleDialog_ERROR_FAILED_MESSAGE"),msg_args);
			}
			displayErrorMessage(message,tres.getText("rebootModuleDialog_ERROR_TITLE"));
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
		displayHelp("reboot_controllers");
	}
}
