/*
 * Opens the CHAP key dialog for the realm in the current selection, and does nothing when the
 * first selected element is a realm category.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifyRealmInitiatorChapKeyAction
	extends BaseAction
{

	/**
	 * Set by casting the owner in the constructor, so an owner that is not an IFrame makes the
	 * constructor throw ClassCastException; the dialog needs this IFrame as its owner.
	 */
	IFrame parent = null;

	public ModifyRealmInitiatorChapKeyAction(Component owner, ISelection selection)
	{
		this(owner, selection, "modifyRealmInitiatorChapKeyAction_NAME");
	}

	public ModifyRealmInitiatorChapKeyAction(Component owner, ISelection selection, String name)
	{
		super(owner, name, selection);

		//	We store both so the parent will be available if it is a frame,
		//	and also if it is a Component.
		parent = (IFrame)owner;

		this.selection = selection;

		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("modifyRealmInitiatorChapKeyAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("modifyRealmInitiatorChapKeyAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{

		String title = task_resource.getText("modifyRealmInitiatorChapKeyDialog_TITLE");

		if (selection.elementAt(0) instanceof RealmCategory == true) {
			return;
		}

		ModifyRealmInitiatorChapKeyDialog modify_chap_dialog =
			new ModifyRealmInitiatorChapKeyDialog(parent, title, selection);
		// The title passed to the constructor is replaced by one that getRealmTitle builds from
		// the same resource text and the selection.
		modify_chap_dialog.setTitle(
			getRealmTitle(
				ICommon.task_resource.getText("modifyRealmInitiatorChapKeyDialog_TITLE"), selection));
		modify_chap_dialog.setVisible(true);
	}

	public void cleanup()
	{
	}
}
