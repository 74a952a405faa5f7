/*
 * Content panel for the disable-teaming dialog with one captioned field showing the module's name;
 * the dialog reads it back through getModuleName.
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

class DisableTeamInterfacePanel extends DialogContentPanel
	{
    ITextField module_name_TF = null;
    String hostname = null;
    Module module;

	public DisableTeamInterfacePanel(Module module)
		{
        this.module = module;
		hostname = module.getDnsName();

		int y = 0;
		int x = 0;

		hostname = module.getDnsName();
        Realm realm = module.getRealm();

        Insets insets = InsetsFactory.getInsets(5,0,10,0);
        ILabel label = new ILabel(tres.getText("disableFrontendTeamModuleDialog_MODULE_NAME_LABEL"));

        module_name_TF = new ValueLabelTextField(module.getName(), GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
        // The label and field fill row 0, column 0, one cell each, and y++ leaves y at 1.
        placeComponentCaption(label, module_name_TF, y++, x, 1, 1, insets);
        }
    /**
     * Returns the current field text, which the dialog puts into its error messages.
     */
    public String getModuleName()
    {
        return module_name_TF.getText();
    }
	}
