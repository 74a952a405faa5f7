/*
 * Panel for the start dialog with two rows: the replication's name as a read-only value and a
 * full-sync checkbox. The checkbox starts from the Replication.defaultFullSyncValue user
 * preference. StartReplicationDialog reads both rows back through the getters when it does its
 * work.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.replication.Replication;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class StartReplicationPanel extends DialogContentPanel {

    ITextField replication_name_TF = null;
    ICheckBox full_sync_cb = null;
    String dnsname = null;

    Replication replication;

    public StartReplicationPanel(Replication replication) {

        this.replication = replication;
        dnsname = replication.getDnsName();

        //
        // Add the various fields
        //

        ILabel caption;         // Temporary caption

        // Temporary Gridbag constraints
        int row = 0;
        int col = 0;

        // Default gaps
        Insets in = InsetsFactory.getInsets(5,0,10,0);

        // Replication name
        caption = new ILabel(tres.getText("startReplicationPanel_REPLICATION_NAME_LABEL"));
        replication_name_TF = new ValueLabelTextField(replication.getName(),GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(caption, replication_name_TF, col, row++, 1, 1, in);

        // Full sync option
        Insets in2 = InsetsFactory.getInsets(0,0,0,0);
        // A single-space caption fills the caption column, so the checkbox sits in the same value
        // column as the name field.
        caption = new ILabel(" ");
        full_sync_cb = new ICheckBox(tres.getText("startReplicationDialog_FULL_SYNC_LABEL"));
        full_sync_cb.setSelected(ICommon.up.getBooleanPreference("Replication.defaultFullSyncValue"));
        placeComponentCaption(caption, full_sync_cb, col, row++, 1, 1, in2);
    }

    public String getReplicationName() {
        return replication_name_TF.getText();
    }

    /**
     * Reflects the user's latest click rather than the preference. StartReplicationDialog.doWork
     * copies it into its full_sync flag before confirming.
     */
    public boolean isFullSyncSelected() {
        return full_sync_cb.isSelected();
    }
}
