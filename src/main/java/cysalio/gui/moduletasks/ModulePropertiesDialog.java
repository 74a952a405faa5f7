/*
 * Property dialog that wraps a ModulePropertyPanel for the first selected module and sizes itself
 * to the packed panel plus a fixed margin.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.ModulePropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

public class ModulePropertiesDialog extends PropertyDialog
{
	//--------------------------------------------------------------------------
	// Data Members 
	//--------------------------------------------------------------------------
	
	private IFrame parent = null;	
    private ModulePropertyPanel modulePropertyPanel= null;
	
    /**
     * Pixels added to both width and height after pack; for example, a 400x300 packed dialog
     * becomes 415x315.
     */
    private int offset = 15;
    
	//--------------------------------------------------------------------------
	// Constructors 
	//--------------------------------------------------------------------------
	
	public ModulePropertiesDialog(IFrame parent, String title, ISelection sel)
	{
		super(parent, ICommon.resource.getText("ModulePropertiesDialog_TITLE"), true);
		ManagedObject m = sel.elementAt(0);
		m.getRealm();
		// The first selection element must be a Module, and the whole selection is also passed to
		// the panel.
		modulePropertyPanel = new ModulePropertyPanel((Module) m, sel);
		setPropertyPanel(modulePropertyPanel);
		pack();
        
        // Add padding around the property page.
        setSize(getWidth() + offset, getHeight() + offset);
	}	
}
