/*
 * Content panel for the reset dialog that shows one caption and the logical unit's name on row 0,
 * with the name read once when the panel is built.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class ResetLogicalUnitPanel extends DialogContentPanel {

    ILabel          logicalUnit_name_L       = null;
    String          dnsname                 = null;
    LogicalUnit    logicalUnit;

    /**
     * Save the (existing) logical unit
     */
    public ResetLogicalUnitPanel(LogicalUnit logicalUnit){

        this.logicalUnit  = logicalUnit;
        Insets insets  = InsetsFactory.getInsets(5,0,0,0);
            
        // extract the information
        dnsname = logicalUnit.getDnsName();

        int col = 0;
        int row = 0;

        //
        // Logical Unit Name Label
        //
        ILabel l1 = new ILabel(tres.getText("resetLogicalUnitDialog_DISK_GROUP_NAME_LABEL"));
        logicalUnit_name_L = new ILabel(logicalUnit.getName() );
        placeComponentCaption(l1 , logicalUnit_name_L, col, row, 1, 1, insets);
    }

    public String getLogicalUnitName() {
        // Returns the label's text, which was set from the unit's name in the constructor.
        return logicalUnit_name_L.getText();
    }

}
