package cysalio.gui.emailtasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * The SetupEmailAction class brings up
 * a gui dialog box for setting up the email
 * service (the mail relay).
 * An action for "Set Up Email".
 */
public class SetupEmailAction extends BaseAction {

    IFrame parent = null;

    /**
     * Creates an action listener.
     */
    public SetupEmailAction(Component parent, ISelection s) {
        // Defaults the action name to the "setupEmailAction_NAME" resource key.
        this(parent, s, "setupEmailAction_NAME");
    }

    /**
     * Creates an action listener with the specified name.
     */
    public SetupEmailAction(Component parent, ISelection s, String name) {
        super(parent, name, s);
        this.selection = s;
        this.parent = (IFrame) parent;

        putValue(Action.SHORT_DESCRIPTION, 
                    task_resource.getText("setupEmailAction_TOOLTIP"));

        putValue(Action.LONG_DESCRIPTION, 
                    task_resource.getText("setupEmailAction_CONTEXT_HELP"));

    }

    /**
     * Overrides the BaseAction's actionPerformed method.  This method is called
     * when the task for setting up the email service is selected.  This
     * method launches the dialog where a user can set the mail relay.
     */
    public void actionPerformed(ActionEvent event) {

        String title = task_resource.getText("setupEmailDialog_TITLE");
        // Category nodes are ignored, because the dialog casts the first selected element to
        // Realm.
        if (selection.elementAt(0) instanceof RealmCategory) {
            return;
        }

        SetupEmailDialog dlg = new SetupEmailDialog(parent, title, selection);
        // The plain title is used here, not the realm-specific title used when adding a
        // subscriber.
        dlg.setTitle(title);
        dlg.setVisible(true);
    }

    /**
     * Cleans up the dialog.
     */
    public void cleanup() {
    }
}
