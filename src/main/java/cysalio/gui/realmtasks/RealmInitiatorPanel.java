/*
 * Table of the initiator children of a realm, one row per child, with columns supplied by a
 * RealmInitiatorPresenter. The constructor fetches the children and wraps them in a
 * ManagedObjectTableModel. It places the table so it fills the panel and registers the panel
 * itself as the table's double-click listener. A double-click finds the clicked object's presenter
 * and opens that object's property dialog; when there is none, it only warns, and only when
 * Bug.DEBUGWARN is set.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.presenters.RealmInitiatorPresenter;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.util.ArrayList;

public class RealmInitiatorPanel extends DialogContentPanel 
					implements ExplorerViewDoubleClickListener
{
    ManagedObjectTablePanel table_panel;
    ISelection initiator_selection = new ISelection(); // needed by the table panel

	/**
	 * Expects a non-null realm, since its children are read with no check; each
	 * REALM_INITIATOR_CHILDREN entry becomes one row.
	 */
	public RealmInitiatorPanel(Realm realm) {
		
		// initiator children of the realm
		ArrayList initiatorObjects = realm.getChildren(ManagedChildrenType.REALM_INITIATOR_CHILDREN);

        
        ManagedObjectTableModel to_table_model = new ManagedObjectTableModel(
						    initiatorObjects, 
						    new RealmInitiatorPresenter());
  
        table_panel = new ManagedObjectTablePanel(to_table_model, initiator_selection)
        {
            // A fixed preferred size of 450 by 200 pixels sets the table's share of the packed
            // dialog. The BOTH fill with weights of 1 still lets it grow with the dialog.
            public Dimension getPreferredSize()
            {
                return new Dimension(450,200);
            }
        };
        // Registering here routes double-clicks on rows to doViewDoubleClick below.
        table_panel.getTable().addExplorerViewDoubleClickListener(this);
        
        // now place table
        IGridBagConstraints gbc = new IGridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.weightx=1;
        gbc.weighty=1;
        gbc.anchor = IGridBagConstraints.NORTHWEST;
        gbc.fill = IGridBagConstraints.BOTH;
        placeComponent(table_panel, gbc);
	}
	
	// this method is called when user double-clicks a row in the dialog
	public void doViewDoubleClick(ExplorerViewDoubleClickEvent event) {
        ManagedObject mo = event.getClickedNode();
        if( mo == null ) {
            // do nothing
            return;
        }
        // The presenter mapped to the clicked object builds its property dialog, parented on the
        // frame that encloses this panel. When it returns null, the debug warning below is the
        // only effect.
        PropertyDialog dialog = 
            PresenterMap.getInstance().get(mo).getPropertyDialog(mo,ComponentUtil.getAbstractFrameParent(this));
        if( dialog != null ) {
            dialog.setVisible(true);
        } else {
            if( Bug.DEBUGWARN ) {
                Bug.warn("RealmInitiatorPanel(doViewDoubleClic):: no property dialog for "+mo.getName());
            }
        }
    }
}
