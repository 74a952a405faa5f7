/*
 * Debug action that lists every managed-object key in the ObjectCache, formatted by
 * getAllFormatedManagedKeys, in a resizable 450 by 300 TextAreaDialog owned by the given frame.
 * hideUpdate is called on that dialog.
 */
package cysalio.gui.debug;

import cysalio.be.objects.ObjectCache;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

class ListObjectCacheAction extends BaseAction {

    IFrame frame;

    public ListObjectCacheAction(IFrame frame, ISelection selection) {
        super("listObjectCacheAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("listObjectCacheAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("listObjectCacheAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        // The key list is built as one string when the action fires, and each time it fires a new
        // dialog is opened.
        TextAreaDialog tdialog = new TextAreaDialog(frame, task_resource.getText("listObjectCacheAction_TITLE"), ObjectCache.getInstance().getAllFormatedManagedKeys());
        tdialog.hideUpdate();
        tdialog.setResizable(true);
        tdialog.setSize(450, 300);
        tdialog.setVisible(true);
    }

    public void cleanup() {
    }
}
