package cysalio.gui.main;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**

   Panel showing the realm name and a table of logical units to select.
   
**/
class LogicalUnitConfigurationPanel extends DialogContentPanel implements ListSelectionListener
{
    // The resource associated with this GUI
    IResource res = ICommon.task_resource;
    
    // Constraints for spacing the panel
    Insets insets = InsetsFactory.getInsets( 3, 3, 3, 3 );

    // Realm passed to us for corpus selection
    Realm realm;

    // External selection variable, we manipulate this as the user selects rows
    ISelection selection;
    
    // The central table panel
    LogicalUnitSelectionPanel table_panel;

    /**
     * Constructor creates a new LogicalUnitConfigurationPanel.
     *
     * @param the_realm The realm whose logical units are shown.
     */
    public LogicalUnitConfigurationPanel( Realm the_realm,
					  ArrayList al,
					  ISelection sel
					  )
    {
	// Selection that receives the rows chosen by the user
	selection = sel;
	
 	// Realm we're manipulating
 	realm = the_realm;

	// The caption post-increments ypos, so the caption takes row 0, the label row 1 and the table
	// row 2.
	int xpos = 0;
	int ypos = 0;

        // Place the name of the realm at the top
        placeComponentCaption( new ILabel(tres.getText( "logicalUnitConfigurationPanel_REALM_LABEL" ) ),
			       new ValueLabelTextField( the_realm.getName(), 30 ),
			       0, ypos++, // upper-left corner
			       1, 1,	  // width,height is 1,1
			       insets );

        // The table of logical units
	table_panel = new LogicalUnitSelectionPanel( the_realm, al, sel );
	// valueChanged does nothing; sel is passed to the table panel directly.
	table_panel.addListSelectionListener( this );

	// The IGridBagConstraints we'll re-use for the label and the table
	IGridBagConstraints vgbc = new IGridBagConstraints();

	// The label that describes the panel
        vgbc.gridx = xpos;
        vgbc.gridy = ypos;
        vgbc.anchor = GridBagConstraints.WEST;
        vgbc.insets = insets;
        placeComponent
	    ( new ILabel( tres.getText( "logicalUnitConfigurationPanel_AVAILABLE_LABEL" ) ), vgbc );
        // Go to next row
        vgbc.gridy++;

	// The table that contains the available logical units
        vgbc.gridwidth = 2;
        // Set after the label is placed, so only the table spans two columns and takes the extra
        // width.
        vgbc.weightx = 1.0f;
        vgbc.fill = GridBagConstraints.HORIZONTAL;
        placeComponent(table_panel, vgbc);
    }


    public void valueChanged( ListSelectionEvent  e )
    {
    }
}
