/*
 * Action that opens the properties dialog for the first selected object and does nothing when that
 * object is a realm category. When the selection's realm has the vsadmin role, the tooltip, help
 * text and dialog title switch to the NVR texts.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * For Initiators, show the InitiatorProperties dialog
 */
public class InitiatorPropertiesAction extends BaseAction
{
	private IFrame parent = null;
        /**
         * Default texts, set before the constructor body runs; the three-argument constructor may
         * replace all three.
         */
        String title = task_resource.getText("InitiatorPropertiesDialog_TITLE");
        String tooltip = task_resource.getText("InitiatorPropertiesAction_TOOLTIP");
        String help = task_resource.getText("InitiatorPropertiesAction_CONTEXT_HELP");
	public InitiatorPropertiesAction(Component c, ISelection s)
	{
		this(c, s, "PropertiesAction_NAME");
	}
	

	public InitiatorPropertiesAction(Component c, ISelection s, String key)
	{
		super(c, key, s);
		selection = s;
		parent = (IFrame)c;
                // The selection must have a first element, which is asked for its realm. A null
                // realm keeps the default texts.
                Realm r = s.get(0).getRealm();
                if (r != null && r.getUserRoleValue().equals("vsadmin")) {
                    tooltip = task_resource.getText("NVRPropertiesAction_TOOLTIP");
                    help = task_resource.getText("NVRPropertiesAction_CONTEXT_HELP");
                    title = task_resource.getText("NVRPropertiesDialog_TITLE");
                }
		putValue(SHORT_DESCRIPTION, tooltip);
		putValue(LONG_DESCRIPTION, help);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if ((selection.elementAt(0)) instanceof RealmCategory)
		{
			return;
		}
		
                // The dialog sets its own title first, so the setTitle call here puts the action's
                // title, which may be role-specific, in place.
                InitiatorPropertiesDialog d = new InitiatorPropertiesDialog(parent, title, selection);
		d.setTitle(title);
		d.setVisible(true);
	}  
		
	public void cleanup()
	{
	}
}
