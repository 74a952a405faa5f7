/*
 * Shows the module's name in one read-only captioned field at row 0, captioned with a label from
 * the enable-frontend-team dialog resources, and returns that name through getModuleName. During
 * construction, hostname is set from the module's DNS name.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.module.Module;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class TeamInterfacePanel extends DialogContentPanel {
    ITextField        module_name_TF = null; // readonly display only
    String                    hostname = null;
    Module module;

    public TeamInterfacePanel(Module module) {
	this.module = module;
	hostname = module.getDnsName();
	int col = 0;
	int row = 0;

	hostname = module.getDnsName();

	ILabel hostLabel;
	module.getRealm();

	// Insets give a 5-pixel top and 10-pixel bottom margin with no side margins.
	Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);
	hostLabel = new ILabel(tres.getText("enableFrontendTeamModuleDialog_MODULE_NAME_LABEL"));
	module_name_TF = new ValueLabelTextField(module.getName(), GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
	placeComponentCaption(hostLabel, module_name_TF, col, row, 1, 1, insets);	
    }

    /**
     * Returns the field text, filled from module.getName() in the constructor.
     */
    public String getModuleName() {
	return module_name_TF.getText();
    }
}
