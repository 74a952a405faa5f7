/*
 * Action that opens the remove dialog for the first selected object. When that object's realm has
 * the vsadmin user role, it switches the title, tooltip and help to NVR wording.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class RemoveInitiatorAction extends BaseAction
{
    IFrame parent = null;
    String title = null;

    public RemoveInitiatorAction(Component parent, ISelection selection, String templateDNSName)
    {
        super(parent, templateDNSName, selection);
        this.selection = selection;
        this.parent = (IFrame) parent;

        // Resource keys are held first and resolved once after the role check, so only the chosen
        // pair of texts is looked up.
        String toolTip = "removeInitiatorAction_INITIATOR_TOOLTIP";
        String contextHelp = "removeInitiatorAction_INITIATOR_CONTEXT_HELP";
        title = task_resource.getText("removeInitiatorDialog_INITIATOR_TITLE");

        // Needs a non-empty selection; a null realm keeps the initiator texts.
        ManagedObject mo = selection.elementAt(0);
        Realm realm = mo.getRealm();
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            toolTip = "removeNVRAction_NVR_TOOLTIP";
            contextHelp = "removeNVRAction_NVR_CONTEXT_HELP";
            title = task_resource.getText("removeNVRDialog_NVR_TITLE");
        }

        putValue(SHORT_DESCRIPTION, task_resource.getText(toolTip));
        putValue(LONG_DESCRIPTION, task_resource.getText(contextHelp));
    }

    public void cleanup()
    {
    }

    /**
     * Each invocation builds a new dialog with the title fixed at construction.
     */
    public void actionPerformed(ActionEvent evt)
    {
       IResource task_resource = ICommon.task_resource;
       RemoveInitiatorDialog dialog = new RemoveInitiatorDialog(parent, title, selection);
       dialog.setVisible(true);
    }
}
