/*
 * Content panel for the rollback dialog. The top section shows the volume name and a Full /
 * Point-in-time radio pair, and below it is a table of the volume's snapshots. The panel owns an
 * ISelection shared with the table and listens to it, so each selection change can enable or
 * disable the Full option for the picked snapshot. The dialog reads the outcome back through
 * getSelectedRowValues and getRollbackType.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ButtonGroup;

/**
This class implements the main rollback snapshot panel.	
This includes the snapshot
list.
<br><br>
*/
class RollbackVolumeSnapshotPanel extends DialogContentPanel 
    implements SelectionChangedListener
{
	ManagedObjectTablePanel snapshot_panel = null;
	Insets                            insets = InsetsFactory.getInsets(3, 3, 3, 3);

	/**
	The volume being rolled back.
	*/
	Volume volume;

	IComboBox type_cb;

	IRadioButton full_rb;
	IRadioButton pit_rb;
	String full_type_value;
	String pit_type_value;

	ISelection selection;

	ManagedObjectTableModel model;


	/**
	@param vol The volume whose snapshots are listed.
	@param owner Dialog handling the panel.
	*/
	public RollbackVolumeSnapshotPanel(Volume vol, RollbackVolumeSnapshotDialog owner)
	{
		// now add components
		int x = 0;
		int y = 0;

		this.volume = vol;

		selection = new ISelection();
		// The same ISelection is handed to the table panel below, and this panel is registered as
		// its listener.
		selection.addSelectionChangedListener(this);

		setLayout(new BorderLayout());
		Insets insets = InsetsFactory.getInsets(0, 0, 0, 0);

		ILabel volume_label      = new ILabel(tres.getText("rollbackVolumeSnapshotDialog_VOLUME_LABEL"));

		ValueLabelTextField volume_name_cap   = new ValueLabelTextField(volume.getName(), 
														  20);

		ILabel type_label      = new ILabel(tres.getText("rollbackSnapshotDialog_TYPE_LABEL"));

		pit_rb = new IRadioButton (tres.getText("rollbackSnapshotDialog_TYPE_POINT_IN_TIME_VALUE"));
		full_rb= new IRadioButton (tres.getText("rollbackSnapshotDialog_TYPE_FULL_VALUE"));

		// Full is the default choice; the ButtonGroup keeps only one of the two buttons selected
		// at a time.
		full_rb.setSelected(true);

		ButtonGroup bg = new ButtonGroup();

		bg.add(full_rb);
		bg.add(pit_rb);

		// put in volume name caption
		DialogContentPanel volumeCaptionPanel = new DialogContentPanel();

		volumeCaptionPanel.placeComponentCaption( volume_label, volume_name_cap, x, y++, 1, 1, insets);

		volumeCaptionPanel.placeComponentCaption( new ILabel(tres.getText("rollbackVolumeSnapshotDialog_TYPE_LABEL")), 
												  full_rb, 
												  x, y++, 1, 1, insets);

		// The point-in-time button sits on the row after Full with an empty caption; y is not
		// advanced because this is the last row.
		volumeCaptionPanel.placeComponentCaption( new ILabel(""), pit_rb, x, y, 1, 1, insets);

		add(volumeCaptionPanel, BorderLayout.NORTH);

		// now add snapshot list label
		IPanel listPanel = new IPanel();
		listPanel.setLayout(new BorderLayout());
		listPanel.add( new ILabel(tres.getText("rollbackVolumeSnapshotDialog_SNAPSHOT_NAME_LABEL")), BorderLayout.NORTH);

		ArrayList all_snapshots = volume.getChildren(ManagedChildrenType.SNAP_CHILDREN);

		ArrayList displayed_snapshots = new ArrayList();

		// Rollback snapshots and snapshots that target the parent volume are left out of the
		// table, so they cannot be chosen.
		for (int i=0; i<all_snapshots.size(); i++)
		{
			Snapshot snapshot = (Snapshot)all_snapshots.get(i);

			// skip rollback snapshots and those targeting the parent volume
			if (snapshot.isRollback() || snapshot.isParentVolumeTarget()) continue;

			displayed_snapshots.add(snapshot);
		}

		// Columns 0 through 5 of the filtered model are shown.
		int[] columnIndeces = new int[]{0,1,2,3,4,5};

		model = new MOFilteredColumnTableModel(displayed_snapshots, columnIndeces); 

		snapshot_panel = new ManagedObjectTablePanel(model, selection)
			{
				// A fixed preferred size of 250 by 150 means the dialog's pack does not size the
				// table from its contents.
				public Dimension getPreferredSize()
				{
					return new Dimension(250, 150);
				}
			};
	
		listPanel.add(snapshot_panel, BorderLayout.CENTER);

		add(listPanel, BorderLayout.CENTER);
	}  // constructor


	/**
	Get the selected snapshots.
	@return List of snapshots from the selected rows.
	*/
	public ArrayList getSelectedRowValues ()
	{
		return snapshot_panel.getSelectedRowValues();
	}


	/**
	Get the type of rollback to perform (full or PIT)
	
	@return "full" or "pit", the type of rollback operation.
	*/
	public String getRollbackType()
	{
		// The returned string is passed by the dialog to Snapshot.rollback; "pit" is returned
		// whenever Full is not selected.
		if (full_rb.isSelected())
		{
			return "full";
		}

		return "pit";
	}

    public void selectionChanged ( SelectionEvent e )
	{
		// Only the first selected object is examined, and a null first element leaves the buttons
		// unchanged.
		ManagedObject obj = (ManagedObject)selection.get(0);

		Bug.cjt("Selection changed"+obj);

		if(obj == null)
		{
			return;
		}

		Snapshot snapshot = (Snapshot)obj;

		// A snapshot valid for full rollback re-enables Full without changing the selected button.
		// Otherwise point-in-time is forced on and Full is disabled, so an earlier choice of Full
		// cannot stay in effect.
		if(snapshot.isRollbackFullValid())
		{
			full_rb.setEnabled(true);
		}
		else
		{
			pit_rb.setSelected(true);

			full_rb.setEnabled(false);			
		}
    }
}  // class RollbackVolumeSnapshotPanel
