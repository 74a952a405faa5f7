/*
 * Form panel for the add-mirror dialog, holding one numeric field for the number of mirrors,
 * preset to 1. The dialog reads the form through getMirrorQty and getVolumeName and writes the
 * field back through setMirrorQty after it rejects a value.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/** 
 * This panel is used to enter the mirror quantity
 * for the target volume.
 */
class AddMirrorPanel extends DialogContentPanel {
  NumTextField mirror_qty_TF = null;
  CutAndPasteTextField volume_name_TF = null;
  Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
  Volume volume;
  String name = null;


  public AddMirrorPanel( Volume volume) {
    this.volume = volume;
    this.name = volume.getName();
    int row = 0;
    int col = 0;

    ILabel mirror_qty_L = new ILabel(tres.getText("addMirrorDialog_MIRROR_QTY_LABEL"));
    mirror_qty_TF = new NumTextField(GuiConstants.MIRROR_QTY_TEXTFIELD_LENGTH);
    mirror_qty_TF.setEditMode(1);
    // default to 1 clone
    mirror_qty_TF.setText("1");
    placeComponentCaption(mirror_qty_L, mirror_qty_TF, col, row++, 1, 1, InsetsFactory.getInsets(5, 10, 10, 10));
  }
  
  /**
   * The name is read from the volume on every call, not from the name captured in the constructor.
   */
  public String getVolumeName () {
    return volume.getName();
  }

  public String getMirrorQty () {
    return mirror_qty_TF.getText();
  }

  /**
   * AddMirrorDialog uses this to put "1" back after a parse failure or an over-limit request.
   */
  public void setMirrorQty (String mirrorQty) {
    mirror_qty_TF.setText(mirrorQty);
  }

}
