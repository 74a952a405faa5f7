/*
 * Shows an assigned snapshot's properties in a titled PropertyDialog with the description area
 * hidden and an AssignedSnapshotPropertyPanel as the body. The window is packed after the panel is
 * set so the panel's preferred size counts.
 */
package cysalio.gui.view;

import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

public class AssignedSnapshotPropertyDialog extends PropertyDialog {
	IResource res = ICommon.task_resource;
	Snapshot snapshot;
	AssignedSnapshotPropertyPanel prop_panel;

	public AssignedSnapshotPropertyDialog(IFrame iframe,
			AssignedSnapshot snapshot) {
		super(iframe, ICommon.resource.getText("assignedSnapshotPropertyDialog_TITLE"),
				true);
		this.snapshot = snapshot;
		showDescriptionArea(false);
		prop_panel = new AssignedSnapshotPropertyPanel(snapshot);
		setPropertyPanel(prop_panel);
		pack();
	}

}
