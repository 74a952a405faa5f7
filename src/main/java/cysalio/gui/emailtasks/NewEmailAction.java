package cysalio.gui.emailtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Action;

/**
 * The NewEmailAction class brings up
 * a gui dialog box for the addition of new email
 * notification entity.
 * An action for "Add New Email".
 */
public class NewEmailAction extends BaseAction {

    IFrame parent = null;

    /**
     * Creates an action listener.
     */
    public NewEmailAction(Component parent, ISelection s) {
        // Defaults the action name to the "addEmailAction_NAME" resource key.
        this(parent, s, "addEmailAction_NAME");
    }

    /**
     * Creates an action listener with the specified name.
     */
    public NewEmailAction(Component parent, ISelection s, String name) {
        super(parent, name, s);
        this.selection = s;
        this.parent = (IFrame) parent;

        putValue(Action.SHORT_DESCRIPTION, 
                    task_resource.getText("addEmailAction_TOOLTIP"));

        putValue(Action.LONG_DESCRIPTION, 
                    task_resource.getText("addEmailAction_CONTEXT_HELP"));

    }

    /**
     * Overrides the BaseAction's actionPerformed method.  This method is called
     * when the task for adding an email subscriber is selected.  It reports an
     * error when the realm already has the maximum number of subscribers,
     * otherwise it launches the dialog for adding a new subscriber.
     */
    public void actionPerformed(ActionEvent event) {

        String title = task_resource.getText("addEmailDialog_TITLE");
        ManagedObject mo = (ManagedObject)selection.elementAt(0);
        // Category nodes are ignored silently, so only a Realm reaches the cast below.
        if (mo instanceof RealmCategory) {
            return;
        }
		Realm realm = (Realm)mo;
        ArrayList mailList=realm.getMailList();
        // A null ID means every subscriber slot of the realm is taken, so the limit is reported
        // before any form is shown.
        String nextID= EmailUtil.getNextAvailableEmailID(mailList);
	boolean OEMAddrCreated=EmailUtil.hasOEMSubscriberCreated(mailList);

        if ( nextID == null ) {
            MessageDisplay pFrame = (MessageDisplay)parent;
            int max_email = EmailUtil.getMaximumEmailSubscribers();
	    // {0} is the maximum subscriber count and {1} is the realm name.
	    String[] params={ String.valueOf(max_email), realm.getRealmName() };
            pFrame.displayErrorMessage(
		    MessageFormat.format(
			task_resource.getText("addEmailDialog_EMAIL_REACH_MAX_EMAIL_ADDRESS"), params),
			task_resource.getText("addEmailDialog_ERROR_TITLE"));

           return;
        }


        boolean OEMAddress=false;
        // When the next free ID is the OEM one, the dialog opens with the OEM option preselected.
        if (nextID.equalsIgnoreCase(EmailUtil.ADDRESS_OEM_ID)) 
		OEMAddress=true; 
	NewEmailDialog dlg = 
        new NewEmailDialog(parent, title, selection, OEMAddress , OEMAddrCreated );
	dlg.setTitle(getRealmTitle(title, selection));
	dlg.setVisible(true);
    }

    /**
     * Cleans up the dialog.
     */
    public void cleanup() {
    }
}
