/*
 * Action that opens ChangePasswordDialog for the current selection. Its title is the dialog title
 * text followed by a dash and the user name, passed through getRealmTitle.
 */
package cysalio.gui.usertasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/** Action to change a user's password.
 */
 
public class ChangePasswordAction extends BaseAction {

	IFrame parent = null;

	/**
	 * Creates a new action to change the user password.
	 */
    public ChangePasswordAction(Component c, ISelection s) {
        super (c, "changePasswordAction_NAME", s);
        this.selection = s;
        // The component must be an IFrame; it becomes the dialog's parent.
        this.parent = (IFrame) c;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("changePasswordAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("changePasswordAction_CONTEXT_HELP"));
	}

	/**
	 * Executes the change password action.
	 */
	public void actionPerformed(ActionEvent e) {

	    String dialog_msg = task_resource.getText("changePasswordDialog_TITLE");
		String name = null;
        try {
	     	// The user name is read only when the first selected object is a Realm. Any exception
	     	// while reading the selection is logged by Bug.stackTrace, and the dialog still opens
	     	// with the title built so far.
	     	ManagedObject obj = selection.elementAt(0);
			if (obj instanceof Realm) {
				name = ((Realm)obj).getUserName();
			}
		
			dialog_msg += " - ";
			dialog_msg += name;
   		} catch (Exception ex) {
			Bug.stackTrace(ex);
   		}
		ChangePasswordDialog dialog = new ChangePasswordDialog(parent, dialog_msg, selection);
				
		// The same text is given to the constructor and then passed through getRealmTitle to set
		// the final title.
		String newTitle = getRealmTitle(dialog_msg, selection);
		dialog.setTitle(newTitle);

		dialog.setVisible(true);
	}

	/**
	 * Cleans up references.
	 */
	public void cleanup() {
	}

}
