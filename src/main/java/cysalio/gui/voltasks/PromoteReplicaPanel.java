/*
 * Shows the volume's name in a captioned ValueLabelTextField at column 0, row 0, with insets of 5
 * on top and 10 below. It gives the field's text back through getVolumeName.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 * Create the dialog panel grabing parent UI data: volume
 */

public class PromoteReplicaPanel extends DialogContentPanel {
	//
	// Data
	//
	ITextField volume_name_TF   = null;
	CutAndPasteTextField new_name_TF = null;
	Volume volume;

	//
	// Constructor
	//
	public PromoteReplicaPanel( Volume vol )
	{
		volume = vol;

		int col  = 0;
		int row  = 0;

		// create the Volume Name label and text field
		ILabel volume_name_L = new ILabel( tres.getText("promoteReplicaDialog_VOLUME_NAME_LABEL") );
		volume_name_TF = new ValueLabelTextField(volume.getName(),20);
		Insets topInset   = InsetsFactory.getInsets(5,0,10,0);
		placeComponentCaption(volume_name_L,volume_name_TF,col,row,1,1,topInset);
		row++;

	}//PromoteReplicaPanel

	/**
	 * Returns the text currently in the field, which the promote dialog uses only in its error
	 * messages.
	 */
	public String getVolumeName() {return volume_name_TF.getText();}

}//PromoteReplicaPanel
