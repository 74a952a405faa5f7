/*
 * Action that opens a ChangeEnclosureCommentDialog for the current selection. The constructor
 * takes its name, tooltip and context help from task resource keys. Each actionPerformed builds a
 * new dialog from the stored parent and selection and shows it.
 */
package cysalio.gui.enclosuretasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ChangeCommentEnclosureAction extends BaseAction {

	IFrame parent = null;

	public ChangeCommentEnclosureAction(Component p, ISelection s) {
		
		super(p, "changeEnclosureCommentAction_NAME", s);

		this.selection = s;

		// The component given as parent must be an IFrame, or this cast throws.
		this.parent = (IFrame)p;

		putValue( Action.SHORT_DESCRIPTION, task_resource.getText( "changeEnclosureCommentAction_TOOLTIP") );

		putValue(Action.LONG_DESCRIPTION, task_resource.getText( "changeEnclosureCommentAction_CONTEXT_HELP") );

	}

	public void actionPerformed(ActionEvent e) {

		String title = task_resource.getText("changeEnclosureCommentDialog_TITLE");

		ChangeEnclosureCommentDialog dialog = new ChangeEnclosureCommentDialog( this.parent, title, this.selection);
	
		dialog.setVisible( true );


	}
	
	/**
	 * Nothing is held that needs releasing.
	 */
	public void cleanup() {}
}
