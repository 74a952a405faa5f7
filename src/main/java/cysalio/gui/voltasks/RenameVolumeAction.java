package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Define the behavior of a action that display a dialog to rename a volume.
 */

public class RenameVolumeAction extends BaseAction {
	//
	// Data
	//
  IFrame parent = null;

	//
	// Constructor
	//
	public RenameVolumeAction( Component parent, ISelection selection )
	{
		super( parent, "renameVolumeAction_NAME", selection);
    // The parent must be an IFrame, or this cast throws ClassCastException.
    this.parent = (IFrame) parent;
    this.selection = selection;

    // tooltips and help where configure
    putValue( Action.SHORT_DESCRIPTION, task_resource.getText("renameVolumeAction_TOOLTIP") );
    putValue( Action.LONG_DESCRIPTION,  task_resource.getText("renameVolumeAction_CONTEXT_HELP") );
	}
	

	public void actionPerformed( ActionEvent e ) {
    String title = task_resource.getText("renameVolumeDialog_TITLE");
    // Each invocation builds a new dialog from the selection given to the constructor.
    new RenameVolumeDialog (parent, title, selection).setVisible(true); 
  }//actionPerformed

  public void cleanup() {}

}//RenameVolumeAction
