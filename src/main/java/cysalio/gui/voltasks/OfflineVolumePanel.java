/*
 * Shows the volume's name in a single captioned field at grid cell 0,0 for the offline dialog,
 * which reads it back through getVolumeName for its messages.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class OfflineVolumePanel extends DialogContentPanel {
   
    ITextField volume_name_TF = null;
    Volume      volume;
   
    public OfflineVolumePanel(Volume volume) {
        this.volume = volume;
        int  gridx = 0;
        int  gridy = 0;
        Insets ins = InsetsFactory.getInsets(5, 0, 10, 0);
        //Volume Name
        ILabel name_LB = new ILabel(tres.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
        volume_name_TF = new ValueLabelTextField(volume.getName(), 20);
        placeComponentCaption(name_LB, volume_name_TF, gridx, gridy, 1, 1, ins);
    }

    /**
     * Returns the field's current text rather than volume.getName(), so messages use whatever the
     * field holds.
     */
    public String getVolumeName() {
        return volume_name_TF.getText();
    }
}
