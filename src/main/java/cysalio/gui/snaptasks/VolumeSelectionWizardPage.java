/*
 * Shows the given volumes in a multi-select table that fills this dialog panel, with the first row
 * selected when the list is not empty. Selection events handed to valueChanged are passed on,
 * unchanged, to the listeners registered on this page.
 */
package cysalio.gui.snaptasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VolumeSelectionWizardPage extends DialogContentPanel implements ListSelectionListener {
    private EventListenerList listenerList = new EventListenerList();
    ManagedObjectTablePanel table_panel;
    MOFilteredColumnTableModel model;

    public VolumeSelectionWizardPage( Realm realm, ArrayList volumes, ISelection selection ) {
	
	// volume columns shown in the table
	int[] cols_to_display = { 0, 1, 2, 3, 10 };
	// The model wraps the volumes list, shows only the column indices in cols_to_display, and
	// renders them through the presenter registered for Volume.
	model = new MOFilteredColumnTableModel( volumes, cols_to_display, PresenterMap.getInstance().get( Volume.class ) );
	// The preferred size is fixed at 350 by 200 pixels, whatever the row count.
	table_panel = new ManagedObjectTablePanel( model, selection ) {
		public Dimension getPreferredSize() {
		    return new Dimension( 350, 200 );
		}
	    };
	table_panel.enableMultipleSelection( true );

	// With no volumes there is no row 0 to select, so only a warning is logged and nothing starts
	// selected.
	if( volumes.size() > 0 ) {
	    table_panel.addRowSelectionInterval( 0, 0 );
	}
	else {
	    Bug.warn( "0 volumes in volume selection page" );
	}

	// One grid cell, with both weights 1.0 and fill BOTH, so the table grows with the panel.
	IGridBagConstraints gbc = new IGridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = gbc.NORTHWEST;
	gbc.fill = gbc.BOTH;
	placeComponent( table_panel, gbc );
    }

    public void addListSelectionListener( ListSelectionListener sel_l ) {
	listenerList.add( ListSelectionListener.class, sel_l );
    }

    public void removeListSelectionListener( ListSelectionListener sel_l ) {
	listenerList.remove( ListSelectionListener.class, sel_l );
    }

    public void fireListSelectionEvent( ListSelectionEvent le ) {
	Object listeners[] = listenerList.getListenerList();
	// EventListenerList stores (class, listener) pairs, so this walks backward two slots at a
	// time, and index + 1 holds the listener; the last one added is called first.
	for( int index = listeners.length - 2; index >= 0; index -= 2 ) {
	    if( listeners[ index + 1 ] instanceof ListSelectionListener )
		( (ListSelectionListener) listeners[ index + 1 ] ).valueChanged( le );
	}
    }

    public void valueChanged( ListSelectionEvent e ) {
	fireListSelectionEvent( e );
    }
}
