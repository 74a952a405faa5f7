package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Define the behavior of a action that display a dialog to resize a volume.
 */

public class ResizeVolumeAction extends BaseAction {
	//
	// Data
	//
  IFrame parent = null;

	//
	// Constructor
	//
	public ResizeVolumeAction( Component parent, ISelection selection )
	{
		super( parent, "resizeVolumeAction_NAME", selection);
    // The parent must be an IFrame, or this cast throws ClassCastException.
    this.parent = (IFrame) parent;
    this.selection = selection;

    // tooltips and help where configure
    putValue( Action.SHORT_DESCRIPTION, task_resource.getText("resizeVolumeAction_TOOLTIP") );
    putValue( Action.LONG_DESCRIPTION,  task_resource.getText("resizeVolumeAction_CONTEXT_HELP") );
	}
	

	public void actionPerformed( ActionEvent e ) {
    String title = task_resource.getText("resizeVolumeDialog_TITLE");
    // Each invocation builds a new resize dialog from the selection given to the constructor.
    new ResizeVolumeDialog (parent, title, selection).setVisible(true); 
  }//actionPerformed

  public void cleanup() {}

}//ResizeVolumeAction
