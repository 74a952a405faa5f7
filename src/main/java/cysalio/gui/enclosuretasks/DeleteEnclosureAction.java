/*
 * Action that opens a DeleteEnclosureDialog for the current selection. The constructor sets the
 * tooltip and context help from task resource keys. Each actionPerformed creates a new dialog from
 * the stored parent and selection and shows it.
 */
package cysalio.gui.enclosuretasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeleteEnclosureAction extends BaseAction {

	IFrame parent = null;

	public DeleteEnclosureAction( Component p, ISelection s ){

		super( p, "deleteEnclosureAction_NAME", s);

		// The component given as parent must be an IFrame, or this cast throws.
		this.parent = (IFrame)p;

		this.selection = s;

		putValue( Action.SHORT_DESCRIPTION, task_resource.getText( "deleteEnclosureAction_TOOLTIP" ) );

		putValue(Action.LONG_DESCRIPTION, task_resource.getText( "deleteEnclosureAction_CONTEXT_HELP" ) );

	}

	public void actionPerformed( ActionEvent e ){

		String title = task_resource.getText( "deleteEnclosureDialog_TITLE" );

		DeleteEnclosureDialog dialog = new DeleteEnclosureDialog( this.parent, title, this.selection );
	
		dialog.setVisible( true );


	}
	
	/**
	 * Nothing is held that needs releasing.
	 */
	public void cleanup(){}
}
