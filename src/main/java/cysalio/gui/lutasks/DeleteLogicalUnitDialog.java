/*
 * Task dialog that deletes one logical unit. The constructor takes the first selected element as
 * the unit and shows its name. doWork asks for confirmation, sends the delete between beforeTask
 * and afterTask, and turns the reply into IConstants.TRUE or FALSE. A missing reply and each error
 * number get their own error message.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class DeleteLogicalUnitDialog extends TaskDialog
{

	DeleteLogicalUnitPanel deletePanel = null;
	LogicalUnit lu;
	public DeleteLogicalUnitDialog(IFrame parent, String title, ISelection selection)
	{
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		// Precondition: the selection is not empty and its first element is a LogicalUnit;
		// otherwise the cast or the lookup fails here.
		lu = (LogicalUnit)selection.elementAt(0);

		showDescriptionArea(true);
		
		String desc = tres.getText("deleteLogicalUnitDialog_DESCRIPTION");

		setDescription(ImageList.LOGICAL_UNIT_LG, desc);
		
		hideApply();

		deletePanel = new DeleteLogicalUnitPanel(lu);
		setContentPanel(deletePanel);
		pack();
		setResizable(false);
	}

	// This dialog does not have any components to enable or disable
	public void enableDisableComponents(boolean enable)
	{
	}

	/**
	 * Returns TRUE after a successful delete or a Cancel answer, and FALSE after No, a closed
	 * confirm box, or any failure that was reported.
	 */
	protected Boolean doWork()
	{
		
		int 	res;
		String	message;
		String	title;
		String	fmt;
		String	 lu_name = lu.getName();
		String[] objs = {lu_name};
		
		fmt 	 = tres.getText("deleteLogicalUnitDialog_CONFIRM_MESSAGE");
		message = MessageFormat.format(fmt, objs);
		title 	 = tres.getText("deleteLogicalUnitDialog_CONFIRM_TITLE");
		res = displayConfirmMessage(message, title, false);

		//always set this before returning.
		okToEscape = false;
		
		// confirm dialog results: 2 and 5 abort, 4 closes without deleting
		switch(res)
		{
			case	MessageDialogFactory.NO:	
			case	MessageDialogFactory.CLOSED:
								return IConstants.FALSE;			
			case	MessageDialogFactory.CANCEL:		return IConstants.TRUE;
		}
		
		// afterTask runs before the reply is looked at, so it also runs when the reply is null.
		beforeTask();
		CommandReply reply = lu.delete();
		afterTask();
		
		// A null reply is reported as a communication error that names the unit.
		if (reply == null)
		{
			String[] o1 = {lu_name};
			fmt = tres.getText("deleteLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE");
			String m2 = MessageFormat.format(fmt, o1);
			String t2 = tres.getText("deleteLogicalUnitDialog_ERROR_TITLE");
			displayErrorMessage(m2, t2);
			return IConstants.FALSE;
		}
			
		if (reply.isSuccessful())
			return IConstants.TRUE;

		// Error processing
		int errNum = reply.getErrorNumber();
		String eStr = String.valueOf(errNum);

		// {0} is the unit name and {1} the error number as text. For example, errNum 559 selects
		// the logicalunit_IN_USE text from the error resource, and a number other than 544, 545 or
		// 559 uses this dialog's generic failure text.
		String[]
		o1 = {lu_name, eStr};
		//parse the message
		
		if(errNum == 544)
			message = MessageFormat.format(ICommon.error_resource.getText("logicalunit_NOT_FOUND"), o1);
		else if (errNum == 545)
			message = MessageFormat.format(ICommon.error_resource.getText("logicalunit_DELETE_MSG"), o1);
		else if (errNum == 559)
			message = MessageFormat.format(ICommon.error_resource.getText("logicalunit_IN_USE"), o1);
		else
			message = MessageFormat.format(tres.getText("deleteLogicalUnitDialog_ERROR_FAILED_MESSAGE"), o1);
		
		String errTitle = tres.getText("deleteLogicalUnitDialog_ERROR_TITLE");
		displayErrorMessage(message, errTitle);
		return IConstants.FALSE;
	}

	public void helpAction(ActionEvent e)
	{
		// Opens the help topic keyed "lu.delete".
		displayHelp("lu.delete");
	}

}
