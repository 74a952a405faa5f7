/*
 * Action that opens the realm properties dialog for the first selected object. Both constructors
 * set the tooltip and context help from the task resource; the shorter one uses the name key
 * PropertiesAction_NAME. On activation, a RealmCategory is ignored, and any other object gets a
 * RealmPropertiesDialog shown with the task resource's title.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import javax.swing.Action;

public class RealmPropertiesAction extends BaseAction
{

    private IFrame parent      = null;

    public RealmPropertiesAction(java.awt.Component target, ISelection selection)
    {
    	this(target,selection,"PropertiesAction_NAME");
    }

    public RealmPropertiesAction(java.awt.Component target, ISelection selection, String name)
    {
    	super(target, name, selection);
    	this.selection = selection;

    	// The target must be an IFrame, or this cast throws ClassCastException.
    	this.parent = (IFrame)target;
    	putValue(Action.SHORT_DESCRIPTION, this.task_resource.getText("RealmPropertiesAction_TOOLTIP"));
    	putValue(Action.LONG_DESCRIPTION,this.task_resource
    			.getText("RealmPropertiesAction_CONTEXT_HELP"));
    }

    
    
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
    	String rpd_title = task_resource.getText("RealmPropertiesDialog_TITLE");
    	
    	ManagedObject mo = selection.elementAt(0);
    	if( mo instanceof RealmCategory ) {
            // a category has no properties dialog: do nothing
            return ;
        }
        RealmPropertiesDialog dialog = 
            new RealmPropertiesDialog(this.parent,rpd_title,selection);
        // The title is set again because the dialog's constructor takes its own title from the
        // shared resource, not from the value passed to it.
        dialog.setTitle(rpd_title);
        dialog.setVisible(true);
        
    }

    /**
     * Nothing to release.
     */
    public void cleanup()
    {}
}
