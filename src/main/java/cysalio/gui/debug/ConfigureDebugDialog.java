/*
 * Hosts a ConfigureDebugPanel in a task dialog that shows a description area and hides Apply and
 * Help, so a user can switch debug flags and the debug output target. The dialog owns the panel,
 * and doTask only forwards to the panel's changeDebug, which writes the Bug settings.
 */
package cysalio.gui.debug;

import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISelection;

public class ConfigureDebugDialog extends TaskDialog {
    ConfigureDebugPanel configureDebugPanel;

    /**
     * @param parent owning frame
     * @param title  dialog title
     * @param sel    the current selection
     */
    public ConfigureDebugDialog(IFrame parent, String title, ISelection sel) {
        super(parent, title, false, sel);

        String desc = tres.getText("configureDebugDialog_DESCRIPTION");
        showDescriptionArea(true);
        setDescription(ImageList.VOLUME_LG, desc);
        hideApply();
        hideHelp();
        configureDebugPanel = new ConfigureDebugPanel();
        setContentPanel(configureDebugPanel);
        pack();
    }

    public void enableDisableComponents(boolean disable) {
    }

    /**
     * Applies the chosen debug settings.
     */
    public boolean doTask() {
        // Bug is changed only here, when the task runs; changeDebug has no failure path, so the
        // task always reports success.
        configureDebugPanel.changeDebug();
        return true;
    }
}
