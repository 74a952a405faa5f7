/*
 * Menu action that asks ModuleFactory for the free modules listed under the DNS name of the first
 * selected object. If there are any, it opens AnnexModuleDialog so the user can pick one. If the
 * list is empty, it reports an error instead of opening the dialog.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class AnnexModuleAction extends BaseAction {
    IFrame parent = null;

    /**
     * Constructor
     * @param parent Component -- parent component
     * @param sel ISelection -- selection object for this class
     */
    public AnnexModuleAction(Component parent, ISelection sel) {
        super(parent, "annexModuleAction_NAME", sel);
        // The cast means the parent passed in must be an IFrame; it is kept both as the dialog's
        // owner and as the possible target of the empty-list error message.
        this.parent = (IFrame) parent;
        this.selection=sel;
        putValue(SHORT_DESCRIPTION, task_resource.getText("annexModuleAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("annexModuleAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent arg0) {
        String title = task_resource.getText("annexModuleDialog_TITLE");
        ManagedObject mo = selection.get(0);
        if(mo == null) {
            Bug.warn("ManagedObject is null in AnnexModuleAction");
            return;
        }

        ArrayList al = null;
        al = ModuleFactory.processFreelist(mo.getDnsName());

        // An empty list stops here; the error naming the realm appears only when the parent also
        // implements MessageDisplay, otherwise the action ends with just a debug log.
        if(al.size() <= 0) {
            Bug.debug("AnnexModuleAction: no modules to annex");
            if(parent instanceof MessageDisplay) {
                MessageDisplay md = (MessageDisplay) parent;
                String s[] = { mo.getRealmName()};
                md.displayErrorMessage(MessageFormat.format(task_resource.getText("annexModuleAction_NO_MODULE_TO_ANNEX"), (Object[])s), ICommon.task_resource.getText("annexModuleAction_ERROR_TITLE"));
            }
            return;
        }
        // The dialog gets the same selection object, from which it takes the realm, plus the
        // free-module list that fills its table.
        AnnexModuleDialog amd = new AnnexModuleDialog(parent, title, selection, al);
        amd.setVisible(true);
    }

    public void cleanup() {

    }
}
