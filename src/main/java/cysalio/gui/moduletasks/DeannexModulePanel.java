/*
 * Content panel for the deannex dialog that shows a caption and the module's name in a single row;
 * the dialog reads nothing back from it.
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

class DeannexModulePanel extends DialogContentPanel
	{
    ITextField module_name_TF = null;
    String dnsname = null;
    Module module;

	public DeannexModulePanel(Module module)
		{
        this.module = module;
		dnsname = module.getDnsName();

		int y = 0;
		int x = 0;

		dnsname = module.getDnsName();

        Insets insets = InsetsFactory.getInsets(5,0,10,0);

        ILabel label = new ILabel(tres.getText("deannexModuleDialog_MODULE_NAME_LABEL"));

        module_name_TF = new ValueLabelTextField(module.getName(), GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
        // The label and field go in row 0, column 0, each one cell wide, and y++ leaves y at 1 for
        // any further row.
        placeComponentCaption(label, module_name_TF, y++, x, 1, 1, insets);
        }
	}
