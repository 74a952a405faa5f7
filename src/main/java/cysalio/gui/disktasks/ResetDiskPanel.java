/*
 * Read-only content panel of the reset dialog. It holds one caption and one label showing the
 * disk's name as it was when the panel was built.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.disk.Disk;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class ResetDiskPanel extends DialogContentPanel {
	ILabel disk_name_L = null;
	String dnsname = null;
	Disk disk;

	// ================================================================================

	/**
	 * Constructor for the ResetDiskPanel object <br/>
	 * 
	 */
	public ResetDiskPanel(Disk disk) {
		this.disk = disk;
		Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
		dnsname = disk.getDnsName();

		// name
		int x = 0;
		int y = 0;
		ILabel disk_name_caption_L = new ILabel(tres.getText("deleteDiskDialog_DISK_NAME_LABEL"));
		disk_name_L = new ILabel(disk.getName());
		// The caption and the name label take grid cell 0,0, using the insets built at the start
		// of the constructor.
		placeComponentCaption(disk_name_caption_L, disk_name_L, x, y, 1, 1, insets);
	}

	// ================================================================================
	/**
	 * Gets the diskName attribute of the ResetDiskPanel object <br/>
	 * 
	 * @return The diskName value
	 */
	public String getDiskName() {
		// Returns the label text, which is the name captured at construction and not the disk's
		// current name.
		return disk_name_L.getText();
	}

}
