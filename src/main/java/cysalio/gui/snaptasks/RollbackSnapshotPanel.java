/*
 * Content panel for the rollback dialog. It shows the volume name and the snapshot name and offers
 * two radio buttons for the rollback type. getRollbackType turns the chosen button into the string
 * the dialog passes to Snapshot.rollback.
 */
package cysalio.gui.snaptasks;

import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

import javax.swing.ButtonGroup;

class RollbackSnapshotPanel extends DialogContentPanel {
    
    ITextField snapshot_name_TF = null;
    IResource res = ICommon.task_resource;
    Snapshot snapshot;
    IRadioButton pit_rb;
    IRadioButton full_rb;

    public RollbackSnapshotPanel(Snapshot s) {
    	snapshot = s;
    	
        int x = 0;
        int y = 0;
                
        ILabel volume_name_Text = new ILabel(tres.getText("rollbackSnapshotDialog_VOLUME_NAME_LABEL"));
        Volume v = snapshot.getVolume();
        ILabel volume_name_Label = new ILabel(v.getName());
        placeComponentCaption(volume_name_Text, volume_name_Label, x, y++, 1, 1, InsetsFactory.getInsets(5,0,10,0));

        ILabel interval_Label = new ILabel(tres.getText("rollbackSnapshotDialog_SNAPSHOT_NAME_LABEL"));
        // Filled in with the snapshot's name. getSnapshotName returns this field's text.
        snapshot_name_TF = new ValueLabelTextField(snapshot.getName(), 20);
        Insets insets = InsetsFactory.getInsets(5,0,0,0);
        placeComponentCaption(interval_Label, snapshot_name_TF, x, y++, 1, 1, insets);
        
        ILabel type_Label = new ILabel(tres.getText("rollbackSnapshotDialog_TYPE_LABEL"));
        pit_rb = new IRadioButton(tres.getText("rollbackSnapshotDialog_TYPE_POINT_IN_TIME_VALUE"));
        full_rb = new IRadioButton(tres.getText("rollbackSnapshotDialog_TYPE_FULL_VALUE"));
        // The ButtonGroup lets at most one button be selected, and the branch below always selects
        // one.
        ButtonGroup bg = new ButtonGroup();
        bg.add(full_rb);
        bg.add(pit_rb);
        // If the snapshot reports a full rollback as not valid, point-in-time is preselected and
        // the full option is disabled, so pit is the only choice. Otherwise full is the default.
        if (snapshot.isRollbackFullValid() == false) {
        	pit_rb.setSelected(true);
        	full_rb.setEnabled(false);
        } else {
        	full_rb.setSelected(true);
        }
        placeComponentCaption(type_Label, full_rb, x, y++, 1, 1, insets);
        // The empty label keeps the second button in the value column, under the first.
        placeComponentCaption(new ILabel(""), pit_rb, x, y++, 1, 1, insets);
    }
    
    public String getSnapshotName() {
        
        return snapshot_name_TF.getText();
    }
    
    public String getRollbackType() {
    	
    	// Any state other than full selected maps to "pit". An example is a panel built for a
    	// snapshot where a full rollback is not valid.
    	if (full_rb.isSelected()) {
    		return "full";
    	}
    	return "pit";
    }
}
