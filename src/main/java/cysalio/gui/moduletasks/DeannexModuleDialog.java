/*
 * Dialog that removes the selected module from its realm. The constructor shows the module's name
 * through DeannexModulePanel. doWork asks for confirmation, sends the deannex command between
 * beforeTask and afterTask, and turns a missing or failed reply into an error message. Only the
 * first selected object is used, and it must be a Module.
 */
package cysalio.gui.moduletasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class DeannexModuleDialog extends TaskDialog
    {
		DeannexModulePanel deannexPanel = null;

		Module module;
    	Realm realm;

        public DeannexModuleDialog(IFrame parent, String title, ISelection selection)
            {
			super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
			this.module = (Module)selection.elementAt(0);
			// The realm is kept so that doWork can count its modules when choosing the
			// confirmation text.
			this.realm = module.getRealm();

            showDescriptionArea(true);
            String description = tres.getText("deannexModuleDialog_DESCRIPTION");
            setDescription(ImageList.MODULE_LG, description);

            hideApply();

            deannexPanel = new DeannexModulePanel(module);

            setContentPanel(deannexPanel);

            pack();
            }

		/***
		Asks for confirmation, then deannexes the module.
		***/

		protected Boolean doWork()
			{
			String modulename = module.getName();
            String[] values = {module.getName(),module.getRealmName()};
            String confirm;
            // Example: a realm with 3 modules gets the normal confirmation, while a realm with 1
            // module gets the last-module text; both receive the module name as {0} and the realm
            // name as {1}.
            if (realm.getNumModules().intValue() > 1)
            {
                confirm = MessageFormat.format(tres.getText(
                  "deannexModuleDialog_CONFIRM_MESSAGE"), values);
            }
            else
            {
                confirm = MessageFormat.format(tres.getText(
                    "deannexModuleDialog_CONFIRM_LAST_MODULE_MESSAGE"), values);
            }

            String title = tres.getText("deannexModuleDialog_CONFIRM_TITLE");
			int ret = displayConfirmMessage(confirm, title, false);
            // Answers matched by a case here return at once without sending the command; any other
            // answer falls through to the deannex call.
            switch (ret)
                {
                case MessageDialogFactory.NO:
                    return IConstants.FALSE;
                case MessageDialogFactory.CANCEL:
                    return IConstants.TRUE;
                case MessageDialogFactory.CLOSED:
                    return IConstants.FALSE;
                default:
                    break;
                }

			// beforeTask and afterTask bracket the blocking deannex call.
			beforeTask();
			CommandReply reply = module.deannex();
			afterTask();

			// A null reply is reported as a communication failure, formatted with the module and
			// realm names.
			if (reply == null)
				{
                String[] values1 = {module.getName()};
				String message = MessageFormat.format(tres.getText("deannexModuleDialog_ERROR_COMMUNICATION_MESSAGE"), values);

                String tmp = tres.getText("deannexModuleDialog_ERROR_TITLE");
                displayErrorMessage(message, tmp);
				return IConstants.FALSE;
				}

			if (reply.isSuccessful() ) return IConstants.TRUE;

			int errornum = reply.getErrorNumber();
			String errornum_string = String.valueOf(errornum);

			String message;
            String title1 = tres.getText("deannexModuleDialog_ERROR_TITLE");

			// Error 782 takes its text from eres under module_NOT_AVAILABLE, while any other
			// number uses the dialog's failure text from tres; both get the module name as {0} and
			// the number as {1}.
			if (errornum == 782)
				{
                String[] values2 = {module.getName(), errornum_string};
                message = MessageFormat.format(eres.getText("module_NOT_AVAILABLE"), values2);
				}
			else
				{
				String[] values3 = {modulename, errornum_string};
                message = MessageFormat.format(tres.getText("deannexModuleDialog_ERROR_FAILED_MESSAGE"), values3);
				}
			displayErrorMessage(message, title1);
			return IConstants.FALSE;
			}

        public void helpAction(ActionEvent e)
            {
            displayHelp("deannex_controllers");
            }

        public void enableDisableComponents(boolean b)
            {
            }
	}
