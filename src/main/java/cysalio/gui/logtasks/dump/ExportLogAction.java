/*
 * Action that opens a new ExportLogWizard for the managed object given at construction, titled
 * with the realm-qualified export title from getRealmTitle. The four-argument constructor lets
 * callers choose the resource key for the action's name, while the three-argument one uses the
 * default key; tooltip and help texts are the same either way.
 */
package cysalio.gui.logtasks.dump;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExportLogAction extends BaseAction {
    IFrame parent = null;
    ManagedObject mo = null;    

    public ExportLogAction (Component parent, ManagedObject mo, ISelection selection, String action_key) {
        super (parent, action_key, selection);
        this.parent = (IFrame)parent;
        this.selection = selection;
        this.mo = mo;
        putValue (Action.SHORT_DESCRIPTION, task_resource.getText ("exportLogAction_TOOLTIP"));                
        putValue (Action.LONG_DESCRIPTION, task_resource.getText ("exportLogAction_CONTEXT_HELP"));
    }
    
    public ExportLogAction (Component parent, ManagedObject mo, ISelection selection) {
        this (parent, mo, selection, "exportLogAction_NAME");
    }
    
	public void actionPerformed (ActionEvent e) {
        
        // A new wizard is built on each invocation and receives the owner frame, object and
        // selection as given.
        ExportLogWizard exp = new ExportLogWizard (parent, mo, selection);
        exp.setTitle (getRealmTitle(ICommon.task_resource.getText("exportLogWizard_TITLE"), 
            selection));
        exp.setVisible(true);
	}	
	
    /** 
     * Nothing to clean up.
     */
	public void cleanup() {	    
	}
}
