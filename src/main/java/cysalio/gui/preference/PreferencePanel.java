package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.widgets.DialogContentPanel;

import java.awt.BorderLayout;
import java.util.Hashtable;

/**
 * PreferencePanel has the common stuff for each major panel of the Preference dialog.
 * There is an optional checkbox for doing a restore to the last-saved preferences.
 */

/* package */
class PreferencePanel extends DialogContentPanel  {
   ITabbedPane pane;
   ICheckBox revert = null;


   /**
    * Constructor for PreferencePanel.
    */
   public PreferencePanel(IDialog dialog, Hashtable prefs) {
      // The tabbed pane fills the center; addRestore puts the revert checkbox in the south.
      setLayout(new BorderLayout());
      pane = new ITabbedPane();
      add(pane, BorderLayout.CENTER);
   }

   /**
    * Method addTab
    * @param str
    * @param panel
    */
   public void addTab(String str, DialogContentPanel panel) {
      pane.add(str, panel);
   }

   /**
    * Method addRestore
    */
   public void addRestore() {
      revert = new ICheckBox(ICommon.task_resource.getText("preferenceDialog_REVERT_LABEL"));
      add(revert, BorderLayout.SOUTH);
   }

   /**
    * Method restore
    * @return boolean
    */
   public boolean restore() {
      // Call only after addRestore; before that revert is null and this throws
      // NullPointerException. hasRestore tells whether the checkbox was added.
      return(revert.isSelected());
   }

   /**
    * Method hasRestore
    * @return boolean
    */
   public boolean hasRestore() {
      return(revert != null);
   }

   /**
    * Method getTabbedPane
    * @return ITabbedPane
    */
   public ITabbedPane getTabbedPane() {
      return pane;
   }
}
