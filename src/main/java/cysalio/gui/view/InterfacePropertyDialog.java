/*
 * Wraps an InterfacePropertyPanel for one network interface in a PropertyDialog with a localized
 * title, hides the description area and packs the window.
 */
package cysalio.gui.view;

import cysalio.be.objects.networkinterface.Interface;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

public class InterfacePropertyDialog extends PropertyDialog
{

    IResource res = ICommon.task_resource;

    Interface netinterface;

    InterfacePropertyPanel prop_panel;

    public InterfacePropertyDialog(IFrame parent, Interface netinterface)
    {
        super(parent, ICommon.resource.getText("interfacePropertyDialog_TITLE"), true);
        this.netinterface = netinterface;

        // Suppress the scrollable description view of a PropertyPanel
        showDescriptionArea(false);

        prop_panel = new InterfacePropertyPanel(netinterface);
        setPropertyPanel(prop_panel);

        // pack runs last so the size reflects the property panel set just above.
        pack();
    }

}
