/*
 * A toolbar or menu action that opens the snapshot rollback dialog for the current selection, with
 * its name, tooltip and context help taken from resource keys.
 */
package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class RollbackVolumeSnapshotAction extends BaseAction
{
	IFrame parent = null;

	public RollbackVolumeSnapshotAction(Component parent,
								 ISelection selection)
	{
		super(parent, "rollbackVolumeSnapshotAction_NAME", selection);

		// The parent must be an IFrame, since this cast fails otherwise; the dialog opened later
		// is parented to it.
		this.parent = (IFrame)parent;
		this.selection = selection;

		// now put in some custom action attributes
		putValue(Action.SHORT_DESCRIPTION,	
				 task_resource.getText("rollbackVolumeSnapshotAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION,		
				 task_resource.getText("rollbackVolumeSnapshotAction_CONTEXT_HELP"));

	
	}
	

	public void actionPerformed(ActionEvent e)
	{
		String rollbackTitle = task_resource.getText ( "rollbackVolumeSnapshotDialog_TITLE" ); 
		// Each invocation builds a new dialog, using the selection object this action was
		// constructed with.
		RollbackVolumeSnapshotDialog rd = new RollbackVolumeSnapshotDialog ( parent, rollbackTitle, selection  );
		rd.setVisible ( true );
	}

	public void cleanup()
	{
	}
  }
