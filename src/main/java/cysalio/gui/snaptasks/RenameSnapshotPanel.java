/*
 * Content panel for the rename dialog, with one labelled text field filled in with the snapshot's
 * current name. The dialog reads the field, clears it after a rejected name, and gives it focus.
 */
package cysalio.gui.snaptasks;

import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 * Panel for renaming a snapshot.
 */
class RenameSnapshotPanel extends DialogContentPanel {
    
    CutAndPasteTextField new_name_TF = null;
    ValueLabelTextField current_name_TF = null;
    Insets insets = InsetsFactory.getInsets(5,0,0,0);
    String name = null;
    Snapshot snapshot;

    /**
     * Creates a panel for renaming a Snapshot 
     * @param s Snapshot to rename.
     */
    public RenameSnapshotPanel(Snapshot s) {

        int x = 0;
        int y = 0;

        snapshot = s;
        // The name read here is kept for getOldSnapshotName and does not change if the snapshot is
        // renamed later.
        name = snapshot.getName();
        
        ILabel new_name_Label = new ILabel(tres.getText("renameSnapshotDialog_NEW_NAME_LABEL"));
        
        new_name_TF = new CutAndPasteTextField(name, GuiConstants.SNAPSHOT_NAME_TEXTFIELD_LENGTH);

        // Places the label and field as row 0 of the grid with the shared insets. y++ moves on to
        // the next row.
        placeComponentCaption(new_name_Label, new_name_TF, x, y++, 1, 1, insets);
    }
    
    public String getOldSnapshotName() {
        
        return name;
    }
    
    public void eraseNewName() {
        
        // The dialog calls this after a name is rejected for length, format, or a same-name error,
        // so the user starts over.
        new_name_TF.setText("");
    }
    
    public String getNewSnapshotName() {
        
        return new_name_TF.getText();
    }

    public void requestFocusComponent() {
        
        new_name_TF.requestFocus();
    }
}
