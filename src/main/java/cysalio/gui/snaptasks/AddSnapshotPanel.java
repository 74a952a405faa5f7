package cysalio.gui.snaptasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.Version;

import java.awt.Insets;

/**
 * A DialogContentPanel providing a name field for a new snapshot of a volume
 * and, when the realm supports it, a consistency level selection.
 */
public class AddSnapshotPanel extends DialogContentPanel {

	/**
	 * Builds the name row and, only when the realm's protocol version passes the check, a
	 * consistency row below it.
	 */
	public AddSnapshotPanel(Volume volume) {
		String rootVolumeName = volume.getName();
		Realm r = volume.getRealm();
				
		// Formatting stuff
		IResource tres = ICommon.task_resource;
		
		Insets top = InsetsFactory.getInsets(5, 0, 0, 0);
		int gridx = 0;
		int gridy = 0;

		ILabel name_L = new ILabel(tres
				.getText("addSnapshotWizardPage1_SNAPSHOT_NAME_LABEL"));
		snapshot_name_TF = new CutAndPasteTextField(GuiConstants.SNAPSHOT_NAME_TEXTFIELD_LENGTH);
		
		// gridy++ moves the next row down, so a consistency row, if added, sits under the name
		// row.
		placeComponentCaption(name_L, snapshot_name_TF, gridx, gridy++, 1, 1,
							  top);				
		
		// consistency levels are only offered if the realm's protocol version supports snapshot commands
		if (Version.validateVersion(r.getProtocolVersion(),
									Version.SNAPSHOT_COMMANDS_VERSION)) {
			consistency_CB = new IComboBox(SnapshotUtil.createConsistencyArray());
			// default to application consistency
			consistency_CB.setSelectedItem(SnapshotUtil.CONSISTENCY_APPLICATION);
			
			ILabel consistency_L = new ILabel(tres.getText("snapshotParameterWizardPage_CONSISTENCY_LEVEL_LABEL"));
			placeComponentCaption(consistency_L,
								  consistency_CB,
								  gridx, gridy++, 1, 1,
								  top );			
		}			
		// snapshot_name_TF is always assigned above, so the Enter-key listener is always removed.
		if (snapshot_name_TF != null)
			snapshot_name_TF.removeEnterKeyListener();
	}

	/** 
	 * Return the contents of the snapshot name field without processing
	 * 
	 * @return snapshot name
	 */
	public String getSnapshotName() {
		// AddSnapshotDialog passes this text to SnapshotUtil.validateSnapshotName before sending
		// it.
		return snapshot_name_TF.getText();
	}// End getSnapshotName

	public void eraseSnapshotNameField() {
		snapshot_name_TF.setText("");
	}//End eraseSnapshotNameField


	/**
	 * Stays null unless the protocol version check passes; getConsistencyLevel then returns null.
	 */
	IComboBox consistency_CB = null;
	
	/**
	 * Returns the currently selected consistency level.
	 * 
	 * @return consistency level, or null if no level can be chosen
	 */	
	public CommandDisplayPair getConsistencyLevel() {
		if (consistency_CB == null)
			return null;
		return (CommandDisplayPair) consistency_CB.getSelectedItem();
	}//End getConsistencyLevel

	/** The text field for snapshot name */
	CutAndPasteTextField snapshot_name_TF;
	
}// End Class
