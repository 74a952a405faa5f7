/*
 * Action that opens the CHAP secret dialog for the current selection and does nothing when the
 * first selected element is a realm category.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Displays the ModifyChapKeyDialog 
 */

public class ModifyChapKeyAction extends BaseAction
{
	IFrame parent = null;
	public ModifyChapKeyAction(Component p, ISelection s)
	{
		this(p, s, "modifyChapKeyAction_NAME");
	}
	
	public ModifyChapKeyAction(Component p, ISelection s, String name)
	{
		super(p, name, s);
		selection = s;
		// The component passed in must be an IFrame, because it becomes the dialog's parent.
		this.parent = (IFrame)p;
		putValue(SHORT_DESCRIPTION, task_resource.getText("modifyChapKeyAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("modifyChapKeyAction_CONTEXT_HELP"));
	}
	
	public void actionPerformed(ActionEvent e)
	{
                String title = task_resource.getText("modifyChapKeyDialog_TITLE");
		if ((selection.elementAt(0)) instanceof RealmCategory)
		{
			return;
		}		
                ModifyChapKeyDialog md = new ModifyChapKeyDialog(parent, title, selection);
                md.setVisible(true);
	}  
		
	public void cleanup()
	{
	}
}
