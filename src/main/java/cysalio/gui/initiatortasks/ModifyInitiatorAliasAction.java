/*
 * Action that opens the alias-editing dialog for the first selected object. When that object's
 * realm has the vsadmin user role, it uses NVR wording for the title, tooltip and help text.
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

public class ModifyInitiatorAliasAction extends BaseAction
{
    IFrame parent = null;
    /**
     * Instance initializers run after the super constructor returns, so task_resource is already
     * usable here; for vsadmin realms the constructor then replaces all three texts.
     */
    String title = task_resource.getText("modifyInitiatorAliasDialog_TITLE");

    String tooltip = task_resource.getText("modifyInitiatorAliasAction_TOOLTIP");
    String help = task_resource.getText("modifyInitiatorAliasAction_CONTEXT_HELP");

    public ModifyInitiatorAliasAction(Component parent, ISelection selection, String templateDNSName)
    {
        super(parent, templateDNSName, selection);
        this.selection = selection;
        this.parent = (IFrame) parent;

        // Reads element 0 of the selection, so the selection must be non-empty when the action is
        // built; a null realm keeps the initiator texts.
        Realm realm = selection.get(0).getRealm();
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            tooltip = task_resource.getText( "modifyNVRAliasAction_TOOLTIP");
            help = task_resource.getText("modifyNVRAliasAction_CONTEXT_HELP");
            title = task_resource.getText("modifyNVRAliasDialog_TITLE");
        }
        putValue(SHORT_DESCRIPTION, tooltip);
        putValue(LONG_DESCRIPTION, help);
    }

    public void cleanup()
    {
    }

    /**
     * Each invocation builds a new dialog, using the title fixed when the action was constructed.
     */
    public void actionPerformed(ActionEvent evt)
    {
       IResource task_resource = ICommon.task_resource;
       ModifyInitiatorAliasDialog dialog = new ModifyInitiatorAliasDialog(parent, title, selection);
       dialog.setVisible(true);
    }
}
