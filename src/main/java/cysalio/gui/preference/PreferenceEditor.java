/*
 * Standalone entry point that opens a window showing the stored preferences as an editable table.
 * main wraps the preference list in a table model and a scrollable table, adds a File menu with an
 * exit action, and shows a 500 by 400 frame. Closing that frame saves the preferences and exits.
 */
package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuBar;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.widgets.actions.ExitAction;

import java.awt.BorderLayout;
import java.util.ArrayList;

/**
 * PreferenceEditor is a tool that lets the developer change preferences in a stored preferences file.
 */

public class PreferenceEditor extends IFrame {

   /**
    * Constructor for PreferenceEditor.
    */
   public PreferenceEditor() {
      super();
   }

   /**
    * Method main
    * @param args
    */
   public static void main(String args[]) {
      // Must run first, since the preference list and the manager the table reports changes to
      // both come from ICommon.up.
      ICommon.initialize();
      PreferenceEditorFrame pframe = new PreferenceEditorFrame();
      IPanel pcontents = new IPanel(new BorderLayout());
      ArrayList prows = ICommon.up.getPreferences();
      PreferenceTableModel pmodel = new PreferenceTableModel(prows);
      PreferenceTable ptable = new PreferenceTable(pmodel);
      pcontents.add(new IScrollPane(ptable), BorderLayout.CENTER);
      pframe.setContentPane(pcontents);
      IMenuBar pmenu = new IMenuBar();
      IMenu pmenu_file = new IMenu("File");
      pmenu_file.add(new ExitAction(null));
      pmenu.add(pmenu_file);
      pframe.setJMenuBar(pmenu);
      pframe.setSize(500, 400);
      pframe.setVisible(true);
   }
}
