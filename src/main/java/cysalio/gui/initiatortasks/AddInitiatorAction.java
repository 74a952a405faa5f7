/*
 * Action that opens AddInitiatorDialog for the current selection and picks its texts from the
 * realm of the first selected object. The constructor chooses resource keys for the tooltip, the
 * context help and the dialog title. It switches all three to NVR variants when that realm's user
 * role is vsadmin. actionPerformed resolves the stored title key and shows the dialog unless the
 * selected object is a realm category.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class AddInitiatorAction extends BaseAction {
	
    /**
     * The parent passed to the constructor must be an IFrame, or the cast there throws
     * ClassCastException.
     */
    IFrame parent = null;
    /**
     * Holds a resource key rather than text; the constructor may replace it and actionPerformed
     * resolves it.
     */
    String title = "addInitiatorDialog_TITLE";
    
    public AddInitiatorAction(Component parent, ISelection selection) {
        this (parent, selection, "addInitiatorAction_NAME");
    }
    
    public AddInitiatorAction(Component parent, ISelection selection, String name) {
        super(parent, name, selection);
        this.selection = selection;
        this.parent = (IFrame)parent;
        
        //Setup Short and Longs Descriptions
        String keyFor_ShortDescription = "addInitiatorAction_TOOLTIP";
        String keyFor_LongDescription = "addInitiatorAction_CONTEXT_HELP";
        // A null first element leaves the default initiator keys in place.
        ManagedObject moSelected = (ManagedObject)selection.elementAt(0);
        
        if ( moSelected != null ) {
            Realm aRealm = moSelected.getRealm();
            if ( aRealm != null && aRealm.getUserRoleValue().equals("vsadmin")) {
                keyFor_ShortDescription = "addNVRAction_TOOLTIP";
                keyFor_LongDescription = "addNVRAction_CONTEXT_HELP";
                title = "addNVRDialog_TITLE";
            }
        }
        putValue(SHORT_DESCRIPTION, task_resource.getText(keyFor_ShortDescription));
        putValue(LONG_DESCRIPTION, task_resource.getText(keyFor_LongDescription));        
    }
    
    public void actionPerformed(ActionEvent e) {
        String localTitle = task_resource.getText(title);
        ManagedObject moSelected = (ManagedObject)selection.elementAt(0);
        // When a realm category is selected, the action returns without opening a dialog.
        if ( moSelected instanceof RealmCategory ) {
            return;
        }

        AddInitiatorDialog dialog = new AddInitiatorDialog(parent, localTitle, selection);
        dialog.setTitle(getRealmTitle(ICommon.task_resource.getText(localTitle), selection));
        dialog.setVisible(true);
    }
    
    public void cleanup() {
    }
}
