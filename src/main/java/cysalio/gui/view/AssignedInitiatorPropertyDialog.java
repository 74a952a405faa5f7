/*
 * Shows an assigned initiator's properties in a titled PropertyDialog with the description area
 * hidden. The panel gets a new ISelection because the caller supplies none. pack runs after the
 * panel is set.
 */
package cysalio.gui.view;

import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;
import cysalio.util.ISelection;

public class AssignedInitiatorPropertyDialog extends PropertyDialog {
	IResource res = ICommon.task_resource;
	AssignedInitiator initiator;
	AssignedInitiatorPropertyPanel prop_panel;

	public AssignedInitiatorPropertyDialog(IFrame iframe,
			AssignedInitiator initiator) {
		super(iframe, ICommon.resource.getText("assignedInitiatorPropertyDialog_TITLE"),
				true);
		this.initiator = initiator;
		showDescriptionArea(false);
		prop_panel = new AssignedInitiatorPropertyPanel(initiator, new ISelection());
		setPropertyPanel(prop_panel);
		pack();
	}
}
