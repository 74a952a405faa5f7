/*
 * Lays out two captioned fields in a two-row grid: the unit's current name and an editable new
 * name, both filled from the unit's name when the panel is built. The rename dialog reads both
 * back through the getters, clears the new name after a rejected entry and puts focus on it.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * Allows the user to enter the name of the logical unit renamed by this dialog
 */
class RenameLogicalUnitPanel extends DialogContentPanel {

    CutAndPasteTextField    new_name_TF       = null;
    CutAndPasteTextField    current_name_TF       = null;
    IResource                   res             = ICommon.task_resource;
    Insets                      insets          = InsetsFactory.getInsets(5,10,0,10);
    String                      name            = null;
    LogicalUnit                logical_unit;
    

    public RenameLogicalUnitPanel(LogicalUnit logical_unit){
    
    this.logical_unit  = logical_unit;
    name = logical_unit.getName();
    
    // row++ puts the current name on row 0 and leaves row 1 for the new name.
    int col = 0;
    int row = 0;
    
        ILabel current_name_L = new ILabel(ICommon.task_resource.getText("renameLogicalUnitDialog_CURRENT_NAME_LABEL"));
        // The ValueLabelTextField is kept in a CutAndPasteTextField field, so it must be that type
        // or a subtype of it.
        current_name_TF = new ValueLabelTextField(name,GuiConstants.LOGICAL_UNIT_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(current_name_L , current_name_TF, col, row++, 1, 1, insets);

        ILabel new_name_L = new ILabel(ICommon.task_resource.getText("renameLogicalUnitDialog_NEW_NAME_LABEL"));
        new_name_TF = new CutAndPasteTextField(name,GuiConstants.LOGICAL_UNIT_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(new_name_L , new_name_TF, col, row, 1, 1, InsetsFactory.getInsets(5,10,10,10));
    }

    public String getOldLogicalUnitName() {
        // Returns the field's text rather than asking the unit again.
        return current_name_TF.getText();
    }

    public String getNewLogicalUnitName() {
        return new_name_TF.getText();
    }    
        
    public void eraseNewNameField() {
        new_name_TF.setText("");
    }
    
    public void requestFocusComponent() {
        this.new_name_TF.requestFocus();    
    }
    
}
