package cysalio.gui.disktasks;

import cysalio.gui.diskview.DiskBox;
import cysalio.gui.diskview.DiskViewTabPanel;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Re-orders the disk boxes of a DiskViewTabPanel. The sort key is chosen through the resource
 * prefix.
 */
public class SortDiskAction extends BaseAction {

    /**
     * Kept as a plain Component. If it is any other type, actionPerformed does nothing.
     */
    private Component diskViewTabPanel = null;
    private String resource_tag;


    /**
     * ------------------------------------------------------
     */
    public SortDiskAction(Component diskViewTabPanel,
                          ISelection selection) {
        this(diskViewTabPanel, selection, "sortDiskAction_SORT_BY_NAME_");
    }


    /**
     * ------------------------------------------------------
     *
     * @param res_name prefix of the resource keys; "NAME", "TOOLTIP" and "HELP"
     *                 are appended to it
     */
    public SortDiskAction(Component diskViewTabPanel, ISelection selection, String res_name) {
        // For example, the prefix "sortDiskAction_SORT_BY_NAME_" gives the keys
        // "sortDiskAction_SORT_BY_NAME_NAME", "..._TOOLTIP" and "..._HELP".
        super(diskViewTabPanel, res_name + "NAME", selection);
        this.resource_tag = res_name;
        this.diskViewTabPanel = diskViewTabPanel;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText(res_name + "TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText(res_name + "HELP"));
    }


    /**
     * ------------------------------------------------------
     */
    public void actionPerformed(ActionEvent e) {
        // Re-sort the disk boxes.
        // If the tab is not DiskViewTabPanel, then don't do anything

        if (this.diskViewTabPanel instanceof DiskViewTabPanel) {
            DiskViewTabPanel tab =
                    (DiskViewTabPanel) this.diskViewTabPanel;
            // The array is taken before removal so the same boxes can be added back.
            DiskBox[] disk_boxes = tab.getDiskBoxes();


            // The sort mode is picked by comparing display texts, not keys. The prefix must
            // resolve to one of the three texts below, or the boxes are removed and never added
            // back.
            String option = task_resource.getText(this.resource_tag + "NAME");
            // Remove the diskboxes from the disk view panel

            tab.removeDiskBoxes(disk_boxes);
            // Now add them to the diskview panel by sorting on the right option

            if (option.equals(task_resource.getText("sortDiskAction_SORT_BY_NAME_NAME"))) {
                tab.addDiskBoxes(disk_boxes, "NAME");
            } else if (option.equals(task_resource.getText("sortDiskAction_SORT_BY_ENCLOSURE_NAME"))) {
                tab.addDiskBoxes(disk_boxes, "ENCLOSURE");
            } else if (option.equals(task_resource.getText("sortDiskAction_SORT_BY_HEALTH_NAME"))) {
                tab.addDiskBoxes(disk_boxes, "HEALTH");
            }
            // Repaint
            tab.repaint();
        }
    }


    /**
     * ------------------------------------------------------
     */
    public void cleanup() {
    }

}
