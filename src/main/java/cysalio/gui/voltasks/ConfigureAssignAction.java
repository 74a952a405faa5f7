/*
 * Provides the Swing action that opens ConfigureAssignDialog for the first selected object. The
 * constructor reads that object's realm once and, when the user role is vsadmin, swaps the tooltip
 * and context help keys to their NVR variants. actionPerformed makes the same test to swap the
 * dialog title.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ConfigureAssignAction extends BaseAction
{
	IFrame parent = null;
	String title = task_resource.getText( "configureAssignDialog_TITLE" );
	Realm realm = null;

	public ConfigureAssignAction( Component component, String actionName, ISelection selection )
	{
		super( component, actionName, selection );
		parent = (IFrame) component;
		this.selection = selection;
		// The selection must be non-empty and its first element a ManagedObject; its realm is kept
		// for actionPerformed.
		ManagedObject obj = (ManagedObject)selection.elementAt(0);
		realm = obj.getRealm();
		String attrTooltip     = "configureAssignAction_TOOLTIP";
		String attrContextHelp = "configureAssignAction_CONTEXT_HELP";
		if(obj!=null){
			realm = obj!=null?obj.getRealm():null;
			if(realm!=null && realm.getUserRoleValue().equals("vsadmin"))
			{
				attrTooltip = "configureNVRAssignAction_TOOLTIP";
				attrContextHelp = "configureNVRAssignAction_CONTEXT_HELP";
			}
		}

		putValue( Action.SHORT_DESCRIPTION, task_resource.getText( attrTooltip ) );
		putValue( Action.LONG_DESCRIPTION, task_resource.getText( attrContextHelp ) );
	}

	public void actionPerformed( ActionEvent ev )
	{
		// Because title is a field, once swapped it keeps the NVR text for later invocations.
		if(realm!=null && realm.getUserRoleValue().equals("vsadmin"))
			title = task_resource.getText( "configureNVRAssignDialog_TITLE" );
		new ConfigureAssignDialog( parent, title, selection, false ).setVisible( true );
	}

	public void cleanup()
	{
	}

}
