/*
 * Shows a modal dialog, titled from the shared resource bundle, that displays one UPS through a
 * UPSPropertyPanel with the description area hidden and the window packed to fit the panel.
 */
package cysalio.gui.view;

import cysalio.be.objects.ups.UPS;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

public class UPSPropertyDialog extends PropertyDialog {

    // Localization
    IResource res = ICommon.task_resource;

    UPS ups;
    UPSPropertyPanel prop_panel;

    public UPSPropertyDialog(IFrame parent, UPS ups) {
        super(parent,  ICommon.resource.getText("upsPropertyDialog_TITLE"),true); // modal
        this.ups = ups;
        showDescriptionArea(false);
        prop_panel = new UPSPropertyPanel(ups);
        setPropertyPanel(prop_panel);

        pack();
    }
}
