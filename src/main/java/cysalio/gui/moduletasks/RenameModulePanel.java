/*
 * Lays out two captioned fields in a dialog grid: a read-only field showing the module's current
 * name in row 0, and an editable field prefilled with the same name in row 1. RenameModuleDialog
 * reads the new name from the editable field and clears or focuses it through the small accessors.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.module.Module;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class RenameModulePanel extends DialogContentPanel {
    CutAndPasteTextField         new_name_TF = null;
    CutAndPasteTextField         current_name_TF = null;
    /**
     * Insets for the first row only; the second row gets its own insets with a 10-pixel bottom
     * margin.
     */
    Insets                       insets = InsetsFactory.getInsets(5, 10, 0, 10);
    String                       name = null;
    Module module;

    public RenameModulePanel(Module module) {
	this.module = module;
	name = module.getName();
	int col = 0;
	int row = 0;

	ILabel hostLabel = new ILabel(tres.getText("renameModuleDialog_CURRENT_NAME_LABEL"));
	current_name_TF = new ValueLabelTextField(name, GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
	// row++ passes 0 here and moves the next caption to row 1.
	placeComponentCaption(hostLabel, current_name_TF, col, row++, 1, 1,	insets);

	hostLabel = new ILabel(tres.getText("renameModuleDialog_NEW_NAME_LABEL"));
	// Prefilled with the current name, so submitting without editing is caught by the dialog's
	// same-name check.
	new_name_TF = new CutAndPasteTextField(name, GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
	placeComponentCaption(hostLabel, new_name_TF, col, row, 1, 1,
		      InsetsFactory.getInsets(5, 10, 10, 10));
    }

    /**
     * Reads the module rather than the display field.
     */
    public String getOldModuleName() {
	return module.getName();
    }

    public String getNewModuleName() {
	return new_name_TF.getText();
    }

    public void eraseNewNameField() {
	new_name_TF.setText("");
    }

    public void requestFocusComponent() {
	new_name_TF.requestFocus();
    }
}
