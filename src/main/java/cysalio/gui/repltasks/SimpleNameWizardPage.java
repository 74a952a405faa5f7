/*
 * Wizard page that asks for a new replication name. It has a single editable CutAndPasteTextField
 * with a caption, placed at column 0, row 0, and labels are looked up in ICommon.task_resource.
 */
package cysalio.gui.repltasks;

import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

public class SimpleNameWizardPage extends DialogContentPanel {

    CutAndPasteTextField repl_name;

    public SimpleNameWizardPage() {

        IResource tres = ICommon.task_resource;

        //
        // Add the various fields
        //

        ILabel caption;         // Temporary caption

        // Temporary Gridbag constraints
        int row = 0;
        int col = 0;

        // Default gaps
        Insets in = InsetsFactory.getInsets(5,0,0,0);

        // Replication name
        caption = new ILabel(tres.getText("simpleNameWizardPage_REPLICATION_NAME_LABEL"));
        repl_name = new CutAndPasteTextField(GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(caption, repl_name, col, row++, 1, 1, in);
    }

    /**
     * Returns the field's text exactly as typed. Nothing here trims or checks it, so the caller
     * must handle blank or invalid names.
     */
    public String getReplicationName() {
        return repl_name.getText();
    }
}
