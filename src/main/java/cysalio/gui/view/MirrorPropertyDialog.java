/*
 * Modal property dialog for a mirror: it sets a localized title, hides the description area and
 * uses a MirrorPropertyPanel as its only content.
 */
package cysalio.gui.view;

import cysalio.be.objects.volume.Mirror;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

/**
 * Dialog displaying the properties of a mirror
 */
public class MirrorPropertyDialog extends PropertyDialog {
    IResource res = ICommon.task_resource;
    Mirror mirror;
    MirrorPropertyPanel prop_panel;

    public MirrorPropertyDialog(IFrame iframe, Mirror mirror) {
        super(iframe, ICommon.resource.getText("mirrorPropertyDialog_TITLE"), true);
        this.mirror = mirror;

        showDescriptionArea(false);

        prop_panel = new MirrorPropertyPanel(mirror);
        setPropertyPanel(prop_panel);
        // The dialog is packed after the panel is set, so its size fits the panel content.
        pack();
    }
}
