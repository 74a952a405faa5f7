/*
 * Renames the first selected enclosure. The constructor builds a RenameEnclosurePanel prefilled
 * with the current name, and doWork, run on confirm, validates the typed name, sends the rename
 * command and reports the outcome. Validation runs in a fixed order: empty, too long, unchanged,
 * then invalid characters. The first failure shows a message and returns FALSE without contacting
 * the enclosure. Only a successful command reply returns TRUE.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RenameEnclosureDialog extends TaskDialog
{
	RenameEnclosurePanel renamePanel = null;
	IFrame parent = null;
	Enclosure enclosure = null;
	
	public RenameEnclosureDialog(IFrame parent,
		String title, ISelection selection)
	{
		super(parent, title, 
				(ISystemUtil.getInstance().isModal()),
				false, selection); 
		
		String desc = tres.getText("renameEnclosureDialog_DESCRIPTION");
		
		// The selection's first element must be an Enclosure; any further elements are ignored.
		enclosure = (Enclosure) selection.elementAt(0);

		showDescriptionArea(true);
		setDescription(ImageList.ENCLOSURE_LG, desc);
		hideApply();
	
		// Captured once here, so the panel's old name stays the name the enclosure had when the
		// dialog opened.
		String old_name = getEnclosureName();

		renamePanel = new RenameEnclosurePanel(old_name);
		setContentPanel(renamePanel);
		renamePanel.requestFocusComponent();
		
		pack();
		setResizable(false);
		
	}// end of constructor


	/**
	 * Returns a Boolean constant from IConstants, and FALSE means the rename did not go through.
	 */
	protected Boolean doWork()
	{
		String old_name = renamePanel.getOldEnclosureName();
		String new_name = renamePanel.getNewEnclosureName();

		if (new_name.equals(""))
		{
			displayInfoMessage(
				(ICommon.task_resource).getText("renameEnclosureDialog_ERROR_MISSING_NAME_MESSAGE"),
				(ICommon.task_resource).getText("renameEnclosureDialog_ERROR_TITLE"));
			// Only this check sets okToEscape to false; the other validation failures leave it as
			// it is.
			okToEscape = false;
			return IConstants.FALSE;
		}
		
		//check name length requirement
		int maxname = ICommon.up.getIntPreference("Enclosure.maxNameLength");	
		// Example: with a maximum of 16 and a 20-character name, the message is formatted with
		// "16" and the field is cleared for retyping.
		if (new_name.length() > maxname){
			String[] args = new String[1];
			args[0] = (new Integer(maxname)).toString();
			displayInfoMessage(
					MessageFormat.format(tres.getText("renameEnclosureDialog_ERROR_NAME_TOO_LONG"), args),
					tres.getText("renameEnclosureDialog_ERROR_TITLE"));
			renamePanel.eraseNewNameField();
			return IConstants.FALSE;
		}

		// Because the panel prefills the field with the current name, confirming without editing
		// lands here.
		if (new_name.equals(old_name))
		{
			String[] args = new String[1];
			args[0] = old_name;
			displayErrorMessage(
				MessageFormat.format((ICommon.task_resource).getText("renameEnclosureDialog_ERROR_SAME_NAME_MESSAGE"), args),
				(ICommon.task_resource).getText("renameEnclosureDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

		if(!EnclosureUtil.isEnclosureNameValid(new_name)){
			String[] args = new String[1];
			// The user is shown the same preference string that isEnclosureNameValid checks
			// against.
			args[0] = ICommon.up.getStringPreference("Enclosure.invalidNameCharacters");
			displayInfoMessage(
				MessageFormat.format(tres.getText("renameEnclosureDialog_INVALID_NAME_FORMAT_MESSAGE"), args),
				tres.getText("renameEnclosureDialog_ERROR_TITLE"));
			renamePanel.eraseNewNameField();
			return IConstants.FALSE;
		}

	
		// beforeTask and afterTask bracket the blocking rename call.
		beforeTask();
		CommandReply reply = enclosure.renameEnclosure(new_name);
		afterTask();

		// A null reply is treated as lost communication and is also logged as a warning.
		if (reply == null)
		{
			String[] args = new String[1];
			args[0] = enclosure.getName();
			displayErrorMessage(MessageFormat.format(tres.getText("renameEnclosureDialog_ERROR_COMMUNICATION_MESSAGE"), args),
				tres.getText("renameEnclosureDialog_ERROR_TITLE"));
			Bug.warn("RenameEnclosureDialog: command reply is null");
			return IConstants.FALSE;
		}

		if (reply.isSuccessful())
		{
			return IConstants.TRUE;
		}
		else
		{
			int errnum = reply.getErrorNumber();
			String errnum_str = (new Integer(errnum)).toString();
			String errmsg = null;
			String errmsgheader = (ICommon.task_resource).getText("renameEnclosureDialog_ERROR_TITLE"); 
			// an enclosure with the new name already exists
			if (errnum == 557){		
				// Error 557 uses the shared error resource with {0} as the new name and {1} as the
				// error number. Every other code uses the generic failure message with the old
				// name, the new name and the number.
				String[] args = new String[2];
				args[0] = new_name;
				args[1] = errnum_str;
				errmsg = MessageFormat.format((ICommon.error_resource).getText("enclosure_NAME_EXISTS"), args);
			}
			else{
				String[] args = new String[3];
				args[0] = old_name;
				args[1] = new_name;
				args[2] = errnum_str;
				errmsg = MessageFormat.format( (ICommon.task_resource).getText("renameEnclosureDialog_ERROR_FAILED_MESSAGE"), args);
			}
			displayErrorMessage(errmsg, errmsgheader);
			return IConstants.FALSE;
		}
		
	}// end doWork

	public void helpAction(ActionEvent ae)
	{
		displayHelp("rename_enclosures");
	}
	
	private String getEnclosureName(){
		return enclosure.getName();
	}
}
