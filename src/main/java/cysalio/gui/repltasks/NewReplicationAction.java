/*
 * Starts the new-replication task for the first selected object, checking it before any wizard is
 * shown. If the object is a volume that is already a replication member, or its realm fails the
 * replication-count check, an error dialog appears instead. Otherwise a NewReplicationWizard
 * titled for the selection is opened. The frame passed in must be an IFrame, and it is also the
 * display used for these errors.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class NewReplicationAction extends BaseAction {

	/**
	 * Owning frame, cast once in the constructor; it is the parent of the wizard and the target of
	 * the error messages.
	 */
	IFrame parent = null;
	
	/** Creates a new instance of NewReplicationAction */
	public NewReplicationAction(Component frame, ISelection selection) {
		// Uses the default name key. The tooltip and context-help keys are fixed in the other
		// constructor, whatever name key is passed.
		this(frame, selection, "newReplicationAction_NAME");
	}	

	/** Creates a new instance of NewReplicationAction */
	public NewReplicationAction(Component frame, ISelection selection, String name_key) {
		super(frame, name_key, selection);

		parent = (IFrame) frame;
		
		this.selection = selection;
		
        // set up tooltip text
		putValue(SHORT_DESCRIPTION, task_resource.getText("newReplicationAction_TOOLTIP"));
        
        // set up context help (displayed in the status bar)
		putValue(LONG_DESCRIPTION, task_resource.getText("newReplicationAction_CONTEXT_HELP"));
    }
	

    public void actionPerformed(ActionEvent actionEvent) {
       
    	// The wizard is built before the selection is checked, but it is only made visible in the
    	// last branch, after both checks pass.
    	TaskWizard wizard = new NewReplicationWizard(parent,selection);      
		
		if (selection.size()==0)
			Bug.warn("NewReplicationAction:: selection is empty");
		else {

			ManagedObject mo = selection.get(0);
			Realm realm = mo.getRealm();
			
			//The originating volume might already be a replication member. 
			if(mo instanceof Volume && ((Volume)mo).isReplicationMember()){
				String message = ICommon.task_resource.getText("newReplicationWizard_VOLUME_A_REPL");
				((MessageDisplay)parent).displayErrorMessage(message, ICommon.task_resource.getText("newReplicationWizard_CONFIRM_TITLE"));
			}
			else if (realm!=null && !ReplicationUtil.validateNumReplications(realm)) {
				if(parent instanceof MessageDisplay){
					// The message arguments are the realm name at index 0 and the configured
					// maximum count at index 1.
					String replicationCount = new Integer(ICommon.up.getIntPreference("Replication.maxReplications")).toString();
					String args[] = {realm.getName(), replicationCount};

					String message = ICommon.task_resource.getText("newReplicationAction_MAX_REPLICATIONS_ERROR");
					String title = ICommon.task_resource.getText("newReplicationAction_WARNING_TITLE");
					message = MessageFormat.format(message, (Object[]) args);

					((MessageDisplay) parent).displayErrorMessage(message, title);
				}
				else{
					Bug.warn("Max Replications warning message could not be displayed");
				}
			}
			else{
				wizard.setTitle(getRealmTitle(ICommon.task_resource.getText("newReplicationWizard_TITLE"), selection));
				wizard.setVisible(true);
			}
		}
		
    }


    public void cleanup()
    {
    }		

}
