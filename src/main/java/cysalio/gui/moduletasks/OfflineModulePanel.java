/*
 * Dialog content panel that shows the module's name in a ValueLabelTextField at grid cell (0,0)
 * and gives that text back through getModuleName. On construction it also reads the module's DNS
 * name and its realm's name.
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

class OfflineModulePanel extends DialogContentPanel
{
	 
	//--------------------------------------------------------------------------
	// Data Members for components
	//--------------------------------------------------------------------------
                
	//input
    
	ITextField module_name_TF = null;
	String hostname = null;
    
	Module module;
    
	public OfflineModulePanel(Module mod)
	{
		
		module = mod;
		// hostname is filled from the module's DNS name.
		hostname = module.getDnsName();
		int row = 0;
		int col = 0;
        
		hostname = module.getDnsName();
        
		ILabel info=null;
        
		// realm labels are created but not placed
        
		ILabel realm_name = new ILabel(tres.getText("offlineModuleDialog_REALM_NAME_LABEL"));
		Realm realm = module.getRealm();
		// getRealm must return a realm here, or getName throws NullPointerException and the panel
		// is never built.
		info = new ILabel(realm.getName());
        
		// render module name
                
		Insets i=InsetsFactory.getInsets(5, 0, 10, 0);
        
		ILabel module_name = new ILabel(tres.getText("offlineModuleDialog_MODULE_NAME_LABEL"));
		// The field starts with module.getName() and is sized by
		// GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH.
		module_name_TF = new ValueLabelTextField(module.getName(), GuiConstants.MODULE_NAME_TEXTFIELD_LENGTH);
		// Caption and field go in column 0, row 0, each one cell wide, with insets (5, 0, 10, 0).
		placeComponentCaption(module_name,module_name_TF,col,row,1,1,i);
	}
    
	/**
	 * Returns the field's current text, which OfflineModuleDialog puts into its error messages.
	 */
	public String getModuleName() 
	{								  
		return module_name_TF.getText();
	}
}
