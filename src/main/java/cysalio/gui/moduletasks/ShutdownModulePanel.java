/*
 * Shows the module's name in a single read-only captioned field at row 0, so the shutdown dialog
 * can display it and read it back for its messages. The constructor also stores the module's DNS
 * name in hostname.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class ShutdownModulePanel extends DialogContentPanel {
    ITextField        module_name_TF = null; // readonly display only
    String                    hostname = null;
    Module module;

    public ShutdownModulePanel(Module module) {
	this.module = module;
	hostname = module.getDnsName();
	int col = 0;
	int row = 0;

	hostname = module.getDnsName();

	ILabel hostLabel = new ILabel(tres.getText("shutdownModuleDialog_REALM_NAME_LABEL"));
	// The realm is dereferenced at once, so a module whose getRealm returns null makes the
	// constructor throw a NullPointerException.
	Realm realm = module.getRealm();
	ILabel realmText = new ILabel(realm.getName());

	// Insets give a 5-pixel top and 10-pixel bottom margin with no side margins.
	Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);
	hostLabel = new ILabel(tres.getText("shutdownModuleDialog_MODULE_NAME_LABEL"));
	module_name_TF = new ValueLabelTextField(module.getName(), GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
	placeComponentCaption(hostLabel, module_name_TF, col, row, 1, 1, insets);	
    }

    /**
     * Returns the field text, which is the module name set in the constructor.
     */
    public String getModuleName() {
	return module_name_TF.getText();
    }
}
