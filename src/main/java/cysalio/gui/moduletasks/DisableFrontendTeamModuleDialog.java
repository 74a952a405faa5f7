/*
 * Dialog that turns off front-end teaming on the first selected module. DisableTeamInterfacePanel
 * shows the module's name, and doWork sends disableFrontendTeaming between beforeTask and
 * afterTask. It returns TRUE on success; otherwise it shows an error and returns FALSE.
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

public class DisableFrontendTeamModuleDialog extends TaskDialog
    {
	DisableTeamInterfacePanel teamPanel = null;

	Module module;

	public DisableFrontendTeamModuleDialog(IFrame parent, String title, ISelection selection)
		{
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		this.module = (Module)selection.elementAt(0);
		showDescriptionArea(true);
		String description = tres.getText("disableFrontendTeamModuleDialog_DESCRIPTION");
		setDescription(ImageList.MODULE_LG, description);

		hideApply();

		teamPanel = new DisableTeamInterfacePanel(module);

		setContentPanel(teamPanel);

		pack();
		}

	protected Boolean doWork()
		{
		// The name used in messages comes from the panel's field, which the panel constructor
		// fills with the module's name.
		String module_name = teamPanel.getModuleName();
		String[] values = {module_name};

		beforeTask();
		CommandReply reply = module.disableFrontendTeaming();
		afterTask();

		// A null reply means no answer came back and is reported as a communication error.
		if (reply == null)
			{
			String[] values1 = {module_name};
			String message = MessageFormat.format(tres.getText("disableFrontendTeamModuleDialog_ERROR_COMMUNICATION_MESSAGE"), values1);
            String title = tres.getText("disableFrontendTeamModuleDialog_ERROR_TITLE");
			displayErrorMessage(message, title);
			return IConstants.FALSE;
			}

        if (reply.isSuccessful()) return IConstants.TRUE;


		String message;
		int errornum = reply.getErrorNumber();

		// Error 4873 uses module_TEAMING_DISABLE_ERROR from eres, and other numbers use the
		// dialog's failure text from tres; both take the name as {0} and the number as {1}.
		if (errornum == 4873)
			{
			String[] values1 = {module_name, String.valueOf(errornum)};
            message = MessageFormat.format(eres.getText("module_TEAMING_DISABLE_ERROR"), values1);
			}
		else
			{
			String[] values2 = {module_name, String.valueOf(errornum)};
			message = MessageFormat.format(tres.getText("disableFrontendTeamModuleDialog_ERROR_FAILED_MESSAGE"), values2);
			}

		String title1 = tres.getText("disableFrontendTeamModuleDialog_ERROR_TITLE");
        displayErrorMessage(message, title1);
		return IConstants.FALSE;
		}

    public void helpAction(ActionEvent e)
        {
        displayHelp("disable_teaming");
        }

    public void enableDisableComponents(boolean b)
        {
        }
	}
