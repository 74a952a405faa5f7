/*
 * Builds the single-row content panel of the online dialog: a task-resource caption beside a value
 * field filled with the unit's name, using the common logical unit name width.
 * OnlineLogicalUnitDialog reads that name back through getLogicalUnitName when it formats its
 * error messages.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * Used to display information about the Logical Unit that the user is about to bring online.
 * @see OnlineLogicalUnitDialog
 * 
 */
class OnlineLogicalUnitPanel extends DialogContentPanel {    
    ITextField logical_unit_name_TF = null;
    IResource res = ICommon.task_resource;
    LogicalUnit logical_unit;
    
    public OnlineLogicalUnitPanel(LogicalUnit logical_unit) {
        super();
        this.logical_unit = logical_unit;
        int x = 0;
        int y = 0;
        
        Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);
        // LogicalUnit name.
        ILabel label = new ILabel(res.getText("onlineLogicalUnitDialog_NAME_LABEL"));
        
        logical_unit_name_TF = 
                new ValueLabelTextField(logical_unit.getName(), GuiConstants.LOGICAL_UNIT_NAME_TEXTFIELD_LENGTH);
	
        placeComponentCaption(label, logical_unit_name_TF, x, y, 1, 1, insets);
    }
    
    /**
     * Returns the field's text, which holds the name given at construction.
     */
    public String getLogicalUnitName() {
        return logical_unit_name_TF.getText();
    }
}
