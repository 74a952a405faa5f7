/*
 * Lays out a wizard page in a grid with three rows: a placement combo preset to VDPlacement's
 * default, a block-size combo preset to BlockSize's default, and an initialize checkbox that
 * starts checked. Labels sit in column 0 and the controls in column 1. The getters read the
 * current selections and return the placement both as a command string and as localized text
 * chosen by index, the block size as an object, and the checkbox state.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.VDPlacement;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.BlockSize;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

public class NewVolumeWizardPage2 extends DialogContentPanel {
  
    IComboBox vol_placement_CB=null;
    IComboBox vol_blocksize_CB=null;
    ICheckBox initialize_cb=null;
    IResource res=ICommon.task_resource;
    boolean vdplacement_version;

  public NewVolumeWizardPage2(Volume volume, Realm realm) {
      Insets lblInsets = InsetsFactory.getInsets(5, 0, 0, 0);
      Insets compInsets = InsetsFactory.getInsets(5, 6, 0, 0);
      // These display values fill the block-size combo, and getBlockSize casts the selection back,
      // so they have to be BlockSize objects.
      Vector blocksize_vec = BlockSize.getAllDisplayValues();
      ICommon.up.getBooleanPreference("showCloneVolumeTask");
      
      ILabel vol_placement_lb = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_PLACEMENT_LABEL"));
          VDPlacement[] vol_placements = VDPlacement.getDisplayItems();
          vol_placement_CB = new IComboBox(vol_placements);
          vol_placement_CB.setSelectedItem( VDPlacement.getDefault());
          setConstraints(vol_placement_lb, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, lblInsets, 0, 0);
          setConstraints(vol_placement_CB, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, compInsets, 0, 0);
     
      ILabel vol_blocksize_lb = new ILabel(res.getText("newVolumeWizardPage2_VOLUME_BLOCKSIZE_LABEL"));
          vol_blocksize_CB = new IComboBox(blocksize_vec);
	  vol_blocksize_CB.setSelectedItem(BlockSize.getDefault()); 
          setConstraints(vol_blocksize_lb, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, lblInsets, 0, 0);
          setConstraints(vol_blocksize_CB, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, compInsets, 0, 0);
    
      ILabel initialize_lb = new ILabel(res.getText("newVolumeWizardPage2_VOLUME_INITIALIZE_LABEL"));
      initialize_cb=new ICheckBox();
      setConstraints(initialize_lb, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, lblInsets, 0, 0);
      // The checkbox is anchored west with no fill, so it keeps its natural size instead of
      // stretching like the combos above it.
      setConstraints(initialize_cb, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0);
      initialize_cb.setSelected(true);
  }
  
  public boolean getInitialized() {
      return initialize_cb.isSelected();
  }
  
  /**
   * Returns the command string of the selected VDPlacement rather than its display text.
   */
  public String getPlacement()
  {
      ICommon.up.getBooleanPreference("showVolumeWizardPlacementField");
          VDPlacement item = (VDPlacement)vol_placement_CB.getSelectedItem();
          return item.getCommand();
  }
  
  public String getLocalizedPlacement()
  {
         // The placement text is chosen by position: 1 is fit, 2 is new, 3 is max, and any other
         // index is auto. This mapping depends on the order of VDPlacement.getDisplayItems.
         int selectIndex = vol_placement_CB.getSelectedIndex();
         String displayStr = res.getText("volume_AUTO_PLACEMENT");
         if(selectIndex == 1 ) {  // the fit has been selected
             displayStr = res.getText("volume_FIT_PLACEMENT");
         } else if(selectIndex == 2) {
             displayStr = res.getText("volume_NEW_PLACEMENT");
         } else if(selectIndex == 3) {
             displayStr = res.getText("volume_MAX_PLACEMENT");
         }
        return displayStr;
  }
  
  /**
   * Returns the selected combo item as a BlockSize; the constructor preselects
   * BlockSize.getDefault().
   */
  public BlockSize getBlockSize() {
          return  (BlockSize) vol_blocksize_CB.getSelectedItem();
  }

}
