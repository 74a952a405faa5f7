/*
 * Shows a realm's mail entries in a table restricted to three columns and ties the table to a
 * shared selection. When the list is not empty, the first row is highlighted and the selection is
 * set to that first entry, so listeners start with an item chosen. With an empty list, neither
 * happens.
 */
package cysalio.gui.emailtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.util.ArrayList;

public class EmailSelectionPanel extends DialogContentPanel
{
  ManagedObjectTablePanel table_panel;
  MOFilteredColumnTableModel model;
  
  public EmailSelectionPanel(Realm realm, ISelection selection) 
  {
    super();
    
    // columns shown: name, alias, email
    int columns[]=new int[]{0, 1, 2};
    
    ArrayList mails = realm.getMailList();
    
    model=new MOFilteredColumnTableModel(mails, columns);
    
    // Preferred size is 350 by 200; with both weights at 1.0 and fill BOTH, the grid cell lets the
    // table grow in both directions.
    table_panel=new ManagedObjectTablePanel(model,selection){
      public Dimension getPreferredSize(){
        return new Dimension(350, 200);
      }
    };
    
    if(mails.size() > 0){
      table_panel.addRowSelectionInterval(0,0); 
    }
    
    IGridBagConstraints gbc = new IGridBagConstraints();
    gbc.gridx=0;
    gbc.gridy=0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = IGridBagConstraints.NORTHWEST; 
    gbc.fill = IGridBagConstraints.BOTH;
    
    placeComponent(table_panel,gbc);
    // selection handling
    if(mails.size() > 0){
      // The shared selection is set to the same entry as the highlighted row 0, so the two agree
      // at start.
      selection.setSelection((ManagedObject)mails.get(0));
    }
  }
}
