/*
 * Shows an assigned volume's properties in a titled PropertyDialog with the description area
 * hidden. It builds an AssignedVolumePropertyPanel with a new ISelection, and packs the window
 * after the panel is set.
 */
package cysalio.gui.view;

import cysalio.be.objects.volume.AssignedVolume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;
import cysalio.util.ISelection;

public class AssignedVolumePropertyDialog extends PropertyDialog {
	IResource res = ICommon.task_resource;
	AssignedVolumePropertyPanel prop_panel;

	public AssignedVolumePropertyDialog(IFrame iframe, AssignedVolume volume) {
		super(iframe, ICommon.resource.getText("assignedVolumePropertyDialog_TITLE"),
				true);
		showDescriptionArea(false);
		prop_panel = new AssignedVolumePropertyPanel(volume, new ISelection());
		setPropertyPanel(prop_panel);
		pack();
	}
}
