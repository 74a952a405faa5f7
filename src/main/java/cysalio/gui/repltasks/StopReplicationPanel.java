/*
 * Read-only panel for the stop dialog. It has a single captioned row showing the replication's
 * name in a ValueLabelTextField, which the dialog reads back for its confirmation and error
 * messages.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.replication.Replication;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class StopReplicationPanel extends DialogContentPanel {

    ITextField replication_name_TF = null;
    String dnsname = null;

    Replication replication;

    public StopReplicationPanel(Replication replication) {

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
        caption = new ILabel(tres.getText("stopReplicationPanel_REPLICATION_NAME_LABEL"));
        replication_name_TF = new ValueLabelTextField(replication.getName(),GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(caption, replication_name_TF, col, row++, 1, 1, in);
    }

    /**
     * Returns the field's text, which starts as replication.getName(). The stop command runs on
     * the Replication object itself, not on this name.
     */
    public String getReplicationName() {
        return replication_name_TF.getText();
    }
}
