/*
 * Content panel for the mark-as-replica dialog that shows the chosen volume's name in a single
 * caption-and-field row. MarkReplicaDialog reads the name back through getVolumeName to fill its
 * error messages.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

public class MarkReplicaPanel extends DialogContentPanel {
  ITextField volume_name_TF = null;
  String hostname;

  Volume volume;

  public MarkReplicaPanel(Volume volume) {
    ILabel label;
    int x = 0, y = 0;
    this.volume = volume;
    hostname = volume.getDnsName();
    label =
        new ILabel(
            tres.getText("markReplicaDialog_VOLUME_NAME_LABEL")
            );
    // The field is filled from the volume at construction, so getVolumeName returns that name
    // unless the field's text is changed.
    volume_name_TF = new ValueLabelTextField(volume.getName(), 20);

    Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);

    placeComponentCaption(label, volume_name_TF, x, y, 1, 1, insets);

  }

  public String getVolumeName() {
    return volume_name_TF.getText();
  }
}
