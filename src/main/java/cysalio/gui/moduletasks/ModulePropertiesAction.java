/*
 * Action that shows the properties dialog for the selected module. Both constructors set the
 * tooltip and context help. The two-argument form uses PropertiesAction_NAME as the action's name
 * key, and the three-argument form lets the caller pass another key. actionPerformed does nothing
 * when the first selected element is a RealmCategory.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ModulePropertiesAction extends BaseAction
{
	//--------------------------------------------------------------------------
	// Data Members
	//--------------------------------------------------------------------------
	
	private IFrame parent = null;
		
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public ModulePropertiesAction(Component par, ISelection sel)
	{
        this(par, sel, "PropertiesAction_NAME");
	}

    /**
     * resourceName is only the name key handed to BaseAction; the tooltip and help keys stay
     * fixed.
     */
    public ModulePropertiesAction(Component par, ISelection sel, String resourceName)
    {
		super(par, resourceName, sel);
		selection = sel;
		// The cast requires par to be an IFrame, or construction throws ClassCastException.
		parent = (IFrame) par;
		putValue(SHORT_DESCRIPTION, task_resource.getText("ModulePropertiesAction_TOOLTIP"));
		putValue(LONG_DESCRIPTION, task_resource.getText("ModulePropertiesAction_CONTEXT_HELP"));
    }
	
	//--------------------------------------------------------------------------
	// ActionListener Interface
	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{		
		String title=task_resource.getText("ModulePropertiesDialog_TITLE");
		
        // A RealmCategory selection is skipped without any message, since ModulePropertiesDialog
        // casts the first element to Module.
        if (selection.elementAt(0) instanceof RealmCategory)
		{
			return;
		}
        
        // A new dialog is created for each invocation.
        ModulePropertiesDialog md = new ModulePropertiesDialog(parent, title, selection);
        md.setTitle(title);
        md.setVisible(true);
	}
	
	//--------------------------------------------------------------------------
	// Required: BaseAction
	//--------------------------------------------------------------------------
	
	public void cleanup(){}		
}
