/*
 * One-row panel that shows the selected snapshot's name beside a caption; OnlineSnapshotDialog
 * reads the name back for its error messages.
 */
package cysalio.gui.snaptasks;

import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class OnlineSnapshotPanel extends DialogContentPanel
{
    ITextField snapshot_name_TF = null;
    Snapshot snapshot;

    public OnlineSnapshotPanel(Snapshot snapshot)
    {
        this.snapshot = snapshot;
        int          y = 0;
        int          x = 0;
        Insets       spacing = InsetsFactory.getInsets(5, 0, 10, 0);
        ILabel snapshot_name_LBL;

        snapshot_name_LBL    = new ILabel(tres.getText("onlineSnapshotDialog_SNAPSHOT_NAME_LABEL"));
        // The field starts with the snapshot's current name and is sized for 20 columns.
        snapshot_name_TF     = new ValueLabelTextField(snapshot.getName(), 20);
        placeComponentCaption(snapshot_name_LBL, snapshot_name_TF,   y++, x, 1, 1, spacing);
    }
        
    public String getSnapshotName()
    {
        // Returns the field's text, which is what the dialog's messages show.
        return snapshot_name_TF.getText();
    }
}
