/*
 * Builds the first content page of the snapshot wizard. It shows the source volume name read-only,
 * takes the new snapshot name, and offers a consistency-level choice only when the realm's
 * protocol version supports snapshot commands. The wizard reads snapshot_name_TF directly, clears
 * it through eraseSnapshotNameField after a failed validation, and uses getConsistencyLevel both
 * to build the summary and to choose which addSnapshot call to make.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.snaptasks.SnapshotUtil;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.Version;

import java.awt.Insets;

/** 
 * This panel is the first page of the add snapshot wizard.  It shows the name
 * of the source volume and lets the user enter the snapshot name and, when the
 * realm supports it, choose the consistency level.
 */
public class AddSnapshotWizardPage1 extends DialogContentPanel {
    
  
    ValueLabelTextField volume_name_TF;
    CutAndPasteTextField snapshot_name_TF;
    IComboBox consistency_CB = null;
 
    /**
     * Each placeComponentCaption call moves row forward by one, giving rows 0 for the volume name,
     * 1 for a blank spacer, 2 for the snapshot name and 3 for the optional consistency level.
     */
    public AddSnapshotWizardPage1(Realm realm, String volume_name) {
        
        IResource task_resource = ICommon.task_resource;

        // Place components on content panel.
        int row = 0;
        int col = 0;

        Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
        
        ILabel l = new ILabel(task_resource.getText("addSnapshotWizardPage1_VOLUME_NAME_LABEL"));
        volume_name_TF = new ValueLabelTextField(volume_name, 20);
        placeComponentCaption(l, volume_name_TF, col, row++, 1, 1, insets);
        
        l = new ILabel(" ");
        ILabel lb = new ILabel(" ");
        placeComponentCaption(l, lb, col, row++, 1, 1, insets);

        l = new ILabel(task_resource.getText("addSnapshotWizardPage1_SNAPSHOT_NAME_LABEL"));
        snapshot_name_TF = new CutAndPasteTextField(GuiConstants.SNAPSHOT_NAME_TEXTFIELD_LENGTH);
        placeComponentCaption(l, snapshot_name_TF, col, row++, 1, 1, insets);

        // Uses the same version check as the wizard's summary step, so the combo box and the
        // consistency summary line appear under the same condition.
        if (Version.validateVersion(realm.getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {
            consistency_CB = new cysalio.gui.iswing.IComboBox(SnapshotUtil.createConsistencyArray());
            // The choice starts on the application consistency level from SnapshotUtil's list.
            consistency_CB.setSelectedItem(SnapshotUtil.CONSISTENCY_APPLICATION);

            ILabel consistency_L = new ILabel(task_resource.getText("snapshotParameterWizardPage_CONSISTENCY_LEVEL_LABEL"));
            placeComponentCaption(consistency_L, consistency_CB, col, row++, 1, 1, insets);
        }
        
        // Enter-key listeners are taken off both fields, so pressing Enter in them goes through no
        // listener that these fields had installed.
        if (snapshot_name_TF != null) {
            snapshot_name_TF.removeEnterKeyListener();
        }
        
        if (volume_name_TF != null) {
            volume_name_TF.removeEnterKeyListener();
        }
    }
    
    public String getSnapshotName() {
        return snapshot_name_TF.getText();
    }
    public void eraseSnapshotNameField() {
        snapshot_name_TF.setText("");
    }
    /**
     * Returns null when the realm's protocol did not get a combo box. The wizard treats null as no
     * consistency level, leaving out the summary line and calling addSnapshot with the name only.
     */
    public CommandDisplayPair getConsistencyLevel() {
        if (consistency_CB == null) {
            return null;
        }
        return (CommandDisplayPair)consistency_CB.getSelectedItem();
    }
}
