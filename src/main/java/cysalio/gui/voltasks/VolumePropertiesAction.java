/*
 * An action that shows a VolumePropertiesDialog for the current selection on the calling thread,
 * and does nothing when the first selected item is a realm category.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Creates and shows a <code>VolumePropertiesDialog</code>.
 *
 * @see cysalio.gui.voltasks.VolumePropertiesDialog
 * @see cysalio.gui.widgets.actions.BaseAction
 */

public class VolumePropertiesAction extends BaseAction {

    private IFrame parent = null;
 
    public VolumePropertiesAction(Component parent, ISelection itemSelection) {
        this(parent, itemSelection, "PropertiesAction_NAME");
    }

    public VolumePropertiesAction(Component parent, ISelection itemSelection, String actionName) {
        super(parent, actionName, itemSelection);
        selection = itemSelection;
        // Throws ClassCastException unless the component is an IFrame, which the dialog
        // constructor requires.
        this.parent = ((IFrame)(parent));
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("VolumePropertiesAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("VolumePropertiesAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // The title is looked up before the realm check, so it is fetched even when no dialog
        // follows.
        String title = task_resource.getText("VolumePropertiesDialog_TITLE");
        // realm categories have no volume properties
        if (selection.elementAt(0) instanceof RealmCategory) return;
        VolumePropertiesDialog dialog = new VolumePropertiesDialog(parent, title, selection);
        // The dialog constructor sets its own title from ICommon.resource, so this call replaces
        // it with the task_resource text.
        dialog.setTitle(title);
        dialog.setVisible(true);
    }
    
    public void cleanup() { }
}
