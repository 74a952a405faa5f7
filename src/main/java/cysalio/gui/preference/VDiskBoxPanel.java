/*
 * Configures the shared box panel to preview a virtual disk. It sets the small virtual-disk icon
 * and a 5-pixel margin. It stores both the UIManager key names and the colors and font they
 * resolve to at construction. It loads the localized name and size texts for the disk, one extent
 * and a free range, and fixes the box size at 250 by 65 pixels.
 */
package cysalio.gui.preference;

import cysalio.gui.ICommon;

import java.awt.Dimension;

import javax.swing.UIManager;

class VDiskBoxPanel extends BaseBoxPanel
{
    public VDiskBoxPanel()
    {
        icon = ICommon.images.VIRTUAL_DISK_SM;        
        margin = 5;
        
        shadow_str = "controlShadow";
        highlight_str = "controlHighlight";
        foreground_str = "VirtualDiskBox.foreground";
        box_background_str = "VirtualDiskBox.background";
        extents_field_str = "VirtualDiskView.extentsFieldBackground";
        font_str = "VirtualDiskBox.font";
        
        // Colors and font are read once here from the keys just stored, so a later theme change
        // only alters them if updated elsewhere.
        shadow = UIManager.getColor(shadow_str);
        highlight = UIManager.getColor(highlight_str);
        foreground = UIManager.getColor(foreground_str);
        box_background = UIManager.getColor(box_background_str);
        extents_field = UIManager.getColor(extents_field_str);
        font = UIManager.getFont(font_str);

        text2 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_SIZE");
        text1 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_NAME");
        
        e_text1 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_EXTENT_NAME");
        e_text2 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_EXTENT_SIZE");
        
        f_text1 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_FREE_NAME");
        f_text2 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_FREE_SIZE");
        f_text3 = ICommon.task_resource.getText("preference_TEST_VIRTUAL_DISK_FREE_RANGE");

        boxsz = new Dimension(250, 65);
    }

    public void updateUI()
    {
        super.updateUI();
        // After a look-and-feel change only the panel background is re-read; the colors cached in
        // the constructor are left as they were.
        this.setBackground(UIManager.getColor("VirtualDiskBox.background"));
    }
}
