/*
 * Content panel for SetDefaultPolicyDialog: a table of the given policies, built on the dialog's
 * shared ISelection, with the current default passed to selectRow.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.volume.Policy;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.util.ArrayList;

class SetDefaultPolicyPanel extends DialogContentPanel
{

   ManagedObjectTablePanel table_panel;
   MOFilteredColumnTableModel model;

   public SetDefaultPolicyPanel(ArrayList policies, ISelection selection, Policy default_policy)
   {

      // columns shown in the table
      int[] columns = new int[] { 0, 1 };

      // The model shows only columns 0 and 1 of each policy row.
      model = new MOFilteredColumnTableModel(policies, columns);

      table_panel = new ManagedObjectTablePanel(model, selection)
      {

         // Fixed preferred size of 350 by 200 pixels, whatever the number of rows, so pack gives
         // the dialog a steady size.
         public Dimension getPreferredSize()
         {
            return new Dimension(350, 200);
         }
      };
      // set the current default policy
      table_panel.selectRow(default_policy);

      IGridBagConstraints c = new IGridBagConstraints();

      c.gridx = 0;
      c.gridy = 0;
      // Weights of 1 with fill BOTH let the table take all extra space when the dialog is resized.
      c.weightx = 1;
      c.weighty = 1;
      c.anchor = c.NORTHWEST;
      c.fill = c.BOTH;
      placeComponent(table_panel, c);
   }
}
