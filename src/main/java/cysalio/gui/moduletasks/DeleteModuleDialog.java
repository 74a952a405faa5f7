/*
 * Dialog that removes the first selected module. The constructor shows its name through
 * DeleteModulePanel, and doWork calls module.remove() with no extra confirmation step. A null
 * reply is mapped to a communication error, and a failed reply to a message chosen by its error
 * number.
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

public class DeleteModuleDialog extends TaskDialog
    {
    DeleteModulePanel deletePanel = null;
    IFrame parent = null;

    protected Module module;
	String dnsname;

	public DeleteModuleDialog(IFrame parent, String title, ISelection selection)
		{
		super(parent, title, ISystemUtil.getInstance().isModal(), selection);
		this.module = (Module) selection.elementAt(0);

		String description = tres.getText("deleteModuleDialog_DESCRIPTION");
		showDescriptionArea(true);
		setDescription(ImageList.MODULE_LG, description);

		hideApply();

		dnsname = module.getDnsName();

		deletePanel = new DeleteModulePanel(module);
		setContentPanel(deletePanel);

		pack();
		}

	protected Boolean doWork()
		{
		String modulename = module.getName();
		String[] values = {modulename};

		// The remove call is bracketed by beforeTask and afterTask.
		beforeTask();
		CommandReply reply = module.remove();
		afterTask();

		if (reply == null)
			{
			String[] values1 = {modulename};
            String message = MessageFormat.format(tres.getText("deleteModuleDialog_ERROR_COMMUNICATION_MESSAGE"), values1);
            String title = tres.getText("deleteModuleDialog_ERROR_TITLE");
			displayErrorMessage(message, title);
			return IConstants.FALSE;
			}

		// Success returns TRUE at once; every failure path shows a message and returns FALSE.
		if (reply.isSuccessful()) return IConstants.TRUE;

		int errornum = reply.getErrorNumber();

		String message;

		// Error 526 uses module_IN_USE from eres, and other numbers use the dialog's failure text
		// from tres; both receive the module name as {0} and the number as {1}.
		if (errornum == 526)
			{
			String[] values1 = {modulename, String.valueOf(errornum)};
            message = MessageFormat.format(eres.getText("module_IN_USE"), values1);
			}
		else
			{
			String[] values2 = {modulename, String.valueOf(errornum)};
			message = MessageFormat.format(tres.getText("deleteModuleDialog_ERROR_FAILED_MESSAGE"), values2);
			}

        String title1 = tres.getText("deleteModuleDialog_ERROR_TITLE");
		displayErrorMessage(message, title1);
		return IConstants.FALSE;
		}

    public void helpAction(ActionEvent e)
        {
        displayHelp("module.delete");
        }

    public void enableDisableComponents(boolean b)
        {
        }
	}
