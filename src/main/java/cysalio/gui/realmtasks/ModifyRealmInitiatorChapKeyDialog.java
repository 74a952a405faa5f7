/*
 * Dialog that edits a realm's initiator CHAP setting and secret and sends the change to the realm.
 * The constructor takes the realm from the first selected element and embeds a ModifyChapKeyPanel
 * for it. doWork reads the panel, validates the key entries, and issues
 * modifyRealmInitiatorAuthentication between beforeTask and afterTask. Failures are reported in
 * error dialogs, and doWork returns IConstants.TRUE only when the reply reports success.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.initiatortasks.InitiatorUtil;
import cysalio.gui.initiatortasks.ModifyChapKeyPanel;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ModifyRealmInitiatorChapKeyDialog
	extends TaskDialog
{
	IFrame parent = null;
	ModifyChapKeyPanel modifyInitiatorPanel = null;

	Realm realm = null;

	public ModifyRealmInitiatorChapKeyDialog(IFrame owner, String title, ISelection selection)
	{
		super(owner, title, ISystemUtil.getInstance().isModal(), false, selection);
		try {
            // A failed cast is only logged, which leaves realm null for the panel and for doWork.
            realm = (Realm)selection.elementAt(0);
		} catch (Exception ex) {
			Bug.stackTrace(ex);
		}

		String description = tres.getText("modifyRealmInitiatorChapKeyDialog_DESCRIPTION");

		showDescriptionArea(true);
		setDescription(ImageList.REALM_LG, description);
	    hideApply();

		modifyInitiatorPanel = new ModifyChapKeyPanel(realm);

		setContentPanel(modifyInitiatorPanel);

		pack();
		setResizable(false);
	}

	protected Boolean doWork()
	{

		boolean isChapEnabled = modifyInitiatorPanel.getChapEnabled();

		String chapKey = modifyInitiatorPanel.getChapKey();
		// The key and its confirmation are compared first, so a mismatch is reported before
		// validateChapKey runs and that check is then skipped.
		String confmChapKey = modifyInitiatorPanel.getConfmChapKey();

		//
		//	Validate ChapKey and confirm Chapkey
		//
		if (InitiatorUtil.validateConfirmChapKey(this,
				chapKey,
				confmChapKey,
				ICommon.task_resource.getText("modifyRealmInitiatorChapKeyDialog_ERROR_TITLE")) == false) {
			return IConstants.FALSE;
		}

		//
		//	Validate ChapKey
		//
		if (InitiatorUtil.validateChapKey(this,
        		modifyInitiatorPanel,
				isChapEnabled,
				chapKey,
				ICommon.task_resource.getText("modifyRealmInitiatorChapKeyDialog_ERROR_TITLE")) == false) {

			return IConstants.FALSE;
		}

		CommandReply reply = null;
		// beforeTask and afterTask enclose only the remote call, so validation failures above
		// never reach them.
		beforeTask();
		{
			reply = realm.modifyRealmInitiatorAuthentication(isChapEnabled, chapKey);
		}
		afterTask();

		// A null reply is treated as a communication failure: the message names the realm and a
		// warning is logged.
		if (reply == null) {
			String message = MessageFormat.format(
                tres.getText("modifyRealmInitiatorChapKeyDialog_ERROR_COMMUNICATION_MESSAGE"),
                    new String[] { realm.getName() });

			displayErrorMessage(message, tres.getText("modifyRealmInitiatorChapKeyDialog_ERROR_TITLE"));

			Bug.warn("ModifyRealmInitiatorChapKeyDialog: command reply is null");
			return IConstants.FALSE;

		} else if (reply.isSuccessful() == true) {

			return IConstants.TRUE;

		} else {
			int errorNumber = reply.getErrorNumber();

			// The number becomes a string first so MessageFormat inserts plain digits, e.g. 1234
			// rather than the grouped 1,234 it would produce for an Integer.
			String[] args = new String[]{new Integer(errorNumber).toString()};

			String message = MessageFormat.format(
				ICommon.task_resource.getText(
					"modifyRealmInitiatorChapKeyDialog_ERROR_FAILED_MESSAGE"), args);

			displayErrorMessage(message,
				ICommon.task_resource.getText(
					"modifyRealmInitiatorChapKeyDialog_ERROR_TITLE"));

			return IConstants.FALSE;
		}

	}


	public void helpAction(ActionEvent ae)
	{
		displayHelp("change_chap_secret");
	}

	public void enableDisableComponents(boolean value)
	{
	}
}
