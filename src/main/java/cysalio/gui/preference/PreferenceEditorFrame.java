package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.AbstractFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * PreferenceEditorFrame is the main window of the preferences editor; it saves
 * the preferences and exits when closed.
 */

/* package */
class PreferenceEditorFrame extends AbstractFrame {

   /**
    * Constructor for PreferenceEditorFrame.
    */
   public PreferenceEditorFrame() {
      super();
      setTitle("StorControl Saved Preferences Editor");
      ImageList res = ICommon.images;
      setIconImage(ImageList.SMALL_APPLICATION.getImage());
      //
      // Close Listener
      //
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            // Preferences are saved before System.exit, which ends the JVM, so closing the window
            // keeps the edits.
            ICommon.up.savePreferences();
            System.exit(0);
         }
      });
   }
}
