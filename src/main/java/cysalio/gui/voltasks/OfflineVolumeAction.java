/*
 * Opens the take-offline dialog for the stored selection, taking the action's name, tooltip and
 * context help from the task resource.
 */
package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class OfflineVolumeAction extends BaseAction {
    
    IFrame parent = null;
    
    /**
     * The parent must be an IFrame, or the cast throws ClassCastException; the selection is kept
     * for each later dialog.
     */
    public OfflineVolumeAction(Component parent, ISelection sel) {
        super(parent, "offlineVolumeAction_NAME", sel);
        this.parent = (IFrame)parent;
        selection = sel;

        String desc = task_resource.getText("offlineVolumeAction_TOOLTIP");
        putValue(SHORT_DESCRIPTION, desc);
        String help = task_resource.getText("offlineVolumeAction_CONTEXT_HELP");
        putValue(LONG_DESCRIPTION, help);
    }
    
    /**
     * Builds a fresh dialog on each invocation and shows it.
     */
    public void actionPerformed(ActionEvent e) {
        OfflineVolumeDialog   od;
        
        String titl = task_resource.getText("offlineVolumeDialog_TITLE");
        od = new OfflineVolumeDialog(parent, titl, selection);
        od.setVisible(true);
    }

    public void cleanup() {
    }
}
