/*
 * Sets up BaseBoxPanel as a disk sample: both icons, a 5-pixel margin, the UIManager keys,
 * localized strings and a 250x65 box. Colours and the font are resolved right away so they are
 * valid before the first paint, though each paint reads them again.
 */
package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;

import java.awt.Dimension;

import javax.swing.UIManager;

/**
 * @see BaseBoxPanel
 */
class DiskBoxPanel extends BaseBoxPanel {
	public DiskBoxPanel() {
		icon = ImageList.DISK_SM;
		vdisk_icon = ImageList.VIRTUAL_DISK_SM;

		// With margin 5 the icon is drawn at (8, 8).
		margin = 5;

		shadow_str = "controlShadow";
		highlight_str = "controlHighlight";
		foreground_str = "DiskBox.foreground";
		box_background_str = "DiskBox.background";
		extents_field_str = "DiskView.extentsFieldBackground";
		font_str = "DiskBox.font";

		shadow = UIManager.getColor(shadow_str);
		highlight  = UIManager.getColor(highlight_str);
		foreground  = UIManager.getColor(foreground_str);
		box_background  = UIManager.getColor(box_background_str);
		extents_field  = UIManager.getColor(extents_field_str);
		font  = UIManager.getFont(font_str);

		text2 = ICommon.task_resource.getText("preference_TEST_DISK_SIZE");
		text1 = ICommon.task_resource.getText("preference_TEST_DISK_NAME");
		e_text1 = ICommon.task_resource.getText("preference_TEST_DISK_EXTENT_NAME");
		e_text2 = ICommon.task_resource.getText("preference_TEST_DISK_EXTENT_SIZE");
		f_text1 = ICommon.task_resource.getText("preference_TEST_DISK_FREE_NAME");
		f_text2 = ICommon.task_resource.getText("preference_TEST_DISK_FREE_SIZE");
		f_text3 = ICommon.task_resource.getText("preference_TEST_DISK_FREE_RANGE");
		// Width stays 250; the height of 65 is only a starting value, since measure replaces it on
		// each paint.
		boxsz = new Dimension(250, 65);
	}

	/**
	 * Resets the component background on a look-and-feel change; paintComponent fills the box from
	 * the same key anyway.
	 */
	public void updateUI() {
		super.updateUI();
		setBackground(UIManager.getColor("DiskBox.background"));
	}
}
