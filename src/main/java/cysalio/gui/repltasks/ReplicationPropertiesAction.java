/*
 * Defines a Swing action that opens the properties dialog for the first selected object, using a
 * default name key or one the caller supplies. Both constructors end in the same tooltip and
 * context help setup. actionPerformed skips the realm category node, which has no properties,
 * before building and showing a new dialog.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action for displaying properties dialogs.
 *  
 */
public class ReplicationPropertiesAction extends BaseAction
{

	private IFrame parent = null;

	/**
	 * Properties action for replications.
	 */
	public ReplicationPropertiesAction(Component parent, ISelection selection)
	{
		this(parent, selection, "PropertiesAction_NAME");
	}

	/**
	 * Properties action for replications with the given action name.
	 */
	public ReplicationPropertiesAction(Component parent, ISelection selection,
			String name)
	{
		super(parent, name, selection);
		this.selection = selection;
		this.parent = (IFrame) parent;

		putValue(Action.SHORT_DESCRIPTION, task_resource
				.getText("ReplicationPropertiesAction_TOOLTIP"));

		putValue(Action.LONG_DESCRIPTION, task_resource
				.getText("ReplicationPropertiesAction_CONTEXT_HELP"));

	}

	/**
	 * Displays the Properties dialog.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		String title = task_resource
				.getText("ReplicationPropertiesDialog_TITLE");
		
		ManagedObject mobj = selection.elementAt(0);
		if (mobj instanceof RealmCategory) // no properties for the category node
			return;
		ReplicationPropertiesDialog pd = new ReplicationPropertiesDialog(parent, title,
				selection);
		// The dialog's constructor sets its own title from the general resources, so this call
		// replaces it with the task resource title.
		pd.setTitle(title);
		pd.setVisible(true);
	}

	public void cleanup()
	{

	}

}
