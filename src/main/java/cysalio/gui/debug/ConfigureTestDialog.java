/*
 * Hosts a ConfigureTestPanel in a task dialog that shows a description area and hides Apply and
 * Help. The dialog owns the panel; doTask forwards to the panel's changeTest, which writes the
 * Test settings.
 */
package cysalio.gui.debug;

import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISelection;

public class ConfigureTestDialog extends TaskDialog {
    private ConfigureTestPanel configureTestPanel;

    /**
     * @param parent owning frame
     * @param title  dialog title
     * @param sel    the current selection
     */
    public ConfigureTestDialog(IFrame parent, String title, ISelection sel) {
        super(parent, title, false, sel);

        String desc = tres.getText("configureTestDialog_DESCRIPTION");
        showDescriptionArea(true);
        setDescription(ImageList.VOLUME_LG, desc);
        hideApply();
        hideHelp();
        configureTestPanel = new ConfigureTestPanel();
        setContentPanel(configureTestPanel);
        pack();
    }

    public void enableDisableComponents(boolean disable) {
    }

    /**
     * Applies the chosen test settings.
     */
    public boolean doTask() {
        // Test is changed only here; changeTest has no failure path, so success is always
        // reported.
        configureTestPanel.changeTest();
        return true;
    }
}
