/*
 * Shows a realm's mail list in a checkbox table and hands the checked entries back to
 * DeleteEmailDialog. The table model is built once, from the list the realm returns at
 * construction. getCheckedRows reads from that same model, so later changes to the realm are not
 * reflected.
 */
package cysalio.gui.emailtasks;

import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.gui.widgets.table.CheckBoxTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

class DeleteEmailPanel extends DialogContentPanel
{

  CheckBoxTablePanel email_name_table = null;

  
  IResource res = ICommon.task_resource;
  Insets insets = InsetsFactory.getInsets( 3, 3, 3, 3 );
  String name = null;
  Realm realm;
  CheckBoxTableModel model;
  
  public DeleteEmailPanel( Realm realm)
  {
    super();
    
    this.realm = realm;

    int col = 0;
    int row = 0;

    setLayout( new BorderLayout() );

    // set up my table                             
    model = new CheckBoxTableModel(realm.getMailList(), Mail.class );
    // The preferred size is fixed at 200 by 175 pixels whatever the row count; placed in the
    // BorderLayout centre, the table takes whatever space the dialog gives it.
    email_name_table = new CheckBoxTablePanel( model )
    {

      public Dimension getPreferredSize()
      {
        return new Dimension( 200, 175 );
      }
    };

    add( email_name_table, BorderLayout.CENTER );

    

  }
  
  public ArrayList getCheckedRows()
  {
   return model.getCheckedRows();
    
  }

}
