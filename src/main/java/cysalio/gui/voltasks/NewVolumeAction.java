package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * The New Volume task.
 *
 */
public
class NewVolumeAction extends BaseAction {

    IFrame        parent=null;
    Realm realm = null;

    public NewVolumeAction(Component parent, ISelection s) {
	this(parent, s, "newVolumeAction_NAME");
    }
    
    public NewVolumeAction(Component parent, ISelection s, String NewVolumeAction_NAME) {
	super(parent, NewVolumeAction_NAME, s);
	// parent must be an IFrame or the cast throws ClassCastException.
	this.parent = (IFrame)parent;
        selection = s;
        
        // Set the action's tool tip attributes
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("newVolumeAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,  task_resource.getText("newVolumeAction_CONTEXT_HELP"));
    }
    
    public void actionPerformed(ActionEvent e) {
	TaskWizard newVolumeWizard=null;
        // The realm comes from the first selected item when the action runs. If there is none,
        // realm is null and the default wizard is used.
        this.realm = selection.get(0)!=null ? selection.get(0).getRealm() : null;
        // Order matters: the vsadmin role is tested first, so a vsadmin realm gets the VS wizard
        // even when it is also a SAS realm.
        if(realm!=null && (realm.getUserRoleValue().equals("vsadmin"))) {
            newVolumeWizard=new VS_NewVolumeWizard(parent, selection);
        } else if(realm!=null && realm.isCysalioSAS()) {
            newVolumeWizard=new M4_NewVolumeWizard(parent, selection);
        } else {
            newVolumeWizard=new NewVolumeWizard(parent, selection);
        }
        newVolumeWizard.setTitle(getRealmTitle(ICommon.task_resource.getText("newVolumeWizard_TITLE"),selection));
	newVolumeWizard.setVisible(true);
    }
    
    public void cleanup() {
        
    }

  
}
