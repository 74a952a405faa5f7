/*
 * Dialog for editing one row of the preference table: a description of the row's value format sits
 * above a panel with the row's name, type and current value text. The constructor stores the model
 * and the row before building the panel, because both the panel and the description read from that
 * row. When the task runs, doTask writes the edited text back to the model. The model then fires a
 * change event for that row.
 */
package cysalio.gui.preference;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

/**
 * PreferenceModifyDialog lets the user edit the value of one preference row.
 */

/* package */
class PreferenceModifyDialog extends TaskDialog {
   PreferenceModifyPanel panel;
   PreferenceTableModel model;
   int row;

   /**
    * @param frame
    * @param description
    * @param model
    * @param selected
    */
   public PreferenceModifyDialog(
      IFrame frame,
      String description,
      PreferenceTableModel model,
      int selected) {
      // Modality follows the system-wide setting; the dialog works on the table row held in model
      // and row, so it gets a new empty ISelection.
      super(
         frame,
         description,
         ISystemUtil.getInstance().isModal(),
         false,
         new ISelection());
      this.model = model;
      this.row = selected;
      showDescriptionArea(true);
      hideApply();
      hideHelp();
      panel = new PreferenceModifyPanel(model, row);
      setContentPanel(panel);
      setDescription(getDescriptionText(model, row));
      pack();
   }

   /* (non-Javadoc)
    * @see cysalio.gui.widgets.TaskDialog#doTask()
    */
   public boolean doTask() {
      // The text is stored as typed, without being parsed against its type; the model's change
      // event then carries it on through PreferenceTable to the preference manager.
      model.setValueAt(panel.getValue(), row);
      return true;
   }

   private String getDescriptionText(PreferenceTableModel model, int row) {
      // Picks the help text from the row's type label, compared with the PreferenceEditorUtil
      // constants; any label not listed, such as 'Unknown', gets the last message.
      String ptype = (String) model.getValueAt(row, PreferenceTableModel.COLUMN_TYPE);

      if (ptype.equals(PreferenceEditorUtil.TYPE_COLOR)) {
         return "Modify a color preference value.  The format for a color preference consists of 3 integer values(0-255) representing red, green and blue separated by commas: 'r,g,b'.";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_BOOLEAN)) {
         return "Modify a boolean preference. Valid values are 'true' or 'false'";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_INTEGER)) {
         return "Modify an integer preference. Any integer value is valid.";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_STRING)) {
         return "Modify a string. Any string is valid. The nature of the string depends on the purpose of the preference.";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_DIMENSION)) {
         return "Modify a dimension preference.  A dimension preference consists of two integer values, width and height which are comma separated.";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_INSETS)) {
         return "Modify an insets preference.  An insets preference consists of four comman separated values: top, left, bottom and right";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_FONT)) {
         return "Modify a font preference.  A font preference consists of a font name, an integer representing the font type and an integer representing the point size, separated by commas";
      } else if (ptype.equals(PreferenceEditorUtil.TYPE_LIST)) {
         return "Modify a list preference.  A list preference consists of a comma separated list of strings.  The value of the strings are specific to the purpose of the preference.";
      } else {
         return "This preference is of an unknown type.";
      }

   }

}
