/*
 * Shows one alert's properties in a PropertyDialog: the title comes from the resource bundle, the
 * description area is hidden, and an AlertPropertyPanel fills the body. pack runs last so the
 * window is sized after the panel is set.
 */
package cysalio.gui.view;

import cysalio.be.objects.alert.Alert;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

public class AlertPropertyDialog extends PropertyDialog {
	IResource res = ICommon.task_resource;
	Alert alert;
	AlertPropertyPanel prop_panel;

	public AlertPropertyDialog(IFrame iframe, Alert alert) {
		super(iframe, ICommon.resource.getText("alertPropertyDialog_TITLE"), true);
		this.alert = alert;
		showDescriptionArea(false);
		prop_panel = new AlertPropertyPanel(alert);
		setPropertyPanel(prop_panel);
		pack();
	}

}
