package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * DiskSparingAction class which brings up DiskSparingDialog
 */
public class DiskSparingAction extends BaseAction {
    private IFrame parent = null;

    /**
     * @param parent Component -- parent component
     * @param sel ISelection -- selections available
     */
    public DiskSparingAction(Component parent, ISelection sel) {
        this(parent , sel , "DiskSparingAction_NAME");
    }

    /**
     * @param parent Component -- parent component
     * @param sel ISelection -- selections available
     * @param key String -- key used to identify this action
     */
    public DiskSparingAction(Component parent, ISelection sel, String key) {
        super(parent, key, sel);
        this.selection=sel;
        // The cast requires an IFrame parent; any other Component throws ClassCastException.
        this.parent = (IFrame) parent;
        putValue(SHORT_DESCRIPTION, task_resource.getText("DiskSparingAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("DiskSparingAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent arg0) {
        String title = task_resource.getText("DiskSparingDialog_TITLE");

        // A RealmCategory as the first selection opens nothing; every other object opens the
        // dialog.
        if(selection.elementAt(0) instanceof RealmCategory) {
            return;
        }

        DiskSparingDialog dialog = new DiskSparingDialog(parent, title, selection);
        dialog.setTitle(title);
        dialog.setVisible(true);
    }

    public void cleanup() {

    }
}
