/*
 * Wizard page that collects a snapshot name prefix in a text field and a consistency level from a
 * combo box filled by SnapshotUtil. Callers read both values through the getters and can clear the
 * prefix with eraseSnapshotPrefix. The two label-and-field rows are placed top to bottom, with y++
 * moving down one row each time.
 */
package cysalio.gui.snaptasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * Wizard page for entering a snapshot prefix and a consistency level.
 */
public class SnapshotParameterWizardPage extends DialogContentPanel {

    CutAndPasteTextField snapshot_prefix_TF;
    IComboBox consistency_CB;
        
    /**
     * Creates a new SnapshotParameterWizardPage.
     */
    public SnapshotParameterWizardPage() {
        
        IResource res = ICommon.task_resource;
        Insets insets;
        
        insets = InsetsFactory.getInsets(5,0,0,0);
        int x = 0;
        int y = 0;

        ILabel snapshot_prefix_Label = new ILabel(res.getText("snapshotParameterWizardPage_SNAPSHOT_PREFIX_LABEL"));
        snapshot_prefix_TF = new CutAndPasteTextField(20);
        placeComponentCaption(snapshot_prefix_Label, snapshot_prefix_TF, x, y++, 1, 1, insets);

        // The items are the CommandDisplayPair objects from SnapshotUtil.createConsistencyArray:
        // the VSS entry first, then the crash entry.
        consistency_CB = new IComboBox(SnapshotUtil.createConsistencyArray());
        consistency_CB.setSelectedItem(SnapshotUtil.CONSISTENCY_APPLICATION);
        ILabel consistency_Label = new ILabel(res.getText("snapshotParameterWizardPage_CONSISTENCY_LEVEL_LABEL"));
        placeComponentCaption(consistency_Label, consistency_CB, x, y++, 1, 1, insets);
    }
    
    /**
     * Returns the snapshot prefix.
     * @return String
     */
    public String getSnapshotPrefix() {
        
        return snapshot_prefix_TF.getText();
    }

    /**
     * Erases the snapshot prefix.
     */
    public void eraseSnapshotPrefix() {
        
        // After this, getSnapshotPrefix returns an empty string until the user types again.
        snapshot_prefix_TF.setText(""); 
    }

    /**
     * Returns the current consistency level
     * @return CommandDisplayPair
     */
    CommandDisplayPair getConsistencyLevel() {
        
        // The cast holds because every item in the array the combo box was built from is a
        // CommandDisplayPair.
        return (CommandDisplayPair)consistency_CB.getSelectedItem();
    }
}
