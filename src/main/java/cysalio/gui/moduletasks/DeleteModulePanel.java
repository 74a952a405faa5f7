/*
 * Content panel for the delete dialog with one captioned field that holds the module's name;
 * getModuleName returns the field's text.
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

class DeleteModulePanel extends DialogContentPanel
	{
    ITextField module_name_TF = null;
    /**
     * The constructor declares a local insets with the same name, so the placement below uses the
     * local value, not this field.
     */
    Insets	insets = InsetsFactory.getInsets(3,3,3,3);
    String name = null;
    Module module;

	String dnsname = null;

	public DeleteModulePanel(Module module)
		{
        this.module = module;
		dnsname = module.getDnsName();
		int y = 0;
		int x = 0;

		Insets insets = InsetsFactory.getInsets(5,0,10,0);

		Realm realm = module.getRealm();

		ILabel label = new ILabel(tres.getText("deleteModuleDialog_MODULE_NAME_LABEL"));
        module_name_TF = new ValueLabelTextField(module.getName(), GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
        // A single row at y 0 and x 0, one cell wide; y++ leaves the next row at 1.
        placeComponentCaption(label, module_name_TF, y++, x, 1, 1, insets);
        }

    /**
     * Returns the field text, which starts as the module's name.
     */
    public String getModuleName()
    {
        return module_name_TF.getText();
    }
	}
