package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * The action used for performing "Modify Volume".
 * Opens the dialog that modifies the selected volume.
 *
 */


public class VSVolumeModifyAction extends BaseAction {

	IFrame parent = null;

	/**
	 * Constructor requires only a reference to the parent.
	 *
	 * @param p Component
	 * @param s ISelection
	 */

	public VSVolumeModifyAction (Component p, ISelection s) {
		super (p, "modifyVolumeAction_NAME", s);


		// p must be an IFrame; any other component makes the cast throw during construction.
		parent = (IFrame)p;
		selection = s;

		putValue (Action.SHORT_DESCRIPTION, task_resource.getText ("modifyVolumeAction_TOOLTIP"));
		putValue (Action.LONG_DESCRIPTION, task_resource.getText ("modifyVolumeAction_CONTEXT_HELP"));
	}


	/**
	 * Called when the action is clicked.
	 *
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

		String title = task_resource.getText ("modifyVolumeDialog_TITLE");

		// A new dialog is built on every click, and it edits only the first element of the
		// selection.
		VSVolumeModifyDialog dialog = new VSVolumeModifyDialog(parent, title, selection);
		dialog.setVisible(true);
	}

	/**
	 * Called when the action is done.
	 */
	public void cleanup() {
	}
}
