/*
 * Builds a single-row, read-only panel that shows an initiator's alias beside a caption, for a
 * removal dialog. The caption comes from the task resources and switches to a different label when
 * the realm's user role is "vsadmin".
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * Task panel for removing an Initiator.
 */
class RemoveInitiatorPanel extends DialogContentPanel
{
    ILabel              initiator_name_L    = null;
    IResource           res                 = ICommon.task_resource;
    Insets              insets              = InsetsFactory.getInsets(3, 3, 3, 3);
    /**
     * Holds the alias passed to the constructor, which is what the value label displays.
     */
    String alias = null;

    public RemoveInitiatorPanel(String initiator_alias, String name, Realm realm)
    {
        //Save the initiator alias.
        this.alias = initiator_alias;

        int row = 0;
        int col = 0;
        //
        // Row 0 - Initiator Name field.
        //
        String label_text = tres.getText("removeInitiatorDialog_INITIATOR_NAME_LABEL");
        // A null realm keeps the initiator caption; the role comparison is exact and
        // case-sensitive.
        if (realm!=null && realm.getUserRoleValue().equals("vsadmin"))
        {
            label_text = tres.getText("removeNVRDialog_NVR_NAME_LABEL");
        }
        ILabel initiator_name_L_l = new ILabel(label_text);
        initiator_name_L = new ILabel(alias);

        // Replaces the 3-pixel insets set at construction with 5 pixels above and none elsewhere.
        insets = InsetsFactory.getInsets(5, 0, 0, 0);
        placeComponentCaption(initiator_name_L_l, initiator_name_L, col, row,
                              1, 1, insets);
    }
}
