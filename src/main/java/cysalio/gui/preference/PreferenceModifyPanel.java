/*
 * Content panel with three captioned rows, name, type and value, filled from one row of the
 * preference table model; only the value field is for editing.
 */
package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * PreferenceModifyPanel shows the name and type of a preference and a field for editing its value.
 */

/* package */
class PreferenceModifyPanel extends DialogContentPanel {

   ValueLabelTextField prefname;
   ValueLabelTextField preftype = null;
   CutAndPasteTextField prefvalue = null;
   IResource res = ICommon.task_resource;
   Insets insets = InsetsFactory.getInsets(5,0,0,0);

   public PreferenceModifyPanel(PreferenceTableModel model, int row) {
      // column stays 0 while line counts 0, 1, 2, so each caption and field pair sits on its own
      // row with the same insets.
      int column = 0, line = 0;
      ILabel label = new ILabel("Preference name:");
      prefname = new ValueLabelTextField((model.getValueAt(row, PreferenceTableModel.COLUMN_NAME).toString()), 30);
                              placeComponentCaption(label, prefname, column, line++, 1, 1, insets);
      label = new ILabel("Preference type:");
      preftype = new ValueLabelTextField((model.getValueAt(row, PreferenceTableModel.COLUMN_TYPE).toString()), 20);
      placeComponentCaption(label, preftype, column, line++, 1, 1, insets);
      label = new ILabel("Value: ");
      prefvalue = new CutAndPasteTextField((model.getValueAt(row, PreferenceTableModel.COLUMN_VALUE).toString()), 20);
      placeComponentCaption(label, prefvalue, column, line++, 1, 1, insets);
   }
   
   /**
    * Returns the raw text, unchecked; PreferenceModifyDialog passes it straight to the model.
    */
   public String getValue(){
      return prefvalue.getText();
   }

}
