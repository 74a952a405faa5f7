/*
 * Content of DeleteMirrorDialog: a single read-only caption and value row showing the name of the
 * volume whose mirror will be deleted.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

 class DeleteMirrorPanel extends DialogContentPanel {

     ValueLabelTextField volume_name_TF = null;

     IResource res = ICommon.task_resource;
     Insets insets = InsetsFactory.getInsets(5,5,5,5);
     String name = null;

    public DeleteMirrorPanel(Volume volume) {
        super();
        name = volume.getName();
        int x = 0;
        int y = 0;

        ILabel volume_name_label = new ILabel(tres.getText("deleteMirrorDialog_VOLUME_NAME_LABEL"));
        volume_name_TF = new ValueLabelTextField(name, 20);
        placeComponentCaption(volume_name_label, volume_name_TF, x, y++, 1, 1, insets);
     }

     /**
      * Returns the field's text, which is set to the volume's name at construction.
      */
     public String getVolumeName() {
        return volume_name_TF.getText();
     }

}
