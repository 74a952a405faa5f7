/*
 * Builds the body of the snapshot-deletion dialog: a top row showing the volume's name beside its
 * caption, and a check-box table in the centre listing only those of the volume's snapshots that
 * have no open session. The owning dialog reads the user's choice through getCheckedRows, which
 * forwards to the table model built in the constructor.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.gui.widgets.table.CheckBoxTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

class DeleteSnapshotPanel extends DialogContentPanel {

    CheckBoxTablePanel snapshot_name_table = null;
    IResource res = ICommon.task_resource;
    Insets insets = InsetsFactory.getInsets(3,3,3,3);
    String name = null;
    Volume volume;
    /**
     * Set once in the constructor from the filtered snapshot list; getCheckedRows depends on it
     * being built first.
     */
    CheckBoxTableModel model;
	
    public DeleteSnapshotPanel (Volume volume, DeleteSnapshotsDialog dialog) {
        name = name;
        this.volume = volume;
        int row=0; int col = 0;
        setLayout(new BorderLayout());
        ILabel vol_name_L = 
            new ILabel (tres.getText("deleteSnapshotsDialog_VOLUME_LABEL"));
        
        // construct an un-editable text field to display the volume name
        ValueLabelTextField volume_name_TF = 
            new ValueLabelTextField(volume.getName(), 20);
        
        IPanel volume_panel = new IPanel();
        BorderLayout bl = new BorderLayout();
        // Keeps five pixels between the caption on the left and the name field that fills the rest
        // of the row.
        bl.setHgap(5);
        volume_panel.setLayout(bl);
	volume_panel.add(vol_name_L, BorderLayout.WEST);
	volume_panel.add(volume_name_TF, BorderLayout.CENTER);
        // A blank label in the south slot adds one line of vertical space between the name row and
        // the table below.
        volume_panel.add(new ILabel(" "), BorderLayout.SOUTH);
        add(volume_panel, BorderLayout.NORTH);

        IPanel snapshot_name_panel = new IPanel();
        snapshot_name_panel.setLayout(new BorderLayout());
        
        // only snapshots without an open session can be deleted
        ArrayList snapshot_list = volume.getSnapshotList();
        // Filters before building the model, so the table never offers an open-session snapshot;
        // for example, with three snapshots of which one is open, the table shows two rows.
        ArrayList closed_snapshots = new ArrayList();
        for (int i=0; i<snapshot_list.size();i++) {
            Snapshot snapshot_ss = (Snapshot) snapshot_list.get(i);
            if (!snapshot_ss.hasOpenSession()) closed_snapshots.add(snapshot_ss);
        }
        int size = closed_snapshots.size();
        model = new CheckBoxTableModel(closed_snapshots);
        
        // The anonymous subclass pins the preferred size to 200 by 175 pixels, so the table area
        // does not grow or shrink with the number of snapshots.
        snapshot_name_table = new CheckBoxTablePanel(model) {
                public Dimension getPreferredSize() {
                return new Dimension(200,175);
            }
        };
        snapshot_name_panel.add(snapshot_name_table, BorderLayout.CENTER);
        add(snapshot_name_table, BorderLayout.CENTER);
    }

    /**
     * Returns whatever rows the model currently reports as checked; the dialog calls this from
     * doWork and treats an empty list as nothing selected.
     */
    public ArrayList getCheckedRows() {
        return model.getCheckedRows();
    }
}
