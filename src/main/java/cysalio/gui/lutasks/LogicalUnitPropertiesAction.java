/*
 * Action that opens the properties dialog for the first selected element. It does nothing when
 * that element is a realm category.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class LogicalUnitPropertiesAction extends BaseAction 
{

    private IFrame parent = null;
    /**
     * Uses "PropertiesAction_NAME" as the name key; the tooltip and help text are the same for
     * either constructor.
     */
    public LogicalUnitPropertiesAction(Component p, ISelection sel)
    {
        this(p, sel, "PropertiesAction_NAME");
    }

    /**
     * The key sets only the action's name; the tooltip and help keys are fixed.
     */
    public LogicalUnitPropertiesAction(Component p, ISelection sel,String key)
    {
        super(p, key, sel);
        selection = sel;
        parent = (IFrame) p;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("LogicalUnitPropertiesAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("LogicalUnitPropertiesAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e)
    {
        String title = task_resource.getText("LogicalUnitPropertiesDialog_TITLE");
		 // The dialog casts the first element to LogicalUnit, so a RealmCategory selection returns
		 // before any dialog is built.
		 if(selection.elementAt(0) instanceof RealmCategory)
		 	return ;
        LogicalUnitPropertiesDialog dialog = new LogicalUnitPropertiesDialog(parent, title, selection);
        // The dialog's constructor takes its title from ICommon.resource, so this call swaps in
        // the task_resource title.
        dialog.setTitle(title);
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }
}
