/*
 * Content panel of the rename dialog. It holds one captioned text field, filled in advance with
 * the disk's name, which RenameDiskDialog reads, clears and focuses through the methods below.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.disk.Disk;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

class RenameDiskPanel extends DialogContentPanel {
	CutAndPasteTextField new_name_TF = null;
	CutAndPasteTextField current_name_TF = null;
	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
	String name = null;
	Disk disk;

	// ================================================================================
	public RenameDiskPanel(Disk disk) {
		this.disk = disk;
		name = disk.getName();

		// NEW DISK NAME - label & field
		int x = 0;
		int y = 0;
		ILabel new_name_L = new ILabel(ICommon.task_resource.getText("renameDiskDialog_NEW_NAME_LABEL"));
		// The field starts with the current name, so the user edits that name instead of typing
		// one from scratch.
		new_name_TF = new CutAndPasteTextField(name, GuiConstants.DISK_NAME_TEXTFIELD_LENGTH);
		
		// The caption and the field take grid cell 0,0 with a span of 1 by 1, using their own
		// insets rather than the insets field.
		placeComponentCaption(new_name_L, new_name_TF, x, y, 1, 1,
				InsetsFactory.getInsets(5, 10, 10, 10));
	}

	// ================================================================================
	public String getOldDiskName() {
		// Reads the disk's name at call time, so the result follows the disk rather than what the
		// field first showed.
		return disk.getName();
	}

	// ================================================================================
	public String getNewDiskName() {
		return new_name_TF.getText();
	}

	// ================================================================================
	public void eraseNewNameField() {
		// The dialog calls this after a too-long or invalid name so the user starts again from an
		// empty field.
		new_name_TF.setText("");
	}

	// ================================================================================
	public void requestFocusComponent() {
		// Called once by the dialog constructor, after the panel has been set as content.
		new_name_TF.requestFocus();
	}

} // RenameDiskPanel
