package cysalio.gui.preference;

import cysalio.gui.widgets.DialogContentPanel;

import java.util.Hashtable;

/**
 * PreferenceContentPanel is the superclass of panels that contain individual preference item panels.
 */

/* package */
abstract class PreferenceContentPanel extends DialogContentPanel {
   /**
    * Holds the preference table as passed in. Subclasses read it and change it through doRestore
    * and applyPreferences.
    */
   protected Hashtable pref_copy;

   /**
    * Constructor for PreferenceContentPanel.
    * @param copy
    */
   public PreferenceContentPanel(Hashtable copy) {
      pref_copy = copy;
   }
   /* ABSTRACT */

   /**
    * Method doRestore
    */
   public abstract void doRestore();

   /**
    * Method applyPreferences
    */
   public abstract void applyPreferences();
}
