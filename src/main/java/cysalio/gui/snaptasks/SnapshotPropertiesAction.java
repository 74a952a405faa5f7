/*
 * Action that shows a properties dialog for the first selected object, and does nothing when that
 * object is a RealmCategory. The two-argument constructor uses PropertiesAction_NAME as the
 * action's name key. The three-argument one lets the caller choose the key.
 */
package cysalio.gui.snaptasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class SnapshotPropertiesAction extends BaseAction {

	private IFrame parent = null;

	public SnapshotPropertiesAction(Component jf, ISelection selections) {
		this(jf, selections, "PropertiesAction_NAME");
	}

	/**
	 * 
	 * @param jf
	 *            IFrame
	 * @param selections
	 *            ManagedObject subclass
	 * @param name
	 *            resource key of the action name
	 */
	public SnapshotPropertiesAction(Component jf, ISelection selections, String name) {
		super(jf, name, selections);

		this.selection = selections;
		// The component must be an IFrame, or this cast throws ClassCastException.
		parent = (IFrame) jf;

		putValue(SHORT_DESCRIPTION, task_resource.getText("SnapshotPropertiesAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("SnapshotPropertiesAction_CONTEXT_HELP"));
	}

	/*
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		String title = task_resource.getText("SnapshotPropertiesDialog_TITLE");

		// A RealmCategory first in the selection opens nothing. Any other object goes to the
		// dialog, which casts it to Snapshot.
		if ((selection.elementAt(0)) instanceof RealmCategory) {
			return;
		}

		SnapshotPropertiesDialog propertiesDialog = new SnapshotPropertiesDialog(parent, title, selection);
		// Replaces the title the dialog took from ICommon.resource with the one read from
		// task_resource above.
		propertiesDialog.setTitle(title);
		propertiesDialog.setVisible(true);

	}

	public void cleanup() {
	}
}
