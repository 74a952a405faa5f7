/*
 * Opens a properties dialog for the first object in the selection and does nothing when that
 * object is a realm category. The short constructor uses a default name key. The longer one lets
 * the caller choose the name key, while the tooltip and help keys stay the same.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Class to build the PropertiesAction object for disks.
 */
public class DiskPropertiesAction
    extends BaseAction
{
    private IFrame parent = null;

    public DiskPropertiesAction(Component pParent, ISelection pSelection)
    {
        // Delegates so that both constructors share one setup path; only the action's name key
        // differs.
        this(pParent, pSelection, "PropertiesAction_NAME");
    }

    public DiskPropertiesAction(Component pParent, ISelection pSelection, String text)
    {
        super(pParent, text, pSelection);
        selection = pSelection;
        parent = (IFrame) pParent;
        putValue(Action.SHORT_DESCRIPTION,
                 task_resource.getText("DiskPropertiesAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("DiskPropertiesAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent anEvent)
    {
        String title = task_resource.getText("DiskPropertiesDialog_TITLE");
        ManagedObject o = selection.elementAt(0);
        // A category node has no disk properties. Stopping here keeps DiskPropertiesDialog from
        // casting a non-Disk object.
        if (o instanceof RealmCategory)
            return;
        DiskPropertiesDialog dialog = new DiskPropertiesDialog(parent, title, selection);
        // DiskPropertiesDialog ignores its title argument and reads the title from resources
        // itself, so the passed title is applied here.
        dialog.setTitle(title);

        // make it visible.
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }
}
