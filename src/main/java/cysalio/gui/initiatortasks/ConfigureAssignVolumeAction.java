/*
 * Action that opens the volume assignment dialog for the current selection. The constructor picks
 * the tooltip, context help, title and description texts, switching to the NVR variants when the
 * realm of the first selected object reports the user role "vsadmin". actionPerformed then opens a
 * ConfigureAssignVolumeDialog with that title, description and selection.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ConfigureAssignVolumeAction extends BaseAction {
    IFrame parent = null;
    String title = "";
    String description = "";
    public ConfigureAssignVolumeAction(Component parent, ISelection selection) {
        super(parent, "configureVolumeAssignAction_NAME", selection);
        this.selection = selection;
        this.parent = (IFrame)parent;
        // The realm comes from the first selected element, so the selection must not be empty.
        Realm realm = selection.elementAt(0).getRealm();

        String tooltip_id = "configureVolumeAssignAction_TOOLTIP";
        String contexthelp_id = "configureVolumeAssignAction_CONTEXT_HELP";
        description = task_resource.getText("configureAssignDialog_ASSINGED_VOLUME_DESCRIPTION");
        title = task_resource.getText("configureVolumeAssignDialog_TITLE");
        // A null realm keeps the default texts.
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            tooltip_id = "configureNVRVolumeAssignAction_TOOLTIP";
            contexthelp_id = "configureNVRVolumeAssignAction_CONTEXT_HELP";
            title = task_resource.getText("configureNVRVolumeAssignDialog_TITLE");
            description = task_resource.getText("configureNVRAssignDialog_ASSIGNED_VOLUME_DESCRIPTION");
        }
        // This local hides the field, so the tooltip text goes only into SHORT_DESCRIPTION. The
        // field keeps the dialog description that actionPerformed passes on.
        String description = task_resource.getText(tooltip_id);
        String contexthelp = task_resource.getText(contexthelp_id);
        putValue(Action.SHORT_DESCRIPTION, description);
        putValue(Action.LONG_DESCRIPTION, contexthelp);
    }

    @Override
    public void actionPerformed(ActionEvent evt){
        final IResource res = ICommon.task_resource;
        // Each run builds a new dialog and shows it with setVisible(true).
        new ConfigureAssignVolumeDialog(parent, title,description, selection).setVisible(true);
    }

    /**
     * Nothing is held that needs releasing.
     */
    public void cleanup() {};
}
