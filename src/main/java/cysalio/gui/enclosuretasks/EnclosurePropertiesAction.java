/*
 * Action that opens an EnclosurePropertiesDialog for the first selected object. Its label is the
 * default PropertiesAction_NAME key or a key the caller passes in. Tooltip and context help come
 * from fixed keys whatever the label.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class EnclosurePropertiesAction extends BaseAction {

	private IFrame parent = null;

	public EnclosurePropertiesAction(Component _parent, ISelection _selection) {

		// Delegates to the three-argument constructor with the default label key.
		this(_parent, _selection, "PropertiesAction_NAME");

	}

	public EnclosurePropertiesAction(Component _parent, ISelection _selection, String name) {

		super( _parent, name, _selection );

		this.selection = _selection;

		parent = (IFrame)_parent;

		putValue( Action.SHORT_DESCRIPTION, task_resource.getText("EnclosurePropertiesAction_TOOLTIP") );

		putValue( Action.LONG_DESCRIPTION, task_resource.getText("EnclosurePropertiesAction_CONTEXT_HELP") );

	}

	public void actionPerformed(ActionEvent e) {

		String title = task_resource.getText("EnclosurePropertiesDialog_TITLE");

		// never display properties on realm category objects
		
		if ( selection.elementAt( 0 ) instanceof RealmCategory ){

			return;

		}
		EnclosurePropertiesDialog dialog = new EnclosurePropertiesDialog( parent, title, selection );

		// EnclosurePropertiesDialog ignores the title it is given and loads its own from
		// ICommon.resource, so this call is what puts the task_resource title on the window.
		dialog.setTitle(title);

		dialog.setVisible(true);

	}

	public void cleanup() {};

}
