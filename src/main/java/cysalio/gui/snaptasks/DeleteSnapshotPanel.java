package cysalio.gui.snaptasks;

import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * The main content panel of the Delete Snapshot Dialog
 */
class DeleteSnapshotPanel extends DialogContentPanel {

	
	ILabel snapshot_name_L = null;
	
	IResource res = ICommon.task_resource;

	Snapshot snapshot;		
	
	/**
	 * Create a DialogContentPanel showing the name of the snapshot to delete.
	 */
	public DeleteSnapshotPanel(Snapshot s) {
 
		// s must not be null, since its name is read below to fill the label.
		snapshot = s;

		int gridx = 0;
		int gridy=0;

		ILabel name_L= new ILabel(tres.getText("deleteSnapshotDialog_SNAPSHOT_NAME_LABEL"));
		snapshot_name_L = new ILabel(s.getName());
		
				
		Insets top = InsetsFactory.getInsets(5,0,0,0);

		placeComponentCaption(name_L,	snapshot_name_L ,  gridx, gridy, 1, 1, top);
		
	}//End constructor
	
	/**
	 * Returns the label text, which holds the name as read from the snapshot when the panel was
	 * built.
	 */
	public String getSnapshotName() {
		return snapshot_name_L.getText();
	}//End getSnapshotName
	
}//End Class
