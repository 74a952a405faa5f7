/*
 * Provides a Swing action that opens NewVolumeWizard over the current selection with clone titles
 * and the volume.cloneWizard key. The two-argument constructor supplies the default action name,
 * and the tooltip and context help come from the task resources.
 */
package cysalio.gui.voltasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class CloneVolumeAction extends BaseAction
{
	IFrame parent = null;

	public CloneVolumeAction( Component component, ISelection selection )
	{
		this( component, selection, "cloneVolumeAction_NAME" );
	}

	public CloneVolumeAction( Component component, ISelection selection, String actionName )
	{
		super( component, actionName, selection );
		// The component must be an IFrame or this cast throws; it becomes the wizard's parent.
		parent = (IFrame) component;
		this.selection = selection;
		putValue( Action.SHORT_DESCRIPTION, task_resource.getText( "cloneVolumeAction_TOOLTIP" ) );
		putValue( Action.LONG_DESCRIPTION, task_resource.getText( "cloneVolumeAction_CONTEXT_HELP" ) );
	}

	public void actionPerformed( ActionEvent ev )
	{
		NewVolumeWizard wizard = new NewVolumeWizard(parent, 
				selection,
				ICommon.task_resource.getText( "cloneVolumeWizard_TITLE"),
				ICommon.images.WATERMARK_NEW_VOLUME,
				ICommon.task_resource.getText( "cloneVolumeWizard_TITLE_DESCRIPTION"),
				"volume.cloneWizard");
		wizard.setVisible(true);
	}

	public void cleanup()
	{
	}

}
