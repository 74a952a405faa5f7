/*
 * Task dialog that shows EnableGuiBackendDebugPanel below a description header, with the apply and
 * help controls hidden. When the task runs, doTask hands off to the panel's changeDebug, which
 * passes the checkbox state to the realm chosen in the combo box.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISelection;

/**
 * Dialog for enabling or disabling GUI/backend debugging of a realm.
 *
 */

public class EnableGuiBackendDebugDialog extends TaskDialog {

    EnableGuiBackendDebugPanel guiDebugPanel;

    public EnableGuiBackendDebugDialog(IFrame frame, String title, ISelection selection) {
        super(frame, title, false, selection);

        String description = tres.getText("enableGuiBackendDebugDialog_DESCRIPTION");
        this.showDescriptionArea(true);
        this.setDescription(ICommon.images.VOLUME_LG, description);
        this.hideApply();
        this.hideHelp();

        guiDebugPanel = new EnableGuiBackendDebugPanel();
        this.setContentPanel(guiDebugPanel);
        // pack is called after the panel is set as content, so the dialog is sized to fit it.
        this.pack();
    }

    public void enableDisableComponents(boolean enable) {
    }


    public boolean doTask() {
        guiDebugPanel.changeDebug();
        // Always reports success. An exception thrown by changeDebug leaves this method before the
        // return.
        return true;
    }
}
