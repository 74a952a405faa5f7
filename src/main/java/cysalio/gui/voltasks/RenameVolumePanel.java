/*
 * Holds one editable field, filled in with the volume's current name, which the rename dialog
 * reads, clears and focuses through the accessor methods.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 * Create the dialog panel grabing parent UI data: volume
 */

class RenameVolumePanel extends DialogContentPanel {
	//
	// Data
	//
	CutAndPasteTextField new_name_TF = null;
	ValueLabelTextField current_name_TF = null;
	/**
	 * These insets put 5 above the field and nothing on the other sides.
	 */
	Insets insets = InsetsFactory.getInsets(5,0,0,0);
	/**
	 * The name is captured once at construction, so getOldVolumeName keeps returning it even after
	 * a successful rename.
	 */
	String name = null;
	Volume volume;

	//
	// Constructor
	//
	public RenameVolumePanel( Volume vol )
	{
		int col      = 0;
		int row      = 0;
		volume = vol;	

		name = volume.getName();		

		// create the Name label and text field
		ILabel new_L = new ILabel( tres.getText("renameVolumeDialog_NEW_NAME_LABEL") );
  		// The field starts with the current name and is GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH
  		// columns wide.
  		new_name_TF = new CutAndPasteTextField(name,GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);

		placeComponentCaption(new_L,new_name_TF,col,row,1,1,insets);

	}//RenameVolumePanel

	public String getOldVolumeName() { return name; }
	/**
	 * After this call getNewName returns "", which the dialog's empty-name check refuses on the
	 * next attempt.
	 */
	public void eraseNewName() {new_name_TF.setText(""); }
	public String getNewName() { return new_name_TF.getText(); }
  public void requestComponentFocus() {new_name_TF.requestFocus(); }

}//RenameVolumePanel
