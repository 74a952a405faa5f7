/*
 * A wizard page that offers two choices for a new volume: a filesystem type from four localised
 * labels and a partition style from two. The widgets sit on a grid, and a warning label spans both
 * columns underneath. The getters return the selected combo item as a string, which is the
 * localised label text itself rather than a separate code. The auto-assign getter returns false
 * whenever its check box is null.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class M4_NewVolumeWizardPage2 extends DialogContentPanel {

    IComboBox partition_CB;
    IComboBox vol_fstype_CB = null;
    ICheckBox autoassign_cb;
    IResource res = ICommon.task_resource;

    public M4_NewVolumeWizardPage2(Volume vol, Realm realm) {

	// We will put the file system type & partition combos first & then the warning label
	Insets uniform_insets = InsetsFactory.getInsets(5,0,0,0);
	Insets dd_insets = InsetsFactory.getInsets(5, 6, 0, 0);
    	ILabel fs_type_L = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_FSTYPE_LABEL"));
    	String[] fstype_values = {res.getText("newVolumeWizardPage1_VOLUME_FS_NTFS_LABEL"),
    							  res.getText("newVolumeWizardPage1_VOLUME_FS_XFS_LABEL"),
    							  res.getText("newVolumeWizardPage1_VOLUME_FS_EXT2_LABEL"),
    							  res.getText("newVolumeWizardPage1_VOLUME_FS_EXT3_LABEL")};

    	this.vol_fstype_CB = new IComboBox(fstype_values);

    	// The first two numbers give column and row: labels sit in column 0 and combos in column
    	// 1, with filesystem in row 0, partition in row 1 and the warning in row 2.
    	setConstraints(fs_type_L,0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,
		       GridBagConstraints.HORIZONTAL,uniform_insets,0,0);
    
    	// The filesystem combo gets six pixels of left inset and stretches horizontally, unlike
    	// the partition combo below.
    	setConstraints(vol_fstype_CB,1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,
		       GridBagConstraints.HORIZONTAL,dd_insets,0,0);
	
	// partition
	ILabel partition_L = new ILabel(res.getText("newVolumeWizardPage2_VOLUME_PARTITION_LABEL"));

	String partition_combo_array[] = {res.getText("newVolumeWizardPage2_VOLUME_MBR_LABEL"),
					  res.getText("newVolumeWizardPage2_VOLUME_GPT_LABEL")};

	partition_CB = new IComboBox(partition_combo_array);
	
	setConstraints(partition_L,0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,
		       GridBagConstraints.HORIZONTAL,uniform_insets,0,0);
    // Anchored west with no fill, the partition combo keeps its natural width and uses its own
    // two-pixel top and three-pixel left insets.
    setConstraints(partition_CB,1,1,1,1,0.0,0.0,GridBagConstraints.WEST,
		       GridBagConstraints.NONE,new Insets(2,3,0,0),0,0);
    
	ILabel warning_message = new ILabel(res.getText("newVolumeWizardPage2_VOLUME_PARTITION_WARNING_LABEL"));
	// A grid width of 2 lets the warning run under both the label and the combo column.
	setConstraints(warning_message,0,2,2,1,0.0,0.0,
		       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, uniform_insets, 0,0);
    }

    public String getPartition() {
	// The combo is built from a non-empty array, so the selected item is one of the two partition
	// labels, for example the localised GPT label.
	return partition_CB.getSelectedItem().toString();
    }

    public boolean getAutoassign() {
	// Returns false when the check box is null, so callers need no null check.
	return autoassign_cb != null && autoassign_cb.isSelected();
    }  
    //Returns filesystem type to be used for the volume creation
    public String getFilesystemType() {
    	// Returns the chosen filesystem's localised label, one of the four built in the
    	// constructor.
    	return vol_fstype_CB.getSelectedItem().toString();
    }
}
