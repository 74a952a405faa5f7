package cysalio.gui.emailtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Action;

/**
 * The TestEmailAction class brings up
 * a gui dialog box for the test of the
 * email notification entity.
 * An action for "Test Individual Email".
 */
public class TestEmailAction extends BaseAction {

    IFrame parent = null;

    /**
     * Creates an action listener.
     */
    public TestEmailAction(Component parent, ISelection s) {
        super(parent, "testEmailAction_NAME", s);
        this.selection = s;
        this.parent = (IFrame) parent;

        putValue(Action.SHORT_DESCRIPTION, 
                    task_resource.getText("testEmailAction_TOOLTIP"));

        putValue(Action.LONG_DESCRIPTION, 
                    task_resource.getText("testEmailAction_CONTEXT_HELP"));

    }

    /**
     * Overrides the BaseAction's actionPerformed method.  This method is called
     * when the task for the test email is selected.  It reports an error when
     * the mail service is not configured or no email exists, otherwise it
     * launches the test email dialog.
     */
    public void actionPerformed(ActionEvent event) {

        String title = ICommon.task_resource.getText("testEmailDialog_TITLE");
        ManagedObject mo = (ManagedObject)selection.elementAt(0);
	ArrayList mailList=null;
 	String mailRelay;
        // Testing needs a mail relay, so a Realm with a null or empty relay is refused with an
        // error that names the realm.
        if (mo instanceof Realm) {
		Realm realm=(Realm)mo;
		mailRelay=realm.getMailRelay();
		mailList=realm.getMailList();
		if ((mailRelay==null) || mailRelay.equals(""))
		{
			    MessageDisplay pFrame = (MessageDisplay)parent;
        		    String[] params = {realm.getName()};
			    pFrame.displayErrorMessage(
		    		    MessageFormat.format(
					task_resource.getText("testEmailDialog_ERROR_MAIL_SERVICE_NOT_CONFIGURED"), params),
					ICommon.task_resource.getText("testEmailDialog_ERROR_TITLE"));


			return;
		}
	}
	// An empty subscriber list is reported instead of opening a dialog with nothing to test.
	if (mailList.size()==0)
	{
        	// The error is shown only when the parent can display messages; otherwise only a
        	// warning is logged.
        	if ( parent instanceof MessageDisplay )
		{
            		MessageDisplay pFrame = (MessageDisplay)parent;
		    	String[] params = {mo.getRealmName()};
			String estr=MessageFormat.format(ICommon.task_resource.getText("testEmailDialog_NO_EMAIL_TO_TEST"),params);
            		pFrame.displayErrorMessage(estr,
				ICommon.task_resource.getText("testEmailDialog_ERROR_TITLE"));
		} else {
            		Bug.warn("No email available for deletion");
		}
	} else {

            // The dialog receives the mail list read above rather than reading it again.
            TestEmailDialog dlg = new TestEmailDialog(parent, title, selection, 	mailList);

	    dlg.setTitle(getRealmTitle(title, selection));
	    dlg.setVisible(true);
	}
	
    }

    /**
     * Cleans up the dialog.
     */
    public void cleanup() {
    }
}
